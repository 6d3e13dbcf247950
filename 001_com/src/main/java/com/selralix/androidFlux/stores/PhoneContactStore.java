/*
 * Reads the device's phone contacts, rewrites each number into an international digits-only form,
 * and asks the server which of those numbers belong to registered users. getInitData drives the
 * flow. getPhoneNumbers collects calling codes from preferences, the country-code database, the
 * SIM and the network, then runs judgeMobile for each code over the contacts that
 * getPhoneContracts reads. matchMobileNumber posts the numbers asynchronously and reports every
 * outcome through emitStoreChange to the PhoneContactEvent listener, using Event names as string
 * keys. The context field is shared state that getPhoneContracts may replace with Global.CONTEXT.
 */
package com.selralix.androidFlux.stores;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.selralix.model.PhoneInfo;
import com.selralix.abp.my.account.model.MatchMobileNumber;
import com.selralix.db.imDB.helper.DBFriendInfoHelper;
import com.selralix.db.publicDB.helper.DBCountryCodeHelper;
import com.selralix.db.publicDB.model.CountryCode;
import com.selralix.network.HttpUtil;
import com.selralix.preferences.AnglerPreferences;
import com.selralix.preferences.AppCache;
import com.selralix.preferences.CatchesPreferences;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneContactStore {

    String tag = "PhoneContactStore";

    /**
     * May be null; getNetworkCountry and getPhoneContracts fall back to Global.CONTEXT when it is.
     */
    Context context;

    /**
     * May be null, in which case emitStoreChange drops every result without notice.
     */
    PhoneContactEvent event;

    public PhoneContactStore(Context context, PhoneContactEvent event) {
        this.context = context;
        this.event = event;
    }


    /**
     * Contacts are read and normalized on the calling thread; only the server request is
     * asynchronous. status is handed to matchMobileNumber: 0 asks for the contacts that did not
     * match, and any other value asks for the matched users marked as friend or not.
     */
    public void getInitData(final int status){
        final String eventName = Event.INIT_DATA.name();
        List<PhoneInfo> mobileData = getPhoneNumbers();

        List<String> mobiles = new ArrayList<>();

        // Keyed by normalized mobile, so when the same number is produced twice (from two
        // contacts, or from one plus-prefixed contact under two calling codes) the later PhoneInfo
        // replaces the earlier one, while the mobiles list still sends both copies.
        Map<String, PhoneInfo> phoneInfoByMobile = new HashMap<>();
        for (int i = 0; i < mobileData.size(); i++) {
            mobiles.add(mobileData.get(i).getMobile());
            phoneInfoByMobile.put(mobileData.get(i).getMobile(), mobileData.get(i));
            Loger.i(tag, i + "---mobileData--:" + mobileData.get(i).toString());
        }
        if (mobiles.size() > 0) {
            // The numbers travel as one JSON array of strings inside the single form parameter
            // "mobiles".
            String jsonStr = new Gson().toJson(mobiles);

            Loger.i(tag, "---jsonStr--:" + jsonStr);

            Map<String, String> parms = new HashMap<>();
            parms.put("mobiles", jsonStr);
            matchMobileNumber(status, parms, eventName, phoneInfoByMobile);
        } else {
            // When no contact survives normalization, no request is made and the listener gets
            // MATCHING_NODATA with an empty string.
            emitStoreChange(Event.MATCHING_NODATA.name(), "");
        }

    }


    /**
     * ids is a HashSet, so a calling code reported by several sources is processed only once, and
     * the order of the codes is unspecified. A contact can appear once for each code it validates
     * under, so the returned list may hold duplicates.
     */
    public List<PhoneInfo> getPhoneNumbers() {
        Set<String> ids = new HashSet<>();
        String ipCode = AnglerPreferences.getIPCountryCode();
        if(!StringUtils.isStringNull(ipCode)){
            ids.add(ipCode);
            Loger.i(tag, "--IP对应国家id:" + ipCode);
        }
        String hasc = AnglerPreferences.getNearHasc();
        if(!StringUtils.isStringNull(hasc)) {
            // A value such as "CN.GD" keeps only the part before the first dot ("CN"); a value
            // without a dot is used as-is. It is then uppercased and looked up.
            if (hasc.contains(".")) {
                String[] strArr = hasc.split("\\.");
                if (strArr != null && strArr.length > 0) {
                    hasc = strArr[0];
                }
            }
            List<CountryCode> countryCodes = DBCountryCodeHelper.getInstance().queryCountryByIddAndCode(hasc.toUpperCase());
            // Only the first matching row's idd is used.
            if (countryCodes.size() > 0) {
                ids.add(countryCodes.get(0).getIdd());
                Loger.i(tag, "--当前位置:" + countryCodes.get(0).getIdd());
            }
        }
        CountryCode countryCode = SystemTool.getSimCountryIso();
        if (countryCode != null) {
            ids.add(countryCode.getIdd());
            Loger.i(tag, "--手机卡对应国家id:" + countryCode.getIdd());
        }

        CountryCode MNC = getNetworkCountry();
        if (MNC != null) {
            ids.add(MNC.getIdd());
            Loger.i(tag, "--手机网络对应id:" + MNC.getIdd());
        }

        CountryCode contryCode = CatchesPreferences.getCountry();
        if (contryCode != null) {
            ids.add(contryCode.getIdd());
            Loger.i(tag, "--本地缓存:" + contryCode.getIdd());
        }
        Loger.i(tag, "ids个数--------------ids:" + ids);

        List<PhoneInfo> phoneInfos = getPhoneContracts();

        List<PhoneInfo> ret = new ArrayList<>();

        for (String id : ids) {
            Loger.i(tag, "#################过滤数据##################");
            List<PhoneInfo> rettmp = judgeMobile(phoneInfos, id);
            Loger.i(tag, "###################################----id+：" + id + "--------" + rettmp.size());
            ret.addAll(rettmp);
        }

        Loger.i(tag, "总真实号码个数--------------ret:" + ret.size());

        return ret;
    }

    /**
     * Returns null when the telephony service is unavailable, the network ISO is empty, or no
     * database row matches the uppercased ISO.
     */
    private CountryCode getNetworkCountry() {
        Context ctx = (context == null) ? Global.CONTEXT : context;
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = (tm == null) ? null : tm.getNetworkCountryIso();
        if (StringUtils.isStringNull(iso)) {
            return null;
        }
        List<CountryCode> codes = DBCountryCodeHelper.getInstance().queryCountryByIddAndCode(iso.toUpperCase());
        return codes.size() > 0 ? codes.get(0) : null;
    }


    public void matchMobileNumber(final int status, final Map<String, String> parms, final String eventName, final Map<String, PhoneInfo> phoneInfoByMobile) {
        Loger.i(tag, "手机号匹配好友");
        Call<ResponseBody> call = HttpUtil.getInstance().apiUser().matchMobileNumber(parms);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.i(tag, "--------------getUserInformation.code():" + response.code());
                try {
                    String json = "";
                    // The body is null for non-success responses, so json stays empty and the
                    // failure branch runs.
                    if (response.body() != null) {
                        json = response.body().string();
                    }
                    // Only an HTTP 200 with a non-empty body is parsed; anything else is reported
                    // as MATCHING_FAILURE with the text from ErrorUtil.
                    if (response.code() == 200 && !StringUtils.isStringNull(json)) {
                        Log.i(tag, "json:" + json);
                        org.json.JSONObject responseJSONObject = new org.json.JSONObject(json);
                        // getInt and getString throw JSONException when "code" or "data" is
                        // missing, which the catch below turns into MATCHING_FAILURE.
                        int code = responseJSONObject.getInt("code");
                        String ResponseBodyjsonStr = responseJSONObject.getString("data");
                        Log.i(tag, "------------ResponseBodyjsonStr:" + ResponseBodyjsonStr);
                        // "data" is read as text and parsed by Gson as a map from the submitted
                        // mobile number to the matched user's info.
                        Map<String, MatchMobileNumber.UserInfo> userInfos = new Gson().fromJson(ResponseBodyjsonStr, new TypeToken<Map<String, MatchMobileNumber.UserInfo>>() {
                        }.getType());
                        // Gson returns null when the data text is the JSON literal null, which is
                        // treated as a failure.
                        if (userInfos == null) {
                            emitStoreChange(Event.MATCHING_FAILURE.name(), ErrorUtil.getErrorStr(response));
                            return;
                        }
                        Log.i(tag, "userInfos:" + userInfos.size());
                        List<PhoneInfo> phoneInfos = new ArrayList<>();
                        // Each key is one of the normalized mobiles that was sent, and it is
                        // looked up in phoneInfoByMobile to enrich the local entry.
                        for (String key : userInfos.keySet()) {
                            MatchMobileNumber.UserInfo value = userInfos.get(key);

                            Log.i(tag, "key= " + key + " and value= " + parms.get(key));
                            PhoneInfo phoneInfo = phoneInfoByMobile.get(key);
                            phoneInfo.setNickname(value.getNickname());
                            phoneInfo.setUserno(value.getUserno() + "");
                            phoneInfo.setAvatar(value.getAvatar());
                            phoneInfo.setOldMobile(phoneInfo.getOldMobile());
                            // With status 0, matched numbers are removed from the map so that only
                            // unmatched contacts remain. Otherwise each matched entry gets status
                            // 1 if the local friend table knows the user, or 2 if it does not.
                            if (status == 0) {
                                phoneInfoByMobile.remove(key);
                            } else {
                                boolean f = DBFriendInfoHelper.getInstance().isFriend(value.getUserno());
                                if (f) {
                                    phoneInfo.setStatus(1);
                                    phoneInfos.add(phoneInfo);
                                } else {
                                    phoneInfo.setStatus(2);
                                    phoneInfos.add(phoneInfo);
                                }
                            }
                        }
                        // Emits the map's leftovers, which are the contacts with no registered
                        // user, in the map's unspecified order.
                        if (status == 0) {
                            for (String k : phoneInfoByMobile.keySet()) {
                                PhoneInfo phoneInfo = phoneInfoByMobile.get(k);
                                phoneInfos.add(phoneInfo);
                            }
                        }
                        Loger.i(tag, status + ":-----------:" + phoneInfos.size());
                        // On success the payload is a List of PhoneInfo; on every failure path it
                        // is a String, so listeners must decide the type from the event name.
                        emitStoreChange(eventName, phoneInfos);

                    } else {
                        final String eventName = Event.MATCHING_FAILURE.name();
                        emitStoreChange(eventName, ErrorUtil.getErrorStr(response));
                    }

                } catch (IOException e) {
                    // These three exception types all map to MATCHING_FAILURE; any other runtime
                    // exception propagates out of the callback and no event is sent.
                    e.printStackTrace();
                    emitStoreChange(Event.MATCHING_FAILURE.name(), ErrorUtil.getErrorStr(e));
                } catch (JSONException e) {
                    e.printStackTrace();
                    emitStoreChange(Event.MATCHING_FAILURE.name(), ErrorUtil.getErrorStr(e));
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    emitStoreChange(Event.MATCHING_FAILURE.name(), ErrorUtil.getErrorStr(e));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached on transport errors or cancellation, where no HTTP response exists.
                final String eventName = Event.MATCHING_FAILURE.name();
                Loger.i(tag, "-------------------t:" + t.toString());
                emitStoreChange(eventName, ErrorUtil.getErrorStr(t));
            }
        });

    }


    /**
     * The names are passed as strings: INIT_DATA carries the list, MATCHING_FAILURE carries an
     * error string, and MATCHING_NODATA carries an empty string.
     */
    public enum Event {
        INIT_DATA, MATCHING_FAILURE, MATCHING_NODATA
    }


    /**
     * Runs on whichever thread calls it: the getInitData caller's thread for MATCHING_NODATA, and
     * the Retrofit callback thread for the other events.
     */
    public void emitStoreChange(String eventName, Object o) {
        if (event != null) {
            event.myEmitStoreChange(eventName, o);
        }
    }

    public interface PhoneContactEvent {
        void myEmitStoreChange(String event, Object o);
    }


    /**
     * 获取通讯录
     */
    private List<PhoneInfo> getPhoneContracts() {
        // Rows come from the phone-number data table, so a contact with several numbers yields one
        // entry per number. The query needs contacts read permission; Android throws a
        // SecurityException without it, and the catch below then returns the list as it stands.
        List<PhoneInfo> phoneInfos = new ArrayList<PhoneInfo>();
        // Writes into the field, so later calls reuse Global.CONTEXT instead of checking again.
        context = (context == null) ? Global.CONTEXT : context;
        ContentResolver resolver = context.getContentResolver();
        Cursor phoneCursor = null;
        try {
            // 获取手机联系人
            phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null,
                    null);
            if (phoneCursor != null) {
                while (phoneCursor.moveToNext()) {
                    //得到手机号码
                    String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex("data1"));
                    //得到联系人名称
                    String contactName = phoneCursor.getString(phoneCursor.getColumnIndex("display_name"));

                    // Rows with no number are skipped; a missing contact name becomes "".
                    if (TextUtils.isEmpty(phoneNumber)) {
                        continue;
                    }
                    //Adding contact to list


                    PhoneInfo info = new PhoneInfo();
                    // mobile and oldMobile start out identical; judgeMobile rewrites mobile but
                    // carries oldMobile through, so the number as stored in the contact survives.
                    info.setMobile(StringUtils.replaceBlankMobile(phoneNumber.trim()));
                    info.setOldMobile(StringUtils.replaceBlankMobile(phoneNumber.trim()));
                    info.setPhoneName(StringUtils.isStringNull(contactName) ? "" : StringUtils.replaceBlankMobile(contactName.trim()));
                    Log.i(tag, "info :" + info.toString());
                    phoneInfos.add(info);
                }
            }
        } catch (Exception e) {
            // Any exception ends the scan but keeps the entries already collected.
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (null != phoneCursor) {
                phoneCursor.close();
            }
        }
        return phoneInfos;
    }


    /**
     * 移除重复数据
     */
    private List<PhoneInfo> removeReapt(List<PhoneInfo> phoneInfos) {
        // Keeps the first PhoneInfo for each mobile in input order; the list lookup makes this
        // quadratic in the number of contacts.
        List<PhoneInfo> tmp = new ArrayList<>();
        ArrayList<String> strings = new ArrayList<>();
        for (int i = 0; i < phoneInfos.size(); i++) {
            PhoneInfo phoneInfo = phoneInfos.get(i);
            String mobile = phoneInfo.getMobile();
            if (!strings.contains(mobile)) {
                strings.add(mobile);
                tmp.add(phoneInfo);
            }
        }

        return tmp;
    }


    /**
     * 手机号转化 和 判断
     */
    private List<PhoneInfo> judgeMobile(List<PhoneInfo> phoneInfos, String id) {
        // For one calling code id, classifies each contact number by its prefix and rewrites it as
        // digits with the country code in front. A number is kept only if libphonenumber judges it
        // valid and it differs from the user's own mobile. New PhoneInfo objects are built, so the
        // input list is never modified.
        List<PhoneInfo> ret = new ArrayList<>();

        // 当前登录用户的手机号
        String myMobileTmp = AppCache.getInstance().getMyInformationData().getMobile();
        // When the user has no stored mobile, "0000" is used for the own-number comparisons
        // instead.
        String myMobileNum = StringUtils.isStringNull(myMobileTmp) ? "0000" : myMobileTmp;


        Loger.i(tag, "---myMobileNum:" + myMobileNum);
        for (int i = 0; i < phoneInfos.size(); i++) {
            PhoneInfo phoneInfo = new PhoneInfo();
            // Removes parentheses, hyphens and whitespace, so "(020) 123-4567" becomes
            // "0201234567".
            String mobile = phoneInfos.get(i).getMobile().toString().trim().replaceAll("[\\(\\)\\-\\s]", "");

            Loger.i(tag, "---getMobile:" + mobile);


            // Anything other than an optional leading plus followed by at least five digits is
            // dropped here.
            if (!isMobile(mobile)) {
                continue;
            }

            Log.i(tag, "原始号码 ：" + phoneInfos.get(i));
            // Order matters: a plus prefix is checked first, then a single leading zero, then a
            // double zero, and a number starting with "00" fails the second test because of its
            // lookahead.
            if (isjudgeType(mobile, "1")) {
                //带加号的
                Log.i(tag, "111111111111111111111 ");
                // Strips the plus and one leading zero, and the country code comes from
                // libphonenumber rather than id. Validation looks only at the number, so a
                // plus-prefixed contact passes under every id and appears once per id in the
                // combined result.
                String newMobile = mobile.replace("+", "").replaceAll("^0", "");
                if (!islegalMobile(id, newMobile)) {
                    continue;
                }
                if (myMobileNum.equals(newMobile)) {
                    continue;
                }
                phoneInfo.setMobile(newMobile);
                phoneInfo.setPhoneName(phoneInfos.get(i).getPhoneName());
                phoneInfo.setFlag(true);
                phoneInfo.setCountryCode(getCountryCode(newMobile) + "");
                phoneInfo.setOldMobile(phoneInfos.get(i).getOldMobile());
                ret.add(phoneInfo);
                Log.i(tag, "去除 +  " + newMobile + "i =" + i);
            } else if (isjudgeType(mobile, "2")) {
                //只有一个0 或 只有一个数字0
                Log.i(tag, "222222222222222 ");

                // Treats the single zero as a trunk prefix and replaces it with id, so with id
                // "44" the number "0123456" becomes "44123456".
                String newMobile = mobile.replaceFirst("0", id);
                if (!islegalMobile(id, newMobile)) {
                    continue;
                }
                if (myMobileNum.equals(newMobile)) {
                    continue;
                }
                Log.i(tag, " 去除 0  添加区号： " + newMobile + "i =" + i);
                phoneInfo.setMobile(newMobile);
                phoneInfo.setPhoneName(phoneInfos.get(i).getPhoneName());
                phoneInfo.setFlag(true);
                phoneInfo.setCountryCode("" + id);
                phoneInfo.setOldMobile(phoneInfos.get(i).getOldMobile());
                ret.add(phoneInfo);
            } else if (isjudgeType(mobile, "3")) {
                //两个0
                Log.i(tag, "33333333333333333v ");
                // Drops the "00" international prefix and takes the country code from the number
                // itself.
                String newMobile = mobile.replaceFirst("00", "");
                if (!islegalMobile(id, newMobile)) {
                    continue;
                }
                if (myMobileNum.equals(newMobile)) {
                    continue;
                }

                phoneInfo.setMobile(newMobile);
                phoneInfo.setPhoneName(phoneInfos.get(i).getPhoneName());
                phoneInfo.setFlag(true);
                phoneInfo.setCountryCode("" + getCountryCode(newMobile));
                Log.i(tag, " 去除 00 ： " + newMobile + "i =" + i);
                phoneInfo.setOldMobile(phoneInfos.get(i).getOldMobile());
                ret.add(phoneInfo);
            } else {
                // Compares the first id.length() characters with id; because both have the same
                // length, contains here means equality. With id "86", a number beginning "86" is
                // taken as already carrying the code.
                String sub = mobile.substring(0, id.length());
                if (sub.contains(id)) {
                    //含有区号的电话
                    Log.i(tag, "44444444444444444444 ");
                    if (!islegalMobile(id, mobile)) {
                        continue;
                    }
                    if (myMobileNum.equals(mobile)) {
                        continue;
                    }
                    Log.i(tag, "有区号的的电话 ：" + mobile + " --i =" + i);
                    phoneInfo.setMobile(mobile);
                    phoneInfo.setPhoneName(phoneInfos.get(i).getPhoneName());
                    phoneInfo.setFlag(true);
                    phoneInfo.setCountryCode("" + id);
                    phoneInfo.setOldMobile(phoneInfos.get(i).getOldMobile());
                    ret.add(phoneInfo);
                } else {
                    Log.i(tag, "55555555555555555555 ");

                    // Before assuming a local number, tries to read it as already carrying some
                    // other country's calling code; a non-null result is accepted without the
                    // own-number check below.
                    PhoneInfo phoneInfo2 = islegalMobile2(mobile, phoneInfos, i);

                    if (phoneInfo2 != null) {
                        //号码中包含别的国家国际码
                        phoneInfo2.setOldMobile(phoneInfos.get(i).getOldMobile());
                        ret.add(phoneInfo2);
                        Log.i(tag, "号码中包含别的国家国际码 ：");
                        continue;
                    }
                    // Otherwise id is placed in front, so with id "1" the number "2345678" is
                    // tested as "12345678".
                    if (islegalMobile(id, id + mobile)) {
                        //没有区号的电话
                        String newMobile = id + mobile;
                        Log.i(tag, "没有区号的电话 ：" + newMobile + "---i =" + i);
                        if (myMobileNum.equals(newMobile)) {
                            continue;
                        }
                        phoneInfo.setMobile(newMobile);
                        phoneInfo.setPhoneName(phoneInfos.get(i).getPhoneName());
                        phoneInfo.setFlag(true);
                        phoneInfo.setCountryCode("" + id);
                        phoneInfo.setOldMobile(phoneInfos.get(i).getOldMobile());
                        ret.add(phoneInfo);
                    }
                }
            }
        }

        return ret;
    }

    /**
     * 号码中包含别的国家国际码
     */
    public PhoneInfo islegalMobile2(String mobile, List<PhoneInfo> phoneInfos, int i) {
        // Returns null when getCountryCode reports -1. Otherwise it returns a new entry with the
        // mobile unchanged and the detected code; i selects the contact whose name is copied.
        PhoneInfo phoneInfo = new PhoneInfo();
        int code = getCountryCode(mobile);

        if (code >= 0) {
            phoneInfo.setMobile(mobile);
            phoneInfo.setPhoneName(phoneInfos.get(i).getPhoneName());
            phoneInfo.setFlag(true);
            phoneInfo.setCountryCode("" + code);
        } else {
            phoneInfo = null;
        }

        return phoneInfo;
    }

    /**
     * 验证手机号是否真实
     */
    public boolean islegalMobile(String numberCode, String mobile) {
        // Adding "+" lets libphonenumber parse with an empty region, reading the leading digits as
        // the calling code. A parse failure yields false.
        mobile = "+" + mobile;
        Log.i(tag, "-------------匹配字符串:" + mobile);
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        try {
            Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(mobile, "");
            int countryCode = phoneNumber.getCountryCode();
            boolean isMobile2 = phoneUtil.isValidNumber(phoneNumber);
            Log.i(tag, "号码是否真实:" + isMobile2);
            return isMobile2;
        } catch (NumberParseException e) {
            System.err.println("NumberParseException was thrown: " + e.toString());
        }

        Log.i(tag, "号码是否真实false:");
        return false;
    }


    /**
     * 获取国际码，号码无效时返回 -1
     */
    public int getCountryCode(String mobile) {
        // Callers pass digits without a plus. The calling code is returned only when the parsed
        // number is valid; an invalid or unparseable number gives -1.
        mobile = "+" + mobile;
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        try {
            Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(mobile, "");
            int countryCode = phoneNumber.getCountryCode();
            boolean b = phoneUtil.isValidNumber(phoneNumber);
            Log.i(tag, "号码是否真实:" + b);
            if (b) {
                return countryCode;
            }

        } catch (NumberParseException e) {
            System.err.println("NumberParseException was thrown: " + e.toString());
            Log.i(tag, "号码是否真实false:");
        }

        return -1;

    }


    // 验证手机号码是否合法
    private Boolean isMobile(String input) {
        // Anchored at both ends, so find behaves like a full match: "+12345" passes, while "1234"
        // and "12a345" fail.
        String rex = "^(\\+?)\\d{5,}$";
        Pattern p = Pattern.compile(rex);
        Matcher m = p.matcher(input);
        return m.find();
    }

    // 判断号码开头的类型
    private Boolean isjudgeType(String input, String type) {
        // Only the type strings "1", "2" and "3" are recognized, and any other type returns false.
        // The patterns are anchored only at the start, and the input is already digits with an
        // optional plus after isMobile.
        String rex = "";
        if (type.equals("1")) {
            //带+号，开头
            rex = "^\\+\\d{5,}";
            Pattern p = Pattern.compile(rex);
            Matcher m = p.matcher(input);
            return m.find();
        } else if (type.equals("2")) {
            //只有一个0 或 只有一个数字0
            rex = "^0(?!0)\\d{5,}";  //判断电话号码开头是否有且只有一个0
            Pattern p = Pattern.compile(rex);
            Matcher m = p.matcher(input);
            return m.find();
        } else if (type.equals("3")) {
            //两个0
            rex = "^00\\d{5,}";
            Pattern p = Pattern.compile(rex);
            Matcher m = p.matcher(input);
            return m.find();
        }
        return false;
    }


}
