/*
 * Draws the view's image clipped to a rounded rectangle and then outlines that shape with a
 * one-pixel stroke. onDraw takes the current drawable as a bitmap, or renders other drawables into
 * a new ARGB_8888 bitmap. It wraps the bitmap in a BitmapShader that is scaled to cover the view
 * and fills a round rect with it. The radius setters change the corner sizes and schedule a
 * redraw.
 */
package cj.mobile.fw.component.reward;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PtgRoundedImageView extends ImageView {
    /**
     * Reused on every draw. setScale replaces the whole matrix, so no transform from an earlier
     * frame carries over.
     */
    public final Matrix shaderMatrix;
    public final Paint fillPaint = new Paint();
    public final Paint borderPaint;
    /**
     * Corner radii in pixels, used as the rx and ry of both round rects drawn in onDraw. Setting
     * them apart gives elliptical corners.
     */
    public int cornerRadiusX = 25;
    public int cornerRadiusY = 25;

    public PtgRoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtgRoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setFilterBitmap(true);
        this.shaderMatrix = new Matrix();
        this.borderPaint = new Paint();
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setColor(-7829368);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(1.0F);
    }

    public void setCornerRadius(int radius) {
        this.cornerRadiusX = radius;
        this.cornerRadiusY = radius;
        // postInvalidate may be called off the UI thread, and the next onDraw reads the new radii.
        this.postInvalidate();
    }

    public void setCornerRadiusX(int radius) {
        this.cornerRadiusX = radius;
        this.postInvalidate();
    }

    public void setCornerRadiusY(int radius) {
        this.cornerRadiusY = radius;
        this.postInvalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Drawable drawable = this.getDrawable();
        if (drawable != null) {
            Bitmap bitmap;
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                // A drawable without an intrinsic size, which reports a value of zero or less, is
                // rendered at the view's current size instead.
                int width = drawable.getIntrinsicWidth() <= 0 ? this.getWidth() : drawable.getIntrinsicWidth();
                int height = drawable.getIntrinsicHeight() <= 0 ? this.getHeight() : drawable.getIntrinsicHeight();
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas bitmapCanvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(bitmapCanvas);
            }

            if (bitmap != null) {
                Shader.TileMode tileMode = Shader.TileMode.REPEAT;
                BitmapShader shader = new BitmapShader(bitmap, tileMode, tileMode);
                float scale;
                // Takes the larger of the two ratios so the scaled bitmap covers both dimensions.
                // For a 300x200 view and a 150x150 bitmap, max(2.0, 1.33) = 2.0 gives 300x300.
                // Scaling is anchored at the origin, so the overflow is cropped at the bottom or
                // right rather than centred.
                if (bitmap.getWidth() != this.getWidth() || bitmap.getHeight() != this.getHeight()) {
                    // scale the bitmap so it covers the whole view
                    scale = Math.max(1.0F * (float) this.getWidth() / (float) bitmap.getWidth(), 1.0F * (float) this.getHeight() / (float) bitmap.getHeight());
                } else {
                    scale = 1.0F;
                }

                this.shaderMatrix.setScale(scale, scale);
                shader.setLocalMatrix(this.shaderMatrix);
                this.fillPaint.setShader(shader);
                // The fill comes first so the border is painted on top. The border rect is inset
                // by one pixel so the stroke, which is centred on the path, stays inside the view.
                canvas.drawRoundRect(new RectF(0.0F, 0.0F, (float) this.getWidth(), (float) this.getHeight()), (float) this.cornerRadiusX, (float) this.cornerRadiusY, this.fillPaint);
                canvas.drawRoundRect(new RectF(1.0F, 1.0F, (float) this.getWidth() - 1.0F, (float) this.getHeight() - 1.0F), (float) this.cornerRadiusX, (float) this.cornerRadiusY, this.borderPaint);
            } else {
                // Without a bitmap, plain ImageView drawing is used, with no rounding or border.
                super.onDraw(canvas);
            }
        } else {
            super.onDraw(canvas);
        }
    }
}
