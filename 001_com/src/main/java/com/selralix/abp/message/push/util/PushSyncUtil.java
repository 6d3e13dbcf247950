/*
 * Pulls pending system messages from the server into the local message table and opens or builds
 * the screen that a message or a push points to. A message carries a page number that is used as
 * an ordinal into gotoPageEnum, which picks a screen and the extras it needs. getGotoPageNo reads
 * that number and its extras from a stored SysMsg's options JSON and starts the activity itself.
 * getIntent reads them from a push's custom content and only returns an Intent, or null, for the
 * caller to start. storiesDetail adds a network lookup when a story's type has to be learned
 * before its screen can be chosen.
 */
package com.selralix.abp.message.push.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selralix.abp.find.areaquery.act.NewAreaHomeAct;
import com.selralix.abp.mall.MallPublicWebAct;
import com.selralix.abp.message.chat.act.ChatAct;
import com.selralix.abp.message.push.model.CustomContent;
import com.selralix.abp.message.push.model.PushModelBean;
import com.selralix.abp.message.push.model.SysMsgOptions;
import com.selralix.abp.my.merchants.shopRelated.act.ShopInfoActivity;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.my.personal.act.PersonalMerchantListAct;
import com.selralix.abp.my.setting.act.FeedBackAct;
import com.selralix.abp.news.interlocution.act.AnswerDatailsAct;
import com.selralix.abp.news.magazine.act.MagazineDetailAct;
import com.selralix.abp.news.main.act.LongVideoDetailAct;
import com.selralix.abp.news.main.act.ShortVideoDetailAct;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.other.exercise.act.ExerciseDetailAct;
import com.selralix.abp.other.game.gameV2.ui.PrizeDetailAct;
import com.selralix.db.imDB.helper.DBFriendInfoHelper;
import com.selralix.db.imDB.helper.DBGroupInfoHelper;
import com.selralix.db.imDB.helper.DBSysMsgHelper;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.db.imDB.model.GroupInfo;
import com.selralix.db.imDB.model.SysMsg;
import com.selralix.library.ad.act.AdWebViewAct;
import com.selralix.network.HttpUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.push.MessageInfo;
import com.selralix.util.ErrorUtil;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.fenvirio.act.DBHomeActivity;
import com.fenvirio.act.DBPrizeCollectionActivity;
import com.fenvirio.act.YQFishCatchDetailActivity;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Entry point for push syncing and push navigation. None of its methods read or write instance
 * state, so the singleton only gives callers one shared object to reach them through.
 */
public class PushSyncUtil {
    /**
     * Created on the first getInstance call and kept for the life of the process; creation is not
     * synchronized.
     */
    static PushSyncUtil instance;

    public static PushSyncUtil getInstance() {
        if (instance == null) {
            instance = new PushSyncUtil();
        }
        return instance;
    }

    /**
     * Log tag shared by both logging helpers below and by the static storiesDetail.
     */
    static String tag = "PushSyncUtil";

