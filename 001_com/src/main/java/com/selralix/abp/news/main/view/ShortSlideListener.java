/*
 * Declares one callback that receives a slide offset as a float.
 */
package com.selralix.abp.news.main.view;

public interface ShortSlideListener {

    void onShortSlide(float slideOffset);
}
