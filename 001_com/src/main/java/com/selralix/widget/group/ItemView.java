/*
 * A settings-style row. It inflates a fixed layout holding a left label, either one right text or
 * a stacked top/bottom pair, an arrow and a divider. It fills these from XML attributes and adds
 * the layout as its child. The setRightText overloads switch which right-side form is visible, and
 * setting a click listener reveals the arrow.
 */
package com.selralix.widget.group;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selralix.R;

public class ItemView extends FrameLayout {
    private TextView tvLeftText;
    private TextView tvRightText;
    private ImageView ivArrow;
    private View vDivider;
    private LinearLayout llRightText;
    private TextView tvRightTextTop;
    private TextView tvRightTextBottom;

    public ItemView(Context context) {
        super(context);
        init(context, null);
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * initView has to run before initAttr because the attribute handlers write into the found
     * child views; the filled content is added last.
     */
    private void init(Context context, AttributeSet attrs){
        View view = View.inflate(context, R.layout.item_catches_record,null);
        initView(view);
        initAttr(context, attrs);
        addView(view);
    }

    private void initView(View view){
        tvLeftText = (TextView) view.findViewById(R.id.tvLeftText);
        tvRightText = (TextView) view.findViewById(R.id.tvRightText);
        ivArrow = (ImageView) view.findViewById(R.id.ivArrow);
        vDivider = (View) view.findViewById(R.id.vDivider);
        llRightText = (LinearLayout) view.findViewById(R.id.llRightText);
        tvRightTextTop = (TextView) view.findViewById(R.id.tvRightTextTop);
        tvRightTextBottom = (TextView) view.findViewById(R.id.tvRightTextBottom);

    }

    private void initAttr(Context context, AttributeSet attrs){
        // The one-argument constructor passes null attrs, so no styled attributes are read and the
        // layout's own defaults stay.
        if (attrs == null) return;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
        //遍历属性
        int count = array.getIndexCount();
        // getIndexCount covers only attributes actually given in XML, so unset ones leave the
        // inflated defaults untouched.
        for(int i=0; i<count; i++){
            int index = array.getIndex(i);
            if(index == R.styleable.ItemView_leftText){//设置左侧文本
                String text = array.getString(index);
                tvLeftText.setText(text);
            } else if(index == R.styleable.ItemView_leftTextColor){//设置左侧文本字体颜色
                ColorStateList color = array.getColorStateList(index);
                // When no ColorStateList comes back, this falls back to opaque grey; the
                // right-text branch below does the same with opaque black.
                tvLeftText.setTextColor(color == null? ColorStateList.valueOf(0xFF999999): color);
            } else if(index == R.styleable.ItemView_rightText){//设置右侧文本
                String text = array.getString(index);
                tvRightText.setText(text);
            } else if(index == R.styleable.ItemView_rightTextColor){//设置右侧文本字体颜色
                ColorStateList color = array.getColorStateList(index);
                tvRightText.setTextColor(color == null? ColorStateList.valueOf(0xFF000000): color);
            } else if(index == R.styleable.ItemView_marginLeft){//设置左侧文本距离左边的边距
                // The cast below requires tvLeftText's parent in the inflated layout to be a
                // RelativeLayout. Only the left margin is taken from the attribute, and the other
                // three are set to 0.
                int margin_left = array.getDimensionPixelSize(index,-1);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvLeftText.getLayoutParams();
                params.setMargins(margin_left,0, 0, 0);
                tvLeftText.setLayoutParams(params);
            }
        }
        array.recycle();
    }

    public TextView getLeftTextView(){
        return tvLeftText;
    }

    public void setRightText(String rightText){
        // Single-text mode shows tvRightText and hides the two-line container; the visibility
        // check only skips redundant calls.
        if (tvRightText.getVisibility() != View.VISIBLE) {
            tvRightText.setVisibility(View.VISIBLE);
            llRightText.setVisibility(View.GONE);
        }
        tvRightText.setText(rightText);
    }

    public void setRightText(SpannableString rightText){
        if (tvRightText.getVisibility() != View.VISIBLE) {
            tvRightText.setVisibility(View.VISIBLE);
            llRightText.setVisibility(View.GONE);
        }
        tvRightText.setText(rightText);
    }

    /**
     * Two-line mode mirrors the overloads above: it shows the top/bottom pair and hides the single
     * right text.
     */
    public void setRightText(String topText, String bottomText){
        if (llRightText.getVisibility() != View.VISIBLE) {
            llRightText.setVisibility(View.VISIBLE);
            tvRightText.setVisibility(View.GONE);
        }
        tvRightTextTop.setText(topText);
        tvRightTextBottom.setText(bottomText);
    }

    public String getRightText(){
        // Reads only the single right text, so in two-line mode it returns, trimmed, whatever that
        // hidden view last held.
        return tvRightText.getText().toString().trim();
    }

    public void setDividerVisibility(int visibility){
        vDivider.setVisibility(visibility);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        // The arrow appears for any call, including one with a null listener, and nothing in this
        // class hides it again.
        ivArrow.setVisibility(VISIBLE);
    }
}
