/*
 * Static helpers that send HTTPS GET, DELETE and form POST requests and return either the server's
 * JSON body or the string "100003" on every failure path. Each request method first gets a Scheme
 * built from a bundled certificate (skipped when Global.isTest is set). It tags the request with a
 * user-agent from getMeta and an SFDeviceId header, runs it on a fresh DefaultHttpClient with
 * fixed timeouts, checks the status, and passes the body through isJson before returning it. The
 * Scheme is cached in a static field after the first successful load, so later calls reuse it.
 */
package com.selralix.service;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.selralix.model.UserSet;
import com.selralix.util.AES;
import com.selralix.util.Geohash;
import com.selralix.util.Global;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.Utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CounectServiceHttps {
    /**
     * Connection timeout in milliseconds (120 s), passed as the "http.connection.timeout" request
     * parameter.
     */
    private static final int TIMEOUT = 120000;
    /**
     * Socket read timeout in milliseconds (60 s), passed as "http.socket.timeout"; a stalled
     * response fails after this and ends in the catch block.
     */
    private static final int SO_TIMEOUT = 60000;
    private static String TAG = "CounectServiceHttps";

    /**
     * Cached https Scheme shared by all request methods; it stays null until getScheme loads the
     * certificate successfully, and failures leave it null so the next call tries again.
     */
    private static Scheme scheme = null;


    /**
     * GET with a ready-made query string; pa is appended raw after "?", so the caller must already
     * have URL-encoded it.
     */
    public static String connectserviceGet(String url, String pa, Context context) {
        HttpGet httpRequest;
        HttpClient httpclient;
        HttpResponse httpResponse;
        String result = String.valueOf(100003);
        Scheme sch = null;
        try {

            // Outside test mode, no request is sent without the certificate-backed Scheme; a null
            // Scheme returns the error string at once.
            if (!Global.isTest) {
               sch= getScheme(context);
                if (sch ==null){
                    result = String.valueOf(100003);
                    return result;
                }
            }

            // With an empty pa the URL is used unchanged, so no bare trailing "?" is added.
            if (StringUtil.isStringNull(pa)) {
                httpRequest = new HttpGet(url);
            } else {
                httpRequest = new HttpGet(url + "?" + pa);
            }
            Log.i(TAG, "get0_URL--->:" + httpRequest.getURI().toString());
            httpRequest.getParams().setParameter(
                    "http.connection.timeout", TIMEOUT);
            httpRequest.getParams().setParameter("http.socket.timeout",
                    SO_TIMEOUT);

            httpRequest.setHeader("user-agent", getMeta(context));
            httpRequest.setHeader("SFDeviceId", CounectService.getIMEI(context));
            httpclient = new DefaultHttpClient();
            // Registering the "https" scheme on this client's registry replaces the default one
            // for port 443, so the connection trusts the keystore built in getScheme; in test mode
            // the client's default registry is used.
            if (!Global.isTest)
            httpclient.getConnectionManager().getSchemeRegistry().register(sch);
            httpResponse = httpclient.execute(httpRequest);

        } catch (Exception e) {
            Log.i(TAG, "connectserviceGet_0_" + " 链接错误！！！" + e);
            result = String.valueOf(100003);
            return result;
        }

        // This overload accepts only 200 and 404 and reads the body of both, so a JSON error body
        // sent with 404 still reaches the caller.
        if (httpResponse != null && (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK || httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_NOT_FOUND)) {
            try {


                result = EntityUtils.toString(httpResponse.getEntity());

                Log.i(TAG, "connectserviceGet_0 ret:" + result);

                // Any body that is not a JSON object or array is replaced by the error string, so
                // callers only ever see JSON text or "100003".
                if (!isJson(result)) {
                    result = String.valueOf(100003);
                } else {
                    if (result != null) {
                    } else {
                        result = String.valueOf(100003);
                    }
                }
            } catch (IOException e) {
                result = String.valueOf(100003);
            }
        } else {

            Log.i(TAG, "connectserviceGet_0" + " 链接服务器失败");
            result = String.valueOf(100003);
        }

        // Every call creates its own DefaultHttpClient, so shutting its connection manager down
        // here releases that client's connections.
        httpclient.getConnectionManager().shutdown();
        return result;
    }


    /**
     * GET whose query is built from name/value pairs, form-encoded as UTF-8.
     */
    public static String connectserviceGet(String url, List<NameValuePair> params, Context context) {
        HttpGet httpRequest;
        HttpClient httpclient;
        HttpResponse httpResponse;

        String result = String.valueOf(100003);
        Scheme sch = null;
        try {

            if (!Global.isTest) {
                sch= getScheme(context);
                if (sch ==null){
                    result = String.valueOf(100003);
                    return result;
                }
            }
            // UrlEncodedFormEntity joins and escapes the pairs; for example ("id","7") and ("q","a
            // b") become "id=7&q=a+b", which is then appended after "?".
            String str = EntityUtils.toString(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            httpRequest = new HttpGet(url);
            httpRequest.getParams().setParameter("http.connection.timeout", TIMEOUT);
            httpRequest.getParams().setParameter("http.socket.timeout", SO_TIMEOUT);

            httpRequest.setHeader("user-agent", getMeta(context));
            httpRequest.setHeader("SFDeviceId", CounectService.getIMEI(context));
            // The URI is rebuilt from the full string; text that is not a valid URI throws here
            // and is caught below as a connection error.
            URI uri = new URI(httpRequest.getURI().toString()+"?"+str);
            httpRequest.setURI(uri);
            Log.i(TAG, "get1_URL:" + uri.toString());
            httpclient = new DefaultHttpClient();
            if (!Global.isTest)
            httpclient.getConnectionManager().getSchemeRegistry().register(sch);
            httpResponse = httpclient.execute(httpRequest);
        } catch (Exception e) {
            Log.i(TAG, "connectserviceGet_1_" + " 链接错误！！！" + e);
            e.printStackTrace();
            result = String.valueOf(100003);
            return result;
        }


        // This branch accepts any status code up to 500 and reads its body; only codes above 500
        // or a null response fall through to the error branch.
        if (httpResponse != null && (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK||httpResponse.getStatusLine().getStatusCode() <= HttpStatus.SC_INTERNAL_SERVER_ERROR)) {
            try {
                result = EntityUtils.toString(httpResponse.getEntity());
                Log.i(TAG,"connectserviceGet_1"+":"+result);

            if (!isJson(result)) {
                result = String.valueOf(100003);
            } else {
                    if (result != null) {
                    } else {
                        result = String.valueOf(100003);
                    }
                }
            } catch (Exception e) {
                result = String.valueOf(100003);
            }
        } else {
            if (httpResponse!=null)
            Log.e(TAG,"connectserviceGet_1"+" 连接服务器返回代码不是ok"+httpResponse.getStatusLine().getStatusCode());
            else Log.e(TAG,"connectserviceGet_1"+" 连接服务器返回代码不是ok");
            result = String.valueOf(100003);
        }
        httpclient.getConnectionManager().shutdown();
        return result;
    }


    /**
     * DELETE with a form-encoded query string, built the same way as the list-based GET.
     */
    public static String connectserviceDel(String url, List<NameValuePair> params, Context context) {
        HttpDelete httpRequest;
        HttpClient httpclient;
        HttpResponse httpResponse;

        String result = String.valueOf(100003);
        Scheme sch = null;
        try {

            if (!Global.isTest) {


                sch= getScheme(context);
                if (sch ==null){
                    result = String.valueOf(100003);
                    return result;
                }

            }
            String str = EntityUtils.toString(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            httpRequest = new HttpDelete(url);
            httpRequest.getParams().setParameter("http.connection.timeout", TIMEOUT);
            httpRequest.getParams().setParameter("http.socket.timeout", SO_TIMEOUT);

            httpRequest.setHeader("user-agent", getMeta(context));
            httpRequest.setHeader("SFDeviceId", CounectService.getIMEI(context));
            URI uri = new URI(httpRequest.getURI().toString()+"?"+str);
            httpRequest.setURI(uri);
            Log.i(TAG, "DEL——URL:" + uri.toString());
            httpclient = new DefaultHttpClient();
            if (!Global.isTest)
            httpclient.getConnectionManager().getSchemeRegistry().register(sch);
            httpResponse = httpclient.execute(httpRequest);
        } catch (Exception e) {
            Log.i(TAG, "connectserviceDel" + " 链接错误！！！" + e);
            result = String.valueOf(100003);
            return result;
        }


        // Only status 200 is accepted here; every other code gives the error string without
        // reading the body.
        if (httpResponse != null && (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)) {
            try {
                result = EntityUtils.toString(httpResponse.getEntity());

                Log.i(TAG, "connectserviceDel" + result);

            if (!isJson(result)) {
                result = String.valueOf(100003);
            } else {
                    if (result != null) {
                    } else {
                        result = String.valueOf(100003);
                    }
                }
            } catch (IOException e) {
                result = String.valueOf(100003);
            }
        } else {
            Log.e(TAG, "connectserviceDel" + " 连接服务器返回代码不是ok:");
            result = String.valueOf(100003);
        }
        httpclient.getConnectionManager().shutdown();
        return result;
    }


    /**
     * POST that sends the pairs as a UTF-8 form body; the headers are set before the try block, so
     * getMeta and getIMEI run even when the Scheme later fails to load.
     */
    public static String connectServicePost(List<NameValuePair> params, String url, Context context) {
        HttpPost httpPost = new HttpPost(url);
        httpPost.setHeader("user-agent", getMeta(context));
        httpPost.setHeader("SFDeviceId", CounectService.getIMEI(context));

        HttpClient httpclient;
        HttpResponse httpResponse;
        String result = String.valueOf(100003);
        Scheme sch = null;
        try {
            if (!Global.isTest) {

                sch= getScheme(context);
                if (sch ==null){
                    result = String.valueOf(100003);
                    return result;
                }
            }
            String str = EntityUtils.toString(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            Log.i(TAG, "Post_URL0:" + httpPost.getURI().toString()+str);
            httpPost.getParams().setParameter("http.connection.timeout",
                    TIMEOUT);
            httpPost.getParams().setParameter("http.socket.timeout",
                    SO_TIMEOUT);
            httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

            httpclient = new DefaultHttpClient();
            if (!Global.isTest)
            httpclient.getConnectionManager().getSchemeRegistry().register(sch);
            httpResponse = httpclient.execute(httpPost);
            // isResponse is true outside 200..299, so its negation selects success codes; the body
            // is read for any 2xx or for 400, 403 and 500, and each other status yields the error
            // string.
            if (!isResponse(httpResponse.getStatusLine().getStatusCode()) || httpResponse.getStatusLine().getStatusCode() == 500 || httpResponse.getStatusLine().getStatusCode() == 403 || httpResponse.getStatusLine().getStatusCode() == 400) {
                result = EntityUtils.toString(httpResponse.getEntity());
                Log.i(TAG, "Post_ret:\n" + result);
                if (!isJson(result)) {
                    result =String.valueOf(100003);
                }
            } else {
                String ret = EntityUtils.toString(httpResponse.getEntity());

                Log.i(TAG, "Post_ret" + ret + "-----:" + httpResponse.getStatusLine().getStatusCode());
                result =String.valueOf(100003);
            }
            httpclient.getConnectionManager().shutdown();
        } catch (Exception e) {
            Log.i(TAG, " Post_ret 链接错误！！！" + e);
            result =String.valueOf(100003);
        }

        return result;
    }


    /**
     * Builds the user-agent string from the app version, Android release, device name, language,
     * screen size and, when location is enabled in the user settings, a geohash of the stored
     * position.
     */
    public static String getMeta(Context  context){

        String systemModelName = Build.MANUFACTURER;

        // Avoids repeating the maker: for MANUFACTURER "Maker" and MODEL "Maker X1" the name stays
        // "Maker X1", while MODEL "X1" becomes "Maker X1".
        if (Build.MODEL.indexOf(systemModelName) != -1){
            systemModelName = Build.MODEL;
            System.out.println("包含该字符串");
        } else {
            systemModelName = systemModelName + " " + Build.MODEL;
        }
        UserSet userSet = Utility.getMyset();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();//获取当前分辨率
        // Pixel size as width*height, for example "1080*1920".
        String widthH = dm.widthPixels+"*"+dm.heightPixels;
        StringBuilder builder = new StringBuilder();
        builder.append("seafish/"+ SystemTool.getVersion(context));
        builder.append(" (Android "+Build.VERSION.RELEASE+"; ");
        builder.append(systemModelName+"; ");
        builder.append(Utility.getLanguageMeta()+"; ");
        // With location on, the geohash is placed right after "Scale/2.00;" and the parenthesis
        // closes after it; otherwise the group closes straight after the scale.
        if (userSet!=null&&userSet.isLoc()) {
            builder.append(widthH + "; Scale/2.00;");
            builder.append(Geohash.encode(userSet.getLatitude(), userSet.getLongitude()));
            builder.append(")");
        }else {
            builder.append(widthH + "; Scale/2.00)");
        }
        Log.i(TAG,"Meta:"+builder.toString());
        Log.i(TAG,"CounectService.getIMEI(context):"+ CounectService.getIMEI(context));
        return builder.toString();
    }




    /**
     * Copies a whole stream into memory in 1 KB chunks until read returns -1; the input stream is
     * not closed here, so the caller keeps ownership of it.
     */
    public static byte[] readStream(InputStream inputStream) throws Exception {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            bout.write(buffer, 0, len);
        }
        bout.close();
        return bout.toByteArray();
    }


    /**
     * Encrypts with the AES helper and Global.AES_KEY, then renders the bytes as a hex string; any
     * exception is printed and null is returned.
     */
    public static String aesEncrypt(String str) {
        byte[] bytes;
        String retString = null;
        try {
            bytes = AES.encrypt(str, Global.AES_KEY);
            retString = AES.parseByte2HexStr(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retString;
    }

    /**
     * 判断是否不在200-299之间
     * @param statusCode
     * @return
     */
    public static boolean isResponse(int statusCode){
        return !rangeInDefined(statusCode, 200, 299);
    }

    /**
     * True when current lies within min..max inclusive: for 250 in 200..299, max(200,250)=250
     * equals min(250,299)=250; for 404, max gives 404 but min gives 299, so it is false.
     */
    public static boolean rangeInDefined(int current, int min, int max) {
        return Math.max(min, current) == Math.min(current, max);
    }

    /**
     * Accepts text that parses as either a JSON object or a JSON array; anything that neither
     * parser accepts, such as an empty string, gives false.
     */
    public static boolean isJson(String value) {
        if (StringUtil.isStringNull(value)) {

        }
        if (value.equals("[]")) {

        }
        boolean falg;

        try {
            JSONObject jsonObject = new JSONObject(value);
            falg = true;
        } catch (JSONException e) {
            try {
                JSONArray jsonArray = new JSONArray(value);
                falg = true;

            } catch (JSONException e1) {
                falg = false;
            }
        }

        return falg;
    }

    /**
     * Returns the cached Scheme, or builds one that trusts only the X.509 certificate in the
     * "ca.crt" asset; on any failure it logs and returns null, which the request methods turn into
     * the error string.
     */
    public static Scheme getScheme(Context context) {
        Scheme tempScheme = null;
        if (scheme != null) {
            tempScheme = scheme;
        } else {
            try {
                // The asset stream is closed in the finally block even when certificate parsing
                // fails.
                InputStream ins = context.getAssets().open("ca.crt");
                Certificate cer;
                try {
                    CertificateFactory cerFactory = CertificateFactory.getInstance("X.509");
                    cer = cerFactory.generateCertificate(ins);
                } finally {
                    ins.close();
                }
                // An empty PKCS12 keystore from the "BC" provider is loaded with null arguments
                // and holds only the bundled certificate as the "trust" entry, which
                // SSLSocketFactory uses as its trust store.
                KeyStore keyStore = KeyStore.getInstance("PKCS12", "BC");
                keyStore.load(null, null);
                keyStore.setCertificateEntry("trust", cer);
                SSLSocketFactory socketFactory = new SSLSocketFactory(keyStore);
                // The Scheme binds https to port 443 and is stored in the static field before it
                // is returned, so later calls skip loading the asset.
                scheme = new Scheme("https", socketFactory, 443);

                Log.i(TAG, "证书验证成功！！！！！");
                tempScheme = scheme;
            } catch (Exception e) {
                Log.i(TAG, "证书错误");
                e.printStackTrace();
            }
        }
        return tempScheme;
    }


}
