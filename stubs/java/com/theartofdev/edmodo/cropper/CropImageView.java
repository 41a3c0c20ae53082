// Stand-in for the Android Image Cropper library's CropImageView (not served by any registry):
// shows the picked image with the crop frame (the largest centred area of the asked aspect
// ratio, or the whole image) and cuts that area out.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public enum Guidelines {
        ON
    }

    private final Paint paint = new Paint();
    private Bitmap bitmap;
    private int aspectX;
    private int aspectY;
    private Guidelines guidelines;

    public CropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        setBackgroundColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
    }

    /** aspectX / aspectY of 0 crop the whole image; guidelines null draws no thirds. */
    void setCropArea(int aspectX, int aspectY, Guidelines guidelines) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.guidelines = guidelines;
    }

    void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
    }

    Bitmap getCroppedImage() {
        Rect area = cropRect();
        return Bitmap.createBitmap(bitmap, area.left, area.top, area.width(), area.height());
    }

    /**
     * The frame here is fixed: it is the largest centred area of the ratio. For example, a
     * 4000x3000 image at 1:1 gives 3000x3000 starting at x 500. In the library's view, the user
     * can drag and resize the crop window.
     */
    private Rect cropRect() {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (aspectX > 0 && aspectY > 0) {
            if ((long) width * aspectY > (long) height * aspectX) {
                width = height * aspectX / aspectY;
            } else {
                height = width * aspectY / aspectX;
            }
        }
        int left = (bitmap.getWidth() - width) / 2;
        int top = (bitmap.getHeight() - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF frame = new RectF(cropRect());
        getImageMatrix().mapRect(frame);
        frame.offset(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(frame, paint);
        if (guidelines != null) {
            for (int i = 1; i < 3; i++) {
                float x = frame.left + frame.width() * i / 3;
                float y = frame.top + frame.height() * i / 3;
                canvas.drawLine(x, frame.top, x, frame.bottom, paint);
                canvas.drawLine(frame.left, y, frame.right, y, paint);
            }
        }
    }
}
