// Stands in for PhotoDraweeView 1.x (me.relex.photodraweeview): a zoomable Fresco image view. Plain stand-in: an
// ImageView (the app only reads its tag).
package me.relex.photodraweeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoDraweeView extends ImageView {

    public PhotoDraweeView(Context context) {
        super(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
