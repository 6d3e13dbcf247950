/*
 * Shows one community course post. init asks the server for the latest copy of the post, and
 * initData turns that copy into a course model: one ViewPager page per time node, plus the cover,
 * the poster's avatar, counts and share data. Requests go through CommunityDetailsUtil, which
 * holds the activity's handler. Each reply comes back as a Message whose what picks a case in
 * handleMessage, with the reply JSON under "jsonStr". The detail field is shared state: the
 * refresh reply replaces it, and the comment, reply and favorite paths read and update it. The
 * screen switches between a normal layout and a preview layout without title or bottom bars, and
 * the pager height is recomputed after each page change or switch.
 */
package com.selralix.act.topic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.PictureGalleryActivity;
import com.selralix.R;
import com.selralix.act.user.NewPersonalAcitivity_;
import com.selralix.adapter.ViewPagerFragmentAdapter;
import com.selralix.model.CommentInfo;
import com.selralix.model.CommunityGambitInfo;
import com.selralix.model.CourseModel;
import com.selralix.model.ImageModel;
import com.selralix.model.ReplyTopicParament;
import com.selralix.model.UserInfo;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.solotshare.Share;
import com.selralix.util.CommunityDetailsUtil;
import com.selralix.util.DialogUtil;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.ErrCode;
import com.selralix.util.JsonParser;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.CachData;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityConversion;
import com.selralix.util.tool.UtilityDateTime;
import com.selralix.view.SelectOfficeWindow;
import com.selralix.view.window.CourseGuidePopupWindow;
import com.prinenor.fragment.CommunityCourseFragment;
import com.tencent.mm.sdk.platformtools.Log;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * AndroidAnnotations builds a subclass of this activity that injects the views and extras
 * annotated below, so lifecycle work starts in init, which runs after injection.
 */
@EActivity(R.layout.community_detail_course)
public class CommunityCourseDetailActivity extends FragmentActivity {
    private String tag = "CommunityCourseDetailActivity";
    @Extra("communitydetails")
    CommunityGambitInfo detail;
    @ViewById
    ImageView back;
    @ViewById
    FrameLayout chat_face;
    @ViewById
    EditText chat_sendmessage;
    @ViewById
    Button chat_send;
    @ViewById
    TextView comments_count;

    @ViewById
    LinearLayout topiclay;

    @ViewById
    RelativeLayout titleGrp;
    @ViewById
    RelativeLayout bottomGrp;
    @ViewById
    LinearLayout titleRightGrp;
    @ViewById
    ScrollView detailGrp;
    @ViewById
    FrameLayout detailLly;

    @ViewById
    TextView detailCourseTitleTv;
    @ViewById
    TextView detailCourseCreateTimeTv;

    @ViewById
    ImageView detailCourseCoverIv;
    @ViewById
    ImageView detailCourseHeadpicIv;

    @ViewById
    TextView detailCourseCommentCountTv;
    @ViewById
    TextView detailCourseReadCountTv;
    @ViewById
    ViewPager detailCourseVp;
    @ViewById
    ImageView previewIv;

    @ViewById
    TextView pageTV;

    /**
     * Display options built in init. initData uses them only for the poster's avatar.
     */
    private DisplayImageOptions options1;


    /**
     * One instance is set on the pager in initData. It keeps the page indicator and the pager
     * height in step with the selected page.
     */
    private MyListener listener = new MyListener();
    /**
     * Share data filled in initData (url, image, title, text) and handed to the share window when
     * finishIv is tapped.
     */
    private Share sh = new Share();
    @ViewById
    TextView title;
    @ViewById
    ImageView finishIv;
    private UserInfo userInfo;

    /**
     * Number of time nodes, one pager page each. It is the total in the "k / N" indicator and the
     * pager's off-screen page limit.
     */
    private int pageCount;

    /**
     * Set only in initData, by parsing the post's content JSON.
     */
    private CourseModel courseModel;

