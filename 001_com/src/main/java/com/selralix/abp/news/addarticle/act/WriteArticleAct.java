/*
 * Runs the screen for composing a long article as an ordered list of content blocks: text ("t"),
 * image ("i"), vote ("vt") and product link ("ph"), plus a cover, a title and a summary, all held
 * in one ArticleModel. The adapter renders that model and reports edits back through callbacks,
 * which change the model and then push it back with updateAdapter. Image pickers and EventBus
 * events from the vote and goods screens insert new blocks where the focused text block is split
 * at its cursor. After each change, isEmpty recomputes whether anything was entered and whether
 * posting is allowed. Drafts and previews are stored as Gson JSON through DBCollectionHelper.
 */
package com.selralix.abp.news.addarticle.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.news.addarticle.adapter.ActionSheetAdapter;
import com.selralix.abp.news.addarticle.adapter.WriteArticleAdapter;
import com.selralix.abp.news.addarticle.model.ArticleModel;
import com.selralix.abp.news.addarticle.util.ArticlesHttpUtils;
import com.selralix.abp.news.addarticle.util.EditDialog;
import com.selralix.abp.news.addarticle.util.WriteArticleHoler;
import com.selralix.abp.news.addnotesV3_3.model.NotesModel;
import com.selralix.abp.news.addnotesV3_3.model.SubNewLinModel;
import com.selralix.abp.news.addnotesV3_3.util.NotesTextUtils;
import com.selralix.abp.news.addnotesV3_3.view.NotesEditText;
import com.selralix.abp.news.interlocution.util.KeyBordChageUtil;
import com.selralix.abp.news.magazine.model.AddGoodsBean;
import com.selralix.abp.news.magazine.model.ReleaseVoteBean;
import com.selralix.abp.news.secondhand.util.KeyboardUtil;
import com.selralix.db.anglerDB.helper.DBCollectionHelper;
import com.selralix.db.anglerDB.model.Collection;
import com.selralix.library.flyco.dialog.widget.ActionSheetDialog;
import com.selralix.library.flyco.dialog.widget.NormalDialog;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.fenvirio.utils.YQFileUriUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The activity registers itself with EventBus in init and unregisters in onDestroy, so vote and
 * link results reach onEventMainThread only while the screen exists.
 */
public class WriteArticleAct extends BasicActivity {

    /**
     * Minimum title length for posting. isEmpty measures the title with StringUtils.getTextLength,
     * while the post button's error path uses String.length.
     */
    public static final int MIN_TITLE_LENGHT = 5;
    /**
     * Minimum combined length of all text blocks for posting. Image, vote and link blocks add
     * nothing to this count.
     */
    public static final int MIN_TEXT_LENGHT = 50;
    private final String tag = this.getClass().getName();

    private LinearLayout llRoot;
    private RecyclerView articleRecy;

    LinearLayoutManager layoutManager;
    private ImageView bigHook, middleHook, smallHook;

    private LinearLayout llSize;
    private LinearLayout botKeyLin;
    private LinearLayout customKeyLin;


    ArticleModel mArticleModel;
    WriteArticleAdapter mWriteArticleAdapter;

    private Context mContext;

    /**
     * The focused text view and its block index in the content list. The insert methods split the
     * block at curPos, and the size buttons edit it.
     */
    NotesEditText curEditTextView;
    int curPos;
    /**
     * True only while a text block past position 0 has focus. Together with isKeyShow, it decides
     * whether the bottom toolbar appears.
     */
    boolean isTextFos;
    /**
     * When true, the size panel replaces the system keyboard.
     */
    boolean isllSizeShow;
    /**
     * Keyboard visibility reported by the listener that init sets up.
     */
    boolean isKeyShow;


    /**
     * Set to PIC or HEADER just before a picker is launched.
     */
    private WriteArticleAdapter.ITEM_TYPE mAddType;
    private final int maxSelectNum = 9;
    /**
     * Media for image blocks. addAdapterPic and isEmpty add to it, and clearImage removes single
     * entries by path.
     */
    private final ArrayList<LocalMedia> selectImgList = new ArrayList<>();
    /**
     * Holds the current cover media. It is cleared before each new cover, so it never has more
     * than one entry.
     */
    private ArrayList<LocalMedia> converList = new ArrayList<>();

    /**
     * Both flags are recomputed only by isEmpty(). isEmpty decides whether leaving the screen
     * prompts for a draft, and isSend decides whether posting and preview go ahead.
     */
    boolean isEmpty = true;
    boolean isSend = false;
    /**
     * Optional id read from the "ACTIVITY_NO" extra. It is copied into the model when the model is
     * built and again right before sending.
     */
    String activityno;

