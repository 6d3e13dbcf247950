/*
 * Builds and runs the "more" menu shown in the share popup for a post, magazine item or other
 * shareable object. showMoreList picks which ShareMoreEnum actions to offer from the share type,
 * the post's owner and the current user's editor status, and OnItemClick carries out the tapped
 * action. Actions either open a screen, copy a link, ask for confirmation first, or call the
 * server. On success the in-memory StoriesBean is updated, the SharePopupWindowEvent listener is
 * told, and a local broadcast lets other screens refresh. The popup window passed in is dismissed
 * after every tapped item.
 */
package com.selralix.share;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.generalize.act.GeneralizeCreateAct;
import com.selralix.abp.news.main.bean.RadioButtonInfo;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.other.report.act.AddReportAct;
import com.selralix.library.flyco.dialog.listener.OnBtnClickL;
import com.selralix.library.flyco.dialog.widget.MaterialDialog;
import com.selralix.network.HttpUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.HascUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.lorvedex.base.DensityUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShareMoreUtil {
    String tag = "ShareMoreUtil";

    /**
     * Context used for dialogs, activity starts, the clipboard and local broadcasts, so it must be
     * able to show dialogs and start activities.
     */
    private Context ctx;
    /**
     * Set in showTopDialog only after the dialog view's click listeners are attached; the
     * listeners read it when tapped, by which time it is assigned.
     */
    private AlertDialog mTopDialog;
    SelectSharePopupWindow popWindow;

    /**
     * The share being acted on; most actions read its StoriesBean and change it in place after a
     * successful server call.
     */
    private Share sh;
    private final SharePopupWindowEvent event;
    /**
     * Current user's number read once at construction; other ownership checks read MyPreferences
     * again each time.
     */
    long myUserNo;

    /**
     * These three strings serve both as the operateType sent to the server and as the switch cases
     * in operateStories' success handler, so the two must stay the same.
     */
    private final static String recommendFind = "recommendFind";
    private final static String showInMagazine = "showInMagazine";
    private final static String MagazineTop = "top";

    /**
     * Only reads the current user number here; no menu is built until showMoreList is called.
     */
    public ShareMoreUtil(Context ctx, Share sh, SharePopupWindowEvent event, SelectSharePopupWindow popWindow, ShareMoreUtil.CallBack mCallBack) {
        this.ctx = ctx;
        this.sh = sh;
        this.event = event;
        this.popWindow = popWindow;
        this.mCallBack = mCallBack;
        myUserNo = MyPreferences.getUserNo();
    }

    private CallBack mCallBack;

    /**
     * Reused across calls: showMoreList clears and refills this same list, so a list returned
     * earlier changes when it is called again.
     */
    List<ShareMoreEnum> shareMoreList = new ArrayList<>();


    /**
     * Every list starts with share; the rest depends on which branch matches first: a StoriesBean
     * of type 6, then a stories or stories_c share with a bean, then a magazine share, then
     * everything else.
     */
    public List<ShareMoreEnum> showMoreList() {
        shareMoreList.clear();
        shareMoreList.add(ShareMoreEnum.share);
        boolean isEditChange = MyPreferences.isEditor();
        // Type 6 is checked before the share type, so such a bean takes this branch even when the
        // share type is stories.
        if (sh.getStoriesBean() != null && sh.getStoriesBean().getType() == 6) {
            boolean isMine = sh.getStoriesBean().getUserno() == MyPreferences.getUserNo();
            if (isMine || isEditChange) {
                shareMoreList.add(ShareMoreEnum.delete);
            }
            shareMoreList.add(ShareMoreEnum.copy);
            if (!isMine) {
                shareMoreList.add(ShareMoreEnum.report);
            }
        } else if (sh.getStoriesBean() != null && (sh.getShareType() == ShareType.stories || sh.getShareType() == ShareType.stories_c)) {
            // isMine and userNo compare the same values here; the item for the owner is offered
            // only when the post belongs to the logged-in user.
            boolean isMine = sh.getStoriesBean().getUserno() == MyPreferences.getUserNo();
            StoriesBean bean = sh.getStoriesBean();
            long userNo = sh.getStoriesBean().getUserno();
            if(userNo == MyPreferences.getUserNo()){
                shareMoreList.add(ShareMoreEnum.Generalize);//增加 投稿 点击事件
            }
            if(isEditChange){//编辑身份的可以推荐 取消推荐 精选 取消精选
                // An editor looking at someone else's post gets toggles whose labels follow the
                // current state: recommend when not yet recommended, recommend_ok (the undo) when
                // it is.
                if(!isMine){
                    if(!isRecommendToFind()){
                        shareMoreList.add(ShareMoreEnum.recommend);
                    }else{
                        shareMoreList.add(ShareMoreEnum.recommend_ok);
                    }
                    // The featured toggle is offered only for bean types 0 and 4;
                    // isRecommendToColumn returns true while "magazine" is not in the show
                    // channels, so featured (add) appears then and featured_ok (remove) appears
                    // otherwise.
                    if(bean.getType() == 0 || bean.getType() == 4){
                        if(isRecommendToColumn()){
                            shareMoreList.add(ShareMoreEnum.featured);
                        }else{
                            shareMoreList.add(ShareMoreEnum.featured_ok);
                        }
                    }
                    shareMoreList.add(ShareMoreEnum.report);
                    if(sh.getShareType() == ShareType.stories ||
                            sh.getShareType() == ShareType.stories_c ||
                            sh.getShareType() == ShareType.magazine){
                        shareMoreList.add(ShareMoreEnum.copy);
                        shareMoreList.add(ShareMoreEnum.notInterest);
                        // Compares against the user number captured in the constructor rather than
                        // reading preferences again.
                        if(userNo != myUserNo){
                            shareMoreList.add(ShareMoreEnum.notLookPeople);
                        }
                    }
                    shareMoreList.add(ShareMoreEnum.delete);
                }else{
                    if(bean.getType() != 10){//类型10 不允许推荐
                        // Here the recommended flag is compared with 0 directly, while the branch
                        // above uses isRecommendToFind, which checks for exactly 1.
                        if(bean.getRecommended() == 0){
                            shareMoreList.add(ShareMoreEnum.recommend);
                        }else{
                            shareMoreList.add(ShareMoreEnum.recommend_ok);
                        }
                    }
                    if(bean.getType() == 0 || bean.getType() == 4){
                        if(isRecommendToColumn()){
                            shareMoreList.add(ShareMoreEnum.featured);
                        }else{
                            shareMoreList.add(ShareMoreEnum.featured_ok);
                        }
                    }
                    shareMoreList.add(ShareMoreEnum.report);
                    shareMoreList.add(ShareMoreEnum.copy);
                    shareMoreList.add(ShareMoreEnum.delete);
                }
            }else{
                // Non-editors see copy, notInterest and notLookPeople plus report on others'
                // posts, and only delete on their own.
                if(!isMine){
                    //非编辑非自己
                    if(sh.getShareType() == ShareType.stories ||
                            sh.getShareType() == ShareType.stories_c){
                        shareMoreList.add(ShareMoreEnum.copy);
                        shareMoreList.add(ShareMoreEnum.notInterest);
                        shareMoreList.add(ShareMoreEnum.notLookPeople);
                    }
                    shareMoreList.add(ShareMoreEnum.report);
                }else{
                    shareMoreList.add(ShareMoreEnum.delete);
                }
            }
        } else if (sh.getShareType() == ShareType.magazine) {
            // Magazine shares read the StoriesBean without a null check, so this branch needs a
            // bean on the share.
            boolean isMine = sh.getStoriesBean().getUserno() == MyPreferences.getUserNo();
            MyInformation.DataBean myData = MyPreferences.getMyInformationData();
            // Missing profile data counts the same as an editorType other than 2, so such users
            // get the ordinary copy/delete or copy/report/hide options.
            if (myData == null || myData.getEditorType() != 2) {
                //没有审核权限
                shareMoreList.add(ShareMoreEnum.copy);
                if (isMine) {
                    shareMoreList.add(ShareMoreEnum.delete);
                } else {
                    shareMoreList.add(ShareMoreEnum.report);
                    shareMoreList.add(ShareMoreEnum.notInterest);
                    shareMoreList.add(ShareMoreEnum.notLookPeople);
                }
            } else {
                // Status 0 offers pass and refuse; any other status offers the isTop toggle and
                // recall, which OnItemClick maps to status 1, 6 and 0.
                if (sh.getStoriesBean().getStatus() == 0) {
                    //是否待审核
                    shareMoreList.add(ShareMoreEnum.pass);
                    shareMoreList.add(ShareMoreEnum.refuse);
                } else {
                    //其他
                    if (sh.getStoriesBean().getIsTop() > 0) {
                        //是否已推荐
                        shareMoreList.add(ShareMoreEnum.recommend_ok);
                    } else {
                        shareMoreList.add(ShareMoreEnum.recommend);
                    }
                    shareMoreList.add(ShareMoreEnum.recall);

                }
                shareMoreList.add(ShareMoreEnum.report);
                shareMoreList.add(ShareMoreEnum.copy);
                shareMoreList.add(ShareMoreEnum.delete);
            }
        } else {
            // For the remaining share types, report is added for all but these five; ImgShare
            // matches neither this nor the next check, so its menu holds only share.
            if (!(sh.getShareType() == ShareType.fish || sh.getShareType() == ShareType.luckyDraw || sh.getShareType() == ShareType.newActivity || sh.getShareType() == ShareType.ImgShare || sh.getShareType() == ShareType.app)) {
                shareMoreList.add(ShareMoreEnum.report);
            }
            // Copy is offered for fish, app, luckyDraw and newActivity, which are four of the five
            // types left out of report.
            if (sh.getShareType() == ShareType.fish || sh.getShareType() == ShareType.app || sh.getShareType() == ShareType.luckyDraw || sh.getShareType() == ShareType.newActivity) {
                shareMoreList.add(ShareMoreEnum.copy);
            }
        }
        return shareMoreList;


    }

    /**
     * The tapped enum is read from the adapter's own data, so the adapter must hold the list
     * returned by showMoreList.
     */
    BaseQuickAdapter.OnItemClickListener OnItemClick = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
            List<ShareMoreEnum> list = adapter.getData();
            ShareMoreEnum c = list.get(i);
            switch (c) {
                case share:
                    ShareUtil.shareSystem(ctx, sh);
                    break;
                case pass:
                    editorEditMagazineStatus(1);
                    break;
                case refuse:
                    editorEditMagazineStatus(6);
                    break;
                case recall:
                    editorEditMagazineStatus(0);
                    break;
                case recommend:
                    // Recommending a magazine item first opens the region and duration dialog,
                    // which sends MagazineTop with flag 1 on confirm; other shares go straight to
                    // recommendFind.
                    if (sh.getShareType() == ShareType.magazine) {
                        showTopDialog();
                    } else {
                        operateStories(recommendFind, 1, null, null);
                    }
                    break;
                case recommend_ok:
                    // Undoing a magazine recommendation sends MagazineTop with flag 0 and no hasc
                    // or days.
                    if (sh.getShareType() == ShareType.magazine) {
                        operateStories(MagazineTop, 0, null, null);
                    } else {
                        operateStories(recommendFind, 0, null, null);
                    }
                    break;
                case featured:
                    operateStories(showInMagazine, 1, null, null);
                    break;
                case featured_ok:
                    operateStories(showInMagazine, 0, null, null);
                    break;
                case report:
                    // The report screen gets the share type's enum name and the share id as
                    // strings under "type" and "id".
                    Intent intent = new Intent(ctx, AddReportAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", sh.getShareType().name());
                    bundle.putString("id", sh.getShareId());
                    intent.putExtras(bundle);
                    ctx.startActivity(intent);
                    break;
                case save:
                    if (ShareType.ImgShare == sh.getShareType()) {
                        ToastHelper.getInstance().showToast(StringUtils.getString(R.string.General_ImageSave_SaveSucc));
                    } else {
                        if (mCallBack != null) {
                            // Stories type 1 saves the video by its vid, types 2 and 3 save the
                            // share image with the poster's nickname, and other types do nothing.
                            if (sh.getStoriesType() == 1) {
                                mCallBack.saveVideo(sh.getStoriesBean().getVideos().getVid());
                            } else if (sh.getStoriesType() == 2 || sh.getStoriesType() == 3) {
                                mCallBack.savePhoto(sh.getImageUrl(), sh.getStoriesBean().getNickname());
                            }
                        }
                    }
                    break;
                case copy:
                    // Copies the URL from ShareUtil.getShareUrl and shows the success toast
                    // straight after setting the clip.
                    putTextIntoClip(ShareUtil.getShareUrl(sh));
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_SysTip_CopySucNote));
                    break;
                case notInterest:
                    showShieldStoriesConfirmDialog();
                    break;
                case notLookPeople:
                    showShieldUserConfirmDialog();
                    break;
                case delete:
                    showDeleteStoriesDialog();
                    break;
                case Generalize://增加投稿方法
                    Generalize();
                    break;
            }
            // Runs after every case, including those that only open a confirmation dialog; those
            // dialogs are created on ctx and stay open on their own.
            popWindow.dismiss();
        }
    };


    /**
     * Passes the whole StoriesBean to GeneralizeCreateAct as a Serializable under "STORIES_BEAN".
     */
    private void Generalize(){
        Intent intent=new Intent(ctx, GeneralizeCreateAct.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("STORIES_BEAN",sh.getStoriesBean());
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }

    private void showDeleteStoriesDialog() {
        final MaterialDialog dialog = new MaterialDialog(ctx);
        dialog.title(StringUtils.getString(com.luck.picture.lib.R.string.picture_prompt))
                .content(StringUtils.getString(R.string.Home_Homepage_PostDeleteConfirm))
                .btnText(StringUtils.getString(com.luck.picture.lib.R.string.picture_cancel), StringUtils.getString(R.string.public_General_OK))
                .show();
        // Left button only closes the dialog; right button closes it and then runs deleteItem.
        dialog.setOnBtnClickL(
                dialog::dismiss,//left button
                () -> {//right button
                    dialog.dismiss();
                    deleteItem();
                });
    }

    /**
     * 屏蔽文章二次确认
     */
    private void showShieldStoriesConfirmDialog() {
        final MaterialDialog dialog = new MaterialDialog(ctx);
        dialog.title(StringUtils.getString(R.string.public_General_Notice))
                .content(StringUtils.getString(R.string.Home_Homepage_HideTopicTip))
                .btnText(StringUtils.getString(com.luck.picture.lib.R.string.picture_cancel), StringUtils.getString(R.string.public_General_OK))
                .show();
        dialog.setOnBtnClickL(
                dialog::dismiss,//left button
                () -> {//right button
                    dialog.dismiss();
                    shieldStories();
                });
    }
    /**
     * 屏蔽用户二次确认
     */
    private void showShieldUserConfirmDialog() {
        final MaterialDialog dialog = new MaterialDialog(ctx);
        dialog.title(StringUtils.getString(com.luck.picture.lib.R.string.picture_prompt))
                .content(StringUtils.getString(R.string.Home_Homepage_HideSomeoneTip))
                .btnText(StringUtils.getString(com.luck.picture.lib.R.string.picture_cancel), StringUtils.getString(R.string.public_General_OK))
                .show();
        dialog.setOnBtnClickL(
                dialog::dismiss,//left button
                () -> {//right button
                    dialog.dismiss();
                    shieldUser();
                });
    }

    /**
     * Wraps the view of the magazine recommend dialog: a region group and a duration group whose
     * buttons carry RadioButtonInfo tags, read back when confirm is tapped.
     */
    class TopDialogHolder {
        private RadioGroup rgRegion;
        private RadioGroup rgTime;

        /**
         * The bean's hasc split on dots; confirm rebuilds a prefix of it from the chosen region
         * level.
         */
        private String[] hascArr;

        TopDialogHolder(View view) {
            initView(view);
        }

        private void initView(View view) {
            rgRegion = (RadioGroup) view.findViewById(R.id.rgRegion);
            rgTime = (RadioGroup) view.findViewById(R.id.rgTime);
            // Both buttons dismiss through the outer mTopDialog field, which showTopDialog assigns
            // after this holder is built.
            view.findViewById(R.id.tvCancel).setOnClickListener(v -> mTopDialog.dismiss());
            view.findViewById(R.id.tvConfirm).setOnClickListener(v -> {
                mTopDialog.dismiss();
                // The checked button's tag gives its position: 0 is global, and position n joins
                // the first n hasc parts.
                int regionId = rgRegion.getCheckedRadioButtonId();
                RadioButton rbRegion = rgRegion.findViewById(regionId);
                RadioButtonInfo info = (RadioButtonInfo) rbRegion.getTag();
                String hasc = "";
                // Example: hasc "A.B.C" splits into three parts; position 2 builds "A" then ".B",
                // giving "A.B", while position 0 leaves hasc empty.
                if (info.getPosition() != 0) {
                    StringBuilder hascBuilder = new StringBuilder();
                    for (int i = 0; i < info.getPosition(); i++) {
                        if (i != 0) {
                            hascBuilder.append(".");
                        }
                        hascBuilder.append(hascArr[i]);
                    }
                    hasc = hascBuilder.toString();
                }
                int timeId = rgTime.getCheckedRadioButtonId();
                RadioButton rbTime = rgTime.findViewById(timeId);
                RadioButtonInfo infoTime = (RadioButtonInfo) rbTime.getTag();
                // The time button's position indexes daysArr, so position 2 sends 7 days;
                // timeArray, timeIds and daysArr must keep the same order and length.
                operateStories(MagazineTop, 1, hasc, daysArr[infoTime.getPosition()]);
            });
        }

        /**
         * Must run after initView, since it adds buttons to the groups found there, and before the
         * dialog is shown.
         */
        private void init() {
            // Split on a literal dot; the regex needs the escape because a bare "." would match
            // every character.
            hascArr = sh.getStoriesBean().getHasc().split("\\.");
            String stateProvinceCityStr = HascUtil.hascToStateProvinceCity(sh.getStoriesBean().getHasc(), "-");
            String[] stateProvinceCityArr = stateProvinceCityStr.split("-");
            //全球
            rgRegion.addView(getRadioButton(new RadioButtonInfo(regionIds[0],
                    StringUtils.getString(R.string.public_TopCharts_Global), 0)));

            // One region button per part of the "-" separated place string, with positions 1
            // upward and ids taken from regionIds in order after the global id.
            for (int i = 0; i < (stateProvinceCityArr.length); i++) {
                rgRegion.addView(getRadioButton(new RadioButtonInfo(regionIds[i + 1],
                        stateProvinceCityArr[i], i + 1)));
            }

            // Global and the shortest duration are checked by default, so confirm always finds a
            // checked button in each group.
            rgRegion.check(regionIds[0]);

            for (int i = 0; i < timeArray.length; i++) {
                rgTime.addView(getRadioButton(new RadioButtonInfo(timeIds[i],
                        timeArray[i], i)));
            }

            rgTime.check(timeIds[0]);

        }
    }

    /**
     * Labels for the four duration buttons, resolved once when this object is created.
     */
    private final String[] timeArray = new String[]{StringUtils.getString(R.string.public_General_OneDay),
            StringUtils.getString(R.string.public_General_ThreeDays),
            StringUtils.getString(R.string.public_General_OneWeek),
            StringUtils.getString(R.string.public_General_OneMonth)};

    private static final int[] timeIds = {R.id.time_one_day, R.id.time_three_day, R.id.time_one_week, R.id.time_one_month};

    /**
     * Days sent to the server for each duration button, in the same order as timeArray.
     */
    private static final int[] daysArr = {1, 3, 7, 30};

    /**
     * View ids for the global button and up to three place levels, assigned in that order.
     */
    private static final int[] regionIds = {R.id.region_global, R.id.region_state, R.id.region_province, R.id.region_city};

    /**
     * The view is built and filled before AlertDialog shows it, so the groups already hold their
     * buttons when it first appears.
     */
    private void showTopDialog() {
        @SuppressLint("InflateParams") View view = View.inflate(ctx, R.layout.dialog_top, null);
        TopDialogHolder holder = new TopDialogHolder(view);
        holder.init();
        mTopDialog = new AlertDialog.Builder(ctx).setView(view).show();
    }

    /**
     * Builds a radio button styled as an equal-width tab: zero width with weight 1 shares the
     * group's width, and the tag keeps the RadioButtonInfo for reading back on confirm.
     */
    private RadioButton getRadioButton(RadioButtonInfo info) {
        RadioButton rb = new RadioButton(ctx);

        rb.setId(info.getId());
        rb.setText(info.getText());
        rb.setTag(info);
        rb.setTextColor(ctx.getColorStateList(R.color.radio_button_text_selector));
        rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Removes the radio circle so only the background drawable marks the checked state.
        rb.setButtonDrawable(null);
        rb.setBackgroundResource(R.drawable.radio_button_bg);
        rb.setGravity(Gravity.CENTER);
        int margin = DensityUtils.dip2px(ctx, 10);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        params.setMargins(margin, 0, margin, 0);
        rb.setLayoutParams(params);
        return rb;
    }

    /**
     * 编辑杂志文章状态 1通过,6拒绝，0待审核
     */
    private void editorEditMagazineStatus(int type) {
        // Sends the new status for this storiesid; OnItemClick passes 1 for pass, 6 for refuse and
        // 0 for recall.
        Map<String, Object> param = new HashMap<>();
        param.put("storiesid", sh.getStoriesBean().getStoriesid());
        param.put("status", type);
        HttpUtil.getInstance().apiNews().editorEditMagazineStatus(param)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Only an HTTP 200 with a body counts as success; the local status, the
                        // listener callback and the broadcast are then updated for the same status
                        // value.
                        if (response.code() == 200 && response.body() != null) {
                            switch (type) {
                                case 1:
                                    sh.getStoriesBean().setStatus(1);
                                    event.pass(sh.getStoriesBean());
                                    sendBroadcast("AUDIT_PASS");
                                    break;
                                case 6:
                                    sh.getStoriesBean().setStatus(6);
                                    event.refuse(sh.getStoriesBean());
                                    sendBroadcast("AUDIT_REFUSE");
                                    break;
                                case 0:
                                    sh.getStoriesBean().setStatus(0);
                                    event.recall(sh.getStoriesBean());
                                    sendBroadcast("AUDIT_RECALL");
                                    break;
                            }

                        }
                        // The body is closed whether or not the status was applied.
                        if (response.body() != null) {
                            response.body().close();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    /**
     * Local broadcast carrying the share id under "storiesid" and the bean under "STORIES_BEAN";
     * it reaches only receivers registered with LocalBroadcastManager in this app's process.
     */
    private void sendBroadcast(String action) {
        Intent intent = new Intent(action);
        intent.putExtra("storiesid", sh.getShareId());
        intent.putExtra("STORIES_BEAN", sh.getStoriesBean());
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
    }

    /**
     * @param operateType top  recommendFind 推荐  showInMagazine 精选
     * @param isFlag      1推荐、精选 0取消推荐、精选
     */
    private void operateStories(String operateType, int isFlag, String hasc, Integer days) {
        // Always sent with the edit role; hasc and days are added only when not null, which
        // happens only on the magazine recommend confirm path.
        Map<String, Object> param = new HashMap<>();
        param.put("roleType", "edit");
        param.put("storiesid", sh.getStoriesBean().getStoriesid());
        param.put("operateType", operateType);
        param.put("isFlag", isFlag);
        if (hasc != null) {
            param.put("hasc", hasc);
        }
        if (days != null) {
            param.put("days", days);
        }
        // Local state changes only in onSuccess; a failed call leaves the bean and the menu as
        // they were.
        StoriesModule.getInstance().operateStories(param, new StoriesModule.OperateStoriesCallback() {
            @Override
            public void onSuccess() {
                // The string constants work as switch labels because they are compile-time
                // constants.
                switch (operateType) {
                    case recommendFind:
                        sh.getStoriesBean().setRecommended(isFlag);
                        if (isFlag > 0) {
                            if (event != null) {
                                event.recommend(sh.getStoriesBean());
                            }
                        } else {
                            if (event != null) {
                                event.recommendcancel(sh.getStoriesBean());
                            }
                        }
                        sendBroadcast("STORIES_RECOMMEND");
                        break;
                    case showInMagazine:
                        // Featuring adds "magazine" to the bean's show channels, creating the list
                        // if it is null; unfeaturing removes one occurrence, so
                        // isRecommendToColumn sees the new state on the next menu build.
                        List<String> channelList = sh.getStoriesBean().getShowChannels();
                        String magazineStr = "magazine";
                        if (isFlag == 1) {
                            if (channelList == null) {
                                channelList = new ArrayList<>();
                            }
                            channelList.add(magazineStr);
                            sh.getStoriesBean().setShowChannels(channelList);
                            if (event != null) {
                                event.featured(sh.getStoriesBean());
                            }
                        } else {
                            if (channelList != null && channelList.size() > 0) {
                                channelList.remove(magazineStr);
                            }
                            sh.getStoriesBean().setShowChannels(channelList);
                            if (event != null) {
                                event.featuredcancel(sh.getStoriesBean());
                            }
                        }
                        // Featuring and unfeaturing send REFRESH_HOME_COLUMN without extras,
                        // unlike the other actions, which use sendBroadcast.
                        Intent intent = new Intent("REFRESH_HOME_COLUMN");
                        LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
                        break;
                    // Sends no broadcast; it sets isTop from the flag, so the magazine menu next
                    // shows recommend_ok when the flag was 1.
                    case MagazineTop:
                        if (event != null) {
                            sh.getStoriesBean().setIsTop(isFlag);
                            if (isFlag > 0) {
                                event.recommend(sh.getStoriesBean());
                            } else {
                                event.recommendcancel(sh.getStoriesBean());
                            }
                        }
                        break;
                }
            }

            @Override
            public void onFail() {

            }
        });

    }

    /**
     * 屏蔽用户
     */
    private void shieldUser() {
        // Blocks the shop when the post has shop info (type 3 with the shop number), otherwise the
        // author (type 1 with the user number).
        long uno;
        int blockType;
        StoriesBean.ShopInfoBean shopBean = sh.getStoriesBean().getShopInfo();
        if (shopBean != null) {
            uno = shopBean.getShopno();
            blockType = 3;
        } else {
            uno = sh.getStoriesBean().getUserno();
            blockType = 1;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("type", blockType);
        param.put("targetNo", uno);
        StoriesModule.getInstance().editBlockList(param, new StoriesModule.EditBlockListCallBack() {
            @Override
            public void onSuccess() {
                if (event != null) {
                    event.notLookPeople(sh.getStoriesBean());
                }
                sendBroadcast("STORIES_NOT_LOOK_PEOPLE");
            }

            @Override
            public void onFail() {

            }
        });

    }

    /**
     * 屏蔽文章
     */
    private void shieldStories() {
        // Blocks the single post, type 2, using the share id as the target number.
        Map<String, Object> param = new HashMap<>();
        param.put("type", 2);
        param.put("targetNo", sh.getShareId());
        StoriesModule.getInstance().editBlockList(param, new StoriesModule.EditBlockListCallBack() {
            @Override
            public void onSuccess() {
                if (event != null) {
                    event.notInterest(sh.getStoriesBean());
                }
                sendBroadcast("STORIES_NO_INTEREST");
            }

            @Override
            public void onFail() {

            }
        });

    }

    /**
     * 删除话题
     */
    private void deleteItem() {
        // An editor deleting someone else's post goes through the edit "remove" call; the owner,
        // editor or not, uses editStoriesStatus.
        boolean isEditChange = MyPreferences.isEditor();
        boolean isMine = sh.getStoriesBean().getUserno() == MyPreferences.getUserNo();
        if (isEditChange && !isMine) {
            operateStories();
            return;
        }
        Map<String, Object> param = new HashMap<>();
        // The server takes an array of ids; this sends a one-element array holding the share id.
        param.put("storiesids", new String[]{sh.getShareId()});
        StoriesModule.getInstance().editStoriesStatus(param, new StoriesModule.EditStoriesStatusCallBack() {
            @Override
            public void onSuccess() {
                if (event != null) {
                    event.del(sh.getStoriesBean());
                }
                sendBroadcast("STORIES_DELETE");
            }

            @Override
            public void onFail() {

            }
        });

    }

    /**
     * 编辑操作帖子
     */
    public void operateStories() {
        // Asks the server to remove the post with the edit role; success is judged from the JSON
        // body, not the HTTP status.
        Map<String, Object> param = new HashMap<>();
        param.put("roleType", "edit");
        param.put("storiesid", sh.getStoriesBean().getStoriesid());
        param.put("operateType", "remove");
        HttpUtil.getInstance().apiNews().operateStories(param)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // A missing body ends here without notifying anyone; string() reads the
                        // whole body, so it can be read only once.
                        String result = null;
                        if (response.body() == null) {
                            return;
                        }
                        try {
                            result = response.body().string();
                            JSONObject jObj = new JSONObject(result);
                            int code = jObj.getInt("code");
                            // Only code 0 counts as removed; then the listener and the
                            // STORIES_DELETE broadcast match what the owner's delete path sends.
                            if (code == 0) {
                                if (event != null) {
                                    event.del(sh.getStoriesBean());
                                }
                                sendBroadcast("STORIES_DELETE");
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    public void putTextIntoClip(String text) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        // Puts the text on the clipboard as plain text with an empty label, replacing whatever was
        // there.
        cmb.setPrimaryClip(ClipData.newPlainText("", text));
    }


    /**
     * True only when recommended is exactly 1; any other value counts as not recommended.
     */
    public boolean isRecommendToFind() {
        return sh.getStoriesBean().getRecommended() == 1;
    }

    /**
     * Despite its name, returns true when the post is not yet in the "magazine" channel (null or
     * empty list included), which is when the featured (add) option is offered.
     */
    public boolean isRecommendToColumn() {
        List<String> channelList = sh.getStoriesBean().getShowChannels();
        if (channelList == null || channelList.isEmpty()) return true;
        String magazineStr = "magazine";
        return !channelList.contains(magazineStr);
    }

    /**
     * Implemented by the caller to do the actual saving for the save action; may be null, in which
     * case save does nothing for non-image shares.
     */
    public interface CallBack {
        void savePhoto(String imgPath, String name);
        void saveVideo(long vid);
    }

}
