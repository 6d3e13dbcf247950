/*
 * A bottom dialog that shows a story's publish time and six engagement counts: likes, views,
 * reviews, link clicks, collections and shares. At build time it measures the whole sheet and its
 * main block, then shifts the sheet down by the difference, so only the main block is visible.
 * Tapping llFold animates the translation between that offset and zero, flips isOpen and rotates
 * the arrow. Tapping flRoot or outside the dialog dismisses it.
 */
package com.selralix.abp.my.generalize;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selralix.R;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.util.StringUtils;
import com.selralix.util.dateTime.UtilityDateTime;

/**
 * 效果分析弹窗（底部弹出）
 */
public class EffectsAnalysisDialog extends Dialog {
    private final StoriesBean item;
    private LinearLayout rootView;
    private LinearLayout llMainContent;
    private TextView tvTitle;
    private TextView tvZanCount;
    private TextView tvViewCount;
    private TextView tvReviewCount;
    private TextView tvLinkCount;
    private TextView tvCollectionCount;
    private TextView tvShareCount;
    private ImageView ivArrow;

    /**
     * isOpen is true when the sheet sits at translation 0. isAnimating blocks fold taps while a
     * slide runs.
     */
    private boolean isOpen = false;
    private boolean isAnimating = false;
    /**
     * Collapsed offset in pixels: the sheet's measured height minus the main block's measured
     * height.
     */
    private int translationY;

    public EffectsAnalysisDialog(@NonNull Context context, StoriesBean item) {
        super(context, R.style.BottomUpDialog);
        this.item = item;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_effects_analysis);

        initView();

        // 必须要先measure再actualHeight，否则高度为0
        rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Both views are measured with UNSPECIFIED specs, so the heights are their natural sizes,
        // obtained before any layout pass.
        int allHeight = rootView.getMeasuredHeight();

        llMainContent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int actualHeight = llMainContent.getMeasuredHeight();

        // 弹窗宽度永远是屏幕宽度
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        // The sheet's width is forced to the display width in pixels.
        layoutParams.width = getContext().getResources().getDisplayMetrics().widthPixels;
        rootView.setLayoutParams(layoutParams);

        // 显示动画
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.SelectFishDialog_Animation);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // 默认收起，只显示主要内容
        translationY = allHeight - actualHeight;
        // With the sheet measured at 600 px and the main block at 350, the sheet starts 250 px
        // lower and its bottom 250 px sits below the window edge.
        rootView.setTranslationY(translationY);

        refreshData(item);
    }

    private void initView() {
        rootView = findViewById(R.id.rootView);
        llMainContent = findViewById(R.id.llMainContent);
        tvTitle = findViewById(R.id.tvTitle);
        tvZanCount = findViewById(R.id.tvZanCount);
        tvViewCount = findViewById(R.id.tvViewCount);
        tvReviewCount = findViewById(R.id.tvReviewCount);
        tvLinkCount = findViewById(R.id.tvLinkCount);
        tvCollectionCount = findViewById(R.id.tvCollectionCount);
        tvShareCount = findViewById(R.id.tvShareCount);
        ivArrow = findViewById(R.id.ivArrow);

        findViewById(R.id.flRoot).setOnClickListener(v -> dismiss());
        // Taps during an animation are ignored, so isOpen cannot flip while a slide is in
        // progress.
        findViewById(R.id.llFold).setOnClickListener(v -> {
            if (isAnimating) return;
            toggle();
        });
    }

    private void refreshData(StoriesBean bean) {
        // The publish time is read from the item field and the counts from bean. init passes item
        // as bean, so both come from the same object.
        String timestampToDateTime = UtilityDateTime.timestampToDateTime(item.getCreatetime());
        String title = String.format(StringUtils.getString(R.string.Promote_Homepage_PublishTimeNum), timestampToDateTime);
        tvTitle.setText(title);
        tvZanCount.setText(String.valueOf(bean.getZanCount()));
        tvViewCount.setText(String.valueOf(bean.getViewCount()));
        tvReviewCount.setText(String.valueOf(bean.getReviewCount()));
        tvLinkCount.setText(String.valueOf(bean.getHrefCount()));
        tvCollectionCount.setText(String.valueOf(bean.getCollectionCount()));
        tvShareCount.setText(String.valueOf(bean.getShareCount()));
    }


    private void toggle() {
        // Collapsed to open animates from translationY to 0, and open to collapsed goes the
        // reverse way. isOpen flips only in onAnimationEnd, where the arrow turns to 180 degrees
        // when open.
        float from = isOpen ? 0 : translationY;
        float to = isOpen ? translationY : 0;
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                isOpen = !isOpen;
                ivArrow.setRotation(isOpen ? 180 : 0);
            }
        });
        // Each frame sets the sheet's translation directly from the animated value.
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            rootView.setTranslationY(value);
        });
        animator.start();
    }

}