    @ViewById
    RelativeLayout titleRel;

    private CommunityDetailsUtil communityDetailsUtil;
    /**
     * t1 is the time of the latest send tap and t2 the time of the last send that went through. t2
     * starts at 0, so the first send passes the three-second check.
     */
    private long t1;
    private long t2;
    /**
     * Copy of the comment being sent. It is set to null on a successful reply, so writing it back
     * leaves the input empty; otherwise the draft returns to the input.
     */
    private String saveComment;

    /**
     * Built in initData. resetViewPagerHeight reads its fragment list by pager position, so it
     * must exist before any height reset finds a child view.
     */
    ViewPagerFragmentAdapter adapter;

    /**
     * Shown by UIGone and dismissed when the refresh reply arrives, whatever that reply holds.
     */
    private ProgressDialog loading;
    private SelectOfficeWindow backWindow;
    private ImageLoader mImageLoader;

    @AfterViews
    void init() {
        // Steps run in this order: title setup, image loader and user info, the request util bound
        // to the handler, the refresh request, the broadcast receiver, hiding content until data
        // arrives, a delayed height reset, then the guide popup.
        title.setText(StringUtil.getString(R.string.course_detail));
        titleRel.setBackgroundColor(getResources().getColor(R.color.bg_gray3));
        // Alpha 0 makes the gray title background fully transparent at first while keeping its
        // color set.
        titleRel.getBackground().setAlpha(0);
        titleRightGrp.setVisibility(View.VISIBLE);
        finishIv.setImageResource(R.drawable.icon_sharecourse_selector);
        mImageLoader = ImageLoader.getInstance();
        options1 = DisPlayImageOption.getInstance().initImageLoaderDisplay(360);
        userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());

        communityDetailsUtil = new CommunityDetailsUtil(getApplicationContext(), handler);

        // Shows the read count from the passed-in detail. The refresh case writes it again from
        // the server copy.
        detailCourseReadCountTv.setText(StringUtil.getString(R.string.comment_browse) + detail.getvCounts());


