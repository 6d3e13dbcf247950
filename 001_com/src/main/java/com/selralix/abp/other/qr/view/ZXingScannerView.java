// Stands in for ZXingScannerView of the barcodescanner library (me.dm7): the camera preview that decodes the QR
// codes it sees and hands each result to its ResultHandler. Plain stand-in (camera device): a dark frame that
// opens no camera, so no result ever arrives; the flash state is only remembered.
package com.selralix.abp.other.qr.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.Result;

public class ZXingScannerView extends FrameLayout {

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private ResultHandler mResultHandler;
    private boolean mFlash;
    private boolean mStarted;

    public ZXingScannerView(Context context) {
        this(context, null);
    }

    public ZXingScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        mResultHandler = resultHandler;
    }

    public void startCamera() {
        mStarted = true;
    }

    public void stopCamera() {
        mStarted = false;
        mFlash = false;
    }

    public void resumeCameraPreview(ResultHandler resultHandler) {
        mResultHandler = resultHandler;
    }

    public void setFlash(boolean flag) {
        mFlash = mStarted && flag;
    }

    public boolean getFlash() {
        return mFlash;
    }
}
