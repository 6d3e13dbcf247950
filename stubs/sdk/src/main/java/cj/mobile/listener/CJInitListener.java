// Stand-in for the CJ mobile ad SDK (cj.mobile): plain, it serves no ad.
package cj.mobile.listener;

public interface CJInitListener {
    void initSuccess();

    void initFailed(String error);
}
