/*
 * Fills the identification-training header of a fish detail page. The constructor binds the header
 * views and immediately shows the fish's picture, resizing the shape container to the size of the
 * loaded image. initData(FishDetaOneBean) is then called with loaded detail data. It renders the
 * training percentage, the count against the term's image count and the progress bar, and decides
 * whether the test button is enabled. The test button opens the camera screen for this fish, and
 * the feed button opens the upload-image screen.
 */
package com.selralix.abp.other.fishwiki.viewHolder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.news.addarticle.view.ShapeRelView;
import com.selralix.abp.other.camera.act.CameraMainAct;
import com.selralix.abp.other.fishwiki.act.UpLoadFishImgAct;
import com.selralix.abp.other.fishwiki.model.FishDetaOneBean;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.ClickUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.text.DecimalFormat;

public class FishUpdatePic {

    private String tag = this.getClass().getName();
    @Bind(R.id.shape_2)
    ShapeRelView shape2;
    @Bind(R.id.ivFish)
    SimpleDraweeView ivFish;
    @Bind(R.id.tvComplete)
    TextView tvComplete;
    @Bind(R.id.tvCompleteNum)
    TextView tvCompleteNum;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.testIQBnt)
    TextView testIQBnt;
    @Bind(R.id.feedBnt)
    TextView feedBnt;
    @Bind(R.id.rlParticipate)
    RelativeLayout rlParticipate;
    Activity mActivity;
    Fish mFishDetail;
    View mHeader;
    /**
     * A count of at least M_COUNT enables the test button; MAX_COUNT is the threshold for the
     * term-4 adjustment.
     */
    private static final int M_COUNT = 2000;
    private static final int MAX_COUNT = 500;

    public FishUpdatePic(Activity mActivity, Fish mFishDetail, View mHeader) {
        this.mActivity = mActivity;
        this.mFishDetail = mFishDetail;
        this.mHeader = mHeader;
        ButterKnife.bind(this, mHeader);
        initData();
    }

    private void initData() {
        String url = mFishDetail.getImg();
        // The picture falls back from getImg to getDetailImg, then to the first non-empty entry of
        // the comma-separated getImgs. For ",a.jpg,b.jpg" the loop skips the empty first entry and
        // picks "a.jpg".
        if (TextUtils.isEmpty(url)) {
            url = mFishDetail.getDetailImg();
        }
        if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(mFishDetail.getImgs())) {
            for (String urlstring : mFishDetail.getImgs().split(",")) {
                url = urlstring;
                if (!TextUtils.isEmpty(url))
                    break;

            }
        }
        DisplayImage.getInstance().displayNetworkImage(ivFish, url, mActivity.getResources().getDimensionPixelSize(R.dimen.dp_217),
                0, new DisplayImage.CallBack() {
            @Override
            public void callBack(int Width, int Height) {
                // The container takes the width and height reported by the image loader's
                // callback.
                shape2.getLayoutParams().width=Width;
                shape2.getLayoutParams().height=Height;
            }
        });
    }

    public void initData(FishDetaOneBean detaOneBean) {

        DecimalFormat df = new DecimalFormat("0.00");
        int countpercentage = detaOneBean.getData().getIdentifiedCount();
        int TermlyCount = detaOneBean.getData().getTermlyImagesCount();
        String TermlyName = detaOneBean.getData().getTermlyName();

        // In term 4, a count above MAX_COUNT is raised by M_COUNT - MAX_COUNT
        if (detaOneBean.getData().getTermlyNo() == 4) {
            // For example, 600 becomes 600 + 2000 - 500 = 2100, which reaches M_COUNT and enables
            // the test button; a count of 500 or less is left unchanged.
            if (countpercentage > MAX_COUNT) {
                countpercentage = countpercentage + M_COUNT - MAX_COUNT;
            }
        }

        // Uses the adjusted count. With 2100 identified out of 3000 term images this yields
        // "70.00", shown as " 70.00%".
        String w = df.format(((double) countpercentage / TermlyCount) * 100);
        Loger.i(tag, "半分比" + w);
        String str = StringUtils.getString(R.string.Encyclopedia_FishDetails_TrainingSchedule);
        w = " " + w + "%";
        SpannableStringBuilder builder = new SpannableStringBuilder(str + w);

        ForegroundColorSpan buleSpan = new ForegroundColorSpan(Color.parseColor("#5d98ed"));
        // Colors only the appended percentage, from the end of the label text to the end of the
        // builder.
        builder.setSpan(buleSpan, str.length(), builder.length(),  /* flag */ Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvComplete.setText(builder);

        String countStr = countpercentage + "/";
        SpannableStringBuilder countBuilder = new SpannableStringBuilder(countStr + TermlyCount + "(" + TermlyName + ")");
        ForegroundColorSpan buleSpanCountStr = new ForegroundColorSpan(Color.parseColor("#5d98ed"));
        // Colors the "2100/" prefix and leaves the term count and the bracketed term name
        // uncolored, as in "2100/3000(name)".
        countBuilder.setSpan(buleSpanCountStr, 0, countStr.length(), /* flag */ Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCompleteNum.setText(countBuilder);

        // The progress is set to the raw adjusted count, not the percentage.
        progressBar.setProgress(countpercentage);

        // Both states keep white text; only the enabled flag and the background change.
        if (countpercentage < M_COUNT) {
            testIQBnt.setEnabled(false);
            testIQBnt.setBackgroundResource(R.drawable.ic_update_pic_nor_bg);
            testIQBnt.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        } else {
            testIQBnt.setEnabled(true);
            testIQBnt.setBackgroundResource(R.drawable.ic_update_pic_bg);
            testIQBnt.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        }


    }

    @OnClick({R.id.testIQBnt, R.id.feedBnt})
    public void onViewClicked(View view) {
        // Returns early when ClickUtil.isFastClick reports false for this view's id.
        if (!ClickUtil.isFastClick(view.getId())) return;
        Intent intent;
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.testIQBnt:
                // The camera screen gets type 0, the "BOOLEAN" extra set to false and the fish's
                // Latin name.
                intent = new Intent(mActivity, CameraMainAct.class);
                intent.putExtra("type", 0);
                intent.putExtra("BOOLEAN", false);
                intent.putExtra("fishlatin", mFishDetail.getLatin());
                mActivity.startActivity(intent);
                break;
            case R.id.feedBnt:
                // Uses the same extras as the non-fish upload path in FishTopHoler: the Latin name
                // and the fish name in a bundle.
                intent = new Intent(mActivity, UpLoadFishImgAct.class);
                bundle.putString("fishlatin", mFishDetail.getLatin());
                bundle.putString("fish_name", mFishDetail.getFishName());
                intent.putExtras(bundle);

                mActivity.startActivity(intent);
                break;
        }
    }
}
