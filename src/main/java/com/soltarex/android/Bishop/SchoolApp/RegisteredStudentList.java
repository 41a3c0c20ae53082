package com.soltarex.android.Bishop.SchoolApp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

/**
 * "Add user" of the drawer header: the users registered on this phone (at most four) and a button
 * that opens Register to sign in one more. Back returns to Dashboard.
 */
public class RegisteredStudentList extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registered_student_list);

        // arrayimagenew1 keeps the header's photos in the order of Util.names.
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> types = new ArrayList<>();
        ArrayList<Drawable> photos = new ArrayList<>();
        for (int i = 0; i < Util.uauserimages.size(); i++) {
            names.add(Util.names[i]);
            types.add(Util.UserTypeName[i]);
        }
        for (Bitmap photo : Util.arrayimagenew1) {
            photos.add(new BitmapDrawable(getResources(), photo));
        }
        ListView list = (ListView) findViewById(R.id.idlist);
        list.setAdapter(new AdpterforgetClassoffline(this, names, photos, types));

        Button addUser = (Button) findViewById(R.id.btnAddUser);
        addUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RegisteredStudentList.this, Register.class));
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Util.vcard = true;
        startActivity(new Intent(RegisteredStudentList.this, Dashboard.class));
        finish();
    }
}
