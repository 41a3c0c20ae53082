/*
 * Fills the home screen's list with the people on the selected user's virtual card, fetched by one
 * POST in GetVirtualCard when online; otherwise it hands over to the offline splash screen. The
 * response is unquoted and unescaped, stored through VCard.save, and its Table array is kept in
 * holders and split into parallel lists for AdpterforgetClass. A tap hands the matching holder
 * object to VCard.select and opens VCard, replacing this screen.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.soltarex.android.Bishop.SchoolApp.app.AppController;
import com.soltarex.android.Bishop.SchoolApp.utils.Const;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Home screen, the one every screen returns to: the drawer, and the ID card holders of the
 * selected user (the user, and for a student also the parents, guardian, driver and conductor).
 * They come from the server's virtual card, which VCard.save also stores for offline use. A tap
 * opens that holder's card in VCard.
 */
public class Dashboard extends Navigation {

    private String TAG = Dashboard.class.getSimpleName();
    private String tag_json_obj = "jobj_req";
    private ProgressDialog pDialog;
    private AlertDialog alt_Dialog;
    private ListView idList;
    /**
     * The Table array as received. List positions index it directly, so it must be the array the
     * adapter was built from. It stays null until a response arrives, and before that the list has
     * no rows to tap.
     */
    private JSONArray holders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        frameLayout.addView(LayoutInflater.from(this).inflate(R.layout.dashboard, null, false));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Dashboard");
        toolbarTitle.setTypeface(Typeface.createFromAsset(getAssets(), "Questrial-Regular.ttf"));

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);

        idList = (ListView) findViewById(R.id.idlist);
        idList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // optJSONObject gives null for a position out of range instead of throwing. VCard
                // is then opened with the extra chosen set to true.
                VCard.select(Dashboard.this, holders.optJSONObject(position));
                startActivity(new Intent(Dashboard.this, VCard.class).putExtra("chosen", true));
                finish();
            }
        });

        // Offline, this screen finishes and the offline splash takes over, so no request is made.
        if (isOnline()) {
            GetVirtualCard();
        } else {
            startActivity(new Intent(Dashboard.this, SplashScreenActivity_Offline.class));
            finish();
        }
    }

    /**
     * No null check here: pDialog is created in onCreate before GetVirtualCard can run.
     */
    private void showProgressDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideProgressDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Fetches the selected user's ID cards, stores them and lists their holders.
     */
    private void GetVirtualCard() {
        showProgressDialog();

        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, Const.APPLICATION_HOST_URL + Const.URL_GetVirtualCard,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response);
                        hideProgressDialog();

                        // Strips the surrounding quotes first. The no-details message is compared
                        // on this still-escaped text, before any JSON parsing.
                        String xx = response.substring(1, response.length() - 1);
                        if (xx.equalsIgnoreCase("No details are available.")) {
                            Toast.makeText(getApplicationContext(), "No details are available.", Toast.LENGTH_LONG).show();
                            return;
                        }
                        try {
                            // Removing every backslash turns the escaped inner JSON into plain
                            // JSON.
                            JSONObject card = new JSONObject(xx.replaceAll("\\\\", ""));
                            // Stored before Table is read, so the card is kept even if building
                            // the list fails below.
                            VCard.save(Dashboard.this, card);

                            holders = card.getJSONArray("Table");
                            ArrayList<String> names = new ArrayList<>();
                            ArrayList<String> photos = new ArrayList<>();
                            ArrayList<String> types = new ArrayList<>();
                            ArrayList<String> ids = new ArrayList<>();
                            ArrayList<String> visitIds = new ArrayList<>();
                            ArrayList<String> mobiles = new ArrayList<>();
                            ArrayList<String> parentTypes = new ArrayList<>();
                            // Seven lists kept index-aligned, one entry per holder. A holder
                            // missing any of the seven keys makes getString throw, and then no
                            // adapter is set at all.
                            for (int i = 0; i < holders.length(); i++) {
                                JSONObject h = holders.getJSONObject(i);
                                names.add(h.getString("Name"));
                                photos.add(h.getString("Photo"));
                                types.add(h.getString("Type"));
                                ids.add(h.getString("Id"));
                                visitIds.add(h.getString("VirtualVisitID"));
                                mobiles.add(h.getString("Mobile"));
                                parentTypes.add(h.getString("ParentType"));
                            }
                            idList.setAdapter(new AdpterforgetClass(Dashboard.this, names, photos, types,
                                    ids, visitIds, mobiles, parentTypes));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), Util.ErrorMessageDialog, Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                alt_Dialog = new AlertDialog.Builder(Dashboard.this).create();
                alt_Dialog.setTitle(Util.ErrorTitleDialog);
                alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                alt_Dialog.setMessage(Util.ErrorMessageDialog);

                alt_Dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Close ends the whole process.
                        System.exit(0);
                    }
                });

                alt_Dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry restarts this screen from scratch instead of resending, which also
                        // runs the isOnline check again.
                        Intent i = new Intent(Dashboard.this, Dashboard.class);
                        startActivity(i);
                        finish();
                    }
                });

                if (!Dashboard.this.isFinishing()) {
                    alt_Dialog.show();
                }
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // All four values are read from Util when the request is sent; StudentId is turned
                // into text with String.valueOf.
                HashMap<String, String> params = new HashMap<>();
                params.put("StudentId", String.valueOf(Util.StudentId));
                params.put("UserType", Util.type);
                params.put("MobileIMEI", Util.MobileIMEI);
                params.put("PassKey", Util.PassKey);
                return new JSONObject(params).toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }
}
