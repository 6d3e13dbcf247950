/*
 * Runs the screen for posting a long video with a title, a body text holding @ mentions and #
 * tags, and a cover image. On start it opens the media picker; the chosen video comes back through
 * onActivityResult, cutPic starts a background thread that extracts frames into a temp directory
 * and posts each one to MHandler, and the first frame makes setViewPic show the player. The body
 * editor, the # and @ buttons and EventBus events all update the NotesModel held by etText, which
 * saveData reads together with the title, video and cover to build a StoriesModel. A global layout
 * listener infers the soft keyboard from the visible window height and, with onTouch, decides
 * which bars are shown. Finishing through back, the cancel dialog or post calls delPic on the temp
 * frame directory.
 */
package com.selralix.abp.news.addnotesV3_3.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.PictureConfig;
import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.news.addnotes.act.AitaAct;
import com.selralix.abp.news.addnotes.act.WellFraAct;
import com.selralix.abp.news.addnotes.model.LabelModel;
import com.selralix.abp.news.addnotes.model.RelationUserModel;
import com.selralix.abp.news.addnotes.model.StoriesModel;
import com.selralix.abp.news.addnotes.util.AddNotesUtil;
import com.selralix.abp.news.addnotes.util.NewHttpUtils;
import com.selralix.abp.news.addnotesV3_3.model.NotesModel;
import com.selralix.abp.news.addnotesV3_3.util.MyToast;
import com.selralix.abp.news.addnotesV3_3.util.NewHttpUtilsV3_3;
import com.selralix.abp.news.addnotesV3_3.util.NotesTextUtils;
import com.selralix.abp.news.addnotesV3_3.util.SnackbarUtil;
import com.selralix.abp.news.addnotesV3_3.view.NotesEditText;
import com.selralix.abp.other.cameraV3_3.util.RecordSettings;
import com.selralix.db.imDB.model.ChatMerchantInfo;
import com.selralix.library.Media.MediaChooseLocal;
import com.selralix.library.flyco.dialog.widget.NormalDialog;
import com.selralix.main.act.BasicActivity;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.BitmaptoCard;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.Utility;
import com.fenvirio.util.FilesKt;
import com.lorvedex.base.DensityUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import videoedit.ExtractFrameWorkThread;
import videoedit.ExtractVideoInfoUtil;
import videoedit.PictureUtils;
import videoedit.VideoEditInfo;

/**
 * Acts as its own touch listener for both editors, HTTP callback and selection listener for
 * etText, so all three hooks land in this one instance.
 */
public class AddVedioV3_3 extends BasicActivity implements View.OnTouchListener, NewHttpUtils.HttpCallBack, NotesEditText.SelectionChange {

    /**
     * Created in init; the post button hands the built StoriesModel to its sendStories just before
     * finishing.
     */
    NewHttpUtilsV3_3 mNewHttpUtils;
    private ScrollView sroolView;
    private EditText headerTitleEdt;
    private NotesEditText etText;
    private LinearLayout customKeyLin;
    private RelativeLayout rootRel;
    private View botView;
    private TextView selectCover;
    private ImageView userPortrait, vipIcon;
    private TextView userName, headerEditTv;
    private Context mContext;
    private JZVideoPlayerStandard videoJcv;
    /**
     * Current frame extractor; cutPic stops it before starting one for a newly picked video, and
     * onDestroy stops it so no frames are posted after teardown.
     */
    private ExtractFrameWorkThread mExtractFrameWorkThread;
    /**
     * Reads the duration of the current video; replaced and released on each new pick.
     */
    private ExtractVideoInfoUtil mExtractVideoInfoUtil;

    /**
     * FOCUS_DOWN_MSG asks MHandler to scroll the form to the bottom; code 0 carries an extracted
     * frame.
     */
    private static final int PRESS_MSG = 16;
    private static final int FOCUS_DOWN_MSG = 32;

    /**
     * Passed to the frame thread in cutPic, so frame results are handled here on the thread that
     * created the activity.
     */
    private final Handler MyHandler = new MHandler(this);
    /**
     * Path of the cover sent with the post; null until the user picks one from AddVedioSelectCover
     * or saveData derives one, and reset to null on each new video.
     */
    String coveryPath;

    @Override
    protected int getContentView() {
        return R.layout.act_add_vediov3_3;
    }

