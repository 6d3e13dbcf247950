// Stands in for ShapeBlurView (net.center.blurview): a view that blurs what lies behind it. Plain stand-in (renderer):
// a translucent white veil.
package net.center.blurview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ShapeBlurView extends View {

    public ShapeBlurView(Context context) {
        this(context, null);
    }

    public ShapeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            setBackgroundColor(0xAAFFFFFF);
        }
    }
}
