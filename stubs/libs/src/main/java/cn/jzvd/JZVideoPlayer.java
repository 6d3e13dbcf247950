// Stands in for JiaoZiVideoPlayer 6.2.x (cn.jzvd) JZVideoPlayer: a player view that keeps its source, screen and
// state, and registers with JZVideoPlayerManager when started. Plain stand-in: it shows no video.
package cn.jzvd;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;

public abstract class JZVideoPlayer extends FrameLayout {

    public static final int SCREEN_WINDOW_NORMAL = 0;
    public static final int SCREEN_LAYOUT_LIST = 1;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;
    public static final int SCREEN_WINDOW_TINY = 3;

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    public static int FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
    public static int NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public int currentState = -1;
    public int currentScreen = -1;
    public Object[] objects;
    public Object[] dataSourceObjects;
    public int currentUrlMapIndex = 0;

    public JZVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
    }

    public void setUp(String url, int screen, Object... objects) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put(JZUtilsKeys.URL_KEY_DEFAULT, url);
        setUp(new Object[]{map}, 0, screen, objects);
    }

    public void setUp(Object[] dataSourceObjects, int defaultUrlMapIndex, int screen, Object... objects) {
        this.dataSourceObjects = dataSourceObjects;
        this.currentUrlMapIndex = defaultUrlMapIndex;
        this.currentScreen = screen;
        this.objects = objects;
        onStateNormal();
    }

    Object getCurrentUrl() {
        if (dataSourceObjects == null || dataSourceObjects.length == 0) {
            return null;
        }
        Object source = dataSourceObjects[0];
        return source instanceof LinkedHashMap ? ((LinkedHashMap) source).get(JZUtilsKeys.URL_KEY_DEFAULT) : source;
    }

    public void startVideo() {
        JZVideoPlayerManager.completeAll();
        JZMediaManager.setCurrentDataSource(getCurrentUrl());
        JZVideoPlayerManager.setFirstFloor(this);
        onStatePreparing();
        post(new Runnable() {
            @Override
            public void run() {
                if (currentState == CURRENT_STATE_PREPARING) {
                    JZMediaManager.instance().prepare();
                    onStatePlaying();
                }
            }
        });
    }

    public void onStateNormal() {
        currentState = CURRENT_STATE_NORMAL;
    }

    public void onStatePreparing() {
        currentState = CURRENT_STATE_PREPARING;
    }

    public void onStatePlaying() {
        currentState = CURRENT_STATE_PLAYING;
    }

    public void onStatePause() {
        currentState = CURRENT_STATE_PAUSE;
    }

    public void onCompletion() {
        onStateNormal();
    }

    public static void releaseAllVideos() {
        JZVideoPlayerManager.completeAll();
        JZMediaManager.instance().releaseMediaPlayer();
    }

    /** @return true when a fullscreen or tiny player was closed */
    public static boolean backPress() {
        JZVideoPlayer second = JZVideoPlayerManager.getSecondFloor();
        if (second != null) {
            second.onCompletion();
            JZVideoPlayerManager.setSecondFloor(null);
            if (second.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) second.getParent()).removeView(second);
            }
            return true;
        }
        JZVideoPlayer first = JZVideoPlayerManager.getFirstFloor();
        if (first != null && (first.currentScreen == SCREEN_WINDOW_FULLSCREEN || first.currentScreen == SCREEN_WINDOW_TINY)) {
            releaseAllVideos();
            return true;
        }
        return false;
    }

    static final class JZUtilsKeys {
        static final String URL_KEY_DEFAULT = "URL_KEY_DEFAULT";
    }
}