    /**
     * Holds the activity weakly so queued messages do not keep a finished activity alive; messages
     * arriving after the activity is collected are dropped.
     */
    private static class MHandler extends Handler {
        private final WeakReference<AddVedioV3_3> mActivity;

        MHandler(AddVedioV3_3 mActivity) {
            this.mActivity = new WeakReference<>(mActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            AddVedioV3_3 activity = mActivity.get();

            if (activity != null) {
                switch (msg.what) {
                    // A frame message is ignored while no video is chosen; otherwise frames are
                    // collected in arrival order, and the first one triggers setViewPic so the
                    // player appears without waiting for the rest.
                    case 0:
                        if (activity.mLocalMedia != null) {
                            VideoEditInfo obj = (VideoEditInfo) msg.obj;
                            activity.videoEditInfoList.add(obj);
                            if (activity.videoEditInfoList.size() == 1) {//显示第一张
                                activity.setViewPic();
                            }
                        }
                        break;
                    case FOCUS_DOWN_MSG:
                        // Scrolls to the bottom after the body editor gets the keyboard.
                        activity.sroolView.fullScroll(ScrollView.FOCUS_DOWN);
                        break;
                }
            }
        }
    }

    /**
     * Right after registering on EventBus it opens the video picker, then wires the title bar and
     * editors. The picker's fifth argument is 1800 for merchant or talent accounts and 600
     * otherwise, and its last is 500 or 0 for the same split; the pick comes back in
     * onActivityResult.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        EventBus.getDefault().register(this);
        isMerchantsOrTalentr = MyPreferences.isApplyMerchant() || MyPreferences.isTalent();
        MediaChooseLocal.MediaType pictureType = MediaChooseLocal.MediaType.TYPE_VIDEO;
        int pictureMode = 1;
        ArrayList<LocalMedia> selectList = new ArrayList<>();
        MediaChooseLocal.pictureSelector(this, pictureType, pictureMode, selectList, isMerchantsOrTalentr ? 1800 : 600, 2, false, true, isMerchantsOrTalentr ? 500 : 0);
        if (getIntent().getExtras() != null) {
            // Optional; attached to the post only when it is not null or empty.
            activityno = getIntent().getExtras().getString("ACTIVITY_NO");
        }
        mContext = this;
        // The post label starts gray and turns blue only once the title reaches 5 characters, the
        // same minimum saveData enforces.
        ivRight.setTextColor(ContextCompat.getColor(mContext, R.color.public_text_gray));
        mNewHttpUtils = new NewHttpUtilsV3_3();
        setTitle(StringUtils.getString(R.string.Home_Homepage_PostVideo));
        setLeft(StringUtils.getString(R.string.public_General_Cancel), v -> showDialog());
        // saveData returns null after showing a toast when validation fails, so the screen stays
        // open. On success the button is disabled against a second tap, the temp frames are
        // deleted with the chosen cover path passed along, and the upload starts before finishing.
        setRight(StringUtils.getString(R.string.public_General_Post), v -> {
            StoriesModel model = saveData(true);
            if (model == null)
                return;
            if (!StringUtils.isStringNull(activityno))
                model.setActivityno(activityno);

            ivRight.setEnabled(false);
            delPic(coveryPath);
            mNewHttpUtils.sendStories(model);
            SystemTool.hideKeyboard(this);
            finish();
        });
        blindUserData();
        // etText reports cursor moves to callSelectIndex; both editors report touches to onTouch,
        // which tracks which one the keyboard belongs to.
        etText.setmSelectionChange(this);
        etText.setOnTouchListener(this);
        headerTitleEdt.setOnTouchListener(this);

        headerTitleEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Warnings appear from 25 title characters on, and the label color follows the
                // 5-character minimum: 4 characters keep it gray, 5 make it blue. An empty title
                // skips the whole block.
                if (!TextUtils.isEmpty(headerTitleEdt.getText())) {
                    String titleStr = headerTitleEdt.getText().toString();
                    if (titleStr.length() >= 25)
                        SnackbarUtil.warning(ivRight, StringUtils.getString(R.string.MyTopic_LongVideo_CannotExceed));
                    if (titleStr.length() >= 5)
                        ivRight.setTextColor(ContextCompat.getColor(mContext, R.color.color_007AFF));
                    else
                        ivRight.setTextColor(ContextCompat.getColor(mContext, R.color.public_text_gray));
                }
            }
        });
        etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Warns at 150 body characters or more; the text itself is not cut.
                if (!TextUtils.isEmpty(etText.getText())) {
                    String str = etText.getText().toString();
                    if (!TextUtils.isEmpty(str)) {
                        if (str.length() >= 150) {
                            SnackbarUtil.warning(ivRight, StringUtils.getString(R.string.public_SysTip_ContentExceed));
                        }
                    }
                }

            }
        });
        // Must run after initView, since the listener toggles views found there.
        getkeyBoardHeight(this);
    }

    private void initView() {
        userPortrait = findViewById(R.id.userPortrait);
        vipIcon = findViewById(R.id.vipIcon);
        userName = findViewById(R.id.userName);
        headerEditTv = findViewById(R.id.headerEditTv);
        sroolView = findViewById(R.id.sroolView);
        headerTitleEdt = findViewById(R.id.headerTitleEdt);
        etText = findViewById(R.id.et_text);
        customKeyLin = findViewById(R.id.customKeyLin);
        rootRel = findViewById(R.id.rootRel);
        botView = findViewById(R.id.botView);
        selectCover = findViewById(R.id.selectCover);
        videoJcv = findViewById(R.id.videoJcv);
        // Only acts once a video is chosen. The frame list is passed along only when exactly five
        // frames are present, so with fewer the cover screen gets the video alone.
        selectCover.setOnClickListener(view -> {
            if (mLocalMedia != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("object", (Serializable) mLocalMedia);
                if (videoEditInfoList != null && videoEditInfoList.size() == 5)
                    bundle.putSerializable("object2", (Serializable) videoEditInfoList);
                // This request code matches the cover branch in onActivityResult.
                this.startForResultAc(this, AddVedioSelectCover.class, bundle, Global.REQUESRCODE.AddVedioSelectCover);
            }
        });
        // Inserts '#' at the cursor and moves the cursor after it: for "ab" with the cursor at 1
        // this gives "a#b" with the cursor at 2, and empty text gives "#". callSelectIndex then
        // finds '#' before index 2 and opens WellFraAct.
        findViewById(R.id.wellFra).setOnClickListener(v->{
            String content = "";
            String front = "";
            String behind = "";
            int index = 0;
            if (!TextUtils.isEmpty(etText.getText())) {
                content = etText.getText().toString();
                index = etText.getSelectionStart();
                front = content.substring(0, index);
                behind = content.substring(index, etText.getText().length());

            }
            content = front + "#" + behind;
            etText.setText(content,false,index + 1);
            callSelectIndex(index, index + 1,etText);
        });//#
        // Same insertion with '@', which makes callSelectIndex open AitaAct with the ids of users
        // already mentioned.
        findViewById(R.id.aitaFra).setOnClickListener(v -> {
            String content = "";
            String front = "";
            String behind = "";
            int index = 0;
            if (!TextUtils.isEmpty(etText.getText())) {
                content = etText.getText().toString();
                index = etText.getSelectionStart();
                front = content.substring(0, index);
                behind = content.substring(index, etText.getText().length());

            }
            content = front + "@" + behind;
            etText.setText(content,false,index + 1);
            callSelectIndex(index, index + 1,etText);

        });//@
        // Opens the picker again to replace the video, with 30 in place of the 1800/600 value and
        // without the trailing 500/0 argument; the pick lands in the same onActivityResult branch.
        findViewById(R.id.shape_2).setOnClickListener(v -> {
            MediaChooseLocal.MediaType pictureType = MediaChooseLocal.MediaType.TYPE_VIDEO;
            int pictureMode = 1;
            ArrayList<LocalMedia> selectList = new ArrayList<>();
            MediaChooseLocal.pictureSelector(this, pictureType, pictureMode, selectList, 30, 2, false, false);
        });
    }

    /**
     * Back goes through the same confirm logic as the cancel button rather than closing directly.
     */
    @Override
    public void onBackPressed() {
        showDialog();
    }

