/*
 * Shows one image full screen with pinch zoom. The image comes either from a bitmap already held
 * in static Util fields or from a URL passed in the launching intent. onCreate must call init()
 * before choosing a source, because init() creates the progress dialog, the connectivity result
 * and the error dialog that the choice uses. A held bitmap is shown at once and can be zoomed; a
 * URL is loaded by Picasso behind a progress dialog, and zoom turns on only when MyImageTracker
 * reports success.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.anuja.chkinternet.CheckInternet;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ShowImageActivity extends AppCompatActivity {
    private String TAG = ShowImageActivity.class.getSimpleName();
    private ImageView img_backbtn;
    private ImageView zoomImageVw;
    private TextView zoomImgTitle;
    private LinearLayout sliderLayout;
    private ProgressDialog pDialog;
    private ConnectivityManager connectivityManager;
    private boolean connectivityState;
    private CheckInternet checkInternet;
    private AlertDialog alt_Dialog;
    private PhotoViewAttacher attacher;
    private ViewPager viewPager;

    @Override
    protected  void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.show_image_activity);
        init();

        img_backbtn = (ImageView)findViewById(R.id.img_backbtn);
        zoomImageVw = (ImageView)findViewById(R.id.zoomImageVw);
        zoomImgTitle = (TextView)findViewById(R.id.zoomImgTitle);
        sliderLayout = (LinearLayout)findViewById(R.id.sliderLayout);

        // Connectivity is read once, in init(). The in-memory bitmap path does not need a
        // connection.
        if(connectivityState || (Util.AttachmentName != null && Util.uAttachmentLeave != null)) {


         // The Util bitmap wins even when a connection exists; both it and its title must be
         // non-null, otherwise the intent extras are used.
         if (Util.AttachmentName != null && Util.uAttachmentLeave != null) {
             zoomImgTitle.setText(Util.AttachmentName);
             zoomImageVw.setImageBitmap(Util.uAttachmentLeave);
             attacher = new PhotoViewAttacher(zoomImageVw);
             attacher.setZoomable(true);
         } else {
             showProgressDialog();
             zoomImgTitle.setText(getIntent().getStringExtra("VAttachmentName"));
             // Both cache policies are NO_CACHE, so the image is fetched from the network on every
             // open. default_zompic shows until the load ends, and error_zoom_img replaces it on
             // failure.
             Picasso.get().load(getIntent().getStringExtra("VAttachmentURL")).networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE).placeholder(R.drawable.default_zompic).error(R.drawable.error_zoom_img).into(zoomImageVw, new MyImageTracker());

             // Zoom starts off so the placeholder cannot be zoomed; onSuccess enables it, and
             // after an error it stays off.
             attacher = new PhotoViewAttacher(zoomImageVw);
             attacher.setZoomable(false);
         }
     }else{
         // Reached only when offline and no Util bitmap is held; the activity stays open behind
         // the dialog.
         alt_Dialog.setMessage("Internet Connection not Available..");
         alt_Dialog.show();
     }

        img_backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    /**
     * Picasso callback for the URL load: both outcomes close the progress dialog, and only success
     * enables zoom on attacher, which onCreate assigns right after the into() call.
     */
    class MyImageTracker implements com.squareup.picasso.Callback {


        @Override
        public void onSuccess() {
            hideProgressDialog();
            attacher.setZoomable(true);

        }

        @Override
        public void onError(Exception e) {
            hideProgressDialog();
        }
    }


    private void init() {

        pDialog = new ProgressDialog(this);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.setMessage("Loading...");


        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        checkInternet = new CheckInternet(this);
        connectivityState = checkInternet.isConnected(connectivityManager);
        // The alert is not cancelable, so only its OK button dismisses it.
        alt_Dialog = new AlertDialog.Builder(ShowImageActivity.this).create();
        alt_Dialog.setTitle("Error Message");
        alt_Dialog.setCancelable(false);
        alt_Dialog.setIcon(R.drawable.error);
        alt_Dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }
    /**
     * The isShowing checks turn repeated show or hide calls into no-ops, so onDestroy can call
     * hide whether or not the dialog was ever opened.
     */
    private void showProgressDialog() {
        if (pDialog != null && !pDialog.isShowing()) {
            pDialog.show();
        }
    }

    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
       super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending load so MyImageTracker does not run after destruction. It also closes
        // the dialog so its window is not left attached to a finished activity.
        Picasso.get().cancelRequest(zoomImageVw);
        hideProgressDialog();
        super.onDestroy();
    }
}
