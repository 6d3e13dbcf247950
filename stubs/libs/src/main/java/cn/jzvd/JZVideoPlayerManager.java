// Stands in for JiaoZiVideoPlayer 6.2.x (cn.jzvd) JZVideoPlayerManager: which player is playing.
package cn.jzvd;

public class JZVideoPlayerManager {

    private static JZVideoPlayer sFirstFloor;
    private static JZVideoPlayer sSecondFloor;

    public static JZVideoPlayer getFirstFloor() {
        return sFirstFloor;
    }

    public static void setFirstFloor(JZVideoPlayer player) {
        sFirstFloor = player;
    }

    public static JZVideoPlayer getSecondFloor() {
        return sSecondFloor;
    }

    public static void setSecondFloor(JZVideoPlayer player) {
        sSecondFloor = player;
    }

    public static JZVideoPlayer getCurrentJzvd() {
        return sSecondFloor != null ? sSecondFloor : sFirstFloor;
    }

    public static void completeAll() {
        if (sSecondFloor != null) {
            sSecondFloor.onCompletion();
            sSecondFloor = null;
        }
        if (sFirstFloor != null) {
            sFirstFloor.onCompletion();
            sFirstFloor = null;
        }
    }
}
