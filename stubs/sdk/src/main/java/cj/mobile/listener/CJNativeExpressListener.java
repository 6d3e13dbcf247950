// Stand-in for the CJ mobile ad SDK (cj.mobile): plain, it serves no ad.
package cj.mobile.listener;

import android.view.View;

public interface CJNativeExpressListener {
    void loadSuccess(View adView);

    void onShow(View adView);

    void onError(String code, String message);

    void onClick(View adView);

    void onClose(View adView);
}
