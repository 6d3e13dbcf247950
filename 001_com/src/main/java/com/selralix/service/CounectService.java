/*
 * Static HTTP helpers that call a server and always return a String: either the response body,
 * when it parses as JSON, or the sentinel "100003" for every failure (exception, wrong status,
 * non-JSON body). The GET and POST variants build a fresh DefaultHttpClient per call, set a
 * connect timeout, and usually attach a user-agent built by getMeta and an SFDeviceId header from
 * getIMEI. connectservice differs by AES-encrypting its single argument into one "param" query
 * value. Callers can pass the returned string to returnLoginCode, which maps the sentinel and
 * parse failures back to the int 100003.
 */
package com.selralix.service;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.selralix.util.AES;
import com.selralix.util.Global;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.Utility;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CounectService {
	/**
	 * Connect timeout in milliseconds, 120000 ms being two minutes; only CONNECTION_TIMEOUT is
	 * set, so no socket read timeout is configured here.
	 */
	private static final int TIMEOUT = 120000;

	/**
	 * Process-wide cache of the device id shared by every request; filled lazily by getIMEI.
	 */
	private static String IMEI;

	private static String TAG = "CounectService";


	/**
	 * Sends a GET whose only query parameter "param" is the hex string from aesEncrypt; only
	 * status 200 with a JSON body yields the body.
	 */
	public static String connectservice(String url, String param, Context context) {
		Log.i(TAG, "URL:" + url);
		HttpResponse hr;
		String encryptedParam = aesEncrypt(param);
		HttpClient client = new DefaultHttpClient();
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("param", encryptedParam));


			// The encrypted value is form-encoded as UTF-8 and appended after "?", so url must not
			// already carry a query string.
			String sInUrl = url + "?" + URLEncodedUtils.format(params, HTTP.UTF_8);
			Log.i(TAG, "加密URL:" + url);
			HttpRequestBase hrb = new HttpGet(sInUrl);
			hrb.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, TIMEOUT);
			hrb.setHeader("user-agent", getMeta(context));
			hrb.setHeader("SFDeviceId", getIMEI(context));

			hr = client.execute(hrb);
		} catch (Exception e) {
			Log.i(TAG, " 链接错误！！！");
			// Any failure while building or executing the request, including a header lookup
			// failing, ends here with the sentinel.
			return String.valueOf(100003);
		}

		String result;
		// Only exactly 200 counts as success here; other 2xx codes fall to the else branch and
		// yield the sentinel.
		if (null != hr && hr.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			try {
				result = EntityUtils.toString(hr.getEntity());
				Log.i(TAG, "http服务器返回---0>");
				if(!isJson(result)){
					result = String.valueOf(100003);
					return result;
				}
			} catch (Exception e) {
				result = String.valueOf(100003);
				return result;
			} finally {
				// Runs on both the return inside the try and the normal exit, so the connection
				// manager is released once the body is read.
				client.getConnectionManager().shutdown();
			}
			Log.i(TAG, "http服务器返回--->");
			if (null == result) {
				result = String.valueOf(100003);
			}

		} else {
			client.getConnectionManager().shutdown();
			result = String.valueOf(100003);
			Log.e(TAG, "连接服务器返回代码不是ok");
		}
		return result;
	}

	/**
	 * Like connectservice but sends the caller's parameters unencrypted in the query string, with
	 * the same two headers.
	 */
	public static String connectserviceGet(String url, List<NameValuePair> params, Context context) {
		String result;
		HttpResponse hr;
		HttpClient client = new DefaultHttpClient();
		try {
			// Turning the form entity back into a string gives the a=1&b=2 encoding, which is then
			// glued onto the URL.
			String param = EntityUtils.toString(new UrlEncodedFormEntity(params, "utf-8"));
			HttpRequestBase hrb = new HttpGet(url);
			hrb.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, TIMEOUT);
			hrb.setHeader("user-agent", getMeta(context));
			hrb.setHeader("SFDeviceId", getIMEI(context));
			// If the combined text is not a valid URI, the URI constructor throws and the outer
			// catch returns the sentinel.
			URI uri = new URI(hrb.getURI().toString() + "?" + param);
			hrb.setURI(uri);
			Log.i(TAG, "url:" + url);
			hr = client.execute(hrb);
		} catch (Exception e) {
			Log.i(TAG, " 链接错误！！！");
			return String.valueOf(100003);
		}

		// The second test makes any status below 500 acceptable, so a 404 with a JSON error body
		// is returned as-is; 500 and above give the sentinel.
		if (null != hr && (hr.getStatusLine().getStatusCode() == HttpStatus.SC_OK || hr.getStatusLine().getStatusCode() < HttpStatus.SC_INTERNAL_SERVER_ERROR)) {
			try {
				result = EntityUtils.toString(hr.getEntity());
				Log.i(TAG, "strResult:");
				if(!isJson(result)){
					return String.valueOf(100003);
				}
			} catch (Exception e) {
				result = String.valueOf(100003);
				return result;
			} finally {
				client.getConnectionManager().shutdown();
			}
			Log.i(TAG, "http服务器返回--->");

			if (null == result) {
				result = String.valueOf(100003);
			}

		} else {
			client.getConnectionManager().shutdown();
			result = String.valueOf(100003);
			if (hr != null)
				Log.e(TAG, "连接服务器返回代码不是ok" + hr.getStatusLine().getStatusCode());
			else
				Log.e(TAG, "连接服务器返回代码不是ok");
		}
		return result;

	}

	/**
	 * Same query building as connectserviceGet, but sets neither user-agent nor SFDeviceId and
	 * accepts only status 200.
	 */
	public static String connectserviceBaiduGet(String url, List<NameValuePair> params, Context context) {
		String result;
		HttpResponse hr;
		HttpClient client = new DefaultHttpClient();
		try {
			String param = EntityUtils.toString(new UrlEncodedFormEntity(params, "utf-8"));
			HttpRequestBase hrb = new HttpGet(url);
			hrb.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, TIMEOUT);
			URI uri = new URI(hrb.getURI().toString() + "?" + param);
			hrb.setURI(uri);
			Log.i(TAG, "url:" + url);
			hr = client.execute(hrb);
		} catch (Exception e) {
			Log.i(TAG, " 链接错误！！！");
			return String.valueOf(100003);
		}

		if (null != hr && hr.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			try {
				result = EntityUtils.toString(hr.getEntity());
				Log.i(TAG, "strResult:" );
				if(!isJson(result)){
					return String.valueOf(100003);
				}
			} catch (Exception e) {
				result = String.valueOf(100003);
				return result;
			} finally {
				client.getConnectionManager().shutdown();
			}
			Log.i(TAG, "http服务器返回--->" );

			if (null == result) {
				result = String.valueOf(100003);
			}

		} else {
			client.getConnectionManager().shutdown();
			result = String.valueOf(100003);
			if (hr != null)
				Log.e(TAG, "连接服务器返回代码不是ok" + hr.getStatusLine().getStatusCode());
			else
				Log.e(TAG, "连接服务器返回代码不是ok");
		}
		return result;

	}



	/**
	 * Posts the parameters as a UTF-8 form body. A status outside 200..299 gives the sentinel, and
	 * its body is read and then discarded; a 2xx body is returned only if it is JSON.
	 */
	public static String connectservicePost(List<NameValuePair> param, String URL, Context context) {
		String result;
		HttpResponse hr;
		HttpClient client = new DefaultHttpClient();
		HttpPost hrp = new HttpPost(URL);
		hrp.setHeader("user-agent", getMeta(context));
		hrp.setHeader("SFDeviceId", getIMEI(context));
		Log.i(TAG, "URL:" + URL);
		try {
			hrp.setEntity(new UrlEncodedFormEntity(param, HTTP.UTF_8));

			hrp.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, TIMEOUT);

			hr = client.execute(hrp);
			Log.i(TAG, "code:" + hr.getStatusLine().getStatusCode());
			// isResponse is true for non-2xx codes, so this branch is the failure path despite its
			// name.
			if (isResponse(hr.getStatusLine().getStatusCode())) {
				result = EntityUtils.toString(hr.getEntity());
				result = String.valueOf(100003);
			} else {
				result = EntityUtils.toString(hr.getEntity());
				if(!isJson(result)){
					result = String.valueOf(100003);
				}
			}

		} catch (Exception e) {
			result = String.valueOf(100003);
			return result;
		} finally {
			client.getConnectionManager().shutdown();
		}
		return result;
	}

	/**
	 * Same POST as connectservicePost, except that a 403 response is treated like success: its
	 * body is returned if it is JSON. For example, 403 with a JSON body returns that body, while
	 * 404 returns the sentinel.
	 */
	public static String connectservice2(List<NameValuePair> param, String URL, Context context) {
		String result;
		HttpResponse hr;
		HttpClient client = new DefaultHttpClient();
		HttpPost hrp = new HttpPost(URL);
		hrp.setHeader("user-agent", getMeta(context));
		hrp.setHeader("SFDeviceId", getIMEI(context));
		Log.i(TAG, "URL:" + URL);
		try {
			hrp.setEntity(new UrlEncodedFormEntity(param, HTTP.UTF_8));

			hrp.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, TIMEOUT);

			hr = client.execute(hrp);
			Log.i(TAG, "code:" + hr.getStatusLine().getStatusCode());
			if (isResponse(hr.getStatusLine().getStatusCode()) && hr.getStatusLine().getStatusCode() != 403) {
				result = String.valueOf(100003);
			} else {
				result = EntityUtils.toString(hr.getEntity());
				if(!isJson(result)){
					result = String.valueOf(100003);
				}
			}

		} catch (Exception e) {
			result = String.valueOf(100003);
			return result;
		} finally {
			client.getConnectionManager().shutdown();
		}
		return result;
	}

	/**
	 * user-agent：seafish/版本 (Android 系统版本; 机型; 语言; 分辨率; Scale/2.00)
	 */
	private static String getMeta(Context context) {

		String manufacturer;

		manufacturer = Build.MANUFACTURER;

		// Avoids repeating the maker when the model already contains it: maker Foo with model Foo
		// 9 gives "Foo 9", while maker Foo with model X1 gives "Foo X1".
		if (Build.MODEL.indexOf(manufacturer) != -1) {
			manufacturer = Build.MODEL;
			System.out.println("包含该字符串");
		} else {
			manufacturer = manufacturer + " " + Build.MODEL;
		}

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		// Raw pixel size, width first, e.g. "1080*1920"; the Scale/2.00 field appended below is
		// fixed and not read from the display density.
		String sW = screenWidth + "*" + screenHeight;

		StringBuilder s = new StringBuilder();
		s.append("seafish/" + SystemTool.getVersion(context));
		s.append(" (Android " + Build.VERSION.RELEASE + "; ");
		s.append(manufacturer + "; ");
		s.append(Utility.getLanguageMeta() + "; ");
		s.append(sW + "; Scale/2.00)");
		Log.i(TAG, "Meta:" + s.toString());
		return s.toString();
	}

	/**
	 * 取得流内容
	 */

	public static byte[] readStream(InputStream inStream) throws Exception {

		// Collects the whole stream in memory in 1024-byte chunks until read returns -1; the input
		// stream is left open for the caller to close.
		ByteArrayOutputStream bout = new ByteArrayOutputStream();

		byte[] buffer = new byte[1024];

		int len = 0;

		while ((len = inStream.read(buffer)) != -1) {

			bout.write(buffer, 0, len);

		}
		bout.close();
		return bout.toByteArray();
	}

	// AES加密后转为十六进制字符串，失败时返回null
	public static String aesEncrypt(String str) {
		String retString = null;
		try {
			// Encrypts with the shared Global.AES_KEY and hex-encodes the bytes; any exception is
			// printed and null is returned instead.
			byte[] bytes = AES.encrypt(str, Global.AES_KEY);
			retString = AES.parseByte2HexStr(bytes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retString;
	}

	// 判断返回码是否不在200~299之间.
	public static boolean isResponse(int iCode) {
		// True for any status outside 200..299, e.g. 404 or 301; 200 and 204 give false.
		return !rangeInDefined(iCode, 200, 299);
	}

	// 检查iCode是否在iMin和iMax定义之间.
	public static boolean rangeInDefined(int iCode, int iMin, int iMax) {
		// The two sides meet only when iMin <= iCode <= iMax, assuming iMin <= iMax. For 250 in
		// 200..299 both sides are 250; for 404, max is 404 and min is 299, so false.
		return Math.max(iMin, iCode) == Math.min(iCode, iMax);
	}


	public static boolean isJson(String str){
		if(StringUtil.isStringNull(str)){

		}
		if(str.equals("[]")){

		}
		boolean falg = false;

		// Tries an object first, then an array, so "{...}" and "[...]" both count as JSON while a
		// bare number or plain text does not.
		try {
			new JSONObject(str);
			falg= true;
		} catch (JSONException e) {
			try {
				new JSONArray(str);
				falg= true;
			} catch (JSONException e1) {
				falg= false;
			}
		}
		Log.i(TAG,"++++"+falg);


		return falg;
	}

	public static String getIMEI(Context context) {
		// Queries TelephonyManager only while StringUtil.isStringNull holds for the cached value,
		// so after one non-empty result every later call reuses it.
		if(StringUtil.isStringNull(IMEI)) {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			IMEI = tm.getDeviceId();
		}
		return IMEI;
	}

	/**
	 * 获得code
	 */
	public static int returnLoginCode(String jsonStr) {
		// The sentinel returned by the connect methods is mapped straight back to the same int
		// code without parsing.
		int code = 100003;
		if(jsonStr.equals("100003")){
			return code;
		}
		try {
			// nextValue returns whichever value comes first, so a top-level array causes the
			// ClassCastException caught below, and the code stays 100003.
			JSONTokener jsonParser = new JSONTokener(jsonStr);
			// 此时还未读取任何json文本，直接读取就是一个JSONObject对象
			JSONObject mJsonObject = (JSONObject) jsonParser.nextValue();
			// A missing or non-numeric "code" field throws JSONException, which also leaves the
			// result at 100003.
			code = mJsonObject.getInt("code");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
		return code;
	}
}
