/*
 * Runs a long-article editor. An ArticleModel with cover, title, summary and a list of text,
 * picture and video blocks is shown through ArticleAdapter, and every change to the model ends in
 * updateAdapter. The focused text block is tracked in requstEditText and mAdapterIndex. Typing @
 * or # opens a picker, and the picker's result comes back as an EventBus event that is spliced in
 * at edIndex. Picked media comes back through onActivityResult or a LocalMedia event and is
 * inserted after the focused block. finishAc offers to save a draft under the key "article", which
 * addData reloads.
 */
package com.selralix.abp.news.addarticle.act;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.PictureConfig;
import com.selralix.R;
import com.selralix.abp.my.account.view.KeyboardChangeListener;
import com.selralix.abp.news.addarticle.adapter.ActionSheetAdapter;
import com.selralix.abp.news.addarticle.adapter.ArticleAdapter;
import com.selralix.abp.news.addarticle.model.ArticleModel;
import com.selralix.abp.news.addarticle.util.ArticleAdapterHoler;
import com.selralix.abp.news.addarticle.util.EditDialog;
import com.selralix.abp.news.addarticle.view.ArticleCustomEditText;
import com.selralix.abp.news.addnotes.act.AitaAct;
import com.selralix.abp.news.addnotes.act.WellFraAct;
import com.selralix.abp.news.addnotes.model.LabelModel;
import com.selralix.abp.news.addnotes.model.NotesText;
import com.selralix.abp.news.addnotes.model.RelationUserModel;
import com.selralix.abp.news.addnotes.model.SubText;
import com.selralix.abp.news.addnotes.util.AddNotesUtil;
import com.selralix.abp.other.camera.act.CameraMainAct;
import com.selralix.db.anglerDB.helper.DBCollectionHelper;
import com.selralix.db.anglerDB.model.Collection;
import com.selralix.library.Media.MediaChooseLocal;
import com.selralix.library.nearlist.model.NearAddressBean;
import com.selralix.main.act.BasicActivity;
import com.selralix.network.upload.UpLoadVideoQINiu;
import com.selralix.preferences.AnglerPreferences;
import com.selralix.util.BitmapUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.system.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddArticleAct extends BasicActivity implements KeyboardChangeListener.KeyBoardListener{
    private final String TAG = getClass().getName();
    @Bind(R.id.articleRecy)
    RecyclerView articleRecy;
    @Bind(R.id.tv_complete)
    TextView tvComplete;
    @Bind(R.id.big_hook)
    ImageView bigHook;
    @Bind(R.id.rl_big)
    RelativeLayout rlBig;
    @Bind(R.id.middle_hook)
    ImageView middleHook;
    @Bind(R.id.rl_middle)
    RelativeLayout rlMiddle;
    @Bind(R.id.small_hook)
    ImageView smallHook;
    @Bind(R.id.rl_small)
    RelativeLayout rlSmall;
    @Bind(R.id.ll_size)
    LinearLayout llSize;
    @Bind(R.id.botKeyLin)
    LinearLayout botKeyLin;
    @Bind(R.id.articlePic)
    FrameLayout articlePic;
    @Bind(R.id.aitaFra)
    FrameLayout aitaFra;
    @Bind(R.id.wellFra)
    FrameLayout wellFra;
    @Bind(R.id.articleTitle)
    FrameLayout articleTitle;
    @Bind(R.id.articleLead)
    FrameLayout articleLead;
    @Bind(R.id.fraVideo)
    FrameLayout fraVideo;
    @Bind(R.id.customKeyLin)
    LinearLayout customKeyLin;

    /**
     * maxSelectNum caps how many images one trip to the picker returns. maxMediaNum caps videos
     * per pick.
     */
    private int maxSelectNum = 9;
    private int maxMediaNum = 1;

    /**
     * Holds the last cover pick. It is handed back to pictureCrop as the current selection and
     * replaced by each new cover result.
     */
    private ArrayList<LocalMedia> converList = new ArrayList<>();

    /**
     * This is the ArticleCustomEditText that last reported focus. onClick, big/middle/small,
     * callSelectIndex and the @/label event paths use it without a null check, so a text block
     * must have focused first.
     */
    private ArticleCustomEditText requstEditText;

    /**
     * This is the cursor position just after an @ or # that opened a picker. -1 means no insertion
     * is pending, and addLabel skips its work in that case.
     */
    private int edIndex;

    /**
     * Collects every user picked through AitaAct over the whole session. getFriendInfos matches @
     * names in the text against this list.
     */
    private ArrayList<RelationUserModel> mRelationUserModels = new ArrayList<>();

    private NearAddressBean mNearAddressBean;

    @Override
    protected int getContentView() {
        return R.layout.act_add_article;
    }

    private Context mContext;

    private ArticleAdapter mArticleAdapter;

    /**
     * The single model behind the list. It is serialized whole with Gson both for the draft and
     * for the preview.
     */
    ArticleModel mArticleModel;

    /**
     * keyboardHeight on this listener is used as the keyboard-visible test: greater than 0 means
     * shown, 0 means hidden.
     */
    KeyboardChangeListener mKeyboardChangeListener;

    @Override
    protected void init(Bundle savedInstanceState) {
        // The order matters. Views are bound before anything touches them, the bus is registered
        // before pickers can post results, and addData must fill mArticleModel before addAdapter
        // hands it to the adapter.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mContext = this;
        setLeft(StringUtils.getString(R.string.public_General_Cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAc();
            }
        });
        ivRight.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
        setRight(StringUtils.getString(R.string.public_General_Preview), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validate returns false when every check passes. The preview opens only then,
                // after validate has filled in tags, users and shop number. The model goes to the
                // separate "preview" slot and leaves the "article" draft untouched.
                if (!validate()){
                    //存草稿
                    DBCollectionHelper.getInstance().save(DBCollectionHelper.CollectionType.article
                            , "preview", new Gson().toJson(mArticleModel));
                    //预览
                    startActivity(new Intent(mContext,PreviewArticleAct.class));

                }

            }
        });
        setTitle(StringUtils.getString(R.string.Home_Story_PostLongArticle));
        mKeyboardChangeListener=new KeyboardChangeListener(this);
        mKeyboardChangeListener.setKeyBoardListener(this);
        addData();



        addAdapter();
    }



    /**
     * Loads the saved draft only when the "key" extra is true, and otherwise starts an empty
     * model. Either way it appends one empty TEXT block. A draft of [TEXT, PIC, TEXT] therefore
     * opens as [TEXT, PIC, TEXT, TEXT], which leaves a field to type in at the end.
     */
    void addData() {

        if (getIntent().getExtras() != null) {

            // getBoolean gives false when the extra is missing, so extras without "key" start a
            // blank article.
            Boolean isLoadEdit=getIntent().getExtras().getBoolean("key");
            if (isLoadEdit){
                ////读取草稿
                Collection mCollection = DBCollectionHelper.getInstance().loadCollectionByKey(DBCollectionHelper.CollectionType.article
                        , "article");
                if (mCollection != null) {
                    String jsonStr = mCollection.getContent();
                    if (jsonStr != null) {
                        mArticleModel = new Gson().fromJson(jsonStr, ArticleModel.class);
                    }
                }
            }

        }

        // A missing draft row or null JSON leaves the model null, and it is replaced here.
        if (mArticleModel==null) {
            mArticleModel = new ArticleModel();
            mArticleModel.setContent(new ArrayList<ArticleModel.ContentStr>());
        }


        mArticleModel.getContent().add(new ArticleModel.ContentStr(ArticleAdapter.ITEM_TYPE.TEXT));
    }

    LinearLayoutManager layoutManager;

    void addAdapter() {
        // The manager is kept in a field because other methods call scrollToPosition on it.
        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        articleRecy.setLayoutManager(layoutManager);
        mArticleAdapter = new ArticleAdapter(mContext, mSelectionChange, mAdapterClick);
        mArticleAdapter.setArticleModels(mArticleModel);
        articleRecy.setAdapter(mArticleAdapter);


    }

    ArticleCustomEditText.SelectionChange mSelectionChange = new ArticleCustomEditText.SelectionChange() {
        @Override
        public void callRequstView(EditText view, int adapterIndex) {
            // The index is stored even when the focused view is not an ArticleCustomEditText.
            // addContent inserts new media right after this position.
            mAdapterIndex = adapterIndex;
            if (view instanceof ArticleCustomEditText) {
                requstEditText = (ArticleCustomEditText) view;

                // While the size panel is open, focusing a block must not bring up the keyboard.
                // After 500 ms the keyboard is closed again, the new field takes focus and the
                // size checkmark is redrawn for it.
                if (isllSizeShow){

                    requstEditText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SystemTool.keyboardClose((Activity) mContext);
                            requstEditText.requestFocus();
                            requstEditText.setTagType(ArticleCustomEditText.TAG_TYPE.TYPE_NOR);
                            // The +1 matches the offset used between content index and list
                            // position elsewhere in this class.
                            layoutManager.scrollToPosition(requstEditText.getAdapterIndex() + 1);
                            hookType();
                        }
                    },500);

                    llSize.setVisibility(View.VISIBLE);
                    botKeyLin.setVisibility(View.GONE);

                }else {
                // If the keyboard is already up, the key row is shown now. If not,
                // onKeyboardChange shows it when the keyboard opens.
                if (mKeyboardChangeListener.keyboardHeight>0) {
                    showCustomKey();
                }

                }



            } else {
                // Focus on a plain EditText, such as the title, clears the target and hides the
                // key row, so the toolbar buttons have no block to act on.
                requstEditText = null;
                customKeyLin.setVisibility(View.GONE);
            }
        }

        @Override
        public void callSelectIndex(int index, ArticleCustomEditText View) {

            // This resets any earlier pending position, so a later picker result only lands where
            // this call sets it.
            edIndex = -1;

            // Rebuilds the block's NotesText spans from the full text at each cursor move, so the
            // @ and # runs stay styled.
            if (!TextUtils.isEmpty(requstEditText.getText())) {
                String allStr = requstEditText.getText().toString();

                NotesText mNotesText = AddNotesUtil.getSubTextList(allStr, index, requstEditText.mContentStr.getmNotesText());
                requstEditText.mContentStr.setmNotesText(mNotesText);
                requstEditText.getSubContentSpan(true);
                requstEditText.setContentText(mNotesText.getSpannableString(),index);
            }

            // The picker opens only when the text has not shrunk below getLastTextLength, so
            // deleting back onto an @ or # does not reopen it. The cursor must also not sit one
            // place before getLastIndex.
            if (requstEditText.mContentStr.getmNotesText().getSpannableString().length()>= requstEditText.mContentStr.getmNotesText().getLastTextLength()
                    &&  requstEditText.mContentStr.getmNotesText().getLastIndex() - index!=1) {


                // This checks the character just before the cursor, and index > 0 keeps the
                // substring start from going negative. Example: in "hi @" with the cursor at 4,
                // substring(3, 4) is "@".
                if (index > 0 && requstEditText.getText().toString().substring(index - 1, index).equals("@")) {
                    Intent intent = new Intent(mContext, AitaAct.class);
                    Bundle bundle = new Bundle();
                    // The picker gets the user numbers already mentioned in the text.
                    bundle.putSerializable("data", getFriendInfos());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    edIndex = index;
                } else if (index > 0 && requstEditText.getText().toString().substring(index - 1, index).equals("#")) {
                    Intent intent = new Intent(mContext, WellFraAct.class);
                    startActivity(intent);
                    edIndex = index;
                }

            }

        }
    };


    @Subscribe
    public void onEventMainThread(Object event) {
        if (event != null) {
            if (event instanceof AitaAct.AitaModel) {
                AitaAct.AitaModel aitaModel = (AitaAct.AitaModel) event;
                if (aitaModel == null || aitaModel.mDataBeans == null || aitaModel.mDataBeans.size() == 0)
                    return;

                // Builds the inserted text from the picked nicknames with spaces removed, joined
                // by " @" and ending in a space. Picking "Ann Lee" and "Bo" after a typed @ gives
                // "AnnLee @Bo ", so the text reads "@AnnLee @Bo ". The stripped name is also
                // written back into the model, so getFriendInfos can match it later.
                String str = "";
                for (int i = 0; i < aitaModel.mDataBeans.size(); i++) {

                    RelationUserModel curRelationUserModel = aitaModel.mDataBeans.get(i);
                    curRelationUserModel.setNickname(curRelationUserModel.getNickname().replaceAll(" ", ""));
                    if (i < aitaModel.mDataBeans.size() - 1) {
                        str += curRelationUserModel.getNickname() + " @";
                    } else {
                        str += curRelationUserModel.getNickname() + " ";
                    }

                }
                mRelationUserModels.addAll(aitaModel.mDataBeans);


                String allStr = requstEditText.getText().toString();
                // edIndex sits just after the typed @, so the names go between the @ and whatever
                // followed it.
                String firstStr = allStr.substring(0, edIndex);
                String lastStr = allStr.substring(edIndex);

                allStr = firstStr + str + lastStr;
                if (!TextUtils.isEmpty(allStr)) {
                    // The old subtexts are dropped and rebuilt from the whole new string, because
                    // every run after the insert has moved.
                    requstEditText.mContentStr.getmNotesText().getmSubTexts().clear();
                    NotesText mNotesText = AddNotesUtil.getSubTextList(allStr, edIndex, requstEditText.mContentStr.getmNotesText());
                    requstEditText.mContentStr.setmNotesText(mNotesText);
                    // The cursor lands right after the inserted names, at edIndex + str.length().
                    requstEditText.setText(mNotesText.getSpannableString(),false,edIndex + str.length());
                    requstEditText.getSubContentSpan(true);
                    requstEditText.setContentText(mNotesText.getSpannableString(), edIndex + str.length());
                }
                // TYPE_TOUCH lets showCustomKey bring back the key row once the keyboard reopens.
                requstEditText.setTagType(ArticleCustomEditText.TAG_TYPE.TYPE_TOUCH);
                SystemTool.showKeyboard(this, requstEditText);

            } else if (event instanceof LabelModel.DataBean) {
                LabelModel.DataBean mDataBean = (LabelModel.DataBean) event;

                if (mDataBean != null)
                    addLabel(mDataBean.getTag());

                // After 500 ms the keyboard is reopened only if it is still closed, so a keyboard
                // that is already up is left alone.
                requstEditText.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (mKeyboardChangeListener.keyboardHeight==0) {
                            requstEditText.setTagType(ArticleCustomEditText.TAG_TYPE.TYPE_TOUCH);
                            SystemTool.showKeyboard(AddArticleAct.this, requstEditText);
                        }
                    }
                }, 500);


            }
            else if (event instanceof String) {
                // A "finshAc" string posted on the bus closes this screen. Other strings are
                // ignored.
                String finshAc = (String) event;
                if (finshAc.equals("finshAc")) {
                    finish();
                }
            }



            if (event instanceof LocalMedia) {
                LocalMedia localMedia = (LocalMedia) event;

                ArticleAdapter.ITEM_TYPE addPicType;
                // For a video, the size comes from the thumbnail bitmap. The value returned by
                // saveExifBitmap is stored as the album, and addContent copies it into the block's
                // thumb.
                if (localMedia.isVedio()) {

                    Bitmap bitmap = UpLoadVideoQINiu.getInstance().getVideoThumbnail(localMedia);

                    if (bitmap != null) {
                        localMedia.setWidth(bitmap.getWidth());
                        localMedia.setHeight(bitmap.getHeight());
                        localMedia.setAlbum(BitmapUtils.saveExifBitmap(bitmap, mContext, true));
                    }

                    addPicType = ArticleAdapter.ITEM_TYPE.VIDEO;
                    // Setting videoCount to 1 makes the video button refuse a second video.
                    videoCount = 1;

                } else {
                    addPicType = ArticleAdapter.ITEM_TYPE.PIC;

                }

                ArrayList<LocalMedia> tempList = new ArrayList<>();
                tempList.add(localMedia);

                addContent(tempList, addPicType);

            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Unregistering stops bus events from reaching the destroyed activity and its cleared view
        // fields.
        EventBus.getDefault().unregister(this);
    }

    ArticleAdapterHoler.AdapterClick mAdapterClick = new ArticleAdapterHoler.AdapterClick() {
        @Override
        public void addConverClick(int w, int h) {
            // The cover is cropped at 16:9. HEADER tells onActivityResult that the next picker
            // result is the cover rather than a content block.
            MediaChooseLocal.pictureCrop(AddArticleAct.this, false, converList, 16, 9);
            mAddPicType = ArticleAdapter.ITEM_TYPE.HEADER;
        }

        @Override
        public void delConver() {
           // A null cover counts as empty both in validate and in finishAc.
           mArticleModel.setCover(null);
            updateAdapter();
        }

        @Override
        public void addTitle(String str) {
            // The title is stored without a rebind, since the title field already shows the typed
            // text.
            mArticleModel.setTitle(str);
        }

        // Removes the video block, then the text block that follows it if that block is empty.
        // That text block was added alongside the video by addContent. videoCount is reset whenever
        // the video is removed.
        @Override
        public void delVideo(int pos) {

            mArticleModel.getContent().remove(pos);
            videoCount=0;

            if (mArticleModel.getContent().get(pos)!=null&&
                    mArticleModel.getContent().get(pos).getItemType()==ArticleAdapter.ITEM_TYPE.TEXT
                    &&TextUtils.isEmpty(mArticleModel.getContent().get(pos).getText())){

                mArticleModel.getContent().remove(pos);
            }

            updateAdapter();
        }

        // Mirrors delVideo but leaves videoCount alone. Example: [TEXT, PIC, TEXT(empty), TEXT]
        // with delPic(1) becomes [TEXT, TEXT(empty), TEXT], and the empty block at 1 is then
        // removed, giving [TEXT, TEXT].
        @Override
        public void delPic(int pos) {

            mArticleModel.getContent().remove(pos);

            if (mArticleModel.getContent().get(pos)!=null&&
                    mArticleModel.getContent().get(pos).getItemType()==ArticleAdapter.ITEM_TYPE.TEXT
                    &&TextUtils.isEmpty(mArticleModel.getContent().get(pos).getText())){

                mArticleModel.getContent().remove(pos);
            }

            updateAdapter();
        }

        @Override
        public void delSummary() {
            // Deleting the summary goes through an Edit/Delete sheet rather than clearing it at
            // once.
            showSummaryDialog();
        }
    };

    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {

        if (isShow){
            if (!isllSizeShow) {

                if (requstEditText!=null) {
                    showCustomKey();}
                llSize.setVisibility(View.GONE);


            }

        }
        else {
            if (!isllSizeShow) {
            customKeyLin.setVisibility(View.GONE);
            }
        }


        Log.d(TAG, "onKeyboardChange() called with: isShow = [" + isShow + "], keyboardHeight = [" + keyboardHeight + "]");
    }

    /**
     * This is the content index of the focused block, and addContent splits the list right after
     * it.
     */
    private int mAdapterIndex;
    /**
     * Records what the pending picker request is for (HEADER, PIC or VIDEO). onActivityResult
     * reads it because the picker result does not say.
     */
    private ArticleAdapter.ITEM_TYPE mAddPicType;
    private int videoCount = 0;
    /**
     * Every model change ends here. The adapter is given the model again and redrawn in full
     * rather than item by item.
     */
    void updateAdapter() {
        mArticleAdapter.setArticleModels(mArticleModel);
        mArticleAdapter.notifyDataSetChanged();
    }

    private void showSummaryDialog() {

        String[] stringItems = {getString(R.string.public_General_Edit)
                , getString(R.string.public_General_Delete)};


        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
        dialog.isTitleShow(false).show();
        dialog.cancelText(StringUtils.getString(R.string.public_General_Cancel));
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 reopens the summary editor, and position 1 clears the summary to an
                // empty string and rebinds.
                switch (position) {

                    case 0:
                                       showArticleLeadDialog();
                        break;
                    case 1:
                        mArticleModel.setSummary("");
                        updateAdapter();
                        break;
                }

                dialog.dismiss();
            }

        });

    }

    @OnClick({R.id.articlePic,R.id.rl_big
            ,R.id.rl_middle,R.id.rl_small,R.id.tv_complete
            ,R.id.aitaFra,R.id.wellFra,R.id.articleTitle,R.id.articleLead,R.id.fraVideo})
    public void onClick(View view) {

        String textStr;
        String fristStr = "";
        String lastStr = "";

        int pos = 0;
        if (!TextUtils.isEmpty(requstEditText.getText())) {
            textStr = requstEditText.getText().toString();
            pos = requstEditText.getSelectionStart();

            fristStr = textStr.substring(0, pos);
            lastStr = textStr.substring(pos, requstEditText.getText().length());

        }

        switch (view.getId()) {
            case R.id.wellFra:
                textStr = fristStr + "#"
                        +lastStr;
                requstEditText.setText(textStr, true, pos + 1);
                break;
            case R.id.aitaFra:
                textStr = fristStr + "@"
                        + lastStr;
                requstEditText.setText(textStr, true, pos + 1);
                break;
            case R.id.tv_complete:
                // Closes the size panel and goes back to typing. TYPE_TOUCH lets the key row
                // return when the keyboard shows.
                llSize.setVisibility(View.GONE);

                isllSizeShow=false;
                requstEditText.setTagType(ArticleCustomEditText.TAG_TYPE.TYPE_TOUCH);
                SystemTool.showKeyboard(AddArticleAct.this,requstEditText);

                break;
            case R.id.rl_big:
                big();
                break;
            case R.id.rl_middle:
                middle();
                break;
            case R.id.rl_small:
                small();
                break;
            case R.id.articlePic:
                // mAddPicType is set so the result is inserted as picture blocks after the focused
                // block.
                mAddPicType= ArticleAdapter.ITEM_TYPE.PIC;
                MediaChooseLocal.pictureSelector(AddArticleAct.this, MediaChooseLocal.MediaType.TYPE_IMAGE, maxSelectNum, new ArrayList(), 1);
                break;
            case R.id.fraVideo:

                // Only one video is allowed per article, and videoCount is cleared only by
                // delVideo.
                if (videoCount==1){
                    ToastHelper.getInstance().showToast(String.format(StringUtils.getString(R.string.Moments_PostDesc_SelectMostVideo),1));
                    return;
                }

                mAddPicType= ArticleAdapter.ITEM_TYPE.VIDEO;
                MediaChooseLocal.pictureSelector(AddArticleAct.this, MediaChooseLocal.MediaType.TYPE_VIDEO, maxMediaNum, new ArrayList(), 60, 2);

                break;
            case R.id.articleTitle:
                // Shows the text-size panel in place of the keyboard. isllSizeShow makes
                // callRequstView close the keyboard and makes onKeyboardChange leave the toolbars
                // alone until tv_complete resets it.
                isllSizeShow=true;
                SystemTool.keyboardClose(this);
                llSize.setVisibility(View.VISIBLE);
                botKeyLin.setVisibility(View.GONE);
                hookType();
                break;
            case R.id.articleLead:
                showArticleLeadDialog();
                break;
        }
    }


    /**
     * Hides all three checkmarks so the caller can show exactly one.
     */
    private void initHook(){

        bigHook.setVisibility(View.GONE);
        middleHook.setVisibility(View.GONE);
        smallHook.setVisibility(View.GONE);


    }

    // 字号类型：0 小，1 中，2 大
    private void hookType() {


        // The checkmark follows the focused block's current size. A type outside 0 to 2 leaves all
        // three hidden.
        int type = requstEditText.getSubContentType();


        initHook();

        switch (type) {
            case 0:
                smallHook.setVisibility(View.VISIBLE);


                break;
            case 1:
                middleHook.setVisibility(View.VISIBLE);

                break;
            case 2:
                bigHook.setVisibility(View.VISIBLE);

                break;


        }
    }


    /**
     * Sets size 2 on the focused block and reapplies its spans, keeping the cursor at the
     * selection end. middle and small do the same with 1 and 0.
     */
    public void big() {


        initHook();
        requstEditText.setSubContentType(2);
        if (requstEditText.mContentStr.getmNotesText() != null) {
            requstEditText.setContentText(requstEditText.mContentStr.getmNotesText().getSpannableString(), requstEditText.getSelectionEnd());
        }

        bigHook.setVisibility(View.VISIBLE);
    }

    public void middle() {


        initHook();
        requstEditText.setSubContentType(1);
        if (requstEditText.mContentStr.getmNotesText() != null) {
            requstEditText.setContentText(requstEditText.mContentStr.getmNotesText().getSpannableString(), requstEditText.getSelectionEnd());

        }

        middleHook.setVisibility(View.VISIBLE);
    }

    public void small() {


        initHook();
        requstEditText.setSubContentType(0);

        if (requstEditText.mContentStr.getmNotesText() != null) {
            requstEditText.setContentText(requstEditText.mContentStr.getmNotesText().getSpannableString(), requstEditText.getSelectionEnd());

        }

        smallHook.setVisibility(View.VISIBLE);
    }

    /**
     * The dialog opens filled with the current summary. OK stores the text as typed, scrolls the
     * list back to position 0 and rebinds, and Cancel changes nothing.
     */
    private void showArticleLeadDialog(){

        final EditDialog.Builder builder = new EditDialog.Builder(this);
        builder.setTitle(R.string.TopicsHome_BlogDetails_EditDesc);
        builder.setEditText(mArticleModel.getSummary());
        builder.setPositiveButton(R.string.public_General_OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();

                String edit = builder.getmEditTextView().getText().toString();

                mArticleModel.setSummary(edit);
                layoutManager.scrollToPosition(0);
                updateAdapter();

                Log.i(TAG, "edit="+edit);
            }
        });

        builder.setNegativeButton(R.string.public_General_Cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
        // The watcher is added after show, and it caps the summary at 45 characters. Pasting 50
        // gives remain -5, so the text is cut to its first 45 and the cursor goes to the end. That
        // setText fires the watcher again with remain 0, so it stops there.
        builder.getmEditTextView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int remain = 45 - s.toString().length();
                if (remain < 0) {
                    builder.getmEditTextView().setText(s.toString().substring(0, 45));
                    builder.getmEditTextView().setSelection(45);
                }
            }
        });

    }

    /**
     * This is true while the text-size panel is shown in place of the keyboard.
     */
    boolean isllSizeShow=false;
    void showCustomKey(){

        // Runs only for a block marked TYPE_TOUCH. After 400 ms it refocuses the block, sets it
        // back to TYPE_NOR so later keyboard events do not run this again, and scrolls that block
        // into view.
        if (requstEditText.getTagType()== ArticleCustomEditText.TAG_TYPE.TYPE_TOUCH) {
            customKeyLin.setVisibility(View.VISIBLE);
            botKeyLin.setVisibility(View.VISIBLE);

            requstEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requstEditText.requestFocus();
                    requstEditText.setTagType(ArticleCustomEditText.TAG_TYPE.TYPE_NOR);
                    layoutManager.scrollToPosition(requstEditText.getAdapterIndex() + 1);
                }
            }, 400);
        }

    }

    private int privacyPos;
    private int scrollPos=0;
    /**
     * Inserts each media item after the focused block, each followed by an empty TEXT block.
     * Example: content [TEXT0, PIC1, TEXT2], mAdapterIndex 0 and two images give [TEXT0, PIC,
     * TEXT, PIC, TEXT, PIC1, TEXT2], and scrollPos goes from 1 to 5.
     */
    void addContent (ArrayList<LocalMedia> curList,ArticleAdapter.ITEM_TYPE type){


        if(mArticleModel==null){
            mArticleModel=new ArticleModel();
        }
        if (mArticleModel.getContent()==null) {

            ArrayList<ArticleModel.ContentStr> contentStrs=new ArrayList<>();
            mArticleModel.setContent(contentStrs);
        }
        // Both sublists are views of this copy, not of the model's list, so clearing the model's
        // content below does not disturb them.
        ArrayList<ArticleModel.ContentStr> tempList=new ArrayList<>();
        tempList.addAll(mArticleModel.getContent());

        List<ArticleModel.ContentStr> mFirstList= tempList.subList(0,mAdapterIndex + 1);
        List<ArticleModel.ContentStr>  mEndList=tempList.subList(mAdapterIndex + 1,mArticleModel.getContent().size());

        mArticleModel.getContent().clear();
        mArticleModel.getContent().addAll(mFirstList);
        scrollPos=mFirstList.size();
            for (LocalMedia localMedia : curList) {
                ArticleModel.ContentStr contentStr = new ArticleModel.ContentStr(type);
                contentStr.setUrl(localMedia.getPath());
                // Width and height are stored as strings with a leading "0", so a width of 1080 is
                // stored as "01080".
                contentStr.setW("0" + localMedia.getWidth());
                contentStr.setH("0" + localMedia.getHeight());
                contentStr.setThumb(localMedia.getAlbum());

                mArticleModel.getContent().add(contentStr);
                scrollPos++;
                // The empty text block gives a place to type after the media. delPic and delVideo
                // remove it too if it is still empty.
                mArticleModel.getContent().add(new ArticleModel.ContentStr(ArticleAdapter.ITEM_TYPE.TEXT));
                scrollPos++;

            }
        if (mEndList.size()!=0)
        mArticleModel.getContent().addAll(mEndList);




        updateAdapter();



    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            //空的文本段按退格时，若上一段也是文本则删除当前段
            if (requstEditText!=null&&requstEditText.getAdapterIndex() > 0
                    && TextUtils.isEmpty(requstEditText.getText())) {
                final int lastPos = requstEditText.getAdapterIndex() - 1;
                if (mArticleModel.getContent().get(lastPos).getItemType() == ArticleAdapter.ITEM_TYPE.TEXT) {
                    mArticleModel.getContent().remove(requstEditText.getAdapterIndex());
                    updateAdapter();
                    // The lookup is posted because the rebound row only exists after the next
                    // layout pass. The +1 offset matches the one used with scrollToPosition.
                    articleRecy.post(new Runnable() {
                        @Override
                        public void run() {
                            View row = layoutManager.findViewByPosition(lastPos + 1);
                            View editText = row != null ? row.findViewById(R.id.etText) : null;
                            if (editText instanceof ArticleCustomEditText) {
                                requstEditText = (ArticleCustomEditText) editText;
                                requstEditText.requestFocus();
                            }
                        }
                    });
                }
            }

        }
        // Back always goes through finishAc and consumes the key, so leaving can offer to save the
        // draft.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.e(TAG,"==2");
                finishAc();
                return true;

        }

        return super.onKeyDown(keyCode, event);

    }
    /**
     * Leaves at once only when nothing was entered. Any title, cover, summary, text block with
     * non-empty spans, or media block with a url brings up the save sheet instead.
     */
    void finishAc() {

        boolean isEixtOrSave = false;

        if (!StringUtils.isStringNull(mArticleModel.getTitle())){
            isEixtOrSave = true;
        }
        if (!StringUtils.isStringNull(mArticleModel.getCover())){
            isEixtOrSave = true;
        }
        if (!StringUtils.isStringNull(mArticleModel.getSummary())){
            isEixtOrSave = true;
        }

        if (mArticleModel.getContent() != null) {
            for (ArticleModel.ContentStr mContentStr : mArticleModel.getContent()) {
                if (mContentStr.getItemType() == ArticleAdapter.ITEM_TYPE.TEXT) {
                    if (mContentStr.getmNotesText() != null && !TextUtils.isEmpty(mContentStr.getmNotesText().getSpannableString())) {
                        isEixtOrSave = true;
                    }
                } else {
                    if (!TextUtils.isEmpty(mContentStr.getUrl())) {
                        isEixtOrSave = true;
                    }
                }
            }

        }

        if (!isEixtOrSave) {
            finish();
        } else {

            showSaveDialog();
        }
    }

    void showSaveDialog() {

        // Option 0 stores the whole model as JSON under "article", the slot addData reads, and
        // option 1 deletes that slot. Both close the screen, and cancel keeps editing.
        String[] stringItems = {getString(R.string.public_General_SaveArticles)
                , getString(R.string.public_General_EmptyContents)};




        int[] mItemTextColors = {Color.parseColor("#44A2FF"), Color.parseColor("#ff3737")};
        ActionSheetAdapter mActionSheetAdapter = new ActionSheetAdapter(this, stringItems, mItemTextColors)
                .setmIsTitleShow(false);

        final ActionSheetDialog dialog = new ActionSheetDialog(this, mActionSheetAdapter, null);
        dialog.isTitleShow(false).show();
        dialog.cancelText(StringUtils.getString(R.string.public_General_Cancel));
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {

                    case 0:
                        DBCollectionHelper.getInstance().save(DBCollectionHelper.CollectionType.article
                                , "article", new Gson().toJson(mArticleModel));
                        finish();
                        break;
                    case 1:
                        DBCollectionHelper.getInstance().del(DBCollectionHelper.CollectionType.article
                                , "article");
                        finish();
                        break;

                }

                dialog.dismiss();
            }

        });
    }

    /**
     * Returns true and shows a toast at the first failed check, in this order: cover set, title
     * set, title at least 5 characters, body at least 100 characters. Returns false when all pass.
     * A 4-character title stops at the third check.
     */
    private boolean validate() {

        boolean isReturn=true;
        if (StringUtils.isStringNull(mArticleModel.getCover())) {


            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.TopicsHome_BlogDetails_CoverPreTip));

        }
        else if (StringUtils.isStringNull(mArticleModel.getTitle())) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.TopicsHome_Post_TitleCantEmpty));

        } else if (mArticleModel.getTitle().length() < 5) {
            ToastHelper.getInstance().showToast(R.string.TopicsHome_VideoDetails_TitleDescTip);

        } else {
            int textLenght = 0;

            ArrayList<String> tags = new ArrayList<>();

            // The body length sums the trimmed text of text blocks and the trimmed descriptions of
            // picture blocks. For example, 60 plus 45 gives 105, which passes.
            if (mArticleModel.getContent() != null || mArticleModel.getContent().size() > 0) {
                for (ArticleModel.ContentStr contentStr : mArticleModel.getContent()) {
                    if (contentStr.getItemType() == ArticleAdapter.ITEM_TYPE.TEXT && contentStr != null && contentStr.getText() != null && !StringUtils.isStringNull(contentStr.getText())) {
                        textLenght += contentStr.getText().trim().length();
                    }
                    if (contentStr.getItemType() == ArticleAdapter.ITEM_TYPE.PIC && contentStr != null && contentStr.getDescription() != null && !StringUtils.isStringNull(contentStr.getDescription().toString().trim())) {
                        textLenght += contentStr.getDescription().trim().length();
                    }

                    //取出标签
                    NotesText mNotesText = contentStr.getmNotesText();
                    if (mNotesText != null && mNotesText.getmSubTexts() != null) {
                        for (SubText subText : mNotesText.getmSubTexts()) {
                            // Subtexts of type 1 become tags with their first "#" removed.
                            if (subText.getTextType() == 1) {
                                tags.add(subText.getTextValue().replaceFirst("#", "").trim());

                            }
                        }
                    }

                }
            }


            // Tags are stored even when the length check below fails.
            mArticleModel.setTags(tags);

            if (textLenght < 100) {
                ToastHelper.getInstance().showToast(R.string.public_General_150WordLimit);
            } else {

                //保存@的用户
                mArticleModel.setmRelationUserModels(mRelationUserModels);
                mArticleModel.setRelationUsers(getFriendInfos());
                // A selected shop number of 0 is stored as a null shopno.
                if (AnglerPreferences.getSelectedShopNo() != 0) {
                    mArticleModel.setShopno(AnglerPreferences.getSelectedShopNo() + "");
                } else {
                    mArticleModel.setShopno(null);
                }
                isReturn = false;
            }
        }


        return isReturn;

    }

   /**
    * Replaces the text from the last # before edIndex up to edIndex with "#tag ". It relies on
    * that # existing, which holds because edIndex is set only right after a typed #. Example: "Hi
    * #" with edIndex 4 and tag "cats" gives "Hi #cats ", with the cursor at 3 + 6 = 9.
    */
   void addLabel(String tag) {
        if (edIndex != -1) {
            String allStr = requstEditText.getText().toString();
            String firstStr = allStr.substring(0, edIndex);
            String lastStr = allStr.substring(edIndex);
            int index = firstStr.lastIndexOf("#");
            firstStr = firstStr.substring(0, index);
            allStr = firstStr +
                    "#"
                    + tag + " "

                    + lastStr;

            if (!TextUtils.isEmpty(allStr)) {
                requstEditText.mContentStr.getmNotesText().getmSubTexts().clear();
                NotesText mNotesText = AddNotesUtil.getSubTextList(allStr, index, requstEditText.mContentStr.getmNotesText());
                requstEditText.mContentStr.setmNotesText(mNotesText);
                requstEditText.setText(mNotesText.getSpannableString(),false,("#"
                        + tag + " ").length() + index);
                requstEditText.getSubContentSpan(true);
                requstEditText.setContentText(mNotesText.getSpannableString(), ("#"
                        + tag + " ").length() + index);

            }
        }
    }

    /**
     * Looks at each type-2 subtext, strips the first "@", trims it, and compares it against every
     * picked user's nickname. Each match adds that user's number, so two matching picks give two
     * entries.
     */
    private ArrayList<Long> getFriendInfos() {
        ArrayList<Long> list;
        if (mRelationUserModels != null) {
            list = new ArrayList<>();
            if (mArticleModel.getContent() != null && mArticleModel.getContent().size() != 0) {
                for (ArticleModel.ContentStr contentStr : mArticleModel.getContent()) {
                    if (contentStr.getmNotesText() != null && contentStr.getmNotesText().getmSubTexts() != null
                            && contentStr.getmNotesText().getmSubTexts().size() > 0) {

                        for (SubText subText : contentStr.getmNotesText().getmSubTexts()) {
                            if (subText.getTextType() == 2) {
                                for (RelationUserModel relationUserModel : mRelationUserModels) {
                                    String name = subText.getTextValue().replaceFirst("@", "").trim();
                                    if (relationUserModel.getNickname().equals(name)) {

                                        list.add(relationUserModel.getUserno());


                                    }
                                }
                            }

                        }
                    }
                }

            }
        } else {
            list = null;
        }
        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // CHOOSE_REQUEST is the media picker. mCallType 1 or 2 sends the user to CameraMainAct
        // instead of returning media.
        if (data != null && requestCode == PictureConfig.CHOOSE_REQUEST) {


            // The picker returns mCallType 0 when media was actually chosen. Only this method
            // handles CHOOSE_REQUEST results.
            int mtype = data.getIntExtra("mCallType", 0);

            if (mtype == 1) {
                Intent intent = new Intent(mContext, CameraMainAct.class);
                Bundle bundle = new Bundle();
                bundle.putInt("camera_type", 1);
                bundle.putInt("type", 3);
                bundle.putBoolean("flag", true);
                intent.putExtras(bundle);
                startActivityForResult(intent, 512);

            } else if (mtype == 2) {
                Intent intent = new Intent(mContext, CameraMainAct.class);
                Bundle bundle = new Bundle();
                bundle.putInt("camera_type", 0);
                bundle.putInt("type", 2);
                bundle.putBoolean("flag", true);
                intent.putExtras(bundle);
                startActivityForResult(intent, 513);

            } else {
                // If no picker request was recorded, the type stays TEXT and addContent inserts
                // TEXT blocks.
                ArticleAdapter.ITEM_TYPE addPicType= ArticleAdapter.ITEM_TYPE.TEXT;
                ArrayList<LocalMedia> tempList = (ArrayList<LocalMedia>) data.getSerializableExtra("extra_result_media");

                if (mAddPicType== ArticleAdapter.ITEM_TYPE.HEADER) {

                    addPicType= ArticleAdapter.ITEM_TYPE.HEADER;
                    converList=tempList;

                    // A cropped path, when there is one, replaces the original path, so the cover
                    // shows the 16:9 crop.
                    if (!StringUtils.isStringNull(converList.get(0).getCutPath())) {
                        converList.get(0).setPath(converList.get(0).getCutPath());
                    }

                    mArticleModel.setCover(converList.get(0).getPath());

                    updateAdapter();

                } else  {


                    if (mAddPicType== ArticleAdapter.ITEM_TYPE.PIC) {
                        addPicType= ArticleAdapter.ITEM_TYPE.PIC;

                    } else if (mAddPicType== ArticleAdapter.ITEM_TYPE.VIDEO) {
                        // The video's size comes from its thumbnail, as in the LocalMedia event
                        // path, and videoCount blocks another video.
                        Bitmap bitmap = UpLoadVideoQINiu.getInstance().getVideoThumbnail(tempList.get(0));
                        if (bitmap != null) {
                            tempList.get(0).setWidth(bitmap.getWidth());
                            tempList.get(0).setHeight(bitmap.getHeight());
                            tempList.get(0).setAlbum(BitmapUtils.saveExifBitmap(bitmap, mContext, true));
                        }
                        addPicType= ArticleAdapter.ITEM_TYPE.VIDEO;
                        videoCount = 1;

                    }
                    addContent(tempList, addPicType);
                }
            }
        }


    }
}
