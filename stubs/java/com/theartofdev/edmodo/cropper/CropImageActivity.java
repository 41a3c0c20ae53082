// Stand-in for the Android Image Cropper library's CropImageActivity (not served by any
// registry): lets the user pick an image, shows it with its crop frame, and on the crop button
// writes the cropped area as a JPEG to the cache and returns its Uri (read by
// CropImage.getActivityResult).
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CropImageActivity extends Activity {

    private static final int PICK_IMAGE = 1;
    private static final int MAX_SIDE = 2048;
    private static final String STATE_SOURCE = "source";

    private Bundle options;
    private CropImageView cropImageView;
    private Uri source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        if (options.getCharSequence(CropImage.TITLE) != null) {
            setTitle(options.getCharSequence(CropImage.TITLE));
        }
        cropImageView = new CropImageView(this);
        boolean fixed = options.getBoolean(CropImage.FIX_ASPECT_RATIO);
        cropImageView.setCropArea(fixed ? options.getInt(CropImage.ASPECT_X) : 0,
                fixed ? options.getInt(CropImage.ASPECT_Y) : 0,
                (CropImageView.Guidelines) options.getSerializable(CropImage.GUIDELINES));
        Button crop = new Button(this);
        CharSequence buttonTitle = options.getCharSequence(CropImage.CROP_BUTTON_TITLE);
        crop.setText(buttonTitle != null ? buttonTitle : "Crop");
        crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(cropImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        layout.addView(crop, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);

        source = savedInstanceState != null ? (Uri) savedInstanceState.getParcelable(STATE_SOURCE) : null;
        if (source != null) {
            load();
        } else if (savedInstanceState == null) {
            // Only ACTION_GET_CONTENT is offered, so the image must come from a content picker.
            // The library's own pick intent can also offer the camera as a source.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_SOURCE, source);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE) {
            return;
        }
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            source = data.getData();
            load();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void load() {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            decode(bounds);
            BitmapFactory.Options scaled = new BitmapFactory.Options();
            scaled.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / scaled.inSampleSize > MAX_SIDE) {
                scaled.inSampleSize *= 2;
            }
            Bitmap bitmap = decode(scaled);
            if (bitmap == null) {
                throw new IOException("Not an image: " + source);
            }
            cropImageView.setBitmap(bitmap);
        } catch (IOException e) {
            Toast.makeText(this, "Failed to load the image", Toast.LENGTH_LONG).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private Bitmap decode(BitmapFactory.Options decodeOptions) throws IOException {
        InputStream in = getContentResolver().openInputStream(source);
        try {
            return BitmapFactory.decodeStream(in, null, decodeOptions);
        } finally {
            in.close();
        }
    }

    private void crop() {
        Bitmap cropped = cropImageView.getCroppedImage();
        // Here a cut smaller than the minimum size is scaled up. For example, a 300x200 cut with a
        // 600x600 minimum gives a scale of 3 and a 900x600 result. The library instead keeps the
        // user from framing an area below that size and does not enlarge the output.
        float scale = Math.max((float) options.getInt(CropImage.MIN_WIDTH) / cropped.getWidth(),
                (float) options.getInt(CropImage.MIN_HEIGHT) / cropped.getHeight());
        if (scale > 1) {
            cropped = Bitmap.createScaledBitmap(cropped, Math.round(cropped.getWidth() * scale),
                    Math.round(cropped.getHeight() * scale), true);
        }
        File file = new File(getCacheDir(), "cropped.jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Toast.makeText(this, "Failed to save the cropped image", Toast.LENGTH_LONG).show();
            return;
        }
        // An extra, not the data: a file Uri in the data would trip StrictMode's file Uri check.
        setResult(RESULT_OK, new Intent().putExtra(CropImage.RESULT_URI, Uri.fromFile(file)));
        finish();
    }
}
