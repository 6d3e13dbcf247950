// Stands in for GuideView (com.blog.www.guideview) Component: a view shown next to the highlighted target.
package com.blog.www.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    int FIT_START = 0x10;
    int FIT_CENTER = 0x20;
    int FIT_END = 0x30;
    int ANCHOR_LEFT = 0x01;
    int ANCHOR_TOP = 0x02;
    int ANCHOR_RIGHT = 0x03;
    int ANCHOR_BOTTOM = 0x04;
    int ANCHOR_OVER = 0x05;

    View getView(LayoutInflater inflater);

    /** One of the ANCHOR_ values: which side of the target the view sits on. */
    int getAnchor();

    /** One of the FIT_ values: how the view lines up along that side. */
    int getFitPosition();

    /** Offset in dp. */
    int getXOffset();

    /** Offset in dp. */
    int getYOffset();
}