        List<NameValuePair> params;
        // A logged-in user's refresh request carries uid and session id; otherwise the plain topic
        // parameters are sent.
        if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false))
            params = UrlMakerParameter.getInstance().topicUserRefresh(userInfo.getUid(), userInfo.getSessionid());
        else
            params = UrlMakerParameter.getInstance().topicRefresh();
        // The reply is handled in the HANDLER_KEY_REFRESHINFO case, which fills the page through
        // initData.
        communityDetailsUtil.requestServiceGet(params, "https://api.fishapp.example/v2/user/topic/" + detail.getId(), false, HANDLER_KEY_REFRESHINFO);

        // 此广播 用于接收评论条目的广播同步
        registerBoradcastReceiver();
        // UIGone hides everything but the title until the refresh reply reaches initData, whose
        // UIVisible shows it again.
        UIGone();


        // The annotation delays this by 1000 ms. If the pager has no child at position 0 by then,
        // resetViewPagerHeight does nothing.
        doInUiThreadAfterTwoSeconds();

        // Created up front. initData creates one only if this field is still null.
        guidePw = new CourseGuidePopupWindow(this, handler);

    }

    private void UIGone() {
        // The dialog stays up until the HANDLER_KEY_REFRESHINFO case dismisses it.
        loading = new ProgressDialog(this, "");
        loading.show();
        bottomGrp.setVisibility(View.GONE);
        detailGrp.setVisibility(View.GONE);
        topiclay.setVisibility(View.GONE);
        titleRightGrp.setVisibility(View.GONE);

    }

    private void UIVisible() {
        // Reverses UIGone for the bars and detail scroll. topiclay stays hidden, since only
        // topicRemoved shows it.
        bottomGrp.setVisibility(View.VISIBLE);
        detailGrp.setVisibility(View.VISIBLE);
        titleRightGrp.setVisibility(View.VISIBLE);
    }

    public void registerBoradcastReceiver() {
        // Listens for the comment-sent broadcast so the count shown here follows comments made on
        // other screens. onDestroy unregisters it.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.selralix.action.sendcomment");

        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The "commentlist" extra is taken as the new total. If it is missing, the default 0
            // sets both count views to 0.
            setCommentCount(intent.getIntExtra("commentlist", 0));
        }

    };

    /**
     * Message what codes. A request made with one of these keys is answered through the case of
     * the same number in handleMessage.
     */
    private final int HANDLER_KEY_COMMENT = 1;
    private final int HANDLER_KEY_SENDREPLY = 2;
    private final int HANDLER_KEY_REFRESHINFO = 6;
    private final int HANDLER_KEY_COLLECT = 7;
    private final int HANDLER_KEY_ROLLING = 8;
    private final int HANDLER_KEY_FRAGMENTH = 10;

    private CourseGuidePopupWindow guidePw;
    /**
     * Created on the thread that builds the activity, the main thread, so messages from the
     * background thread in scrollToBottom are handled where views may be changed.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1008:

                    // The title is made visible first, so UIPreview takes the hide branch. This
                    // case therefore always ends in the preview layout, whatever the layout was
                    // before.
                    titleGrp.setVisibility(View.VISIBLE);
                    UIPreview();


                    break;
                case 1009:

                    // Clears the first-course-detail flag, then hides the title so UIPreview takes
                    // the show branch. This case therefore ends in the normal layout.
                    SharedPreferenceUtil.getInstance().setFirstCourseDetailFlag(false);
                    titleGrp.setVisibility(View.GONE);
                    UIPreview();
                    break;


                case HANDLER_KEY_COMMENT:

                    String jsonStr = msg.getData().getString("jsonStr");
                    int ret = JsonParser.getCode2(jsonStr);
                    if (ret == 100006) {//帖子被删除
                        topicRemoved();
                        break;//帖子删除了就不中间评论刷新
                    }


                    // On a network error the detail keeps its previous review list.
                    if (!ErrCode.isNetWorkError(jsonStr)) {

                        Type listType = new TypeToken<ArrayList<CommentInfo>>() {
                        }.getType();
                        List<CommentInfo> reviewlist = JsonParserHelper.gsonList(jsonStr, listType);
                        detail.setReviewlist(reviewlist);
                    }

                    break;
                case HANDLER_KEY_SENDREPLY:

                    // The cached copy of this topic is cleared before the result is checked, so a
                    // failed reply drops it too.
                    CachData.getInstance().clearTopicCach(detail.getId());

                    String replyStr = msg.getData().getString("jsonStr");
                    // A null, empty or network-error reply falls to the topic_fail toast at the
                    // end of this block.
                    if (replyStr != null && replyStr.length() > 0 && !ErrCode.isNetWorkError(replyStr)) {
                        int ret3 = JsonParser.getCode2(replyStr);
                        if (ret3 == 100006) {//帖子被删除
                            topicRemoved();
                            break;//帖子删除了就不中间评论刷新
                        }

                        // Codes 0 and 1 both count as success and trigger a reload of the comment
                        // list. Only code 0 raises the displayed count. The count in detail is not
                        // changed, so with 5 stored the display becomes 6, and a second success
                        // still shows 6.
                        if (ret3 == 0 || ret3 == 1) {

                            saveComment = null;
                            ToastUtli.getInstance().showToast(getResources().getString(R.string.topic_succeed), Toast.LENGTH_SHORT);

                            List<NameValuePair> params = UrlMakerParameter.getInstance().topicCommentaryParamet(detail.getTopicCounts() + 1, null, null, userInfo);
                            communityDetailsUtil.requestServiceGet(params, "https://api.fishapp.example/v2/user/review/" + detail.getId(), false, HANDLER_KEY_COMMENT);

                            if (ret3 == 0) {
                                setCommentCount(detail.getTopicCounts() + 1);
                            }

                        } else if (ret3 == 103014) {//禁言
                            // For a ban, the time read from the reply is formatted and placed
                            // under the banned message in a dialog.
                            String timeString = UtilityConversion.returnTime(JsonParser.getTime(replyStr));
                            timeString = getString(R.string.banned_to_post) + "\n" + timeString;

                            new DialogUtil().bannedToPostDialog(CommunityCourseDetailActivity.this, timeString);

                        } else {
                            ToastUtli.getInstance().showToast(ErrCode.getErrorString(ret3), Toast.LENGTH_SHORT);
                        }
                    } else {
                        ToastUtli.getInstance().showToast(getResources().getString(R.string.topic_fail), Toast.LENGTH_SHORT);

                    }
                    // Runs for every outcome except topic removal. After success saveComment is
                    // null and the input is cleared; after a failure the draft is put back.
                    chat_sendmessage.setText(saveComment);
                    break;
                case HANDLER_KEY_REFRESHINFO:
                    // Dismissed before the reply is checked. On failure the content stays hidden,
                    // because only initData calls UIVisible.
                    loading.dismiss();
                    String json = msg.getData().getString("jsonStr");
                    if (!ErrCode.isNetWorkError(json)) {
                        int code = JsonParser.getCode2(json);
                        Log.i(tag, "_________________code = " + code);

                        // Codes 0 and -10 are both accepted. Only the first item of the parsed
                        // list is used.
                        if (code == 0 || code == -10) {
                            Type listType2 = new TypeToken<ArrayList<CommunityGambitInfo>>() {
                            }.getType();
                            List<CommunityGambitInfo> infos = JsonParserHelper.gsonList(json, listType2);
                            if (infos != null && infos.size() > 0) {
                                // From here on, the server copy replaces the detail passed in
                                // through the extra, for every later read.
                                detail = infos.get(0);
                                setCommentCount(detail.getTopicCounts());
                                detailCourseReadCountTv.setText(StringUtil.getString(R.string.comment_browse) + detail.getvCounts());
                                initData();
                            }
                        }
                    }
                    break;
                case HANDLER_KEY_COLLECT:
                    String collectStr = msg.getData().getString("jsonStr");
                    if (!ErrCode.isNetWorkError(collectStr)) {

                        int code2 = JsonParser.getCode2(collectStr);
                        if (code2 == 0) {
                            // Marks the post as a favorite locally. updateCollectIcon then
                            // switches the icon and the tap action to cancelling.
                            detail.setIsfavorite(1);
                            updateCollectIcon();
                            ToastUtli.getInstance().showToast(getResources().getString(R.string.topic_collect), Toast.LENGTH_SHORT);

                        } else if (code2 == 100005) {//已收藏
                            ToastUtli.getInstance().showToast(getResources().getString(R.string.topic_alreadycollect), Toast.LENGTH_SHORT);
                        }
                    }
                    break;
                case HANDLER_KEY_ROLLING:
                    // scrollToBottom's delayed message lands here and scrolls the detail view to
                    // (0, 0), its top.
                    detailGrp.scrollTo(0, 0);
                    break;
                case HANDLER_KEY_FRAGMENTH:
                    int pos = msg.getData().getInt("num");
                    // num is the position of the fragment that posted. The height is reset only
                    // when that page is the one showing, so a page off screen can't resize the
                    // pager.
                    if (detailCourseVp.getCurrentItem() == pos)
                        resetViewPagerHeight(pos);


                    break;
            }
        }
    };

    private void setCommentCount(int count) {
        // Writes the same number to the bottom bar badge and the labelled count in the detail
        // header. detail itself is left as it is.
        comments_count.setText(count + "");
        detailCourseCommentCountTv.setText(StringUtil.getString(R.string.topic_comment) + count);

    }


    @UiThread(delay = 1000)
    void doInUiThreadAfterTwoSeconds() {
        // The annotation runs this on the UI thread about 1000 ms after init schedules it.
        resetViewPagerHeight(0);

    }


    @Click({R.id.chat_face, R.id.chat_send, R.id.back, R.id.detailCourseCoverIv, R.id.detailCourseHeadpicIv, R.id.finishIv})
    void onclick(View v) {
        // One shared Intent. Each case fills it only if it opens another screen.
        Intent i = new Intent();
        switch (v.getId()) {
            case R.id.chat_face:
                i.setClass(this, CommnuityDetailCommentListActivity_.class);
                i.putExtra("detailId", detail.getId());
                startActivity(i);
                break;
            case R.id.chat_send:
                // Checked in order: network first, then login (this call passes true), then
                // content rules, then the throttle.
                if (!SystemTool.isNetworkOpen(getApplicationContext())) {
                    ToastUtli.getInstance().showToast(R.string.map_dialog_netTitle, Toast.LENGTH_SHORT);
                    break;
                }
                if (SharedPreferenceUtil.getInstance().isLogin(this, true)) {

                    // Enters and tabs are replaced before the empty check. Text that becomes empty
                    // gets the topic_null toast.
                    String content = StringUtil.replaceEnterAndTab(chat_sendmessage.getText().toString());
                    if (content == null || content.equals("")) {
                        ToastUtli.getInstance().showToast(getResources().getString(R.string.topic_null), Toast.LENGTH_SHORT);
                        break;
                    }
                    // Limit of 300 characters after replacement. Longer text is not sent and stays
                    // in the input.
                    if (content.length() > 300) {
                        ToastUtli.getInstance().showToast(R.string.comment_length, Toast.LENGTH_SHORT);
                        break;
                    }
                    t1 = System.currentTimeMillis();

                    // Only a send more than 3000 ms after the last accepted one goes through. With
                    // sends at 10000 and 12000 ms the gap is 2000, so the second tap is ignored
                    // and its text stays in the input.
                    if (t1 - t2 > 3 * 1000) {
                        t2 = t1;

                        // The draft is kept in saveComment so the HANDLER_KEY_SENDREPLY case can restore it
                        // if the reply fails.
                        saveComment = content;
                        // The input is cleared and the keyboard closed before the request, so the
                        // screen looks sent while it waits.
                        chat_sendmessage.setText(null);
                        SystemTool.keyboardClose(this);

                        ReplyTopicParament parament = new ReplyTopicParament();
                        parament.setAccessToken(userInfo.getSessionid());
                        parament.setUserno(userInfo.getUid());
                        parament.setTopicId(detail.getId());
                        parament.setContent(content);
                        parament.setType(1);
                        List<NameValuePair> paramet = UrlMakerParameter.getInstance().commentParametre(parament);
                        communityDetailsUtil.requestServicePost(paramet, "https://api.fishapp.example/v2/my/review/" + parament.getTopicId() + "?", 201);
                    }
                } else
                    ToastUtli.getInstance().showToast(getApplicationContext().getResources().getString(R.string.community_login), Toast.LENGTH_SHORT);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.detailCourseCoverIv:
                // Opens the gallery with a one-image list holding the course cover, marked with
                // key "old".
                ArrayList<ImageModel> list = new ArrayList<ImageModel>();
                ImageModel model = new ImageModel();
                model.setKey("old");
                model.setPath(courseModel.getCover());
                list.add(model);
                i.setClass(this, PictureGalleryActivity.class);
                i.putExtra("data", list);
                startActivity(i);
                break;
            case R.id.detailCourseHeadpicIv:
                i.setClass(this, NewPersonalAcitivity_.class);
                // Opens the poster's personal page, keyed by the poster's user number.
                i.putExtra("othercenter", detail.getPoster().getUserno());
                i.putExtra("null", false);
                startActivity(i);
                break;
            case R.id.finishIv:
                // A new share window each tap. Only the latest is kept, and onDestroy dismisses
                // it.
                backWindow = new SelectOfficeWindow(this, sh, "Topice");
                backWindow.showAtLocation(title, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

        }

    }

    private void initData() {
        // The content is made visible before parsing. If the content JSON doesn't parse into a
        // course model, the screen shows only what earlier steps set.
        UIVisible();
        courseModel = JsonParserHelper.gsonObj(detail.getContent(), CourseModel.class);
        if (courseModel != null) {
            List<CourseModel.TimeNodes> timeNodes = courseModel.getTimeNodes();
            // One pager page per time node. This count also feeds the indicator, the header
            // summary and the off-screen limit.
            pageCount = timeNodes.size();
            detailCourseTitleTv.setText(courseModel.getTitle());

            String date = UtilityDateTime.getInstance().isCommunityday(detail.getCreateTime(), this);

            //课程封面
            if (detail != null && !StringUtil.isStringNull(courseModel.getCover())) {
                // The cover is requested at full screen width and 200 dp height, in pixels.
                int width = DensityUtils.getScreenW(this);
                int height = DensityUtils.dip2px(this, 200);
                String imageUrl = DisPlayImageOption.getInstance().getImageWH(courseModel.getCover(), width, height, false);
                mImageLoader.displayImage(imageUrl, detailCourseCoverIv);
            }
            //发布人头像
            if (detail.getPoster() != null && !StringUtil.isStringNull(detail.getPoster().getAvatar())) {
                // The avatar is requested at 100 by 100.
                String imageUrl = DisPlayImageOption.getInstance().getImageWH(detail.getPoster().getAvatar(), 100, 100, false);
                mImageLoader.displayImage(imageUrl, detailCourseHeadpicIv, options1);

            }
            adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager());
            if (pageCount > 0) {
                int picCount = 0;
                for (int i = 0; i < pageCount; i++) {

                    // Fragments are added in node order, so fragment index i matches pager
                    // position i, as resetViewPagerHeight expects.
                    adapter.addFragment(new CommunityCourseFragment(timeNodes.get(i), timeNodes.size(), fragmentOnClick, handler, i));

                    CourseModel.TimeNodes nodeItems = timeNodes.get(i);
                    //图片
                    if (nodeItems.getNodeItems() != null && nodeItems.getNodeItems().size() > 0)
                        for (int j = 0; j < nodeItems.getNodeItems().size(); j++) {
                            CourseModel.TimeNodes.NodeItems nodeItem = nodeItems.getNodeItems().get(j);
                            if (!StringUtil.isStringNull(nodeItem.getImg())) {
                                picCount++;
                                nodeItem.setKey("old");
                            }

                        }

                }
                Log.i(tag, "picCount:" + picCount);
                detailCourseCreateTimeTv.setText(date + "  /  " + timeNodes.size() + StringUtil.getString(R.string.detail_course_page) + "  /  " + picCount
                        + StringUtil.getString(R.string.detail_course_pic));
            } else {
                // With no pages, the header shows only the date.
                detailCourseCreateTimeTv.setText(date);
            }

            // Setting the limit to the page count keeps every page's fragment alive instead of
            // only its neighbours.
            detailCourseVp.setOffscreenPageLimit(pageCount);
            detailCourseVp.setOnPageChangeListener(listener);
            detailCourseVp.setCurrentItem(0);
            // The indicator starts at page 1 of pageCount. MyListener updates it on each page
            // change.
            pageTV.setText(1 + " / " + pageCount);
            detailCourseVp.setAdapter(adapter);


            //分享
            String url = "http://www.fishapp.example/share/" + detail.getId() + "/1";
            sh.setContentUrl(url);

            if (!StringUtil.isStringNull(courseModel.getCover())) {
                String imageUrl = "http://img1.fishapp.example/" + courseModel.getCover();
                sh.setImageUrl(imageUrl);
            } else
                sh.setImageUrl("http://fishapp.example/images/erweima2.png");
            sh.setTitle(courseModel.getTitle());
            sh.setDesc(getApplicationContext().getString(R.string.share));

            // The collect button's visibility and icon are set only after detail holds the server
            // copy, so both use the latest poster and favorite state.
            setButtonVis();
            updateCollectIcon();

            // The guide popup appears only while the first-course-detail check passes. Handler
            // case 1009 clears that flag.
            if (SharedPreferenceUtil.getInstance().checkIsFirstCourseDetail()) {
                if (guidePw == null) {
                    guidePw = new CourseGuidePopupWindow(this, handler);
                }
                guidePw.showAtLocation(titleGrp, Gravity.CENTER, 0, 0);

            }


        }
    }

    public void setButtonVis() {
        // The collect button shows only for a logged-in user who is not the poster. Logged-out
        // users and the poster don't see it.
        if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false)) {
            if (userInfo != null && detail.getPoster() != null && userInfo.getUid().equals(detail.getPoster().getUserno())) {
                previewIv.setVisibility(View.GONE);
            } else
                previewIv.setVisibility(View.VISIBLE);
        } else {
            previewIv.setVisibility(View.GONE);
        }
    }

    public void updateCollectIcon() {
        // The icon and click listener change together, so a tap always does the opposite of what
        // the icon shows: cancel when collected, add otherwise.
        if (detail.getIsfavorite() == 1) {

            previewIv.setImageResource(R.drawable.collect_icon_sel);

            previewIv.setOnClickListener(cancelCollectClick);

        } else {

            previewIv.setImageResource(R.drawable.icon_collect_selector);
            previewIv.setOnClickListener(collectClick);
        }
    }

    /**
     * Given to every page fragment. A tap on communityCourseAll switches between preview and
     * normal layout.
     */
    View.OnClickListener fragmentOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.communityCourseAll:

                    UIPreview();
                    break;
            }

        }
    };

    View.OnClickListener collectClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A logged-out tap does nothing. When logged in, the add request's reply is handled in
            // the HANDLER_KEY_COLLECT case.
            if (SharedPreferenceUtil.getInstance().isLogin(userInfo, getApplicationContext(), false)) {
                List<NameValuePair> params = UrlMakerParameter.getInstance().addFavorateParameter(userInfo.getUid(), userInfo.getSessionid(), detail.getId());
                communityDetailsUtil.requestServicePost(params, "https://api.fishapp.example/v2/my/favorite?", HANDLER_KEY_COLLECT);

            }
        }
    };

    View.OnClickListener cancelCollectClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Unlike adding, cancelling calls HttpHelper's delete directly, and the result comes
            // back through these callbacks, not the handler.
            if (SharedPreferenceUtil.getInstance().isLogin(userInfo, getApplicationContext(), false)) {
                List<NameValuePair> params = UrlMakerParameter.getInstance().addFavorateParameter(userInfo.getUid(), userInfo.getSessionid(), detail.getId());
                HttpHelper.getInstance().del(CommunityCourseDetailActivity.this, "https://api.fishapp.example/v2/my/favorite", params, new JsonHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, org.apache.http.Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        // Failures go to Utility.onFailure; the favorite state and icon are left
                        // unchanged.
                        Utility.onFailure(statusCode, errorResponse);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        if (StringUtil.jsonObjNotEmpty(response)) {
                            // Only return code 0 clears the favorite and switches the icon back.
                            // Other codes change nothing and show no toast.
                            int retCode = JsonParserHelper.getRetCode(response);
                            if (retCode == 0) {
                                detail.setIsfavorite(0);
                                updateCollectIcon();
                                ToastUtli.getInstance().showToast(getResources().getString(R.string.community_favorate), Toast.LENGTH_SHORT);
                            }

                        }
                    }
                });
            }
        }
    };

    public class MyListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            Log.i(tag, "------onPageSelected:" + position);
            // Resize first, since the pager height must fit the newly selected page before the
            // indicator text changes.
            resetViewPagerHeight(position);
            // Positions start at 0, so position 2 of 5 pages shows "3 / 5".
            int curPage = position + 1;
            pageTV.setText(curPage + " / " + pageCount);
            switch (position) {
                case 0:

                    break;
                case 1:

                    break;
                case 2:

                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {//在页面滑动的时候调用

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Only logs. The existing comment lists the three state values.
            Log.i(tag,"------onPageScrollStateChanged:"+state+" detailCourseVp.getCurrentItem():"+detailCourseVp.getCurrentItem());
            //state的状态有三个，0表示什么都没做，1正在滑动，2滑动完毕
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics session; onPause ends it.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The receiver registered in init is released here, before super.onDestroy.
        unregisterReceiver(mBroadcastReceiver);
        if (backWindow != null) {
            backWindow.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In preview mode (title hidden), Back returns to the normal layout and skips the default
        // back handling, so the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && titleGrp.getVisibility() == View.GONE) {
            UIPreview();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 重新设置ViewPager的高度
     *
     * @param position
     */
    public void resetViewPagerHeight(int position) {
        // The minimum height is half the screen, or the full screen in preview mode; the
        // fragment's own height wins when larger. On a 1920 px screen in normal mode, a fragment
        // reporting 700 gives 960, and one reporting 1500 gives 1500.
        View child = detailCourseVp.getChildAt(position);

        if (child != null) {
            // Zero specs mean MeasureSpec.UNSPECIFIED with size 0, so the child measures at its
            // own wanted size. The height used below comes from the fragment.
            child.measure(0, 0);
            int Sh = DensityUtils.getScreenH(getApplicationContext()) / 2;

            if (titleGrp.getVisibility() == View.GONE)
                Sh = DensityUtils.getScreenH(getApplicationContext());
            // The pager's height is set from this value; the fragment at this index must be a
            // CommunityCourseFragment.
            int h = ((CommunityCourseFragment) adapter.getFragments().get(position)).getFragmentH();
            Log.i(tag, "-------h:" + h);
            if (h < Sh)
                h = Sh;
            // This cast needs the pager's parent layout to be a FrameLayout.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) detailCourseVp.getLayoutParams();
            params.height = h;
            detailCourseVp.setLayoutParams(params);

            // Each resize also schedules the delayed scroll, so the detail view jumps back to its
            // top after the height changes.
            scrollToBottom();
        }
    }

    private void UIPreview() {
        // The title's visibility decides the direction. topiclay is hidden in both branches, so a
        // preview switch also hides the removed notice.
        if (titleGrp.getVisibility() == View.VISIBLE) {
            titleGrp.setVisibility(View.GONE);
            bottomGrp.setVisibility(View.GONE);
            detailLly.setVisibility(View.GONE);
            topiclay.setVisibility(View.GONE);
            titleRightGrp.setVisibility(View.GONE);
        } else {
            titleGrp.setVisibility(View.VISIBLE);
            bottomGrp.setVisibility(View.VISIBLE);
            detailLly.setVisibility(View.VISIBLE);
            topiclay.setVisibility(View.GONE);
            titleRightGrp.setVisibility(View.VISIBLE);

        }
        // The minimum page height depends on whether the title shows, so the current page is
        // resized after each switch.
        resetViewPagerHeight(detailCourseVp.getCurrentItem());

    }


    public void scrollToBottom() {
        // A new thread per call, so that the sleep happens off the UI thread. The scroll itself
        // happens on the handler's thread when HANDLER_KEY_ROLLING arrives.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    // An interrupt only prints the trace; the scroll message is still sent.
                    e.printStackTrace();
                }
                SendMessageUtil.sendMessage("", handler, HANDLER_KEY_ROLLING);
            }
        }).start();
    }

    private void topicRemoved() {
        // Hides the bottom bar and the detail and shows the removed notice. The title bar stays as
        // it was, so the user can still leave.
        bottomGrp.setVisibility(View.GONE);
        detailGrp.setVisibility(View.GONE);
        topiclay.setVisibility(View.VISIBLE);

    }
}
