/*
 * Binds each StoriesBean into one answer row of a list. A row shows the avatar, name, like and
 * review counts, date, the joined text parts and up to three images. One image gets a
 * height-capped full-width view; two or three share a row of thumbnails. Image URLs get a default
 * host prefix when they are relative, plus a resize and webp query. Taps on the avatar, like icon
 * and review icon open the author's page, send the like through StoriesUtils, or open answer
 * details for the question held in sid.
 */
package com.selralix.abp.news.interlocution.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.tools.ScreenUtils;
import com.selralix.R;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.interlocution.act.AnswerDatailsAct;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.util.StoriesUtils;
import com.selralix.util.DateUtils;
import com.selralix.util.Global;
import com.selralix.util.ImageSizeUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.widget.textview.MySpannableShowAllTextView;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class QuestionDetailsAdapter extends BaseQuickAdapter<StoriesBean, BaseViewHolder> {
    Activity activity;
    /**
     * Question id, passed unchanged as "id" to the answer-details screen from every row.
     */
    String sid = "";
    int h, radius, whidth;
    /**
     * Pixel cap for the single-image height: 200dp, for example 600 px at density 3.
     */
    private final int dp200;

    public QuestionDetailsAdapter(List<StoriesBean> titles, Activity _activity, String sid) {
        super(R.layout.question_details_list_item, titles);
        activity = _activity;
        this.sid = sid;
        h = DensityUtils.dip2px(activity, 200);
        radius = DensityUtils.dip2px(activity, 5);
        dp200 = DensityUtils.dip2px(activity, 200);
        // Width handed to the content text view: screen width minus 30dp, for example 1080 - 90 =
        // 990 px at density 3.
        whidth = ScreenUtils.getScreenWidth(_activity) - ScreenUtils.dip2px(_activity, 30);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, StoriesBean storiesBean) {
        // Registered through BaseQuickAdapter, so taps on the text reach the adapter's item-child
        // click listener instead of being handled in this method.
        baseViewHolder.addOnClickListener(R.id.content);

        ImageView ivAvatar = baseViewHolder.getView(R.id.ivAvatar);
        if (!StringUtils.isStringNull(storiesBean.getAvatar())) {
            Utility.showVip(baseViewHolder.getView(R.id.ivVip), storiesBean.getAvatar());
            String url = "";
            if (!TextUtils.isEmpty(storiesBean.getAvatar())) {
                // A relative avatar path (no "http") gets the default host in front; an absolute
                // URL is used as it is.
                url = storiesBean.getAvatar().trim().contains("http") ? "" : "http://p.images.example/";
                // Uses "&" when the path already has a query, else "?". For example "u/1.jpg" ends
                // as "u/1.jpg?x-oss-process=image/resize,m_fill,w_80,h_80/format,webp", while
                // "u/1.jpg?v=2" gets "&" before the parameter.
                String imageUrl = storiesBean.getAvatar().contains("?") ? "&" : "?";
                url = url + storiesBean.getAvatar().trim() + imageUrl + "x-oss-process=image/resize,m_fill,w_80,h_80/format,webp";
            }
            Glide.with(ivAvatar).load(url)
                    .timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(ivAvatar);
        } else {
            // Without an avatar the VIP badge is hidden and the bundled default avatar is loaded.
            baseViewHolder.setVisible(R.id.ivVip, false);
            Glide.with(ivAvatar).load(R.drawable.default_account)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(ivAvatar);
        }
        baseViewHolder.setText(R.id.tvName, storiesBean.getNickname());
        // The counts are concatenated with "" so a string reaches setText and the int overload,
        // which takes a string resource id, is not used.
        baseViewHolder.setText(R.id.ivLikeNum, storiesBean.getZanCount() + "");
        baseViewHolder.setText(R.id.ivReviewNum, storiesBean.getReviewCount() + "");
        baseViewHolder.setText(R.id.tvTime, DateUtils.formatDateToYyyyMmDd(storiesBean.getCreatetime()));

        MySpannableShowAllTextView contents = baseViewHolder.getView(R.id.content);
        // An empty joined text hides the content view for this row.
        String str = getStr(storiesBean.getContent());
        if (!StringUtils.isStringNull(str)) {
            // Width and line limit are set before the text is handed over.
            contents.initWidth(whidth);
            contents.setMaxLines(8);
            contents.setCloseText(str);
            baseViewHolder.setVisible(R.id.content, true);
        } else {
            baseViewHolder.setVisible(R.id.content, false);
        }
        ImageView ivLike = baseViewHolder.getView(R.id.ivLike);
        // A flag of 0 shows the unliked icon; any other value shows the liked one.
        ivLike.setImageResource(storiesBean.getIsZaned() == 0 ? R.drawable.public_unlike : R.drawable.public_like);
        // Rows are recycled, so both image areas are hidden on every bind and the matching branch
        // shows one again; with no images both stay hidden.
        baseViewHolder.setVisible(R.id.image1, false);
        baseViewHolder.setVisible(R.id.llThreeImage, false);
        ImageView ivImg1 = baseViewHolder.getView(R.id.ivThreeImage1);
        ImageView ivImg2 = baseViewHolder.getView(R.id.ivThreeImage2);
        ImageView ivImg3 = baseViewHolder.getView(R.id.ivThreeImage3);
        // A null or empty image list leaves size at 0.
        int size = 0;
        if (storiesBean.getImages() != null && storiesBean.getImages().size() > 0)
            size = storiesBean.getImages().size();
        if (size == 1) {
            baseViewHolder.setVisible(R.id.image1, true);
            ImageView iviamge1 = baseViewHolder.getView(R.id.image1);

            ViewGroup.LayoutParams layoutParams = iviamge1.getLayoutParams();
            // Height follows the original aspect ratio, capped at dp200. For example 1080x720
            // gives scale 1.5; with screen width 1080 that is 720, limited to 600 when dp200 is
            // 600.
            int[] wh = ImageSizeUtil.getOriginalDimensions(storiesBean.getImages().get(0));
            float scale = (1.0f * wh[0] / wh[1]);
            layoutParams.height = Math.min((int) (Global.screenWidth / scale), dp200);
            iviamge1.setLayoutParams(layoutParams);

            String url = "";
            if (!TextUtils.isEmpty(storiesBean.getImages().get(0))) {
                String headUrl = storiesBean.getImages().get(0).trim().contains("http") ? "" : "http://p.images.example/";
                String imageUrl = storiesBean.getImages().get(0).contains("?") ? "&" : "?";
                int imageh = layoutParams.height;
                String str2 = "";
                // The resize asks for the screen width, not the view height; the segment is only
                // added when the computed height is positive.
                if (imageh > 0) {
                    str2 = "/resize,w_" + Global.screenWidth;
                }
                url = headUrl + storiesBean.getImages().get(0).trim() + imageUrl + "x-oss-process=image" + str2 + "/format,webp";
            }
            Glide.with(iviamge1).load(url)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(iviamge1);
        } else if (size == 2) {
            baseViewHolder.setVisible(R.id.llThreeImage, true);
            // INVISIBLE keeps the third cell's space in the row instead of collapsing it.
            ivImg3.setVisibility(View.INVISIBLE);

            String url1 = "";
            // An empty entry gives an empty URL, which is passed to Glide as it is.
            if (TextUtils.isEmpty(storiesBean.getImages().get(0))) {
                url1 = "";
            } else {
                String headUrl = storiesBean.getImages().get(0).trim().contains("http") ? "" : "http://p.images.example/";
                String imageUrl = storiesBean.getImages().get(0).contains("?") ? "&" : "?";
                // Thumbnails ask for a third of the screen width, for example 1080 / 3 =
                // "/resize,w_360". A result of 0 leaves the resize segment out.
                int imagew = Global.screenWidth / 3;
                String str2 = "";
                if (imagew > 0) {
                    str2 = "/resize,w_" + Global.screenWidth / 3;
                }
                url1 = headUrl + storiesBean.getImages().get(0).trim() + imageUrl + "x-oss-process=image" + str2 + "/format,webp";
            }
            String url2 = "";
            if (TextUtils.isEmpty(storiesBean.getImages().get(1))) {
                url2 = "";
            } else {
                String headUrl = storiesBean.getImages().get(1).trim().contains("http") ? "" : "http://p.images.example/";
                String imageUrl = storiesBean.getImages().get(1).contains("?") ? "&" : "?";
                int imagew = Global.screenWidth / 3;
                String str2 = "";
                if (imagew > 0) {
                    str2 = "/resize,w_" + Global.screenWidth / 3;
                }
                url2 = headUrl + storiesBean.getImages().get(1).trim() + imageUrl + "x-oss-process=image" + str2 + "/format,webp";
            }

            Glide.with(ivImg1).load(url1)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(ivImg1);
            Glide.with(ivImg2).load(url2)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(ivImg2);
        } else if (size >= 3) {
            // Four or more images still show only the first three.
            baseViewHolder.setVisible(R.id.llThreeImage, true);
            // Set visible again because a recycled row may have hidden it in the two-image case.
            ivImg3.setVisibility(View.VISIBLE);

            String url1 = "";
            if (TextUtils.isEmpty(storiesBean.getImages().get(0))) {
                url1 = "";
            } else {
                String headUrl = storiesBean.getImages().get(0).trim().contains("http") ? "" : "http://p.images.example/";
                String imageUrl = storiesBean.getImages().get(0).contains("?") ? "&" : "?";

                int imagew = Global.screenWidth / 3;
                String str2 = "";
                if (imagew > 0) {
                    str2 = "/resize,w_" + Global.screenWidth / 3;
                }
                url1 = headUrl + storiesBean.getImages().get(0).trim() + imageUrl + "x-oss-process=image" + str2 + "/format,webp";
            }
            String url2 = "";
            if (TextUtils.isEmpty(storiesBean.getImages().get(1))) {
                url2 = "";
            } else {
                String headUrl = storiesBean.getImages().get(1).trim().contains("http") ? "" : "http://p.images.example/";
                String imageUrl = storiesBean.getImages().get(1).contains("?") ? "&" : "?";
                int imagew = Global.screenWidth / 3;
                String str2 = "";
                if (imagew > 0) {
                    str2 = "/resize,w_" + Global.screenWidth / 3;
                }
                url2 = headUrl + storiesBean.getImages().get(1).trim() + imageUrl + "x-oss-process=image" + str2 + "/format,webp";
            }
            String url3 = "";
            if (TextUtils.isEmpty(storiesBean.getImages().get(2))) {
                url3 = "";
            } else {
                String headUrl = storiesBean.getImages().get(2).trim().contains("http") ? "" : "http://p.images.example/";
                String imageUrl = storiesBean.getImages().get(2).contains("?") ? "&" : "?";
                int imagew = Global.screenWidth / 3;
                String str2 = "";
                if (imagew > 0) {
                    str2 = "/resize,w_" + Global.screenWidth / 3;
                }
                url3 = headUrl + storiesBean.getImages().get(2).trim() + imageUrl + "x-oss-process=image" + str2 + "/format,webp";
            }
            Glide.with(ivImg1).load(url1)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(ivImg1);
            Glide.with(ivImg2).load(url2)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(ivImg2);
            Glide.with(ivImg3).load(url3)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(ivImg3);
        }

        // Listeners are reset on every bind so they capture this row's bean rather than a recycled
        // one.
        ivAvatar.setOnClickListener(
                v -> goToPersonalPage(storiesBean.getUserno() + ""));
        ivLike.setOnClickListener(
                v -> zanClick(v, baseViewHolder, storiesBean));

        // Opens answer details with the question id, this answer's id and a flag set to show the
        // reviews.
        baseViewHolder.getView(R.id.ivReview).setOnClickListener(v -> {
            Intent intent = new Intent(activity, AnswerDatailsAct.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", sid);
            bundle.putString("AnswerId", storiesBean.getStoriesid());
            bundle.putBoolean("IS_SHOW_REVIEW", true);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        });
    }

    /**
     * Concatenates, without separators, the text of parts whose type is "t" and whose text is not
     * null-like. Returns "" for a null or empty list.
     */
    public String getStr(List<StoriesBean.ContentBean> list) {
        StringBuilder stringBuilder = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (int c = 0; c < list.size(); c++) {
                if (list.get(c).getType().equals("t") && !StringUtils
                        .isStringNull(list.get(c).getText()))
                    stringBuilder.append(list.get(c).getText());
            }
        }
        return stringBuilder.toString();
    }


    /**
     * Accepts a null view and then finds the like icon in the holder. Hands the answer id, its
     * current liked flag and the icon to StoriesUtils.zanStories.
     */
    public void zanClick(View v, BaseViewHolder helper, StoriesBean storiesBean) {
        ImageView ivLike;
        if (v != null)
            ivLike = (ImageView) v;
        else
            ivLike = helper.getView(R.id.ivLike);
        StoriesUtils.zanStories(storiesBean.getStoriesid(), storiesBean.getIsZaned(), ivLike);
    }


    /**
     * Opens the personal page, passing the user number as the "id" extra.
     */
    private void goToPersonalPage(String uno) {
        Intent intent = new Intent(activity, CenterAct.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", uno);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


}
