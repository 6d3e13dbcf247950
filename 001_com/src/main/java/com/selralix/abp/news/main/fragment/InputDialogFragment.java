/*
 * A bottom-anchored dialog for writing a review or reply on a story. It has an emoji panel, a
 * strip of recently used emoji and an @-mention suggestion list read from a local relation-user
 * table. The constructor builds the views and empties that table. Each show() fills the field
 * (with a reply prefix or preset text), asks the server for the story's relation users, stores
 * them in the table, and opens the keyboard or the emoji panel according to mType. While the user
 * types, the text watcher tests the text before the cursor for a trailing mention and queries
 * matching nicknames. Send either hands off to a caller's click listener or, when a story id is
 * set, builds the request, posts the review and broadcasts a PublishReviewEvent.
 */
package com.selralix.abp.news.main.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnoto.ease.domain.EaseEmojicon;
import com.selnoto.ease.domain.EaseEmojiconGroupEntity;
import com.selnoto.ease.model.EaseDefaultEmojiconDatas;
import com.selnoto.ease.widget.emojicon.EaseEmojiconMenu;
import com.selnoto.ease.widget.emojicon.EaseEmojiconMenuBase;
import com.selralix.abp.news.main.adapter.RelationUsersAdapter;
import com.selralix.abp.news.main.bean.ReviewResponseBean;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.news.secondhand.util.KeyboardUtil;
import com.selralix.db.DBUtil;
import com.selralix.db.anglerDB.dao.RelationUserBeanDao;
import com.selralix.db.anglerDB.helper.DBRelationUserHelper;
import com.selralix.db.anglerDB.model.RelationUserBean;
import com.selralix.eventbus.event.PublishReviewEvent;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.system.ToastHelper;
import com.lorvedex.base.DensityUtils;
import com.lorvedex.base.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class InputDialogFragment extends Dialog {
    private final Activity mActivity;
    private EditText etText;
    private TextView tvSend;
    private ImageView ivEmojiKeyboard;
    private LinearLayout llEmoji;
    private EaseEmojiconMenu emojiconMenu;
    private View rlEmojiKeyboard;
    private RecyclerView rvRelationUsers;
    private View vTop;

    // 类型：0-文本输入，1-表情
    public final static int TYPE_TEXT = 0;
    public final static int TYPE_EMOJI = 1;
    /**
     * Which of TYPE_TEXT or TYPE_EMOJI setType applies on the next show(); it is set through
     * setData or setDataType.
     */
    private int mType;

    /**
     * Story the review is posted against. When it is null or empty, init switches the hint and
     * button to title/post wording, and Send never calls publishClick.
     */
    private String mStoriesid;

    /**
     * Reply target set by setReplyerInfo. Reply mode needs a nonzero review id, a nonzero user
     * number and a nonempty name. All four fields are reset to zero or empty after a successful
     * publish.
     */
    private long passiveReviewId;
    private long passiveUserNo;
    private String passiveUserName;
    private String passiveUserAvator;

    private OnReviewPublishedListener mOnReviewPublishedListener;

    private final Handler mHandler = new Handler();
    /**
     * Latest field text, copied on every change. generateParamsMap rewrites it in place (strips
     * the reply prefix, swaps nicknames for user numbers) before sending.
     */
    private String content;

    /**
     * Blocks a second publish while a request is in flight; both the success and failure callbacks
     * clear it.
     */
    private boolean isPublishing = false;
    /**
     * Local relation-user table. It is emptied in the constructor and refilled by
     * requestRelationUserData, and both the suggestion query and mention resolution read from it.
     */
    private RelationUserBeanDao dao;
    private Pattern pattern;
    /**
     * The text from the last @ up to the cursor, saved by the watcher so a suggestion click knows
     * how many characters to replace.
     */
    private String atStr;
    private List<StoriesBean.ReviewsBean.RelationUsersBeanX> relationUsers;
    private RelationUsersAdapter relationUsersAdapter;
    private boolean isAtUser;
    private boolean isReply;
    private String replyStr;
    /**
     * Set false just before a suggestion's programmatic replace so that the watcher's next pass
     * skips suggestion handling; the watcher sets it back to true.
     */
    private boolean isEditByUser = true;

    public InputDialogFragment(Activity context) {
        super(context,R.style.BaseDialog);
        mActivity = context;
        setContentView(com.selralix.R.layout.fragment_input_dialog);
        // Compiled once so that each keystroke reuses the same pattern.
        pattern = Pattern.compile(END_AT_REGEX);
        replyStr = context.getString(com.selralix.R.string.public_General_Reply);
        initParams();
        initView();
        initListener();
        initRelationUsersRecyclerView();
        initCommonUseEmoji();
        dao = DBUtil.getAnglerDaoSession().getRelationUserBeanDao();
        // Empties the table so that mention lookups cannot match users loaded for an earlier
        // story; show() then refills it for the current one.
        dao.deleteAll();

    }



    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Log.e("setWindowInsetsAnimationCallback","onCreate");
    }


    private void initParams() {
        Window window = this.getWindow();
        if (window != null) {
            // Full width with wrapped height, and gravity BOTTOM, keeps the input bar on the
            // bottom edge of the screen.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    private void initView() {
        rvRelationUsers = findViewById(com.selralix.R.id.rvRelationUsers);
        llEmoji = findViewById(com.selralix.R.id.llEmoji);
        ivEmojiKeyboard = findViewById(com.selralix.R.id.ivEmojiKeyboard);
        etText = findViewById(com.selralix.R.id.etText);
        tvSend = findViewById(com.selralix.R.id.tvSend);
        vTop = findViewById(com.selralix.R.id.vTop);
        rlEmojiKeyboard = findViewById(com.selralix.R.id.rlEmojiKeyboard);
        emojiconMenu = findViewById(com.selralix.R.id.emojiconMenu);

        List<EaseEmojiconGroupEntity> emojiconGroupList = new ArrayList<>();
        // A single emoji group built from the default emoji data, with ee_1 as its tab icon.
        emojiconGroupList.add(new EaseEmojiconGroupEntity(com.selnoto.ease.R.drawable.ee_1, Arrays.asList(EaseDefaultEmojiconDatas.getData())));
        emojiconMenu.init(emojiconGroupList);

        emojiconMenu.setEmojiconMenuListener(new EaseEmojiconMenuBase.EaseEmojiconMenuListener() {
            @Override
            public void onExpressionClicked(EaseEmojicon emojicon) {
                // Big expressions are ignored. A text emoji is appended to the field and recorded
                // in MyPreferences, the same list initCommonUseEmoji reads to build the
                // recent-emoji strip.
                if(emojicon.getType()!= EaseEmojicon.Type.BIG_EXPRESSION){
                    String text = emojicon.getEmojiText();
                    if (text==null) return;
                    MyPreferences.setEmoji(text);
                    etText.append(text);
                }
            }

            @Override
            public void onDeleteImageClicked() {
                if(!TextUtils.isEmpty(etText.getText())){
                    // A synthetic DEL key event lets the EditText's own backspace handling remove
                    // the text before the cursor, instead of this code trimming the string itself.
                    KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL,0,0 , 0, 0,
                            KeyEvent.KEYCODE_ENDCALL);
                    etText.dispatchKeyEvent(event);
                }
            }
        });
        emojiconMenu.setVisibility(View.GONE);

    }

    private void initListener() {
        // A tap on the area above the input closes the dialog and passes the current text to
        // mOnDialogDiss, if one is set.
        vTop.setOnClickListener(v -> {
            SystemTool.hideKeyboard(etText);
            dismiss();
            if(mOnDialogDiss!=null)
            mOnDialogDiss.onDialogDismiss(content);
        });
        etText.setOnClickListener(v -> {
            emojiconMenu.setVisibility(View.GONE);
            ivEmojiKeyboard.setImageResource(com.selralix.R.drawable.review_face);

        });
        // Toggles between the emoji panel and the keyboard. The panel is shown 500 ms after the
        // keyboard is asked to hide, so the two are not shown together.
        rlEmojiKeyboard.setOnClickListener(v -> {
            if (emojiconMenu.getVisibility() == View.VISIBLE) {
                ivEmojiKeyboard.setImageResource(com.selralix.R.drawable.review_face);
                emojiconMenu.setVisibility(View.GONE);
                etText.requestFocus();
                SystemTool.showKeyboard(etText);
            } else {
                SystemTool.hideKeyboard(mActivity,etText);
                ivEmojiKeyboard.setImageResource(com.selralix.R.drawable.review_keyboard);
                mHandler.postDelayed(() -> emojiconMenu.setVisibility(View.VISIBLE),500);
            }
        });
        // If isColseKey is set, the keyboard hides first. After 80 ms a caller's mOnClickListener
        // takes precedence and the return skips publishing; otherwise a story id is required to
        // publish.
        tvSend.setOnClickListener(v -> {
            if (isColseKey) {
                KeyboardUtil.hideSystemSofeKeyboard(getContext(),etText);
            }
            mHandler.postDelayed(() -> {
                if(mOnClickListener!=null){
                    mOnClickListener.onClick(v);
                    return;
                }
                if (!StringUtils.isStringNull(mStoriesid)) {
                    publishClick();
                }
                if( ivEmojiKeyboard!=null)
                    ivEmojiKeyboard.setImageResource(com.selralix.R.drawable.review_keyboard);
            }, 80);
        });
        // 添加事件
        etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // content is captured even on programmatic edits. The early return only skips the
                // colour and suggestion work for that one edit.
                content = s.toString();
                if(!isEditByUser){
                    isEditByUser = true;
                    return;
                }
                // The Send label turns blue while there is text and grey when the field is empty.
                if(!StringUtils.isStringNull(content)){
                    tvSend.setTextColor(ContextCompat.getColor(mActivity, com.selralix.R.color.public_blue));
                }else{
                    tvSend.setTextColor(ContextCompat.getColor(mActivity, com.selralix.R.color.color_999999));
                }
                // Only the text before the cursor is examined. For "hi @ab" with the cursor at the
                // end, the last @ is at index 3, so atStr is "@ab", which matches END_AT_REGEX,
                // and the table is queried for "ab". With "@ab cd" the space breaks the match and
                // the list hides. A bare "@" also matches and queries with an empty string.
                int selectionStart = etText.getSelectionStart();
                String substring = content.substring(0, selectionStart);
                if(!substring.contains("@")){
                    rvRelationUsers.setVisibility(View.GONE);
                    return;
                }
                int lastIndexOf = substring.lastIndexOf("@");
                atStr = substring.substring(lastIndexOf);
                Matcher matcher = pattern.matcher(atStr);
                if(!matcher.matches()){
                    rvRelationUsers.setVisibility(View.GONE);
                    return;
                }
                List<RelationUserBean> relationUserBeans = DBRelationUserHelper.getInstance().queryByAtText(atStr.substring(1));
                if(relationUserBeans==null||relationUserBeans.isEmpty()){
                    rvRelationUsers.setVisibility(View.GONE);
                    return;
                }
                relationUsersAdapter.setNewData(relationUserBeans);
                rvRelationUsers.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * Runs on every show(). Preset text and button label are applied first, and the reply prefix
     * then overrides the field text. Each setText also passes through the text watcher.
     */
    private void init() {
        if (StringUtils.isStringNull(mStoriesid)) {
            etText.setHint(StringUtils.getString(com.selralix.R.string.public_General_EnterTitle));
            tvSend.setText(StringUtils.getString(com.selralix.R.string.public_General_Post));
        }
        if(!TextUtils.isEmpty(contextStr)){
            etText.setText(contextStr);
        }
        if(!StringUtils.isStringNull(btnText)){
            tvSend.setText(btnText);
        }

        if (passiveReviewId != 0 && passiveUserNo != 0 && !StringUtils.isStringNull(passiveUserName)) {
            // Prefix format is replyStr + name + ": ". generateParamsMap checks for this exact
            // string to decide that the post is a reply and to strip it.
            etText.setText(replyStr + passiveUserName + ": ");
            etText.setSelection(etText.getText().toString().length());
        } else {
            if (TextUtils.isEmpty(contextStr)){
                etText.setText("");
            }else {
                etText.setText(contextStr);
                etText.setSelection(contextStr.length());
            }
        }
        requestRelationUserData();
        setType(mType);
    }

    /**
     * Builds one padded TextView per stored emoji. Tapping one inserts it at the cursor through
     * inputText.
     */
    private void initCommonUseEmoji() {
        String[] emoji = MyPreferences.getEmoji();
        if (emoji != null && emoji.length > 0) {
            int padding = DensityUtils.dip2px(mActivity, 10);
            for (String em : emoji) {
                TextView textView = new TextView(mActivity);
                textView.setText(em);
                textView.setPadding(padding, padding, padding, padding);
                textView.setOnClickListener(v -> inputText(em));
                llEmoji.addView(textView);
            }
        }
    }

    private void inputText(String em) {
        // If a range is selected, the emoji replaces it; otherwise start equals end and it is
        // inserted at the cursor.
        int start = etText.getSelectionStart();
        int end = etText.getSelectionEnd();
        etText.getText().replace(start, end, em);
    }

    private void initRelationUsersRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        rvRelationUsers.setLayoutManager(manager);
        relationUsersAdapter = new RelationUsersAdapter(null);
        rvRelationUsers.setAdapter(relationUsersAdapter);
        relationUsersAdapter.setOnItemClickListener((adapter, view, position) -> {
            String nickname = relationUsersAdapter.getData().get(position).getNickname();
            isEditByUser = false;
            int selectionStart = etText.getSelectionStart();
            Editable editableText = etText.getEditableText();
            // Keeps the @ and replaces only the partial name. With atStr "@ab" (length 3) and the
            // cursor at 6, the range 6-3+1=4 to 6 covers "ab", giving "hi @nickname ". This relies
            // on atStr still ending at the cursor.
            editableText.replace(selectionStart-atStr.length()+1,selectionStart,nickname+" ");
            rvRelationUsers.setVisibility(View.GONE);

        });
    }

    /**
     * Results are stored only in the local table. Insert exceptions are dropped, and a failure
     * does nothing, so in either case mentions simply find no match.
     */
    private void requestRelationUserData() {

        Map<String, Object> map = new HashMap<>();
        map.put("storiesid", mStoriesid);
        map.put("type", 2);
        StoriesModule.getInstance().storiesRelationUser(map, new StoriesModule.StoriesRelationUserCallBack() {
            @Override
            public void onSuccess(List<RelationUserBean> splits) {
                if (splits != null && !splits.isEmpty()) {
                    try {
                        dao.insertInTx(splits);
                    } catch (Exception ignored) {
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });

    }

    /**
     * TEXT shows the keyboard 200 ms after show(), once the dialog is up, and hides the emoji
     * panel. Any other value shows the panel and hides the keyboard.
     */
    private void setType(int type) {
        this.mType = type;
        if (this.mType == TYPE_TEXT) {
            ivEmojiKeyboard.setImageResource(com.selralix.R.drawable.review_face);
            emojiconMenu.setVisibility(View.GONE);
            new Handler().postDelayed(() -> {
                SystemTool.showKeyboard(etText);
                etText.requestFocus();
            }, 200);
        } else {
            ivEmojiKeyboard.setImageResource(com.selralix.R.drawable.review_keyboard);
            emojiconMenu.setVisibility(View.VISIBLE);
            SystemTool.hideKeyboard(mActivity);

        }
    }

    /**
     * Public switch to title/post wording for a caller that uses the dialog outside the review
     * flow.
     */
    public void setText() {
        if (etText != null) {
            etText.setHint(StringUtils.getString(com.selralix.R.string.public_General_EnterTitle));
        }
        if (tvSend != null) {
            tvSend.setText(StringUtils.getString(com.selralix.R.string.public_General_Post));
        }
    }

    @Override
    public void show() {
        super.show();
        // init runs after super.show(), so the field, the reply prefix and the relation-user
        // request are refreshed on every show.
        init();
    }


    /**
     * The checks run in order: empty text, the length limit from MyPreferences, then an in-flight
     * request. Only when all three pass is isPublishing set.
     */
    private void publishClick() {
        if (TextUtils.isEmpty(content)) {
            ToastHelper.getInstance().showToast(StringUtils.getString(com.selralix.R.string.Moments_PostDesc_ContentCantEmpty));
            return;
        }
        if (MyPreferences.hasTextLimit(content)) {
            ToastHelper.getInstance().ToastMessage(getContext().getString(com.selralix.R.string.edit_personal_text1), Gravity.CENTER);
            return;
        }

        if (isPublishing) {
            ToastHelper.getInstance().showToast(StringUtils.getString(com.selralix.R.string.Home_Homepage_Posting));
            return;
        }
        isPublishing = true;
        Map<String, Object> map = generateParamsMap();
        StoriesModule.getInstance().reviewStories(map, new StoriesModule.ReviewStoriesCallBack() {
            @Override
            public void onSuccess(ReviewResponseBean responseBean) {
                // Builds a local review bean from the server response so that the event carries
                // the new review as stored.
                StoriesBean.ReviewsBean reviewsBean = new StoriesBean.ReviewsBean();
                reviewsBean.setReviewid(responseBean.getReviewid());
                reviewsBean.setContent(responseBean.getContent());
                reviewsBean.setCreatetime(responseBean.getCreatetime());
                StoriesBean.ReviewsBean.ReviewuserBean reviewuserBean = new StoriesBean.ReviewsBean.ReviewuserBean();
                reviewuserBean.setUserno(responseBean.getUserno());
                reviewuserBean.setAvatar(responseBean.getAvatar());
                reviewuserBean.setNickname(responseBean.getNickname());
                reviewsBean.setReviewuser(reviewuserBean);

                StoriesBean.ReviewsBean.ReviewerShopInfoBean reviewerShopInfo = responseBean.getReviewerShopInfo();
                if (reviewerShopInfo!=null){
                    reviewsBean.setReviewerShopInfo(reviewerShopInfo);
                }

                // The passive user and the mention list are attached only when generateParamsMap
                // set isReply or isAtUser for this request.
                if(isReply){
                    StoriesBean.ReviewsBean.PassiveuserBean passiveuserBean = new StoriesBean.ReviewsBean.PassiveuserBean();
                    passiveuserBean.setUserno(passiveUserNo);
                    passiveuserBean.setNickname(passiveUserName);
                    passiveuserBean.setAvatar(passiveUserAvator);
                    reviewsBean.setPassiveuser(passiveuserBean);
                }
                if(isAtUser){
                    reviewsBean.setRelationUsers(relationUsers);
                }

                // On success the field, the reply target and both flags are cleared before
                // dismissing, so the next show() starts as a plain review.
                if (etText != null)
                    etText.setText("");
                passiveReviewId = 0;
                passiveUserNo = 0;
                passiveUserAvator = "";
                passiveUserName = "";
                isReply = false;
                isAtUser = false;
                SystemTool.hideKeyboard(mActivity);
                dismiss();
                if (mOnReviewPublishedListener != null) {
                    mOnReviewPublishedListener.onReviewPublished();
                }
                PublishReviewEvent reviewEvent = new PublishReviewEvent();
                reviewEvent.setStoriesid(mStoriesid);
                reviewEvent.setReviewsBean(reviewsBean);
                EventBus.getDefault().post(reviewEvent);
                isPublishing = false;
            }

            @Override
            public void onFail(String message) {
                ToastHelper.getInstance().showToast(message);
                isPublishing = false;
            }

        });


    }

    private Map<String, Object> generateParamsMap() {
        Map<String, Object> map = new HashMap<>();
        
        if(passiveReviewId != 0 && passiveUserNo != 0&&content.startsWith(replyStr + passiveUserName + ": ")){
            isReply = true;
            content = content.substring((replyStr + passiveUserName + ": ").length());
        }
        List<Long> atList = new ArrayList<>();
        if (content.contains("@")) {
            List<String> atTextList = new ArrayList<>();
            // A mention is @ plus word characters ending in whitespace or at the end of the text,
            // so a name followed by punctuation is not collected.
            Pattern pattern = Pattern.compile("@\\w+\\s|@\\w+$");
            Matcher matcher = pattern.matcher(content);
            while (matcher.find()) {
                String group = matcher.group();
                String replace = group.trim().replace("@", "");
                atTextList.add(replace);
            }
            if (!atTextList.isEmpty()) {
                // Only nicknames present in the local table resolve; unknown names stay as typed,
                // and isAtUser stays false if none match.
                List<RelationUserBean> relationUserBeans = dao.queryBuilder().where(RelationUserBeanDao.Properties.Nickname.in(atTextList)).list();
                if (relationUserBeans != null && !relationUserBeans.isEmpty()) {
                    isAtUser = true;
                    relationUsers = new ArrayList<>();
                    for (RelationUserBean item : relationUserBeans) {
                        String nickname = item.getNickname();
                        Long userno = item.getUserno();
                        content = content.replace(nickname, String.valueOf(userno));
                        atList.add(userno);
                        StoriesBean.ReviewsBean.RelationUsersBeanX userBeanX = new StoriesBean.ReviewsBean.RelationUsersBeanX();
                        userBeanX.setUserno(userno);
                        userBeanX.setNickname(nickname);
                        relationUsers.add(userBeanX);
                    }
                }
            }

        }
        map.put("storiesid", mStoriesid);
        map.put("content", content);
        if (isReply) {
            map.put("passivereviewid", passiveReviewId);
            map.put("passiveuserno", passiveUserNo);
        }
        if(isAtUser){
            // toArray yields an Object[] of the resolved Long user numbers.
            map.put("relationUsers",atList.toArray());
        }
        return map;
    }


    /**
     * Takes effect at the next show(), where init writes the reply prefix into the field.
     */
    public void setReplyerInfo(long passiveReviewId, long passiveUserNo, String passiveUserName, String passiveUserAvator) {
        this.passiveReviewId = passiveReviewId;
        this.passiveUserNo = passiveUserNo;
        this.passiveUserName = passiveUserName;
        this.passiveUserAvator = passiveUserAvator;
    }

    /**
     * Both values are read on the next show(): the story id by init and Send, the type by setType.
     */
    public void setData(String storiesid, int type) {
        mStoriesid = storiesid;
        mType = type;
    }

    public void setDataType(int type) {

        mType = type;
    }


    public interface OnReviewPublishedListener {
        void onReviewPublished();
    }
    public interface OnDialogDismiss {
        void onDialogDismiss(String content);
    }
    public void setOnReviewPublishedListener(OnReviewPublishedListener onReviewPublishedListener) {
        mOnReviewPublishedListener = onReviewPublishedListener;
    }
    OnDialogDismiss mOnDialogDiss;

    /**
     * Matches an @ followed by word characters up to the end, or a bare @ at the end, of the text
     * before the cursor.
     */
    private static final String END_AT_REGEX = "@\\w+$|@$";
    /**
     * Package-visible presets read by init. A nonempty btnText relabels Send. A nonempty
     * contextStr fills the field unless reply info is set.
     */
    String btnText="";
    String contextStr="";
    /**
     * When set, Send calls this instead of publishing; contentData and setShutDown then serve that
     * caller.
     */
    private View.OnClickListener mOnClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;

    }

    /** The text typed so far, for a caller that sends it itself (see setOnClickListener). */
    public String contentData() {
        return content;
    }

    /** Clears the typed text once such a caller has sent it. */
    public void setShutDown() {
        // Clears the field as well as content, so the watcher also resets the Send colour.
        content = "";
        if (etText != null) {
            etText.setText("");
        }
    }
    @Override
    public void dismiss() {

        // The keyboard is hidden before the window closes on every dismissal path, including after
        // a successful publish.
        SystemTool.hideKeyboard(etText);

        super.dismiss();

    }
    /**
     * When true, Send hides the soft keyboard before its delayed action runs.
     */
    boolean isColseKey;
}
