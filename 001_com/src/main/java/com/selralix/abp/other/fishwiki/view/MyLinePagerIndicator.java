package com.selralix.abp.other.fishwiki.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * Tab indicator line. Besides the modes of LinePagerIndicator, mode 3 (MODE_HALF_CONTENT) draws
 * a rounded line half as wide as the tab's title, centred under it, sliding with the pages.
 */
public class MyLinePagerIndicator extends LinePagerIndicator {

    public static final int MODE_HALF_CONTENT = 3;

    private List<PositionData> positions;
    private final RectF line = new RectF();

    public MyLinePagerIndicator(Context context) {
        super(context);
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        super.onPositionDataProvide(dataList);
        positions = dataList;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        if (getMode() != MODE_HALF_CONTENT || positions == null || positions.isEmpty()) {
            return;
        }
        int last = positions.size() - 1;
        PositionData current = positions.get(Math.max(0, Math.min(position, last)));
        PositionData next = positions.get(Math.max(0, Math.min(position + 1, last)));
        float left = left(current) + (left(next) - left(current)) * positionOffset;
        float right = right(current) + (right(next) - right(current)) * positionOffset;
        line.set(left, getHeight() - getLineHeight() - getYOffset(), right, getHeight() - getYOffset());
        invalidate();
    }

    private static float left(PositionData data) {
        int width = data.mContentRight - data.mContentLeft;
        return data.mContentLeft + width / 4f;
    }

    private static float right(PositionData data) {
        int width = data.mContentRight - data.mContentLeft;
        return data.mContentRight - width / 4f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getMode() != MODE_HALF_CONTENT) {
            super.onDraw(canvas);
            return;
        }
        float radius = getRoundRadius() > 0 ? getRoundRadius() : getLineHeight() / 2;
        canvas.drawRoundRect(line, radius, radius, getPaint());
    }
}
