/*
 * Handles every tap on one story row of a feed list and turns it into navigation, follow, like,
 * comment, share, promotion or pin actions. The constructor captures the row's activity, adapter,
 * view holder, bean, page config and share callback, and onClick routes by view id after a login
 * check and a click throttle. Several paths change the shared item bean and then redraw: the
 * follow callbacks update the row's label directly, while share-popup events and pin results
 * refresh the whole adapter. The comment dialogs are built on first use and kept, and pinning goes
 * through a dialog whose choices become a region code prefix and a day count.
 */
package com.selralix.abp.news.main.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.mall.MallWebAct;
import com.selralix.abp.my.generalize.EffectsAnalysisDialog;
import com.selralix.abp.my.generalize.act.GeneralizeCreateAct;
import com.selralix.abp.my.generalize.module.GeneralizeModule;
import com.selralix.abp.my.main.MyModule;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.addnotes.model.StoriesModel;
import com.selralix.abp.news.addnotesV3_3.util.NewHttpUtilsV3_3;
import com.selralix.abp.news.magazine.act.MagazineDetailAct;
import com.selralix.abp.news.main.act.CatchesRecordAct;
import com.selralix.abp.news.main.act.PlayZanListAct;
import com.selralix.abp.news.main.act.ShortVideoDetailAct;
import com.selralix.abp.news.main.act.ZanListAct;
import com.selralix.abp.news.main.adapter.StoriesAdapterList;
import com.selralix.abp.news.main.bean.RadioButtonInfo;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.fragment.InputDialogFragment;
import com.selralix.abp.news.main.fragment.ReviewListDialogFragment;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.db.anglerDB.helper.DBCollectionHelper;
import com.selralix.db.anglerDB.model.Collection;
import com.selralix.eventbus.event.SendStoriesEvent;
import com.selralix.preferences.MyPreferences;
import com.selralix.share.SelectSharePopupWindow;
import com.selralix.share.Share;
import com.selralix.share.ShareMoreUtil;
import com.selralix.share.SharePopupWindowEvent;
import com.selralix.share.ShareUtil;
import com.selralix.util.ClickUtil;
import com.selralix.util.HascUtil;
import com.selralix.util.Loger;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.fenvirio.act.LoginHomeActivity;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * One instance serves one bound row, so the item, helper and isMyself fields all describe that
 * row's story.
 */
public class StoriesClickListener implements View.OnClickListener {
    /**
     * Log tag taken from the runtime class name.
     */
    private final String TAG = getClass().getSimpleName();
    private final Activity activity;
    private final StoriesAdapterList adapter;
    private final StoriesBean item;
    private final BaseViewHolder helper;
    /**
     * True when the story belongs to the current user's selected shop or, for stories without shop
     * info, to the current user; it decides what a promotion tap does.
     */
    private final boolean isMyself;
    /**
     * Assigned in showTopDialog and dismissed by both buttons of TopDialogHolder.
     */
    private AlertDialog mTopDialog;
    private static final String recommendFind = "recommendFind";
    private static final String showInMagazine = "showInMagazine";
    /**
     * Channel tag that operateStories adds to or removes from the bean's showChannels after a pin
     * request succeeds.
     */
    private static final String magazineStr = "magazine";
    /**
     * Labels for the pin duration choices; index i lines up with timeIds[i] and daysArr[i].
     */
    private final String[] timeArray;
    /**
     * Slot 0 is the global choice and slots 1 to 3 take the region names from the story's code, so
     * init only works when the code yields at most three names.
     */
    private static final int[] regionIds = {R.id.region_global, R.id.region_state, R.id.region_province, R.id.region_city};
    private static final int[] timeIds = {R.id.time_one_day, R.id.time_three_day, R.id.time_one_week, R.id.time_one_month};
    /**
     * Days sent for each time position, for example the third button (position 2) sends 7.
     */
    private static final int[] daysArr = {1, 3, 7, 30};
    /**
     * Created on the first reviewClick and reused on later taps, so the list keeps the story id it
     * was first given.
     */
    private ReviewListDialogFragment mReviewListDialogFragment;
    private InputDialogFragment mInputDialogFragment;
    private final StoriesConfig storiesConfig;
    private final ShareMoreUtil.CallBack mShareCallBack;