    /**
     * Output of saveData(false): true when the body, the title or the video holds something that
     * would be lost.
     */
    boolean isShowExitDialog;

    /**
     * With isPost false it only refreshes isShowExitDialog and returns null. With isPost true it
     * checks in order: title present, title at least 5 characters, video chosen. It returns null
     * after the first failing check's toast, so a 3-character title without a video reports only
     * the length.
     */
    private StoriesModel saveData(boolean isPost) {
        StoriesModel postData = new StoriesModel();
        if (!isPost) {
            isShowExitDialog = false;
            if (etText.getmNotesModel() != null && !TextUtils.isEmpty(etText.getmNotesModel().getTextStr()))
                isShowExitDialog = true;
            else if (!TextUtils.isEmpty(headerTitleEdt.getText()))
                isShowExitDialog = true;
            else if (mLocalMedia != null)
                isShowExitDialog = true;
            return null;
        }
        if (TextUtils.isEmpty(headerTitleEdt.getText())) {
            MyToast.warning(StringUtils.getString(R.string.TopicsHome_Post_TitleCantEmpty));
            return null;
        }
        if (headerTitleEdt.getText().toString().length() < 5) {
            MyToast.warning(StringUtils.getString(R.string.public_SysTip_AboutTitle));
            return null;
        }
        if (mLocalMedia == null) {
            MyToast.warning(StringUtils.getString(R.string.MyTopic_LongVideo_AddFirst));
            return null;
        }

        // Without a cover from AddVedioSelectCover, a thumbnail of the video is saved and used; if
        // no bitmap can be read the cover stays empty.
        if (TextUtils.isEmpty(coveryPath)) {
            Bitmap bitmap = RecordSettings.getVideoThumbnail(mLocalMedia.getPath());
            if (bitmap != null)
                coveryPath = RecordSettings.savePic(bitmap, bitmap.getWidth());
        }

        // Type 4 is set for every post from this screen; the video is marked as long and carries
        // the cover path as its album as well as in the post's cover field.
        postData.setType(4);
        postData.setTitle(headerTitleEdt.getText().toString());
        postData.setmLocalMedias(new ArrayList<LocalMedia>());
        mLocalMedia.setLongVedio(true);
        mLocalMedia.setAlbum(coveryPath);
        postData.getmLocalMedias().add(mLocalMedia);
        postData.setCover(coveryPath);
        // The body goes out as a single content entry of type "t".
        ArrayList<StoriesModel.ContentModel> modelsList = new ArrayList<>();
        StoriesModel.ContentModel contentModel = new StoriesModel.ContentModel();
        contentModel.setType("t");
        contentModel.setText(etText.getmNotesModel().getTextStr());
        modelsList.add(contentModel);
        postData.setContent(modelsList);
        ArrayList<String> tagsList = new ArrayList<>();
        // Tags keep the label order and may repeat; with no labels the list is empty, not null.
        if (etText.getmNotesModel() != null && etText.getmNotesModel().getmLabelModels() != null) {
            for (LabelModel.DataBean model : etText.getmNotesModel().getmLabelModels()) {
                tagsList.add(model.getTag());
            }
        }
        postData.setTags(tagsList);
        postData.setRelationUsers(getFriendInfos());
        postData.setShopno(null);
        return postData;
    }

