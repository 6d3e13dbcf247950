/*
 * Reads every phone-number row from the device contacts, drops exact duplicate strings, and
 * rewrites each valid number into an international form using the cached country code. If the user
 * is logged in, it posts the resulting numbers to the server. The server's JSON array reply is
 * passed to the handler, which merges each returned account into mobileData, filters out the
 * current user, and shows the rest in an animated list with a count line. Tapping a row whose
 * entry has a user number opens that user's personal page.
 */
package com.selralix.act.im;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.selralix.R;
import com.selralix.act.user.NewPersonalAcitivity_;
import com.selralix.adapter.PhoneContactListAdapter;
import com.selralix.model.DetailData;
import com.selralix.model.PhoneInfo;
import com.selralix.model.UserInfo;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.CacheData;
import com.selralix.util.ErrCode;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.ProgressDialog;
import com.selralix.util.UtilityList;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * mobileData is built once in init from the normalized contacts and then extended by the handler
 * with server entries; the click listener reads it by list position.
 */
public class PhoneContactActivity extends Activity implements View.OnClickListener {
    private ListView list;
    private String tag = PhoneContactActivity.class.getSimpleName();
    private ProgressDialog progress;
    private final int HANDLER_KEY_PHONE = 1;
    private List<PhoneInfo> mobile = new ArrayList<>();
    private String phoneNumber;
    private TextView notify;
    private List<String> mobileNumber = new ArrayList<>();
    private ImageView image;
    private List<DetailData> info;
    private UserInfo userInfo;
    private String phoneName;
    private TextView  title;
    private List<PhoneInfo> mobileData = new ArrayList();
    private TextView persionNum;
    AdapterView.OnItemClickListener onItem = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.i(tag, "position......." + position);
            // judgeMobile never sets a user number, while the handler copies one from each server
            // entry, so only server-sourced entries can open a profile here.
            if (mobileData.get(position).getUserno() != null) {
                Intent intent2 = new Intent(PhoneContactActivity.this,
                        NewPersonalAcitivity_.class);
                intent2.putExtra("othercenter", mobileData.get(position).getUserno());
                startActivity(intent2);
            }

        }
    };
    // number of entries inserted at the front of mobileData
    int j = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title feature must be requested before setContentView, and its layout can
        // only be installed with setFeatureInt after the content view exists.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.phone_contact);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.unify_title);
        init();
    }

    private void init() {
        progress = new ProgressDialog(this, "");
        findViewById(R.id.back).setOnClickListener(this);
        title=(TextView)findViewById(R.id.title);
        title.setText(getResources().getString(R.string.phone_contact));
        persionNum = (TextView) findViewById(R.id.phone_all);
        list = (ListView) findViewById(R.id.phoneList);
        list.setOnItemClickListener(onItem);
        // The order matters: duplicates are removed on the trimmed raw strings before
        // normalization, so "+86 138…" and "138…" for the same person both survive and become
        // identical numbers later.
        mobile = getPhoneContracts();
        String id = CacheData.getInstance(getApplicationContext()).getCountryCode().getId();
        mobile = removeReapt(mobile);
        mobileData = judgeMobile(mobile, id);
        notify = (TextView) findViewById(R.id.tv_nodata);
        image = (ImageView) findViewById(R.id.image1);
        // Holds the normalized numbers in the same order as mobileData; it is the payload of the
        // upload.
        mobileNumber = new ArrayList<>();
        for (int i = 0; i < mobileData.size(); i++) {
            mobileNumber.add(mobileData.get(i).getMobile());
            Log.i(tag, "数据--->：" + mobileData.get(i).toString());
        }
        userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
        if (SharedPreferenceUtil.getInstance().isLogin(userInfo, getApplicationContext(), false)) {
            // List.toString produces the bracketed, comma-separated form, e.g. "[8613800000000,
            // 447700900123]", and that whole string is sent as one parameter.
            postPhoneContact(userInfo, mobileNumber.toString());
        }

    }


    private List<PhoneInfo> getPhoneContracts() {

        List<PhoneInfo> list = new ArrayList<>();

        ContentResolver resolver = getContentResolver();
        Cursor phoneCursor = null;
        try {
            // 1、获取所有联系人的Uri、以及其ContentProvider
            Uri contactsUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

            // 2、获取所有联系人
            phoneCursor = resolver.query(contactsUri, null, null, null, null);

            Log.i(tag, "count:" + phoneCursor.getCount());
            // 3、利用着所有联系人的Cursor良性整个通信录的所有联系人
            if (phoneCursor != null) {

                // Each row of the phone data table is one number, so a contact with two numbers
                // yields two PhoneInfo entries sharing the same name.
                while (phoneCursor.moveToNext()) {
                    // 4、1取得电话号码(可能存在多个号码)
                    phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                    int nameFieldColumnIndex = phoneCursor.getColumnIndex(
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                    phoneName = phoneCursor.getString(nameFieldColumnIndex);

                    // Rows with a null or empty number are skipped, and a missing name is stored
                    // as an empty string so later code never sees a null name.
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        PhoneInfo info = new PhoneInfo();
                        info.setMobile(StringUtil.replaceBlank(phoneNumber.trim()));
                        if (!StringUtil.isStringNull(phoneName)) {
                            info.setPhoneName(StringUtil.replaceBlank(phoneName.trim()));
                        } else {
                            info.setPhoneName("");
                        }
                        Log.i(tag, "info :" + info.toString());
                        list.add(info);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (phoneCursor != null) {
                phoneCursor.close();

            }
        }
        return list;
    }

    /**
     * 通信录去重复
     */

    private List<PhoneInfo> removeReapt(List<PhoneInfo> distanceInfo) {

        List<PhoneInfo> newArray = new ArrayList<>();
        ArrayList<String> isReapt = new ArrayList<>();
        // Keeps the first entry for each exact mobile string and drops later ones, even when their
        // names differ; the contains check on an ArrayList makes this quadratic in the contact
        // count.
        for (int i = 0; i < distanceInfo.size(); i++) {
            PhoneInfo cgi = distanceInfo.get(i);
            String idString = cgi.getMobile();
            if (!isReapt.contains(idString)) {
                isReapt.add(idString);
                newArray.add(cgi);
            }
        }
        return newArray;
    }

    private List<PhoneInfo> judgeMobile(List<PhoneInfo> list, String id) {
        List<PhoneInfo> listMobile = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            PhoneInfo data = new PhoneInfo();
            // Parentheses, hyphens and whitespace are stripped first, e.g. "(0771) 234-567"
            // becomes "0771234567", so the patterns below see digits and an optional leading plus
            // only.
            String rawNumber = (list.get(i).getMobile().toString().trim()).replaceAll("[\\(\\)\\-\\s]", "");
            // Numbers that fail this check, such as ones with letters or fewer than five digits,
            // are dropped entirely and never uploaded.
            if (isMobile(rawNumber)) {
                Log.i(tag, "原始号码 ：" + String.valueOf(list.get(i)));
                if (isjudgeType(rawNumber, "1")) {
                    // Every plus is removed, then one leading zero if present, e.g.
                    // "+8613800000000" gives "8613800000000".
                    String number = rawNumber.replace("+", "").replaceAll("^0", "");
                    data.setMobile(number);
                    data.setPhoneName(list.get(i).getPhoneName());
                    data.setFlag(true);
                    listMobile.add(data);
                    Log.i(tag, "去除 +  " + number + "i =" + i);
                } else if (isjudgeType(rawNumber, "2")) {
                    // The pattern guarantees the first character is the lone leading zero, so
                    // replaceFirst swaps exactly that zero for the country code, e.g. id "44" and
                    // "07700900123" give "447700900123".
                    String number = rawNumber.replaceFirst("0", id);
                    Log.i(tag, " 去除 0  添加区号： " + number + "i =" + i);
                    data.setMobile(number);
                    data.setPhoneName(list.get(i).getPhoneName());
                    data.setFlag(true);
                    listMobile.add(data);
                } else if (isjudgeType(rawNumber, "3")) {
                    // An international "00" prefix is dropped, e.g. "004477009001" gives
                    // "4477009001".
                    String number = rawNumber.replaceFirst("00", "");
                    data.setMobile(number);
                    data.setPhoneName(list.get(i).getPhoneName());
                    data.setFlag(true);
                    Log.i(tag, " 去除 00 ： " + number + "i =" + i);
                    listMobile.add(data);
                } else {
                    // Any number that starts with id is kept as it is.
                    if (rawNumber.startsWith(id)) {
                        Log.i(tag, "有区号的的电话 ：" + rawNumber + "i =" + i);
                        data.setMobile(rawNumber);
                        data.setPhoneName(list.get(i).getPhoneName());
                        data.setFlag(true);
                        listMobile.add(data);
                    } else {
                        // Numbers with no recognized prefix get the country code prepended, e.g.
                        // id "86" and "13800000000" give "8613800000000".
                        String number = id + rawNumber;
                        Log.i(tag, "没有区号的电话 ：" + number + "i =" + i);
                        data.setMobile(number);
                        data.setPhoneName(list.get(i).getPhoneName());
                        data.setFlag(true);
                        listMobile.add(data);
                    }
                }
            }
        }


        return listMobile;
    }

    /**
     * find with a leading anchor tests only the prefix; the full-string digit check is already
     * done by isMobile. Types 2 and 3 cannot both match, because type 2 forbids a second zero.
     */
    private Boolean isjudgeType(String mobile, String flag) {
        Pattern p = null;
        if (flag.equals("1")) {
            p = Pattern.compile("^\\+\\d{5,}");
        } else if (flag.equals("2")) {
            p = Pattern.compile("^0(?!0)\\d{5,}");
        } else if (flag.equals("3")) {
            p = Pattern.compile("^00\\d{5,}");
        }

        Matcher m = p.matcher(mobile);
        return m.find();
    }

    // 验证手机号码
    private Boolean isMobile(String mobile) {
        // Anchored at both ends, so the whole string must be an optional plus followed by five or
        // more digits: "12345" and "+12345" pass, while "1234" and "12+345" fail.
        Pattern p = Pattern.compile("^(\\+?)\\d{5,}$");
        Matcher m = p.matcher(mobile);

        return m.find();
    }

    @Override
    protected void onDestroy() {
        // Dismissing a still-visible dialog here prevents a leaked window once the activity is
        // destroyed.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        super.onDestroy();
    }

    private void postPhoneContact(UserInfo userInfo, String mobile) {
        progress.show();
        List<NameValuePair> params = UrlMakerParameter.getInstance().PhoneCantactParameter(userInfo, mobile);
        // The reply is handled only when it is an array, the status is 200 and the array is
        // non-empty. Its text is then forwarded to the handler under HANDLER_KEY_PHONE, so parsing
        // and view updates happen in the handler.
        HttpHelper.getInstance().post(getApplicationContext(), "https://api.contacts.example/v2/my/updateContent?", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                Log.i(tag, "onSuccessCode:" + statusCode);
                // The dialog is only hidden here; the final dismissal is left to onDestroy.
                progress.hide();
                if (statusCode == 200) {
                    if (StringUtil.jsonNotEmpty(response))
                        SendMessageUtil.sendMessage(response.toString(), handler, HANDLER_KEY_PHONE);

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                progress.hide();
                Utility.onFailure(statusCode, errorResponse);
            }
        });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_KEY_PHONE:
                    progress.hide();
                    String json = msg.getData().getString("jsonStr");
                    Log.i(tag, "json handler" + json);
                    // A network-error marker or an empty array leaves the list and count text
                    // untouched.
                    if (!ErrCode.isNetWorkError(json) && !json.equals("[]")) {
                        Type reType = new TypeToken<ArrayList<DetailData>>() {
                        }.getType();
                        info = JsonParserHelper.gsonList(json, reType);
                        if (info != null && info.size() > 0) {
                            image.setVisibility(View.VISIBLE);
                            notify.setVisibility(View.GONE);
                            for (int i = 0; i < info.size(); i++) {
                                PhoneInfo bean = new PhoneInfo();
                                // Entries whose status is neither 0 nor 2 are appended to the end,
                                // while status 0 and 2 entries are inserted at index j, which
                                // keeps them grouped at the front in reply order. For example,
                                // statuses [1, 0, 2] give: the 0 entry, the 2 entry, the original
                                // contacts, then the 1 entry.
                                if (info.get(i).getStatus() != 0 && info.get(i).getStatus() != 2) {
                                    bean.setMobile(info.get(i).getMobile());
                                    bean.setNickname(info.get(i).getNickname());
                                    bean.setUserno(info.get(i).getUserno());
                                    bean.setStatus(info.get(i).getStatus());
                                    bean.setFlag(false);
                                    mobileData.add(bean);
                                } else {
                                    bean.setMobile(info.get(i).getMobile());
                                    bean.setNickname(info.get(i).getNickname());
                                    bean.setUserno(info.get(i).getUserno());
                                    bean.setStatus(info.get(i).getStatus());
                                    bean.setFlag(false);
                                    mobileData.add(j, bean);
                                    j++;

                                }
                                Log.i(tag, "mobileData  size=" + mobileData.get(i));
                            }


                        }

                        Log.i(tag, "mobileData:size..." + mobileData.size());
                        // The list returned by UtilityList.removeMobile, not mobileData, is what
                        // gets filtered and displayed below.
                        List<PhoneInfo> removeMobile = UtilityList.removeMobile(mobileData, info);

                        // Drops entries whose user number equals the logged-in user's uid, so the
                        // user does not appear among their own contacts.
                        for (int i = 0; i < removeMobile.size(); i++) {
                            if (removeMobile.get(i).getUserno() != null && removeMobile.get(i).getUserno().equals(userInfo.getUid())) {
                                removeMobile.remove(i);
                            }
                        }
                        // When anything is left to show, the count uses the number of server
                        // entries in info, not the size of the displayed list; otherwise it shows
                        // zero.
                        if (removeMobile.size() > 0) {
                            persionNum.setText(getResources().getString(R.string.all_num) + info.size() + getResources().getString(R.string.phone_open));
                        } else {
                            persionNum.setText(getResources().getString(R.string.all_num) + "0" + getResources().getString(R.string.phone_open));
                        }
                        PhoneContactListAdapter adapter = new PhoneContactListAdapter(PhoneContactActivity.this, removeMobile, userInfo);
                        // The adapter is wrapped so rows animate in from the bottom, and the
                        // wrapper is attached to the list view before being set as its adapter.
                        SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(adapter);
                        swingBottomInAnimationAdapter.setAbsListView(list);
                        list.setAdapter(swingBottomInAnimationAdapter);


                    }

                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Only the back control is wired to this listener, and it closes the screen.
                finish();
                break;
        }

    }
}