    /**
     * Builds the time labels from string resources and fixes isMyself once, comparing shop numbers
     * for shop stories and user numbers otherwise.
     */
    public StoriesClickListener(Activity activity, StoriesAdapterList adapter, BaseViewHolder helper, StoriesBean item, StoriesConfig storiesConfig, ShareMoreUtil.CallBack shareCallBack) {
        this.activity = activity;
        this.adapter = adapter;
        this.helper = helper;
        this.item = item;
        this.storiesConfig = storiesConfig;
        this.mShareCallBack = shareCallBack;
        timeArray = new String[]{StringUtils.getString(R.string.public_General_OneDay),
                StringUtils.getString(R.string.public_General_ThreeDays),
                StringUtils.getString(R.string.public_General_OneWeek),
                StringUtils.getString(R.string.public_General_OneMonth)};
        if (item.getShopInfo() != null) {
            isMyself = item.getShopInfo().getShopno() == MyPreferences.getSelectedShopNo();
        } else {
            isMyself = item.getUserno() == MyPreferences.getUserNo();
        }
    }

    /**
     * On the recommended home page a visitor without an access token is sent to login before any
     * action runs.
     */
    @Override
    public void onClick(View v) {


        String accessToken = MyPreferences.getAccessToken();
        if (storiesConfig.getShowPage() == StoriesConfig.ShowPage.HomeRecommend && TextUtils.isEmpty(accessToken)) {
            LoginHomeActivity.start(v.getContext());
            return;
        }


        // Likes are checked before the throttle so quick repeated taps still reach zanClick, but
        // nothing happens while the story is still being sent.
        if (v.getId() == R.id.ivLike) {
            if (!item.isSending()) {
                zanClick(v);
            }
            return;
        }

        // Every other id goes on only when ClickUtil.isFastClick returns true for this view id.
        if (!ClickUtil.isFastClick(v.getId())) {
            return;
        }

        if (R.id.rlAvatar == v.getId() || R.id.tvName == v.getId()) {
            goToPersonalPage();
        } else if (R.id.ivReview == v.getId()) {
            if (!item.isSending()) {
                reviewClick(item);
            }
        } else if (R.id.tvSubscribe == v.getId()) {
            subscribeClick();
        } else if (R.id.ivCatchesRecord == v.getId()) {
            catchesRecordClick();
        } else if (R.id.rlOmit == v.getId() || R.id.ivShare == v.getId()) {
            if (!item.isSending()) {
                shareClick(item);
            }
        } else if (R.id.tvCount == v.getId() || R.id.llZan == v.getId()) {
            tvCountClick();
        } else if (R.id.rlGeneralize == v.getId()) {
            generalizeClick();
        } else if (R.id.tvGeneralizeButton == v.getId()) {
            generalizeButtonClick();
        } else if (R.id.rlArticle == v.getId()) {
            goToArticleDetail();
        } else if (R.id.rlMagzine == v.getId()) {
            goToMagazineDetail();
        } else if (R.id.rlLongVideoHeader == v.getId()) {
            // The long-video header, its comment icon and the video area all open the video detail
            // page with the adapter's whole data list.
            ShortVideoDetailAct.goToShortVideoAct(activity, item, adapter.getData(), false);
        } else if (R.id.ivLongVideoReview == v.getId()) {
            ShortVideoDetailAct.goToShortVideoAct(activity, item, adapter.getData(), false);
        } else if (R.id.rlVideo == v.getId()) {
            ShortVideoDetailAct.goToShortVideoAct(activity, item, adapter.getData(), false);
        } else if (R.id.rlSecondHand == v.getId()) {
            Utility.goToSecondHandAct(activity, item.getStoriesid());
        } else if (R.id.llPostAgain == v.getId()) {
            // Retry for a failed post: the saved draft is found by the key "notes_" plus the item
            // key, read back from JSON and sent again; without a draft the tap does nothing.
            Collection collection = DBCollectionHelper.getInstance().loadCollectionByKey(DBCollectionHelper.CollectionType.notes, "notes_" + item.getKey());
            if (collection != null) {
                String jsonStr = collection.getContent();
                Loger.i(TAG, "====jsonStr:" + jsonStr);
                StoriesModel storiesModel = new Gson().fromJson(jsonStr, StoriesModel.class);
                new NewHttpUtilsV3_3().sendStories(storiesModel);
            }
        } else if (R.id.rlDelete == v.getId()) {
            deleteSendFailStories();
        }

    }

