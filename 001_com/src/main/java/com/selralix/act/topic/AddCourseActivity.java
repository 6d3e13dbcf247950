/*
 * Lets the user create or edit a "course": a title, a 16:10 cover image, an optional location, and
 * a list of dated nodes that each hold text or image items. The draft lives in static fields of
 * OptionsData (setCache, clearCache, checkCache), so it outlives this activity and is restored at
 * start, through a dialog or directly when the activity is relaunched with "flag" true after a
 * failed publish. Publishing runs as a chain: the finish click validates and sets
 * CommunityFragment.isPublish, saveCover uploads the cover on a thread, saveIcon uploads each new
 * node image, and the HANDLER_KEY_SEND message builds the CourseModel JSON and posts it through
 * addCourse. Every failure along the chain clears isPublish and sends the "updateend" broadcast.
 * The list adapter calls back into the same handler with message codes 1000 to 1007 to add text,
 * pick images, delete entries and change dates.
 */
package com.selralix.act.topic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.IndicatorFragmentActivity;
import com.selralix.R;
import com.selralix.SelectPhotosCatalogActivity;
import com.selralix.adapter.AddCourseListviewAdapter;
import com.selralix.model.CourseModel;
import com.selralix.model.DialogModel;
import com.selralix.model.ImageModel;
import com.selralix.model.ImgInfoBean;
import com.selralix.model.Location;
import com.selralix.model.NearAddressBean;
import com.selralix.model.OptionsData;
import com.selralix.model.PublishStr;
import com.selralix.model.TopicParamsInfo;
import com.selralix.model.UserInfo;
import com.selralix.service.CounectService;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.CameraBitmapUtils;
import com.selralix.util.CameraUtil;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.ErrCode;
import com.selralix.util.FileCompressAndUpload;
import com.selralix.util.Global;
import com.selralix.util.JsonParser;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;
import com.selralix.util.MapViewUtil;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.SendNotificationUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityConversion;
import com.selralix.view.gridview.YMComparator;
import com.selralix.view.window.SelectDatePopupWindow;
import com.selralix.view.window.UpdateDialog;
import com.selralix.wheel.WheelMain;
import com.prinenor.fragment.CommunityFragment;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONObject;

@EActivity(R.layout.course_add)
public class AddCourseActivity extends Activity {
    private String tag = AddCourseActivity.class.getSimpleName();
    /**
     * title
     **/
    @ViewById
    TextView title;
    @ViewById
    ImageView back, finishIv, previewIv;
    @ViewById
    LinearLayout titleRightGrp;

    /**
     * 封面
     **/
    @ViewById
    LinearLayout coverLay;
    @ViewById
    FrameLayout addcourseCoverGrp;
    @ViewById
    ImageView addcourseCoverIv;
    /**
     * Local file URI of the cropped cover, set when a crop starts or when showCover loads a local
     * file. At publish time a non-empty path here marks the cover as "new" so it gets uploaded;
     * otherwise converPath is sent as an "old" URL.
     */
    private Uri imageUri;
    /**
     * Path or URL of the cover now shown. validate refuses to publish while it is empty, and
     * setCache copies it into OptionsData.conver.
     */
    private String converPath;
    private String bgImageUrl;
    /**
     * Cover URL produced by getImgUrl on the saveCover thread. The handler reads it later as the
     * model's cover.
     */
    private String coverUrl;
    /**
     * imageUri and converPath as they were before the last crop began, so a cancelled crop
     * (REQUESTCODE_BG without RESULT_OK) puts the earlier cover back.
     */
    private Uri prevImageUri;
    private String prevConverPath;
    private ImageLoader mImageLoader;
    /**
     * Cover size in pixels: the screen width, and height = (width / 16) * 10 using integer
     * division. For example, 1080 gives 1080 / 16 = 67, then 670, not 675.
     */
    int coverW, coverH;

    /**
     * 位置
     **/
    @ViewById
    LinearLayout addcourseAddressGrp;
    @ViewById
    TextView addcourseAddressTv;
    private MapViewUtil mapViewUtil;
    /**
     * Address text from the reverse-geocode thread in postLoction. It is read on the main thread
     * when HANDLER_UPDATE_LOC arrives.
     */
    private String locString;
    /**
     * Chooses which geocode endpoint postLoction calls.
     */
    private boolean isChina;
    private String language;
    private final int HANDLER_UPDATE_LOC = 7;


    @ViewById
    EditText addcourseTitleEt;
    @ViewById
    LinearLayout addcourseDateGrp;
    @ViewById
    ListView addcourseLv;
    private AddCourseListviewAdapter adapter;
    private SelectDatePopupWindow dateWindow;
    /**
     * Image paths already added to nodes. It is handed to the picker (message 1003), new paths are
     * added only if absent, and message 1002 removes a deleted one.
     */
    private ArrayList<String> contentList = new ArrayList<>();


    private UpdateDialog exitDialog;
    /**
     * Existing topic passed in the "topic" extra. Non-null means edit mode: initData loads from
     * it, and the back button skips draft caching.
     */
    private PublishStr strEdit;
    private UserInfo userInfo;
    /**
     * Dated nodes shown by the list. Loaded lists replace this field by reference rather than by
     * copying, so it can be the same object as OptionsData.timeNodes.
     */
    private List<CourseModel.TimeNodes> timeNodes = new ArrayList<>();
    public final int REQUESTCODE_BG = 5;
    private final int HANDLER_KEY_FAIL = 15;
    private final int HANDLER_KEY_SEND = 2;
    private final int Notification_ID_BASE = 1;
    private TopicParamsInfo paramsInfo = new TopicParamsInfo();
    private ProgressDialog loading;
    private Location myLocation = new Location();
    /**
     * True when strEdit was supplied.
     */
    boolean isEdit;
    /**
     * Starts true. saveIcon sets it false when an image upload returns nothing or "no sdcard", and
     * the final message is then a failure.
     */
    private boolean isall = true;
    /**
     * Date of the node that the next text (1005) or image (1006) result goes to. It is set by
     * handler messages 1000 and 1003.
     */
    private String selDate;
    /**
     * Node whose date is being changed. It is set by message 1006, and editTimeOkOnClick matches
     * it by date.
     */
    private CourseModel.TimeNodes curNode;
    /**
     * Node item last sent by the adapter for deleting (1002) or editing text (1007). Result 1009
     * finds it by reference equality.
     */
    private CourseModel.TimeNodes.NodeItems item;

