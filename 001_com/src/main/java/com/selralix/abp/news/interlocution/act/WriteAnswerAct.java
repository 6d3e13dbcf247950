/*
 * Composes an answer to the question whose id and title arrive as intent extras, and restores any
 * draft stored for that id. The body is mContents, an ordered list of text ("t") and image ("i")
 * blocks shown through WriteAnswerAdapter. Picking images splits the focused text block at the
 * cursor and inserts an image-plus-text pair for each image. Deleting an image removes its pair
 * and merges the neighbouring text. Edits, focus changes and selection changes all end in
 * checkEmpty, which rebuilds selectImgList, decides whether posting is allowed and saves the
 * draft. Posting sends an ArticleModel through ArticlesHttpUtils; on success it broadcasts an
 * EventModel, deletes the draft and closes the screen.
 */
package com.selralix.abp.news.interlocution.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.PictureConfig;
import com.selralix.R;
import com.selralix.abp.news.addarticle.model.ArticleModel;
import com.selralix.abp.news.addarticle.util.ArticlesHttpUtils;
import com.selralix.abp.news.addnotesV3_3.act.PicListActV3_3;
import com.selralix.abp.news.addnotesV3_3.util.MyToast;
import com.selralix.abp.news.addnotesV3_3.view.NotesEditText;
import com.selralix.abp.news.interlocution.adapter.WriteAnswerAdapter;
import com.selralix.abp.news.interlocution.model.AnswerModel;
import com.selralix.abp.news.interlocution.util.WriteAnswerAdapterHoler;
import com.selralix.db.anglerDB.helper.DBCollectionHelper;
import com.selralix.db.anglerDB.model.Collection;
import com.selralix.library.Media.MediaChooseLocal;
import com.selralix.library.flyco.dialog.widget.NormalDialog;
import com.selralix.main.act.BasicActivity;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.fenvirio.dialog.LoadProgressDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class WriteAnswerAct extends BasicActivity {
    private final ArrayList<LocalMedia> selectImgList = new ArrayList<>();
    /**
     * This is a cap on all images in the answer. The picker is asked only for the number still
     * free.
     */
    public static final int maxSelectNum = 9;
    /**
     * The minimum is checked against StringUtils.getTextLength of all text blocks joined together.
     */
    public static final int MIN_TEXT_LENGHT = 10;


    WriteAnswerAdapter mWriteAnswerAdapter;
    /**
     * isEmpty is true when no block holds text or an image path. An empty answer lets back or
     * cancel close the screen without asking and removes the stored draft. isSend gates the post
     * button.
     */
    boolean isEmpty = true, isSend = false;

    private Context mContext;
    ArticlesHttpUtils mNewHttpUtils;
    LoadProgressDialog mLoadingDialog;
    String sid, titleStr;

    private RecyclerView rcvImg;
    /**
     * This is the editor of the focused block, used to find the cursor when images are inserted.
     * It is null when block 0 has focus.
     */
    NotesEditText curAdapterEtText;
    private View llRoot;

    LinearLayoutManager layoutManager;

    ArrayList<ArticleModel.ContentStr> mContents = new ArrayList<>();
    /**
     * Index into mContents of the focused block, kept in step by the adapter callbacks.
     */
    int curAdapterPos = 0;

    @Override
    protected int getContentView() {
        return R.layout.act_write_answer;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        mContext = this;
        llRoot.getRootView().setBackgroundColor(ContextCompat.getColor(WriteAnswerAct.this, R.color.white));
        mNewHttpUtils = new ArticlesHttpUtils(new ArticlesHttpUtils.HttpCallBack() {
            @Override
            public void onFail(String str) {
                if (TextUtils.isEmpty(str))
                    str = StringUtils.getString(R.string.public_SysTip_LoadFailB);
                final String finalStr = str;

                runOnUiThread(() -> {
                    // A failed send re-enables the post button and closes the progress dialog so
                    // the user can retry.
                    ivRight.setEnabled(true);
                    mLoadingDialog.dismiss();
                    mNewHttpUtils.onDestroy();
                    MyToast.showToast(finalStr);
                });

            }

            @Override
            public void onSuss(Object mArtBean, String code) {

                runOnUiThread(() -> {
                    mLoadingDialog.dismiss();
                    mNewHttpUtils.onDestroy();
                    MyToast.showToast(StringUtils.getString(R.string.NewCatchRecord_InfoFilling_ReleaseSucc));
                    // Listeners receive the question id. The stored draft is then deleted, so
                    // reopening this question starts empty.
                    EventBus.getDefault().post(new EventModel(sid));
                    DBCollectionHelper.getInstance().del(DBCollectionHelper.CollectionType.answer, sid);
                    WriteAnswerAct.this.finishActivty();
                });
            }

            @Override
            public void onPress(String p, float percent) {
                runOnUiThread(() -> mLoadingDialog.showProgress(percent));
            }
        });

        mNewHttpUtils.setBlindSendData(false);
        // addData must run first. It sets the title used on the next line and the mContents list
        // handed to the adapter.
        addData();
        setTitle(titleStr);
        LinearLayout.LayoutParams tvTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvTitleParams.gravity = Gravity.CENTER;
        tvTitle.setLayoutParams(tvTitleParams);
        setLeft(StringUtils.getString(R.string.public_General_Cancel), view -> showSaveDialog());
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvTitle.setTextSize(14);
        ivLeft.setTextColor(ContextCompat.getColor(WriteAnswerAct.this, R.color.color_007AFF));

        setRight(StringUtils.getString(R.string.public_General_Post), view -> {
            // Clicks are ignored until checkEmpty has found enough text.
            if (!isSend)
                return;
            ArticleModel articlesModel = saveData();
            mLoadingDialog = new LoadProgressDialog(WriteAnswerAct.this);
            // Back presses and outside taps cannot dismiss the dialog while the upload runs.
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setOnCancelListener(dialog -> {
                mNewHttpUtils.onDestroy();
                ivRight.setEnabled(true);
            });
            mLoadingDialog.showPressLin(1f, StringUtils.getString(R.string.ActivityHome_ActivityDetails_Releasing)).show();
            ivRight.setEnabled(false);
            mNewHttpUtils.sendArticles(articlesModel);
            SystemTool.hideKeyboard(WriteAnswerAct.this);
        });

        addAdapter();

        // Runs once at start-up to set the button state and re-save or remove the draft that was
        // just loaded.
        checkEmpty();
    }

    private void initView() {
        llRoot = findViewById(R.id.llRoot);
        rcvImg = (RecyclerView) findViewById(R.id.rcv_img);
        findViewById(R.id.addPic).setOnClickListener(view -> {
            // With 7 images already chosen, remainingNum is 9 - 7 = 2. At 9 images the picker does
            // not open and an error toast appears.
            int alreadySelectedImgNum = selectImgList == null ? 0 : selectImgList.size();
            if (alreadySelectedImgNum >= maxSelectNum) {
                MyToast.error(String.format(StringUtils.getString(com.luck.picture.lib.R.string.picture_message_max_num), String.valueOf(maxSelectNum)));
                return;
            }

            int remainingNum = maxSelectNum - alreadySelectedImgNum;
            // The chosen images come back through onActivityResult with
            // PictureConfig.CHOOSE_REQUEST.
            MediaChooseLocal.pictureSelector(WriteAnswerAct.this, MediaChooseLocal.MediaType.TYPE_IMAGE, remainingNum, new ArrayList<>(), 1, true);
        });
    }


    /**
     * The live mContents list is sent as the body. The type is "6", and the question id links the
     * answer to its question.
     */
    private ArticleModel saveData() {
        ArticleModel articlesModel = new ArticleModel();

        articlesModel.setTitle(titleStr);

        articlesModel.setType("6");
        articlesModel.setQuestionStoriesid(sid);
        if (selectImgList != null && !selectImgList.isEmpty()) {
            articlesModel.setmImgList(selectImgList);
            articlesModel.setCover(selectImgList.get(0).getPath());
        }
        articlesModel.setContent(mContents);
        articlesModel.setTags(null);
        articlesModel.setRelationUsers(null);
        String location = MyPreferences.getMyLocation();
        // The location keeps at most its first 9 characters, so "abcdefghijk" becomes "abcdefghi".
        if (location.length() > 9)
            location = location.substring(0, 9);
        articlesModel.setUserPoslocation(location);
        articlesModel.setShopno(null);
        return articlesModel;
    }

    private void addData() {
        Bundle msg = getIntent().getExtras();
        if (msg != null) {
            sid = msg.getString("id");
            titleStr = msg.getString("title");
        }
        // restore a previously saved draft of this answer
        Collection collection = DBCollectionHelper.getInstance().loadCollectionByKey(DBCollectionHelper.CollectionType.answer, sid);
        if (collection != null) {
            String content = collection.getContent();
            if (!TextUtils.isEmpty(content)) {
                AnswerModel mAnswerModel = new Gson().fromJson(content, AnswerModel.class);
                // Stored JSON without a content list leaves mContents null. The null check below
                // handles that.
                mContents = mAnswerModel.getmContents();
            }
        }
        if (mContents != null && !mContents.isEmpty())
            return;
        // With no draft, the body starts as one empty text block so the user has a field to type
        // in.
        mContents = new ArrayList<>();
        ArticleModel.ContentStr str = new ArticleModel.ContentStr();
        str.setType("t");
        mContents.add(str);
    }

    private void addAdapter() {
        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rcvImg.setLayoutManager(layoutManager);
        mWriteAnswerAdapter = new WriteAnswerAdapter(mContext, mContents, mSelectionChange);
        mWriteAnswerAdapter.setmAdapterClick(mAdapterClick);
        rcvImg.setAdapter(mWriteAnswerAdapter);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // The picker returns its selection under "extra_result_media".
            ArrayList<LocalMedia> list = (ArrayList<LocalMedia>) data.getSerializableExtra("extra_result_media");
            addAdapterPic(list);
        }
    }

    /**
     * With block text "hello world", the cursor at 5 and two images, the block becomes "hello" and
     * is followed by: image 1, "", image 2, " world".
     */
    private void addAdapterPic(ArrayList<LocalMedia> list) {
        ArrayList<ArticleModel.ContentStr> contents = new ArrayList<>();
        String strAfter = "";
        // split the current text block at the cursor; the tail goes after the inserted images
        if (curAdapterPos >= 0) {
            String str = mContents.get(curAdapterPos).getText();
            if (curAdapterEtText != null && !TextUtils.isEmpty(str)) {
                // The stored text is split at the editor's selection end. The selection callback
                // keeps the stored text equal to the editor's contents.
                int index = curAdapterEtText.getSelectionEnd();
                String strBefore = str.substring(0, index);
                strAfter = str.substring(index);
                mContents.get(curAdapterPos).setText(strBefore);
            }
        }
        // The counter starts at 1, so the text block after the last image receives the tail of the
        // split text.
        int i = 1;
        for (LocalMedia localMedia : list) {
            ArticleModel.ContentStr contentStr = new ArticleModel.ContentStr();
            contentStr.setType("i");
            contentStr.setUrl(localMedia.getPath());
            contents.add(contentStr);
            ArticleModel.ContentStr content = new ArticleModel.ContentStr();
            content.setType("t");
            if (i == list.size()) content.setText(strAfter);
            else content.setText("");
            contents.add(content);
            i++;
        }

        selectImgList.addAll(list);
        // New blocks go right after the focused block. When the focused index is past the end,
        // they are appended instead.
        if (curAdapterPos >= 0 && curAdapterPos + 1 <= mContents.size())
            mContents.addAll(curAdapterPos + 1, contents);
        else
            mContents.addAll(contents);
        // The adapter is given the updated list so it can show the new blocks.
        mWriteAnswerAdapter.setmContents(mContents);
        checkEmpty();
    }

    /**
     * selectImgList is rebuilt from the image blocks, in order. isEmpty becomes false if any text
     * or image exists. The draft is saved, or removed when empty, on every call.
     */
    private void checkEmpty() {
        selectImgList.clear();
        isEmpty = true;
        StringBuilder str = new StringBuilder();
        // Each block is expected to have a non-null type. The text of all blocks is joined with no
        // separator for the length check.
        for (ArticleModel.ContentStr mWAModel : mContents) {
            if (mWAModel.getType().equalsIgnoreCase("t") && !TextUtils.isEmpty(mWAModel.getText())) {
                str.append(mWAModel.getText());
                isEmpty = false;
            } else if (mWAModel.getType().equalsIgnoreCase("i") && !TextUtils.isEmpty(mWAModel.getUrl())) {
                // An image turns the button blue here. The length check below still sets the final
                // colour, so it always matches isSend.
                setRigBlueColor();
                isEmpty = false;
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(mWAModel.getUrl());
                localMedia.setLocal(true);
                selectImgList.add(localMedia);
            }
        }
        int length = StringUtils.getTextLength(str.toString());
        // Images alone never allow posting; the joined text must reach MIN_TEXT_LENGHT as measured
        // by getTextLength.
        if (length < MIN_TEXT_LENGHT) {
            isSend = false;
            setRigGrayColor();


        } else {
            isSend = true;

            setRigBlueColor();
        }
        saveAnswer();

    }

    private final NotesEditText.SelectionChange mSelectionChange = new NotesEditText.SelectionChange() {
        @Override
        public void callSelectIndex(int select, int endIndex, EditText editText) {
            // Every selection change copies the editor's text into its block and then saves the
            // draft through checkEmpty. The stored content therefore follows typing closely.
            curAdapterEtText = (NotesEditText) editText;
            curAdapterPos = curAdapterEtText.getAdpterPos();
            mContents.get(curAdapterPos).setText(curAdapterEtText.getText() + "");
            checkEmpty();
        }

    };
    private final WriteAnswerAdapterHoler.AdapterClick mAdapterClick = new WriteAnswerAdapterHoler.AdapterClick() {
        @Override
        public void delPic(int i) {
            // merge the text after the removed image into the text block before it
            if (!TextUtils.isEmpty(mContents.get(i + 1).getText())) {
                // ["a", image, "b"] becomes ["a\nb"]. If the text before is empty, it becomes just
                // "b".
                String after = mContents.get(i + 1).getText();
                String bett = mContents.get(i - 1).getText();
                if (!TextUtils.isEmpty(mContents.get(i - 1).getText()))
                    bett = bett + "\n" + after;
                else
                    bett = after;
                mContents.get(i - 1).setText(bett);
            }
            clearImage(mContents.get(i).getUrl());
            // The later index is removed first, so index i still points at the image when it is
            // removed.
            mContents.remove(i + 1);
            mContents.remove(i);
            mWriteAnswerAdapter.setmContents(mContents);
            checkEmpty();

        }

        @Override
        public void lookPic(int i) {
            int position = -1;
            for (int j = 0;j<selectImgList.size();j++) {
                // Paths are compared without regard to case, and the first match is used as the
                // preview index.
                if (selectImgList.get(j).getPath().equalsIgnoreCase(mContents.get(i).getUrl())) {
                    position = j;
                    break;
                }
            }
            // When no path matches, no preview opens.
            if (position >= 0) {
                WriteAnswerAct.this.lookMore(position);
            }
        }

        @Override
        public void focusViewPos(int i, View view) {

            curAdapterPos = i;
            // Focus on block 0 clears the editor. Images inserted then do not split block 0, and
            // the last new text block stays empty.
            if (i > 0)
                curAdapterEtText = (NotesEditText) view;
            else
                curAdapterEtText = null;

            checkEmpty();
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key press re-enables the post button. Back is consumed and routed to the quit
        // prompt.
        ivRight.setEnabled(true);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showSaveDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showSaveDialog() {
        // An empty answer closes the screen at once. Leaving a non-empty answer first asks for
        // confirmation, and the draft stays saved.
        if (isEmpty) {
            finish();
            return;
        }
        NormalDialog mNormalDialog = new NormalDialog(mContext);
        mNormalDialog.content(StringUtils.getString(R.string.Questions_Homepage_QUITQB))
                .style(1)
                .btnText(StringUtils.getString(R.string.public_General_Cancel), StringUtils.getString(R.string.public_General_OK))
                .btnTextColor(Color.parseColor("#959595"), Color.parseColor("#007AFF"))
                .titleTextColor(Color.parseColor("#000000"))
                .title(StringUtils.getString(R.string.public_General_Notice))
                .show();

        mNormalDialog.setCanceledOnTouchOutside(false);
        mNormalDialog.setOnBtnClickL(mNormalDialog::dismiss, () -> {
            mNormalDialog.dismiss();
            SystemTool.hideKeyboard(WriteAnswerAct.this);
            WriteAnswerAct.this.finishActivty();
        });
    }

    private void clearImage(String imgPath) {
        if (!TextUtils.isEmpty(imgPath)) {
            // The loop walks a copy so removing from selectImgList is safe. Only the first
            // case-insensitive path match is removed.
            for (LocalMedia mMedia : new ArrayList<>(selectImgList)) {
                if (mMedia.getPath().equalsIgnoreCase(imgPath)) {
                    selectImgList.remove(mMedia);
                    break;
                }
            }
        }
    }

    private void saveAnswer() {
        // Empty content removes the stored draft, so reopening the question starts fresh.
        if (!isEmpty) {
            AnswerModel mAnswerModel = new AnswerModel();
            mAnswerModel.setTitle(titleStr);
            mAnswerModel.setmContents(mContents);
            DBCollectionHelper.getInstance().save(DBCollectionHelper.CollectionType.answer, sid, new Gson().toJson(mAnswerModel));
        } else {
            DBCollectionHelper.getInstance().del(DBCollectionHelper.CollectionType.answer, sid);
        }
    }

    public void lookMore(int position) {
        Intent mIntent = new Intent(mContext, PicListActV3_3.class);
        // The preview screen receives every current image and opens at the given index.
        mIntent.putExtra("URLS", selectImgList);
        mIntent.putExtra("TYPE", PicListActV3_3.EventBackType.Type_Addnote.name());
        mIntent.putExtra("INDEX", position);
        mIntent.putExtra("tags", false);
        startActivity(mIntent);
    }

    /**
     * Posted on the default EventBus after a successful send. It carries the id of the answered
     * question.
     */
    public static class EventModel {
        public String sid;

        public EventModel(String sid) {
            this.sid = sid;
        }
    }
}