    /**
     * Drops the failed post's draft, takes it out of the list and announces the removal.
     */
    private void deleteSendFailStories() {
        DBCollectionHelper.getInstance().del(DBCollectionHelper.CollectionType.notes, "notes_" + item.getKey());
        int pos = helper.getAdapterPosition();
        // The holder's position counts header views, so the header count is subtracted to get the
        // data index; with one header, position 3 removes data item 2.
        int Headerposition = pos - adapter.getHeaderLayoutCount();
        adapter.remove(Headerposition);
        SendStoriesEvent sendStoriesEvent = new SendStoriesEvent();
        // Status 5 with the story's create time lets subscribers find which pending post was
        // dropped.
        sendStoriesEvent.setStatus(5);
        sendStoriesEvent.setCreatetime(item.getCreatetime());
        EventBus.getDefault().post(sendStoriesEvent);
    }

    /**
     * Public, so it repeats the login check itself. The list dialog is made once with this item's
     * story id, and the input dialog is made after the list is first shown, with reply id 0.
     */
    public void reviewClick(StoriesBean item) {
        String accessToken = MyPreferences.getAccessToken();
        if (storiesConfig.getShowPage() == StoriesConfig.ShowPage.HomeRecommend && TextUtils.isEmpty(accessToken)) {
            LoginHomeActivity.start(activity);
            return;
        }
        if (mReviewListDialogFragment == null) {
            mReviewListDialogFragment = new ReviewListDialogFragment(activity);
            mReviewListDialogFragment.setCallBack(new ReviewListDialogFragment.CallBack() {

                /**
                 * 显示输入框
                 */
                @Override
                public void onShowInput() {
                    // The input dialog only exists after the first show() above, so callbacks that
                    // fire earlier do nothing.
                    if (mInputDialogFragment != null) {
                        mInputDialogFragment.show();
                    }
                }

                /**
                 * 显示回复输入框
                 * @param replyUserNo 回复的对象的no
                 */
                @Override
                public void onShowOther(long replyUserNo, long rootReviewNo, String replyName, String parentName) {
                    if (mInputDialogFragment != null) {
                        // Points the input at the chosen comment so the next post is a reply to
                        // that user under that root comment.
                        mInputDialogFragment.setReplyerInfo(replyUserNo, rootReviewNo, replyName, parentName);
                        mInputDialogFragment.show();
                    }
                }

                @Override
                public void onDismiss() {
                }
            });
            mReviewListDialogFragment.setData(item.getStoriesid());
        }
        mReviewListDialogFragment.show();
        if (mInputDialogFragment == null) {
            mInputDialogFragment = new InputDialogFragment(activity);
            mInputDialogFragment.setData(item.getStoriesid(), 0);
            // After a comment is posted, the list reloads when it is still visible and is opened
            // again when it has been closed.
            mInputDialogFragment.setOnReviewPublishedListener(() -> {
                if (mReviewListDialogFragment != null) {
                    if (mReviewListDialogFragment.isShowing()) {
                        mReviewListDialogFragment.refresh();
                    } else {
                        mReviewListDialogFragment.show();
                    }
                }
            });
        }

    }

    /**
     * Binds the pin dialog's region and time groups and turns the confirmed choice into one pin
     * request.
     */
    class TopDialogHolder {
        private final RadioGroup rgRegion;
        private final RadioGroup rgTime;
        private String[] hascArr;