    /**
     * Asks for confirmation only when saveData(false) found something entered. Confirming, or
     * having entered nothing, finishes and calls delPic(null), the directory-only delete; the left
     * button just closes the dialog.
     */
    private void showDialog() {
        saveData(false);
        if (isShowExitDialog) {
            NormalDialog dialog = new NormalDialog(this);
            dialog.content(StringUtils.getString(R.string.MyTopic_LongVideo_CancelUpload))//
                    .style(NormalDialog.STYLE_TWO)//
                    .title(StringUtils.getString(R.string.public_General_Notice))
                    .btnText(StringUtils.getString(R.string.public_General_Cancel), StringUtils.getString(R.string.public_General_OK))//
                    .btnTextColor(Color.parseColor("#007AFF"), Color.parseColor("#007AFF"))//
                    .titleTextSize(23)//
                    .titleTextColor(Color.parseColor("#000000"))
                    .show();
            dialog.setOnBtnClickL(
                    dialog::dismiss,
                    () -> {
                        dialog.dismiss();
                        finish();
                        delPic(null);
                    });
            // The dialog is not dismissed by touches outside it.
            dialog.setCanceledOnTouchOutside(false);
        } else {
            finish();
            delPic(null);
        }
    }

    /**
     * Does nothing when the temp directory path is empty. A non-empty path selects PictureUtils'
     * two-argument delete, used on post with the cover; null or empty selects the directory-only
     * form used when leaving without posting.
     */
    private void delPic(String path) {
        if (!TextUtils.isEmpty(OutPutFileDirPath))
            if (!TextUtils.isEmpty(path)) {
                PictureUtils.deleteFile(new File(OutPutFileDirPath), path);
            } else {
                PictureUtils.deleteFile(new File(OutPutFileDirPath));
            }
    }

