// Stands in for PhotoView 1.x (uk.co.senab.photoview) PhotoViewAttacher: only its tap listener type (the zooming is
// done by PhotoView).
package uk.co.senab.photoview;

import android.view.View;

public class PhotoViewAttacher {

    public interface OnPhotoTapListener {
        /** x and y are fractions (0..1) of the shown image. */
        void onPhotoTap(View view, float x, float y);
    }
}
