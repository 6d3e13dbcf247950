package com.selralix.view.circularavatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Group avatar: the pictures of up to JoinLayout.max() members, each cut round, inside one circle.
 * Until a member picture arrives the default picture is shown.
 */
public class CircularImageView extends View {

    private final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    private Bitmap defBitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();

    public CircularImageView(Context context) {
        super(context);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clearBitmaps() {
        bitmaps.clear();
        invalidate();
    }

    /** The picture shown while there is no member picture; with show it is drawn right away. */
    public void setDefImageBitmap(Bitmap bitmap, boolean show) {
        defBitmap = bitmap;
        if (show) invalidate();
    }

    /** Adds one member picture (beyond JoinLayout.max() they are ignored). */
    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmaps.size() >= JoinLayout.max()) return;
        bitmaps.add(bitmap);
        invalidate();
    }

    /** Shows these member pictures (the first JoinLayout.max() of them) instead of the present ones. */
    public void setImageBitmaps(List<Bitmap> bitmapList) {
        bitmaps.clear();
        if (bitmapList != null) {
            for (Bitmap bitmap : bitmapList) {
                setImageBitmap(bitmap);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) return;
        List<Bitmap> shown = new ArrayList<Bitmap>(bitmaps);
        if (shown.isEmpty() && defBitmap != null) shown.add(defBitmap);
        float[][] places = JoinLayout.place(shown.size(), size);
        for (int i = 0; i < shown.size(); i++) {
            drawRound(canvas, shown.get(i), places[i][0], places[i][1], places[i][2]);
        }
    }

    private void drawRound(Canvas canvas, Bitmap bitmap, float cx, float cy, float r) {
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scale = 2 * r / Math.min(bitmap.getWidth(), bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(cx - bitmap.getWidth() * scale / 2, cy - bitmap.getHeight() * scale / 2);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawCircle(cx, cy, r, paint);
    }
}
