/*
 * Stand-in for an internal of the CJ mobile ad SDK (not served; its public API is in stubs/sdk):
 * hears whether an ad view could show its ad (error codes such as 50009).
 */
package app.mobile;

import android.view.View;

public interface AdErrorListener {

    void onLoaded();

    void onError(View view, int code, Exception e);
}
