/*
 * Lets the user fill in an event form, either new or prefilled from an existing event, then
 * uploads the poster image and posts the form to the server. A single Event object collects values
 * as they arrive: the picker screens return the group, location and description, the date popups
 * set the start and end times, and the text fields are copied over when saving. The poster goes
 * from the photo broadcast to the crop screen (through the shared imageUri) and then to the
 * request-code 2001 result, which leaves one entry in imageModel. Saving validates the form,
 * uploads new images on a worker thread, passes the results to the main-thread handler, which
 * builds the request parameters and calls submit. The receiver registered in init must be
 * unregistered in onDestroy.
 */
package com.selralix.act.find;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.AreaActivity;
import com.selralix.R;
import com.selralix.SelectAlbumActivity;
import com.selralix.SelectPhotosCatalogActivity;
import com.selralix.model.CountryCode;
import com.selralix.model.ImageModel;
import com.selralix.model.ImgInfoBean;
import com.selralix.model.UserInfo;
import com.selralix.model.find.Event;
import com.selralix.model.find.EventGroup;
import com.selralix.service.FindHttpParamsHelper;
import com.selralix.service.HttpHelper;
import com.selralix.util.CacheData;
import com.selralix.util.CameraBitmapUtils;
import com.selralix.util.CameraUtil;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.FileCompressAndUpload;
import com.selralix.util.FitImgSize;
import com.selralix.util.Geohash;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityConversion;
import com.selralix.util.tool.UtilityDateTime;
import com.selralix.view.SelectPicPopupWindow;
import com.selralix.view.window.ConfirmDialog;
import com.selralix.view.window.SelectDatePopupWindow;
import com.selralix.wheel.WheelMain;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.find_create_event)
public class EventCreateActivity extends Activity {

    private String tag = EventCreateActivity.class.getSimpleName();
    @ViewById
    EditText telphone;
    @ViewById
    EditText contacts;
    @ViewById
    EditText cost;
    @ViewById
    EditText eventPersonNum;
    @ViewById
    EditText eventName;
    @ViewById
    TextView titleRightText;
    @ViewById
    ImageView uploadPoster;
    @ViewById
    TextView uploadPosterDef;
    @ViewById
    TextView eventStartTime;
    @ViewById
    TextView eventEndTime;
    @ViewById
    TextView eventPosition;
    @ViewById
    TextView eventhint;
    @ViewById
    TextView group;
    @ViewById
    TextView mobilePrefix;

    /**
     * Holds the poster candidates, at most one after a crop. Key "new" means a local file path
     * still to be uploaded; key "old" means an image id already on the server. The broadcast
     * receiver replaces the whole list, not just its contents.
     */
    private ArrayList<ImageModel> imageModel = new ArrayList<ImageModel>();
    /**
     * Cleared by the upload thread when any new image fails or no storage is available, and reset
     * to true before each upload run. The thread reads it to choose between the send and fail
     * messages.
     */
    private boolean isall = true;

    /**
     * Target file for the crop screen's output. It is set in the broadcast receiver and read back
     * when request code 2001 returns.
     */
    private Uri imageUri;
    private ProgressDialog load;
    private final int HANDLER_KEY_SEND = 2;
    private final int HANDLER_KEY_FAIL = 15;
    private SelectPicPopupWindow menuWindow;
    /**
     * Read from the "flag" extra. It switches the title button text, the URL used by submit,
     * whether an existing poster counts as present, and whether group selection and the
     * back-confirmation dialog are offered.
     */
    private boolean isEdit = false;//是否编辑
    private Event event;
    UserInfo userInfo;
    /**
     * Used by getTime to parse the text produced by the date wheel, so the wheel's output must
     * follow this minute-precision pattern or getTime returns 0.
     */
    SimpleDateFormat timestampFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private SelectDatePopupWindow dateWindow;
    /**
     * Set to true when any form value is stored on the event. In create mode, goBack uses it to
     * decide whether to ask before leaving.
     */
    private boolean isHasEdit = false;
    private ConfirmDialog dialog=null;
    /**
     * Read from the "fromchat" extra. When true, the group row does nothing, just as in edit mode.
     */
    private Boolean fromchat=false;


