/*
 * Bottom comment bar with an input prompt, face, comment, like and share areas, counts, and a
 * black or white look. Each tappable area forwards its click to one listener, passing the tapped
 * child so the listener can tell areas apart by view. setTheme records the theme, which isZan and
 * zan read later. setTheme always resets the like icon to unliked, so isZan must follow it. Counts
 * above 999 show as "999+", and zero or less hides the count.
 */
package com.selralix.widget.review;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.news.main.util.StoriesUtils;
import com.selralix.util.StringUtils;

/**
 * 评论操作栏
 */
public class ReviewView extends FrameLayout{

    private LinearLayout llInput,llReview;
    private RelativeLayout rlFace,rlReview,rlShare;
    private ImageView ivWrite,ivFace,ivReview,ivShare;
    private ImageView ivZan;
    private TextView tvZanCount,tvCommentCount;
    public TextView tvReviewText;
    public View vBackground;

    /**
     * Starts at 0, the THEME_BLACK value, until setTheme runs.
     */
    private int mCurrentTheme;  //当前的主题

    public static final int THEME_BLACK = 0; //黑色
    public static final int THEME_WHITE = 1; //白色

    /**
     * Receiver of every child click; while it is null, taps are ignored.
     */
    private OnClickListener mOnClickListener;

    /**
     * Stores the listener instead of registering it on the frame, so the bar itself gets no click
     * handling; only the child areas wired in initView report to it, and a later call replaces the
     * earlier one.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        mOnClickListener = l;
    }

    public ReviewView(Context context) {
        this(context,null);
    }

    public ReviewView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ReviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating with this view as root attaches the layout's children here; initView must run
     * right after, because every other method uses the fields it fills.
     */
    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view=inflater.inflate(R.layout.review_view, this);
        initView(view);
    }

    private void initView(View view){
        vBackground = view.findViewById(R.id.vBackground);
        llInput = (LinearLayout) view.findViewById(R.id.llInput);
        tvReviewText = (TextView) view.findViewById(R.id.tvReviewText);
        tvZanCount = (TextView) view.findViewById(R.id.tvZanCount);
        ivWrite = (ImageView) view.findViewById(R.id.ivWrite);
        ivFace = (ImageView) view.findViewById(R.id.ivFace);
        ivReview = (ImageView) view.findViewById(R.id.ivReview);
        rlReview = (RelativeLayout) view.findViewById(R.id.rlReview);
        ivZan = (ImageView) view.findViewById(R.id.ivZan);
        ivShare = (ImageView) view.findViewById(R.id.ivShare);
        tvCommentCount = (TextView) view.findViewById(R.id.tvCommentCount);

        llReview = (LinearLayout) view.findViewById(R.id.llReview);
        rlFace = (RelativeLayout) view.findViewById(R.id.rlFace);
        rlShare = (RelativeLayout) view.findViewById(R.id.rlShare);

        // The listener is checked at tap time, so setOnClickListener may come before or after
        // inflation.
        llInput.setOnClickListener(v -> {
            if (mOnClickListener != null)
                mOnClickListener.onClick(v);
        });
        rlFace.setOnClickListener(v -> {
            if (mOnClickListener != null)
                mOnClickListener.onClick(v);
        });
        rlReview.setOnClickListener(v -> {
            if (mOnClickListener != null)
                mOnClickListener.onClick(v);
        });
        rlShare.setOnClickListener(v -> {
            if (mOnClickListener != null)
                mOnClickListener.onClick(v);
        });
        // The like area is not kept in a field, but its click is still forwarded with the rlZan
        // view as argument.
        view.findViewById(R.id.rlZan).setOnClickListener(v -> {
            if (mOnClickListener != null)
                mOnClickListener.onClick(v);
        });

    }

    /**
     * 设置当前的主题
     *
     * @param currentTheme 0--黑的，1--白的
     */
    public void setTheme(int currentTheme) {
        // Recorded for isZan and zan; any value other than THEME_WHITE takes the black branch.
        mCurrentTheme = currentTheme;
        if (currentTheme == THEME_WHITE) {
            vBackground.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            llInput.setBackgroundResource(R.drawable.review_bg_white);
            tvReviewText.setTextColor(getContext().getResources().getColor(R.color.color_999999));
            ivWrite.setImageResource(R.drawable.review_write_gray);
            ivFace.setImageResource(R.drawable.review_face);
            ivReview.setImageResource(R.drawable.public_review);
            // Both branches reset the like icon to unliked, so a liked state must be reapplied
            // with isZan after a theme change.
            ivZan.setImageResource(R.drawable.public_unlike);
            ivShare.setImageResource(R.drawable.public_share);
        } else {
            vBackground.setBackgroundColor(Color.TRANSPARENT);
            llInput.setBackgroundResource(R.drawable.review_bg_black);
            tvReviewText.setTextColor(getContext().getResources().getColor(R.color.white));
            ivWrite.setImageResource(R.drawable.review_write_white);
            ivFace.setImageResource(R.drawable.review_face_white);
            ivReview.setImageResource(R.drawable.review_review_white);
            ivZan.setImageResource(R.drawable.review_zan_white);
            ivShare.setImageResource(R.drawable.review_share_white);

        }
    }

    public void setIvShareVisibility(boolean flag) {
        if (flag) {
            rlShare.setVisibility(View.VISIBLE);
        } else {
            rlShare.setVisibility(View.GONE);
        }
    }

    public void setIvReviewVisibility(boolean flag) {
        if (flag) {
            rlReview.setVisibility(View.VISIBLE);
        } else {
            rlReview.setVisibility(View.GONE);
        }
    }

    public void setZanCount(int intCount) {
        // Zero or negative hides the label instead of showing 0.
        if (intCount > 0) {
            tvZanCount.setVisibility(View.VISIBLE);
            // For example, 42 shows "42" and 1000 shows "999+".
            String count = intCount > 999 ? "999+" : String.valueOf(intCount);
            tvZanCount.setText(count);
        } else {
            tvZanCount.setVisibility(View.GONE);
        }

    }
    /**
     * Last state passed to isZan, false by default; zan sends it as 1 or 0.
     */
    public boolean isZan;
    public void isZan(boolean isZan) {
        this.isZan=isZan;
        // The liked icon is the same in both themes; only the unliked icon follows mCurrentTheme.
        if (isZan) {
            ivZan.setImageResource(R.drawable.public_like);
        } else {
            if(mCurrentTheme==THEME_WHITE)
                ivZan.setImageResource(R.drawable.public_unlike);
            else
                ivZan.setImageResource(R.drawable.review_zan_white);
        }
    }
    /**
     * Only the input background turns black; the icons keep their current theme.
     */
    public void setllInputBg(){
        llInput.setBackgroundResource(R.drawable.review_bg_black);
    }

    /**
     * Hides the whole llReview group; nothing here shows it again.
     */
    public void setViewVisibility(){
        llReview.setVisibility(View.GONE);
    }
    public void setCommentCount(int intCount) {
        if (intCount > 0) {
            tvCommentCount.setVisibility(View.VISIBLE);
            String count = intCount > 999 ? "999+" : String.valueOf(intCount);
            tvCommentCount.setText(count);
        } else {
            tvCommentCount.setVisibility(View.GONE);
        }

    }

    public void setText(){
        tvReviewText.setText(StringUtils.getString(R.string.public_Catch_Opinion));
    }
    /**
     * Hides the face area and swaps the prompt for the title hint.
     */
    public void setTitles(){
        rlFace.setVisibility(GONE);
        tvReviewText.setText(StringUtils.getString(R.string.public_General_EnterTitle));
    }

    public void zan(String storyId){

        // Hands the story id, the like state as 1 or 0, the like icon view and the theme to
        // StoriesUtils.zanStories.
        StoriesUtils.zanStories(storyId, isZan?1:0,ivZan, mCurrentTheme);


    }

}
