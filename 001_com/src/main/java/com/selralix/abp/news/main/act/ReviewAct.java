/*
 * Shows one story's comments with the story text as a header, lets the user page through, reply
 * to, delete and publish comments, and suggests users to @-mention while typing. init empties the
 * local mention table and gets the story, either by id from the server or from StoriesModule, and
 * only then does initOthers build the lists, the header, the text watcher and the first requests.
 * The text watcher keeps content current and opens the suggestion list when the text before the
 * cursor ends in an @-name. Publishing goes through generateParamsMap, which turns the reply
 * prefix and @-names into ids using the passive* fields and the mention table. On success the
 * returned review is inserted locally and a summary goes back to the story.
 */
package com.selralix.abp.news.main.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.find.areaquery.act.QueryTagsAct;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.main.adapter.RelationUsersAdapter;
import com.selralix.abp.news.main.adapter.ReviewAdapter;
import com.selralix.abp.news.main.bean.ReviewResponseBean;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.news.main.util.StoriesUtils;
import com.selralix.db.DBUtil;
import com.selralix.db.anglerDB.dao.RelationUserBeanDao;
import com.selralix.db.anglerDB.helper.DBRelationUserHelper;
import com.selralix.db.anglerDB.model.RelationUserBean;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.main.act.BasicActivity;
import com.selralix.preferences.AppCache;
import com.selralix.util.DensityUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.Utility;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.textview.ExpandableTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 故事评论页面
 */
public class ReviewAct extends BasicActivity {

    private static final String TAG = "ReviewAct";
    private static final String END_AT_REGEX = "@\\w+$|@$";

    @Bind(R.id.etReview)
    EditText etReview;
    @Bind(R.id.rvRelationUsers)
    RecyclerView rvRelationUsers;
    @Bind(R.id.rvReview)
    RecyclerView rvReview;

    private StoriesBean mStoriesBean;

    /**
     * Built by generateParamsMap from the @-names in the outgoing text. It is attached to the new
     * local review only when isAtUser is set.
     */
    private List<StoriesBean.ReviewsBean.RelationUsersBeanX> relationUsers;
    /**
     * The passive* fields name the review and user being replied to. They are filled when the user
     * taps reply on someone else's review and reset after a successful publish. A reply is only
     * sent when both ids are non-zero.
     */
    private long passiveReviewId;
    private long passiveUserNo;
    private String passiveUserName;
    private String passiveUserAvator;
    /**
     * Text from the last '@' up to the cursor, recorded by the watcher. Its length tells the
     * suggestion click where the partial name starts.
     */
    private String atStr;
    private RelationUsersAdapter relationUsersAdapter;
    /**
     * Full text of the input, copied on every change. generateParamsMap rewrites it in place
     * before sending, so it does not stay equal to what is on screen.
     */
    private String content;
    private String replyStr;
    private ReviewAdapter mReviewAdapter;
    private Pattern pattern;
    /**
     * Table of users who can be mentioned. It is emptied in init and refilled by
     * requestRelationUserData.
     */
    private RelationUserBeanDao dao;
    /**
     * Set by generateParamsMap for the request being sent and read again in the publish success
     * callback to decide which extras the local review gets. Both are cleared after a successful
     * publish.
     */
    private boolean isReply;
    private boolean isAtUser;
    private static final int PAGE_SIZE = 20;    //分页加载数量
    private List<StoriesBean.ReviewsBean> mReviewList;
    private String mStoriesid;
    private String description;
    private String mNickName;
    private long mHighLightReviewId;    //高亮显示的评论ID，未传为-1
    private int mHighLightReviewPosition;  //需要滚动到的目标position
    private boolean mNeedRequestData;   //标记是否需要下拉加载更多，来找到需要高亮的评论

    /**
     * Set to false just before a change made by code, so the watcher skips exactly that one change
     * and then re-arms itself.
     */
    private boolean isEditByUser = true;  //监听editext输入，判断是否用户手动输入字符
    /**
     * Blocks a second publish while one request is pending. It is reset in both the success and
     * the fail callback.
     */
    private boolean isPublishing = false;

