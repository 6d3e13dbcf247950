/*
 * Shows another user's profile and lets the signed-in user follow, unfollow, message, report,
 * blacklist or rename that user. onCreate builds the views, then initData works out the target uid
 * from the intent, starts a background fetch of the profile and either sets the relationship at
 * once or fetches it. Each HTTP call runs on a new Thread and passes its raw response string to
 * handler through sendMessage, so parsing and view updates happen on the main thread, keyed by the
 * HANDLER_* constants. The handler cases write personalDetailInfo and relationCode, and the click
 * listeners read them, skipping their work while the profile has not arrived.
 */
package com.selralix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.act.user.PublishTopicActivity;
import com.selralix.act.user.TakeninActivity;
import com.selralix.act.im.FollowsActivity;
import com.selralix.act.user.SafeCodeActivity;
import com.selralix.adapter.OthersPersonalAlbumAdapter;
import com.selralix.adapter.OthersPersonalEquipAdapter;
import com.selralix.adapter.TagsAdapter;
import com.selralix.database.TableHandle;
import com.selralix.model.DetailData;
import com.selralix.model.Equip;
import com.selralix.model.Group;
import com.selralix.model.ImageModel;
import com.selralix.model.UserInfo;
import com.selralix.model.UserSet;
import com.selralix.model.im.FriendInfo;
import com.selralix.model.im.Member;
import com.selralix.service.CounectServiceHttps;
import com.selralix.service.MyApplicaton;
import com.selralix.service.RequestChatService;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.ErrCode;
import com.selralix.util.ErrCodeIM;
import com.selralix.util.FriendsChange;
import com.selralix.util.JsonParser;
import com.selralix.util.ProgressDialog;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.ToastUtli;
import com.selralix.util.Utility;
import com.selralix.util.UtilityConversion;
import com.selralix.util.UtilityData;
import com.selralix.util.UtilityIM;
import com.selralix.view.HorizontalListView;
import com.selralix.view.MyDialog;
import com.selralix.view.PopMenuOtherPersonalAdd;
import com.selralix.view.ReportOrBlackListWindow;
import com.selralix.view.SelectReportWindow;
import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.protocol.PomeloMessage;
import com.melderex.pomelo.websocket.OnDataHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;

/**
 * The activity is its own TextWatcher: initView stores this in textWatcher, and dialog() attaches
 * it to the dialog's EditText, so the three watcher methods at the end of the class drive both the
 * remaining-length counter and the truncation of typed text.
 */
public class OthersPersonalCenterActivity extends Activity implements View.OnClickListener, android.text.TextWatcher {
    private final String TAG = "OthersPersonalCenterActivity";
    private TextView fansNum;
    private TextView attentionNum;
    private TextView participantTopicsNum;
    private LinearLayout takeintopicLay;
    private TextView addGroupNum;
    private ImageView lastTopicImage;
    private TextView lastTopicContent;
    private ImageView back;
    private ImageView titleRight1;
    private ImageView titleRight2;
    private RelativeLayout bottomReport;
    private ImageView icon;
    private ImageView background;
    private LinearLayout fans, albumLay;
    private LinearLayout attention;
    private ImageView country;
    private TextView tvfrom;
    private TextView from;
    private TextView sendMsg;
    private TextView sex;
    private TextView charm;
    private TextView distance;
    private TextView device;
    private LinearLayout groupLay;
    private ImageView groupIcon;
    private ImageView sendMsgIcon;
    private ImageView lastGroupIcon1;
    private ImageView lastGroupIcon2;
    private ImageView lastGroupIcon3;
    private ImageView lastGroupIcon4;
    private TextView lastGroupName;
    private TextView lastGroupNum;
    private RelativeLayout bottomAttention;
    private RelativeLayout bottomSendmsg;
    private HorizontalListView tagsLay;
    private TextView name;
    private TextView nickName;
    private TextView publishTopicsNum;
    private LinearLayout publishLay;
    private TextView accountNum;
    private TextView ageNum;
    private TextView signContent;
    private TextView emailContent;
    private TextView locationContent;
    private RelativeLayout ageLay, emailLay;

    private UserInfo userInfo;
    private TextWatcher textWatcher;
    private DetailData personalDetailInfo;
    private GridView albumList, equipList;
    private RelativeLayout dimensionLay;
    private LinearLayout equipLay;
    private TextView noPhoto, noEquip;
    private LinearLayout bottomLay;
    private ProgressDialog loading;
    private UserSet userSet;
    private Gson gson = new Gson();
    private MyDialog dialog;
    private DetailData intentData;
    private TextView limit;
    /**
     * Length caps as counted by Utility.getStringLength after blanks are removed. MAX (16) applies
     * while isRemark is true and LE_MSG_MAX (150) otherwise; the counter in onTextChanged, the
     * truncation in afterTextChanged and the initial counter in dialog() all read these values.
     */
    private int MAX = 16, LE_MSG_MAX = 150;
    private boolean isRemark;
    private EditText messageEditText;
    /**
     * Message codes for handler. Each background task posts its result with one of these, and
     * handleMessage switches on it, so a new task needs its own distinct value here and a matching
     * case there.
     */
    private final int HANDLER_KEY_OTHERINFO = 0, HANDLER_KEY_RELATION = 1, HANDLER_ADD_ATTENTION = 3, HANDLER_ADD_BLACKLISTS = 4, HANDLER_KEY_REPORT = 7, HANDLER_KEY_CANCELATEN = 8, HANDLER_KEY_ADDREMARK = 9;
    private Dialog makeSureDialog;
    /**
     * Set by setPersonalInfo and read only there; false until the profile arrives, which matches
     * the album section being hidden in initView.
     */
    private boolean isAlbumPub = false;
    private ImageLoader mImageLoader;