    /**
     * Runs nothing when there is no access token. Otherwise it queues an asynchronous request and
     * returns at once; the outcome arrives only through the callback. Rows are saved only for a
     * 200 status whose body is non-null, has business code 0 and holds a non-empty list. A
     * non-zero business code, a null list or an empty list ends quietly, with no save and no
     * broadcast.
     */
    public void getPushList(Context context) {
        if (TextUtils.isEmpty(MyPreferences.getAccessToken())) {
            return;
        }
        Log.i(tag, "-------getPushList-------:");
        HttpUtil.getInstance().apiNews().getPushList()
                .enqueue(new Callback<PushModelBean>() {
                    @Override
                    public void onResponse(Call<PushModelBean> call, Response<PushModelBean> response) {

                        if (response.code() == HttpURLConnection.HTTP_OK && response.body() != null) {
                            if (response.body().getCode() == 0) {
                                List<SysMsg> mlist = response.body().getData();
                                if (mlist != null) {
                                    Loger.i(tag, "response.list:" + mlist.size());
                                    if (!mlist.isEmpty()) {
                                        // Saved before the broadcast goes out, so a receiver that
                                        // reloads from the table on "add_pushmsg" already finds
                                        // the new rows.
                                        DBSysMsgHelper.getInstance().saveSysMsgLists(mlist);
                                        Intent intent = new Intent();
                                        // Receivers must register for exactly this action string.
                                        // LocalBroadcastManager delivers it only inside this app's
                                        // process.
                                        intent.setAction("add_pushmsg");
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                        // Debug trace of every saved message; it changes no state.
                                        for (int i = 0; i < mlist.size(); i++) {
                                            Loger.i(tag, i + "=i:" + mlist.get(i).toString());
                                        }

                                    }
                                }

                            }

                        } else {
                            // Reached for any non-200 status and for a 200 whose body is null. A
                            // 200 with a non-zero business code does not come here.
                            ErrorUtil.getErrorStr(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<PushModelBean> call, Throwable t) {
                        // Transport-level failures such as no network or a timeout end here, and
                        // nothing is saved.
                        ErrorUtil.getErrorStr(t);
                    }
                });
    }

    /**
     * Navigates straight from a stored system message. The page number comes from
     * sysMsg.getGotoPageNo(), but a non-empty gotoPageNo in the parsed options replaces it. For
     * example, a message with page 3 whose options carry gotoPageNo "23" resolves to 23, which is
     * ChatNoticeListGotoMagazine. Many cases start nothing, and so do cases whose required data is
     * absent.
     */
    public void getGotoPageNo(Activity activity, SysMsg sysMsg) {
        Loger.i(tag, "sysMsg: " + sysMsg.toString());
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // A null result is treated as "no options". Every case that needs options then breaks
        // without navigating.
        SysMsgOptions msgOptions = JsonParserHelper.getInstance().gsonObj(sysMsg.getOptionsStr(), SysMsgOptions.class);
        int gotoNuber = sysMsg.getGotoPageNo();
        if (msgOptions != null){
            if (!StringUtils.isStringNull(msgOptions.getGotoPageNo())){
                gotoNuber = StringUtils.toInt(msgOptions.getGotoPageNo());
            }
        }
        // Logs the message's own number, not the options override, so the logged value can differ
        // from the one used.
        Loger.i(tag, "sysMsg.getGotoPageNo(): " + sysMsg.getGotoPageNo());
        // The enum has 33 values, so only 0 to 32 are accepted. For example, 33 or -1 returns here
        // before the link check below, so even a message with an href opens nothing.
        if (gotoNuber < 0 || gotoNuber >= gotoPageEnum.values().length) {
            return;
        }
        //有外链时直接打开网页
        if(!StringUtils.isStringNull(sysMsg.getOptionsStr()) && null!=msgOptions && !StringUtils.isStringNull(msgOptions.getHref())){
            intent.setClass(activity, AdWebViewAct.class);
            bundle.putString("url", msgOptions.getHref());
            intent.putExtras(bundle);
            activity.startActivity(intent);
            return;
        }
        // The number is used as an ordinal. For example, 30 selects ChatGroup and 3 selects
        // ChatNoticeListGotoStorieDetail.
        switch (gotoPageEnum.values()[gotoNuber]) {
            // A group chat opens only if the group is already in the local group table. An unknown
            // group or a groupNo of 0 or less opens nothing.
            case ChatGroup:
                //群聊
                if (msgOptions != null && msgOptions.getGroupNo() > 0) {
                    GroupInfo groupInfo = DBGroupInfoHelper.getInstance().getGroupInfos(msgOptions.getGroupNo());
                    if (groupInfo != null) {
                        // A fresh Intent replaces the one made above. The shared bundle is still
                        // empty at this point, so only the chat extras go in.
                        intent = new Intent();
                        intent.setClass(activity, ChatAct.class);
                        bundle.putInt("chatType", 1);
                        bundle.putSerializable("object", groupInfo);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }

                }
                return;
            // Page 0 means no target. The empty cases that follow likewise open nothing.
            case ChatNoticeListGotoNone:
                break;
            case ChatNoticeListGotoOrderDetail:
                //订单详情
                SysMsgOptions options = JsonParserHelper.getInstance().gsonObj(sysMsg.getOptionsStr(), SysMsgOptions.class);
                if (options != null) {
                    intent = new Intent(activity, MallPublicWebAct.class);
                    Bundle bun = new Bundle();
                    bun.putInt("type", 6);
                    bun.putSerializable("id", options.getOrderno());
                    intent.putExtras(bun);
                    activity.startActivity(intent);
                }
                break;
            case ChatNoticeListGotoSkillUp:

                break;
            case ChatNoticeListGotoCer:

                break;
            case ChatNoticeListGotoStoreReturn:
                // This case and the ones below that check msgOptions for null skip navigation when
                // the options JSON is missing or unparsable.
                if (msgOptions == null) {
                    break;
                }
                intent = new Intent(activity, MallPublicWebAct.class);
                Bundle returnBundle = new Bundle();
                // Same web screen as the order case, but type 7 and the return number as "id".
                returnBundle.putInt("type", 7);
                returnBundle.putSerializable("id", msgOptions.getReturnno());
                intent.putExtras(returnBundle);
                activity.startActivity(intent);
                break;
            case ChatNoticeListGotoQADetail:

                break;
            case ChatNoticeListGotoUserShop:
                if (msgOptions == null) {
                    break;
                }
                intent.setClass(activity, ShopInfoActivity.class);
                bundle.putString("id", msgOptions.getUserno());
                // The shop number arrives as a string and is converted with StringUtils.toLong
                // before being stored as a long extra.
                bundle.putLong("ShopNo", StringUtils.toLong(msgOptions.getShopno()));
                intent.putExtras(bundle);
                activity.startActivity(intent);
                break;
            case ChatNoticeListGotoShipDetail:

                break;
            case ChatNoticeListGotoSuggestion:
                if (msgOptions == null) {
                    break;
                }
                // "string" is always "0". "string2" is added only when a relation id is present.
                if (StringUtils.isStringNull(msgOptions.getRelationId())) {
                    bundle.putString("string", "0");
                } else {
                    bundle.putString("string", "0");
                    bundle.putString("string2", msgOptions.getRelationId());
                }
                intent.putExtras(bundle);
                intent.setClass(activity, FeedBackAct.class);
                activity.startActivity(intent);
                break;
            case ChatNoticeListGotoMyProp:

                break;
            case ChatNoticeListGotoCommodityDetails:

                break;
            case ChatNoticeListGotoMagazine:
                Loger.i(tag, "----------杂志----------");
                if (msgOptions == null) {
                    break;
                }
                intent.setClass(activity, MagazineDetailAct.class);
                bundle.putString("storiesid", msgOptions.getStoriesid());
                // A magazine always opens with type "10" here. The story-detail path below can
                // open the same screen with type "0".
                bundle.putString("type", "10");
                intent.putExtras(bundle);
                activity.startActivity(intent);
                break;
            case ChatNoticeListGotoWorldRecord:

                break;
            case ChatNoticeListGotoStorieDetail:
                if (msgOptions == null) {
                    break;
                }
                // Does not navigate yet. storiesDetail asks the server for the story's type, and
                // the screen opens later in its callback, or never if the lookup fails.
                storiesDetail(msgOptions.getStoriesid(), activity);
                break;
            case ChatNoticeListGotoPopularList:

                break;
            case ChatNoticeListGotoActivityDetail:
                if (msgOptions == null) {
                    break;
                }
                intent.setClass(activity, ExerciseDetailAct.class);
                bundle.putString("ACTIVITY_NO", msgOptions.getActivityno());
                intent.putExtras(bundle);
                activity.startActivity(intent);
                break;
            case ChatNoticeListGotoH5Web:
                // Runs only when the link check above did not already open the page. Without an
                // href nothing opens.
                if(null!=msgOptions&&!StringUtils.isStringNull(msgOptions.getHref())){
                    intent.setClass(activity, AdWebViewAct.class);
                    bundle.putString("url", msgOptions.getHref());
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
                break;
            case ChatNoticeListGotoMyVideo:

                break;
            case ChatNoticeListGotoADDetail:

                break;
            case ChatNoticeListGotoFishPlace:
                if (msgOptions == null) {
                    break;
                }
                intent.setClass(activity, NewAreaHomeAct.class);
                intent.putExtra("type", "place");
                // The place id is turned into a string extra under "string", with "type" set to
                // "place".
                intent.putExtra("string", String.valueOf(msgOptions.getPlaceid()));
                activity.startActivity(intent);

                break;
            case ChatNoticeListGotoRecodDetail:

                break;
            case ChatNoticeListGotoUserCenter:
                if (msgOptions == null) {
                    break;
                }
                intent.setClass(activity, CenterAct.class);
                bundle.putString("id", msgOptions.getUserno());
                intent.putExtras(bundle);
                activity.startActivity(intent);
                break;
            case ChatNoticeListGotoChat:
                if (msgOptions == null) {
                    break;
                }
                // Looks up the sender in the local friend table by user number. If the sender is
                // not there, a FriendInfo is built from the avatar, number and nickname carried in
                // the options so the one-to-one chat (chatType 0) can still open.
                FriendInfo friendData = DBFriendInfoHelper.getInstance().getFriendInfo(
                        StringUtils.toLong(msgOptions.getFromUserno()));
                if (friendData == null) {
                    friendData = new FriendInfo();
                    friendData.setAvatar(msgOptions.getAvatar());
                    friendData.setUserno(StringUtils.toLong(msgOptions.getFromUserno()));
                    friendData.setNickname(msgOptions.getFromNickname());
                }
                intent.setClass(activity, ChatAct.class);
                bundle.putInt("chatType", 0);
                bundle.putSerializable("object", friendData);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                break;
            case ChatNoticeListGotoUserUp:

                break;
            case CreateStore:
                // Opens only for a logged-in user. The current user's number is passed as a string
                // "id", with "flag" set to true.
                if (MyPreferences.isLogin()) {
                    intent = new Intent(activity, PersonalMerchantListAct.class);
                    bundle.putString("id", "" + MyPreferences.getUserNo());
                    bundle.putBoolean("flag", true);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
                break;
            case scanToActiveRule:

                break;
            case lotteryNotification:
                //未中奖通知
                if (MyPreferences.isLogin()) {
                    // Opens only when logged in. taskList below opens the same activity with no
                    // login check.
                    DBHomeActivity.start(activity);
                }
                break;
            case lotteryWinning:
                //领取奖品
                if (MyPreferences.isLogin()) {
                    SysMsgOptions pushModel = JsonParserHelper.getInstance().gsonObj(sysMsg.getOptionsStr(), SysMsgOptions.class);
                    if (pushModel != null) {
                        // Both ids go through Long.parseLong, which throws NumberFormatException
                        // for a null or non-numeric value. Nothing here catches it, whereas other
                        // cases use StringUtils.toLong.
                        DBPrizeCollectionActivity.start(activity
                                , Long.parseLong(pushModel.getBetPrizeId())
                                , Long.parseLong(pushModel.getLotteryId())
                        );
                    }
                }
                break;
            case lotteryNotificationV2:
                if (MyPreferences.isLogin()) {
                    SysMsgOptions pushModel = JsonParserHelper.getInstance().gsonObj(sysMsg.getOptionsStr(), SysMsgOptions.class);
                    if (pushModel != null) {
                        Bundle mbundle = new Bundle();
                        intent = new Intent(activity, PrizeDetailAct.class);
                        // The V2 prize screen needs only the bet prize id, converted with
                        // StringUtils.toLong and passed as the long extra "id".
                        mbundle.putLong("id", StringUtils.toLong(pushModel.getBetPrizeId()));
                        intent.putExtras(mbundle);
                        activity.startActivity(intent);

                    }
                }
                break;
            case taskList:
                // Opens whether or not the user is logged in.
                DBHomeActivity.start(activity);
                break;
            case AnswerDatails:
                // Answer details take the question's story id as "id" and the answer's own story
                // id as "AnswerId".
                SysMsgOptions msgOptionInterlocution = JsonParserHelper.getInstance().gsonObj(sysMsg.getOptionsStr(), SysMsgOptions.class);
                if (msgOptionInterlocution != null) {
                    intent = new Intent(activity, AnswerDatailsAct.class);
                    Bundle bun = new Bundle();
                    bun.putString("id", msgOptionInterlocution.getQuestionStoriesid());
                    bun.putString("AnswerId", msgOptionInterlocution.getStoriesid());
                    intent.putExtras(bun);
                    activity.startActivity(intent);
                }
                break;
            // Covers ChatNoticeListGotoTicketDetail (2), which has no case here, so that number
            // opens nothing.
            default:
                break;

        }
    }

    /**
     * Opens a story whose type is not yet known. The single id is wrapped as a JSON array string,
     * so "abc" is sent as ["abc"] under "storiesids". The id is concatenated as is, so a null id
     * becomes ["null"]. Navigation happens only in the asynchronous success callback, which keeps
     * a reference to the activity until the response arrives.
     */
    public static void storiesDetail(String storiesId, Activity activity) {
        String str = "[\"" + storiesId + "\"]";
        Loger.i(tag, "str--:" + str);
        Map<String, Object> map = new HashMap<>();
        map.put("storiesids", str);
        StoriesModule.getInstance().storiesList(map, new StoriesModule.StoriesListCallBack() {
            @Override
            public void onSuccess(List<StoriesBean> storiesList, List<StoriesBean> oldList) {
                // Only the first returned story is used. An empty list opens nothing.
                if (storiesList.size() > 0) {
                    // Type 0 and type 10 both go to the magazine screen, with "type" set to "0" or
                    // "10" to match.
                    if (storiesList.get(0).getType() == 0) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();

                        intent.setClass(activity, MagazineDetailAct.class);

                        bundle.putString("storiesid", storiesList.get(0).getStoriesid());
                        bundle.putString("type", storiesList.get(0).getType() + "");
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else if (storiesList.get(0).getType() == 10) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();

                        intent.setClass(activity, MagazineDetailAct.class);

                        bundle.putString("storiesid", storiesList.get(0).getStoriesid());
                        bundle.putString("type", "10");
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else {
                        // Every other type is handed to Utility.goToStories together with the
                        // story id and type.
                        Utility.goToStories(activity, storiesList.get(0).getStoriesid(),
                                storiesList.get(0).getType(), false);
                        Loger.i(tag, "onSuccess--:" + storiesList.size());
                    }
                }

            }


            @Override
            public void onFail() {
                // A failed lookup is only logged, so the user sees no screen.
                Loger.i(tag, "onFail--:");
            }
        });
    }

    /**
     * Push counterpart of getGotoPageNo. It builds an Intent from the push's custom content and
     * returns it, or returns null when the push has no page number, the number is outside 0 to 32,
     * or the chosen case has no target or its data is missing. It never checks for an href
     * override, so a web page opens only through ChatNoticeListGotoH5Web (24).
     */
    public Intent getIntent(Context context, MessageInfo msg) {
        Intent mIntent = null;
        // One bundle shared by the cases that add extras. The cases that build their own bundle
        // leave it unused.
        Bundle bundle = new Bundle();
        CustomContent customContent;
        if (msg != null && msg.getCustomContent() != null &&
                !StringUtils.isStringNull(msg.getCustomContent().getGotoPageNo())) {
            // Example: a gotoPageNo of "12" gives ChatNoticeListGotoChat. The guard above ensures
            // customContent is non-null in every case below.
            int gotoNuber = StringUtils.toInt(msg.getCustomContent().getGotoPageNo());
            if (gotoNuber < 0 || gotoNuber >= gotoPageEnum.values().length) {
                return null;
            }
            customContent = msg.getCustomContent();
            switch (gotoPageEnum.values()[gotoNuber]) {
                case ChatGroup:
                    // A group id of 0 or less, or a group missing from the local table, falls
                    // through to the final null.
                    if (customContent.getGroupNo() > 0) {
                        GroupInfo groupInfo = DBGroupInfoHelper.getInstance().getGroupInfos(customContent.getGroupNo());
                        if (groupInfo != null) {
                            mIntent = new Intent();
                            mIntent.setClass(context, ChatAct.class);
                            Bundle groupBundle = new Bundle();
                            groupBundle.putInt("chatType", 1);
                            groupBundle.putSerializable("object", groupInfo);
                            mIntent.putExtras(groupBundle);
                            return mIntent;
                        }
                    }
                    break;
                case ChatNoticeListGotoNone:
                    break;
                case ChatNoticeListGotoOrderDetail:
                    // Unlike the stored-message path, an empty order number here yields null
                    // rather than a screen with an empty id.
                    if (customContent != null && !StringUtils.isStringNull(customContent.getOrderno())) {
                        mIntent = new Intent(context, MallPublicWebAct.class);
                        Bundle bun = new Bundle();
                        bun.putInt("type", 6);
                        bun.putSerializable("id", customContent.getOrderno());
                        mIntent.putExtras(bun);
                        return mIntent;
                    }
                    break;
                case ChatNoticeListGotoSkillUp:

                    break;
                case ChatNoticeListGotoCer:

                    break;
                case ChatNoticeListGotoStoreReturn:
                    if (customContent != null && !StringUtils.isStringNull(customContent.getReturnno())) {
                        mIntent = new Intent(context, MallPublicWebAct.class);
                        Bundle bun = new Bundle();
                        bun.putInt("type", 7);
                        bun.putSerializable("id", customContent.getReturnno());
                        mIntent.putExtras(bun);
                        return mIntent;
                    }
                    break;
                case ChatNoticeListGotoQADetail:

                    break;
                case ChatNoticeListGotoUserShop:
                    // Built with no check on the user or shop number. A blank shop number becomes
                    // whatever StringUtils.toLong returns for it.
                    mIntent = new Intent(context, ShopInfoActivity.class);
                    bundle.putString("id", customContent.getUserno());
                    bundle.putLong("ShopNo", StringUtils.toLong(customContent.getShopno()));
                    mIntent.putExtras(bundle);
                    return mIntent;
                case ChatNoticeListGotoSuggestion:
                    // Same extras as the stored-message path: "string" is "0", and "string2" is
                    // added only when a relation id exists.
                    if (StringUtils.isStringNull(customContent.getRelationId())) {
                        bundle.putString("string", "0");
                    } else {
                        bundle.putString("string", "0");
                        bundle.putString("string2", customContent.getRelationId());
                    }
                    mIntent = new Intent(context, FeedBackAct.class);
                    mIntent.putExtras(bundle);
                    return mIntent;
                case ChatNoticeListGotoShipDetail:

                    break;
                case ChatNoticeListGotoMyProp:

                    break;
                case ChatNoticeListGotoCommodityDetails:

                    break;
                case ChatNoticeListGotoMagazine:
                    mIntent = new Intent(context, MagazineDetailAct.class);
                    bundle.putString("storiesid", customContent.getStoriesid());
                    bundle.putString("type", "10");
                    mIntent.putExtras(bundle);
                    return mIntent;
                case ChatNoticeListGotoWorldRecord:

                    break;
                case ChatNoticeListGotoStorieDetail:
                    // Picks the screen from the push's own story type, with no network lookup. A
                    // null type is mapped to an empty string, which matches no label, so it and
                    // any unlisted type such as "5" break and end in null.
                    switch (customContent.getStoriesType() == null ? "" : customContent.getStoriesType()) {
                        case "0":
                        case "10":
                            // Types "0" and "10" open the magazine screen and pass the type string
                            // through unchanged.
                            mIntent = new Intent(context, MagazineDetailAct.class);
                            bundle.putString("storiesid", customContent.getStoriesid());
                            bundle.putString("type", customContent.getStoriesType());
                            mIntent.putExtras(bundle);
                            return mIntent;
                        case "1":
                            mIntent = new Intent(context, ShortVideoDetailAct.class);
                            // The short-video screen gets a one-element list holding the id, plus
                            // the same id as its starting item.
                            ArrayList arrayList = new ArrayList();
                            arrayList.add(customContent.getStoriesid());
                            mIntent.putExtra("STORIES_ID_LIST", arrayList);
                            mIntent.putExtra("INIT_STORIES_ID", customContent.getStoriesid());
                            return mIntent;
                        case "2":
                        case "3":
                            // Types "2" and "3" share one screen, whose own startIntent builds the
                            // Intent with a fixed third argument of 0.
                            return YQFishCatchDetailActivity.startIntent(context, customContent.getStoriesid(), 0);
                        case "4":
                            mIntent = new Intent(context, LongVideoDetailAct.class);
                            mIntent.putExtra("storiesid", customContent.getStoriesid());
                            return mIntent;
                    }
                    break;
                case ChatNoticeListGotoPopularList:

                    break;
                case ChatNoticeListGotoActivityDetail:
                    // Without an activity number the case breaks and the method returns null.
                    if (customContent != null && !StringUtils.isStringNull(customContent.getActivityno())) {
                        mIntent = new Intent(context, ExerciseDetailAct.class);
                        bundle.putString("ACTIVITY_NO", customContent.getActivityno());
                        mIntent.putExtras(bundle);
                        // This case only builds the intent; the caller starts it.
                        return mIntent;
                    }
                    break;
                case ChatNoticeListGotoMyVideo:

                    break;
                case ChatNoticeListGotoADDetail:

                    break;
                case ChatNoticeListGotoFishPlace:
                    mIntent = new Intent(context, NewAreaHomeAct.class);
                    mIntent.putExtra("type", "place");
                    // The place id is put in as getPlaceid() returns it. The stored-message path
                    // wraps it in String.valueOf instead.
                    mIntent.putExtra("string", customContent.getPlaceid());

                    return mIntent;
                case ChatNoticeListGotoRecodDetail:

                    break;
                case ChatNoticeListGotoUserCenter:
                    mIntent = new Intent(context, CenterAct.class);
                    bundle.putString("id", customContent.getUserno());
                    mIntent.putExtras(bundle);
                    return mIntent;
                case ChatNoticeListGotoChat:
                    // Same fallback as the stored-message path: if the sender is not a saved
                    // friend, a FriendInfo is made from the push's avatar, user number and
                    // nickname.
                    FriendInfo friendData = DBFriendInfoHelper.getInstance().getFriendInfo(
                            StringUtils.toLong(customContent.getFromUserno()));
                    if (friendData == null) {
                        friendData = new FriendInfo();
                        friendData.setAvatar(customContent.getAvatar());
                        friendData.setUserno(StringUtils.toLong(customContent.getFromUserno()));
                        friendData.setNickname(customContent.getFromNickname());
                    }
                    mIntent = new Intent(context, ChatAct.class);
                    bundle.putInt("chatType", 0);
                    bundle.putSerializable("object", friendData);
                    mIntent.putExtras(bundle);
                    return mIntent;
                case ChatNoticeListGotoUserUp:

                    break;
                case ChatNoticeListGotoH5Web:
                    // An empty href breaks, so the result is null.
                    if (!StringUtils.isStringNull(customContent.getHref())) {
                        mIntent = new Intent(context, AdWebViewAct.class);
                        bundle.putString("url", customContent.getHref());
                        mIntent.putExtras(bundle);
                        return mIntent;
                    }
                    break;
                case CreateStore:
                    // A logged-out user gets null here.
                    if (MyPreferences.isLogin()) {
                        mIntent = new Intent(context, PersonalMerchantListAct.class);
                        bundle.putString("id", "" + MyPreferences.getUserNo());
                        bundle.putBoolean("flag", true);
                        mIntent.putExtras(bundle);
                        return mIntent;
                    }
                    break;
                case scanToActiveRule:

                    break;
                case lotteryWinning:
                    if (MyPreferences.isLogin()) {
                        // Puts the two ids directly under the extra keys "extra_prize_id" and
                        // "extra_win_lottery_id". The stored-message path goes through
                        // DBPrizeCollectionActivity.start instead.
                        mIntent = new Intent(context, DBPrizeCollectionActivity.class);

                        // Long.parseLong throws NumberFormatException if either id is null or not
                        // numeric, before any Intent is returned.
                        mIntent.putExtra("extra_prize_id", Long.parseLong(customContent.getBetPrizeId()));
                        mIntent.putExtra("extra_win_lottery_id", Long.parseLong(customContent.getLotteryId()));

                        return mIntent;
                    }
                    break;
                case lotteryNotificationV2:
                    // This route has no login check, whereas the stored-message path opens the V2
                    // prize screen only when logged in.
                    Bundle mbundle = new Bundle();
                    mIntent = new Intent(context, PrizeDetailAct.class);
                    mbundle.putLong("id", StringUtils.toLong(customContent.getBetPrizeId()));
                    mIntent.putExtras(mbundle);
                    return mIntent;
                case lotteryNotification:
                    if (MyPreferences.isLogin()) {
                        // A plain Intent for DBHomeActivity, built only when logged in. taskList
                        // below asks the activity for its own start Intent and skips the login
                        // check.
                        mIntent = new Intent(context, DBHomeActivity.class);

                        return mIntent;
                    }
                    break;
                case taskList:
                    return DBHomeActivity.getStartIntent(context);
                case AnswerDatails:
                    // Same extras as the stored-message path: the question's story id as "id" and
                    // the answer's story id as "AnswerId".
                    mIntent = new Intent(context, AnswerDatailsAct.class);
                    Bundle bun = new Bundle();
                    bun.putString("id", customContent.getQuestionStoriesid());
                    bun.putString("AnswerId", customContent.getStoriesid());
                    mIntent.putExtras(bun);
                    return mIntent;
                default:
                    break;
            }
        }
        // Also reached when a case breaks, so the caller must handle a null Intent.
        return null;
    }

    /**
     * Each constant's ordinal is the page number carried by messages and pushes, from 0
     * (ChatNoticeListGotoNone) to 32 (AnswerDatails). Inserting, removing or reordering a constant
     * shifts every later number and sends existing messages to the wrong screen. The range checks
     * in both methods follow values().length, so they track the enum size.
     */
    public enum gotoPageEnum {
        ChatNoticeListGotoNone,
        ChatNoticeListGotoOrderDetail,
        ChatNoticeListGotoTicketDetail,
        ChatNoticeListGotoStorieDetail,
        ChatNoticeListGotoPopularList,
        ChatNoticeListGotoWorldRecord,
        ChatNoticeListGotoActivityDetail,
        ChatNoticeListGotoMyVideo,
        ChatNoticeListGotoADDetail,
        ChatNoticeListGotoFishPlace,
        ChatNoticeListGotoRecodDetail,
        ChatNoticeListGotoUserCenter,
        ChatNoticeListGotoChat,
        ChatNoticeListGotoUserUp,
        ChatNoticeListGotoSkillUp,
        ChatNoticeListGotoCer,
        ChatNoticeListGotoStoreReturn,
        ChatNoticeListGotoQADetail,
        ChatNoticeListGotoUserShop,
        ChatNoticeListGotoShipDetail,
        ChatNoticeListGotoSuggestion,
        ChatNoticeListGotoMyProp,
        ChatNoticeListGotoCommodityDetails,
        ChatNoticeListGotoMagazine,
        ChatNoticeListGotoH5Web,
        CreateStore,
        scanToActiveRule,
        lotteryNotification,
        lotteryWinning,
        lotteryNotificationV2,
        ChatGroup,
        taskList,
        AnswerDatails
    }
}
