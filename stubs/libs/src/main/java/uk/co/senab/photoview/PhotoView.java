// Stands in for PhotoView 1.x (uk.co.senab.photoview) PhotoView: the zooming image view of PhotoView 2.x
// (com.github.chrisbanes.photoview.PhotoView here) with the 1.x tap listener.
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends com.github.chrisbanes.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPhotoTapListener(final PhotoViewAttacher.OnPhotoTapListener listener) {
        super.setOnPhotoTapListener(listener == null ? null : listener::onPhotoTap);
    }
}