    private SelectReportWindow reportWindow;
    private ReportOrBlackListWindow reportBlackWindow;
    /**
     * isAgePub and isEmailPub come from the profile's pub settings, or are forced true in
     * setPersonalInfo; isMySelf is set in initData when the viewed uid equals the signed-in uid,
     * and then all three sections are shown.
     */
    private boolean isAgePub = false, isEmailPub = false, isMySelf = false;
    private String othersUid;
    private PopMenuOtherPersonalAdd addMenu;
    /**
     * Relation to the viewed user, -1 until known. initData sets 3 for customer service accounts
     * and for users UtilityIM reports as friends; otherwise the follow responses fill it in.
     * setRelationInfo groups 0 and 2 against 1 and 3, and the message gate, album visibility and
     * popup menu also read it.
     */
    private int relationCode = -1;
    private DisplayImageOptions options, options2;
    /**
     * Backing list for the tags adapter; setPersonalInfo appends the profile's tag image entries
     * to it before building TagsAdapter.
     */
    private List<String> tagsData = new ArrayList<String>();
    private ImageView customerIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData: initData calls saveOtherDetail, which shows the
        // loading dialog created in initView, and it attaches a click listener to the icon view
        // found there.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.others_personalcenter);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Closes the progress dialog if a fetch is still running, so the dialog's window does not
        // outlive the activity.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        // Drops the images from both views and nulls the fields; setPersonalInfo checks icon and
        // background for null before loading into them. It then stops the shared ImageLoader and
        // clears its memory cache.
        icon.setImageDrawable(null);
        background.setImageDrawable(null);
        icon = null;
        background = null;
        mImageLoader.stop();
        mImageLoader.clearMemoryCache();
        System.gc();
        super.onDestroy();
    }

    @SuppressLint("CutPasteId")
    private void initView() {
        // The loading dialog is created here with an empty message and is shown by saveOtherDetail
        // and dismissed by the HANDLER_KEY_OTHERINFO case.
        loading = new ProgressDialog(this, "");
        initDisplayOptions();
        initDisplayOptions2();
        textWatcher = this;
        // userSet holds the signed-in user's own latitude, longitude and distance unit, which
        // setPersonalInfo and getDistance use to show how far away the viewed user is.
        userSet = Utility.getMyset();
        mImageLoader = ImageLoader.getInstance();

        tagsLay = (HorizontalListView) findViewById(R.id.tags_lay);
        addGroupNum = (TextView) findViewById(R.id.add_group_num);
        groupLay = (LinearLayout) findViewById(R.id.group_lay);
        groupIcon = (ImageView) findViewById(R.id.group_icon);
        sendMsgIcon = (ImageView) findViewById(R.id.sendmsg_icon);
        lastGroupIcon1 = (ImageView) findViewById(R.id.add_group_icon1);
        lastGroupIcon2 = (ImageView) findViewById(R.id.add_group_icon2);
        lastGroupIcon3 = (ImageView) findViewById(R.id.add_group_icon3);
        lastGroupIcon4 = (ImageView) findViewById(R.id.add_group_icon4);
        lastGroupName = (TextView) findViewById(R.id.group_name);
        lastGroupNum = (TextView) findViewById(R.id.group_num);
        bottomAttention = (RelativeLayout) findViewById(R.id.bottom_attention);
        bottomSendmsg = (RelativeLayout) findViewById(R.id.bottom_sendmsg);
        bottomReport = (RelativeLayout) findViewById(R.id.bottom_report);
        albumLay = (LinearLayout) findViewById(R.id.album_lay);
        equipLay = (LinearLayout) findViewById(R.id.equip_lay);
        ageLay = (RelativeLayout) findViewById(R.id.age_lay);
        emailLay = (RelativeLayout) findViewById(R.id.email_lay);
        dimensionLay = (RelativeLayout) findViewById(R.id.dimension_lay);
        albumList = (GridView) findViewById(R.id.album_gridview);
        equipList = (GridView) findViewById(R.id.equip_gridview);
        back = (ImageView) findViewById(R.id.back);
        titleRight1 = (ImageView) findViewById(R.id.title_right1);
        titleRight2 = (ImageView) findViewById(R.id.title_right2);
        icon = (ImageView) findViewById(R.id.icon);
        background = (ImageView) findViewById(R.id.background);
        country = (ImageView) findViewById(R.id.country);
        from = (TextView) findViewById(R.id.tv_from);
        sendMsg = (TextView) findViewById(R.id.sendmsg);
        fans = (LinearLayout) findViewById(R.id.fans);
        attention = (LinearLayout) findViewById(R.id.attention);
        fansNum = (TextView) findViewById(R.id.fans_num);
        attentionNum = (TextView) findViewById(R.id.attention_num);
        sex = (TextView) findViewById(R.id.sex);
        charm = (TextView) findViewById(R.id.charm);
        distance = (TextView) findViewById(R.id.distance);
        device = (TextView) findViewById(R.id.device);
        name = (TextView) findViewById(R.id.name);
        nickName = (TextView) findViewById(R.id.nickname);
        publishTopicsNum = (TextView) findViewById(R.id.publishtopic_num);
        participantTopicsNum = (TextView) findViewById(R.id.takeintopic_num);
        lastTopicImage = (ImageView) findViewById(R.id.publishtopic_img);
        lastTopicContent = (TextView) findViewById(R.id.publishtopic_content);
        publishLay = (LinearLayout) findViewById(R.id.publish_lay);
        takeintopicLay = (LinearLayout) findViewById(R.id.takeintopic_lay);
        accountNum = (TextView) findViewById(R.id.account_num);
        ageNum = (TextView) findViewById(R.id.age_num);
        signContent = (TextView) findViewById(R.id.sign_content);
        emailContent = (TextView) findViewById(R.id.email_content);
        locationContent = (TextView) findViewById(R.id.location_content);
        bottomLay = (LinearLayout) findViewById(R.id.bottom);
        noPhoto = (TextView) findViewById(R.id.no_photo);
        noEquip = (TextView) findViewById(R.id.no_equip);
        tvfrom = (TextView) findViewById(R.id.tv_from);
        customerIcon = (ImageView) this.findViewById(R.id.customer_icon);

        // Give the background image the initial focus
        background.setFocusable(true);
        background.setFocusableInTouchMode(true);
        background.requestFocus();
        back.setOnClickListener(this);
        titleRight1.setOnClickListener(this);
        titleRight2.setOnClickListener(this);
        // Interactive listeners are attached only if the network is open when the activity is
        // created. Back and the two title buttons above work either way, and nothing attaches
        // these listeners later if the network comes up afterwards.
        if (Utility.isNetworkOpen(getApplicationContext())) {
            bottomAttention.setOnClickListener(this);
            bottomReport.setOnClickListener(this);
            bottomSendmsg.setOnClickListener(this);
            fans.setOnClickListener(this);
            attention.setOnClickListener(this);
            publishLay.setOnClickListener(this);
            groupLay.setOnClickListener(this);
            takeintopicLay.setOnClickListener(this);
            albumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int arg2, long arg3) {
                    // Opening an album entry checks whether the profile is the signed-in user's
                    // own, which needs a non-empty othersUid, a logged-in state and a
                    // case-insensitive uid match. If so it opens MyAlbumActivity; otherwise it
                    // opens OtherAlbumActivity with the fetched profile, which may still be null
                    // if the fetch has not returned.
                    if (!Utility.isStringNull(othersUid)
                            && SharedPreferenceUtil.getInstance()
                            .isLogin(getApplicationContext(),
                                    false)
                            && othersUid.equalsIgnoreCase(userInfo.getUid())) {
                        Intent albumIntent = new Intent(
                                getApplicationContext(),
                                MyAlbumActivity.class);
                        startActivity(albumIntent);
                    } else {
                        Intent intent = new Intent(getApplicationContext(), OtherAlbumActivity.class);
                        intent.putExtra("userinfo", personalDetailInfo);
                        startActivity(intent);
                    }
                }
            });
            equipList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int arg2, long arg3) {
                    // Both branches open EquipInfoActivity. For the user's own profile no extra is
                    // set, and for anyone else the viewed uid goes in the "userinfo" extra.
                    if (!Utility.isStringNull(othersUid)
                            && SharedPreferenceUtil.getInstance()
                            .isLogin(getApplicationContext(),
                                    false)
                            && othersUid.equalsIgnoreCase(userInfo.getUid())) {
                        Intent intent = new Intent(getApplicationContext(), EquipInfoActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getApplicationContext(), EquipInfoActivity.class);
                        intent.putExtra("userinfo", othersUid);
                        startActivity(intent);
                    }
                }
            });
            dimensionLay.setOnClickListener(this);
        }

        // Album, age and email sections start hidden. setPersonalInfo only ever shows the age and
        // email sections, so they stay hidden when the profile marks them private.
        albumLay.setVisibility(View.GONE);
        ageLay.setVisibility(View.GONE);
        emailLay.setVisibility(View.GONE);

    }

    private void initData() {
        // userInfo is loaded first because the rest of initData and every request thread read its
        // uid and session id.
        userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());

        // The "null" extra defaults to true. In that case the uid comes from the "str" string
        // extra; otherwise the caller passed a serialized DetailData under "othercenter", kept as
        // intentData, and its userno is the uid.
        boolean isnull = getIntent().getBooleanExtra("null", true);
        if (isnull) {
            othersUid = getIntent().getStringExtra("str");
            Log.i(TAG, "othersUid:" + othersUid);
        } else {

            intentData = (DetailData) getIntent().getSerializableExtra("othercenter");

            othersUid = intentData.getUserno();
        }
        // The profile fetch starts before the relation is decided. Its handler message can only be
        // processed after onCreate returns on the main thread, so a relationCode of 3 set
        // synchronously below is already in place when setPersonalInfo runs.
        saveOtherDetail(othersUid);
        // Customer service profiles show the customerIcon badge and get no avatar click; for other
        // profiles, tapping the avatar opens it in the picture gallery.
        if (Utility.isCustomerServiceID(UtilityConversion.stringToLong(othersUid))) {
            customerIcon.setVisibility(View.VISIBLE);
        } else {
            icon.setOnClickListener(this);
            customerIcon.setVisibility(View.GONE);
        }

        // Relation is resolved in order: a customer service uid counts as 3 at once; for another
        // user when logged in, a local friend counts as 3, otherwise the follow relation is
        // fetched; a uid equal to the signed-in one marks isMySelf. When not logged in and viewing
        // someone else, relationCode stays -1 and setRelationInfo is not called here.
        if(Utility.isCustomerServiceID(UtilityConversion.stringToLong(othersUid))) {
            relationCode = 3;
            this.setRelationInfo(relationCode);
        } else if (!userInfo.getUid().equals(othersUid)) {
            if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false)) {
                if (UtilityIM.isFriend(userInfo.getUid(), othersUid)) {
                    // 是好友
                    relationCode = 3;
                    this.setRelationInfo(relationCode);
                } else {
                    getRelation(othersUid);
                }
            }
        } else {
            isMySelf = true;
        }

    }

    /**
     * Follows the viewed user with a POST carrying the signed-in uid and session id. The response
     * goes to HANDLER_ADD_ATTENTION, where the new relation code is parsed and applied. When not
     * logged in, nothing happens; onClick already shows a login toast in that case.
     */
    private void addAttention() {
        if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<NameValuePair> params = UrlMakerParameter.getInstance()
                            .feedUserParameter(userInfo.getUid(), userInfo.getSessionid());
                    String jsonStr = CounectServiceHttps
                            .connectServicePost(params, "https://api.fishing.example/v2/my/follow/" + othersUid + "?",
                                    getApplicationContext());
                    sendMessage(jsonStr, HANDLER_ADD_ATTENTION);
                }
            }).start();
        }
    }

    /**
     * Routes every click registered with this in initView and initData. Most navigation cases need
     * personalDetailInfo and do nothing while the profile fetch is still in flight.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon:
                // Wraps the avatar path in a one-item ImageModel list with key "old" and opens
                // PictureGalleryActivity on it.
                if (personalDetailInfo != null) {
                    ArrayList<ImageModel> list = new ArrayList<>();
                    ImageModel model = new ImageModel();
                    model.setKey("old");
                    model.setPath(personalDetailInfo.getAvatar());
                    list.add(model);
                    Intent intent = new Intent(getApplicationContext(), PictureGalleryActivity.class);
                    intent.putExtra("data", list);
                    startActivity(intent);
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.fans:
                if (personalDetailInfo != null) {
                    Intent intent = new Intent(getApplicationContext(), FansActivity.class);
                    intent.putExtra("userno", personalDetailInfo.getUserno());
                    startActivity(intent);
                }
                break;
            case R.id.publish_lay:
                if (personalDetailInfo != null) {
                    Intent intent = new Intent(getApplicationContext(), PublishTopicActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("otherdetail", personalDetailInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.group_lay:
                if (personalDetailInfo != null) {
                    Intent intent = new Intent(getApplicationContext(), GroupsActivity.class);
                    // GroupsActivity receives the viewed user's userno under the "groupid" key.
                    intent.putExtra("groupid", personalDetailInfo.getUserno());
                    startActivity(intent);
                }
                break;
            case R.id.takeintopic_lay:
                if (personalDetailInfo != null) {
                    Intent intent = new Intent(getApplicationContext(), TakeninActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("otherdetail", personalDetailInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.bottom_sendmsg:
                // Unless the signed-in user is a customer service account, messaging needs
                // relationCode 3 or a msgReceive setting that allows it, as decided by
                // getMsgReceive. Otherwise a not-friend toast is shown and break leaves the switch
                // before the login check.
                if(!Utility.isCustomerServiceID(UtilityConversion.stringToLong(userInfo.getUid()))) {
                    if(relationCode != 3 && !getMsgReceive()) {
                        ToastUtli.getInstance().showToast(getString(R.string.target_not_friend), Toast.LENGTH_SHORT);
                        break;
                    }
                }

                // This login check passes true, unlike the silent checks elsewhere that pass
                // false. The chat only opens once the profile is loaded, because FriendInfo is
                // built from its nickname, numeric userno and avatar.
                if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), true)) {
                    Log.i(TAG, "%%%%%%%%%%%%%%%%%%%%");
                    if (personalDetailInfo != null) {
                        FriendInfo friendInfo = new FriendInfo();
                        friendInfo.setNickname(personalDetailInfo.getNickname());
                        friendInfo.setSortName(personalDetailInfo.getNickname());
                        friendInfo.setUserId(UtilityConversion.stringToLong(personalDetailInfo.getUserno()));
                        friendInfo.setPhoto(personalDetailInfo.getAvatar());
                        // For someone who is not relation 3, the nickname and photo are also
                        // registered in UtilityData's member map under the numeric user id before
                        // ChatActivity starts.
                        if(relationCode != 3) {
                            Member member = new Member();
                            member.setNickname(friendInfo.getNickname());
                            member.setPhoto(friendInfo.getPhoto());
                            UtilityData.getInstance().addMemberMap(friendInfo.getUserId(), member);
                        }
                        // ChatActivity gets the FriendInfo under "object" and the marker "person"
                        // under "str".
                        Intent intent = new Intent(this, ChatActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("object", friendInfo);
                        mBundle.putString("str", "person");
                        intent.putExtras(mBundle);
                        startActivity(intent);
                    }
                } else {
                    ToastUtli.getInstance().showToast(getString(R.string.community_login), Toast.LENGTH_SHORT);
                }
                break;
            case R.id.bottom_attention:
                if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), true)) {
                    addAttention();
                } else {
                    ToastUtli.getInstance().showToast(getString(R.string.community_login), Toast.LENGTH_SHORT);
                }
                break;
            case R.id.bottom_report:
                if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), true)) {
                    // The report/blacklist popup is rebuilt on each click and shown at the bottom
                    // centre, using equipLay only as the anchor for its window; its choices go to
                    // reportAndBlackItemClick.
                    reportBlackWindow = new ReportOrBlackListWindow(getApplicationContext(), reportAndBlackItemClick);
                    reportBlackWindow.showAtLocation(equipLay, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    ToastUtli.getInstance().showToast(getString(R.string.community_login), Toast.LENGTH_SHORT);
                }
                break;
            case R.id.attention:
                if (personalDetailInfo != null) {
                    Intent intent = new Intent(getApplicationContext(), FollowsActivity.class);
                    intent.putExtra("userno", personalDetailInfo.getUserno());
                    startActivity(intent);
                }
                break;
            case R.id.dimension_lay:
                if (personalDetailInfo != null) {
                    Intent intent = new Intent(getApplicationContext(), SafeCodeActivity.class);
                    intent.putExtra("id", personalDetailInfo.getUserno());
                    startActivity(intent);
                }
                break;
            case R.id.title_right1:
                // Leaving is delegated to MyApplicaton.exitOther with this activity.
                MyApplicaton.getInstance().exitOther(this);
                break;
            case R.id.title_right2:
                // The popup menu is built with the current relationCode, so its choices match the
                // relation known at the time of the click; choices go to itemClick.
                addMenu = new PopMenuOtherPersonalAdd(this, itemClick, relationCode);
                addMenu.showAsDropDown(titleRight2);
                break;
            default:
                break;
        }
    }

    /**
     * Confirmation dialog for unfollowing, reached from the popup menu. It needs the loaded
     * profile to fill the nickname into the person_sureatten format string. OK calls deleteaten
     * and then closes the dialog; Cancel only closes it.
     */
    private void initDialog() {
        if (personalDetailInfo != null) {
            makeSureDialog = new MyDialog(this, R.style.MyDialog);
            makeSureDialog.setContentView(R.layout.report_dialog);
            TextView text = (TextView) makeSureDialog.findViewById(R.id.text);
            String sInfoFormat = getString(R.string.person_sureatten);
            String sFinalInfo = String.format(sInfoFormat, personalDetailInfo.getNickname());
            text.setText(sFinalInfo + " ?");
            TextView Ok = (TextView) makeSureDialog.findViewById(R.id.ok);
            TextView cancel = (TextView) makeSureDialog.findViewById(R.id.cancel);
            Ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteaten();
                    makeSureDialog.dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    makeSureDialog.dismiss();
                }
            });
            makeSureDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            android.view.WindowManager.LayoutParams params = makeSureDialog.getWindow().getAttributes();
            // The dialog is 90 percent of the screen width, for example (int)(1080 * 0.9) = 972
            // pixels on a 1080-pixel-wide display.
            params.width = (int) (dm.widthPixels * 0.9);
            makeSureDialog.getWindow().setAttributes(params);
            makeSureDialog.show();
        }
    }

    /**
     * Unfollows with a DELETE to the follow endpoint for othersUid. The user info is reloaded from
     * preferences first and passed to the login check; the result goes to HANDLER_KEY_CANCELATEN.
     */
    private void deleteaten() {
        userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
        if (SharedPreferenceUtil.getInstance().isLogin(userInfo, getApplicationContext(), false)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<NameValuePair> params = UrlMakerParameter.getInstance()
                            .feedUserParameter(userInfo.getUid(), userInfo.getSessionid());
                    String jsonStr = CounectServiceHttps.connectserviceDel("https://api.fishing.example/v2/my/follow/" + othersUid,
                            params, OthersPersonalCenterActivity.this);
                    sendMessage(jsonStr, HANDLER_KEY_CANCELATEN);
                }
            }).start();
        }
    }

    /**
     * Saves str as the remark name for the viewed user with a POST built by aliasParameter. The
     * remark text goes back to the handler with the response, since HANDLER_KEY_ADDREMARK needs it
     * to update the local table and the view.
     */
    private void addUserRemark(final String str) {
        userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
        if (SharedPreferenceUtil.getInstance().isLogin(userInfo, getApplicationContext(), false)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<NameValuePair> params = UrlMakerParameter.getInstance().aliasParameter(userInfo, str);
                    String jsonStr = CounectServiceHttps.connectServicePost(params,
                            "https://api.fishing.example/v2/my/alias/" + othersUid, OthersPersonalCenterActivity.this);

                    // The three-argument sendMessage puts the response under "jsonStr" and the
                    // remark text under "jsonStr2".
                    sendMessage(str, jsonStr, HANDLER_KEY_ADDREMARK);
                }
            }).start();
        }
    }

    /**
     * Builds the text-entry dialog around leave_message. The title decides its mode: only the
     * enter_remark string sets isRemark, switches the button text to save and preloads the current
     * alias; the send button calls addUserRemark only in that mode.
     */
    private void dialog(final String title) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        dialog = new MyDialog(OthersPersonalCenterActivity.this, R.style.MyDialog);
        dialog.setContentView(R.layout.leave_message);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        TextView dialogtitle = (TextView) dialog.findViewById(R.id.text);
        TextView dialogsure = (TextView) dialog.findViewById(R.id.send_leaveMessage);
        dialogtitle.setText(title);
        messageEditText = (EditText) dialog.findViewById(R.id.edit);
        limit = (TextView) dialog.findViewById(R.id.limit);
        // The watcher is attached before setText below, so preloading the alias already passes
        // through onTextChanged and afterTextChanged.
        messageEditText.addTextChangedListener(textWatcher);
        // The mode is chosen by comparing the title with the localized enter_remark string, and
        // the send button's click handler compares it again.
        if (title.equals(getString(R.string.enter_remark))) {
            isRemark = true;
            dialogsure.setText(getString(R.string.detail_save));
            if (personalDetailInfo != null && !Utility.isStringNull(personalDetailInfo.getAlias())) {
                if (personalDetailInfo.getAlias().length() > 0) {
                    // The counter shows characters left from MAX. For example, an alias counted as
                    // 10 gives 16 - 10 = 6 in grey; one counted as 16 gives 0, which is not
                    // greater than 0, so it turns red.
                    limit.setText(MAX - Utility.getStringLength(personalDetailInfo.getAlias()) + "");
                    limit.setTextColor(MAX - Utility.getStringLength(personalDetailInfo.getAlias()) > 0 ? 0xFFCFCFCF : 0xffff0000);
                } else {
                    limit.setText(MAX + "");
                }
                messageEditText.setText(personalDetailInfo.getAlias());
                messageEditText.requestFocus();
                if (!Utility.isNull(messageEditText)) {
                    messageEditText.setSelection(personalDetailInfo.getAlias().length());
                } else {
                    messageEditText.setSelection(0);
                }
            } else {
                limit.setText(MAX + "");
            }
        }
        dialog.findViewById(R.id.send_leaveMessage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The text is read and trimmed before the dialog closes; outside remark mode, send
                // only closes the dialog.
                String mesageString = messageEditText.getText().toString().trim();
                dialog.dismiss();
                if (title.equals(getString(R.string.enter_remark))) {
                    addUserRemark(mesageString);
                }
            }
        });
        dialog.findViewById(R.id.cancel_leaveMessage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog is 80 percent of the screen width, for example (int)(1080 * 0.8) = 864
        // pixels.
        params.width = (int) (dm.widthPixels * 0.8);
        dialog.getWindow().setAttributes(params);
        dialog.show();
    }

    /**
     * Reports the viewed user with the type code chosen in reportItemsClick, which can be "1",
     * "2", "3", "0" or "" for an unmatched view. It does nothing until the profile is loaded and
     * the user is logged in; the result goes to HANDLER_KEY_REPORT.
     */
    private void reportUser(final String type) {
        if (personalDetailInfo != null
                && SharedPreferenceUtil.getInstance().isLogin(userInfo, getApplicationContext(), false)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<NameValuePair> params = UrlMakerParameter.getInstance()
                            .reportTopicParameter(userInfo.getUid(), userInfo.getSessionid(), type);
                    String jsonStr = CounectServiceHttps
                            .connectServicePost(params, "https://api.fishing.example/v2/my/reportuser/" + personalDetailInfo.getUserno() + "?",
                                    getApplicationContext());
                    sendMessage(jsonStr, HANDLER_KEY_REPORT);
                }
            }).start();
        }
    }

    /**
     * Fetches the viewed user's profile with a GET and shows the loading dialog until
     * HANDLER_KEY_OTHERINFO dismisses it. The loading dialog is shown even when the user is not
     * logged in.
     */
    private void saveOtherDetail(final String userno) {
        loading.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // params stays null when not logged in, so the request goes out without the
                // signed-in uid and session id.
                String params = null;
                if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false))
                    params = UrlMakerParameter.getInstance().feedAllUserParameter(userInfo.getUid(), userInfo.getSessionid());
                String OtherDetailInfo = CounectServiceHttps.connectserviceGet("https://api.fishing.example/v2/user/v15/" + userno,
                        params, getApplicationContext());
                Log.i(TAG, "OtherDetailInfo ===== " + OtherDetailInfo);

                sendMessage(OtherDetailInfo, HANDLER_KEY_OTHERINFO);
            }
        }).start();
    }

    /**
     * Fetches the follow relation with a GET; HANDLER_KEY_RELATION parses the code with
     * JsonParser.getDeleteFollow and passes it to setRelationInfo. It is called only from initData
     * and only when the viewed user is not a local friend.
     */
    private void getRelation(final String userno) {
        if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<NameValuePair> params = UrlMakerParameter.getInstance().feedUserParameter(userInfo.getUid(), userInfo.getSessionid());

                    String OtherDetailInfo = CounectServiceHttps.connectserviceGet("https://api.fishing.example/v2/my/follow/" + userno,
                            params, getApplicationContext());

                    sendMessage(OtherDetailInfo, HANDLER_KEY_RELATION);
                }
            }).start();
        }
    }

    /**
     * Fills every profile view from the fetched DetailData on the main thread. The privacy flags
     * are settled first, then the images, names, counts, groups and text fields are filled, and
     * last the album and equipment grids. A birthday that fails to parse throws ParseException out
     * of the middle, so the sign, email, location, album and equipment steps after it do not run
     * for that call.
     */
    @SuppressLint("SimpleDateFormat")
    private void setPersonalInfo(DetailData personalDetailInfo) throws ParseException {
        if (isMySelf) {
            isAgePub = true;
            isAlbumPub = true;
            isEmailPub = true;
        } else {
            // In pub, a setting of 0 means the section is public; any other value hides it. A
            // profile without pub settings shows all three sections.
            if (personalDetailInfo.getPub() != null) {
                if (personalDetailInfo.getPub().getIsbirthday() == 0) {
                    isAgePub = true;
                } else {
                    isAgePub = false;
                }
                if (personalDetailInfo.getPub().getIsphoto() == 0) {
                    isAlbumPub = true;
                } else {
                    isAlbumPub = false;
                }
                if (personalDetailInfo.getPub().getIsuserEmail() == 0) {
                    isEmailPub = true;
                } else {
                    isEmailPub = false;
                }
            } else {
                isAgePub = true;
                isAlbumPub = true;
                isEmailPub = true;
            }
        }

        if (isAgePub) {
            ageLay.setVisibility(View.VISIBLE);
        }

        // An album that is not public is still shown when relationCode is 3. relationCode is read
        // as it stands when the profile response is handled.
        if (isAlbumPub) {
            albumLay.setVisibility(View.VISIBLE);
        } else {
            albumLay.setVisibility(View.GONE);
            if (relationCode == 3) {
                albumLay.setVisibility(View.VISIBLE);
            }
        }

        if (isEmailPub) {
            emailLay.setVisibility(View.VISIBLE);
        }
        // Background and avatar both go through DisPlayImageOption.getImageWH with 0 by 0 before
        // loading; only the avatar uses the options from initDisplayOptions.
        if (personalDetailInfo != null && !Utility.isStringNull(personalDetailInfo.getBackimg()) && background != null) {
            String imageUrl = DisPlayImageOption.getInstance().getImageWH(personalDetailInfo.getBackimg(), 0, 0, false);
            mImageLoader.displayImage(imageUrl, background);
        }
        if (personalDetailInfo != null && !Utility.isStringNull(personalDetailInfo.getAvatar()) && icon != null) {
            String imageUrl = DisPlayImageOption.getInstance().getImageWH(personalDetailInfo.getAvatar(), 0, 0, false);
            mImageLoader.displayImage(imageUrl, icon, options);
        }
        if (personalDetailInfo.getAlias() != null) {
            nickName.setText(Utility.replaceBlank(personalDetailInfo.getAlias()));
        }
        if (personalDetailInfo.getNickname() != null) {
            name.setText(Utility.replaceBlank(personalDetailInfo.getNickname()));
        }

        // The flag comes from the SC code when present, as a PNG named after it. Otherwise it
        // comes from the mobile prefix through Utility.backImageUrl. With neither, the flag and
        // the from labels are hidden.
        if (personalDetailInfo != null) {
            if (!Utility.isStringNull(personalDetailInfo.getSC())) {
                country.setVisibility(View.VISIBLE);
                tvfrom.setVisibility(View.VISIBLE);
                from.setVisibility(View.VISIBLE);
                mImageLoader.displayImage("http://pic.fishing.example/group1/flag/" + personalDetailInfo.getSC() + ".png", country);
            } else {
                if (!Utility.isStringNull(personalDetailInfo.getMobilePrefix())) {
                    country.setVisibility(View.VISIBLE);
                    tvfrom.setVisibility(View.VISIBLE);
                    from.setVisibility(View.VISIBLE);
                    String imageUrl = Utility.backImageUrl(personalDetailInfo.getMobilePrefix());
                    mImageLoader.displayImage(imageUrl, country);
                    Log.i(TAG, "imageUrl   :" + imageUrl);
                } else {
                    country.setVisibility(View.GONE);
                    tvfrom.setVisibility(View.GONE);
                    from.setVisibility(View.GONE);
                }
            }
        }

        // Gender 1 and 2 pick the male and female drawables; any other value, including 0, falls
        // through to the third drawable.
        if (personalDetailInfo.getGender() == 1)
            sex.setBackgroundResource(R.drawable.community_release_male);
        else if (personalDetailInfo.getGender() == 2)
            sex.setBackgroundResource(R.drawable.community_release_female);
        else
            sex.setBackgroundResource(R.drawable.community_gay);
        charm.setText(personalDetailInfo.getGlamour() + "");
        // position holds longitude at index 0 and latitude at index 1. A missing position hides
        // the distance view.
        if (personalDetailInfo.getPosition() != null) {
            double[] location = personalDetailInfo.getPosition();
            double mylatitude = 0, mylongitude = 0, portlatitude = 0,
                    portlongitude = 0;
            mylatitude = userSet.getLatitude();
            mylongitude = userSet.getLongitude();
            portlatitude = location[1];
            portlongitude = location[0];
            Log.i(TAG, "mylatitude:" + mylatitude + "mylongitude:" + mylongitude
                    + "portlatitude:" + portlatitude + "portlongitude:"
                    + portlongitude);
            // A zero in any of the four coordinates is taken as unknown, so no distance text is
            // set and the view keeps its layout text. Otherwise Utility.GetDistance gives the
            // value that getDistance formats.
            if (mylatitude != 0d && mylongitude != 0d && portlatitude != 0d
                    && portlongitude != 0d) {
                double dis = Utility.GetDistance(mylatitude, mylongitude,
                        portlatitude, portlongitude);
                distance.setText(getDistance(dis));
            }
        } else {
            distance.setVisibility(View.GONE);
        }
        if (personalDetailInfo.getDevice() != null) {
            device.setText(personalDetailInfo.getDevice());
        } else {
            device.setVisibility(View.GONE);
        }
        attentionNum.setText(personalDetailInfo.getFollows() + "");
        fansNum.setText(personalDetailInfo.getFans() + "");

        // Each tag image entry is copied into tagsData, and a new TagsAdapter in "other" mode is
        // set on the horizontal list; no tags hides the list.
        if (personalDetailInfo.getTagImgs() != null && personalDetailInfo.getTagImgs().length > 0) {
            tagsLay.setVisibility(View.VISIBLE);
            for (int i = 0; i < personalDetailInfo.getTagImgs().length; i++) {

                tagsData.add(personalDetailInfo.getTagImgs()[i]);
            }
            TagsAdapter tagAdapter = new TagsAdapter(getApplicationContext(), tagsData, "other");
            tagsLay.setAdapter(tagAdapter);
        } else {
            tagsLay.setVisibility(View.GONE);
        }
        publishTopicsNum.setText(personalDetailInfo.getTopicCounts());
        participantTopicsNum.setText(personalDetailInfo.getJoinCount());
        // The latest topic shows its first image, requested at 100 by 100, and its content in
        // curly quotes; each part is skipped when it is missing or empty.
        if (personalDetailInfo.getLastTopic() != null) {
            if (personalDetailInfo.getLastTopic().getImages() != null && personalDetailInfo.getLastTopic().getImages().length > 0) {
                if (personalDetailInfo.getLastTopic().getImages()[0] != null) {
                    String imageUrl = DisPlayImageOption.getInstance().getImageWH(personalDetailInfo.getLastTopic().getImages()[0], 100, 100, false);
                    mImageLoader.displayImage(imageUrl, lastTopicImage);
                    lastTopicImage.setVisibility(View.VISIBLE);
                }
            }
            if (!Utility.isStringNull(personalDetailInfo.getLastTopic().getContent())) {
                lastTopicContent.setText("“" + personalDetailInfo.getLastTopic().getContent() + "”");
            }
        }
        // Only the first group in the list is shown: its name, member count and up to four photos.
        // The four icon views are made visible as soon as the list is non-empty, even if the group
        // has fewer photos.
        if (personalDetailInfo.getGroups() != null) {
            addGroupNum.setText(personalDetailInfo.getGroups().getCounts());

            List<Group> group = personalDetailInfo.getGroups().getGroup();
            if (group != null && group.size() > 0) {
                lastGroupIcon1.setVisibility(View.VISIBLE);
                lastGroupIcon2.setVisibility(View.VISIBLE);
                lastGroupIcon3.setVisibility(View.VISIBLE);
                lastGroupIcon4.setVisibility(View.VISIBLE);
                groupIcon.setVisibility(View.VISIBLE);
                lastGroupName.setText(group.get(0).getGroupName());
                lastGroupNum.setText(group.get(0).getCurrentMumber() + "");
                String[] icons = group.get(0).getPhoto();
                if (icons != null && icons.length > 0) {
                    // Indexes 0 to 3 fill the four icon slots at 50 by 50; further photos reach
                    // the default branch and are ignored. For example, a group with 6 photos fills
                    // all four slots and drops the last two.
                    for (int i = 0; i < icons.length; i++) {
                        switch (i) {
                            case 0:
                                String imageUrl1 = DisPlayImageOption.getInstance().getImageWH(icons[0], 50, 50, false);
                                mImageLoader.displayImage(imageUrl1, lastGroupIcon1, options2);
                                break;
                            case 1:
                                String imageUrl2 = DisPlayImageOption.getInstance().getImageWH(icons[1], 50, 50, false);
                                mImageLoader.displayImage(imageUrl2, lastGroupIcon2, options2);
                                break;
                            case 2:
                                String imageUrl3 = DisPlayImageOption.getInstance().getImageWH(icons[2], 50, 50, false);
                                mImageLoader.displayImage(imageUrl3, lastGroupIcon3, options2);
                                break;
                            case 3:
                                String imageUrl4 = DisPlayImageOption.getInstance().getImageWH(icons[3], 50, 50, false);
                                mImageLoader.displayImage(imageUrl4, lastGroupIcon4, options2);
                                break;
                            default:
                                break;
                        }
                    }
                }

            }
        }
        if (!Utility.isStringNull(personalDetailInfo.getUserno()))
            accountNum.setText(personalDetailInfo.getUnino());
        // The birthday must be in yyyy-MM-dd form, for example "1990-05-20", which is parsed to a
        // Date and turned into an age by Utility.getAgeByBirthday.
        if (!Utility.isStringNull(personalDetailInfo.getBirthday())) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = sdf.parse(personalDetailInfo.getBirthday());
            ageNum.setText(Utility.getAgeByBirthday(date) + "");
        }
        if (!Utility.isStringNull(personalDetailInfo.getSign())) {
            signContent.setText(personalDetailInfo.getSign());
        }
        if (!Utility.isStringNull(personalDetailInfo.getUserEmail())) {
            emailContent.setText(personalDetailInfo.getUserEmail());
        }
        if (!Utility.isStringNull(personalDetailInfo.getLocation())) {
            locationContent.setText(personalDetailInfo.getLocation());
        }
        // The album grid appears only with at least one photo; otherwise the no-photo text shows
        // instead. The adapter shares this activity's ImageLoader.
        if (personalDetailInfo.getPhotos() != null && personalDetailInfo.getPhotos().size() > 0) {
            albumList.setVisibility(View.VISIBLE);
            noPhoto.setVisibility(View.GONE);
            OthersPersonalAlbumAdapter albumAdapter = new OthersPersonalAlbumAdapter(
                    getApplicationContext(), personalDetailInfo.getPhotos(), mImageLoader);
            albumList.setAdapter(albumAdapter);
        } else {
            albumList.setVisibility(View.GONE);
            noPhoto.setVisibility(View.VISIBLE);
        }
        // Equipment categories are collected in a fixed order: accessories, apparel, line, lures,
        // reels, rods. Each contributes one image per item that has images, and an empty result
        // shows the no-equipment text.
        if (personalDetailInfo.getEquips() != null) {
            List<String> equipInfo = new ArrayList<String>();
            if (personalDetailInfo.getEquips().getAccessories() != null) {
                getEquipImg(personalDetailInfo.getEquips().getAccessories(), equipInfo);
            }
            if (personalDetailInfo.getEquips().getApparel() != null) {
                getEquipImg(personalDetailInfo.getEquips().getApparel(), equipInfo);
            }
            if (personalDetailInfo.getEquips().getLine() != null) {
                getEquipImg(personalDetailInfo.getEquips().getLine(), equipInfo);
            }
            if (personalDetailInfo.getEquips().getLures() != null) {
                getEquipImg(personalDetailInfo.getEquips().getLures(), equipInfo);
            }
            if (personalDetailInfo.getEquips().getReels() != null) {
                getEquipImg(personalDetailInfo.getEquips().getReels(), equipInfo);
            }
            if (personalDetailInfo.getEquips().getRods() != null) {
                getEquipImg(personalDetailInfo.getEquips().getRods(), equipInfo);
            }
            if (equipInfo.size() > 0) {
                equipList.setVisibility(View.VISIBLE);
                noEquip.setVisibility(View.GONE);
                OthersPersonalEquipAdapter equipAdapter = new OthersPersonalEquipAdapter(
                        getApplicationContext(), equipInfo, mImageLoader);
                equipList.setAdapter(equipAdapter);
            } else {
                equipList.setVisibility(View.GONE);
                noEquip.setVisibility(View.VISIBLE);
            }
        } else {
            equipList.setVisibility(View.GONE);
            noEquip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds the first image id of each item to equipInfo and skips items with a null or empty image
     * id array. For example, items with ids [a, b], [] and [c] add a and c.
     */
    private void getEquipImg(List<Equip> equipList, List<String> equipInfo) {
        for (int i = 0; i < equipList.size(); i++) {
            String[] imgIds = equipList.get(i).getImageIds();
            if (imgIds != null && imgIds.length > 0) {
                equipInfo.add(imgIds[0]);
            }
        }
    }

    /**
     * Applies a relation code to the bottom bar and title buttons. The send-message style reads
     * the relationCode field, not code; callers set the field to code before calling. It also
     * shows bottomLay, which is the only place in this class that does so.
     */
    private void setRelationInfo(int code) {
        Log.i(TAG, "code:" + code + "relationCode:" + relationCode + " \t getMsgReceive():" + getMsgReceive());
        // The send-message button looks active when the user is relation 3 or accepts messages per
        // getMsgReceive, and greyed out otherwise, matching the gate in onClick.
        if(relationCode == 3 || getMsgReceive()) {
            sendMsgIcon.setImageResource(R.drawable.bottom_sendmsg);
            sendMsg.setTextColor(getResources().getColor(R.color.ohter_bgs));
        } else {
            sendMsgIcon.setImageResource(R.drawable.bottom_sendmsg_2);
            sendMsg.setTextColor(getResources().getColor(R.color.huise));
        }
        bottomLay.setVisibility(View.VISIBLE);
        // Codes 0 and 2 show follow, report and the first title button. Codes 1 and 3 hide them,
        // show the popup-menu button and set the send text. Any other code, such as -1, changes
        // only the send style and bottomLay.
        if (code == 0 || code == 2) {
            bottomAttention.setVisibility(View.VISIBLE);
            bottomReport.setVisibility(View.VISIBLE);
            titleRight1.setVisibility(View.VISIBLE);
            titleRight2.setVisibility(View.GONE);
        } else if (code == 1 || code == 3) {
            bottomAttention.setVisibility(View.GONE);
            bottomReport.setVisibility(View.GONE);
            titleRight1.setVisibility(View.GONE);
            titleRight2.setVisibility(View.VISIBLE);
            sendMsg.setText(getString(R.string.send_msg));
        }

        // 客服
        if(Utility.isCustomerServiceID(UtilityConversion.stringToLong(othersUid)) || Utility.isCustomerServiceID(UtilityConversion.stringToLong(userInfo.getUid()))) {
            // When either side is a customer service account, this overrides the code-based
            // layout: the first title button replaces the menu, messaging looks active and the
            // follow button is hidden.
            titleRight1.setVisibility(View.VISIBLE);
            titleRight2.setVisibility(View.GONE);
            sendMsgIcon.setImageResource(R.drawable.bottom_sendmsg);
            sendMsg.setTextColor(getResources().getColor(R.color.ohter_bgs));
            bottomAttention.setVisibility(View.GONE);
        }
    }

    /**
     * Formats a distance that Utility.GetDistance returned. A userSet distance setting of 0 keeps
     * the full double with the km suffix; any other setting converts with 0.621 per kilometre and
     * truncates to an int. For example, 10.0 gives "10.0" plus km, or (int)(6.21) = 6 plus mile.
     */
    private String getDistance(double kilometer) {
        String ret;
        if (userSet.getDistance() == 0) {
            String s = String.valueOf(kilometer);
            ret = new StringBuilder(s)
                    .append(getResources().getString(R.string.km)).toString();
        } else {
            int a = (int) (0.621 * kilometer);
            String s = String.valueOf(a);
            ret = new StringBuilder(s)
                    .append(getResources().getString(R.string.mile)).toString();
        }
        return ret;
    }

    /**
     * Handles the bottom report button's popup. The popup is dismissed first; the report choice
     * opens the report-type window, and the blacklist choice calls addBlacklists directly with no
     * further login check.
     */
    android.view.View.OnClickListener reportAndBlackItemClick = new android.view.View.OnClickListener() {

        @Override
        public void onClick(View v) {
            reportBlackWindow.dismiss();
            switch (v.getId()) {
                case R.id.pop_report:
                    reportWindow = new SelectReportWindow(OthersPersonalCenterActivity.this, reportItemsClick);
                    reportWindow.showAtLocation(locationContent,
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;
                case R.id.pop_blacklist:
                    addBlacklists();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Maps the chosen report reason to its type code: advertisement "1", cheat "2", pornographic
     * "3", other "0". A view matching none of them leaves type as "" and still calls reportUser.
     */
    android.view.View.OnClickListener reportItemsClick = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View v) {
            reportWindow.dismiss();

            String type = "";
            switch (v.getId()) {
                case R.id.advertisement:
                    type = "1";
                    break;
                case R.id.cheat:
                    type = "2";
                    break;
                case R.id.pornographic:
                    type = "3";
                    break;
                case R.id.pop_else:
                    type = "0";
                    break;

                default:
                    break;
            }
            reportUser(type);
        }
    };

    /**
     * Blacklists the viewed user through RequestChatService rather than HTTP, and needs the loaded
     * profile for the nickname. The callback forwards the response body JSON through sendMessage,
     * so the toast runs on the handler. JSON and chat-service exceptions are only logged, and no
     * message reaches the handler in that case.
     */
    private void addBlacklists() {
        if (personalDetailInfo == null) {
            return;
        }
        OnDataHandler onDataHandler = new OnDataHandler() {
            @Override
            public void onData(PomeloMessage.Message arg0) {
                Log.i(TAG, "添加黑名单：" + arg0.getBodyJson());
                sendMessage(arg0.getBodyJson().toString(), HANDLER_ADD_BLACKLISTS);
            }
        };
        try {
            RequestChatService.getInstance().addBlacklists(othersUid, personalDetailInfo.getNickname(), 0, onDataHandler);
        } catch (JSONException e) {
            Log.i(TAG, "添加黑名单:异常");
            e.printStackTrace();
        } catch (PomeloException e) {
            Log.i(TAG, "添加黑名单:异常");
            e.printStackTrace();
        }
    }

    /**
     * Handles the title-bar popup menu, which is dismissed first. Report and blacklist check login
     * with a toast on failure, unfollow opens the confirmation dialog, and edit remark opens the
     * text dialog in remark mode.
     */
    android.view.View.OnClickListener itemClick = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View v) {
            addMenu.dismiss();
            switch (v.getId()) {
                case R.id.report:
                    if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), true)) {
                        reportWindow = new SelectReportWindow(OthersPersonalCenterActivity.this, reportItemsClick);
                        reportWindow.showAtLocation(locationContent,
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    } else {
                        ToastUtli.getInstance().showToast(getString(R.string.community_login), Toast.LENGTH_SHORT);
                    }
                    break;
                case R.id.back:
                    MyApplicaton.getInstance().exitOther(OthersPersonalCenterActivity.this);
                    break;
                case R.id.cancel_attention:  //取关
                    initDialog();
                    break;
                case R.id.edit_remark: // 备注名
                    dialog(getString(R.string.enter_remark));
                    break;
                case R.id.add_blacklist: // 黑名单
                    if(SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), true)) {
                        addBlacklists();
                    } else {
                        ToastUtli.getInstance().showToast(getString(R.string.community_login), Toast.LENGTH_SHORT);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The loading dialog is dismissed whether or not the fetch succeeded. A response
                // that is not a network error is parsed with Gson into personalDetailInfo, which
                // the click handlers then use.
                case HANDLER_KEY_OTHERINFO:
                    loading.dismiss();
                    String othersinfoJsonStr = msg.getData().getString("jsonStr");
                    if (!ErrCode.isNetWorkError(othersinfoJsonStr)) {
                        personalDetailInfo = gson.fromJson(othersinfoJsonStr, DetailData.class);
                        if (personalDetailInfo != null) {
                            try {
                                setPersonalInfo(personalDetailInfo);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case HANDLER_KEY_RELATION:
                    String jsonStrs = msg.getData().getString("jsonStr");
                    if (!ErrCode.isNetWorkError(jsonStrs)) {
                        // The relation response is decoded by JsonParser.getDeleteFollow and
                        // stored before setRelationInfo runs, since that method reads the field.
                        int code = JsonParser.getDeleteFollow(jsonStrs);
                        relationCode = code;
                        setRelationInfo(code);
                    }
                    break;
                case HANDLER_ADD_ATTENTION:
                    String jsonStr=msg.getData().getString("jsonStr");
                    Log.i(TAG, "添加关注："+jsonStr);
                    if(!ErrCode.isNetWorkError(jsonStr)){
                        // getCode2 returning 100007 shows the limit_fan_data toast and leaves the
                        // relation unchanged. Any other result is decoded with getFollowNum as the
                        // new relation, applied to the layout, passed to FriendsChange and
                        // announced with the updatebroadsidemenu broadcast.
                        if(JsonParser.getCode2(jsonStr) == 100007) {
                            ToastUtli.getInstance().showToast(getString(R.string.limit_fan_data), Toast.LENGTH_SHORT);
                        } else {
                            relationCode = JsonParser.getFollowNum(jsonStr);
                            setRelationInfo(relationCode);
                            FriendsChange.friendsChange(othersUid, relationCode);
                            Intent mIntent = new Intent("com.selralix.action.updatebroadsidemenu");
                            sendBroadcast(mIntent);
                        }
                    }
                    break;
                case HANDLER_ADD_BLACKLISTS: // 加入黑名单回调
                    // Unlike the other cases, this one does not check for a network error. Code
                    // 200 shows success, 3017 shows the already-blacklisted toast, and any other
                    // code is turned into a message by ErrCodeIM and shown as a top toast.
                    String jsonStr2 = msg.getData().getString("jsonStr");
                    int code = JsonParser.getCode2(jsonStr2);
                    if(code == 200) {
                        ToastUtli.getInstance().showToast(R.string.add_blacklist_succeed, Toast.LENGTH_SHORT);
                    } else if(code == 3017) {
                        ToastUtli.getInstance().showToast(R.string.user_already_black, Toast.LENGTH_SHORT);
                    } else
                        ToastUtli.getInstance().showTopToast(ErrCodeIM.getErrorString(code), Toast.LENGTH_SHORT);
                    break;
                case HANDLER_KEY_REPORT:
                    String reportJson = msg.getData().getString("jsonStr");
                    if (!ErrCode.isNetWorkError(reportJson)) {
                        // A report code of 0 shows the reported toast and 100005 shows the
                        // already-reported toast; other codes show nothing.
                        int reportCode = JsonParser.getCode2(reportJson);
                        if (reportCode == 0) {
                            ToastUtli.getInstance().showToast(getResources().getString(R.string.topic_report), Toast.LENGTH_SHORT);
                        } else if (reportCode == 100005) {
                            ToastUtli.getInstance().showToast(getResources().getString(R.string.topic_alreadyreport), Toast.LENGTH_SHORT);
                        }
                    }
                    break;
                case HANDLER_KEY_CANCELATEN:
                    String cancelJson = msg.getData().getString("jsonStr");
                    if (!ErrCode.isNetWorkError(cancelJson)) {
                        // Unfollowing goes through the same steps as following: the new relation
                        // is decoded with getFollowNum, applied, passed to FriendsChange and
                        // broadcast. A toast is then shown, even though the relation comes from
                        // the response.
                        relationCode = JsonParser.getFollowNum(cancelJson);
                        setRelationInfo(relationCode);
                        FriendsChange.friendsChange(othersUid, relationCode);
                        Intent mIntent = new Intent("com.selralix.action.updatebroadsidemenu");
                        sendBroadcast(mIntent);
                        ToastUtli.getInstance().showToast(getResources().getString(R.string.atten_succeed), Toast.LENGTH_SHORT);

                    }
                    break;
                case HANDLER_KEY_ADDREMARK:
                    String remarkJson = msg.getData().getString("jsonStr");
                    String str = msg.getData().getString("jsonStr2");
                    if (!ErrCode.isNetWorkError(remarkJson)) {
                        // On code 0 the remark is saved to the local friend table for this pair of
                        // uids, broadcast as "update.remarkname" with othersUid and remarkName,
                        // written into the cached profile so the next dialog preloads it, and
                        // shown in the nickname view.
                        int remarkCode = JsonParser.getCode2(remarkJson);
                        if (remarkCode == 0) {
                            Log.i(TAG, "othersUid = " + othersUid);
                            Log.i(TAG, "remarkName = " + str);
                            Log.i(TAG, "myUserId = " + userInfo.getUid());
                            TableHandle.updateFriendName(othersUid, str, userInfo.getUid());
                            Intent intent = new Intent("update.remarkname");
                            intent.putExtra("othersUid", othersUid);
                            intent.putExtra("remarkName", str);
                            sendBroadcast(intent);
                            if (personalDetailInfo != null) {
                                personalDetailInfo.setAlias(str);
                            }
                            nickName.setText(str);
                            ToastUtli.getInstance().showToast(getResources().getString(R.string.remark_succeed), Toast.LENGTH_SHORT);
                        }
                    }
                    break;
            }
        }

    };

    /**
     * Passes a worker thread's result to handler: the string goes in a Bundle under "jsonStr" and
     * msg.what carries the handler key, so handleMessage can pick the case.
     */
    private void sendMessage(String message, int handlerKey) {
        handler.obtainMessage();
        Message msg = handler.obtainMessage();
        msg.what = handlerKey;
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", message);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Same as the two-argument version, plus str under "jsonStr2"; only addUserRemark uses it, to
     * return the remark text with the response.
     */
    private void sendMessage(String str, String message, int handlerKey) {
        handler.obtainMessage();
        Message msg = handler.obtainMessage();
        msg.what = handlerKey;
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", message);
        bundle.putString("jsonStr2", str);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    private void initDisplayOptions() {
        // Avatar display options, from DisPlayImageOption.initImageLoaderDisplay1 with 360.
        options = DisPlayImageOption.getInstance().initImageLoaderDisplay1(360);
    }

    /**
     * Enforces the cap after each edit. The text is stripped of blanks by replaceBlank2 and
     * measured; if it is over the limit, it is replaced by the blank-stripped text cut to the
     * limit, with the cursor at the end. That setText fires the watcher again, but the new text is
     * within the limit, so the second pass changes nothing. For example, a remark counted as 20
     * gives 16 - 20 = -4, so it is cut to 16.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String temp = Utility.replaceBlank2(s.toString());
        int leng = Utility.getStringLength(temp);
        if (isRemark) {
            int remain = MAX - leng;
            if (remain < 0) {
                messageEditText.setText(Utility.cutString(temp, MAX));
                messageEditText.setSelection(messageEditText.getText().toString().length());
            }
        } else {
            int remain = LE_MSG_MAX - leng;
            if (remain < 0) {
                messageEditText.setText(Utility.cutString(temp, LE_MSG_MAX));
                messageEditText.setSelection(messageEditText.getText().toString().length());
            }
        }
    }

    /**
     * Refreshes the counter from the text as it was before the change, using the same
     * blank-stripping as the other two callbacks.
     */
    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
        String temp = Utility.replaceBlank2(arg0.toString());
        onTextChanged(temp, 0, temp.length(), 0);
    }

    /**
     * Updates the remaining-length counter: the cap for the current mode minus the blank-stripped
     * length. It turns red at 0 or below; for example, 150 - 151 = -1 outside remark mode shows -1
     * in red until afterTextChanged truncates.
     */
    @Override
    public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

        String temp = Utility.replaceBlank2(s.toString());
        int leng = Utility.getStringLength(temp);
        if (isRemark) {
            int remain = MAX - leng;
            limit.setText(String.valueOf(remain));
            limit.setTextColor(remain <= 0 ? 0xffff0000 : 0xFFCFCFCF);
        } else {
            int remain = LE_MSG_MAX - leng;
            limit.setText(String.valueOf(remain));
            limit.setTextColor(remain <= 0 ? 0xffff0000 : 0xFFCFCFCF);
        }
    }

    private void initDisplayOptions2() {
        // Display options for the group photos, from DisPlayImageOption.initImageLoaderDisplay
        // with 5.
        options2 = DisPlayImageOption.getInstance().initImageLoaderDisplay(5);
    }

    /**
     * Tells whether the viewed user accepts messages: a msgReceive of 0 means yes and anything
     * else means no. The fetched profile takes priority over the intent's DetailData. With
     * neither, for example when opened with only a uid and before the fetch returns, it answers
     * true.
     */
    private boolean getMsgReceive() {
        boolean ret = true;
        if(null != personalDetailInfo) {
            if(personalDetailInfo.getMsgReceive() == 0) {
                ret = true;
            } else {
                ret = false;
            }
        } else if(null != intentData) {
            if(intentData.getMsgReceive() == 0) {
                ret = true;
            } else {
                ret = false;
            }
        }
        return ret;
    }
}
