package com.selralix.library.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selralix.library.flyco.dialog.utils.CornerUtils;
import com.selralix.library.flyco.dialog.widget.base.BaseDialog;

/**
 * Bottom sheet of choices (iOS style): an optional title, the items, and a cancel button below.
 */
public class ActionSheetDialog extends BaseDialog<ActionSheetDialog> {

    private final BaseAdapter mAdapter;
    private final View mAnimateView;
    private String mTitle = "";
    private boolean mIsTitleShow = true;
    private String mCancelText;
    private Integer mCancelTextColor;
    private LayoutAnimationController mLac;
    private AdapterView.OnItemClickListener mOnOperItemClickL;
    private ListView mLv;
    private TextView mTvTitle;
    private TextView mTvCancel;

    public ActionSheetDialog(Context context, String[] items, View animateView) {
        this(context, new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(Color.parseColor("#44A2FF"));
                return tv;
            }
        }, animateView);
    }

    public ActionSheetDialog(Context context, BaseAdapter adapter, View animateView) {
        super(context);
        mAdapter = adapter;
        mAnimateView = animateView;
        mCancelText = context.getString(android.R.string.cancel);
        widthScale(0.95f);
    }

    @Override
    public View onCreateView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout sheet = new LinearLayout(mContext);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackground(CornerUtils.cornerDrawable(Color.parseColor("#ddffffff"), dp2px(5)));
        mTvTitle = new TextView(mContext);
        mTvTitle.setGravity(Gravity.CENTER);
        mTvTitle.setPadding(dp2px(10), dp2px(10), dp2px(10), dp2px(10));
        mTvTitle.setTextColor(Color.parseColor("#8F8F8F"));
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.5f);
        mLv = new ListView(mContext);
        sheet.addView(mTvTitle);
        sheet.addView(mLv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTvCancel = new TextView(mContext);
        mTvCancel.setGravity(Gravity.CENTER);
        mTvCancel.setTextColor(Color.parseColor("#44A2FF"));
        mTvCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.5f);
        mTvCancel.setBackground(CornerUtils.cornerDrawable(Color.parseColor("#ddffffff"), dp2px(5)));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(48));
        lp.topMargin = dp2px(7);
        lp.bottomMargin = dp2px(7);
        root.addView(sheet, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(mTvCancel, lp);
        return root;
    }

    @Override
    public void setUiBeforeShow() {
        if (getWindow() != null) getWindow().setGravity(Gravity.BOTTOM);
        mTvTitle.setVisibility(mIsTitleShow ? View.VISIBLE : View.GONE);
        mTvTitle.setText(mTitle);
        mTvCancel.setText(mCancelText);
        if (mCancelTextColor != null) mTvCancel.setTextColor(mCancelTextColor);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mLv.setAdapter(mAdapter);
        mLv.setLayoutAnimation(mLac);
        mLv.setOnItemClickListener(mOnOperItemClickL);
    }

    public ActionSheetDialog title(String title) {
        mTitle = title;
        return this;
    }

    public ActionSheetDialog isTitleShow(boolean isTitleShow) {
        mIsTitleShow = isTitleShow;
        return this;
    }

    public ActionSheetDialog cancelText(String cancelText) {
        mCancelText = cancelText;
        return this;
    }

    /** Colour of the cancel button's text. */
    public ActionSheetDialog cancelText(int color) {
        mCancelTextColor = color;
        return this;
    }

    /** Animation of the items as they appear; null shows them at once. */
    public ActionSheetDialog layoutAnimation(LayoutAnimationController lac) {
        mLac = lac;
        return this;
    }

    /** Takes an OnOperItemClickL or, as some screens hand it, a plain item-click listener. */
    public void setOnOperItemClickL(AdapterView.OnItemClickListener onOperItemClickL) {
        mOnOperItemClickL = onOperItemClickL;
    }
}