    /**
     * Empty callbacks; upload results and progress are not shown on this screen, which finishes as
     * soon as sendStories is called.
     */
    public void onStoriesSuss(String string) {
    }

    @Override
    public void onSuss(ArrayList<?> al) {

    }

    @Override
    public void onFail(String msg, Object code) {

    }

    public void onPress(int currentSize, float filesize) {

    }

    /**
     * Fills the header with the selected shop's logo and name when that shop has a logo, otherwise
     * with the user's own avatar and nickname. A selected shop without a logo therefore shows the
     * personal avatar and name but still hides the VIP icon.
     */
    private void blindUserData() {
        MyInformation.DataBean infoBean = MyPreferences.getMyInformationData();
        // Without stored profile data the header keeps its layout defaults.
        if (infoBean == null)
            return;
        String userPortraitUrl = "";
        String userNickName = "";
        String userIcon = "";

        if (MyPreferences.getSelectedShopNo() >= 0) {
            ChatMerchantInfo info = MyPreferences.getCustomServiceInfo(MyPreferences.getSelectedShopNo());
            if (info != null) {
                // URL rule: relative paths get the image host prefixed, '?' or '&' is chosen by
                // whether the path already has a query, and a square resize plus webp format is
                // appended. For logo "a/b.jpg" and a size of 180 px this ends in
                // "a/b.jpg?x-oss-process=image/resize,m_fill,w_180,h_180/format,webp"; any
                // positive size takes the square branch.
                int mThumbnailDimensions = DensityUtils.dip2px(this, 60);
                if (!TextUtils.isEmpty(info.getShopLogo()))
                    userIcon = info.getShopLogo();
                userPortraitUrl = !TextUtils.isEmpty(userIcon) ?
                        (userIcon.trim().contains("http") ? "" : "http://p.img.example/") + userIcon.trim() + (userIcon.contains("?") ? "&" : "?") + "x-oss-process=image" + (mThumbnailDimensions > 0 && mThumbnailDimensions > 0 ? "/resize,m_fill,w_" + mThumbnailDimensions + ",h_" + mThumbnailDimensions : mThumbnailDimensions > 0 ? "/resize,w_" + mThumbnailDimensions : mThumbnailDimensions > 0 ? "/resize,h_" + mThumbnailDimensions : "") + "/format,webp" : userPortraitUrl;
                userNickName = info.getShopName();
            }
        }
        if (TextUtils.isEmpty(userPortraitUrl)) {
            userIcon = infoBean.getAvatar();
            if (!StringUtils.isStringNull(userIcon)) {
                int mThumbnailDimensions = DensityUtils.dip2px(this, 60);
                // Same URL rule for the personal avatar; a null or empty avatar leaves the URL
                // empty.
                userPortraitUrl = !TextUtils.isEmpty(userIcon) ?
                        (userIcon.trim().contains("http") ? "" : "http://p.img.example/") + userIcon.trim() + (!userIcon.contains("?") ? "?" : "&") + "x-oss-process=image" + (mThumbnailDimensions > 0 && mThumbnailDimensions > 0 ? "/resize,m_fill,w_" + mThumbnailDimensions + ",h_" + mThumbnailDimensions : mThumbnailDimensions > 0 ? "/resize,w_" + mThumbnailDimensions : mThumbnailDimensions > 0 ? "/resize,h_" + mThumbnailDimensions : "") + "/format,webp" : userPortraitUrl;
            }
            userNickName = infoBean.getNickname();
        }

        Glide.with(userPortrait).load(userPortraitUrl).timeout(30 * 1000).placeholder(R.drawable.default_account).error(R.drawable.default_account).into(userPortrait);
        // The VIP badge is shown only for the personal identity, and it receives the avatar path,
        // not the built URL.
        if (MyPreferences.getSelectedShopNo() >= 0) {
            vipIcon.setVisibility(View.GONE);
        } else {
            Utility.showVip(vipIcon, userIcon);
        }
        userName.setText(userNickName);
    }

