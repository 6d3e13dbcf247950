/*
 * Builds QR strings and parses them back, with no other shared state than a log tag. Encoding
 * joins Url.QR_URL, the type key and a dash, then appends the map written as flat JSON and
 * Base64-encoded. Decoding splits a scanned string after its last "s/" into a type key and a
 * payload, Base64-decodes the payload, and getValue then turns the decoded JSON into a plain
 * string or a QrMsa, depending on the type.
 */
package com.selralix.abp.other.qr.util;

import android.util.Base64;
import android.util.Log;

import com.selralix.network.Url;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class QrUtil {
    static String tag = "QrUtil";

    public enum qrType{
        ml,mst,mstas,msas,msc,msa,mid,gp,smqc,spqc,af,ag,mbu,mbs,sl,sbu,asi,cked,oemqc
    }

    /**
     * Key names kept as public constants; mst and msc share the same key.
     */
    public static String mstParams = "userPropno";
    public static String mscParams = "userPropno";
    public static String afParams = "userno";
    public static String agParams="groupno";


    /**
     * strKey must match a qrType constant exactly, or valueOf throws IllegalArgumentException;
     * types not listed in the switch, ml among them, yield the prefix and the dash with no
     * payload.
     */
    public static String encodeQrStr(String strKey, Map<String,Object> qrMap) {
        String retStr=Url.QR_URL + strKey + "-";
        qrType type = qrType.valueOf(strKey);
        switch (type){
            case ml:
                break;
            case mst:
            case msa:
            case msc:
            case smqc:
                retStr+=getBase64(getJson(qrMap));
                break;
            case af:
            case ag:
                retStr+=getBase64(getJson(qrMap));
                break;
            case mid:
                retStr+=getBase64(getJson(qrMap));
                break;
        }

        // Blanks are stripped from the whole string after assembly, so the prefix and the payload
        // are treated alike.
        retStr = StringUtils.replaceBlankMobile(StringUtils.replaceBlank(retStr));
        Loger.i(tag,"-----ret:"+retStr);
        return retStr;
    }

    /**
     * Returns {typeKey, decodedJson}, or null when the pattern does not match or the payload is
     * not valid Base64; for "…s/mst-eyJ…" the greedy groups split at the last dash, giving "mst"
     * and the decoded text.
     */
    public static String[] decodeQrStr(String qrStr){
        Log.i(tag,"--str:"+qrStr);
        String[] qrArry=null;
        Pattern pat = Pattern.compile("^.*s/(.*)-(.*)");
        Matcher mat=pat.matcher(qrStr);
        if(mat.find()){
            Log.i(tag,"-------Found value0: " + mat.group(0) );
            Log.i(tag,"-------Found value1: " + mat.group(1).trim());
            Log.i(tag,"-------Found value2: " + mat.group(2));
            try {
                Log.i(tag,"-------解密 value: " + decodeBase64(mat.group(2)));
                // Base64.decode throws IllegalArgumentException on bad input, which the catch
                // below turns into a null result.
                qrArry=new String[]{mat.group(1).trim(),decodeBase64(mat.group(2).trim())};
            } catch (IllegalArgumentException e) {
                qrArry=null;
            }
        } else {
            qrArry=null;
        }
        return qrArry;
    }
    /**
     * Same split as decodeQrStr, but the payload is returned still Base64-encoded.
     */
    public static String[] getQrArry(String qrStr){
        String[] qrArry=null;
        Pattern pat = Pattern.compile("^.*s/(.*)-(.*)");
        Matcher mat=pat.matcher(qrStr);
        if(mat.find()){
            Log.i(tag,"-------Found value0: " + mat.group(0) );
            Log.i(tag,"-------Found value1: " + mat.group(1).trim());
            Log.i(tag,"-------Found value2: " + mat.group(2));

            qrArry=new String[]{mat.group(1).trim(),mat.group(2).trim()};
        } else {
            qrArry=null;
        }
        return qrArry;
    }
    /**
     * Expects the array from decodeQrStr, whose second element is already JSON text; an unknown
     * key in the first element makes valueOf throw, and any listed type without a case here
     * returns null.
     */
    public static Object getValue(String[] qrArry){
        qrType type = qrType.valueOf(qrArry[0]);
        switch (type) {
            case msc:
            case mst:
                return getStringValue(qrArry[1]);
            case msa:
                return JsonParserHelper.getInstance().gsonObj(qrArry[1], QrMsa.class);
            case af:
            case ag:
                return getStringValue(qrArry[1]);
        }
       return null;
    }
    /**
     * Strips braces and quotes, then keeps the text after the last colon: {"userPropno":"123"}
     * becomes userPropno:123 and yields "123"; with several keys, such as a:1,b:2, only "2" comes
     * back.
     */
    private static String getStringValue(String qrStr){

        Pattern pat = Pattern.compile("^.*:(.*)");
        Matcher mat=pat.matcher(qrStr.replaceAll("\\{","").replaceAll("\\}","").replaceAll("\"",""));

        if(mat.find()){
            Log.i(tag,"-------Found value2:" + mat.group(0));
            Log.i(tag,"-------Found value2:" + mat.group(1).trim());
            return mat.group(1).trim();
        }
        return null;
    }


    /**
     * Every value is stored as its toString(), so a null value throws NullPointerException, while
     * a JSONException only skips that key after printing the trace.
     */
    public static String getJson(Map<String, Object> qrMap) {

        JSONObject jsonParser = new JSONObject();
        for (String s : qrMap.keySet()) {
            Object ss= qrMap.get(s);
            Loger.i(tag,"-----key:"+s+" value："+ss);
            try {
                jsonParser.put(s, ss.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Loger.i(tag,"-----jsonParser.toString():"+jsonParser.toString());
        return jsonParser.toString();
    }


    public static String getBase64(String params) {

        // Base64.DEFAULT wraps its output in lines and ends it with a newline; trim drops the
        // trailing one, and only spaces are removed below, so line breaks inside long output stay.
        String getBase64_ret = new String(Base64.encode(params.getBytes(), Base64.DEFAULT)).trim();
        Loger.i(tag,getBase64_ret.length()+"-----getBase64_ret:"+getBase64_ret.toString());
        getBase64_ret=getBase64_ret.replaceAll(" ","");
        Loger.i(tag,getBase64_ret.length()+"--222---getBase64_ret:"+getBase64_ret.toString());
        return getBase64_ret;
    }
    public static String decodeBase64(String base64Str) {
        // Bytes go through the platform default charset both ways, the same as in getBase64, and
        // the result is trimmed.
        String decodeBase64_ret=new String(Base64.decode(base64Str.getBytes(), Base64.DEFAULT)).trim();
        Loger.i(tag,decodeBase64_ret.length()+"-----decodeBase64:"+decodeBase64_ret.toString());
        return decodeBase64_ret;
    }
}
