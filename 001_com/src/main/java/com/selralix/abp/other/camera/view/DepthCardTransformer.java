/*
 * Tilts ViewPager pages around a vertical axis at the page centre, with the pivot set one
 * page-width down. Rotation goes from +20° at position -1 through 0° at 0 to -20° at 1, and pages
 * further out hold those limits. Pages past position 2 are left unchanged.
 */
package com.selralix.abp.other.camera.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DepthCardTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        if (position < -1) {    // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setCameraDistance(10000);
            page.setPivotX(page.getWidth() / 2);
            page.setPivotY(page.getWidth());
            page.setRotationY(20f);
        } else if (position <= 0) {    // [-1,0]
            page.setCameraDistance(10000);
            page.setPivotX(page.getWidth() / 2);
            page.setPivotY(page.getWidth());
            // For example, position -1 gives -20 + 2×20 = 20, 0 gives 0, and 0.5 gives -10,
            // matching the fixed ±20 of the outer ranges.
            float rotation = (-20) + (1 - position) * 20;
            page.setRotationY(rotation);
        } else if (position <= 1) { // to the right
            page.setCameraDistance(10000);
            page.setPivotX(page.getWidth() / 2);
            page.setPivotY(page.getWidth());
            float rotation = (-20) + (1 - position) * 20;
            page.setRotationY(rotation);
        } else if (position <= 2) {
            page.setCameraDistance(10000);
            page.setPivotX(page.getWidth() / 2);
            page.setPivotY(page.getWidth());
            page.setRotationY(-20f);
        }
    }
}
