/*
 * Reads the device's phone contacts, rewrites each number into an international form, and asks the
 * user API which numbers belong to registered users. Results go to a PhoneContactEvent callback.
 * getInitData drives the flow: getPhoneNumbers collects candidate calling codes from preferences,
 * the SIM and a country table, then reads contacts with getPhoneContracts, drops repeated numbers
 * in removeReapt and rewrites the rest in judgeMobile, which validates each candidate through
 * islegalMobile with libphonenumber. matchMobileNumber then posts the numbers and, in its
 * asynchronous callback, merges the server's user data into the PhoneInfo objects held in a map
 * keyed by mobile. Every result, success or failure, leaves through emitStoreChange with an Event
 * name as its type.
 */
package com.selralix.androidFlux.stores;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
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
import java.util.Collections;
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

public class PhoneContactStoreTest {
    /**
     * Log tag shared by every log call here, including those inside the Retrofit callbacks.
     */
    String tag = "PhoneContactStore";
    /**
     * Receiver of every result; when it is null, emitStoreChange drops results.
     */
    PhoneContactStoreTest.PhoneContactEvent event;
    /**
     * May be null; getPhoneContracts replaces a null value with Global.CONTEXT before it queries
     * contacts.
     */
    Context context;
    public PhoneContactStoreTest(Context context , PhoneContactStoreTest.PhoneContactEvent event){
        this.context = context;
        this.event = event;
    }

    /**
     * status selects the shape of the result in matchMobileNumber: 0 yields the contacts the
     * server did not match, and any other value yields only matched contacts tagged as friend or
     * not.
     */
    public void getInitData(final int status) {

        final String type = Event.INIT_DATA.name();
        List<PhoneInfo> phoneList = getPhoneNumbers();
        List<String> mobileData = new ArrayList<>();
        // Keyed by normalised mobile so that the server's reply, whose keys are those mobiles, can
        // be joined back to the contact name and country code; for a mobile listed twice, the
        // later PhoneInfo wins here while mobileData keeps both copies.
        final Map<String, PhoneInfo> mobileMap = new HashMap<>();
        for (int i = 0; i < phoneList.size(); i++) {
            mobileData.add(phoneList.get(i).getMobile());
            mobileMap.put(phoneList.get(i).getMobile(),phoneList.get(i));
            Loger.i(tag,  i + "---mobileData--:" + phoneList.get(i).toString());
        }
        // With no usable numbers no request is sent, and MATCHING_NODATA is emitted with an empty
        // string as payload.
        if(mobileData.size()>0) {
            String jsonStr = new Gson().toJson(mobileData);
            Loger.i(tag, "---jsonStr--:" + jsonStr);
            Map<String, String> map = new HashMap<>();
            // The whole list travels as one form value: a JSON array string under the key mobiles.
            map.put("mobiles", jsonStr);
            matchMobileNumber(status, map, type,mobileMap);
        }else{
            String type2 = Event.MATCHING_NODATA.name();
            emitStoreChange(type2, "");
        }
    }

    /**
     * Candidate calling codes are gathered first because judgeMobile needs them to turn local
     * numbers into international ones; the Set keeps each code once even when several sources
     * agree.
     */
    public List<PhoneInfo> getPhoneNumbers() {
        Set<String> secCodes  =new HashSet<>();
        String ipCountryCode = AnglerPreferences.getIPCountryCode();
        if(!StringUtils.isStringNull(ipCountryCode)){
            secCodes.add(ipCountryCode);
            Loger.i(tag , "--IP对应国家id:"+ipCountryCode );
        }
        String nearhasc = AnglerPreferences.getNearHasc();
        if(!StringUtils.isStringNull(nearhasc)) {
            // Only the part before the first dot is kept as the region code, for example XX.YY
            // becomes XX, which is upper-cased for the table lookup.
            if(nearhasc.contains(".")){
                String[] splits = nearhasc.split("\\.");
                if(splits!=null &&splits.length>0){
                    nearhasc = splits[0];
                }
            }
            List<CountryCode> nearByCode = DBCountryCodeHelper.getInstance().queryCountryByIddAndCode(nearhasc.toUpperCase());
            // Only the first matching table row contributes its calling code.
            if (nearByCode.size() > 0) {
                secCodes.add(nearByCode.get(0).getIdd());
                Loger.i(tag , "--当前位置:"+nearByCode.get(0).getIdd() );
            }
        }
        CountryCode simcodeC = SystemTool.getSimCountryIso() ;
         if(simcodeC!=null){
             secCodes.add(simcodeC.getIdd());
             Loger.i(tag , "--手机卡对应国家id:"+simcodeC.getIdd() );
         }
        CountryCode iddC = SystemTool.getSimCountryIso() ;
        if(iddC!=null){
            secCodes.add(iddC.getIdd());
            Loger.i(tag , "--手机网络对应id:"+iddC.getIdd() );
        }
        CountryCode anglerC = CatchesPreferences.getCountry() ;
        if(anglerC!=null){
            secCodes.add(anglerC.getIdd());
            Loger.i(tag , "--本地缓存:"+anglerC.getIdd() );
        }
        List<PhoneInfo> phoneList = getPhoneContracts();
        List<PhoneInfo>  noSamePhones =  removeReapt(phoneList);
        List<PhoneInfo>  numberList =judgeMobile(noSamePhones ,secCodes );
        if(numberList==null){
            numberList= new ArrayList<>();
        }
        return numberList;

    }

