/*
 * Turns orientation-sensor headings into a screen-adjusted angle and hands it to a registered
 * callback. Callers set the callback, then register, and unregister when done. Events are
 * throttled to one per 100 ms, and changes under one degree are dropped.
 */
package com.fenvirio.help;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

public class YQSensorHelper implements SensorEventListener {
    private long lastTime = 0;
    private float mAngle;
    private final Context mContext;
    private final SensorManager mSensorManager;
    private final Sensor mSensor;
    private CallBack mCallBack;

    public YQSensorHelper(Context context) {
        mContext = context;
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Stays null when the device has no orientation sensor, which makes registerSensorListener
        // do nothing.
        mSensor = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }
    public void registerSensorListener() {
        if (mSensorManager == null || mSensor == null) return;
        mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void unRegisterSensorListener() {
        if (mSensorManager == null) return;
        mSensorManager.unregisterListener(this);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // The timestamp is refreshed only after a delivered angle, so skipped small changes do not
        // extend the throttle.
        if (System.currentTimeMillis() - lastTime < 100) {
            return;
        }
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            // Example: heading 350 with the display at ROTATION_90 gives (350+90)%360 = 80;
            // heading 30 at ROTATION_270 gives -60, since Java's % keeps the sign of the dividend.
            float angle = (sensorEvent.values[0] + getScreenRotationOnPhone(mContext)) % 360;
            if(angle>180) {
                angle = angle - 360;
            }else if(angle<-180){
                angle = angle + 360;
            }
            // mAngle starts at 0, so a first reading within one degree of 0 is also skipped; a NaN
            // angle fails this test and is stored as 0.
            if(Math.abs(mAngle - angle) < 1) return;
            mAngle = Float.isNaN(angle) ? 0 : angle;
            if(mCallBack != null) {
                // Reports 360 minus the angle, e.g. 80 becomes 280 and -60 becomes 420.
                mCallBack.onRotateAngle(360 - mAngle);
            }
            lastTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public static int getScreenRotationOnPhone(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        switch (display.getRotation()) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return -90;
        }
        return 0;
    }
    public interface CallBack {
        void onRotateAngle(float angle);
    }
}