    /**
     * Becomes true once the user opens the map picker, or keeps a location from it. While it is
     * true, GPS fixes and geocoded addresses no longer overwrite myLocation.
     */
    private boolean isShowLoc = false;

    /**
     * Debounce times for the publish click: t1 is this click and t2 is the last accepted one. With
     * t2 = 10000 and a click at 11500, the gap is 1500 ms, under 2000, so the click is ignored.
     */
    long t1, t2;

    @AfterViews
    void init() {
        // Runs after the views are injected. It registers the picker broadcast and starts location
        // updates, which report back through the handler, before initData fills the form.
        title.setText(StringUtil.getString(R.string.add_course));
        titleRightGrp.setVisibility(View.VISIBLE);
        previewIv.setVisibility(View.VISIBLE);
        previewIv.setImageResource(R.drawable.icon_preview_selector);
        isChina = SystemTool.isChinaSIM(this);
        language = Utility.getGoogleLocLanguage();
        loading = new ProgressDialog(this, "");
        userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
        registerBoradcastReceiver();
        mapViewUtil = new MapViewUtil(getApplicationContext(), handler, null);
        mapViewUtil.startLoc();
        mImageLoader = ImageLoader.getInstance();
        strEdit = (PublishStr) getIntent().getSerializableExtra("topic");
        initData();
        coverW = DensityUtils.getScreenW(getApplicationContext());
        // Keeps the cover box at 16:10 of the screen width, matching the 16:10 crop aspect in
        // startPhotoZoomBg.
        coverH = (coverW / 16) * 10;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) coverLay.getLayoutParams();
        params.width = coverW;
        params.height = coverH;
        coverLay.setLayoutParams(params);
    }

    private void initData() {
        // Three start paths: edit an existing topic, restore a draft after a failed publish (flag
        // true), or, for a normal new course, offer a leftover draft in a dialog or wipe the
        // cache.
        if (strEdit != null) {
            // Storing the topic id makes the publish handler post to the id-specific update URL
            // instead of the create URL.
            OptionsData.id = strEdit.getId();
            isEdit = true;
            title.setText(StringUtil.getString(R.string.edit_course));
            // The topic content is course JSON. The parse can yield null, so every use below
            // checks courseModel first.
            CourseModel courseModel = (CourseModel) JsonParserHelper.gsonObj(strEdit.getContent(), CourseModel.class);
            if (courseModel != null && !StringUtil.isStringNull(courseModel.getTitle())) {
                addcourseTitleEt.setText(StringUtil.topicRelaceBlank(courseModel.getTitle()));
                addcourseTitleEt.setFocusable(true);
            }
            if (courseModel != null && !StringUtil.isStringNull(courseModel.getCover())) {
                // A cover loaded from the server is a URL, so isLocal false makes showCover load
                // it with the image loader instead of decoding a file.
                OptionsData.isLocal = false;
                converPath = courseModel.getCover();
                OptionsData.conver = courseModel.getCover();
                showCover(courseModel.getCover());
            }
            List<CourseModel.TimeNodes> loadedNodes = courseModel != null ? courseModel.getTimeNodes() : null;
            if (loadedNodes != null && loadedNodes.size() > 0) {
                for (int i = 0; i < loadedNodes.size(); i++) {
                    CourseModel.TimeNodes timeNode = loadedNodes.get(i);
                    if (timeNode.getNodeItems() != null && timeNode.getNodeItems().size() > 0) {
                        for (int j = 0; j < timeNode.getNodeItems().size(); j++) {
                            CourseModel.TimeNodes.NodeItems nodeItem = timeNode.getNodeItems().get(j);
                            if (!StringUtil.isStringNull(nodeItem.getImg())) {
                                // Images that already exist are tagged "old" so saveIcon passes
                                // their stored path through instead of uploading them again.
                                nodeItem.setKey("old");
                            }
                        }
                    }
                }
                timeNodes.clear();
                timeNodes = loadedNodes;
                setAdapter(0);
            }
        } else {
            isEdit = false;
            title.setText(StringUtil.getString(R.string.add_course));
            // checkCache is true if OptionsData still holds a title, a cover or a non-empty node
            // list from an earlier session.
            if (checkCache()) {
                // The failure paths in this class (HANDLER_KEY_FAIL and addCourse onFailure)
                // relaunch the activity with this extra set to true.
                boolean falg = getIntent().getBooleanExtra("flag",
                        false);
                if (!falg) {
                    initDialog();
                } else {
                    Log.i(tag, "//发布失败还原");
                    // An id left over from a failed edit means the restored draft is an edit, so
                    // the title switches to match.
                    if (!StringUtil.isStringNull(OptionsData.id)) {
                        title.setText(StringUtil.getString(R.string.edit_course));
                    }
                    if (!StringUtil.isStringNull(OptionsData.title)) {
                        addcourseTitleEt.setText(OptionsData.title);
                    }
                    if (!StringUtil.isStringNull(OptionsData.conver)) {
                        showCover(OptionsData.conver);
                    }
                    if (OptionsData.timeNodes != null && OptionsData.timeNodes.size() > 0) {
                        timeNodes.clear();
                        timeNodes = OptionsData.timeNodes;
                        setAdapter(0);
                    }
                }
            } else {

                // No draft is cached, so all statics are reset, including id and isLocal back to
                // true.
                clearCache();

            }
        }


    }

    /**
     * 设置行程
     **/
    private void setAdapter(int pos) {
        // The first call creates the adapter on timeNodes and the shared handler. Later calls pass
        // the current list to setValue, because timeNodes may have been replaced by another list
        // object since. The list scrolls only for pos > 0.
        if (adapter == null) {
            Log.i(tag, "adapter == null");
            adapter = new AddCourseListviewAdapter(this, timeNodes, handler);
            addcourseLv.setAdapter(adapter);
        } else {
            adapter.setValue(timeNodes);
            if (pos > 0) {
                addcourseLv.smoothScrollToPosition(pos);
            }
            Log.i(tag, "adapter.notifyDataSetChanged()" + pos);
        }
    }

    @Click({R.id.back, R.id.addcourseCoverGrp, R.id.addcourseCoverIv, R.id.addcourseAddressGrp,
            R.id.addcourseDateGrp, R.id.previewIv, R.id.finishIv})
    void onclick(View v) {
        Intent i = new Intent();
        switch (v.getId()) {
            case R.id.back:
                // Only new courses are cached as drafts on back. Edits are dropped.
                if (strEdit == null) {
                    setCache();
                }
                finish();
                break;

            // Both cover views open the picker with a limit of one photo. The chosen photo comes
            // back through the "intent_addcourse" broadcast, not through onActivityResult.
            case R.id.addcourseCoverIv://选择封面
                i = new Intent(this, SelectPhotosCatalogActivity.class);
                i.putExtra("intenter", "addcoursebg");
                i.putExtra("checknum", 1);
                startActivity(i);
                break;
            case R.id.addcourseCoverGrp://选择封面
                i = new Intent(this, SelectPhotosCatalogActivity.class);
                i.putExtra("intenter", "addcoursebg");
                i.putExtra("checknum", 1);
                startActivity(i);
                break;
            case R.id.addcourseAddressGrp://位置
                i = new Intent(AddCourseActivity.this, TopiceSendMapActivity.class);
                // Set before the map opens, so a location fix that arrives meanwhile doesn't
                // overwrite the spot the user is picking.
                isShowLoc = true;
                i.putExtra("object", myLocation);
                startActivityForResult(i, 1007);
                break;
            case R.id.addcourseDateGrp://选择日期
                // Adding a date goes through timeOkOnClick.
                dateWindow = new SelectDatePopupWindow(AddCourseActivity.this,
                        title, timeOkOnClick, 1, 2);
                dateWindow.showAtLocation(title,
                        Gravity.CENTER, 0, 0);
                break;
            case R.id.previewIv:
                // Preview opens only when something has been entered, and the draft is written to
                // OptionsData first.
                if (checkPreview()) {
                    setCache();
                    i = new Intent(this, AddCoursePreviewActivity_.class);
                    startActivity(i);
                }
                break;
            case R.id.finishIv:
                t1 = System.currentTimeMillis();
                if (SystemTool.isNetworkOpen(AddCourseActivity.this)) {
                    if (SharedPreferenceUtil.getInstance().isLogin(this, false)) {
                        // validate runs before the 2000 ms debounce check, so rapid clicks still
                        // show its toasts. t2 moves only when both pass.
                        if (validate() && t1 - t2 > 2000) {
                            t2 = t1;
                            // The static isPublish flag allows one publish at a time. Each path
                            // below resets it on failure, and addCourse resets it on success.
                            if (!CommunityFragment.isPublish) {
                                loading.show();

                                // Starts the publish sequence. Every failure path, and success in
                                // addCourse, sends the matching "updateend" broadcast.
                                Intent mIntent = new Intent("com.selralix.action.updatestart");
                                sendBroadcast(mIntent);
                                SendNotificationUtil.getInstance(AddCourseActivity.this).sendNotification(Notification_ID_BASE, StringUtil.getString(R.string.course_sending));
                                CommunityFragment.isPublish = true;

                                ImageModel model = new ImageModel();
                                // A freshly cropped cover has a local imageUri and must be
                                // uploaded ("new"). Otherwise converPath already holds a server
                                // URL ("old").
                                if (imageUri != null && !StringUtil.isStringNull(imageUri.getPath())) {
                                    model.setKey("new");
                                    model.setPath(imageUri.getPath());
                                } else {
                                    model.setKey("old");
                                    model.setPath(converPath);
                                }

                                // A second network check that undoes the started state if the
                                // connection dropped. The break leaves the switch without
                                // uploading.
                                if (!SystemTool.isNetworkOpen(getApplicationContext())) {
                                    loading.dismiss();
                                    CommunityFragment.isPublish = false;
                                    Intent intent = new Intent(
                                            "com.selralix.action.updateend");
                                    sendBroadcast(intent);
                                    ToastUtli.getInstance().showToast(R.string.map_dialog_netTitle, Toast.LENGTH_SHORT);
                                    break;
                                }

                                saveCover(model);
                            }
                        }
                    } else {
                        // Not logged in: the activity closes and the menu opens so the user can
                        // sign in.
                        finish();
                        IndicatorFragmentActivity.showMenu();
                        ToastUtli.getInstance().showToast(getResources().getString(R.string.community_login), Toast.LENGTH_SHORT);
                    }
                } else {
                    CommunityFragment.isPublish = false;
                    loading.dismiss();
                    Intent dIntent = new Intent(
                            "com.selralix.action.updateend");
                    sendBroadcast(dIntent);


                    ToastUtli.getInstance().showToast(R.string.map_dialog_netTitle, Toast.LENGTH_SHORT);
                }
                break;

        }

    }

    public boolean validate() {
        // Checks run in order and only the first failure shows a toast. The title must measure
        // between 4 and 25 by StringUtil.getStringLength, so 3 or 26 is rejected.
        boolean valid = true;
        String txt = addcourseTitleEt.getText().toString().trim();
        if (StringUtil.isNull(addcourseTitleEt)) {
            ToastUtli.getInstance().showToast(R.string.write_course_tip);
            addcourseTitleEt.requestFocus();
            valid = false;
        } else if (!StringUtil.isStringNull(txt) && StringUtil.getStringLength(txt) > 25) {
            ToastUtli.getInstance().showToast(R.string.write_txt_course_tip);
            addcourseTitleEt.requestFocus();
            valid = false;
        } else if (!StringUtil.isStringNull(txt) && StringUtil.getStringLength(txt) < 4) {
            ToastUtli.getInstance().showToast(R.string.write_txt_course_tip);
            addcourseTitleEt.requestFocus();
            valid = false;
        } else if (StringUtil.isStringNull(converPath)) {
            ToastUtli.getInstance().showToast(R.string.add_cover);
            valid = false;
        } else if (timeNodes != null && timeNodes.size() == 0) {
            ToastUtli.getInstance().showToast(R.string.write_date_course_tip);
            valid = false;
        } else {
            // 至少一个日期下有内容
            valid = false;
            if (timeNodes != null && timeNodes.size() > 0) {
                for (int i = 0; i < timeNodes.size(); i++) {
                    if (timeNodes.get(i).getNodeItems() != null && timeNodes.get(i).getNodeItems().size() > 0) {
                        valid = true;
                        break;
                    }
                }
            }
        }

        return valid;
    }

    /**
     * 事件监听
     **/
    View.OnClickListener timeOkOnClick = new View.OnClickListener() {
        // Adds a node for the chosen date. Dates are compared as the strings from
        // wheelMain.getTime().
        public void onClick(View v) {
            dateWindow.dismiss();
            WheelMain wheelMain = dateWindow.getWheelMain();
            boolean isExist = false;
            if (Utility.isCorrectTime(wheelMain)) {
                // Caps the list at 20 dates: with 19 present, one more may be added, and with 20
                // the toast is shown instead.
                if (timeNodes.size() < 20) {
                    if (timeNodes.size() > 0) {
                        for (int i = 0; i < timeNodes.size(); i++) {
                            CourseModel.TimeNodes timeNode = timeNodes.get(i);
                            if (timeNode.getDate().equals(wheelMain.getTime())) {
                                isExist = true;
                                break;
                            }
                        }
                    }
                    if (isExist) {
                        ToastUtli.getInstance().showToast(getResources().getString(R.string.course_date_selected_tip));
                    } else {
                        CourseModel.TimeNodes timeNode = new CourseModel.TimeNodes();
                        timeNode.setDate(wheelMain.getTime());
                        timeNodes.add(timeNode);
                    }
                    // Refreshes even when the date was a duplicate and nothing changed.
                    setAdapter(0);
                } else {
                    ToastUtli.getInstance().showToast(R.string.course_date_tip);
                }

            }
        }
    };

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        // Receives the photo chosen in the cover picker.
        myIntentFilter.addAction("intent_addcourse");
        // 注册广播
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 on, the receiver is registered as not exported, so only this app's own
            // broadcasts reach it. onDestroy unregisters it.
            registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBroadcastReceiver, myIntentFilter);
        }
    }

    @SuppressWarnings("unchecked")
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the first selected image is used, and only when its key is "new". Other
            // selections are ignored.
            if (intent.getAction().equals("intent_addcourse")) {
                List<ImageModel> list = (ArrayList<ImageModel>) intent.getSerializableExtra("allSelectList");
                if (list.get(0).getKey().equals("new")) {
                    File oldfile = new File(list.get(0).getPath());
                    // The crop always writes to the same cache file, so each crop replaces the
                    // last one. The folder and the file are created first so the crop has a
                    // target. A failure there is only logged.
                    String newFilePath = Global.CUT_CACH_TEMP + "/add_course_cut.jpg";
                    File newFile = new File(newFilePath);
                    try {
                        File temp = new File(Global.CUT_CACH_TEMP);
                        temp.mkdirs();
                        newFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                    // Saved so a cancelled crop can restore the previous cover in
                    // onActivityResult.
                    prevImageUri = imageUri;
                    prevConverPath = converPath;
                    imageUri = Uri.fromFile(newFile);
                    Uri oldImageUri = Uri.fromFile(oldfile);
                    Log.i(tag, "imageUri:" + imageUri.getPath());

                    // If no crop activity exists, the uncropped image is shown as is. Otherwise
                    // converPath points at the crop output now, and REQUESTCODE_BG confirms or
                    // rolls it back.
                    if (!startPhotoZoomBg(oldImageUri, imageUri)) {
                        showCover(list.get(0).getPath());
                    } else {
                        converPath = imageUri.getPath();
                    }
                }
            }
        }

    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUESTCODE_BG:
                // A cancelled crop leaves the output file unused, so the cover from before the
                // crop comes back.
                if (resultCode != RESULT_OK) {
                    imageUri = prevImageUri;
                    converPath = prevConverPath;
                    break;
                }
                if (data != null) {
                    if (imageUri != null) {
                        // A decodable crop output becomes the cover and is cached as local, so a
                        // restored draft decodes the file instead of loading a URL.
                        Bitmap photo = CameraBitmapUtils.getInstance().decodeUriAsBitmap(
                                this, imageUri);
                        if (photo != null) {
                            converPath = imageUri.getPath();
                            OptionsData.conver = imageUri.getPath();
                            OptionsData.isLocal = true;
                            addcourseCoverGrp.setVisibility(View.GONE);
                            addcourseCoverIv.setVisibility(View.VISIBLE);
                            addcourseCoverIv.setImageBitmap(photo);
                        } else {
                            Loger.i(tag, "photo == null");
                        }

                    } else {
                        ToastUtli.getInstance().showToast(StringUtil.getString(R.string.cutImagerror));
                        Loger.i(tag, "imageUri = = null");
                    }
                }
                break;
            case 1005://计划文字
                // The text goes to the node whose date equals selDate,
                // which was set by handler message 1000.
                if (resultCode == RESULT_OK && data != null) {
                    String courseText = data.getStringExtra("coursetext");
                    // Each node whose date equals selDate gets the text, and pos ends at the last
                    // match. A null selDate skips every node, leaving pos at 0.
                    int pos = 0;
                    for (int i = 0; i < timeNodes.size(); i++) {
                        CourseModel.TimeNodes timeNode = timeNodes.get(i);
                        if (StringUtil.isStringNull(selDate)) {
                            continue;
                        }
                        if (timeNode.getDate().equals(selDate)) {
                            pos = i;
                            List<CourseModel.TimeNodes.NodeItems> nodeItems = timeNode.getNodeItems();
                            if (nodeItems == null) {
                                nodeItems = new ArrayList<>();
                            }
                            CourseModel.TimeNodes.NodeItems nodeItem = new CourseModel.TimeNodes.NodeItems();
                            nodeItem.setTxt(courseText);
                            nodeItems.add(nodeItem);
                            timeNode.setNodeItems(nodeItems);
                        }
                    }
                    setAdapter(pos);
                }
                break;
            case 1006://计划图片
                if (resultCode == RESULT_OK && data != null) {
                    int pos = 0;
                    // "piclist" holds paths returned by the picker. Each becomes a "new" item that
                    // saveIcon will upload.
                    List<String> selList = (ArrayList<String>) data.getSerializableExtra("piclist");
                    for (int i = 0; i < timeNodes.size(); i++) {
                        CourseModel.TimeNodes timeNode = timeNodes.get(i);
                        if (StringUtil.isStringNull(selDate)) {
                            continue;
                        }
                        if (timeNode.getDate().equals(selDate)) {
                            pos = i;
                            List<CourseModel.TimeNodes.NodeItems> nodeItems = timeNode.getNodeItems();
                            if (nodeItems == null) {
                                nodeItems = new ArrayList<>();
                            }
                            for (int j = 0; j < selList.size(); j++) {
                                CourseModel.TimeNodes.NodeItems nodeItem = new CourseModel.TimeNodes.NodeItems();
                                String model = selList.get(j);
                                nodeItem.setImg(model);
                                nodeItem.setKey("new");
                                nodeItems.add(nodeItem);
                                if (!contentList.contains(model)) {
                                    contentList.add(model);
                                }
                            }
                            timeNode.setNodeItems(nodeItems);
                        }
                    }

                    setAdapter(pos);
                }
                break;
            // The map picker's result is read whenever extras are present. resultCode isn't
            // checked here.
            case 1007:
                if (data != null && data.getExtras() != null) {
                    NearAddressBean bean = (NearAddressBean) data.getExtras().get("object");
                    int sel = data.getExtras().getInt("isShowLoc");

                    // An "isShowLoc" of 0 means the user chose not to show a location. The
                    // coordinates are still copied below.
                    if (sel == 0) {
                        isShowLoc = false;
                        myLocation.setLoc(false);
                    } else {
                        isShowLoc = true;
                        myLocation.setLoc(bean.getLocation().isLoc());
                    }

                    myLocation.setLat(bean.getLocation().getLat());
                    myLocation.setLng(bean.getLocation().getLng());

                    if (!StringUtil.isStringNull(bean.getTitle())) {
                        if (!StringUtil.isStringNull(bean.getAddress())) {
                            // Address and title are joined with no separator, so "Main St" and
                            // "Pier" become "Main StPier".
                            myLocation.setAddress(bean.getAddress() + bean.getTitle());
                        } else {
                            myLocation.setAddress(bean.getTitle());
                        }

                    } else {
                        myLocation.setAddress(bean.getAddress());
                    }
                    addcourseAddressTv.setText(myLocation.getAddress());
                }
                break;
            case 1009:
                // The edited text is written into the item stored by message 1007, found by ==.
                // pos is the item's index inside its node.
                int pos = 0;
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        String courseText = data.getStringExtra("coursetext");
                        for (int i = 0; i < timeNodes.size(); i++) {
                            CourseModel.TimeNodes timeNode = timeNodes.get(i);
                            List<CourseModel.TimeNodes.NodeItems> nodeItems = timeNode.getNodeItems();
                            if (nodeItems == null) {
                                continue;
                            }
                            for (int j = 0; j < nodeItems.size(); j++) {
                                if (nodeItems.get(j) == item) {
                                    pos = j;
                                    item.setTxt(courseText);
                                    nodeItems.set(j, item);
                                    timeNode.setNodeItems(nodeItems);
                                }
                            }
                        }

                    }
                    setAdapter(pos);
                }
                break;

            default:
                break;
        }
        // The superclass runs after every request code, including those handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 显示封面
     **/
    private void showCover(String path) {
        // Updates converPath either way. A local path is decoded and also sets imageUri, so a
        // later publish uploads it as "new". A remote path loads through the image loader at the
        // cover size.
        Log.i(tag, "---加载本地：" + path + "  isLocal:" + OptionsData.isLocal);
        converPath = path;
        if (OptionsData.isLocal) {
            File newFile = new File(path);
            imageUri = Uri.fromFile(newFile);
            Bitmap photo = CameraBitmapUtils.getInstance().decodeUriAsBitmap(this, imageUri);
            addcourseCoverIv.setImageBitmap(photo);
        } else {
            String imageUrl = DisPlayImageOption.getInstance().getImageWH(path, coverW, coverH, false);
            mImageLoader.displayImage(imageUrl, addcourseCoverIv);
        }
        addcourseCoverGrp.setVisibility(View.GONE);
        addcourseCoverIv.setVisibility(View.VISIBLE);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Reports the page to the analytics agent. Each onResume has a matching onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates and closes any open dialog or popup before the window goes away.
        // The receiver registered once in init is unregistered here.
        mapViewUtil.baiduStop();
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        if (dateWindow != null && dateWindow.isShowing()) {
            dateWindow.dismiss();
        }
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * 裁剪封面
     **/
    public boolean startPhotoZoomBg(Uri oldurl, Uri uri) {
        // Launches the system crop action at a 16:10 aspect. The JPEG goes to uri and no bitmap is
        // returned in the result. Returns false only when no activity handles the action.
        boolean flag = true;
        int width = DensityUtils.getScreenH(this);
        int height = (width / 16) * 10;
        try {
            Uri newUri = uri;
            Loger.i(tag, "startPhotoZoom path--" + newUri.getPath());
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(oldurl, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 16);
            intent.putExtra("aspectY", 10);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            intent.putExtra("output", uri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true);
            startActivityForResult(intent, REQUESTCODE_BG);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }

    public void setBgErrorImage() {
        if (!StringUtil.isStringNull(bgImageUrl)) {
            ImageModel model = new ImageModel();
            model.setKey("new");
            model.setPath(bgImageUrl);
        }
    }

    private String getImgUrl(ImageModel model) {
        // "new" compresses and uploads the file synchronously, so callers run it off the main
        // thread. "old" returns the stored path. Any other key gives null.
        String url = null;
        if (model.getKey().equals("new")) {
            FileCompressAndUpload imgCompressUpload = new FileCompressAndUpload(this);
            url = imgCompressUpload.uploadImg(model.getPath(), false);
        } else if (model.getKey().equals("old")) {
            url = model.getPath();
        }
        return url;
    }

    private void saveCover(final ImageModel model) {

        // On this path the draft is cached and the activity finishes before the upload. The thread
        // and the handler go on working with this instance's fields.
        if (!SystemTool.isNetworkOpen(getApplicationContext())) {
            loading.dismiss();
            CommunityFragment.isPublish = false;
            Intent intent = new Intent(
                    "com.selralix.action.updateend");
            sendBroadcast(intent);
        } else {
            setCache();
            finish();


            new Thread(new Runnable() {
                @Override
                public void run() {
                    // saveCover treats an empty result or "no sdcard" as failure. Either way it
                    // resets the publish state, notifies, and asks the user to resend.
                    coverUrl = getImgUrl(model);

                    try {
                        Thread.sleep(100);
                    } catch (Exception e) {
                    }
                    if (StringUtil.isStringNull(coverUrl)) {
                        if (strEdit != null) {
                            // For an edit, marks the cached cover as local so a restored draft
                            // shows it by decoding the file.
                            OptionsData.isLocal = true;
                        }
                        loading.dismiss();
                        Log.i(tag, getString(R.string.setting_fail));
                        CommunityFragment.isPublish = false;
                        Intent dIntent = new Intent(
                                "com.selralix.action.updateend");
                        sendBroadcast(dIntent);
                        SendNotificationUtil.getInstance(AddCourseActivity.this).sendNotification(Notification_ID_BASE, StringUtil.getString(R.string.topic_fails));
                        ToastUtli.getInstance().showToast(StringUtil.getString(R.string.course_resend));
                    } else if (coverUrl.equals("no sdcard")) {
                        if (strEdit != null) {
                            OptionsData.isLocal = true;
                        }
                        loading.dismiss();
                        Log.i(tag, getString(R.string.sd_nonentity));
                        CommunityFragment.isPublish = false;
                        Intent dIntent = new Intent(
                                "com.selralix.action.updateend");
                        sendBroadcast(dIntent);
                        SendNotificationUtil.getInstance(AddCourseActivity.this).sendNotification(Notification_ID_BASE, StringUtil.getString(R.string.topic_fails));
                        ToastUtli.getInstance().showToast(StringUtil.getString(R.string.course_resend));
                    } else {
                        // The cover succeeded, so the node images are uploaded next on another
                        // thread.
                        saveIcon();
                    }

                }
            }).start();

        }
    }

    public void setCache() {
        // Only non-empty values overwrite the cache, so a title cleared in the form leaves the
        // cached one as it was. The node list is stored by reference.
        if (!StringUtil.isStringNull(addcourseTitleEt.getText().toString().trim()))
            OptionsData.title = addcourseTitleEt.getText().toString().trim();
        if (!StringUtil.isStringNull(converPath))
            OptionsData.conver = converPath;
        if (timeNodes != null && timeNodes.size() > 0)
            OptionsData.timeNodes = timeNodes;
    }

    public void clearCache() {
        // Resets every draft field, with isLocal back to its default of true.
        OptionsData.title = null;
        OptionsData.conver = null;
        OptionsData.id = null;
        OptionsData.isLocal = true;
        OptionsData.timeNodes = null;
    }

    private void saveIcon() {
        // Walks the nodes in order and collects one ImageModel per item. New images get their
        // upload URL and metadata, and every other item is listed as "old" with its img path,
        // which text items leave empty.
        final List<ImageModel> fileNames = new ArrayList<>();
        new Thread(new Runnable() {

            @Override
            public void run() {
                FileCompressAndUpload imgCompressUpload = new FileCompressAndUpload(getApplicationContext());
                // 循环从外到里，输入进入内层的图片数组中
                for (int i = 0; i < timeNodes.size(); i++) {
                    // 取出图片组
                    List<CourseModel.TimeNodes.NodeItems> nodeItems = timeNodes.get(i).getNodeItems();
                    if (nodeItems != null && nodeItems.size() > 0) {
                        for (int j = 0; j < nodeItems.size(); j++) {
                            CourseModel.TimeNodes.NodeItems nodeItem = nodeItems.get(j);
                            if (!StringUtil.isStringNull(nodeItem.getImg())
                                    && !StringUtil.isStringNull(nodeItem.getKey()) && nodeItem.getKey().equals("new")) {//新图
                                // Uploads run one at a time on this thread, each blocking until it
                                // returns a URL, "no sdcard", or nothing.
                                String fileName = imgCompressUpload.uploadImg(nodeItem.getImg());

                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                if (!StringUtil.isStringNull(fileName)) {
                                    if (!fileName.equals("no sdcard")) {
                                        Log.i(tag, "-------------->第" + i + "节点" + j
                                                + "张上传成功");
                                        // 取图片信息
                                        ImgInfoBean bean = new CameraUtil().readImgInfo(nodeItem.getImg());
                                        if (bean == null) {// 无数据
                                            bean = new ImgInfoBean();
                                        }
                                        bean.setFileName(fileName);// 设置图片返回url
                                        // Tags the image with its node's date so the server side
                                        // can group it.
                                        bean.setMyDateTime(timeNodes.get(i).getDate());
                                        Log.i(tag, "-------------->图片信息:" + bean.toString());
                                        ImageModel model = new ImageModel();
                                        model.setKey("new");
                                        model.setPath(fileName);
                                        model.setImgInfoBean(bean);
                                        fileNames.add(model);

                                    } else {
                                        // A "no sdcard" result marks the pass as incomplete but
                                        // keeps looping. The final send is then replaced by the
                                        // fail message.
                                        isall = false;
                                        Log.i(tag, getString(R.string.sd_nonentity));
                                    }
                                } else {
                                    Log.i(tag, "-------------->第" + i + "节点" + j
                                            + "张上传失败");
                                    // A failed upload stops the walk at once, and the fail message
                                    // is sent here rather than at the end.
                                    isall = false;
                                    SendMessageUtil.sendMessage("", handler, HANDLER_KEY_FAIL);
                                    return;
                                }
                            } else {//旧图或文字
                                ImageModel model = new ImageModel();
                                model.setKey("old");
                                model.setPath(nodeItem.getImg());
                                fileNames.add(model);
                            }
                        }
                    }
                }

                if (isall) {// 上传图片都成功
                    Log.i(tag, "-------------->话题图片上传成功");
                    // buildImageInfo returns two strings: index 0 for newly uploaded images and
                    // index 1 for ones that already existed. They reach the handler as "jsonStr"
                    // and "jsonStr2".
                    String[] returnImgInfos = Utility.buildImageInfo(fileNames);
                    Log.i(tag, "新上传的图片:" + returnImgInfos[0]);
                    Log.i(tag, "已上传的图片:" + returnImgInfos[1]);

                    SendMessageUtil.sendMessage(returnImgInfos[0], returnImgInfos[1],
                            HANDLER_KEY_SEND, handler);
                } else {
                    SendMessageUtil.sendMessage("", handler, HANDLER_KEY_FAIL);
                }

            }
        }).start();
    }


    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_KEY_SEND:// 图片上传成功

                    String newMessage = msg.getData().getString("jsonStr");

                    String oldMessage = msg.getData().getString("jsonStr2");
                    // A network-error marker in either string ends handling here, and no post is
                    // made.
                    if (ErrCode.isNetWorkError(newMessage) || ErrCode.isNetWorkError(oldMessage)) {
                        return;
                    }

                    Type listType = new TypeToken<ArrayList<ImgInfoBean>>() {
                    }.getType();
                    // Uploaded image info, if any, is passed with timeNodes to
                    // Utility.generateGroup. The nodes are then sorted with YMComparator before
                    // being serialized.
                    List<ImgInfoBean> list = JsonParserHelper.gsonList(newMessage, listType);
                    if (list != null && list.size() > 0)
                        Utility.generateGroup(timeNodes, list);

                    Collections.sort(timeNodes, new YMComparator());

                    CourseModel courseModel = new CourseModel();
                    courseModel.setTitle(addcourseTitleEt.getText().toString().trim());
                    // coverUrl was written by the saveCover thread before saveIcon started, so it
                    // is set by the time this runs.
                    courseModel.setCover(coverUrl);
                    courseModel.setTimeNodes(timeNodes);
                    String listStr = new Gson().toJson(courseModel);

                    Log.i(tag, "模型：" + listStr);

                    paramsInfo.setContent(listStr);
//计划图片
                    paramsInfo.setImageIds(oldMessage);
                    paramsInfo.setImageInfo(newMessage);

                    Log.i(tag, "myLocation.getLat():" + myLocation.getLat() + "myLocation.getLng():" + myLocation.getLng());
                    paramsInfo.setLatitude(myLocation.getLat());
                    paramsInfo.setLongitude(myLocation.getLng());

                    paramsInfo.setCourse("1");

                    List<NameValuePair> params = UrlMakerParameter.getInstance().PublicTopicParameter(userInfo, paramsInfo, myLocation);

                    // A remembered topic id means an update to that topic. Without one, a new
                    // topic is created.
                    if (!StringUtil.isStringNull(OptionsData.id)) {
                        addCourse("https://api.fishing-app.example/v2/my/topic/" + OptionsData.id + "?", params);
                    } else {
                        addCourse("https://api.fishing-app.example/v2/my/topic/?", params);
                    }
                    // The activity finished already in saveCover. The post's callbacks still run
                    // on this instance.
                    finish();
                    break;

                case HANDLER_KEY_FAIL:
                    // Clears the publish state, then relaunches with flag true, and initData
                    // restores the draft that saveCover cached.
                    loading.dismiss();
                    CommunityFragment.isPublish = false;
                    Intent dIntent = new Intent(
                            "com.selralix.action.updateend");
                    sendBroadcast(dIntent);

                    SendNotificationUtil.getInstance(AddCourseActivity.this).sendNotification(Notification_ID_BASE, StringUtil.getString(R.string.topic_fails));
                    ToastUtli.getInstance().showToast(getResources().getString(R.string.course_resend), Toast.LENGTH_SHORT);
                    Intent intent = new Intent(getApplicationContext(), AddCourseActivity_.class);
                    intent.putExtra("flag", true);

                    startActivity(intent);

                    break;
                // The adapter asks to add text to the date in "jsonStr". The text comes back as
                // result 1005.
                case 1000:// 添加文字
                    selDate = msg.getData().getString("jsonStr");
                    Intent i = new Intent();
                    i.setClass(AddCourseActivity.this, AddCourseTextActivity_.class);
                    startActivityForResult(i, 1005);
                    break;
                case 1001:// 获取经纬度
                    // Only the first fix is used. The coordinates are stored unless the user
                    // picked a place, and the address is looked up either way.
                    mapViewUtil.baiduStop();
                    double lat = msg.getData().getDouble("lat");
                    double lng = msg.getData().getDouble("lng");
                    if (!isShowLoc) {
                        myLocation.setLat(lat);
                        myLocation.setLng(lng);
                    }
                    postLoction(lat, lng);
                    break;
                case HANDLER_UPDATE_LOC:// 更新位置信息
                    Log.i(tag, "HANDLER_UPDATE_LOC：" + locString);
                    // A geocoded address fills the form only while the user hasn't picked a
                    // location.
                    if (!isShowLoc) {
                        myLocation.setAddress(locString);
                        addcourseAddressTv.setText(locString);
                    }
                    break;
                case 1002://删除图片
                    // The deleted item's image path is removed from contentList so the picker no
                    // longer treats it as chosen.
                    item = (CourseModel.TimeNodes.NodeItems) msg.getData().getSerializable("jsonStr");
                    for (int i1 = 0; i1 < contentList.size(); i1++) {
                        if (!StringUtil.isStringNull(item.getImg()) &&
                                contentList.get(i1).equals(item.getImg())) {
                            contentList.remove(i1);
                            break;
                        }
                    }
                    setAdapter(0);
                    break;
                case 1003://选择图片
                    // Opens the node image picker with the paths already used. The result comes
                    // back as 1006.
                    selDate = msg.getData().getString("jsonStr");
                    Intent intent1 = new Intent();
                    intent1.setClass(AddCourseActivity.this, SelectCoursePicActivity_.class);
                    intent1.putStringArrayListExtra("content", contentList);
                    AddCourseActivity.this.startActivityForResult(intent1, 1006);
                    break;
                case 1004:
                    setAdapter(0);
                    break;
                case 1005://删除计划
                    // Removes the node matched by equals, then refreshes the list.
                    CourseModel.TimeNodes timeNode = (CourseModel.TimeNodes) msg.getData().getSerializable("jsonStr");
                    timeNodes.remove(timeNode);
                    setAdapter(0);
                    break;
                case 1006://设置计划日期
                    // Remembers which node is being changed. The new date is applied in
                    // editTimeOkOnClick.
                    curNode = (CourseModel.TimeNodes) msg.getData().getSerializable("jsonStr");
                    dateWindow = new SelectDatePopupWindow(AddCourseActivity.this, title, editTimeOkOnClick, 1, 2);
                    dateWindow.showAtLocation(title, Gravity.CENTER, 0, 0);
                    setAdapter(0);
                    break;
                case 1007:
                    // Opens the text editor prefilled with the item's text. The edit comes back as
                    // result 1009.
                    item = (CourseModel.TimeNodes.NodeItems) msg.getData().getSerializable("jsonStr");
                    i = new Intent();
                    i.setClass(AddCourseActivity.this, AddCourseTextActivity_.class);
                    i.putExtra("edittext", item.getTxt());
                    AddCourseActivity.this.startActivityForResult(i, 1009);
                    break;
            }
        }
    };

    View.OnClickListener editTimeOkOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            // Changes the date of the first node whose date equals curNode's. With an empty list
            // nothing changes.
            dateWindow.dismiss();
            WheelMain wheelMain = dateWindow.getWheelMain();
            if (Utility.isCorrectTime(wheelMain)) {
                // Editing a date doesn't add one, so a list at the 20-date limit can still be edited.
                if (timeNodes.size() <= 20) {
                    if (timeNodes.size() > 0) {
                        for (int i = 0; i < timeNodes.size(); i++) {
                            CourseModel.TimeNodes timeNode = timeNodes.get(i);
                            if (timeNode.getDate().equals(curNode.getDate())) {
                                timeNode.setDate(wheelMain.getTime());
                                timeNodes.set(i, timeNode);
                                break;
                            }
                        }
                        setAdapter(0);
                    }
                } else {
                    ToastUtli.getInstance().showToast(R.string.course_date_tip);
                }
            }
        }
    };


    public void addCourse(String url, List<NameValuePair> params) {
        // Posts the course parameters. The success handler acts only on a non-empty JSON body: it
        // clears the draft and the publish flag, then broadcasts "refreshtopic" and "updateend".
        HttpHelper.getInstance().post(this, url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.i(tag, "-----发表返回1：" + response.toString());
                if (StringUtil.jsonObjNotEmpty(response)) {
                    Log.i(tag, "-----发表返回：" + response.toString());
                    CommunityFragment.isPublish = false;
                    clearCache();
                    ToastUtli.getInstance().showToast(StringUtil.getString(R.string.topic_succeeds));
                    SendNotificationUtil.getInstance(AddCourseActivity.this).sendNotification(Notification_ID_BASE, StringUtil.getString(R.string.topic_succeeds));
                    Intent msIntent = new Intent(
                            "com.selralix.action.refreshtopic");
                    sendBroadcast(msIntent);
                    Intent mIntent = new Intent(
                            "com.selralix.action.updateend");
                    sendBroadcast(mIntent);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                if (StringUtil.jsonObjNotEmpty(errorResponse)) {
                    int code = JsonParser.getCode(errorResponse.toString());
                    // The error code selects the message: 100007 uses the public_edit string with
                    // the limit time from preferences, 103014 adds the converted time from the
                    // body to the banned_to_post string, and anything else asks the user to
                    // resend.
                    if (code == 100007) {
                        String str = String.format(getResources().getString(R.string.public_edit), SharedPreferenceUtil.getInstance().getTopiceLimittime(AddCourseActivity.this.getApplication()));
                        ToastUtli.getInstance().showToast(str, Toast.LENGTH_SHORT);
                    } else if (code == 103014) {
                        String timeString = JsonParser.getTime(errorResponse
                                .toString());
                        timeString = UtilityConversion.returnTime(timeString);
                        timeString = AddCourseActivity.this.getString(R.string.banned_to_post) + "\n" + timeString;
                        ToastUtli.getInstance().showToast(timeString);
                    } else {
                        ToastUtli.getInstance().showToast(StringUtil.getString(R.string.course_resend));
                    }
                } else {
                    ToastUtli.getInstance().showToast(StringUtil.getString(R.string.course_resend));
                }
                // The form is cached again and the activity relaunched with flag true, so the user
                // gets the draft back after any failure.
                setCache();
                CommunityFragment.isPublish = false;
                Intent dIntent = new Intent(
                        "com.selralix.action.updateend");
                sendBroadcast(dIntent);
                SendNotificationUtil.getInstance(AddCourseActivity.this).sendNotification(Notification_ID_BASE, StringUtil.getString(R.string.topic_fails));
                Intent intent = new Intent(getApplicationContext(), AddCourseActivity_.class);
                intent.putExtra("flag", true);

                startActivity(intent);
            }
        });
    }

    @AfterTextChange
    public void addcourseTitleEtAfterTextChanged(TextView v) {
        // Limits the title to 25, the same upper bound validate checks.
        Utility.setEditLimitMax(v, 25, addcourseTitleEt);
    }


    private void initDialog() {
        // Offers to restore a cached draft. OK fills the form from OptionsData, and cancel wipes
        // the cache.
        DialogModel dialogModel = new DialogModel();
        dialogModel.setTitle("");
        dialogModel.setContent(StringUtil.getString(R.string.exit_save_comfig));
        dialogModel.setOk(StringUtil.getString(R.string.general_button_ok));
        dialogModel.setCancel(StringUtil.getString(R.string.tide_cancel));
        dialogModel.setType(1);
        exitDialog = new UpdateDialog(AddCourseActivity.this, dialogModel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                if (!StringUtil.isStringNull(OptionsData.title)) {
                    addcourseTitleEt.setText(OptionsData.title);
                }
                if (!StringUtil.isStringNull(OptionsData.conver)) {
                    showCover(OptionsData.conver);
                }
                if (OptionsData.timeNodes != null && OptionsData.timeNodes.size() > 0) {
                    timeNodes.clear();
                    timeNodes = OptionsData.timeNodes;
                    setAdapter(0);
                }
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                clearCache();
            }
        });
        exitDialog.show();
    }


    private boolean checkSave() {
        // True only for a new course where a title, a cover or at least one node exists.
        boolean isSave = false;
        if (strEdit == null) {
            if (StringUtil.isNull(addcourseTitleEt) && StringUtil.isStringNull(converPath) && (timeNodes == null || timeNodes.size() <= 0)) {

            } else {
                isSave = true;
            }
        }

        return isSave;
    }

    private boolean checkPreview() {
        // False only when the title and cover are empty and the list exists but is empty. A null
        // list counts as content.
        boolean isSave = false;
        if (StringUtil.isNull(addcourseTitleEt) && StringUtil.isStringNull(converPath) && timeNodes != null && timeNodes.size() == 0) {

        } else {
            isSave = true;
        }
        return isSave;
    }

    private boolean checkCache() {
        // True when OptionsData holds any of a title, a cover or a non-empty node list.
        boolean isSave = false;
        if (StringUtil.isStringNull(OptionsData.title) && StringUtil.isStringNull(OptionsData.conver) &&
                !(OptionsData.timeNodes != null && OptionsData.timeNodes.size() > 0)) {

        } else {
            isSave = true;
        }
        return isSave;
    }


    /**
     * google 获取位置
     **/
    private void postLoction(final double latitude, final double longitude) {
        // Reverse-geocodes on a background thread and stores the result in locString. The handler
        // is told only when the address is non-empty.
        new Thread(new Runnable() {

            @Override
            public void run() {
                String urlString = "http://maps.googleapis.com/maps/api/geocode/json";
                if (isChina)
                    urlString = "http://ditu.google.cn/maps/api/geocode/json";
                // The array is longitude first, then latitude, the order creatGoogleParamet
                // receives.
                double[] loc = {longitude, latitude};
                String jsonStr = null;
                List<NameValuePair> params = UrlMakerParameter.getInstance().creatGoogleParamet(loc, language);
                jsonStr = CounectService.connectserviceBaiduGet(urlString, params,
                        getApplicationContext());
                locString = Utility.getGoogleLoc(jsonStr);


                Log.i(tag, "google:locString:" + locString);

                if (!StringUtil.isStringNull(locString))
                    SendMessageUtil.sendMessage("", handler, HANDLER_UPDATE_LOC);

            }
        }).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always caches the draft, even in edit mode, unlike the on-screen back button. It
        // consumes the key, and any other key returns false.
        boolean flag = false;
//返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setCache();
            finish();
            return true;
        }

        return flag;
    }
}
