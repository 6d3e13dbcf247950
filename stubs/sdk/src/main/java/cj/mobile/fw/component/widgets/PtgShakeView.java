// Stand-in for the CJ mobile ad SDK (cj.mobile) internals: plain, it serves no ad.
package cj.mobile.fw.component.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

public class PtgShakeView extends FrameLayout {
    public View targetView;
    public Animation shakeAnimation;

    public PtgShakeView(Context context) {
        super(context);
    }

    public PtgShakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