    /**
     * Sends map with Retrofit's enqueue, so this returns at once and the outcome arrives later in
     * onResponse or onFailure; when status is 0 the callback also removes entries from mobileMap.
     */
    public void matchMobileNumber( final int status,Map<String, String> map, final String type,final Map<String, PhoneInfo> mobileMap) {

        Loger.i(tag, "手机号匹配好友");
        HttpUtil.getInstance().apiUser()
                .matchMobileNumber(map)
                .enqueue(new Callback<ResponseBody>() {

                    @Override
                    public void onResponse(
                            Call<ResponseBody> call,
                            Response<ResponseBody> response) {

                        Log.i(tag , "--------------getUserInformation.code():" + response.code());
                        try {

                            String jsonStr = "";
                            if(response.body()!=null){
                                // string() reads the body stream and may throw IOException, which
                                // is caught below and emitted as MATCHING_FAILURE.
                                jsonStr = response.body().string();
                            }

                            // getInt throws JSONException if "code" is missing or not an int,
                            // which ends the handler with MATCHING_FAILURE. Its value does not
                            // affect the outcome.
                            if (response.code() == 200 && !StringUtils.isStringNull(jsonStr)) {

                                Log.i(tag , "json:" + jsonStr);
                                JSONObject jsonObj = new JSONObject(jsonStr);
                                jsonObj.getInt("code");
                                String jsonStr3= jsonObj.getString("data");
                                Log.i(tag, "------------ResponseBodyjsonStr:"+jsonStr3);
                                Gson gson = new Gson();
                                // data is read as an object whose keys are the mobiles that were
                                // sent and whose values describe the matched user; each key is
                                // looked up in mobileMap, so it must equal a string from the
                                // request.
                                Map<String, MatchMobileNumber.UserInfo> userInfo = gson.fromJson(jsonStr3, new TypeToken<Map<String, MatchMobileNumber.UserInfo>>() {
                                }.getType());

                                Log.i(tag, "userInfos:"+userInfo.size());
                                List<PhoneInfo> phoneInfos = new ArrayList<>();
                                for(String key : userInfo.keySet()){
                                    MatchMobileNumber.UserInfo value = userInfo.get(key);
                                    System.out.println("key= "+ key + " and value= " + map.get(key));
                                    PhoneInfo phoneInfo =  mobileMap.get(key);
                                    phoneInfo.setNickname(value.getNickname());
                                    phoneInfo.setUserno(value.getUserno()+"");
                                    phoneInfo.setAvatar(value.getAvatar());
                                    // For status 0 a matched contact is taken out of mobileMap,
                                    // which leaves only unmatched contacts for the loop below;
                                    // other statuses keep matched contacts and set status 1 for an
                                    // existing friend and 2 otherwise.
                                    if(status ==0){
                                        mobileMap.remove(key);
                                    }else{
                                        if(DBFriendInfoHelper.getInstance().isFriend(value.getUserno())) {
                                            phoneInfo.setStatus(1);
                                            phoneInfos.add(phoneInfo);
                                        }else{
                                            phoneInfo.setStatus(2);
                                            phoneInfos.add(phoneInfo);
                                        }
                                    }

                                }
                                if(status ==0) {


                                    // Collects what remains, so with status 0 the emitted list
                                    // holds only contacts the server did not match, and these
                                    // carry no user fields.
                                    for(String key : mobileMap.keySet()){
                                        PhoneInfo value = mobileMap.get(key);
                                        phoneInfos.add(value);
                                    }
                                }


                                Loger.i(tag,status + ":-----------:"+phoneInfos.size());
                                // Emitted under the type that was passed in, which getInitData
                                // sets to INIT_DATA.
                                emitStoreChange(type, phoneInfos);
                            } else {
                                // A non-200 code and an empty body both end here; this local type
                                // hides the type parameter used on success.
                                String type = Event.MATCHING_FAILURE.name();
                                emitStoreChange(type, ErrorUtil.getErrorStr(response));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            emitStoreChange(Event.MATCHING_FAILURE.name(), ErrorUtil.getErrorStr(e));
                        }catch (JSONException e) {
                            e.printStackTrace();
                            emitStoreChange(Event.MATCHING_FAILURE.name(), ErrorUtil.getErrorStr(e));
                        }
                    }

                    // Transport failures such as a lost connection or a timeout arrive here
                    // instead of in onResponse.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                        String type = Event.MATCHING_FAILURE.name();
                        Loger.i(tag , "-------------------t:" + t.toString());
                        emitStoreChange(type, ErrorUtil.getErrorStr(t));
                    }
                });

    }
    /**
     * Single exit for every result of this class; with no listener set, the result is discarded.
     */
    public void emitStoreChange( String type,Object obj) {
        if(event!=null) {
            event.myEmitStoreChange(type,obj);
        }
    }


