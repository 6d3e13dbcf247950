package com.selralix.abp.my.equipment.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.db.anglerDB.model.SyncEquipments;
import com.selralix.util.Utility;

import java.util.List;

/**
 * Group titles for a list of the user's gear: above the first piece of each big category (rows are
 * kept grouped by category) a band with the category's name.
 */
public class TitleItemDecoration extends RecyclerView.ItemDecoration {
    private final List<SyncEquipments> mData;
    private final Paint mBandPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTitleHeight;
    private final int mPadding;

    public TitleItemDecoration(Context context, List<SyncEquipments> data) {
        mData = data;
        float density = context.getResources().getDisplayMetrics().density;
        mTitleHeight = (int) (30 * density);
        mPadding = (int) (15 * density);
        mBandPaint.setColor(Color.parseColor("#F2F2F2"));
        mTextPaint.setColor(Color.parseColor("#666666"));
        mTextPaint.setTextSize(13 * density);
    }

    private boolean startsGroup(int position) {
        if (position < 0 || position >= mData.size()) return false;
        if (position == 0) return true;
        String current = mData.get(position).getLgClassId();
        String previous = mData.get(position - 1).getLgClassId();
        return current == null ? previous != null : !current.equals(previous);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, startsGroup(parent.getChildAdapterPosition(view)) ? mTitleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!startsGroup(position)) continue;
            int bottom = child.getTop();
            c.drawRect(parent.getPaddingLeft(), bottom - mTitleHeight, parent.getWidth() - parent.getPaddingRight(), bottom, mBandPaint);
            String title = Utility.getInfoName(mData.get(position).getBigCategoryName());
            c.drawText(title, parent.getPaddingLeft() + mPadding, bottom - mTitleHeight / 3f, mTextPaint);
        }
    }
}
