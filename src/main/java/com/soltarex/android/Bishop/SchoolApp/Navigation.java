package com.soltarex.android.Bishop.SchoolApp;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.navigation.NavigationView;

/**
 * Drawer base of the online screens. It is the offline drawer (Navigation_offline: layout, header
 * with the registered users and the user switch, menu handling, Change Password and Delete User)
 * plus what needs the server: the add-user button and the menu of GetMobileMenu. Subclasses add
 * their own layout to R.id.content_frame after super.onCreate.
 */
public class Navigation extends Navigation_offline {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.getHeaderView(0).findViewById(R.id.addUser).setVisibility(View.VISIBLE);

        // The adapter reads the header, child and icon lists that GetMobileMenu fills later.
        mMenuAdapter = new ExpandableAdapter(this, listDataHeader, listDataChild, iconDataChild);
        if (isOnline()) {
            GetMobileMenu();
        }
    }

    public boolean isOnline() {
        return new ConnectionDetector(this).isConnectingToInternet();
    }
}
