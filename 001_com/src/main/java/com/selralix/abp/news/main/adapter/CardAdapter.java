/*
 * Contract for card pagers: base elevation, the card view at a position, and page count.
 */
package com.selralix.abp.news.main.adapter;

import androidx.cardview.widget.CardView;

public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 8;
    int MAX_ELEVATION_FACTOR2 = 10;

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
