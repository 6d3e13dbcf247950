// Stands in for JiaoZiVideoPlayer 6.2.x (cn.jzvd) JZMediaManager: the one media engine the players share; it keeps
// the source, play state and position. Plain stand-in: no decoding.
package cn.jzvd;

public class JZMediaManager {

    private static JZMediaManager sInstance;
    public JZMediaInterface jzMediaInterface = new JZMediaInterface();

    public static JZMediaManager instance() {
        if (sInstance == null) {
            sInstance = new JZMediaManager();
        }
        return sInstance;
    }

    public static Object getCurrentDataSource() {
        return instance().jzMediaInterface.currentDataSource;
    }

    public static void setCurrentDataSource(Object dataSource) {
        instance().jzMediaInterface.currentDataSource = dataSource;
    }

    public static long getCurrentPosition() {
        return instance().jzMediaInterface.position;
    }

    public static void seekTo(long time) {
        instance().jzMediaInterface.position = Math.max(0, time);
    }

    public static void pause() {
        instance().jzMediaInterface.playing = false;
    }

    public static void start() {
        instance().jzMediaInterface.playing = true;
    }

    public static boolean isPlaying() {
        return instance().jzMediaInterface.playing;
    }

    public void releaseMediaPlayer() {
        jzMediaInterface.playing = false;
        jzMediaInterface.position = 0;
        jzMediaInterface.currentDataSource = null;
    }

    public void prepare() {
        jzMediaInterface.position = 0;
        jzMediaInterface.playing = true;
        jzMediaInterface.prepared();
    }
}
