/*
 * Binds the rows of a stories feed onto BaseViewHolder views and wires their clicks: recommended
 * users, nearby places and shops, ads, long videos, column covers, questions and answers. The
 * owning list adapter calls one convert method per row type, passing the holder and the row's
 * StoriesBean. Each method resets or fills views, loads images with Glide and starts the matching
 * activity when tapped. The three horizontal sub-lists each keep one nested adapter in this
 * object, built on the first bind and refreshed with setNewData afterwards. Every click handler
 * written here first applies a login gate: on the HomeRecommend page with an empty access token it
 * opens the login screen and drops the click.
 */
package com.selralix.abp.news.main.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.danikula.videocache.HttpProxyCacheServer;
import com.selralix.R;
import com.selralix.abp.find.areaquery.act.NewAreaHomeAct;
import com.selralix.abp.find.areaquery.model.AreaNearHomeBean;
import com.selralix.abp.find.fishfield.act.FishFieldMainActivity;
import com.selralix.abp.find.merchant.act.MerchantMainAct;
import com.selralix.abp.my.main.MyModule;
import com.selralix.abp.my.merchants.shopRelated.act.ShopInfoActivity;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.interlocution.act.AnswerDatailsAct;
import com.selralix.abp.news.interlocution.act.QuestionDetailsAct;
import com.selralix.abp.news.main.act.TalentListAct;
import com.selralix.abp.news.main.adapter.NearbyPlaceAdapter;
import com.selralix.abp.news.main.adapter.NearbyShopAdapter;
import com.selralix.abp.news.main.adapter.RecommendAdapter;
import com.selralix.abp.news.main.adapter.StoriesAdapterList;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.news.main.view.AdTextView;
import com.selralix.library.ad.util.GotoAdDetails;
import com.selralix.main.MyApplication;
import com.selralix.preferences.MyPreferences;
import com.selralix.share.ShareMoreUtil;
import com.selralix.util.ClickUtil;
import com.selralix.util.Global;
import com.selralix.util.ImageSizeUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.video.VideoUtil;
import com.fenvirio.act.LoginHomeActivity;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class StoriesConvertUtil {

    /**
     * Page configuration. Its getShowPage() value drives the login gate in the click handlers and
     * is handed to ad video players.
     */
    private final StoriesConfig mStoriesConfig;
    /**
     * Owning list adapter. It is used to drop the whole recommend row once its nested list
     * empties, and to pass the full data list when a column cover is tapped.
     */
    private final StoriesAdapterList mStoriesAdapterList;
    /**
     * mContext and mActivity both hold the same Activity given to the constructor. The
     * Context-typed field is used for intents; the Activity-typed one is used for GotoAdDetails.
     */
    private final Context mContext;
    private final Activity mActivity;
    /**
     * Fixed pixel height for long-video players: a 16:9 frame at full screen width.
     */
    private final int vpHeight;
    /**
     * Pixel cap for the height of a single image in question and answer rows.
     */
    private final int dp200;
    public StoriesConvertUtil(StoriesAdapterList pStoriesAdapterList, Activity context, StoriesConfig storiesConfig){
        mStoriesConfig = storiesConfig;
        mStoriesAdapterList = pStoriesAdapterList;
        mContext = context;
        mActivity = context;

        // Worked example: with screenWidth 1080, 16 / 9f is about 1.7778, so 1080 / 1.7778 =
        // 607.5, which truncates to 607. The float literal matters, because integer 16 / 9 is 1
        // and would make the height equal to the width.
        vpHeight = (int) (Global.screenWidth / (16 / 9f));
        // 200 dp converted to pixels for the current screen density, so the cap scales with the
        // device.
        dp200 = DensityUtils.dip2px(context, 200);
    }


    //推荐达人
    private RecommendAdapter recommendAdapter;

    public void convertRecommend(BaseViewHolder helper, StoriesBean item) {
        // First bind only: find the RecyclerView, build the adapter and attach the listeners.
        // Later binds only swap the data, so the tvShowAll listener below is never rebound and the
        // RecyclerView stays the one from the first holder.
        if(recommendAdapter == null){
            RecyclerView mRvRecommend = helper.getView(R.id.rvRecommend);
            recommendAdapter = new RecommendAdapter(item.getRecommend());
            recommendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                    // Login gate: on the HomeRecommend page an empty token sends the user to the
                    // login screen and ends the click here.
                    String token = MyPreferences.getAccessToken();
                    if(mStoriesConfig.getShowPage()==StoriesConfig.ShowPage.HomeRecommend
                            && TextUtils.isEmpty(token)){
                        LoginHomeActivity.start(view.getContext());
                        return;
                    }
                    // The click goes on only when ClickUtil.isFastClick returns true for this view
                    // id; otherwise the tap is ignored.
                    if (ClickUtil.isFastClick(view.getId())) {
                        // The bean is read once before branching so that the asynchronous
                        // callbacks below keep a reference to the same object.
                        final StoriesBean.RecommendBean recommendBean = recommendAdapter.getData().get(position);
                        // Avatar and name taps do the same thing: they open the user's center page
                        // with the user number as a String under "id".
                        if (R.id.rlAvatar == view.getId()) {
                            long userno = recommendAdapter.getData().get(position).getUserno();
                            Intent intent = new Intent(mContext, CenterAct.class);
                            Bundle bundle6 = new Bundle();
                            bundle6.putString("id", String.valueOf(userno));
                            intent.putExtras(bundle6);
                            mContext.startActivity(intent);

                        } else if (R.id.tvName == view.getId()) {
                            long userno = recommendAdapter.getData().get(position).getUserno();
                            Intent intent = new Intent(mContext, CenterAct.class);
                            Bundle bundle6 = new Bundle();
                            bundle6.putString("id", String.valueOf(userno));
                            intent.putExtras(bundle6);
                            mContext.startActivity(intent);

                        }else if(R.id.btClose == view.getId()){
                            // Asks the server to drop this suggestion. The row is removed only in
                            // onSuccess; a failure leaves the list unchanged.
                            StoriesModule.getInstance().deleteRecommend(recommendBean.getUserno(), new StoriesModule.DeleteRecommendCallBack() {
                                @Override
                                public void onSuccess() {
                                    removeItem(position);
                                }

                                @Override
                                public void onFail() {

                                }
                            });

                        }else if(R.id.btSubscribe == view.getId()){
                            //关注
                            if(recommendBean.getIsSubscribe()!=1) {
                                // Follow requests go out only for users whose isSubscribe is not
                                // 1, so an already-followed card does nothing on tap.
                                MyModule.getInstance().subscribeUser(recommendBean.getUserno(), new MyModule.SubscribeUserCallBack() {
                                    @Override
                                    public void onSubscribeSuccess() {
                                        // Marks the bean as followed and redraws before dropping
                                        // the card from the suggestions. The position used is the
                                        // one captured at click time.
                                        recommendBean.setIsSubscribe(1);
                                        recommendAdapter.notifyDataSetChanged();

                                        removeItem(position);

                                    }


                                    @Override
                                    public void onCancelSuccess() {

                                    }

                                    @Override
                                    public void onFail() {

                                    }
                                });
                            }
                        }


                    }



                }

                //关注成功或删除隐藏
                private void removeItem(int position) {
                    recommendAdapter.remove(position);
                    if(recommendAdapter.getData().isEmpty()){
                        mStoriesAdapterList.removeRecommendItem();
                    }
                }
            });

            // Horizontal layout manager, so the suggestions scroll sideways inside the vertical
            // feed.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRvRecommend.setLayoutManager(linearLayoutManager);
            mRvRecommend.setAdapter(recommendAdapter);

            // "Show all" opens the talent list after the login gate and the ClickUtil check. It is
            // set only on the first bind.
            helper.getView(R.id.tvShowAll).setOnClickListener(v -> {
                String token = MyPreferences.getAccessToken();
                if(mStoriesConfig.getShowPage()==StoriesConfig.ShowPage.HomeRecommend
                        && TextUtils.isEmpty(token)){
                    LoginHomeActivity.start(v.getContext());
                    return;
                }
                if (ClickUtil.isFastClick(v.getId())){
                    Intent intent = new Intent(mContext, TalentListAct.class);
                    mContext.startActivity(intent);
                }
            });
        }else{
            // Later binds reuse the cached adapter and replace its data with this item's recommend
            // list.
            recommendAdapter.setNewData(item.getRecommend());
        }


    }


    //附近的地方
    private NearbyPlaceAdapter nearbyPlaceAdapter;

    /**
     * Binds the nearby-places strip with the same one-time adapter setup as convertRecommend.
     * Unlike that method, tvMore is rebound on every call, so it always captures the current
     * item's hasc.
     */
    public void convertNearbyPlace(BaseViewHolder helper, final StoriesBean item) {

        if(nearbyPlaceAdapter == null){
            RecyclerView mRvNearby = helper.getView(R.id.rvNearbyPlace);

            nearbyPlaceAdapter = new NearbyPlaceAdapter(item.getNearbyPlace());
            nearbyPlaceAdapter.setOnItemClickListener((adapter, view, position) -> {
                String token = MyPreferences.getAccessToken();
                if(mStoriesConfig.getShowPage()==StoriesConfig.ShowPage.HomeRecommend
                        && TextUtils.isEmpty(token)){
                    LoginHomeActivity.start(view.getContext());
                    return;
                }
                if (ClickUtil.isFastClick(view.getId())){
                    // Reads the place from the adapter's current data at the tapped position, so
                    // taps follow any later setNewData.
                    AreaNearHomeBean.NearbyPlace nearbyPlace = nearbyPlaceAdapter.getData().get(position);
                    Intent intent = new Intent(mContext, NewAreaHomeAct.class);
                    // Extras for the area page: type is the literal "place", "id" carries the
                    // place's hasc and "string" carries its numeric id as text.
                    intent.putExtra("type", "place");
                    intent.putExtra("id", nearbyPlace.getHasc());
                    intent.putExtra("string",String.valueOf(nearbyPlace.getId()) );
                    mContext.startActivity(intent);
                }
            });
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRvNearby.setLayoutManager(linearLayoutManager);
            mRvNearby.setAdapter(nearbyPlaceAdapter);
        }else{
            // Reuses the adapter built on the first bind; only the list contents change.
            nearbyPlaceAdapter.setNewData(item.getNearbyPlace());
        }

        // "More" opens the fish-field main page, passing this feed item's hasc under "id".
        helper.getView(R.id.tvMore).setOnClickListener(v -> {
            String token = MyPreferences.getAccessToken();
            if(mStoriesConfig.getShowPage()==StoriesConfig.ShowPage.HomeRecommend
                    && TextUtils.isEmpty(token)){
                LoginHomeActivity.start(v.getContext());
                return;
            }
            if (ClickUtil.isFastClick(v.getId())){
                Intent intent = new Intent(mContext, FishFieldMainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", item.getHasc());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    //附近的商家
    private NearbyShopAdapter nearbyShopAdapter;

    /**
     * Binds the nearby-shops strip. The structure matches convertNearbyPlace: one cached adapter,
     * plus a tvMore listener rebound on each call.
     */
    public void convertNearbyShop(BaseViewHolder helper, final StoriesBean item) {
        if(nearbyShopAdapter == null){
            RecyclerView mRvNearby = helper.getView(R.id.rvNearbyShop);

            nearbyShopAdapter = new NearbyShopAdapter(item.getNearbyShop());
            nearbyShopAdapter.setOnItemClickListener((adapter, view, position) -> {
                String token = MyPreferences.getAccessToken();
                if(mStoriesConfig.getShowPage()==StoriesConfig.ShowPage.HomeRecommend
                        && TextUtils.isEmpty(token)){
                    LoginHomeActivity.start(view.getContext());
                    return;
                }
                if (ClickUtil.isFastClick(view.getId())){
                    AreaNearHomeBean.NearbyShop nearbyShop = nearbyShopAdapter.getData().get(position);
                    Intent intent = new Intent(mContext, ShopInfoActivity.class);
                    Bundle bundle = new Bundle();
                    // The shop page receives the owner's user number as a String under "id" and
                    // the shop number as a long under "ShopNo".
                    bundle.putString("id", String.valueOf(nearbyShop.getUserno()));
                    bundle.putLong("ShopNo",nearbyShop.getShopno());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRvNearby.setLayoutManager(linearLayoutManager);
            mRvNearby.setAdapter(nearbyShopAdapter);
        }else{
            nearbyShopAdapter.setNewData(item.getNearbyShop());
        }
        helper.getView(R.id.tvMore).setOnClickListener(v -> {
            String token = MyPreferences.getAccessToken();
            if(mStoriesConfig.getShowPage()==StoriesConfig.ShowPage.HomeRecommend
                    && TextUtils.isEmpty(token)){
                LoginHomeActivity.start(v.getContext());
                return;
            }
            if (ClickUtil.isFastClick(v.getId())){
                // "More" here opens the merchant main page with the item's hasc, while the places
                // strip opens the fish-field page.
                Intent intent = new Intent(mContext, MerchantMainAct.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", item.getHasc());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    //广告
    public void convertAd(BaseViewHolder helper, StoriesBean item) {
        // Without an ad bean the method returns before touching any view, so a recycled holder
        // keeps whatever it showed before.
        final StoriesBean.StoriesAdBean mStoriesAd = item.getStoriesAd();
        if(mStoriesAd == null)
            return;
        // "i" shows the image view and hides the video player, "v" does the reverse, and any other
        // value hides the image.
        String type = mStoriesAd.getType();//i图片,v视频
        if(type.equals("i")){
            helper.setVisible(R.id.ivImage,true)
                    .setVisible(R.id.vpVideo,false);
            ImageView ivImage = helper.getView(R.id.ivImage);
            String url = mStoriesAd.getUrl();
            if (!StringUtils.isStringNull(url)) {

                // Sizes the image to full screen width while keeping its aspect ratio. For
                // example, 1200 by 800 gives a ratio of 1.5, so on a 1080 px screen the height is
                // 720, then capped at IMAGE_OR_VIDEO_MAX_HEIGHT.
                int[] ints = ImageSizeUtil.getOriginalDimensions(url);

                float screenRatio = ints[0] * 1.0f / ints[1];

                int imageShowHeight = (int) (Global.screenWidth / screenRatio);

                ViewGroup.LayoutParams layoutParams = ivImage.getLayoutParams();
                layoutParams.height = Math.min(imageShowHeight, StoriesAdapterList.IMAGE_OR_VIDEO_MAX_HEIGHT);

                ivImage.setLayoutParams(layoutParams);

                // Builds the image request URL. A path without "http" gets the fixed host prefix,
                // and the query starts with "?" or "&" depending on whether one already exists.
                // For "a/b.jpg" on a 1080 px screen the result ends in
                // "a/b.jpg?x-oss-process=image/resize,w_1080/format,webp". The resize step is left
                // out when screenWidth is not positive.
                RequestBuilder<Drawable> s = Glide.with(ivImage).load(!TextUtils.isEmpty(url) ? (url.trim().contains("http")?"":"http://p.images.example/") + url.trim() + (url.contains("?") ? "&" : "?") + "x-oss-process=image" + (Global.screenWidth > 0 ? "/resize,w_" + Global.screenWidth : "") + "/format,webp"
                        : "")
                        .timeout(30000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no);

                s.into(ivImage);
            } else {
                // With no URL, the placeholder drawable is loaded directly, so a recycled holder
                // does not keep an old ad image.
                RequestBuilder<Drawable> requestBuilder = Glide.with(ivImage).load(R.drawable.picture_no).timeout(30000);
                requestBuilder.placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(ivImage);
            }
        }else if(type.equals("v")){
            helper.setVisible(R.id.ivImage,false)
                    .setVisible(R.id.vpVideo,true);
            // Video ad. The player receives the current page, and its thumbnail is first reset to
            // the placeholder to clear any image from a recycled holder.
            JCVideoPlayerStories JCvp = helper.getView(R.id.vpVideo);
            JCvp.setShowPage(mStoriesConfig.getShowPage());
            ViewGroup.LayoutParams layoutParams = JCvp.getLayoutParams();
            RequestBuilder<Drawable> requestBuilder = Glide.with(JCvp.ivThumb).load(R.drawable.picture_no).timeout(30000);
            requestBuilder.placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(JCvp.ivThumb);

            // The player's tag is set to the ad's video id.
            JCvp.setTag(mStoriesAd.getVid());
            String thumb = mStoriesAd.getThumb();
            if (!StringUtils.isStringNull(thumb)) {
                RequestBuilder<Drawable> load = Glide.with(JCvp.ivThumb).load(!TextUtils.isEmpty(thumb) ? (thumb.trim().contains("http")?"":"http://p.images.example/") + thumb.trim() + (thumb.contains("?") ? "&" : "?") + "x-oss-process=image" + (Global.screenWidth > 0 ? "/resize,w_" + Global.screenWidth : "") + "/format,webp"
                        : "")
                        .timeout(30000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no);
                load.into(JCvp.ivThumb);

                // Same ratio sizing as the image branch, computed from the thumbnail's dimensions
                // and written into the player's existing layout params object.
                int[] ints = ImageSizeUtil.getOriginalDimensions(thumb);
                float screenRatio = ints[0] * 1.0f / ints[1];
                int imageShowHeight = (int) (Global.screenWidth / screenRatio);

                layoutParams.height = Math.min(imageShowHeight, StoriesAdapterList.IMAGE_OR_VIDEO_MAX_HEIGHT);
            }
        }else{
            helper.setVisible(R.id.ivImage,false)
                    .setVisible(R.id.vpLongVideo,false);
        }
        AdTextView tvTitle = helper.getView(R.id.tvTitle);
        String strTitle = mStoriesAd.getName();
        // A missing title is set to an empty string rather than skipped, so a recycled holder
        // never shows the previous ad's title.
        if (!StringUtils.isStringNull(strTitle)) {
            tvTitle.setText(strTitle);
        }else{
            tvTitle.setText("");
        }

        // The whole row opens the ad target after the login gate, with no ClickUtil check;
        // GotoAdDetails receives the href type, href, story id and story type.
        helper.itemView.setOnClickListener(v -> {
            String token = MyPreferences.getAccessToken();
            if(mStoriesConfig.getShowPage()==StoriesConfig.ShowPage.HomeRecommend
                    && TextUtils.isEmpty(token)){
                LoginHomeActivity.start(v.getContext());
                return;
            }
            GotoAdDetails.gotoAct(mStoriesAd.getHrefType(), mStoriesAd.getHref(), mStoriesAd.getStoriesId(), mStoriesAd.getStoriesType(), mActivity);
        });
    }

    //推荐模块中的广告
    public void convertAdRecommend(BaseViewHolder helper, StoriesBean item, BaseQuickAdapter adapter) {
        // Same media and title binding as convertAd, for ads inside the recommend list. Instead of
        // a whole-row click it has a close button that removes the row and a "go to see" button
        // that opens the ad.
        final StoriesBean.StoriesAdBean mStoriesAd = item.getStoriesAd();
        if(mStoriesAd == null)
            return;
        String type = mStoriesAd.getType();//i图片,v视频
        if(type.equals("i")){
            helper.setVisible(R.id.ivImage,true)
                    .setVisible(R.id.vpVideo,false);
            ImageView ivImage = helper.getView(R.id.ivImage);
            String url = mStoriesAd.getUrl();
            if (!StringUtils.isStringNull(url)) {

                int[] ints = ImageSizeUtil.getOriginalDimensions(url);

                float screenRatio = ints[0] * 1.0f / ints[1];

                int imageShowHeight = (int) (Global.screenWidth / screenRatio);

                ViewGroup.LayoutParams layoutParams = ivImage.getLayoutParams();
                layoutParams.height = Math.min(imageShowHeight, StoriesAdapterList.IMAGE_OR_VIDEO_MAX_HEIGHT);

                ivImage.setLayoutParams(layoutParams);

                RequestBuilder<Drawable> s = Glide.with(ivImage).load(!TextUtils.isEmpty(url) ? (url.trim().contains("http")?"":"http://p.images.example/") + url.trim() + (url.contains("?") ? "&" : "?") + "x-oss-process=image" + (Global.screenWidth > 0 ? "/resize,w_" + Global.screenWidth : "") + "/format,webp"
                        : "")
                        .timeout(30000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no);

                s.into(ivImage);
            } else {
                RequestBuilder<Drawable> requestBuilder = Glide.with(ivImage).load(R.drawable.picture_no).timeout(30000);
                requestBuilder.placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(ivImage);
            }
        }else if(type.equals("v")){
            helper.setVisible(R.id.ivImage,false)
                    .setVisible(R.id.vpVideo,true);
            JCVideoPlayerStories JCvp = helper.getView(R.id.vpVideo);
            JCvp.setShowPage(mStoriesConfig.getShowPage());
            ViewGroup.LayoutParams layoutParams = JCvp.getLayoutParams();
            RequestBuilder<Drawable> requestBuilder = Glide.with(JCvp.ivThumb).load(R.drawable.picture_no).timeout(30000);
            requestBuilder.placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(JCvp.ivThumb);

            JCvp.setTag(mStoriesAd.getVid());
            String thumb = mStoriesAd.getThumb();
            if (!StringUtils.isStringNull(thumb)) {
                RequestBuilder<Drawable> load = Glide.with(JCvp.ivThumb).load(!TextUtils.isEmpty(thumb) ? (thumb.trim().contains("http")?"":"http://p.images.example/") + thumb.trim() + (thumb.contains("?") ? "&" : "?") + "x-oss-process=image" + (Global.screenWidth > 0 ? "/resize,w_" + Global.screenWidth : "") + "/format,webp"
                        : "")
                        .timeout(30000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no);
                load.into(JCvp.ivThumb);

                int[] ints = ImageSizeUtil.getOriginalDimensions(thumb);
                float screenRatio = ints[0] * 1.0f / ints[1];
                int imageShowHeight = (int) (Global.screenWidth / screenRatio);

                layoutParams.height = Math.min(imageShowHeight, StoriesAdapterList.IMAGE_OR_VIDEO_MAX_HEIGHT);
            }
        }else{
            helper.setVisible(R.id.ivImage,false)
                    .setVisible(R.id.vpLongVideo,false);
        }
        // A plain TextView here, where convertAd uses AdTextView.
        TextView tvTitle = helper.getView(R.id.tvTitle);
        String strTitle = mStoriesAd.getName();
        if (!StringUtils.isStringNull(strTitle)) {
            tvTitle.setText(strTitle);
        }else{
            tvTitle.setText("");
        }
        (helper.getView(R.id.close)).setOnClickListener(v -> {
            String token = MyPreferences.getAccessToken();
            if(mStoriesConfig.getShowPage()==StoriesConfig.ShowPage.HomeRecommend
                    && TextUtils.isEmpty(token)){
                LoginHomeActivity.start(v.getContext());
                return;
            }
            // Removes the item from the given adapter's data and notifies removal at the holder's
            // position. It then marks the range from that position through the new data size as
            // changed, so the rows after it rebind with their shifted positions.
            adapter.getData().remove(item);
            adapter.notifyItemRemoved(helper.getAdapterPosition());
            adapter.notifyItemRangeChanged(helper.getAdapterPosition(),adapter.getData().size());

        });
        // Opens the ad target, using the same GotoAdDetails call as convertAd, after the login
        // gate.
        helper.getView(R.id.gotosee).setOnClickListener(v -> {
            String token = MyPreferences.getAccessToken();
            if(mStoriesConfig.getShowPage()==StoriesConfig.ShowPage.HomeRecommend
                    && TextUtils.isEmpty(token)){
                LoginHomeActivity.start(v.getContext());
                return;
            }
            GotoAdDetails.gotoAct(mStoriesAd.getHrefType(), mStoriesAd.getHref(), mStoriesAd.getStoriesId(), mStoriesAd.getStoriesType(), mActivity);
        });
    }


    //长视频
    public void convertLongVideo(final Activity context, final StoriesAdapterList adapter, final BaseViewHolder helper, final StoriesBean item, final StoriesConfig storiesConfig, ShareMoreUtil.CallBack mShareCallback) {
        // One StoriesClickListener built for this row is shared by the avatar, name, header, like,
        // comment and share views, so it sees the same holder, item and share callback for each.
        final StoriesClickListener  mStoriesClickListener = new StoriesClickListener(context,adapter,helper,item, storiesConfig, mShareCallback);
        // The sending indicator is always hidden for long-video rows.
        helper.setVisible(R.id.rlSending, false);

        JZVideoPlayerLongVideo vpLongVideo = helper.getView(R.id.vpLongVideo);

        // Resets the thumbnail to the placeholder before anything else, so a recycled player never
        // shows the previous video's frame.
        RequestBuilder<Drawable> load = Glide.with(vpLongVideo.thumbImageView).load(R.drawable.picture_no).timeout(30000);
        load.placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(vpLongVideo.thumbImageView);
        StoriesBean.VideosBean videosBean = item.getVideos();
        if(videosBean!=null){
            // The player is forced to the 16:9 height computed in the constructor, whatever size
            // the thumbnail has.
            vpLongVideo.getLayoutParams().height = vpHeight;
            String thumb = videosBean.getThumb();
            if (!StringUtils.isStringNull(thumb)) {
                RequestBuilder<Drawable> load1 = (Glide.with(vpLongVideo.thumbImageView).load(TextUtils.isEmpty(thumb) ? "" : (thumb.trim().contains("http")?"":"http://p.images.example/") + thumb.trim() + (thumb.contains("?") ? "&" : "?") + "x-oss-process=image" + (Global.screenWidth > 0 ? "/resize,w_" + Global.screenWidth : "") + "/format,webp"));
                load1.timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(vpLongVideo.thumbImageView);
            }
            long vid = videosBean.getVid();
            // Looks up a playable URL for the video id. When one exists it is routed through the
            // app's HttpProxyCacheServer, which gives the player a local proxy URL that caches the
            // stream.
            String url = VideoUtil.getInstance().getUrlByVid(vid);
            if(!StringUtils.isStringNull(url)){
                HttpProxyCacheServer proxy = MyApplication.getProxy(Global.CONTEXT);
                String proxyUrl = proxy.getProxyUrl(url);
                vpLongVideo.setUp(proxyUrl, 1, item);
            }else{
                // Without a URL the player is set up with null and given the video id instead.
                vpLongVideo.setUp(null, 1, item);
                vpLongVideo.setVid(vid);
            }
        }else{
            // Rows without a video bean call JZVideoPlayer.releaseAllVideos(), which is static and
            // acts on every player, not just this row's.
            JZVideoPlayer.releaseAllVideos();
        }

        // A row counts as a shop post exactly when it carries shop info; this flag picks the logo
        // or the user avatar, the display name, and whether the VIP badge is shown.
        boolean isShop = false;
        StoriesBean.ShopInfoBean shopInfo = item.getShopInfo();
        if(shopInfo != null){
            isShop = true;
        }

        ImageView mIvAvatar = helper.getView(R.id.ivAvatar);
        String avatar="";
        RelativeLayout rlAvatar = helper.getView(R.id.rlAvatar);
        rlAvatar.setVisibility(View.VISIBLE);
        // Avatar edge length in pixels for 35 dp. The same value is sent as the server-side crop
        // size below.
        int avatarW = DensityUtils.dip2px(mContext, 35);
        if(isShop) {
            if(!TextUtils.isEmpty(shopInfo.getLogo())) {
                // Because avatarW is positive, the first branch is always taken, giving a filled
                // square crop. If 35 dp converts to 105 px, the query ends in
                // "x-oss-process=image/resize,m_fill,w_105,h_105/format,webp". An empty logo
                // leaves avatar as "".
                avatar = (shopInfo.getLogo().trim().contains("http")?"":"http://p.images.example/") + shopInfo.getLogo().trim() +(shopInfo.getLogo().contains("?")?"&":"?")+ "x-oss-process=image"+(avatarW > 0 && avatarW > 0 ? "/resize,m_fill,w_" + avatarW +",h_" +avatarW:avatarW > 0 ? "/resize,w_" + avatarW :avatarW > 0 ? "/resize,h_"  +avatarW: "")+"/format,webp";
            }
        }else{
            avatar = TextUtils.isEmpty(item.getAvatar())?"":(item.getAvatar().trim().contains("http")?"":"http://p.images.example/") + item.getAvatar().trim() +(item.getAvatar().contains("?")?"&":"?")+ "x-oss-process=image"+(avatarW > 0 && avatarW > 0 ? "/resize,m_fill,w_" + avatarW +",h_" +avatarW:avatarW > 0 ? "/resize,w_" + avatarW :avatarW > 0 ? "/resize,h_"  +avatarW: "")+"/format,webp";
        }
        // Glide shows default_account while loading and on error.
        Glide.with(mIvAvatar).load(avatar).timeout(30000)
                .placeholder(R.drawable.default_account).error(R.drawable.default_account).into(mIvAvatar);
        rlAvatar.setOnClickListener(mStoriesClickListener);

        ImageView ivVip = helper.getView(R.id.ivVip);
        // Shop posts never show the VIP badge; user posts pass a value from the item to
        // Utility.showVip.
        if(isShop){
            ivVip.setVisibility(View.GONE);
        }else{
            String pass_level = item.getAvatar();
            Utility.showVip(ivVip, pass_level);
        }

        TextView mTvName = helper.getView(R.id.tvName);

        // Shop posts show the shop name and other posts show the user's nickname.
        mTvName.setText(isShop?shopInfo.getName():item.getNickname());
        mTvName.setOnClickListener(mStoriesClickListener);

        helper.getView(R.id.rlLongVideoHeader).setOnClickListener(mStoriesClickListener);

        // An isZaned value of 0 shows the hollow like icon; any other value shows the filled one.
        int mCount = item.getIsZaned();
        ImageView mIvLike = helper.getView(R.id.ivLike);
        mIvLike.setImageResource(mCount==0?R.drawable.public_unlike:R.drawable.public_like);
        mIvLike.setOnClickListener(mStoriesClickListener);

        ImageView mIvComment = helper.getView(R.id.ivLongVideoReview);
        mIvComment.setOnClickListener(mStoriesClickListener);


        ImageView ivShare = helper.getView(R.id.ivShare);
        ivShare.setOnClickListener(mStoriesClickListener);

        // When the player reports through its state listener, the avatar block is hidden so it
        // does not cover the video.
        vpLongVideo.setStateListener(() -> rlAvatar.setVisibility(View.GONE));
    }

    //栏目
    public void convertHomeColumn(BaseViewHolder helper, final StoriesBean item) {
        // Binds a column cover tile. The row type decides where the cover image comes from and
        // whether the play icon shows.
        ImageView ivImage = helper.getView(R.id.ivImage);
        ImageView ivPlayIcon = helper.getView(R.id.ivPlayIcon);
        TextView tvBottomTitle = helper.getView(R.id.tvBottomTitle);
        TextView tvStatus = helper.getView(R.id.tvStatus);

        String url = item.getCover();
        String title = item.getTitle();
        int type = item.getType();

        // Types 1 and 4 show the play icon and use the video thumbnail; types 2 and 3 use the
        // first image. Types 0, 10 and any other value keep item.getCover(). Each substitution
        // happens only when its source is present, so a missing video or an empty image list falls
        // back to the cover.
        switch (type){
            case 0:
                ivPlayIcon.setVisibility(View.GONE);
                break;
            case 1:
                ivPlayIcon.setVisibility(View.VISIBLE);
                StoriesBean.VideosBean videosBean = item.getVideos();
                if(videosBean!=null){
                    url = videosBean.getThumb();
                }
                break;
            case 2:
            case 3:
                ivPlayIcon.setVisibility(View.GONE);
                ArrayList<String> images = item.getImages();
                if(images!=null&&!images.isEmpty()){
                    url = images.get(0);
                }
                break;
            case 4:
                ivPlayIcon.setVisibility(View.VISIBLE);
                StoriesBean.VideosBean videosBean4 = item.getVideos();
                if(videosBean4!=null){
                    url = videosBean4.getThumb();
                }
                break;
            case 10:
                ivPlayIcon.setVisibility(View.GONE);
                break;
            default:
                break;
        }


        //渔获状态待审核
        if(type == 10 && item.getStatus()==0){
            // The pending-review label appears only for type 10 with status 0, and is hidden in
            // every other case so that recycled tiles reset.
            tvStatus.setVisibility(View.VISIBLE);
        }else{
            tvStatus.setVisibility(View.GONE);
        }


        // A blank title hides the bottom title view entirely instead of showing empty space.
        if (!StringUtils.isStringNull(title)) {
            tvBottomTitle.setVisibility(View.VISIBLE);
            tvBottomTitle.setText(title);
        }else{
            tvBottomTitle.setVisibility(View.GONE);
        }

        //封面图按屏幕宽度缩放
        String imgUrl = !TextUtils.isEmpty(url) ? (url.trim().contains("http") ? "" : "http://p.images.example/") + url.trim() + (url.contains("?") ? "&" : "?") + "x-oss-process=image" + (Global.screenWidth > 0 ? "/resize,w_" + Global.screenWidth : "")  + "/format,webp": "";
        // The image URL is built with the same prefix and width-resize rules as the ad images. An
        // empty source gives "", and the error drawable covers that case.
        RequestBuilder<Drawable> requestBuilder = Glide.with(ivImage).load(imgUrl).timeout(30000);
        requestBuilder.placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(ivImage);


        helper.itemView.setOnClickListener(v -> {
            String token = MyPreferences.getAccessToken();
            if(mStoriesConfig.getShowPage()==StoriesConfig.ShowPage.HomeRecommend
                    && TextUtils.isEmpty(token)){
                LoginHomeActivity.start(v.getContext());
                return;
            }
            if (ClickUtil.isFastClick(v.getId())){
                // Opens the stories viewer with the tapped item and the outer adapter's full data
                // list, which lets the viewer reach the other rows. The last argument is false.
                Utility.goToStories((Activity) mContext,item, mStoriesAdapterList.getData(),false);
            }
        });
    }


    //问题
    public void convertQuestion(Activity context, BaseViewHolder helper, final StoriesBean item, StoriesConfig storiesConfig) {
        // Binds a question card: title, up to three images or a text excerpt, and the answer
        // count. Tapping the card opens the question details.
        LinearLayout rootView = helper.getView(R.id.rootView);
        TextView tvTitle = helper.getView(R.id.tvTitle);
        FrameLayout flContent = helper.getView(R.id.flContent);
        TextView tvDescription = helper.getView(R.id.tvDescription);
        ImageView ivSingleImage = helper.getView(R.id.ivSingleImage);
        LinearLayout llThreeImage = helper.getView(R.id.llThreeImage);
        ImageView ivThreeImage1 = helper.getView(R.id.ivThreeImage1);
        ImageView ivThreeImage2 = helper.getView(R.id.ivThreeImage2);
        ImageView ivThreeImage3 = helper.getView(R.id.ivThreeImage3);
        TextView tvAnswerCount = helper.getView(R.id.tvAnswerCount);

        // Every optional block is hidden first because holders are recycled. Only the branch that
        // matches this item makes its views visible again.
        flContent.setVisibility(View.GONE);
        tvDescription.setVisibility(View.GONE);
        ivSingleImage.setVisibility(View.GONE);
        llThreeImage.setVisibility(View.GONE);


        String title = item.getTitle();

        // The title prefix depends on the storiesConfig parameter, not the field. On PersonalPage
        // the title is wrapped as "[label] title".
        if(storiesConfig.getShowPage()!= StoriesConfig.ShowPage.PersonalPage){
            tvTitle.setText(title);
        }else{
            tvTitle.setText("[" + StringUtils.getString(R.string.Questions_Homepage_PublicQuestion) + "] " + title);
        }



        ArrayList<String> images = item.getImages();
        ArrayList<String> answerImages = item.getAnswerImages();
        ArrayList<String> allImage = new ArrayList<>();
        // A null question or answer image list is treated as empty. They are shown as one list,
        // question images first.
        if(images != null) allImage.addAll(images);
        if(answerImages != null) allImage.addAll(answerImages);

        //图片
        if(!allImage.isEmpty()){
            int size = allImage.size();
            // Exactly one image gets the large single view. Two images use the three-slot row with
            // the third slot hidden. Three or more fill all three slots, and any images past the
            // third are not shown.
            if(size == 1){
                flContent.setVisibility(View.VISIBLE);
                ivSingleImage.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = ivSingleImage.getLayoutParams();
                int[] ints = ImageSizeUtil.getOriginalDimensions(allImage.get(0));
                float screenRatio = ints[0] * 1.0f / ints[1];
                int imageShowHeight = (int) (Global.screenWidth / screenRatio);
                // Same ratio sizing as the ads, but capped at dp200. Example: a square 1000 by
                // 1000 image on a 1080 px screen would be 1080 tall, so it is cut to 200 dp.
                layoutParams.height = Math.min(imageShowHeight, dp200);
                ivSingleImage.setLayoutParams(layoutParams);

                Glide.with(ivSingleImage).load(allImage.get(0)).timeout(30000)
                        .placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(ivSingleImage);

            }else if(size == 2){
                flContent.setVisibility(View.VISIBLE);
                llThreeImage.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the third slot's space, so the two images stay
                // the same width as in the three-image layout.
                ivThreeImage3.setVisibility(View.INVISIBLE);
                Glide.with(ivThreeImage1).load(allImage.get(0)).timeout(30000)
                        .placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(ivThreeImage1);
                Glide.with(ivThreeImage2).load(allImage.get(1)).timeout(30000)
                        .placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(ivThreeImage2);
            }else{
                flContent.setVisibility(View.VISIBLE);
                llThreeImage.setVisibility(View.VISIBLE);
                ivThreeImage3.setVisibility(View.VISIBLE);
                Glide.with(ivThreeImage1).load(allImage.get(0)).timeout(30000)
                        .placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(ivThreeImage1);
                Glide.with(ivThreeImage2).load(allImage.get(1)).timeout(30000)
                        .placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(ivThreeImage2);
                Glide.with(ivThreeImage3).load(allImage.get(2)).timeout(30000)
                        .placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(ivThreeImage3);
            }
        }else{
            //文字
            List<StoriesBean.ContentBean> content = item.getContent();
            // Scans every content entry and keeps overwriting text, so the last entry of type "t"
            // wins. With entries t "A", i, t "B", the description shows "B".
            String text = null;
            if (content != null && !content.isEmpty()) {
                for (StoriesBean.ContentBean contentBean : content) {
                    if (contentBean.getType().equals("t")){
                        text = contentBean.getText();
                    }
                }
            }
            // The description block appears only when text was found; otherwise the card shows
            // just the title and count.
            if(!StringUtils.isStringNull(text)){
                flContent.setVisibility(View.VISIBLE);
                tvDescription.setVisibility(View.VISIBLE);
                tvDescription.setText(text);
            }
        }

        // The count is concatenated directly before the localized answer mark, with no separator
        // added here.
        tvAnswerCount.setText(item.getAnswerCounts() + StringUtils.getString(R.string.QA_Question_AnswerMark));


        rootView.setOnClickListener(v -> {
            String token = MyPreferences.getAccessToken();
            if(mStoriesConfig.getShowPage()==StoriesConfig.ShowPage.HomeRecommend
                    && TextUtils.isEmpty(token)){
                LoginHomeActivity.start(v.getContext());
                return;
            }
            // Opens the question details page with this item's own story id.
            gotoQuestionDetailsAct(context, item.getStoriesid());
        });
    }

    //回答
    public void convertAnswer(Activity context, BaseViewHolder helper, final StoriesBean item, StoriesConfig storiesConfig) {
        // Binds an answer card: the parent question's title, up to three answer images or a text
        // excerpt, and the like count. Different parts of the card open different pages.
        TextView tvTitle = helper.getView(R.id.tvTitle);
        FrameLayout flContent = helper.getView(R.id.flContent);
        TextView tvDescription = helper.getView(R.id.tvDescription);
        ImageView ivSingleImage = helper.getView(R.id.ivSingleImage);
        LinearLayout llThreeImage = helper.getView(R.id.llThreeImage);
        ImageView ivThreeImage1 = helper.getView(R.id.ivThreeImage1);
        ImageView ivThreeImage2 = helper.getView(R.id.ivThreeImage2);
        ImageView ivThreeImage3 = helper.getView(R.id.ivThreeImage3);
        TextView tvZanCount = helper.getView(R.id.tvZanCount);

        // The optional blocks are reset first because holders are recycled, as in convertQuestion.
        flContent.setVisibility(View.GONE);
        tvDescription.setVisibility(View.GONE);
        ivSingleImage.setVisibility(View.GONE);
        llThreeImage.setVisibility(View.GONE);

        StoriesBean.QuestionDataBean questionData = item.getQuestionData();

        // The title comes from the parent question. When questionData is null the title text is
        // not touched.
        if(questionData!=null){
            String title = questionData.getTitle();
            if(storiesConfig.getShowPage()!= StoriesConfig.ShowPage.PersonalPage){
                tvTitle.setText(title);
            }else{
                tvTitle.setText("[" + StringUtils.getString(R.string.Questions_Homepage_PublicAnswer) + "] " + title);
            }
        }

        ArrayList<String> answerImages = item.getAnswerImages();
        //图片
        if(answerImages!=null && !answerImages.isEmpty()){
            // Uses the same one, two, or three-plus image layout rules as convertQuestion, but
            // counts only the answer's own images.
            int size = answerImages.size();
            if(size == 1){
                flContent.setVisibility(View.VISIBLE);
                ivSingleImage.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = ivSingleImage.getLayoutParams();
                int[] ints = ImageSizeUtil.getOriginalDimensions(answerImages.get(0));
                float screenRatio = ints[0] * 1.0f / ints[1];
                int imageShowHeight = (int) (Global.screenWidth / screenRatio);
                layoutParams.height = Math.min(imageShowHeight, dp200);
                ivSingleImage.setLayoutParams(layoutParams);

                Glide.with(ivSingleImage).load(answerImages.get(0)).timeout(30000)
                        .placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(ivSingleImage);

            }else if(size == 2){
                flContent.setVisibility(View.VISIBLE);
                llThreeImage.setVisibility(View.VISIBLE);
                ivThreeImage3.setVisibility(View.INVISIBLE);
                Glide.with(ivThreeImage1).load(answerImages.get(0)).timeout(30000)
                        .placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(ivThreeImage1);
                Glide.with(ivThreeImage2).load(answerImages.get(1)).timeout(30000)
                        .placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(ivThreeImage2);
            }else{
                flContent.setVisibility(View.VISIBLE);
                llThreeImage.setVisibility(View.VISIBLE);
                ivThreeImage3.setVisibility(View.VISIBLE);
                Glide.with(ivThreeImage1).load(answerImages.get(0)).timeout(30000)
                        .placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(ivThreeImage1);
                Glide.with(ivThreeImage2).load(answerImages.get(1)).timeout(30000)
                        .placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(ivThreeImage2);
                Glide.with(ivThreeImage3).load(answerImages.get(2)).timeout(30000)
                        .placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(ivThreeImage3);
            }
        }else{
            //文字
            List<String> textContent = item.getTextContent();
            // Without images, the first text entry alone is shown; later entries are ignored.
            if (textContent != null && !textContent.isEmpty()) {
                flContent.setVisibility(View.VISIBLE);
                tvDescription.setVisibility(View.VISIBLE);
                tvDescription.setText(textContent.get(0));
            }
        }

        // Fills the localized like-count format with getZanCount().
        tvZanCount.setText(String.format(StringUtils.getString(R.string.Questions_Homepage_SomeZan), item.getZanCount()));

        //点击事件
        tvTitle.setOnClickListener(v -> {
            // Tapping the title opens the parent question, using the question's story id rather
            // than the answer's.
            String token = MyPreferences.getAccessToken();
            if(mStoriesConfig.getShowPage()==StoriesConfig.ShowPage.HomeRecommend
                    && TextUtils.isEmpty(token)){
                LoginHomeActivity.start(v.getContext());
                return;
            }
            gotoQuestionDetailsAct(context, item.getQuestionStoriesid());
        });
        flContent.setOnClickListener(v -> {
            String token = MyPreferences.getAccessToken();
            if(mStoriesConfig.getShowPage()==StoriesConfig.ShowPage.HomeRecommend
                    && TextUtils.isEmpty(token)){
                LoginHomeActivity.start(v.getContext());
                return;
            }
            // Tapping the content or the like count opens the answer page, which needs both the
            // question id and this answer's id.
            gotoAnswerDetailsAct(context, item.getQuestionStoriesid(), item.getStoriesid());
        });
        tvZanCount.setOnClickListener(v -> {
            String token = MyPreferences.getAccessToken();
            if(mStoriesConfig.getShowPage()==StoriesConfig.ShowPage.HomeRecommend
                    && TextUtils.isEmpty(token)){
                LoginHomeActivity.start(v.getContext());
                return;
            }
            gotoAnswerDetailsAct(context, item.getQuestionStoriesid(), item.getStoriesid());
        });
    }

    /**
     * Starts the question details activity with the id under "id".
     */
    private void gotoQuestionDetailsAct(Activity context, String id) {
        Intent detailsIntent = new Intent(context, QuestionDetailsAct.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        detailsIntent.putExtras(bundle);
        context.startActivity(detailsIntent);
    }
    /**
     * Starts the answer details activity with the question id under "id" and the answer id under
     * "AnswerId".
     */
    private void gotoAnswerDetailsAct(Activity context, String id, String answerId) {
        Intent detailsIntent = new Intent(context, AnswerDatailsAct.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("AnswerId", answerId);
        detailsIntent.putExtras(bundle);
        context.startActivity(detailsIntent);
    }
}