    /**
     * Registered as a field initializer so that registration happens before the activity is
     * started, as the Activity Result API requires. This picker returns a single Uri, or null when
     * the user backs out.
     */
    private final ActivityResultLauncher<PickVisualMediaRequest> articleCoverPickerLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.PickVisualMedia(),
                    this::handleArticleCoverPickerResult);

    /**
     * This picker lets the user choose up to maxSelectNum (9) items. It returns an empty list when
     * nothing is chosen.
     */
    private final ActivityResultLauncher<PickVisualMediaRequest> articleImagePickerLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.PickMultipleVisualMedia(maxSelectNum),
                    this::handleArticleImagePickerResult);


    @Override
    protected int getContentView() {
        return R.layout.act_add_article;
    }

    /**
     * Order matters here: initView binds the views the title bar and listeners use, addData builds
     * mArticleModel, and only then does addAdapter hand that model to the adapter.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        EventBus.getDefault().register(this);
        mContext = this;
        llRoot.getRootView().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        ivLeft.setTextColor(ContextCompat.getColor(this, R.color.color_007AFF));
        setTitle(StringUtils.getString(R.string.Home_Story_PostLongArticle));
        setLeft(StringUtils.getString(R.string.public_General_Cancel), view -> showSaveDialog());
        // Posting sends and closes only when isSend is true. Otherwise the checks run in a fixed
        // order and the first one that fails shows its toast: cover, empty title, short title,
        // missing content, short text. For example, a cover plus the title "Hi" stops at the
        // short-title toast.
        setRight(StringUtils.getString(R.string.public_General_Post), view -> {
            if (isSend) {
                ArticlesHttpUtils mArticlesHttpUtils = new ArticlesHttpUtils();
                // Disabling the button blocks a second tap before finish takes effect. onKeyDown
                // turns it back on.
                ivRight.setEnabled(false);
                // The id is applied again just before sending, in case the model was replaced
                // after addData.
                if (!StringUtils.isStringNull(activityno)) mArticleModel.setActivityno(activityno);
                ArticleModel json = mArticlesHttpUtils.setContentStr(mArticleModel);
                mArticlesHttpUtils.sendArticles(json);
                SystemTool.hideKeyboard(this);
                finish();
            } else {
                if (mArticleModel != null) {
                    if (TextUtils.isEmpty(mArticleModel.getCover())) {
                        Toast.makeText(this, getString(R.string.TopicsHome_BlogDetails_CoverPreTip), Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (TextUtils.isEmpty(mArticleModel.getTitle())) {
                        Toast.makeText(this, getString(R.string.public_SysTip_AboutTitle), Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (mArticleModel.getTitle().length() < MIN_TITLE_LENGHT) {
                        Toast.makeText(this, getString(R.string.public_SysTip_AboutTitle), Toast.LENGTH_LONG).show();
                        return;
                    }
                    ArrayList<ArticleModel.ContentStr> contentStrs = mArticleModel.getContent();
                    if (contentStrs == null) {
                        Toast.makeText(this, getString(R.string.public_General_150WordLimit), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Only text blocks are joined here. For example, text blocks of 30 and 25
                    // characters give 55, which passes the check against 50.
                    StringBuilder buffTextStr = new StringBuilder();
                    for (ArticleModel.ContentStr articleStr : contentStrs) {
                        if (articleStr.getType().equalsIgnoreCase("t")) {
                            if (articleStr.getmNotesModel() != null && !TextUtils.isEmpty(articleStr.getmNotesModel().getTextStr())) {
                                buffTextStr.append(articleStr.getmNotesModel().getTextStr());
                            }
                        }
                    }
                    // This is the last check, so no return follows its toast.
                    if (buffTextStr.toString().length() < MIN_TEXT_LENGHT) {
                        Toast.makeText(this, getString(R.string.public_General_150WordLimit), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        ivRightimage.setVisibility(View.VISIBLE);
        ivRightimage.setImageResource(R.drawable.ic_view_article_nor);
        // Preview runs only when posting would be allowed. It stores the model as JSON under the
        // "preview" key and opens PreviewArticleAct.
        ivRightimage.setOnClickListener(view -> {
            if (isSend) {
                SystemTool.hideKeyboard(this);
                Gson gson = new Gson();
                String json = gson.toJson(mArticleModel);
                DBCollectionHelper.getInstance().save(DBCollectionHelper.CollectionType.article, "preview", json);
                PreviewArticleAct.startAc(this, PreviewArticleAct.class, null);
            }
        });
        addData();
        addAdapter();
        // Each change in keyboard visibility updates the toolbar and size-panel layout.
        KeyBordChageUtil.instance().getkeyBoardHeight(this, (isShow, height) -> {
            isKeyShow = isShow;
            isShowCustomKey();
        });
    }

    private void initView() {
        llRoot = (LinearLayout) findViewById(R.id.llRoot);
        articleRecy = (RecyclerView) findViewById(R.id.articleRecy);
        bigHook = (ImageView) findViewById(R.id.big_hook);
        middleHook = (ImageView) findViewById(R.id.middle_hook);
        smallHook = (ImageView) findViewById(R.id.small_hook);
        llSize = (LinearLayout) findViewById(R.id.ll_size);
        botKeyLin = (LinearLayout) findViewById(R.id.botKeyLin);
        customKeyLin = (LinearLayout) findViewById(R.id.customKeyLin);

        // Adding images uses the multi-select picker restricted to images. Its results arrive in
        // handleArticleImagePickerResult.
        findViewById(R.id.articlePic).setOnClickListener((view) -> {
            mAddType = WriteArticleAdapter.ITEM_TYPE.PIC;
            articleImagePickerLauncher.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build());
        });
        findViewById(R.id.articleLead).setOnClickListener((view) -> showArticleLeadDialog());
        // Opens the size panel in place of the keyboard through showllSize(true).
        findViewById(R.id.articleTitle).setOnClickListener((view) -> showllSize(true));
        // The vote and goods screens are started with plain intents. Their results come back as
        // EventBus events handled by onEventMainThread.
        findViewById(R.id.fraVote).setOnClickListener(v -> startActivity(new Intent(this, ReleaseVoteAct.class)));
        findViewById(R.id.LinkFra).setOnClickListener(v -> startActivity(new Intent(this, AddGoodsAct.class)));
        ((TextView) findViewById(R.id.tv_complete)).setOnClickListener(view -> showllSize(false));
        ((RelativeLayout) findViewById(R.id.rl_big)).setOnClickListener(view -> big());
        ((RelativeLayout) findViewById(R.id.rl_middle)).setOnClickListener(view -> middle());
        ((RelativeLayout) findViewById(R.id.rl_small)).setOnClickListener(view -> small());
    }

    /**
     * Accepts any posted object and acts only on ReleaseVoteBean and AddGoodsBean. An addtype of 1
     * rewrites the existing block at the bean's adapter position, and any other value inserts a
     * new block at the cursor.
     */
    @Subscribe
    public void onEventMainThread(Object event) {
        if (event != null) {
            if (event instanceof ReleaseVoteBean) {
                ReleaseVoteBean voteBean = (ReleaseVoteBean) event;
                if (voteBean.getAddtype() == 1) {
                    updateAdapterVote(voteBean);
                } else {
                    addAdapterVote(voteBean);
                }
            } else if (event instanceof AddGoodsBean) {
                AddGoodsBean addGoodsBean = (AddGoodsBean) event;
                if (addGoodsBean.getAddtype() == 1) {
                    updateAdapterLink(addGoodsBean);
                } else {
                    addAdapterLink(addGoodsBean);
                }
            }
        }
    }

    /**
     * The adapter gets the same ArticleModel instance. Each callback below changes mArticleModel
     * and then refreshes the adapter or the send state.
     */
    private void addAdapter() {
        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        articleRecy.setLayoutManager(layoutManager);
        mWriteArticleAdapter = new WriteArticleAdapter(mContext, mArticleModel);
        mWriteArticleAdapter.setmAdapterClick(new WriteArticleHoler.AdapterClick() {
            @Override
            public void addConverClick(int selectType, int pos) {
                mAddType = WriteArticleAdapter.ITEM_TYPE.HEADER;
                articleCoverPickerLauncher.launch(new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                        .build());
            }

            @Override
            public void addTitle(String editText, EditText editTextView) {
                mArticleModel.setTitle(editText);
                isEmpty();
            }

            @Override
            public void delPic(int pos, int index) {
                // index is compared with ITEM_TYPE ordinals. Votes and links ask for confirmation
                // first, while other block types are deleted at once.
                if (index == WriteArticleAdapter.ITEM_TYPE.VOTE.ordinal()) {
                    showDelDialog(pos, StringUtils.getString(R.string.Home_Article_DELVOTE));
                } else if (index == WriteArticleAdapter.ITEM_TYPE.LINK.ordinal()) {
                    showDelDialog(pos, StringUtils.getString(R.string.Home_Article_DELLINK));
                } else {
                    delItem(pos);
                }
            }

            @Override
            public void delSummary() {
                showSummaryDialog();
            }

            // Position 0 and below clear the focus state. A higher position records the view only
            // when it is a NotesEditText.
            @Override
            public void focusViewPos(int pos, View editTextView) {
                KeyboardUtil.showKeyboard(getApplicationContext(), (EditText) editTextView);
                if (pos > 0) {

                    isTextFos = true;

                    if (editTextView instanceof NotesEditText) {
                        curEditTextView = (NotesEditText) editTextView;
                        // curPos comes from the view's own stored adapter position, not from the
                        // pos argument.
                        curPos = curEditTextView.getAdpterPos();
                    } else
                        curEditTextView = null;

                } else {
                    isTextFos = false;
                    curEditTextView = null;
                }
                isShowCustomKey();
            }

            // Each keystroke first copies the plain text into the block with blindContent, which
            // may also remove an emptied block. It then rebuilds the block's NotesModel from the
            // new text, the stored cursor index and the typed count, and writes that model back
            // into the view.
            @Override
            public void textChange(int pos, View editTextView, int count) {
                curEditTextView = (NotesEditText) editTextView;
                curPos = pos;
                blindContent(curEditTextView, pos);

                // Clearing the field resets the block to a fresh NotesModel and skips the rebuild.
                if (TextUtils.isEmpty(curEditTextView.getText())) {
                    mArticleModel.getContent().get(curPos).setmNotesModel(new NotesModel());
                    return;
                }
                if (mArticleModel.getContent().get(curPos).getmNotesModel() == null)
                    mArticleModel.getContent().get(curPos).setmNotesModel(new NotesModel());/*第一次添加文字输入框*/

                NotesModel curModel = mArticleModel.getContent().get(curPos).getmNotesModel();
                curModel = NotesTextUtils.getNotesModel(curModel,
                        TextUtils.isEmpty(curEditTextView.getText()) ? "" : curEditTextView.getText().toString(),
                        mArticleModel.getContent().get(curPos).getmNotesModel().getCurIndex(), count, 0, true);
                mArticleModel.getContent().get(curPos).setmNotesModel(curModel);
                // The model is written back into the view with the flag pair (false, true), which
                // is the same pair every other call site in this class uses.
                curEditTextView.setText(curModel, false, true);
            }
        });
        articleRecy.setAdapter(mWriteArticleAdapter);
    }

    /**
     * Three layouts are possible. With no focused text view, the whole custom area is hidden. With
     * the size panel on, the system keyboard is hidden and the size panel shows without the
     * toolbar. Otherwise the toolbar shows only while the keyboard is up and a text block has
     * focus.
     */
    private void isShowCustomKey() {
        if (curEditTextView == null) {
            isllSizeShow = false;
            customKeyLin.setVisibility(View.GONE);
            initHook();
            return;
        }
        if (isllSizeShow) {

            // The system keyboard is hidden so the size panel can take its place.
            KeyboardUtil.hideSystemSofeKeyboard(getApplicationContext(), curEditTextView);
            customKeyLin.setVisibility(View.VISIBLE);
            llSize.setVisibility(View.VISIBLE);
            botKeyLin.setVisibility(View.GONE);

        } else {

            llSize.setVisibility(View.GONE);
            initHook();
            if (isKeyShow && isTextFos) {
                customKeyLin.setVisibility(View.VISIBLE);
                botKeyLin.setVisibility(View.VISIBLE);
            } else {
                customKeyLin.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Re-enables the post button on any key press. Back opens the save dialog and is
        // consumed there.
        ivRight.setEnabled(true);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showSaveDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * With nothing entered, the screen closes without asking. Otherwise an action sheet offers two
     * choices: position 0 saves the model as a draft, and position 1 deletes the stored draft.
     * Either choice closes the screen.
     */
    void showSaveDialog() {
        if (isEmpty) {
            finish();
            return;
        }
        final String[] stringItems = {getString(R.string.public_General_SaveArticles), getString(R.string.public_General_EmptyContents)};


        // The colours line up by index with stringItems, one colour per option.
        int[] ints = {Color.parseColor("#44A2FF"), Color.parseColor("#ff3737")};
        final ActionSheetAdapter dialog = new ActionSheetAdapter(this, stringItems, ints).setmIsTitleShow(false);
        final ActionSheetDialog mDialog = new ActionSheetDialog(this, dialog, null);
        mDialog.layoutAnimation(null);
        mDialog.isTitleShow(false).show();
        mDialog.cancelText(StringUtils.getString(R.string.public_General_Cancel));
        mDialog.setOnOperItemClickL((parent, view, position, id) -> {
            if (position == 0) {
                Gson gson = new Gson();
                String json = gson.toJson(mArticleModel);
                // The draft uses the same "article" key that addData and startActivity read.
                DBCollectionHelper.getInstance().save(DBCollectionHelper.CollectionType.article, "article", json);
                finish();
            } else if (position == 1) {
                DBCollectionHelper.getInstance().del(DBCollectionHelper.CollectionType.article, "article");
                finish();
            }
            mDialog.dismiss();
        });
        return;
    }

    /**
     * Opens an edit dialog filled with the current summary. OK stores the edited text, scrolls the
     * list to the top so the summary is visible, and refreshes the adapter.
     */
    private void showArticleLeadDialog() {
        final EditDialog.Builder builder = new EditDialog.Builder(this);
        builder.setTitle(R.string.TopicsHome_BlogDetails_EditDesc);
        builder.setEditText(mArticleModel.getSummary());
        builder.setPositiveButton(R.string.public_General_OK, (dialog, which) -> {
            dialog.dismiss();
            String edit = builder.getmEditTextView().getText().toString();
            mArticleModel.setSummary(edit);
            layoutManager.scrollToPosition(0);
            updateAdapter();
            Log.i(tag, "edit=" + edit);
        });
        builder.setNegativeButton(R.string.public_General_Cancel, (dialog, which) -> dialog.dismiss());
        builder.create().show();
        // Keeps the summary at 45 characters at most. Typing a 46th character replaces the text
        // with its first 45 and moves the cursor to the end. That setText fires this watcher
        // again, but the length is then 45, so it stops there.
        builder.getmEditTextView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (45 - editable.toString().length() < 0) {

                    builder.getmEditTextView().setText(editable.toString().substring(0, 45));
                    builder.getmEditTextView().setSelection(45);
                }
            }
        });
    }

    /**
     * Action sheet for the summary. Edit reopens the summary dialog, and Delete sets the summary
     * to an empty string and refreshes the adapter.
     */
    private void showSummaryDialog() {
        final String[] stringItems = {getString(R.string.public_General_Edit), getString(R.string.public_General_Delete)};

        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
        dialog.layoutAnimation(null);
        dialog.isTitleShow(false).show();
        dialog.cancelText(StringUtils.getString(R.string.public_General_Cancel));
        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            if (position == 0) {
                showArticleLeadDialog();
            } else if (position == 1) {
                mArticleModel.setSummary("");
                updateAdapter();
            }
            dialog.dismiss();
        });
        return;
    }

    /**
     * A null Uri means the user cancelled. A Uri that cannot be turned into LocalMedia shows a
     * toast. Otherwise the media path becomes the cover, the adapter is refreshed, and the send
     * state is recomputed.
     */
    private void handleArticleCoverPickerResult(Uri uri) {
        if (uri == null) {
            return;
        }
        LocalMedia media = YQFileUriUtils.createLocalMediaFromPickerUri(this, uri);
        if (media == null) {
            Toast.makeText(this, R.string.text_image_read_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        converList.clear();
        converList.add(media);
        mArticleModel.setCover(media.getPath());
        updateAdapter();
        isEmpty();
    }

    /**
     * Unreadable items are dropped quietly, and the toast appears only when every item fails. For
     * example, picking 3 images with 1 unreadable inserts 2 image blocks.
     */
    private void handleArticleImagePickerResult(List<Uri> uriList) {
        if (uriList.isEmpty()) {
            return;
        }
        ArrayList<LocalMedia> result = new ArrayList<>();
        for (Uri uri : uriList) {
            LocalMedia media = YQFileUriUtils.createLocalMediaFromPickerUri(this, uri);
            if (media != null) {
                result.add(media);
            }
        }
        if (result.isEmpty()) {
            Toast.makeText(this, R.string.text_image_read_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        addAdapterPic(result);
    }

    /**
     * The "key" extra set to true means a stored draft should be loaded. If there are no extras,
     * no draft, or the draft content is null, a new model is created below.
     */
    private void addData() {
        if (getIntent().getExtras() != null) {
            boolean isDraft = getIntent().getExtras().getBoolean("key");
            activityno = getIntent().getExtras().getString("ACTIVITY_NO");
            if (isDraft) {
                Collection collection = DBCollectionHelper.getInstance().loadCollectionByKey(DBCollectionHelper.CollectionType.article, "article");//查询数据库获取草稿
                if (collection != null) {
                    String json = collection.getContent();
                    if (json != null) {
                        Gson gson = new Gson();
                        mArticleModel = gson.fromJson(json, ArticleModel.class);
                    }
                }
            }
        }

        // A new article starts with one text block, so there is always a block to type into and to
        // split when inserting.
        if (mArticleModel == null) {
            mArticleModel = new ArticleModel();
            ArrayList<ArticleModel.ContentStr> contentStrs = new ArrayList<>();
            mArticleModel.setContent(contentStrs);
            mArticleModel.getContent().add(new ArticleModel.ContentStr(WriteArticleAdapter.ITEM_TYPE.TEXT, "t"));//新增
        }
        if (!StringUtils.isStringNull(activityno)) mArticleModel.setActivityno(activityno);
        isEmpty();
    }

    /**
     * Computes two results. isEmpty turns false as soon as any title, cover, summary, text, image,
     * vote or link exists. sendShowCount adds one point each for a title of at least 5, a cover,
     * and text totalling at least 50. Posting turns on only when all three points are present.
     */
    private void isEmpty() {

        isEmpty = true;
        if (mArticleModel == null) {
            return;
        }
        int sendShowCount = 0;
        if (!TextUtils.isEmpty(mArticleModel.getTitle())) {
            isEmpty = false;
            // A title shorter than the minimum still marks the article as non-empty, but it earns
            // no point toward posting.
            if (StringUtils.getTextLength(mArticleModel.getTitle()) >= MIN_TITLE_LENGHT) {
                sendShowCount++;
            }
        }
        if (!TextUtils.isEmpty(mArticleModel.getCover())) {
            sendShowCount += 1;
            isEmpty = false;
        }

        if (!TextUtils.isEmpty(mArticleModel.getSummary())) {
            isEmpty = false;
        }

        ArrayList<ArticleModel.ContentStr> contentStrs = mArticleModel.getContent();

        if (contentStrs != null) {
            StringBuilder buffTextStr = new StringBuilder();
            for (ArticleModel.ContentStr articleStr : contentStrs) {
                if (articleStr.getType().equalsIgnoreCase("t")) {
                    if (articleStr.getmNotesModel() != null && !TextUtils.isEmpty(articleStr.getmNotesModel().getTextStr())) {
                        buffTextStr.append(articleStr.getmNotesModel().getTextStr());
                        isEmpty = false;
                    }
                } else if (articleStr.getType().equalsIgnoreCase("i")) {
                    if (!TextUtils.isEmpty(articleStr.getUrl())) {
                        isEmpty = false;

                        // Each image block with a url adds a LocalMedia entry marked as local to
                        // selectImgList on every call.
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(articleStr.getUrl());
                        localMedia.setLocal(true);
                        selectImgList.add(localMedia);

                    }
                } else if (articleStr.getType().equalsIgnoreCase("vt")) {
                    //投票
                    isEmpty = false;
                } else if (articleStr.getType().equalsIgnoreCase("ph")) {
                    //精彩分享
                    isEmpty = false;
                }

            }
            if (buffTextStr.toString().length() >= MIN_TEXT_LENGHT) {
                sendShowCount++;
            }
        }
        // Example: a cover, the title "Spring trip" (11 characters) and 60 characters of text give
        // 3, so the post button turns blue. Without the cover the count is 2 and the button stays
        // grey.
        if (sendShowCount == 3) {
            setRigBlueColor();
            isSend = true;
        } else {
            isSend = false;
            setRigGrayColor();
        }

    }

    /**
     * Non-empty text is copied into the block's text field. An emptied block is removed only when
     * the block before it is also text, which keeps two text blocks from sitting next to each
     * other. For example, in [text, text(empty)], position 1 is removed. The send state is
     * recomputed in every case.
     */
    private void blindContent(NotesEditText editText, int elseAdapterPos) {


        if (!TextUtils.isEmpty(editText.getText())) {

            mArticleModel.getContent().get(elseAdapterPos).setText(editText.getText().toString());

        } else {
            if (elseAdapterPos - 1 >= 0) {
                WriteArticleAdapter.ITEM_TYPE itemType = mArticleModel.getContent().get(elseAdapterPos - 1).getArticleType();
                if (itemType == WriteArticleAdapter.ITEM_TYPE.TEXT) {
                    mArticleModel.getContent().remove(elseAdapterPos);
                    updateAdapter();
                }
            }

        }
        isEmpty();
    }

    /**
     * Editing a vote rewrites the block at the reported index in place. Its type fields are set
     * again and the vote values are replaced.
     */
    private void updateAdapterVote(ReleaseVoteBean addVoteBean) {

        int adpterItemPos = addVoteBean.getAdpterItemPos();
        ArticleModel.ContentStr contentStr = mArticleModel.getContent().get(adpterItemPos);
        contentStr.setType("vt");
        contentStr.setArticleType(WriteArticleAdapter.ITEM_TYPE.VOTE);
        contentStr.setVoteType(addVoteBean.getVoteType() + "");
        contentStr.setTheme(addVoteBean.getTheme());
        contentStr.setEndTime(addVoteBean.getEndTime() + "");
        contentStr.setVoteOptions(addVoteBean.getVoteOptions());
        updateAdapter();

    }

    /**
     * Inserts a vote at the cursor. For example, with the text "abcdef" and the cursor at 3, the
     * current block keeps "abc", then come the vote and a new text block holding "def". Links
     * after the cursor move with getLinkList. The split happens only when a text view is focused
     * and the current block has text.
     */
    private void addAdapterVote(ReleaseVoteBean addVoteBean) {
        ArrayList<ArticleModel.ContentStr> strList = new ArrayList<>();
        ArrayList<ArticleModel.ContentStr> allList = mArticleModel.getContent();
        String elseText = "";
        LinkedList<SubNewLinModel> elseLink = null;
        if (curPos >= 0) {
            String curText = allList.get(curPos).getText();
            if (curEditTextView != null && !TextUtils.isEmpty(curText)) {
                int selectionEnd = curEditTextView.getSelectionEnd();

                // selectionEnd is used as an index into the stored block text. This relies on the
                // view and the model holding the same string.
                String curStr = curText.substring(0, selectionEnd);
                elseText = curText.substring(selectionEnd);
                allList.get(curPos).setText(curStr);
                elseLink = getLinkList(allList.get(curPos), selectionEnd);
                allList.get(curPos).getmNotesModel().setTextStr(curStr);
            }
        }

        ArticleModel.ContentStr contentStr = new ArticleModel.ContentStr();
        contentStr.setType("vt");
        contentStr.setArticleType(WriteArticleAdapter.ITEM_TYPE.VOTE);
        contentStr.setVoteType(addVoteBean.getVoteType() + "");
        contentStr.setTheme(addVoteBean.getTheme());
        contentStr.setEndTime(addVoteBean.getEndTime() + "");
        contentStr.setVoteOptions(addVoteBean.getVoteOptions());
        strList.add(contentStr);

        ArticleModel.ContentStr contentStrEdit = new ArticleModel.ContentStr();
        if (contentStrEdit.getmNotesModel() == null) {/*第一次添加文字输入框*/
            contentStrEdit.setmNotesModel(new NotesModel());
            contentStrEdit.getmNotesModel().setTextStr(elseText);
            contentStrEdit.getmNotesModel().setmSubNewLinModels(elseLink);
        }
        contentStrEdit.setType("t");
        contentStrEdit.setArticleType(WriteArticleAdapter.ITEM_TYPE.TEXT);
        contentStrEdit.setText(elseText);
        strList.add(contentStrEdit);

        // When curPos is inside the list, the new blocks go right after it. Otherwise they are
        // appended at the end.
        if (curPos >= 0 && curPos + 1 <= allList.size())
            allList.addAll(curPos + 1, strList);
        else
            allList.addAll(strList);

        mArticleModel.setContent(allList);
        updateAdapter();
        isEmpty();
    }

    /**
     * Editing a link rewrites the block at the reported index in place. Prices are turned into
     * strings, and a null price stays null.
     */
    private void updateAdapterLink(AddGoodsBean addGoodsBean) {

        int adpterItemPos = addGoodsBean.getAdpterItemPos();
        ArticleModel.ContentStr contentStr = mArticleModel.getContent().get(adpterItemPos);
        contentStr.setType("ph");
        contentStr.setArticleType(WriteArticleAdapter.ITEM_TYPE.LINK);
        contentStr.setEquipmentId(addGoodsBean.getEquipmentId());
        contentStr.setCny(addGoodsBean.getCny() == null ? null : addGoodsBean.getCny() + "");
        contentStr.setUsd(addGoodsBean.getUsd() == null ? null : addGoodsBean.getUsd() + "");
        contentStr.setName(addGoodsBean.getName());
        contentStr.setUrl(addGoodsBean.getUrl());
        contentStr.setEquipmentName(addGoodsBean.getEquipmentName());
        contentStr.setShopShowImg(addGoodsBean.getShopShowImg());
        updateAdapter();
    }

    /**
     * Inserts a product link at the cursor with the same split as addAdapterVote: the current
     * block keeps the text before the cursor, and a new text block after the link gets the rest
     * and the moved links.
     */
    private void addAdapterLink(AddGoodsBean addGoodsBean) {

        ArrayList<ArticleModel.ContentStr> strList = new ArrayList<>();
        ArrayList<ArticleModel.ContentStr> allList = mArticleModel.getContent();
        String elseText = "";
        LinkedList<SubNewLinModel> elseLink = null;

        if (curPos >= 0) {
            String curText = allList.get(curPos).getText();
            if (curEditTextView != null && !TextUtils.isEmpty(curText)) {
                int selectionEnd = curEditTextView.getSelectionEnd();
                String curStr = curText.substring(0, selectionEnd);//截取光标前的文字

                elseText = curText.substring(selectionEnd);//截取光标后的文字

                allList.get(curPos).setText(curStr);/*设置当前编辑框内的文字*/

                elseLink = getLinkList(allList.get(curPos), selectionEnd);/*将超链接截取*/
                allList.get(curPos).getmNotesModel().setTextStr(curStr);/*设置当前编辑框内的文字*/
            }
        }
        ArticleModel.ContentStr contentStr = new ArticleModel.ContentStr();
        contentStr.setType("ph");
        contentStr.setArticleType(WriteArticleAdapter.ITEM_TYPE.LINK);

        contentStr.setEquipmentId(addGoodsBean.getEquipmentId());

        contentStr.setCny(addGoodsBean.getCny() == null ? null : addGoodsBean.getCny() + "");
        contentStr.setUsd(addGoodsBean.getUsd() == null ? null : addGoodsBean.getUsd() + "");
        Loger.i(tag, "-----addGoodsBean:" + contentStr.getCny());
        Loger.i(tag, "-----addGoodsBean2:" + addGoodsBean.getCny());
        contentStr.setName(addGoodsBean.getName());
        contentStr.setUrl(addGoodsBean.getUrl());
        contentStr.setEquipmentName(addGoodsBean.getEquipmentName());
        contentStr.setShopShowImg(addGoodsBean.getShopShowImg());
        contentStr.setEquipmentName(addGoodsBean.getEquipmentName());
        strList.add(contentStr);

        ArticleModel.ContentStr contentStrEdit = new ArticleModel.ContentStr();
        if (contentStrEdit.getmNotesModel() == null) {/*第一次添加文字输入框*/
            contentStrEdit.setmNotesModel(new NotesModel());
            contentStrEdit.getmNotesModel().setTextStr(elseText);
            contentStrEdit.getmNotesModel().setmSubNewLinModels(elseLink);
        }
        contentStrEdit.setType("t");
        contentStrEdit.setArticleType(WriteArticleAdapter.ITEM_TYPE.TEXT);
        contentStrEdit.setText(elseText);
        strList.add(contentStrEdit);

        if (curPos >= 0 && curPos + 1 <= allList.size())
            allList.addAll(curPos + 1, strList);
        else
            allList.addAll(strList);

        mArticleModel.setContent(allList);
        updateAdapter();
        isEmpty();
    }

    /**
     * Inserts each picked image followed by its own text block. Only the last text block receives
     * the text after the cursor and the moved links. For example, 3 images with "hello world"
     * split at 5 give "hello", img1, "", img2, "", img3, " world".
     */
    private void addAdapterPic(ArrayList<LocalMedia> mSelectList) {
        ArrayList<ArticleModel.ContentStr> strList = new ArrayList<>();
        ArrayList<ArticleModel.ContentStr> allList = mArticleModel.getContent();
        String elseText = "";
        int i = 1;
        LinkedList<SubNewLinModel> elseLink = null;

        if (curPos >= 0) {
            String curText = allList.get(curPos).getText();
            if (curEditTextView != null && !TextUtils.isEmpty(curText)) {
                int selectionEnd = curEditTextView.getSelectionEnd();
                String curStr = curText.substring(0, selectionEnd);/*根据当前光标截取文字*/

                elseText = curText.substring(selectionEnd);/*截取全部光标后的文字，以存入下一个输入框*/

                allList.get(curPos).setText(curStr);/*设置当前编辑框内的文字*/

                elseLink = getLinkList(allList.get(curPos), selectionEnd);/*将超链接截取*/
                allList.get(curPos).getmNotesModel().setTextStr(curStr);/*设置当前编辑框内的文字*/
            }
        }
        for (LocalMedia media : mSelectList) {

            ArticleModel.ContentStr contentStr = new ArticleModel.ContentStr();
            contentStr.setType("i");
            contentStr.setArticleType(WriteArticleAdapter.ITEM_TYPE.PIC);

            contentStr.setUrl(media.getPath());

            strList.add(contentStr);

            ArticleModel.ContentStr contentStrEdit = new ArticleModel.ContentStr();

            contentStrEdit.setType("t");
            contentStrEdit.setArticleType(WriteArticleAdapter.ITEM_TYPE.TEXT);

            // i starts at 1, so this branch runs only for the last picked image.
            if (i == mSelectList.size()) {

                if (contentStrEdit.getmNotesModel() == null) {/*第一次添加文字输入框*/
                    contentStrEdit.setmNotesModel(new NotesModel());
                    contentStrEdit.getmNotesModel().setTextStr(elseText);
                    contentStrEdit.getmNotesModel().setmSubNewLinModels(elseLink);
                }
                contentStrEdit.setText(elseText);

            } else
                contentStrEdit.setText("");

            strList.add(contentStrEdit);
            i++;
        }
        selectImgList.addAll(mSelectList);

        if (curPos >= 0 && curPos + 1 <= allList.size())
            allList.addAll(curPos + 1, strList);
        else
            allList.addAll(strList);

        mArticleModel.setContent(allList);
        updateAdapter();
        isEmpty();
    }

    /**
     * Splits the current block's links at curIndex. Links that end before the cursor stay. Links
     * that start after it move to the returned list, shifted by -curIndex. For example, with a
     * link [2,8] and the cursor at 1, the moved link becomes [1,7]. The current block keeps only
     * the links that stay.
     */
    private LinkedList<SubNewLinModel> getLinkList(ArticleModel.ContentStr contentStr, int curIndex) {
        NotesModel notesModel = contentStr.getmNotesModel();
        LinkedList<SubNewLinModel> linkModelList = notesModel.getmSubNewLinModels();
        LinkedList<SubNewLinModel> setLinkModels = new LinkedList<>();
        LinkedList<SubNewLinModel> getLinkModels = new LinkedList<>();

        for (SubNewLinModel model : linkModelList) {
            int startPos = model.getStartPos();
            int stopPos = model.getStopPos();
            String text = model.getTextStr();
            // If the cursor is past stopPos, the link stays as it is. If the cursor is before
            // startPos, the link moves. For example, [2,8] with the cursor at 10 stays unchanged.
            if (curIndex < startPos || curIndex > stopPos) {
                if (curIndex > stopPos) {
                    setLinkModels.add(model);
                    continue;
                } else {
                    startPos = model.getStartPos();
                    model.setStartPos(startPos - curIndex);

                    stopPos = model.getStopPos();
                    model.setStopPos(stopPos - curIndex);
                    getLinkModels.add(model);
                    continue;
                }
            }
            stopPos = model.getStopPos();
            startPos = model.getStartPos();
            text = model.getTextStr();
            // A zero-length link at the cursor stays with the current block.
            if (startPos == stopPos) {
                setLinkModels.add(model);
                continue;

            }
            // A cursor strictly inside a link cuts it to end at the cursor, and the link stays
            // with the current block. For example, [2,8] "abcdef" with the cursor at 5 becomes
            // [2,5] "abc". The same happens when the cursor is exactly at stopPos, which leaves
            // the link unchanged.
            if (curIndex > startPos) {
                model.setStopPos(curIndex);

                text = text.substring(0, curIndex - startPos);
                model.setTextStr(text);
                setLinkModels.add(model);
                continue;
            }
            // Reached only when the cursor equals startPos. A new link starting at 0 is built for
            // the next block. For example, [2,8] with the cursor at 2 becomes [0,6].
            if (curIndex < stopPos) {
                SubNewLinModel linModel = new SubNewLinModel();
                text = text.substring(curIndex - startPos);
                linModel.setTextStr(text);
                linModel.setStartPos(0);
                linModel.setStopPos(stopPos - curIndex);
                getLinkModels.add(linModel);
                continue;
            }


        }
        notesModel.setmSubNewLinModels(setLinkModels);
        return getLinkModels;
    }

    /**
     * Removes only the first entry whose path matches the url, ignoring case. The loop runs over a
     * copy so that the removal does not change the list being iterated.
     */
    private void clearImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        ArrayList<LocalMedia> list = new ArrayList<>(selectImgList);
        for (LocalMedia ml : list) {
            if (ml.getPath().equalsIgnoreCase(url)) {
                selectImgList.remove(ml);
                return;
            }
        }
    }

    /**
     * Applies size level 2 at the cursor through NotesTextUtils.setNewline, re-renders the block,
     * and marks the big option. middle and small do the same with levels 1 and 0. All three need
     * curEditTextView and curPos to point at a text block with a NotesModel.
     */
    public void big() {
        initHook();
        NotesModel notesModel = mArticleModel.getContent().get(curPos).getmNotesModel();
        notesModel = NotesTextUtils.setNewline(notesModel, curEditTextView.getSelectionEnd(), 2);
        curEditTextView.setText(notesModel, false, true);
        bigHook.setVisibility(View.VISIBLE);
    }

    public void middle() {
        initHook();
        NotesModel notesModel = mArticleModel.getContent().get(curPos).getmNotesModel();
        notesModel = NotesTextUtils.setNewline(notesModel, curEditTextView.getSelectionEnd(), 1);
        curEditTextView.setText(notesModel, false, true);
        middleHook.setVisibility(View.VISIBLE);
    }

    public void small() {
        initHook();
        NotesModel notesModel = mArticleModel.getContent().get(curPos).getmNotesModel();
        notesModel = NotesTextUtils.setNewline(notesModel, curEditTextView.getSelectionEnd(), 0);
        curEditTextView.setText(notesModel, false, true);
        smallHook.setVisibility(View.VISIBLE);
    }

    /**
     * Clears all three size ticks so that only the chosen one is shown afterwards.
     */
    private void initHook() {
        bigHook.setVisibility(View.GONE);
        middleHook.setVisibility(View.GONE);
        smallHook.setVisibility(View.GONE);
    }

    /**
     * Closing the panel (false) brings the keyboard back for the current view through both
     * keyboard helpers before the layout is recomputed.
     */
    private void showllSize(boolean b) {

        isllSizeShow = b;
        if (b == false) {
            KeyboardUtil.showKeyboard(getApplicationContext(), curEditTextView);
            SystemTool.showKeyboard(curEditTextView);
        }

        isShowCustomKey();
    }

    /**
     * Deletes the block at pos together with the text block after it. Any text in that following
     * block is joined onto the preceding block with a newline. This needs a block on both sides of
     * pos. For example, "abc" + "de" becomes "abc\nde", and the links of "de" shift by 4, so [0,2]
     * becomes [4,6].
     */
    private void delItem(int pos) {
        ArrayList<ArticleModel.ContentStr> contentModels = mArticleModel.getContent();
        NotesModel nextModel = contentModels.get(pos + 1).getmNotesModel();
        NotesModel preModel = contentModels.get(pos - 1).getmNotesModel();
        // Gives the preceding block an empty link list so the moved links can be added to it
        // below.
        if (preModel == null) {
            preModel = new NotesModel();
            preModel.setmSubNewLinModels(new LinkedList<>());
            contentModels.get(pos - 1).setmNotesModel(preModel);
        }

        if (nextModel != null && !TextUtils.isEmpty(nextModel.getTextStr())) {
            String preTitle = preModel.getTextStr();
            String nextTitle = nextModel.getTextStr();
            if (!TextUtils.isEmpty(preTitle)) {
                preTitle = preTitle + "\n" + nextTitle;
            } else {
                preTitle = nextTitle;
            }
            preModel.setTextStr(preTitle);

            if (nextModel.getmSubNewLinModels() != null) {
                // Links from the following block are shifted by where its text starts in the
                // merged text of the preceding block.
                int startLink = preTitle.length() - nextTitle.length();


                for (SubNewLinModel subNewLinModel : nextModel.getmSubNewLinModels()) {
                    int startPos = subNewLinModel.getStartPos();
                    int stopPos = subNewLinModel.getStopPos();

                    subNewLinModel.setStartPos(startPos + startLink);
                    subNewLinModel.setStopPos(stopPos + startLink);

                    preModel.getmSubNewLinModels().add(subNewLinModel);

                }
            }
        }

        // The image, if there is one, leaves the selection list before its block is removed.
        clearImage(contentModels.get(pos).getUrl());
        // Removing pos+1 first keeps index pos pointing at the block being deleted.
        contentModels.remove(pos + 1);
        contentModels.remove(pos);
        mArticleModel.setContent(contentModels);
        updateAdapter();

    }

    /**
     * Confirmation dialog for deleting a vote or link. The first button only dismisses, and the
     * second calls delItem. Tapping outside does not close the dialog.
     */
    private void showDelDialog(final int pos, String msg) {
        final NormalDialog nD = new NormalDialog(WriteArticleAct.this);
        nD.content(msg)
                .style(1)
                .title(StringUtils.getString(R.string.public_General_Notice))
                .btnText(StringUtils.getString(R.string.NewCatchRecord_Release_No), StringUtils.getString(R.string.NewCatchRecord_Release_Yes))
                .btnTextColor(Color.parseColor("#007AFF"), Color.parseColor("#007AFF"))
                .titleTextSize(23)
                .titleTextColor(Color.parseColor("#000000"))
                .show();
        nD.setOnBtnClickL(nD::dismiss,
                () -> {
                    delItem(pos);
                    nD.dismiss();
                });
        nD.setCanceledOnTouchOutside(false);
    }


    /**
     * Every change to the model reaches the list through this method, which hands the whole model
     * to the adapter.
     */
    public void updateAdapter() {
        mWriteArticleAdapter.setmArticleModel(mArticleModel);
    }

    public static void startActivity(Activity activity) {
        startActivity(activity, null);
    }

    /**
     * Entry point that checks for a stored draft first. With no draft, it starts the screen with
     * "key" set to true, and addData then finds nothing and builds a new article. With a draft, it
     * asks whether to resume it.
     */
    public static void startActivity(Activity activity, String activityno) {

        Collection collection = DBCollectionHelper.getInstance().loadCollectionByKey(DBCollectionHelper.CollectionType.article, "article");//查询数据库获取草稿
        if (collection == null || collection.getContent() == null) {
            Intent intent = new Intent(activity, WriteArticleAct.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("key", true);
            if (!StringUtils.isStringNull(activityno)) bundle.putString("ACTIVITY_NO", activityno);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else {

            final NormalDialog nD = new NormalDialog(activity);
            nD.content(StringUtils.getString(R.string.Home_Story_WhetherEditDraft))
                    .style(1)
                    .title(StringUtils.getString(R.string.public_General_Notice))
                    .btnText(StringUtils.getString(R.string.NewCatchRecord_Release_No), StringUtils.getString(R.string.NewCatchRecord_Release_Yes))
                    .btnTextColor(Color.parseColor("#007AFF"), Color.parseColor("#007AFF"))
                    .titleTextSize(23)
                    .titleTextColor(Color.parseColor("#000000"))
                    .show();
            // The first button deletes the draft and starts fresh with "key" false. The second
            // resumes the draft with "key" true. Both buttons pass ACTIVITY_NO along.
            nD.setOnBtnClickL(
                    () -> {
                        nD.dismiss();
                        DBCollectionHelper.getInstance().del(DBCollectionHelper.CollectionType.article, "article");//确认删除
                        Intent intent = new Intent(activity, WriteArticleAct.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("key", false);
                        if (!StringUtils.isStringNull(activityno)) bundle.putString("ACTIVITY_NO", activityno);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    },
                    () -> {
                        nD.dismiss();
                        Intent intent = new Intent(activity, WriteArticleAct.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("key", true);
                        if (!StringUtils.isStringNull(activityno)) bundle.putString("ACTIVITY_NO", activityno);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    });
            nD.setCanceledOnTouchOutside(false);
        }
    }

}