        TopDialogHolder(View contentView) {
            rgRegion = (RadioGroup) contentView.findViewById(R.id.rgRegion);
            rgTime = (RadioGroup) contentView.findViewById(R.id.rgTime);
            // Both buttons dismiss through the outer mTopDialog, which showTopDialog sets before
            // the user can tap.
            contentView.findViewById(R.id.tvCancel).setOnClickListener(v -> mTopDialog.dismiss());
            contentView.findViewById(R.id.tvConfirm).setOnClickListener(v -> {
                mTopDialog.dismiss();
                // The checked id is the one getRadioButton set from regionIds, so the button's tag
                // gives back its RadioButtonInfo.
                int regionIndex = rgRegion.getCheckedRadioButtonId();
                RadioButton rbRegion = rgRegion.findViewById(regionIndex);
                RadioButtonInfo rbRegionInfo = (RadioButtonInfo) rbRegion.getTag();
                String regionHasc = "";
                // Position 0 (global) sends an empty region code; position n joins the first n
                // dot-separated parts, so "A.B.C" with position 2 gives "A.B".
                if (rbRegionInfo.getPosition() != 0) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < rbRegionInfo.getPosition(); i++) {
                        if (i != 0) {
                            builder.append(".");
                        }
                        builder.append(hascArr[i]);
                    }
                    regionHasc = builder.toString();
                }
                int timeIndex = rgTime.getCheckedRadioButtonId();
                RadioButton rbTime = rgTime.findViewById(timeIndex);
                RadioButtonInfo rbTimeInfo = (RadioButtonInfo) rbTime.getTag();
                // The time position picks the day count, for example position 3 sends 30, and
                // isFlag 1 asks for a pin.
                operateStories(1, regionHasc, daysArr[rbTimeInfo.getPosition()]);
            });
        }

        /**
         * Must run before confirm, since it fills hascArr from the story's dotted region code that
         * confirm reads.
         */
        private void init() {
            hascArr = item.getHasc().split("\\.");
            // Region names come from HascUtil joined by "-" and are split back apart; the name at
            // index i becomes position i + 1.
            String hascRegions = HascUtil.hascToStateProvinceCity(item.getHasc(), "-");
            String[] names = hascRegions.split("-");
            rgRegion.addView(getRadioButton(new RadioButtonInfo(regionIds[0], StringUtils.getString(R.string.public_TopCharts_Global), 0)));
            for (int i = 0; i < names.length; i++) {
                rgRegion.addView(getRadioButton(new RadioButtonInfo(regionIds[i + 1], names[i], i + 1)));
            }
            // Global and one day are checked by default, so confirm always finds a checked button
            // in each group.
            rgRegion.check(regionIds[0]);

            for (int i = 0; i < timeArray.length; i++) {
                rgTime.addView(getRadioButton(new RadioButtonInfo(timeIds[i], timeArray[i], i)));
            }
            rgTime.check(timeIds[0]);
        }
    }

    /**
     * Builds a choice button whose id and tag come from the info, so RadioGroup.check and the
     * confirm handler can find and read it.
     */
    private RadioButton getRadioButton(RadioButtonInfo info) {
        RadioButton radioButton = new RadioButton(activity);
        radioButton.setId(info.getId());
        radioButton.setText(info.getText());
        radioButton.setTag(info);
        ColorStateList colorStateList = activity.getResources().getColorStateList(R.color.radio_button_text_selector);
        radioButton.setTextColor(colorStateList);
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // No radio circle is drawn; the background resource and text colour list show the checked
        // state instead.
        radioButton.setButtonDrawable(null);
        radioButton.setBackgroundResource(R.drawable.radio_button_bg);
        radioButton.setGravity(Gravity.CENTER);
        int margin = DensityUtils.dip2px(activity, 10);
        // Width 0 with weight 1 shares the row equally among the buttons, with 10 dp on each side.
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        layoutParams.setMargins(margin, 0, margin, 0);
        radioButton.setLayoutParams(layoutParams);
        return radioButton;
    }

    /**
     * Opens the magazine detail page with the story id and the type as a string.
     */
    private void goToMagazineDetail() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(activity, MagazineDetailAct.class);
        bundle.putString("storiesid", item.getStoriesid());
        bundle.putString("type", String.valueOf(item.getType()));
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Article rows open the same magazine detail page with the same extras.
     */
    private void goToArticleDetail() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(activity, MagazineDetailAct.class);
        bundle.putString("storiesid", item.getStoriesid());
        bundle.putString("type", String.valueOf(item.getType()));
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Hands the whole bean to the promotion create page under "STORIES_BEAN".
     */
    private void generalizeButtonClick() {
        Intent intent = new Intent(activity, GeneralizeCreateAct.class);
        intent.putExtra("STORIES_BEAN", item);
        activity.startActivity(intent);
    }

    /**
     * The owner gets the effects analysis dialog; anyone else logs a click statistic and then
     * follows the promotion target.
     */
    private void generalizeClick() {
        if (isMyself) {
            new EffectsAnalysisDialog(activity, item).show();
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("type", "stories");
            map.put("statisticsId", item.getStoriesid());
            if (item.getExtendInfo() != null) {
                map.put("extendId", item.getExtendInfo().getExtendId());
            }
            // The statistic is sent before the extend info null check, so a click is logged even
            // without extend info, just without extendId.
            GeneralizeModule.getInstance().linkClick(map, null);

            StoriesBean.ExtendInfoBean extendInfoBean = item.getExtendInfo();
            if (extendInfoBean == null) {
                return;
            }
            // Target order: a non-empty href opens the mall web page, otherwise the promoted
            // user's page, otherwise the promoted shop's page.
            String href = extendInfoBean.getHref();
            Long extendUserno = extendInfoBean.getExtendUserno();
            Long extendShopno = extendInfoBean.getExtendShopno();
            if (!StringUtils.isStringNull(href)) {
                Loger.i(TAG, "------href:" + href);
                Intent intent = new Intent(activity, MallWebAct.class);
                intent.putExtra("url", href);
                activity.startActivity(intent);
            } else if (extendUserno != null) {
                goToPersonalPage(String.valueOf(extendUserno), null);
            } else if (extendShopno != null) {
                goToPersonalPage(null, extendShopno);
            }
        }

    }

    /**
     * Types 1 and 4 open the play-and-like list with the video view count (0 when there is no
     * video), types 0, 2, 3, 5 and 10 open the plain like list, and any other type does nothing.
     */
    private void tvCountClick() {
        Intent intent;
        switch (item.getType()) {
            case 1:
            case 4:
                intent = new Intent(activity, PlayZanListAct.class);
                intent.putExtra("storiesid", item.getStoriesid());
                StoriesBean.VideosBean videos = item.getVideos();
                int playCount = videos != null ? videos.getViewCount() : 0;
                intent.putExtra("PLAY_COUNT", playCount);
                activity.startActivity(intent);
                break;
            case 0:
            case 2:
            case 3:
            case 5:
            case 10:
                intent = new Intent(activity, ZanListAct.class);
                intent.putExtra("storiesid", item.getStoriesid());
                activity.startActivity(intent);
                break;
            default:
                break;
        }

    }

    private void subscribeClick() {
        boolean subscribed;
        // Shop stories read the shop follow flag and others the user follow flag, where 1 means
        // followed.
        if (item.getShopInfo() != null) {
            subscribed = item.getSubscribedShop() == 1;
        } else {
            subscribed = item.getSubscribed() == 1;
        }
        if (subscribed) {
            doSubscribe();
        } else {

            doSubscribe();
        }
    }

    /**
     * Shop stories send a shopno params map to subscribeShop and others send the user number to
     * subscribeUser; each result arrives in the matching callback field below.
     */
    private void doSubscribe() {
        StoriesBean.ShopInfoBean shopInfo = item.getShopInfo();
        if (shopInfo != null) {//关注用户钓鱼档点
            Map<String, Object> params = new HashMap<>();
            params.put("shopno", shopInfo.getShopno());
            MyModule.getInstance().subscribeShop(params, subscribeShopCallBack);
        } else {
            MyModule.getInstance().subscribeUser(item.getUserno(), subscribeUserCallBack);
        }
    }

    /**
     * Success results update the bean and the row's button; a failure is only logged, so label and
     * flags stay as they were.
     */
    private final MyModule.SubscribeUserCallBack subscribeUserCallBack = new MyModule.SubscribeUserCallBack() {
        @Override
        public void onSubscribeSuccess() {
            subscribeSuccess();
        }

        @Override
        public void onCancelSuccess() {
            cancelSubscribeSuccess();
        }

        @Override
        public void onFail() {
            Loger.e(TAG, "subscribeUser fail");
        }
    };

    private final MyModule.SubscribeShopCallBack subscribeShopCallBack = new MyModule.SubscribeShopCallBack() {
        @Override
        public void onSubscribeSuccess() {
            subscribeSuccess();
        }

        @Override
        public void onCancelSuccess() {
            cancelSubscribeSuccess();
        }

        @Override
        public void onFail() {
            Loger.e(TAG, "subscribeShop fail");
        }
    };

    /**
     * Clears the user flag, and the shop flag too for shop stories, then resets the button text
     * and blue colour on the held view without an adapter refresh.
     */
    private void cancelSubscribeSuccess() {
        item.setSubscribed(0);
        if (item.getShopInfo() != null) {
            item.setSubscribedShop(0);
        }
        TextView tvSubscribe = helper.getView(R.id.tvSubscribe);
        tvSubscribe.setText(StringUtils.getString(R.string.Mine_Focus_Concern));
        tvSubscribe.setTextColor(activity.getResources().getColor(R.color.subscribe_blue));
    }

    /**
     * Mirror of cancelSubscribeSuccess: sets the flags to 1 and shows the followed text in grey.
     */
    private void subscribeSuccess() {
        item.setSubscribed(1);
        if (item.getShopInfo() != null) {
            item.setSubscribedShop(1);
        }
        TextView tvSubscribe = helper.getView(R.id.tvSubscribe);
        tvSubscribe.setText(tvSubscribe.getContext().getString(R.string.Mine_Fans_AlreadyConcerned));
        tvSubscribe.setTextColor(activity.getResources().getColor(R.color.subscribe_gray));
    }

    /**
     * Builds the share content from the bean, and the popup reports admin changes through
     * sharePopupWindowEvent and share results through mShareCallBack.
     */
    private void shareClick(StoriesBean mSb) {
        Share share = ShareUtil.getShareBean(mSb);
        share.setStoriesBean(mSb);
        SelectSharePopupWindow menuWindow = new SelectSharePopupWindow(activity, share, sharePopupWindowEvent, mShareCallBack);
        // Clipping is turned off on devices without a navigation bar, so the popup may draw up to
        // the screen edge.
        if (!StatusBarUtils.checkDeviceHasNavigationBar(activity)) {
            menuWindow.setClippingEnabled(false);
        }
        // Shown at the bottom centre of the window, anchored to this row's view.
        menuWindow.showAtLocation(helper.itemView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Recommend and featured results copy the changed field from the returned bean into this row's
     * item and redraw the whole list; the other events do nothing here.
     */
    SharePopupWindowEvent sharePopupWindowEvent = new SharePopupWindowEvent() {
        @Override
        public void del(StoriesBean storiesBean) {
        }

        @Override
        public void recommend(StoriesBean storiesBean) {
            item.setRecommended(storiesBean.getRecommended());
            adapter.notifyDataSetChanged();
        }

        @Override
        public void recommendcancel(StoriesBean storiesBean) {
            item.setRecommended(storiesBean.getRecommended());
            adapter.notifyDataSetChanged();
        }

        @Override
        public void featured(StoriesBean storiesBean) {
            item.setShowChannels(storiesBean.getShowChannels());
            adapter.notifyDataSetChanged();
        }

        @Override
        public void featuredcancel(StoriesBean storiesBean) {
            item.setShowChannels(storiesBean.getShowChannels());
            adapter.notifyDataSetChanged();
        }

        @Override
        public void pass(StoriesBean storiesBean) {

        }

        @Override
        public void refuse(StoriesBean storiesBean) {
        }

        @Override
        public void recall(StoriesBean storiesBean) {

        }

        @Override
        public void notLookPeople(StoriesBean storiesBean) {

        }

        @Override
        public void notInterest(StoriesBean storiesBean) {

        }
    };

    /**
     * The catch records are left in the StoriesModule singleton, not in intent extras, before the
     * record page opens.
     */
    private void catchesRecordClick() {
        StoriesModule.getInstance().setCatchrecords(item.getCatchrecords());
        Intent intent = new Intent(activity, CatchesRecordAct.class);
        activity.startActivity(intent);
    }


    /**
     * Passes the author's user number plus the shop number when the story has shop info.
     */
    private void goToPersonalPage() {
        String userNo = String.valueOf(item.getUserno());
        StoriesBean.ShopInfoBean shopInfo = item.getShopInfo();
        Long shopNo = shopInfo != null ? shopInfo.getShopno() : null;
        goToPersonalPage(userNo, shopNo);

    }

    /**
     * An empty userNo is left out of the extras and a null shopNo is not added, so the promotion
     * path can open a page by shop number alone.
     */
    private void goToPersonalPage(String userNo, Long shopNo) {
        Intent intent = new Intent(activity, CenterAct.class);
        Bundle bundle = new Bundle();
        if (!StringUtils.isStringNull(userNo)) {
            bundle.putString("id", userNo);
        }
        if (shopNo != null) {
            bundle.putLong("ShopNo", shopNo);
        }
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * A null view, as from outside callers, falls back to the row's like icon; StoriesUtils gets
     * the current liked state with that icon.
     */
    public void zanClick(View v) {
        ImageView ivLike;
        if (v != null) {
            ivLike = (ImageView) v;
        } else {
            ivLike = helper.getView(R.id.ivLike);
        }
        StoriesUtils.zanStories(item.getStoriesid(), item.getIsZaned(), ivLike);
    }

    /**
     * A positive flage unpins at once with isFlag 0 and no region or days; zero or less opens the
     * dialog to pick pin options.
     */
    public void top(int flage) {
        if (flage > 0) {
            operateStories(0, null, null);
        } else {
            showTopDialog();
        }

    }

    /**
     * The holder is filled before the dialog shows, and mTopDialog gets the shown dialog before
     * the user can reach the buttons.
     */
    private void showTopDialog() {
        View contentView = View.inflate(activity, R.layout.dialog_top, null);
        TopDialogHolder holder = new TopDialogHolder(contentView);
        holder.init();
        mTopDialog = new AlertDialog.Builder(activity).setView(contentView).show();
    }

    /**
     * Sends a showInMagazine edit request for this story; hasc and days are added only when
     * non-null, so an unpin sends neither while a global pin still sends an empty hasc.
     */
    private void operateStories(int isFlag, String hasc, Integer days) {
        Map<String, Object> params = new HashMap<>();
        params.put("roleType", "edit");
        params.put("storiesid", item.getStoriesid());
        params.put("operateType", showInMagazine);
        params.put("isFlag", isFlag);
        if (hasc != null) {
            params.put("hasc", hasc);
        }
        if (days != null) {
            params.put("days", days);
        }
StoriesModule.getInstance().operateStories(params, new StoriesModule.OperateStoriesCallback() {
            @Override
            public void onSuccess() {

                // On success the local channels follow the result: a pin adds the magazine tag,
                // creating the list when missing, and an unpin removes it.
                List<String> showChannels = item.getShowChannels();
                if (isFlag == 1) {
                    if (showChannels == null) {
                        showChannels = new ArrayList<>();
                    }
                    showChannels.add(magazineStr);
                    item.setShowChannels(showChannels);
                } else {
                    if (showChannels != null && !showChannels.isEmpty()) {
                        showChannels.remove(magazineStr);
                    }
                }
                // Local broadcast so home columns reload, then the adapter redraws this list.
                Intent intent = new Intent("REFRESH_HOME_COLUMN");
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                adapter.notifyDataSetChanged();
            }

            // A failed request leaves the bean and the list as they were.
            @Override
            public void onFail() {

            }
        });
    }


}
