// Stands in for JiaoZiVideoPlayer 6.2.x (cn.jzvd) JZVideoPlayerStandard as the app's modified copy had it: a
// thumbnail, back buttons and a start button built in code, plus setShowUi (hide the controls) and setEvent (run when
// playback starts). Plain stand-in: it shows no video.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class JZVideoPlayerStandard extends JZVideoPlayer {

    public ImageView thumbImageView;
    public ImageView backButton;
    public ImageView tinyBackImageView;
    public TextView startButton;
    private boolean mShowUi = true;
    private JZMediaInterface.Event mEvent;

    public JZVideoPlayerStandard(Context context) {
        super(context);
    }

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        backButton = new ImageView(context);
        addView(backButton, new LayoutParams(size, size, Gravity.TOP | Gravity.START));
        tinyBackImageView = new ImageView(context);
        tinyBackImageView.setVisibility(GONE);
        addView(tinyBackImageView, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
        startButton = new TextView(context);
        startButton.setText("\u25B6");
        startButton.setGravity(Gravity.CENTER);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentState == CURRENT_STATE_PLAYING) {
                    JZMediaManager.pause();
                    onStatePause();
                } else if (currentState == CURRENT_STATE_PAUSE) {
                    JZMediaManager.start();
                    onStatePlaying();
                } else {
                    startVideo();
                }
            }
        });
        addView(startButton, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void setShowUi(boolean showUi) {
        mShowUi = showUi;
        int visibility = showUi ? VISIBLE : GONE;
        startButton.setVisibility(visibility);
    }

    public void setEvent(JZMediaInterface.Event event) {
        mEvent = event;
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        thumbImageView.setVisibility(GONE);
        startButton.setText("\u275A\u275A");
        if (mEvent != null) {
            mEvent.onEvent();
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        startButton.setText("\u25B6");
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        if (thumbImageView != null) {
            thumbImageView.setVisibility(VISIBLE);
            startButton.setText("\u25B6");
            startButton.setVisibility(mShowUi ? VISIBLE : GONE);
        }
    }
}
