// Stands in for JieCaoVideoPlayer 5.x (fm.jiecao) JCVideoPlayer as the app's modified copy had it: a player view
// that keeps its url, screen and state, with the copy's onClickStartButton callback. Plain stand-in: it shows no video.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class JCVideoPlayer extends FrameLayout {

    public static final int SCREEN_LAYOUT_NORMAL = 0;
    public static final int SCREEN_LAYOUT_LIST = 1;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;
    public static final int SCREEN_WINDOW_TINY = 3;

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /** Called by the app copy when the start button is pressed, instead of starting playback. */
    public interface onClickStartButton {
        void onCallBack();
    }

    private static JCVideoPlayer sCurrent;
    private static JCVideoPlayer sFullscreen;

    public int currentState = -1;
    public int currentScreen = -1;
    public String url = "";
    public Object[] objects;
    protected onClickStartButton mOnClickStartButton;

    public JCVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
    }

    public boolean setUp(String url, int screen, Object... objects) {
        if (sCurrent == this && url != null && url.equals(this.url)) {
            return false;
        }
        this.url = url;
        this.currentScreen = screen;
        this.objects = objects;
        setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
        return true;
    }

    public void setOnClickStartButton(onClickStartButton onClickStartButton) {
        mOnClickStartButton = onClickStartButton;
    }

    public void startVideo() {
        releaseAllVideos();
        sCurrent = this;
        JCMediaManager.instance().prepare(url);
        setUiWitStateAndScreen(CURRENT_STATE_PREPARING);
        post(new Runnable() {
            @Override
            public void run() {
                if (currentState == CURRENT_STATE_PREPARING) {
                    setUiWitStateAndScreen(CURRENT_STATE_PLAYING);
                }
            }
        });
    }

    public void setUiWitStateAndScreen(int state) {
        currentState = state;
    }

    public static void releaseAllVideos() {
        if (sCurrent != null) {
            sCurrent.setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
            sCurrent = null;
        }
        JCMediaManager.instance().releaseMediaPlayer();
    }

    /** Opens a player of the given class over the whole activity and starts it. */
    public static void startFullscreen(Context context, Class<? extends JCVideoPlayer> playerClass, String url,
                                       Object... objects) {
        if (!(context instanceof android.app.Activity)) {
            return;
        }
        ViewGroup content = ((android.app.Activity) context).findViewById(android.R.id.content);
        try {
            JCVideoPlayer player = playerClass.getConstructor(Context.class).newInstance(context);
            content.addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            player.setUp(url, SCREEN_WINDOW_FULLSCREEN, objects);
            sFullscreen = player;
            player.startVideo();
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    /** @return true when a fullscreen player was closed */
    public static boolean backPress() {
        if (sFullscreen == null) {
            return false;
        }
        JCVideoPlayer player = sFullscreen;
        sFullscreen = null;
        if (player == sCurrent) {
            releaseAllVideos();
        }
        if (player.getParent() instanceof ViewGroup) {
            ((ViewGroup) player.getParent()).removeView(player);
        }
        return true;
    }
}