    /**
     * 得到手机通讯录联系人信息
     */
    private List<PhoneInfo> getPhoneContracts() {
        List<PhoneInfo> listNumber = new ArrayList<>();
        String number  ="";
        // Falls back to the application-wide context and stores it in the field, so later calls
        // reuse it.
        context = context==null?Global.CONTEXT:context;
        ContentResolver resolver = context.getContentResolver();
        // 获取手机联系人
        Cursor phoneCursor = null;
        try {
            // Queries every phone-number data row with all columns, so a contact with several
            // numbers yields several rows and one PhoneInfo per number.
            phoneCursor = resolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null, null, null, null);
            if (phoneCursor != null) {
                while (phoneCursor.moveToNext()) {

                    //得到手机号码
                    number = phoneCursor.getString(phoneCursor.getColumnIndex("data1"));
                    //得到联系人名称
                    String contactName = phoneCursor
                            .getString(phoneCursor
                                    .getColumnIndex("display_name"));

                    //判断手机号码是否为空
                    if (TextUtils.isEmpty(number)) {
                        // Rows without a number are skipped instead of being stored with an empty
                        // mobile.
                        continue;
                    }

                    PhoneInfo map = new PhoneInfo();
                    // Number and name are both trimmed and passed through replaceBlankMobile; a
                    // missing name becomes an empty string, so setPhoneName never receives null.
                    number = StringUtils.replaceBlankMobile(number.trim());
                    map.setMobile(number);
                    if (!StringUtils.isStringNull(contactName)) {
                        contactName = StringUtils.replaceBlankMobile(contactName.trim());
                    }else{
                        contactName ="";
                    }
                    map.setPhoneName(contactName);
                    Log.i(tag,"info :"+map.toString());
                    listNumber.add(map);
                }
            }
        } catch (Exception e) {
            // A failure while reading ends the loop, but the rows gathered so far are still
            // returned, and the finally block closes the cursor in every case.
            e.printStackTrace();
        } finally {
            if (phoneCursor != null) {
                phoneCursor.close();
            }
        }
        return listNumber;
    }




    /**
     * 去除重复的号码
     */
    private List<PhoneInfo> removeReapt(List<PhoneInfo> listNumber) {

        // Keeps the first PhoneInfo for each exact mobile string and preserves contact order;
        // strings are compared as read, so numbers that differ only in formatting both survive
        // until judgeMobile normalises them.
        List<PhoneInfo> noSameMobiles = new ArrayList<>();
        ArrayList<String> tempList = new ArrayList<>();
        for (int i = 0; i < listNumber.size(); i++) {
            PhoneInfo phones = listNumber.get(i);
            String mobile = phones.getMobile();
            if (!tempList.contains(mobile)) {
                tempList.add(mobile);
                noSameMobiles.add(phones);
            }
        }
       return noSameMobiles;
    }

    /**
     * Rewrites each number as a calling code followed by the national number, keeps only numbers
     * that libphonenumber judges valid, drops the user's own number, and fills a fresh PhoneInfo
     * with the name, flag true and the country code. Branches are tried in order: leading plus, a
     * single leading zero, a leading double zero, a number that starts with a candidate code, and
     * finally none of these.
     */
    private List<PhoneInfo> judgeMobile( List<PhoneInfo> noRepeatMobiles,Set<String> secCodes) {
        List<PhoneInfo> list = new ArrayList<>();

        String myMobileNum = AppCache.getInstance().getMyInformationData().getMobile();
        Loger.i(tag,"---myMobileNum:"+myMobileNum);
        for (int i = 0; i < noRepeatMobiles.size(); i++) {
            String code = "";
            PhoneInfo info = new PhoneInfo();
            // Parentheses, dashes and whitespace are stripped, so (012) 345-6789 becomes
            // 0123456789.
            String mobile = noRepeatMobiles.get(i).getMobile().toString().trim().replaceAll(
                    "[\\(\\)\\-\\s]", "");
            // 确保真的是数字
            if (isMobile(mobile)) {
                Log.i(tag, "原始号码 ："+noRepeatMobiles.get(i));
                if (isjudgeType(mobile, "1")) {
                    Loger.i(tag,"---1111111111111111111:");
                    // 去除+
                    String mobileNew = mobile.replace("+", "");
                    // After the plus is removed, one leading zero is also dropped; the single
                    // empty code makes islegalMobile parse the number with only a plus in front,
                    // so the calling code must already be part of it.
                    mobileNew =mobileNew.replaceAll("^0","");
                    code = islegalMobile(Collections.singleton("") ,mobileNew );
                    // In this branch continue moves on to the next contact.
                    if(StringUtils.isStringNull(code)){continue;}
                    if(myMobileNum.equals(mobileNew)){continue;}
                    info.setMobile(mobileNew);
                    info.setPhoneName(noRepeatMobiles.get(i).getPhoneName());
                    info.setFlag(true);
                    info.setCountryCode(""+code);
                    list.add(info);
                    Log.i(tag, "去除 +  " + mobileNew + "i =" + i);

                } else if(isjudgeType(mobile, "2")){
                    // 去除0 添加区号

                    Loger.i(tag,"---2222222222222222:");
                    // One attempt per calling code: the first zero is replaced by the code, e.g.
                    // 0712345678 with code 44 gives 44712345678, and every valid result is added,
                    // so one contact can yield several entries.
                    for (String code2 : secCodes) {
                        String mobileNew =mobile.replaceFirst("0", code2);
                        code = islegalMobile(Collections.singleton("") , mobileNew);
                        // Inside this loop continue only skips to the next code, not to the next
                        // contact.
                        if(StringUtils.isStringNull(code)){continue;}
                        if(myMobileNum.equals(mobileNew)){continue;}
                        Log.i(tag, " 去除 0  添加区号： " + mobileNew + "i =" + i);
                        // A new PhoneInfo for each accepted code, so entries added earlier in this
                        // loop are not overwritten.
                        info = new PhoneInfo();
                        info.setMobile(mobileNew);
                        info.setPhoneName(noRepeatMobiles.get(i).getPhoneName());
                        info.setFlag(true);
                        info.setCountryCode(""+code);
                        list.add(info);
                    }



                }else if(isjudgeType(mobile, "3")){
                    // 去除00
                    Loger.i(tag,"---3333333333333333333:");
                    // Removes only the first 00, so 0044712345678 becomes 44712345678 before
                    // validation.
                    mobile =mobile.replaceFirst("00", "");
                    code = islegalMobile(Collections.singleton("") , mobile);
                    if(StringUtils.isStringNull(code)){continue;}
                    if(myMobileNum.equals(mobile)){continue;}
                    info.setMobile(mobile);
                    info.setPhoneName(noRepeatMobiles.get(i).getPhoneName());
                    info.setFlag(true);
                    info.setCountryCode(""+code);
                    Log.i(tag, " 去除 00 ： "+mobile +"i =" + i);
                    list.add(info);

                }else if(!StringUtils.isStringNull(containsCode(mobile ,secCodes))) {
                    Loger.i(tag, "---44444444444444444444:");
                    String code2 =  containsCode(mobile ,secCodes);
                    Set<String> secCodes2  = new HashSet<>();
                    secCodes2.add(code2);
                    code = islegalMobile(secCodes2, mobile.substring(code2.length()));
                    if (StringUtils.isStringNull(code)) {
                        continue;
                    }
                    if (myMobileNum.equals(mobile)) {
                        continue;
                    }
                    Log.i(tag, "有区号的的电话 ：" + mobile + " i =" + i);
                    info.setMobile(mobile);
                    info.setPhoneName(noRepeatMobiles.get(i).getPhoneName());
                    info.setFlag(true);
                    info.setCountryCode("" + code2);
                    list.add(info);



                }else{

                    Loger.i(tag,"---555555555555555555555:");
                    // Last resort: the number is treated as national and each candidate code is
                    // tried; the first valid code is prefixed, so 712345678 with 44 becomes
                    // 44712345678, and the own-number check runs on that prefixed form.
                    code = islegalMobile(secCodes ,mobile );
                    if(!StringUtils.isStringNull(code)) {

                        mobile =code+mobile ;
                        Log.i(tag, "没有区号的电话 ：" + mobile + "i =" + i);
                        if(myMobileNum.equals(mobile)){continue;}
                        info.setMobile(mobile);
                        info.setPhoneName(noRepeatMobiles.get(i).getPhoneName());
                        info.setFlag(true);
                        info.setCountryCode(""+code);
                        list.add(info);


                    }
                }

            }


        }

        return list;
    }

    /**
     * Taking a prefix as long as the code and testing contains amounts to a startsWith check;
     * returns the first match in the Set's iteration order, or an empty string when none matches.
     */
    public String containsCode(String mobile , Set<String> secCodes){
        for(String code :secCodes ){
            Loger.i(tag , "----contains:"+code);
            boolean rel =mobile.substring(0, code.length()).contains(code);
            if(rel){
                return code;
            }
        }
        return "";
    }
    /**
     * Builds plus, code and mobile for each code and returns, as a string, the country code
     * libphonenumber reads from the first number it deems valid; a parse error just moves on to
     * the next code, and an empty string means no code produced a valid number. The empty region
     * argument works because the leading plus makes the number international.
     */
    public String  islegalMobile(Set<String> codes ,String mobile){
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        for(String code : codes){
            String checkPhone = "+" + code + mobile;
            Log.i(tag, "-------code：" + code + "-------mobile：" + mobile);
            try {
                Phonenumber.PhoneNumber number = phoneUtil.parse(checkPhone, "");
                int unCode = number.getCountryCode();
                boolean isMobile = phoneUtil.isValidNumber(number);
                Log.i(tag,"--------------真号码:" + checkPhone);
                if (isMobile) {
                    return unCode+"";
                }
            } catch (NumberParseException e) {
                Loger.i(tag, "号码是否真实----异常");
            }

        }
        Log.i(tag, "号码是否真实：false");
        return "";
    }

    private Boolean isMobile(String mobile) {
        // The whole string must be an optional plus followed by at least five digits, so numbers
        // with letters or other symbols left in them are skipped.
        String reg = "^(\\+?)\\d{5,}$";
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(mobile);
        return m.find();
    }

    /**
     * Type 1 matches a leading plus, type 2 a single zero not followed by another zero, and type 3
     * a leading double zero, each followed by at least five digits after the prefix; judgeMobile
     * passes only these three values.
     */
    private Boolean isjudgeType(String mobile, String type) {
        Pattern p = null;
        if (type.equals("1")) {// 以 +
            String reg = "^\\+\\d{5,}";
            p = Pattern.compile(reg);
        } else if (type.equals("2")) {// 以0不以00开头,后面跟5个以上数字
            String reg = "^0(?!0)\\d{5,}";
            p = Pattern.compile(reg);
        }else if (type.equals("3")) {// 以00开头,后面跟5个以上数字
            String reg = "^00\\d{5,}";
            p = Pattern.compile(reg);
        }
        Matcher m = p.matcher(mobile);
        return m.find();
    }

    /**
     * Names used as the type string in emitStoreChange.
     */
    public enum Event {
        INIT_DATA ,  MATCHING_FAILURE , MATCHING_NODATA
    }
    /**
     * Implemented by the caller to receive each event type with its payload: a PhoneInfo list, an
     * error string or an empty string.
     */
    public interface PhoneContactEvent {
        void myEmitStoreChange(String type , Object obj);
    }
}
