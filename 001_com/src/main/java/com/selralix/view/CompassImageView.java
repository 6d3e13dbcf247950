/*
 * Rotates its image about the view centre to follow the first value of the sensor events it
 * receives. Until the first event arrives, mRotationDegree stays NOT_SET and the image is drawn
 * unrotated.
 */
package com.selralix.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

@SuppressLint("NewApi")
public class CompassImageView extends ImageView implements SensorEventListener {

    /**
     * Integer.MIN_VALUE is exactly representable as a float, so the equality check in onDraw
     * reliably detects the unset state.
     */
    protected float mRotationDegree = NOT_SET;

    protected final Paint mPaint = new Paint();

    public static final int NOT_SET = Integer.MIN_VALUE;

    public CompassImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeWidth(4.0f);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Negated so the image turns against the reported angle; a value of 90 rotates the image
        // by -90 degrees.
        mRotationDegree = -event.values[0];
        if (getVisibility() == View.VISIBLE) {
            invalidate();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy){

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mRotationDegree == NOT_SET) {
            super.onDraw(canvas);
        } else {
            // Save and restore confine the rotation to this draw, so later drawing on the canvas
            // is not rotated.
            canvas.save();

            final int halfWidth = getWidth() / 2;
            final int halfHeight = getHeight() / 2;

            canvas.rotate(mRotationDegree, halfWidth, halfHeight);
            super.onDraw(canvas);
            canvas.restore();
        }
    }
}
