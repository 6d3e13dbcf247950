// Stand-in for the CJ mobile ad SDK (cj.mobile): plain, it serves no ad.
package cj.mobile.listener;

public interface CJSplashListener {
    void onLoad();

    void onShow();

    void onError(String code, String message);

    void onClick();

    void onClose();

    default void onShowError(String message) {
    }
}