    private Context mContext = this;

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views must be bound first, because every path out of init() ends up using etReview and
        // the two lists.
        ButterKnife.bind(this);
        setTitleBar();
        init();
    }

    private void setTitleBar() {
        setTitle(StringUtils.getString(R.string.public_General_Comment));
        setLeftDefault();
    }

    private void init() {
        pattern = Pattern.compile(END_AT_REGEX);
        // Emptied on each open, so mention lookups here only see rows that requestRelationUserData
        // inserts for this story.
        dao = DBUtil.getAnglerDaoSession().getRelationUserBeanDao();
        dao.deleteAll();
        replyStr = StringUtils.getString(R.string.public_General_Reply);
        Intent intent = getIntent();
        // -1 means no review is to be highlighted.
        mHighLightReviewId = intent.getLongExtra("HIGH_LIGHT_REVIEW_ID", -1);
        mStoriesid = intent.getStringExtra("storiesid");
        // When the intent carries a story id, the page is built only after the server returns that
        // story. Otherwise the story held by StoriesModule is used at once.
        if (!TextUtils.isEmpty(mStoriesid)) {
            requestHeaderData();
        } else {
            mStoriesBean = StoriesModule.getInstance().getCurrentReviewStories();
            initOthers();
        }
    }

    private void requestHeaderData() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("storiesids", mStoriesid);
        StoriesModule.getInstance().storiesList(paramsMap, new StoriesModule.StoriesListCallBack() {
            @Override
            public void onSuccess(List<StoriesBean> messages, List<StoriesBean> mItems) {
                // Only the first returned story is used. On an empty result or a failure nothing
                // further is set up.
                if (messages != null && messages.size() > 0) {
                    mStoriesBean = messages.get(0);
                    initOthers();
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * The order matters. initStoriesBean fills description for the header. initRecyclerView
     * creates mReviewAdapter, which addHeaderView and the request callbacks write into.
     */
    private void initOthers() {
        initStoriesBean();
        initRecyclerView();
        addHeaderView();
        initEditText();
        requestReviewData(true, 0);
        requestRelationUserData();
    }

    private void initStoriesBean() {
        StoriesBean.ShopInfoBean shopInfo = mStoriesBean.getShopInfo();
        // A shop's name takes priority over the poster's nickname. The header text is that name, a
        // space, then the first text entry; 'Lake' and 'Big one' give 'Lake Big one'.
        mNickName = shopInfo != null ? shopInfo.getName() : mStoriesBean.getNickname();
        if (mStoriesBean.getTextContent() != null && mStoriesBean.getTextContent().size() > 0) {
            description = mNickName + " " + mStoriesBean.getTextContent().get(0);
        }
    }

    private void addHeaderView() {
        // A story without text content leaves description null, so no header is added.
        if (!StringUtils.isStringNull(description)) {
            View headerView = View.inflate(this, R.layout.review_header, null);
            RelativeLayout rlAvatar = (RelativeLayout) headerView.findViewById(R.id.rlAvatar);
            SimpleDraweeView ivAvatar = (SimpleDraweeView) headerView.findViewById(R.id.ivAvatar);
            ExpandableTextView tvReview = (ExpandableTextView) headerView.findViewById(R.id.tvReview);
            ImageView ivVip = (ImageView) headerView.findViewById(R.id.ivVip);
            rlAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCenterAct(mStoriesBean.getUserno());
                }
            });
            // 40dp converted to pixels is used as both the width and the height of the requested
            // avatar image.
            int width = DensityUtil.dip2px(this, 40);
            String avator;
            StoriesBean.ShopInfoBean shopInfo = mStoriesBean.getShopInfo();
            if (shopInfo != null) {
                avator = shopInfo.getLogo();
                String avatorUrl = DisPlayImageOption.getInstance().getImageWH(avator, width, width);
                DisplayImage.getInstance().displayImageFromNet(ivAvatar, avatorUrl);
            } else {
                avator = mStoriesBean.getAvatar();
                String avatorUrl = DisPlayImageOption.getInstance().getImageWH(avator, width, width);
                DisplayImage.getInstance().displayImageFromNet(ivAvatar, avatorUrl);
            }
            // Gets whichever string was shown, the shop logo or the user avatar.
            Utility.showVip(ivVip, avator);

            tvReview.setUserno(mStoriesBean.getUserno());
            tvReview.setNickname(mNickName);
            tvReview.setTags(mStoriesBean.getTags());
            tvReview.setRelationUsers(mStoriesBean.getRelationUsers());
            tvReview.setText(description);
            tvReview.setOnTagClickListener(new ExpandableTextView.OnTagClickListener() {
                @Override
                public void onTagClick(String text, boolean userNo) {
                    Intent intent;
                    if (userNo) {
                        intent = new Intent(mContext, CenterAct.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", text);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        intent = new Intent(mContext, QueryTagsAct.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("name", text);
                        bundle.putString("fishlatin", text);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
            mReviewAdapter.addHeaderView(headerView);
        }
    }

    /**
     * 打开用户个人中心
     *
     * @param userNo 用户编号
     */
    private void openCenterAct(long userNo) {
        Intent centerIntent = new Intent(mContext, CenterAct.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", String.valueOf(userNo));
        centerIntent.putExtras(bundle);
        mContext.startActivity(centerIntent);
    }

    private void initRecyclerView() {
        initReviewRecyclerView();
        initRelationUsersRecyclerView();
    }

    private void initReviewRecyclerView() {
        mReviewAdapter = new ReviewAdapter(this);
        mReviewAdapter.setStoriesid(mStoriesBean.getStoriesid());
        mReviewAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The creation time of the last loaded review is the 'before' cursor for the next
                // page. Nothing is requested until a first page has arrived.
                if (mReviewList != null && mReviewList.size() > 0)
                    requestReviewData(false, mReviewList.get(mReviewList.size() - 1).getCreatetime());
            }
        }, rvReview);
        mReviewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tvReply:    //回复按钮点击事件
                        if (mReviewAdapter.getData() == null) {
                            return;
                        }
                        StoriesBean.ReviewsBean review = mReviewAdapter.getData().get(position);
                        long myUserNo = AppCache.getInstance().getUserno();
                        long reviewUserno = review.getReviewuser().getUserno();
                        // On the user's own review the reply button deletes that review on the
                        // server. On anyone else's review it starts a reply.
                        boolean myReview = myUserNo == reviewUserno;
                        if (myReview) {
                            Map<String, Object> map = new HashMap<>();
                            ArrayList<Object> array = new ArrayList<>();
                            array.add(String.valueOf(review.getReviewid()));
                            map.put("reviewids", array);
                            StoriesModule.getInstance().deleteReview(map, new StoriesModule.DeleteReviewCallback() {
                                @Override
                                public void onSuccess() {
                                    // Removes the item whose review id matches, at its
                                    // current position.
                                    StoriesUtils.removeReview(mReviewAdapter, review.getReviewid());
                                }

                                @Override
                                public void onFail() {

                                }
                            });
                        } else {
                            // These values stay set until a publish succeeds. generateParamsMap
                            // uses them only if the text still starts with the prefix set below.
                            passiveReviewId = review.getReviewid();
                            passiveUserNo = review.getReviewuser().getUserno();
                            passiveUserName = review.getReviewuser().getNickname();
                            passiveUserAvator = review.getReviewuser().getAvatar();
                            // The input is filled with the reply string, the name and ': '.
                            // Editing that prefix away turns the post into a plain comment,
                            // because generateParamsMap strips only this exact prefix.
                            etReview.setText(replyStr + passiveUserName + ": ");
                            etReview.setSelection(etReview.getText().toString().length());
                            etReview.requestFocus();
                            SystemTool.showKeyboard(ReviewAct.this, etReview);
                        }
                        break;
                }
            }
        });
        rvReview.setLayoutManager(new LinearLayoutManager(this));
        rvReview.setAdapter(mReviewAdapter);
        mReviewAdapter.disableLoadMoreIfNotFullPage();  //保证分页不够每页数据展示加载完毕后的ＵＩ

    }

    private void initRelationUsersRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        //设置RecyclerView 布局
        rvRelationUsers.setLayoutManager(llm);
        //设置Adapter
        relationUsersAdapter = new RelationUsersAdapter(null);
        // The adapter starts with no data. The watcher fills it with matching users.
        rvRelationUsers.setAdapter(relationUsersAdapter);
        relationUsersAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<RelationUserBean> data = relationUsersAdapter.getData();
                RelationUserBean bean = data.get(position);
                String name = bean.getNickname();
                // Stops the watcher from reacting to the replace below, so the list does not
                // reopen.
                isEditByUser = false;
                int selectionStart = etReview.getSelectionStart();
                // Replaces the partial name between '@' and the cursor with the chosen name and a
                // space, and keeps the '@'. With the cursor at 10 and atStr '@ab' (length 3),
                // characters 8 and 9 are replaced.
                etReview.getEditableText().replace(selectionStart - atStr.length() + 1, selectionStart, name + " ");
                rvRelationUsers.setVisibility(View.GONE);
            }
        });
    }

    private void initEditText() {
        etReview.addTextChangedListener(new MyTextWatcher());
    }

    /**
     * A beforeTime of 0 asks for the newest page and replaces the list. Any other value asks for
     * older reviews and appends them. isFirstLoad stays true across the chained requests that
     * search for the highlighted review.
     */
    private void requestReviewData(boolean isFirstLoad, long beforeTime) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("storiesid", mStoriesBean.getStoriesid());
        paramsMap.put("limit", PAGE_SIZE);
        if (beforeTime != 0)
            paramsMap.put("before", beforeTime);
        StoriesModule.getInstance().storiesReviewList(paramsMap, new StoriesModule.ReviewListCallBack() {
            @Override
            public void onSuccess(List<StoriesBean.ReviewsBean> data, int totalPage) {
                if (data != null && data.size() > 0) {
                    if (beforeTime == 0) {//刷新
                        mReviewAdapter.setNewData(data);
                    } else {
                        mReviewAdapter.addData(data);
                    }
                    mReviewList = mReviewAdapter.getData();
                }
                // A short page is taken as the end of the data. With PAGE_SIZE 20, 13 results end
                // load-more, while 20 results keep it open.
                if (data == null || data.size() == 0 || data.size() < PAGE_SIZE) {
                    mReviewAdapter.loadMoreEnd(true);
                } else {
                    mReviewAdapter.loadMoreComplete();
                }
                // Each response in the first-load chain searches every review loaded so far, not
                // just the new page.
                if(isFirstLoad && mHighLightReviewId != -1 && mReviewList != null){  //第一次加载历史评论，传入需要高亮的评论
                    mNeedRequestData = true;
                    for(int i = 0; i < mReviewList.size(); i++){
                        if(mReviewList.get(i).getReviewid() == mHighLightReviewId){
                            mHighLightReviewPosition = i;
                            mNeedRequestData = false;
                            break;
                        }
                    }
                    if(mNeedRequestData){   //后台未返回目标评论，需要继续下拉加载取到
                        // Paging goes on, with the last creation time as the cursor, while full
                        // pages come back. If the review never shows up, the chain stops at the
                        // first short page and nothing is highlighted.
                        if (data != null && data.size() >= PAGE_SIZE) {  //已无更多评论时停止加载
                            requestReviewData(true, mReviewList.get(mReviewList.size() - 1).getCreatetime());
                        }
                    }else{  //取到目标评论，滚动到该位置，并高亮颜色显示
                        rvReview.smoothScrollToPosition(mHighLightReviewPosition);
                        mReviewAdapter.highLightReview(mHighLightReviewPosition);
                    }
                }
            }

            @Override
            public void onFail() {
                // Only a failed load-more is reported to the adapter. A failed first page leaves
                // the list empty.
                if (beforeTime != 0)
                    mReviewAdapter.loadMoreFail();
            }
        });
    }

    private void requestRelationUserData() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("storiesid", mStoriesBean.getStoriesid());
        paramsMap.put("type", 2);
        StoriesModule.getInstance().storiesRelationUser(paramsMap, new StoriesModule.StoriesRelationUserCallBack() {
            @Override
            public void onSuccess(List<RelationUserBean> data) {
                if (data != null && data.size() > 0) {
                    // Stored in the table so that generateParamsMap can resolve @-names to user
                    // numbers by querying dao.
                    dao.insertInTx(data);
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    @OnClick(R.id.btPublish)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btPublish:
                publishClick();
                break;
        }
    }

    /**
     * 发表评论
     */
    private void publishClick() {
        // content is null until the first text change, and TextUtils.isEmpty treats null as empty.
        if (TextUtils.isEmpty(content)) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Moments_PostDesc_ContentCantEmpty));
        } else {
            if (!isPublishing) {
                isPublishing = true;
            } else {
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Homepage_Posting));
                return;
            }
            // Besides building the map, this rewrites content and may set isReply, isAtUser and
            // relationUsers, which the callbacks below read.
            Map<String, Object> paramsMap = generateParamsMap();

            StoriesModule.getInstance().reviewStories(paramsMap, new StoriesModule.ReviewStoriesCallBack() {
                @Override
                public void onSuccess(ReviewResponseBean reviewStoriesData) {
                    // The list is not reloaded. The response fields are copied into a new review
                    // that is inserted directly.
                    StoriesBean.ReviewsBean review = new StoriesBean.ReviewsBean();
                    review.setReviewid(reviewStoriesData.getReviewid());
                    review.setContent(reviewStoriesData.getContent());
                    review.setCreatetime(reviewStoriesData.getCreatetime());
                    StoriesBean.ReviewsBean.ReviewuserBean reviewuser = new StoriesBean.ReviewsBean.ReviewuserBean();
                    reviewuser.setUserno(reviewStoriesData.getUserno());
                    reviewuser.setAvatar(reviewStoriesData.getAvatar());
                    reviewuser.setNickname(reviewStoriesData.getNickname());
                    review.setReviewuser(reviewuser);
                    StoriesBean.ReviewsBean.ReviewerShopInfoBean reviewerShopInfo = reviewStoriesData.getReviewerShopInfo();
                    if (reviewerShopInfo != null) {
                        review.setReviewerShopInfo(reviewerShopInfo);
                    }
                    if (isReply) {
                        StoriesBean.ReviewsBean.PassiveuserBean passiveuser = new StoriesBean.ReviewsBean.PassiveuserBean();
                        passiveuser.setUserno(passiveUserNo);
                        passiveuser.setNickname(passiveUserName);
                        passiveuser.setAvatar(passiveUserAvator);
                        review.setPassiveuser(passiveuser);
                    }
                    if (isAtUser) {
                        review.setRelationUsers(relationUsers);
                    }
                    List<StoriesBean.ReviewsBean> data = mReviewAdapter.getData();
                    if (data.size() > 0) {
                        // The new review goes in front of the first review whose
                        // getIsAppraiseFish() is 0, or at the end if there is none. With values
                        // [1, 1, 0] it goes to index 2; with [1, 1] it goes to index 2 as the end.
                        for (int i = 0; i <= data.size(); i++) {
                            if (i == data.size() || data.get(i).getIsAppraiseFish() == 0) {
                                mReviewAdapter.addData(i, review);
                                break;
                            }
                        }
                    } else
                        mReviewAdapter.addData(review);
                    // Runs after the insert, so the story summary already includes the new review.
                    addReviewToStoriesBean(review);
                    // This change reaches the watcher as a user edit. content becomes empty and
                    // the suggestion list is hidden.
                    etReview.setText("");
                    passiveReviewId = 0;
                    passiveUserNo = 0;
                    passiveUserAvator = "";
                    passiveUserName = "";
                    isReply = false;
                    isAtUser = false;
                    SystemTool.hideKeyboard(ReviewAct.this, etReview);
                    isPublishing = false;
                }

                @Override
                public void onFail(String msg) {
                    ToastHelper.getInstance().showToast(msg);
                    isPublishing = false;
                }
            });
        }
    }

    private void addReviewToStoriesBean(StoriesBean.ReviewsBean review) {
        // The count goes up by one. The story's review list is replaced by the first one or two
        // reviews now in the adapter. A local broadcast then tells receivers in the app to
        // refresh.
        mStoriesBean.setReviewCount(mStoriesBean.getReviewCount() + 1);
        List<StoriesBean.ReviewsBean> reviews = mStoriesBean.getReviews();
        if (reviews == null) {
            reviews = new ArrayList<>();
            mStoriesBean.setReviews(reviews);
        }
        reviews.clear();
        List<StoriesBean.ReviewsBean> data = mReviewAdapter.getData();
        if (data.size() == 1)
            reviews.add(data.get(0));
        else if (data.size() >= 2) {
            reviews.addAll(data.subList(0, 2));
        }
        Intent intent = new Intent("REFRESH_STORIES_REVIEW");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @NonNull
    private Map<String, Object> generateParamsMap() {
        Map<String, Object> paramsMap = new HashMap<>();

        //处理回复
        if (passiveReviewId != 0 && passiveUserNo != 0 && content.startsWith(replyStr + passiveUserName + ": ")) {
            // A reply needs both ids set and the exact prefix that tvReply put in the input. The
            // prefix is then cut off, so only the typed reply is sent.
            isReply = true;
            content = content.substring((replyStr + passiveUserName + ": ").length());
        }

        //处理本文中@的人
        List<Long> atIds = new ArrayList<>();
        // Each @-name followed by whitespace or the end of the text is collected. '@abc @xyz'
        // yields abc and xyz, while '@abc,' yields nothing because a comma follows.
        if (content.contains("@")) {
            List<String> atNames = new ArrayList<>();
            Pattern comp = Pattern.compile("@\\w+\\s|@\\w+$");
            Matcher matcher = comp.matcher(content);
            while (matcher.find()) {
                atNames.add(matcher.group().trim().replace("@", ""));
            }

            if (atNames.size() > 0) {
                // Only names found in the mention table become mentions. Other @-words are sent as
                // plain text.
                List<RelationUserBean> atUsers = dao.queryBuilder().where(RelationUserBeanDao.Properties.Nickname.in(atNames)).list();
                if (atUsers != null && atUsers.size() > 0) {
                    isAtUser = true;
                    relationUsers = new ArrayList<>();
                    for (RelationUserBean userBean : atUsers) {
                        String nickname = userBean.getNickname();
                        Long userno = userBean.getUserno();
                        // Every occurrence of the nickname in the text becomes the user number:
                        // '@abc hi', with abc numbered 7, becomes '@7 hi'.
                        content = content.replace(nickname, String.valueOf(userno));
                        atIds.add(userno);
                        StoriesBean.ReviewsBean.RelationUsersBeanX relationUser = new StoriesBean.ReviewsBean.RelationUsersBeanX();
                        relationUser.setUserno(userno);
                        relationUser.setNickname(nickname);
                        relationUsers.add(relationUser);
                    }
                }
            }

        }

        paramsMap.put("storiesid", mStoriesBean.getStoriesid());
        paramsMap.put("content", content);
        // The reply ids are sent only when the prefix check above passed.
        if (isReply) {
            paramsMap.put("passivereviewid", passiveReviewId);
            paramsMap.put("passiveuserno", passiveUserNo);
        }
        if (isAtUser) {
            // The ids go out in the order the table query returned the users.
            paramsMap.put("relationUsers", atIds.toArray());
        }
        return paramsMap;
    }

    private class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // content is updated even for a skipped change made by code, so it always matches the
            // input at this point.
            content = s.toString();
            if (!isEditByUser) {
                isEditByUser = true;
                return;
            }
            List<RelationUserBean> list = null;
            int selectionStart = etReview.getSelectionStart();
            // Only the text before the cursor is checked, so the suggestions follow the word being
            // typed.
            String text = content.substring(0, selectionStart);
            if (text.contains("@")) {
                int index = text.lastIndexOf("@");
                atStr = text.substring(index);
                Matcher matcher = pattern.matcher(atStr);
                if (matcher.matches()) {
                    // The text after '@' is passed to the lookup; for a bare '@' that text is
                    // empty.
                    list = DBRelationUserHelper.getInstance().queryByAtText(atStr.substring(1));
                    if (list != null && list.size() > 0) {
                        relationUsersAdapter.setNewData(list);
                        rvRelationUsers.setVisibility(View.VISIBLE);
                        // Returning keeps the list visible. Every other path reaches the line
                        // below and hides it.
                        return;
                    }
                }
            }
            rvRelationUsers.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.act_review;
    }
}