    /**
     * Subscribed to Object, so every event posted to the default bus while registered reaches
     * here; only AitaAct.AitaModel and LabelModel.DataBean are handled, others are ignored.
     */
    @Subscribe
    public void onEventMainThread(Object o) {
        if (o != null) {
            if (o instanceof AitaAct.AitaModel) {
                // The keyboard toggle and body focus happen before the empty check, so an empty
                // mention list still refocuses the body.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                etText.requestFocus();
                AitaAct.AitaModel model = (AitaAct.AitaModel) o;
                if (model.mDataBeans == null || model.mDataBeans.isEmpty())
                    return;
                // findAite merges the chosen users into the NotesModel at its current cursor
                // index, and the result replaces the editor content.
                NotesModel notesModel = NotesTextUtils.findAite(
                        etText.getmNotesModel(), model.mDataBeans, etText.
                        getmNotesModel().getCurIndex(), false);
                etText.setText(notesModel, false);
            } else if (o instanceof LabelModel.DataBean) {
                LabelModel.DataBean model = (LabelModel.DataBean) o;
                // The timestamp id makes the same tag picked twice two separate labels.
                model.setId(System.currentTimeMillis());//本地去重
                NotesModel notesModel = NotesTextUtils.findLabel(
                        etText.getmNotesModel(),
                        model,
                        etText.getmNotesModel().getCurIndex(), false);
                etText.setText(notesModel, false);
            }

        }
    }

