/*
 * Builds and switches the views of the fish-recognition screen. Three included panels under one
 * root (searching, result and no-data) are shown one at a time, and each add...View method hides
 * the other two. addViews inflates one result card per Latin name and looks each fish up in the
 * local fish database. It loads the fish's picture from a remote URL at a fixed width and appends
 * one extra no-data card at the end. Tapping a fish card opens that fish's detail screen.
 * stopTransAni cancels a view's running animation and hides the view shortly after.
 */
package com.selralix.abp.other.camera.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.selralix.R;
import com.selralix.abp.other.camera.act.MatchFishAct;
import com.selralix.abp.other.camera.view.SycleSearchView;
import com.selralix.abp.other.fishwiki.act.FishDetailAct;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.util.StringUtils;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class MatchFishUtils {

    //得到搜索页面View
    public static void addMatchSearchView(RelativeLayout mRootView){
        // Shows the searching panel, hides the result and no-data panels, and then sets up the
        // icon inside the searching panel.
        View rootSearchAll = mRootView.findViewById(R.id.matchSearchInc);
        rootSearchAll.setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.matchResultInc).setVisibility(View.GONE);
        mRootView.findViewById(R.id.matchNoDataInc).setVisibility(View.GONE);
        SycleSearchView chazhaoIv = rootSearchAll.findViewById(R.id.chazhaoIv);
        LinearLayout rootLin = rootSearchAll.findViewById(R.id.rootLin);
        // Gives the search view its icon before startsycle is called on it.
        chazhaoIv.setImgRes(R.drawable.ic_chazhao);
        chazhaoIv.startsycle();

        // After a 400 ms delay, the inner row's layout width is set to the screen width reported
        // by DensityUtils.
        rootLin.postDelayed(() -> rootLin.getLayoutParams().width= DensityUtils.getScreenW(mRootView.getContext()), 400);
    }

    //得到搜索无数据带按钮页面
    public static void addMatchNodataView(RelativeLayout mRootView){
        // Shows only the no-data panel, hiding the result and searching panels.
        View rootResult = mRootView.findViewById(R.id.matchResultInc);
        rootResult.setVisibility(View.GONE);

        View rootSearchAll = mRootView.findViewById(R.id.matchSearchInc);
        rootSearchAll.setVisibility(View.GONE);

        View nodataView = mRootView.findViewById(R.id.matchNoDataInc);
        nodataView.setVisibility(View.VISIBLE);

        Button fishButon = nodataView.findViewById(R.id.fishButon);
        LinearLayout rootLin = nodataView.findViewById(R.id.rootLin);
        rootLin.postDelayed(() -> rootLin.getLayoutParams().width=DensityUtils.getScreenW(mRootView.getContext()), 400);
        // The button finishes the host screen; the cast requires the root view's context to be an
        // Activity, otherwise a click throws ClassCastException.
        fishButon.setOnClickListener(v -> ((Activity)mRootView.getContext()).finish());
    }


    //得到搜索结果页面
    public static void addMatchResultView(RelativeLayout mRootView){
        // Shows only the result panel; unlike the other two panel switchers, it changes no sizes
        // and sets no listeners.
        View rootNodata = mRootView.findViewById(R.id.matchNoDataInc);
        rootNodata.setVisibility(View.GONE);

        View rootSearchAll = mRootView.findViewById(R.id.matchSearchInc);
        rootSearchAll.setVisibility(View.GONE);

        View rootResult = mRootView.findViewById(R.id.matchResultInc);
        rootResult.setVisibility(View.VISIBLE);
    }


    /**
     * A null view is ignored.
     */
    public static void stopTransAni(View mTransView){
        if(mTransView == null)
            return;
        // getAnimation returns only an animation started with startAnimation or setAnimation;
        // property animators are not reached here.
        Animation mTransAni = mTransView.getAnimation();
        if(mTransAni != null)
            mTransAni.cancel();
        // The view is hidden 200 ms after the cancel, not at once.
        mTransView.postDelayed(() -> mTransView.setVisibility(View.GONE), 200);
    }


    /**
     * Appends to the caller's views and mFishList. For n Latin names it adds n+1 views but only n
     * fish, so views index i matches mFishList index i for each i below n, and the last view has
     * no fish. Example: names ["a","b"] add 3 views and 2 fish.
     */
    public static void addViews(ArrayList<View> views, MatchFishAct mActivity, List<String> latinlist, List<Fish> mFishList) {
        for (int i = 0; i < latinlist.size() + 1; i++) {//默认多循环一个view, 为了加显示没有内容的页面
            if (i < latinlist.size()) {
                String latin = latinlist.get(i);
                // Looks up each Latin name in the local fish database; the returned fish gives the
                // name used in the image URL and for the detail screen.
                Fish fish = FishDBHelper.getInstance().queryFishByLatin(latin);
                View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_result_item, null);
                // Display width in pixels from the dp_200 dimension; the height is derived later
                // from the loaded picture's aspect ratio.
                int imageWidth = (int) mActivity.getResources().getDimension(R.dimen.dp_200);
                final RelativeLayout rootRel = view.findViewById(R.id.rootRel);
                ImageView ivDraweeView = (ImageView) view.findViewById(R.id.ivDraweeView);
                TextView tvLookMorePic = (TextView) view.findViewById(R.id.tvLookMorePic);
                // The fish's Latin name passes through StringUtils.toHtml and then fills the %1$s
                // slot of the image URL pattern.
                String client_latin = StringUtils.toHtml(fish.getLatin());
                String imageUrl = String.format("http://images.example/fish/300/%1$s.png", client_latin);
                Glide.with(ivDraweeView)
                        .load(imageUrl)
                        .timeout(30000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false lets Glide go on to show the error drawable.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Intrinsic size of the loaded drawable; a drawable without one
                                // reports -1, which the positive-size check below skips.
                                int tmpWidth = resource.getIntrinsicWidth();
                                int tmpHeight = resource.getIntrinsicHeight();

                                ViewGroup.LayoutParams layoutParams = ivDraweeView.getLayoutParams();
                                if (tmpWidth > 0 && tmpHeight > 0 && layoutParams != null) {
                                    if (imageWidth > 0) {
                                        layoutParams.width = imageWidth;
                                        // Keeps the aspect ratio at the fixed width: with
                                        // imageWidth 600 and a 300x200 picture, height = round(600
                                        // * 200 / 300) = 400; the float math avoids truncating
                                        // before rounding.
                                        layoutParams.height = Math.round((float) imageWidth * tmpHeight
                                                / tmpWidth);
                                    }
                                    ivDraweeView.setLayoutParams(layoutParams);
                                }
                                // Returning false lets Glide still put the drawable into the
                                // ImageView itself.
                                return false;
                            }
                        })
                        .into(ivDraweeView);
                // Both the "more pictures" text and the whole card open the detail screen of the
                // fish on this card.
                tvLookMorePic.setOnClickListener(v -> {
                    gotoAc(mActivity, fish);
                });
                rootRel.setOnClickListener(v -> {
                    gotoAc(mActivity, fish);
                });

                // View and fish are added together so their indices stay aligned.
                views.add(view);
                mFishList.add(fish);
            } else {
                // Extra final card: the same layout with the more-pictures text hidden and a local
                // no-data drawable instead of a fish picture; it gets no click listener and no
                // fish entry.
                View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_result_item, null);
                int imageWidth = (int) mActivity.getResources().getDimension(R.dimen.dp_200);
                ImageView ivDraweeView = (ImageView) view.findViewById(R.id.ivDraweeView);
                TextView tvLookMorePic = (TextView) view.findViewById(R.id.tvLookMorePic);
                tvLookMorePic.setVisibility(View.GONE);
                Glide.with(ivDraweeView)
                        .load(R.drawable.ic_result_nodata)
                        .timeout(30000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Same aspect-ratio sizing as the fish cards, applied to the
                                // no-data drawable.
                                int tmpWidth = resource.getIntrinsicWidth();
                                int tmpHeight = resource.getIntrinsicHeight();

                                ViewGroup.LayoutParams layoutParams = ivDraweeView.getLayoutParams();
                                if (tmpWidth > 0 && tmpHeight > 0 && layoutParams != null) {
                                    if (imageWidth > 0) {
                                        layoutParams.width = imageWidth;
                                        layoutParams.height = Math.round((float) imageWidth * tmpHeight
                                                / tmpWidth);
                                    }
                                    ivDraweeView.setLayoutParams(layoutParams);
                                }
                                return false;
                            }
                        })
                        .into(ivDraweeView);
                // Only the view is added, which leaves views one longer than mFishList.
                views.add(view);
            }
        }
    }

    //跳转鱼详情
    public static void gotoAc(MatchFishAct mActivity, Fish fish) {
        // Opens the detail screen keyed by the fish's Latin name.
        FishDetailAct.start(mActivity, fish.getLatin());
    }

}
