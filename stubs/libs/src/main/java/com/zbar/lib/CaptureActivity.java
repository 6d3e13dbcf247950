// Stands in for the ZBar scanner module (com.zbar.lib) CaptureActivity: the camera QR scanner. Plain stand-in (camera
// device): there is nothing to scan, so it finishes at once with RESULT_CANCELED.
package com.zbar.lib;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