    @AfterViews
    void init() {
        // The phone field is prefilled with the login name, and the prefix with the cached country
        // code. initEvent may then overwrite both from the edited event.
        userInfo = SharedPreferenceUtil.getInstance().getUserInfo(this);
        telphone.setText(userInfo.getLoginname());
        mobilePrefix.setText(CacheData.getInstance(getApplicationContext()).getCountryCode().getId());

        // Registered before anything else so that a photo broadcast can be handled as soon as the
        // form is shown. onDestroy is the matching unregister.
        registerBoradcastReceiver();
        isEdit = getIntent().getBooleanExtra("flag", false);
        fromchat=getIntent().getBooleanExtra("fromchat",false);
        event = (Event) getIntent().getSerializableExtra("object");
        if (isEdit) {
            titleRightText.setText(StringUtil.getString(R.string.finish));
            isEdit = true;
        }
        // When no event is passed, a blank one is created so that every later handler can
        // dereference event without null checks.
        if (event != null) {
            initEvent();
        } else {
            event = new Event();

        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) uploadPoster.getLayoutParams();
        int width = DensityUtils.getScreenW(this);
        // Gives the poster a 16:10 height from the screen width using integer division. For
        // example, width 1080 gives 1080/16 = 67, and 67*10 = 670 pixels. The placeholder view
        // below gets the same height so the two can swap without a layout jump.
        params.height = width / 16 * 10;

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) uploadPosterDef.getLayoutParams();
        params1.height = width / 16 * 10;
    }


    /**
     * Copies the passed event into the views. Empty strings and non-positive numbers are skipped,
     * so those fields keep their defaults.
     */
    private void initEvent() {
        // Only the first image id is shown, sized to the same 16:10 box as the poster view.
        if (event.getImageIds() != null && event.getImageIds().length > 0 ) {
            DisplayImageOptions options = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.camera_friends_sends_pictures_no,R.drawable.community_release_icon_default, 0);
            int width = DensityUtils.getScreenW(this);
            int height = width / 16 * 10;
            String imageUrl = DisPlayImageOption.getInstance().getImageWH(event.getImageIds()[0], width, height, false);
            ImageLoader.getInstance().displayImage(imageUrl, uploadPoster, options);
            uploadPoster.setVisibility(View.VISIBLE);
            uploadPosterDef.setVisibility(View.GONE);
        }

        if (!StringUtil.isStringNull(event.getName())) {
            eventName.setText(event.getName());
        }
        if (!StringUtil.isStringNull(event.getTelphone())) {
            // The phone number is stored as prefix and number joined by "&", as built in the
            // handler. A value that splits into two parts fills both views; any other value goes
            // unchanged into the number field.
            String[] tel = event.getTelphone().split("&");
            if(tel.length == 2){
                telphone.setText(tel[1]);
                mobilePrefix.setText(tel[0]);
            }else{
                telphone.setText(event.getTelphone());
            }
        }
        if(!StringUtil.isStringNull(event.getAddress())){
            eventPosition.setText(event.getAddress());
        }
        if(!StringUtil.isStringNull(event.getContacts())){
            contacts.setText( event.getContacts());
        }
        if(!StringUtil.isStringNull(event.getCost())){
            cost.setText(event.getCost());
        }
        // A max count of 0 or less is left blank, so the saving logic later treats the field as
        // unset.
        if( event.getMaxCount() > 0){
            eventPersonNum.setText(event.getMaxCount() + "");
        }
        eventhint.setText( event.getSummary());
        if (event.getStartDate() > 0) {
            eventStartTime.setText(UtilityDateTime.getInstance().timestampToDateTime(event.getStartDate()));
        }
        if (event.getEndDate() > 0) {
           eventEndTime.setText(UtilityDateTime.getInstance().timestampToDateTime(event.getEndDate()));
        }

        if(event.getGroup() != null && !StringUtil.isStringNull(event.getGroup().getGroupName())){
            group.setText(event.getGroup().getGroupName());
        }
    }

    @Click({R.id.back,R.id.uploadPosterGrp,R.id.GroupGrp,R.id.eventStartTimeGrp,R.id.eventEndTimeGrp,
            R.id.eventPositionGrp,R.id.eventDescGrp,R.id.titleRightText,R.id.mobilePrefix})
    void OnClick(View v){
        // Hides the keyboard before every click, so popups and newly started screens open over a
        // clean window.
        closeSoftInput();
        switch (v.getId()){
            case R.id.back:
                goBack();
                break;
            case R.id.uploadPosterGrp://上传图片
                //实例化SelectPicPopupWindow
                menuWindow = new SelectPicPopupWindow(getApplicationContext(),"3", popItemsClick);
                //显示窗口
                menuWindow.showAtLocation(uploadPoster, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                break;
            case R.id.mobilePrefix:
                Intent intent = new Intent(this, AreaActivity.class);
                intent.putExtra("flag",true);
                // The country picker returns a CountryCode under "object", handled as request code
                // 3001.
                startActivityForResult(intent,3001);
                break;
            case R.id.eventPositionGrp:
                Intent intent1 = new Intent(this, EventMapActivity_.class);
                // An existing geohash position is decoded to a latitude and longitude pair and
                // passed in with "flag". Without one, the map screen opens with no starting point.
                if(!StringUtil.isStringNull(event.getPosition())){
                    double[] loc = Geohash.decode(event.getPosition());
                    intent1.putExtra("loc",new double[]{loc[0], loc[1]});
                    intent1.putExtra("flag",true);
                }
                startActivityForResult(intent1, 1003);
                break;
            case R.id.eventStartTimeGrp://开始时间
                // Each popup starts at the event's current time (0 when unset). Its OK listener is
                // the one that validates and stores the chosen value.
                dateWindow = new SelectDatePopupWindow(this, eventStartTime,event.getStartDate(),startTimeOkOnClick,1);
                dateWindow.setTitle(StringUtil.getString(R.string.eventStartTime));
                dateWindow.showAtLocation(eventStartTime, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.eventEndTimeGrp://结束时间
                dateWindow = new SelectDatePopupWindow(this, eventEndTime,event.getEndDate(),endTimeOkOnClick,1);
                dateWindow.setTitle(StringUtil.getString(R.string.eventEndTime));
                dateWindow.showAtLocation(eventEndTime, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.GroupGrp://选择群
                // Group choice is offered only when creating, and not when opened from chat.
                if(!isEdit && !fromchat){
                    // The hint toast shows only the first time for each user. The flag is stored
                    // under "event.<uid>" in the "EVENT" preferences and written before the picker
                    // opens, so every later tap skips the toast.
                    String key = "event."+userInfo.getUid();
                    SharedPreferences sharedPre=getSharedPreferences("EVENT", MODE_PRIVATE);
                    boolean hasPrompt = sharedPre.getBoolean(key,false);
                if(!hasPrompt){
                    ToastUtli.getInstance().showToast(StringUtil.getString(R.string.eventSelectGroupPrompt));
                }
                SharedPreferences.Editor editor=sharedPre.edit();
                editor.putBoolean(key,true);
                editor.commit();
                Intent group = new Intent(this, EventSelectGroupActivity_.class);
                // The current group id is passed so the picker can mark it. The picked group
                // returns as request code 1002.
                if(event.getGroup() != null && !StringUtil.isStringNull(event.getGroup().getId())){
                    group.putExtra("id",event.getGroup().getId());
                }
                startActivityForResult(group, 1002);
            }
                break;
            case R.id.eventDescGrp://编辑简介
                Intent intent2 = new Intent(this, PublicEditActivity_.class);
                // The whole event is passed to the editor, which returns the text under "content"
                // as request code 1001.
                intent2.putExtra("object",event);
                startActivityForResult(intent2, 1001);
                break;
            case  R.id.titleRightText:
                // Both times are checked against the current moment before any other validation.
                // An unset start (0) is always in the past, so it is reported here and never
                // reaches upLoadImage.
                if (event.getStartDate() < new Date().getTime()) {
                    ToastUtli.getInstance().showToast(StringUtil.getString(R.string.eventStartTimeError2));
                } else if (event.getEndDate() < new Date().getTime()) {
                    ToastUtli.getInstance().showToast(StringUtil.getString(R.string.eventEndTimeError));
                }else{
                    upLoadImage();
                }
                break;
        }
    }

    @AfterTextChange({R.id.eventName,R.id.telphone,R.id.contacts})
    void afterTextChage(TextView v){
        switch (v.getId()){
            case R.id.eventName:
                // Limits are 50 characters for the name and 16 each for phone and contacts. The
                // edited view and the field are passed together to the helper.
                Utility.setEditLimitMax(v, 50, eventName);
                break;
            case R.id.telphone:
                Utility.setEditLimitMax(v, 16, telphone);
                break;
            case R.id.contacts:
                Utility.setEditLimitMax(v, 16, contacts);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result with no data Intent is ignored, including a cancelled picker or crop.
        if(data !=null){
            switch (requestCode){
                case 2001://裁切图片返回
                        Bitmap photo = null;
                        // The crop screen wrote to imageUri (set in the receiver), so the file is
                        // decoded from there rather than from the returned Intent.
                        if (imageUri != null) {
                            photo = this.decodeUriAsBitmap(imageUri);
                        } else {
                            Loger.i(tag, "imageUri == null");
                        }
                        if (imageUri == null || photo == null) {
                            Loger.i(tag, "photo == null");
                            return;
                        }
                        uploadPoster.setImageBitmap(photo);
                        ImageModel model = new ImageModel();
                        model.setKey("new");
                        model.setPath(imageUri.getPath());
                        // The cropped file replaces any previous poster, so the list always holds
                        // exactly one "new" entry after a crop.
                        imageModel.clear();
                        imageModel.add(model);
                        uploadPoster.setVisibility(View.VISIBLE);
                        uploadPosterDef.setVisibility(View.GONE);
                    break;
                case 1001://简介
                    String content = data.getStringExtra("content");
                    if(!StringUtil.isStringNull(content)){
                        eventhint.setText(content);
                        // Only non-empty text updates the summary, so an empty return keeps the
                        // earlier description.
                        event.setSummary(content);
                    }
                    break;
                case 1002://群
                    EventGroup eventGroup = (EventGroup)data.getSerializableExtra("content");
                    if(eventGroup != null ){
                        group.setText(eventGroup.getGroupName());
                        event.setGroup(eventGroup.getId());
                    }
                    break;
                case 1003://位置
                    String contentStr = data.getStringExtra("content");
                    if(contentStr != null){
                        eventPosition.setText(contentStr);
                        event.setAddress(contentStr);
                    }
                    // Missing coordinates default to 0. The geohash is rebuilt from whatever
                    // latitude and longitude were returned, even when no address text came back.
                    event.setLat(data.getDoubleExtra("lat",0));
                    event.setLng(data.getDoubleExtra("lng",0));
                    event.setPosition(Geohash.encode(event.getLat(),event.getLng()));
                    break;

                case 3001:
                    CountryCode info = (CountryCode)data.getSerializableExtra("object");
                    mobilePrefix.setText(info.getId());
                    break;
            }
        }
    }

    private void upLoadImage() {
        // Here the prefix and number are joined without a separator, only so the validation below
        // can check them. The handler stores them again with "&" before sending.
        event.setTelphone(mobilePrefix.getText().toString()+telphone.getText().toString());
        event.setContacts(contacts.getText().toString());
        event.setName(eventName.getText().toString());
        event.setCost( cost.getText().toString());
        // A cost of exactly "0" is stored as empty, which the validation and the request treat as
        // no cost.
        if(!StringUtil.isStringNull(event.getCost()) && event.getCost().equals("0")){
            event.setCost("");
        }

        int maxCount = UtilityConversion.stringToInt(eventPersonNum.getText().toString());
        // A converted value of 0, for an empty or zero field, becomes 999. This is why the 1–4
        // check below never rejects an empty field.
        if (maxCount == 0) {
            event.setMaxCount(999);
        } else {
            event.setMaxCount(maxCount);
        }

        // A poster is required, either newly selected or already on the edited event: without one,
        // none of the other fields are checked.
        if ((imageModel != null && imageModel.size() > 0)
                || (isEdit && event.getImageIds() != null && event.getImageIds().length > 0)) {
            // The name length is checked on the raw field text. Three characters fail, four pass.
            if(eventName.getText().toString().length() < 4){
                ToastUtli.getInstance().showToast(StringUtil.getString(R.string.eventNameLength));
                return;
            }
            if (!StringUtil.isStringNull(event.getName())) {
                isHasEdit = true;
            }
            if (StringUtil.isStringNull(event.getTelphone())) {
                ToastUtli.getInstance().showToast(StringUtil.getString(R.string.eventInfoError));
                return;
            }
            isHasEdit = true;
            if (!StringUtil.isStringNull(event.getCost())) {
                isHasEdit = true;
            }
            if (StringUtil.isStringNull(event.getContacts())) {
                ToastUtli.getInstance().showToast(StringUtil.getString(R.string.eventInfoError));
                return;
            }
            isHasEdit = true;
            if (event.getStartDate() <= 0) {
                ToastUtli.getInstance().showToast(StringUtil.getString(R.string.eventInfoError));
                return;
            }
            isHasEdit = true;
            if (event.getEndDate() <= 0) {
                ToastUtli.getInstance().showToast(StringUtil.getString(R.string.eventInfoError));
                return;
            }
            isHasEdit = true;
            if (event.getGroup() == null) {
                ToastUtli.getInstance().showToast(StringUtil.getString(R.string.eventInfoError));
                return;
            }
            isHasEdit = true;
            // Only counts from 1 to 4 are rejected. Since 0 was already mapped to 999, the lowest
            // accepted count is 5.
            if (event.getMaxCount() < 5 && event.getMaxCount() >0) {
                ToastUtli.getInstance().showToast(StringUtil.getString(R.string.eventPersonNumError));
                return;
            }
            isHasEdit = true;
            if (StringUtil.isStringNull(event.getSummary())) {
                ToastUtli.getInstance().showToast(StringUtil.getString(R.string.eventInfoError));
                return;
            }
            isHasEdit = true;
            // Reset before each run so that a failure in an earlier attempt does not block this
            // one.
            isall = true;
            load = new ProgressDialog(this, "");
            load.show();
            // Filled only by the worker thread and read after its loop, so the list is never
            // touched from two threads at once.
            final List<ImageModel> fileNames = new ArrayList<ImageModel>();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    FileCompressAndUpload imgCompressUpload = new FileCompressAndUpload(getApplicationContext());
                    for (int i = 0; i < imageModel.size(); i++) {
                        // Only "new" entries are uploaded; "old" entries are copied through with
                        // their existing path.
                        if (imageModel.get(i).getKey().equals("new")) {
                            String fileName = imgCompressUpload.uploadImg(imageModel.get(i).getPath());
                            try {
                                // A short pause follows each upload call, before its result is
                                // checked.
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // An empty file name means the upload failed. A fail message is sent
                            // and the thread returns at once, so the send message at the end is
                            // never posted for this run.
                            if (StringUtil.isStringNull(fileName)) {
                                Log.i(tag , "-------------->"+"第" + i + "张上传失败");
                                isall = false;
                                SendMessageUtil.sendMessage("",handler, HANDLER_KEY_FAIL);
                                return;
                            }
                            // This marker means no external storage. The loop goes on, but isall
                            // is now false, so the fail message is sent after the loop.
                            if(fileName.equals("no sdcard")){
                                isall = false;
                                Log.i(tag,getString(R.string.sd_nonentity));
                            } else {
                                Log.i(tag ,"-------------->"+ "第" + i + "张上传成功");
                                // The image's location details are read from the local file before
                                // it is replaced by the server name. When nothing can be read, an
                                // empty bean is used so buildImageInfo still finds a bean to read.
                                ImgInfoBean bean = new CameraUtil().readImgInfo(imageModel.get(i).getPath());
                                if(bean == null){
                                    bean = new ImgInfoBean();
                                }
                                Log.i(tag ,"-------------->" + "图片信息:" + bean.toString());
                                bean.setFileName(fileName);
                                ImageModel model = new ImageModel();
                                model.setKey("new");
                                model.setPath(fileName);
                                model.setImgInfoBean(bean);
                                fileNames.add(model);
                            }
                        } else {
                            ImageModel model = new ImageModel();
                            model.setKey("old");
                            model.setPath(imageModel.get(i).getPath());
                            fileNames.add(model);
                        }
                    }

                    if (isEdit) {
                        // When editing without picking a new poster, the event's first existing
                        // image id is passed on as "old", so the update keeps the current poster.
                        if (imageModel.size() <= 0 && event != null && event.getImageIds() != null && event.getImageIds().length > 0) {
                            Loger.i(tag, "event.getImageIds()[0]"+ event.getImageIds()[0]);
                            ImageModel model = new ImageModel();
                            model.setKey("old");
                            model.setPath(event.getImageIds()[0]);
                            fileNames.add(model);
                        }
                    }

                    if (isall) {
                        String[] returnImgInfos = buildImageInfo(fileNames);
                        Log.i(tag ,"新上传的图片:" + returnImgInfos[0]);
                        Log.i(tag ,"已上传的图片:" + returnImgInfos[1]);
                        // Both strings go to the main-thread handler, which reads them as
                        // "jsonStr" (new image info) and "jsonStr2" (image ids).
                        SendMessageUtil.sendMessage(returnImgInfos[0], returnImgInfos[1], HANDLER_KEY_SEND, handler);
                    } else {
                        SendMessageUtil.sendMessage("",handler, HANDLER_KEY_FAIL);
                    }
                }
            }).start();
        } else {
            ToastUtli.getInstance().showToast(StringUtil.getString(R.string.eventInfoImageError));
            return;
        }
    }
    /**
     * Created in a field initializer on the main thread, so its messages run on the UI thread.
     * That is why it can read the views and start the request.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_KEY_SEND://上传成功
                    // Stores the phone as prefix, "&", number. initEvent splits this format back
                    // into the two views.
                    event.setTelphone(mobilePrefix.getText().toString()+"&"+telphone.getText().toString());
                    event.setContacts(contacts.getText().toString());
                    event.setName( eventName.getText().toString());
                    int maxCount = UtilityConversion.stringToInt(eventPersonNum.getText().toString());
                    if (maxCount == 0) {
                        event.setMaxCount(999);
                    } else {
                        event.setMaxCount(maxCount);
                    }
                    // The parameters come from the event. The two image strings are then added:
                    // "imageIds" takes the list of all paths, and "imageInfo" takes the JSON array
                    // for newly uploaded files.
                    RequestParams params = FindHttpParamsHelper.getInstance().getEventCreateParams(event);
                    String newMessage = msg.getData().getString("jsonStr");
                    String oldMessage = msg.getData().getString("jsonStr2");
                    params.put("imageIds",oldMessage);
                    params.put("imageInfo",newMessage);
                    submit(params);
                    break;
                case HANDLER_KEY_FAIL:
                    // The progress dialog is dismissed only on failure here. On the send path it
                    // stays up until submit's callback dismisses it.
                    if (load != null && load.isShowing()) {
                        load.dismiss();
                    }
                    ToastUtli.getInstance().showToast(StringUtil.getString(R.string.createEventError));
                    break;
            }
        }
    };

    private void submit(RequestParams params) {
        String url = "https://api.service.example/v2/my/activity";
        // An edit with a known id goes to the same endpoint with the id appended as a path
        // segment. A create, or an edit without an id, posts to the base endpoint.
        if (isEdit && !StringUtil.isStringNull(event.getId())) {
            url = url + "/" + event.getId();
        }
        HttpHelper.getInstance().post(this, url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The progress dialog is dismissed before the response is parsed, so it closes
                // even when the code is missing or unexpected.
                if (load != null && load.isShowing()) {
                    load.dismiss();
                }
                super.onSuccess(statusCode, headers, response);
                Loger.i(tag , "response" + response.toString());
                // -1 stays when "code" is missing or not an int, and that value matches neither
                // branch below.
                int code = -1;
                try {
                    code = response.getInt("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (code == 0) {
                    if (isEdit) {
                        ToastUtli.getInstance().showToast(StringUtil.getString(R.string.editEventSuccess));
                    } else {
                        ToastUtli.getInstance().showToast(StringUtil.getString(R.string.createEventSuccess));
                    }

                    // Sends the refresh action before closing, so any receiver listening for this
                    // action can reload its event list.
                    Intent intentBroad = new Intent("com.selralix.event.refresh");
                    sendBroadcast(intentBroad);

                    finish();
                } else if (code == 100005) {
                    ToastUtli.getInstance().showToast(StringUtil.getString(R.string.createEventError));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if (load != null && load.isShowing()) {
                    load.dismiss();
                }
                // Error reporting for the HTTP status and body is left to the shared helper.
                Utility.onFailure(statusCode, errorResponse);
            }
        });
    }

    public void registerBoradcastReceiver() {

        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.selralix.action.getpublishphoto");
        // 注册广播

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBroadcastReceiver, myIntentFilter);
        }
    }

    // 通知更新界面
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The whole poster list is replaced by the broadcast's "allSelectList" extra, which a
            // picker screen sends after selection.
            imageModel = (ArrayList<ImageModel>) intent.getSerializableExtra("allSelectList");

            Log.i(tag, imageModel.size() + "--");

            // Only a locally picked ("new") first image is cropped. A list that starts with an
            // "old" entry is stored but not displayed here.
            if (imageModel != null && imageModel.size() > 0 && imageModel.get(0).getKey().equals("new")) {
                File oldfile = new File(imageModel.get(0).getPath());
                Log.i(tag, "oldfile:" + oldfile.getAbsolutePath());
                // The crop output always goes to the same fixed file, so each new crop overwrites
                // the previous one. The directory is created first so the file can be created.
                String newFilePath = Global.VIDEO_CACH_TEMP + "/find_event_cut.jpg";
                File newFile = new File(newFilePath);
                try {
                    File temp = new File(Global.VIDEO_CACH_TEMP);
                    temp.mkdirs();
                    newFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageUri = Uri.fromFile(newFile);
                Uri oldImageUri = Uri.fromFile(oldfile);
                // When no crop activity exists, the picked file is shown uncropped, and imageModel
                // keeps the picker's entry as the poster to upload.
                if (!startPhotoZoom(oldImageUri, imageUri)) {
                    loadImg(imageModel.get(0));
                }
            }
        }
    };

    /**
     * A null model restores the placeholder. Otherwise the poster view is shown and filled either
     * from a local file or from the server.
     */
    private void loadImg(ImageModel model) {
        if (model == null) {
            uploadPosterDef.setVisibility(View.VISIBLE);
            uploadPoster.setVisibility(View.GONE);
        } else {
            uploadPosterDef.setVisibility(View.GONE);
            uploadPoster.setVisibility(View.VISIBLE);
            if (model.getKey().equals("new")) {
                String path = model.getPath();
                // The local file is decoded scaled by the 100 argument, then rotated by the angle
                // read from the file, so a photo taken sideways shows upright.
                Bitmap bitmap = new FitImgSize().fitSizeImg(path, 100);
                int degree = CameraBitmapUtils.readPictureDegree(path);
                bitmap = CameraBitmapUtils.rotaingImageView(degree, bitmap);
                uploadPoster.setImageBitmap(bitmap);
            } else {
                if (model != null && !StringUtil.isStringNull(model.getPath())) {
                    DisplayImageOptions options = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.camera_friends_sends_pictures_no,R.drawable.community_release_icon_default, 0);
                    // Server images are requested at 100 by 100 through the image loader, with
                    // placeholder drawables for loading and failure.
                    String imageUrl = DisPlayImageOption.getInstance().getImageWH(model.getPath(), 100, 100, false);
                    ImageLoader.getInstance().displayImage(imageUrl, uploadPoster, options);
                }
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    private String[] buildImageInfo(List<ImageModel> fileNames) {
        String[] returnImgInfos = new String[2];
        try {
            JSONArray imagesNew = new JSONArray();
            List<String> imagesOld = new ArrayList<String>();

            for (int i = 0; i < fileNames.size(); i++) {
                if (fileNames.get(i).getKey().equals("new")) {
                    JSONObject image = new JSONObject();
                    image.put("filename", fileNames.get(i).getImgInfoBean().getFileName());
                    // The time is formatted as ISO-style with milliseconds and zone offset, taken
                    // at build time and not from the image.
                    SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                    image.put("createTime", dateformat.format(new Date()));
                    image.put("longitude", fileNames.get(i).getImgInfoBean().getLongitude());
                    image.put("latitude", fileNames.get(i).getImgInfoBean().getLatitude());
                    imagesNew.put(image);
                }
                imagesOld.add(fileNames.get(i).getPath());
            }

            returnImgInfos[0] = imagesNew.toString();

            if (imagesOld.size() <= 0) {
                returnImgInfos[1] = null;
            } else {

                // Turns the list's toString into a JSON string array. For example, [a, b] becomes
                // ["a, b"] after the first two replaces, then ["a","b"] after the separator
                // replace. A path containing a bracket or ", " would also be changed by these
                // replaces.
                String s2 = imagesOld.toString().replace("[", "[\"");
                s2 = s2.replace("]", "\"]");
                s2 = s2.replace(", ", "\",\"");
                returnImgInfos[1] = s2;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return returnImgInfos;
    }

    /**
     * Starts the system crop action on oldurl with a 16:10 aspect ratio, writing a JPEG to uri
     * instead of returning the bitmap in the Intent. Returns false only when no activity handles
     * the action. The result returns as request code 2001.
     */
    public boolean startPhotoZoom(Uri oldurl, Uri uri) {
        boolean z = true;
        Loger.i(tag, oldurl.toString());
        Loger.i(tag, uri.toString());
        int width = DensityUtils.getScreenH(this);
        int i = width / 16 * 10;
        try {
            Loger.i(tag, "startPhotoZoom path--" + uri.getPath());
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(oldurl, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 16);
            intent.putExtra("aspectY", 10);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true); // no face detection
            startActivityForResult(intent, 2001);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            z = false;
        }
        return z;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init. Without it, the activity stays registered and leaks
        // after it closes.
        unregisterReceiver(mBroadcastReceiver);
    }

    View.OnClickListener startTimeOkOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            // The popup is dismissed before validation, so a rejected time closes the popup and
            // shows only a toast.
            dateWindow.dismiss();
            WheelMain wheelMain = dateWindow.getWheelMain();
            String startTime = wheelMain.getTime();
            // An unparsable wheel value gives 0, which fails the past-time check below.
            long time = getTime(startTime);
            // If an end time is already set, the start must be strictly before it; equal times are
            // rejected.
            if (event.getEndDate() > 0 && event.getEndDate() <= time) {
                ToastUtli.getInstance().showToast(StringUtil.getString(R.string.eventTimeError));
            } else if (time < new Date().getTime()) {
                ToastUtli.getInstance().showToast(StringUtil.getString(R.string.eventStartTimeError));
            } else if(time > new Date().getTime()+(5184000000l*3)){
                ToastUtli.getInstance().showToast(StringUtil.getString(R.string.eventStartTimeError));
            }else {
                eventStartTime.setText(wheelMain.getTime());
                // The text and the stored timestamp both come from the same wheel string, so they
                // cannot disagree.
                event.setStartDate(getTime(startTime));
            }
        }
    };

    View.OnClickListener endTimeOkOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            dateWindow.dismiss();
            WheelMain wheelMain = dateWindow.getWheelMain();
            String endTime = wheelMain.getTime();
            long time = getTime(endTime);
            // With a start set, the end must be after it and no more than 7776000000 ms (90 days)
            // later. For example, a start at T and an end at T plus 91 days is rejected here.
            if (event.getStartDate() > 0 && (time <= event.getStartDate() || time > event.getStartDate()+7776000000l)) {
                ToastUtli.getInstance().showToast(StringUtil.getString(R.string.eventTimeError));
            } else if (time < new Date().getTime()) {
                ToastUtli.getInstance().showToast(StringUtil.getString(R.string.eventEndTimeError));
            }else if(event.getStartDate() > 0 && time > event.getStartDate()+7776000000l){
                ToastUtli.getInstance().showToast(StringUtil.getString(R.string.eventEndTimeError));
            }else {
                eventEndTime.setText(wheelMain.getTime());
                event.setEndDate(getTime(wheelMain.getTime()));
            }
        }
    };

    /**
     * Returns epoch milliseconds for a "yyyy-MM-dd HH:mm" string, or 0 when parsing fails. Callers
     * treat 0 as unset or as a past time.
     */
    public long getTime(String time){
        long t = 0;
        try {
                t = timestampFormat.parse(time).getTime();
            }catch (ParseException e){
                e.printStackTrace();
                Loger.i(time,"  time err  ");
            }

            return t;
    }

    public void closeSoftInput() {
        // Does nothing when no view has focus, since a window token is needed to hide the
        // keyboard.
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //contentResolver将图片转为bitmap
    private Bitmap decodeUriAsBitmap(Uri uri) {
        // Returns null when the file cannot be opened or decoded. The caller then leaves the
        // poster unchanged.
        Loger.i(tag, "decodeUriAsBitmap--" + uri.getPath());
        Bitmap bitmap = null;
        try {
            InputStream is = getContentResolver().openInputStream(uri);
            Loger.i(tag, "InputStream " + is);
            bitmap = BitmapFactory.decodeStream(is);
            if (is != null) {
                is.close();
            }
        } catch (FileNotFoundException e) {
            Loger.i(tag, "FileNotFoundException");
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    //直接文件地址转bitmap
    private Bitmap decodeUriAsBitmap(String uri) {
        // Opens the path as a plain file stream rather than through the content resolver, and
        // returns null when the file is missing.
        Bitmap bitmap = null;
        try {
            InputStream is = new FileInputStream(uri);
            Loger.i(tag, "InputStream " + is);
            bitmap = BitmapFactory.decodeStream(is);
        } catch (FileNotFoundException e) {
            Loger.i(tag, "FileNotFoundException");
            e.printStackTrace();
        }
        return bitmap;
    }

    View.OnClickListener popItemsClick = new View.OnClickListener() {
        public void onClick(View v) {
            // Each picker gets a new empty selection list, so earlier picks are not preselected.
            ArrayList<ImageModel> imageModels=new ArrayList<>();
            menuWindow.dismiss();
            Intent intent = null;
            switch (v.getId()) {
                case R.id.getImgFromGallery://相册
                    intent = new Intent(getApplicationContext(), SelectPhotosCatalogActivity.class);
                    intent.putExtra("intenter", "topic");
                    // "checknum" 1 limits the gallery to a single image, matching the one-poster
                    // list.
                    intent.putExtra("checknum", 1);
                    intent.putExtra("allSelectList", imageModels);
                    // Started without a result request, so the chosen image cannot return through
                    // onActivityResult. The photo broadcast is what fills imageModel.
                    startActivity(intent);
                    break;
                case R.id.getImgFromCamera://拍照
                    intent = new Intent(getApplicationContext(), CameraActivity.class);
                    intent.putExtra("intenter", "topic");
                    intent.putExtra("isVisibility",true);
                    intent.putExtra("allSelectList", imageModels);
                    startActivity(intent);
                    break;
                case R.id.getImgFromIntel:
                    intent = new Intent(getApplicationContext(), SelectAlbumActivity.class);
                    intent.putExtra("intenter","topic");
                    intent.putExtra("checknum",1);
                    intent.putExtra("allSelectList", imageModels);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through the same unsaved-changes check as the title back
        // button, and is consumed so the default finish does not run.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only values already stored on the event count as edits. Text typed into name, phone or
     * contacts reaches the event only when a save is attempted, and the flag may already be true
     * from an earlier failed save.
     */
    private void  goBack(){
        if (!StringUtil.isStringNull(event.getName())) {
            isHasEdit = true;
        }
        if (!StringUtil.isStringNull(event.getTelphone())) {
            isHasEdit = true;
        }
        if (!StringUtil.isStringNull(event.getContacts())) {
            isHasEdit = true;
        }
        if ( event.getStartDate() > 0) {
            isHasEdit = true;
        }
        if ( event.getEndDate() > 0) {
            isHasEdit = true;
        }
        if ( event.getGroup() != null) {
            isHasEdit = true;
        }
        if (event.getMaxCount() > 0) {
            isHasEdit = true;
        }
        if (!StringUtil.isStringNull(event.getSummary())) {
            isHasEdit = true;
        }

        // Only create mode asks for confirmation. Edit mode, or a create form with nothing stored,
        // closes at once.
        if(isHasEdit && !isEdit) {
            dialog = new ConfirmDialog(this, StringUtil.getString(R.string.confirm), StringUtil.getString(R.string.createEventBack), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses the dialog and finishes only when confirmed. Dismissing the dialog
                    // another way keeps the form open.
                    if (dialog != null) {
                        dialog.dismiss();
                        finish();
                    }
                }
            });
            dialog.show();
        }else{
            finish();
        }
    }

}
