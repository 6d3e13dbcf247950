/*
 * Stand-in for an internal of the CJ mobile ad SDK (not served; its public API is in stubs/sdk):
 * base of the splash ad views.
 */
package cj.mobile.fw.component.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.mobile.AdData;
import app.mobile.AdErrorListener;
import app.mobile.SplashCustomView;
import app.mobile.SplashExtraView;

public abstract class BaseCustomView extends LinearLayout implements SplashCustomView {

    public View contentView;
    public AdErrorListener errorListener;
    public SplashExtraView extraView;
    public boolean closed;
    public boolean released;
    public VisibilityListener visibilityListener;

    public BaseCustomView(Context context) {
        super(context);
        initViews(context);
    }

    public BaseCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BaseCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public abstract void initViews(Context context);

    public abstract void setAd(AdData ad);

    public void stopAnimations() {
        if (contentView != null) {
            contentView.clearAnimation();
        }
    }

    @Override
    public boolean isClosed() {
        return closed;
    }

    @Override
    public boolean isReleased() {
        return released;
    }

    @Override
    public void setVisibilityChanged(VisibilityListener listener) {
        visibilityListener = listener;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(visibility);
        }
    }

    public interface VisibilityListener {
        default void onVisibilityChanged(int visibility) {
        }
    }
}
