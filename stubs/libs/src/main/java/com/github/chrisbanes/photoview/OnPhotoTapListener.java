// Stands in for PhotoView 2.x (com.github.chrisbanes.photoview) OnPhotoTapListener: x and y are fractions (0..1) of
// the shown image.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
