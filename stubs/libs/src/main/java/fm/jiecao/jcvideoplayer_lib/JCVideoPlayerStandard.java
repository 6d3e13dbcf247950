// Stands in for JieCaoVideoPlayer 5.x (fm.jiecao) JCVideoPlayerStandard as the app's modified copy had it: a
// thumbnail (ivThumb), back buttons and a start button built in code, with the copy's setmType, setScalableType and
// setOnClickStartButton. Plain stand-in: it shows no video.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fm.jiecao.jcvideoplayer_lib.scale.ScalableType;

public class JCVideoPlayerStandard extends JCVideoPlayer {

    public ImageView ivThumb;
    public ImageView backButton;
    public ImageView tinyBackImageView;
    public TextView startButton;
    protected int mType;
    protected ScalableType mScalableType = ScalableType.FIT_CENTER;

    public JCVideoPlayerStandard(Context context) {
        super(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        ivThumb = new ImageView(context);
        ivThumb.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(ivThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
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
                if (mOnClickStartButton != null) {
                    mOnClickStartButton.onCallBack();
                } else if (currentState == CURRENT_STATE_PLAYING) {
                    JCMediaManager.instance().playing = false;
                    setUiWitStateAndScreen(CURRENT_STATE_PAUSE);
                } else if (currentState == CURRENT_STATE_PAUSE) {
                    JCMediaManager.instance().playing = true;
                    setUiWitStateAndScreen(CURRENT_STATE_PLAYING);
                } else {
                    startVideo();
                }
            }
        });
        addView(startButton, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void setmType(int type) {
        mType = type;
    }

    public void setScalableType(ScalableType scalableType) {
        mScalableType = scalableType;
    }

    @Override
    public void setUiWitStateAndScreen(int state) {
        super.setUiWitStateAndScreen(state);
        if (ivThumb == null) {
            return;
        }
        ivThumb.setVisibility(state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE ? GONE : VISIBLE);
        startButton.setText(state == CURRENT_STATE_PLAYING ? "\u275A\u275A" : "\u25B6");
    }
}