    /**
     * The single chosen video; null until the picker returns, and checked by the frame handler,
     * the cover button, saveData and setViewPic.
     */
    LocalMedia mLocalMedia;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data closes the whole screen, unless it answers the cover request.
        if (data == null) {
            if (requestCode != Global.REQUESRCODE.AddVedioSelectCover)
                finish();
            return;
        }
        // CHOOSE_REQUEST carries the picker's selection under "extra_result_media", and only its
        // first entry is kept; AddVedioSelectCover is the cover request started from selectCover.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // A new pick clears the old cover and restarts frame extraction; the player is set up
            // again only when the first new frame arrives.
            ArrayList<LocalMedia> selectList = (ArrayList<LocalMedia>) data.getSerializableExtra("extra_result_media");
            if (selectList != null) {
                mLocalMedia = selectList.get(0);
                coveryPath = null;
                cutPic();
            }
        } else if (requestCode == Global.REQUESRCODE.AddVedioSelectCover) {
            // The cover screen returns its file path under "url"; an empty value keeps the
            // previous cover.
            String path = data.getExtras().getString("url");
            if (!TextUtils.isEmpty(path)) {
                coveryPath = path;
                Glide.with(this).load(coveryPath).into(videoJcv.thumbImageView);
            }
        }
    }


    /**
     * Order matters: the old thread is stopped and its pending frame messages removed before the
     * list is cleared, so frames of the previous video cannot be added after the reset. The thread
     * gets the screen width and OutPutFileDirPath, and each frame arrives in MHandler as message
     * 0.
     */
    private void cutPic() {
        if (mExtractFrameWorkThread != null) {
            mExtractFrameWorkThread.stopExtract();
        }
        MyHandler.removeMessages(0);
        videoEditInfoList.clear();
        if (mExtractVideoInfoUtil != null) {
            mExtractVideoInfoUtil.release();
        }
        mExtractVideoInfoUtil = new ExtractVideoInfoUtil(mLocalMedia.getPath());
        // getVideoLength returns a string, parsed here into the end of the extraction range that
        // starts at 0.
        long videoLength = Long.parseLong(mExtractVideoInfoUtil.getVideoLength());
        int PicWidt = DensityUtils.getScreenW(this);
        // extract 5 frames across the whole video
        mExtractFrameWorkThread = new ExtractFrameWorkThread(PicWidt, MyHandler, mLocalMedia.getPath(), OutPutFileDirPath, 0, videoLength, 5);
        mExtractFrameWorkThread.start();
    }

    /**
     * Runs for cursor changes reported by etText and after the # and @ buttons. Empty text resets
     * the NotesModel and returns. Otherwise the model is rebuilt from the text with its previous
     * and new cursor index, and the character just before curIndex decides the follow-up: '@'
     * opens AitaAct, '#' opens WellFraAct, anything else or curIndex 0 does nothing.
     */
    @Override
    public void callSelectIndex(int index, int curIndex, EditText editText) {
        if (TextUtils.isEmpty(etText.getText())) {
            etText.setmNotesModel(new NotesModel());
            return;
        } else {
            String text = TextUtils.isEmpty(editText.getText()) ? "" : editText.getText().toString();
            NotesModel notesModel = NotesTextUtils.getNotesModel(etText.getmNotesModel(),text, etText.getmNotesModel().getCurIndex(), curIndex, 0,false);
            etText.setText(notesModel,false);

        }
        int linePos = curIndex;
        if (linePos > 0 && etText.getText().toString().charAt(linePos - 1) == '@') {
            Intent it = new Intent(mContext, AitaAct.class);
            Bundle b = new Bundle();
            ArrayList<RelationUserModel> models = new ArrayList<>();
            // getFriendInfos may put null here when no one is mentioned yet.
            b.putSerializable("data", getFriendInfos());
            it.putExtras(b);
            // Both screens are started without a result request; this class takes mention and tag
            // picks only as EventBus events in onEventMainThread.
            startActivity(it);

        } else if (linePos > 0 && etText.getText().toString().charAt(linePos - 1) == '#') {
            Intent intent = new Intent(mContext, WellFraAct.class);
            startActivity(intent);

        }
    }

    /**
     * Turns each mentioned user's number into a Long, in list order with duplicates kept; returns
     * null, not an empty list, when the NotesModel or its user list is missing.
     */
    private ArrayList<Long> getFriendInfos() {
        if (etText.getmNotesModel() != null && etText.getmNotesModel().getmRelationUserModels() != null) {
            ArrayList<Long> nos = new ArrayList<>();
            for (RelationUserModel model : etText.getmNotesModel().getmRelationUserModels()) {
                nos.add(Long.valueOf(model.getUserno()));
            }
            return nos;
        }
        return null;
    }

    /**
     * Set by onTouch: true when the body editor was touched last, false for the title; the
     * keyboard listener reads it to decide which bars to show.
     */
    boolean isEtTextRequest = false;
    /**
     * Maintained by the layout listener in getkeyBoardHeight.
     */
    boolean isKeyboardShow = false;
    boolean isMerchantsOrTalentr;
    String activityno;
    /**
     * Last visible window height in px; 0 means not measured yet.
     */
    int rootViewVisibleHeight;

    /**
     * Temp directory for extracted frames; delPic deletes from it.
     */
    public final String OutPutFileDirPath = FilesKt.getVIDEO_THUMBNAIL_TEMP();
    /**
     * Extracted frames in arrival order; cleared on each new pick.
     */
    List<VideoEditInfo> videoEditInfoList = new ArrayList<>();

    /**
     * Returns false so the editors still get the touch for cursor and keyboard handling; this only
     * records which editor is active and adjusts the bars when the keyboard is already up.
     */
    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        if (v.getId() == R.id.et_text) {
            isEtTextRequest = true;
            etText.requestFocus();
            if (isKeyboardShow) {
                botView.setVisibility(View.VISIBLE);
                customKeyLin.setVisibility(View.VISIBLE);
                MyHandler.sendEmptyMessage(FOCUS_DOWN_MSG);
            }

        } else if (v.getId() == R.id.headerTitleEdt) {
            isEtTextRequest = false;
            headerTitleEdt.requestFocus();
            if (isKeyboardShow)
                customKeyLin.setVisibility(View.GONE);
        }

        // While the body can scroll itself, the parent ScrollView is kept from taking the gesture
        // until the finger lifts.
        if (v.getId() == R.id.et_text && AddNotesUtil.canVerticalScroll(etText)) {
            //处于拖动状态不允许父控件中断触摸事件
            v.getParent().requestDisallowInterceptTouchEvent(true);
            //释放
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Unregisters from EventBus, stops the extractor and releases the retriever and every video
     * player of both player libraries; the final removeCallbacksAndMessages(null) clears anything
     * still queued, including frames posted before the thread stopped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MyHandler.removeMessages(FOCUS_DOWN_MSG);
        MyHandler.removeMessages(0);
        MyHandler.removeMessages(PRESS_MSG);
        if (mExtractVideoInfoUtil != null) {
            mExtractVideoInfoUtil.release();
        }
        if (mExtractFrameWorkThread != null) {
            mExtractFrameWorkThread.stopExtract();
        }
        JCVideoPlayerStandard.releaseAllVideos();
        JZVideoPlayerStandard.releaseAllVideos();

        MyHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Called from MHandler on the first extracted frame. It shows the cover button and player,
     * sets the player to the video path, hides its back controls, and saves a thumbnail from
     * getVideoThumbnail as the preview. That file is separate from coveryPath: for "clip.mp4" it
     * is named "clip.mp4VideoThumbnail.jpg", and saveData still derives its own cover when none
     * was picked.
     */
    public void setViewPic() {
        if (mLocalMedia != null) {
            selectCover.setVisibility(View.VISIBLE);
            videoJcv.setVisibility(View.VISIBLE);
            rootRel.setVisibility(View.VISIBLE);
            videoJcv.setUp(mLocalMedia
                    .getPath()
                    , 1, new Object[] {  ""});
            videoJcv.backButton.setVisibility(View.GONE);
            videoJcv.tinyBackImageView.setVisibility(View.GONE);
            String cutFileName = new File(mLocalMedia.getPath()).getName() + "VideoThumbnail.jpg";
            BitmaptoCard.saveBmpToSd(FilesKt.getVIDEO_THUMBNAIL() + "/", getVideoThumbnail(mLocalMedia), cutFileName, 80, true);
            String coverPathLocal = FilesKt.getVIDEO_THUMBNAIL() + "/" + cutFileName;
            Glide.with(this).load(coverPathLocal).into(videoJcv.thumbImageView);

            headerEditTv.setVisibility(View.GONE);

        }
    }

    /**
     * The first layout only records the visible height. Later, a drop of more than 200 px counts
     * as the keyboard opening and a rise of more than 200 px as closing; smaller changes are
     * ignored and keep the baseline. With a baseline of 2000 px, 1200 px means open and becomes
     * the new baseline; returning to 2000 means closed.
     */
    private void getkeyBoardHeight(Activity context) {
        View decorView = context.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            decorView.getWindowVisibleDisplayFrame(r);
            int currentVisibleHeight = r.height();
            if (rootViewVisibleHeight == 0) {
                rootViewVisibleHeight = currentVisibleHeight;
                return;
            }
            if (rootViewVisibleHeight == currentVisibleHeight)
                return;
            if ((rootViewVisibleHeight - currentVisibleHeight) > 200) {
                isKeyboardShow = true;
                // If the body editor asked for the keyboard, its bars are shown and the form
                // scrolls down; otherwise the custom key bar stays hidden while the title is
                // edited.
                if (isEtTextRequest) {
                    etText.requestFocus();
                    botView.setVisibility(View.VISIBLE);
                    customKeyLin.setVisibility(View.VISIBLE);
                    MyHandler.sendEmptyMessage(FOCUS_DOWN_MSG);
                } else {
                    customKeyLin.setVisibility(View.GONE);
                    headerEditTv.requestFocus();
                }
                rootViewVisibleHeight = currentVisibleHeight;
                return;
            }
            if ((currentVisibleHeight - rootViewVisibleHeight) > 200) {
                isKeyboardShow = false;
                rootViewVisibleHeight = currentVisibleHeight;
                botView.setVisibility(View.GONE);
                customKeyLin.setVisibility(View.GONE);
                return;

            }
        });
    }

    /**
     * This reads a frame at the retriever's default time and copies it at the same size, with 100
     * px standing in for a non-positive side. The source bitmap is recycled unless extraction
     * returned it as the copy, so callers only get the copy or null.
     */
    public Bitmap getVideoThumbnail(LocalMedia model) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(model.getPath());
        bitmap = retriever.getFrameAtTime();
        // release is wrapped because it can throw, and a failure there must not lose the frame
        // already read.
        try {
            retriever.release();
        } catch (Exception ignored) {
        }
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (width <=0)
                width=100;
            if (height <=0)
                height=100;
            Bitmap thumBitmap=ThumbnailUtils.extractThumbnail(bitmap,width,height);
            if (thumBitmap != bitmap)
                bitmap.recycle();
            return thumBitmap;
        }
        return null;
    }
}
