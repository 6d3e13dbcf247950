// Stand-in for the CJ mobile ad SDK (cj.mobile): plain, it serves no ad.
package cj.mobile;

public class CJFullScreenVideo {
    public int getEcpm() {
        return 0;
    }
}
