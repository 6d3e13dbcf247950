package com.selralix.abp.my.merchants.shopRelated.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Keeps the name of the category being read pinned over the top of the goods list. The category is
 * the tag that the category list sets (its index) when a category is tapped or scrolled to.
 */
public class ItemHeaderDecoration extends RecyclerView.ItemDecoration {
    private static String currentTag = "0";
    private final List<String> titles;
    private final Paint background = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int height;

    public ItemHeaderDecoration(List<String> titles, float density) {
        this.titles = titles;
        height = (int) (32 * density);
        background.setColor(Color.parseColor("#F2F2F2"));
        text.setColor(Color.parseColor("#333333"));
        text.setTextSize(14 * density);
    }

    public static void setCurrentTag(String tag) {
        currentTag = tag;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int index;
        try {
            index = Integer.parseInt(currentTag);
        } catch (NumberFormatException e) {
            return;
        }
        if (index < 0 || index >= titles.size() || parent.getChildCount() == 0) return;
        View first = parent.getChildAt(0);
        c.drawRect(parent.getPaddingLeft(), 0, parent.getWidth() - parent.getPaddingRight(), height, background);
        c.drawText(titles.get(index), first.getLeft() + height / 2f, height * 0.68f, text);
    }
}
