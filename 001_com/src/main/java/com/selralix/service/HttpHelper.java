/*
 * Sends GET, POST, DELETE and file-download requests through one static AsyncHttpClient, logs each
 * request and passes the response to the caller's handler. Every URL is first passed through
 * BackendUrl.rewrite. getInstance(true) sets up the shared client with a timeout, user-agent, JSON
 * Accept header, device-id header and socket factory, then returns a new helper around that same
 * client. The overloads that take a List<NameValuePair> convert it to RequestParams through
 * UrlMakerParameter. getUserInfo turns a JSON reply into a UserInfo.
 */
package com.selralix.service;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.selralix.network.BackendUrl;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import com.loopj.android.http.RequestParams;
import com.selralix.model.UserInfo;
import com.selralix.util.tool.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpHelper{
	
	private static String TAG = "HttpHelper";

	private static HttpHelper instance;
	/**
	 * Shared by every HttpHelper, so headers and settings applied in getInstance stay in effect
	 * for all later requests.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * Static caches: meta holds the user-agent text, and IMEI holds the device id once a non-empty
	 * value has been read.
	 */
	static String meta;
	static String IMEI;

	/**
	 * With isSSL false, the client is left exactly as an earlier call configured it and only a new
	 * wrapper is returned.
	 */
	public static HttpHelper getInstance(boolean isSSL) {

		instance = new HttpHelper();

		if(isSSL){
			
			client.setTimeout(30 * 1000);
			final Context context = MyApplicaton.getInstance().getContext();
			meta = CounectServiceHttps.getMeta(context);
			


		client.addHeader("user-agent", meta);
		client.addHeader("Accept", "application/json");
				
		    // The id is read only while the cache is null or empty; the header is added only when
		    // a non-empty id was obtained. The getIMEI call below then returns the cached value.
		    if(StringUtil.isStringNull(IMEI))
		    	IMEI = getIMEI(context);
		    
		   if(!StringUtil.isStringNull(IMEI))
		    	client.addHeader("SFDeviceId", getIMEI(context));
		
			

		// A failure here is only printed, so the client keeps its previous socket factory.
		try {
			client.setSSLSocketFactory(SSLSocketFactory.getSocketFactory());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		return instance;
	}

	public static HttpHelper getInstance() {
		
		 return getInstance(true);
	}
	
	 public void get(Context context,final String url,List<NameValuePair> replacementParameter, final AsyncHttpResponseHandler responseHandler) {
		 
		 // Only null skips conversion: an empty list still goes through transfromParameter,
		 // whereas del treats an empty list as having no parameters.
		 if (replacementParameter==null) {
			 
			get(context,url,responseHandler);
			Log.i(TAG, "request get url is: "+ url);
			
		}else{
			
			RequestParams params = UrlMakerParameter.getInstance().transfromParameter(replacementParameter);
			
			client.get(context, BackendUrl.rewrite(url), params, responseHandler);
			Log.i(TAG, "request get url is: "+ url+"?"+params.toString());
			
		}
	 }
	 
	 public void get(Context context,final String url, final AsyncHttpResponseHandler responseHandler) {
			
		 	client.get(context, BackendUrl.rewrite(url), responseHandler);
		    Log.i(TAG, "request get url is "+ url);
		 
	 }

	/**
	 * A null params object is passed straight to the client; the request is logged only when
	 * params is non-null.
	 */
	public void get(Context context,final String url,RequestParams replacementParameter, final AsyncHttpResponseHandler responseHandler) {
		
			client.get(context, BackendUrl.rewrite(url), replacementParameter, responseHandler);
			
			if (replacementParameter!=null) {
				Log.i(TAG, "requestget get url is: "+ url+ replacementParameter.toString());
				
			}

	}

	public void post(Context context,final String url,RequestParams replacementParameter, final AsyncHttpResponseHandler responseHandler) {

		client.post(context, BackendUrl.rewrite(url), replacementParameter, responseHandler);
		
		if (replacementParameter!=null) {
			Log.i(TAG, "request post url is: "+ url+ replacementParameter.toString());	
			
		}else{

			Log.i(TAG, "request post url is: "+ url);	
			
		}
	}
	
	/**
	 * Conversion runs even for a null list, and the request is logged only when the converted
	 * params are non-null.
	 */
	public void post(Context context,final String url,List<NameValuePair> replacementParameter, final AsyncHttpResponseHandler responseHandler) {
		
			RequestParams params = UrlMakerParameter.getInstance().transfromParameter(replacementParameter);
			client.post(context, BackendUrl.rewrite(url), params, responseHandler);
			if (params!=null) {
				Log.i(TAG, "request post url is: "+ url+ params.toString());
			}

	}

	public void del(Context context,final String url,RequestParams replacementParameter,final AsyncHttpResponseHandler responseHandler){
		// Only the branch without parameters passes context to the client.
		if(replacementParameter!=null){
			Log.i(TAG, "request del url is: "+ url+ replacementParameter.toString());
			client.delete(BackendUrl.rewrite(url), replacementParameter, responseHandler);
		}else{
			Log.i(TAG, "request del url is: "+ url);
			client.delete(context, BackendUrl.rewrite(url), responseHandler);
		}
		
	}
	
	public void del(Context context,final String url,List<NameValuePair> replacementParameters,final AsyncHttpResponseHandler responseHandler){
		// Null and empty lists are both sent as a DELETE without parameters.
		if(replacementParameters==null||replacementParameters.size()<=0){
			Log.i(TAG, "request del url is: "+ url);
			client.delete(context, BackendUrl.rewrite(url), responseHandler);
		}else{
			RequestParams params = UrlMakerParameter.getInstance().transfromParameter(replacementParameters);
			Log.i(TAG, "request del url is: "+ url+ params.toString());
			client.delete(BackendUrl.rewrite(url), params, responseHandler);
		}
		
	}
	
	/**
	 * A plain GET whose FileAsyncHttpResponseHandler receives the response body as a file.
	 */
	public void downLoad(Context context,final String url, final FileAsyncHttpResponseHandler responseHandler){
		
		client.get(context, BackendUrl.rewrite(url), responseHandler);
		
		
	}

	/**
	 * A missing key or wrong type throws JSONException, which stops parsing. Fields already set
	 * are kept, the rest keep their defaults, and the object is still logged and returned.
	 * Example: account [{"currency":"gold","amount":5},{"currency":"stn","amount":120}] sets
	 * virtual currency to 120. If several "stn" entries appear, the last one wins.
	 */
	public UserInfo getUserInfo(JSONObject obj){
		
		UserInfo userInfo = new UserInfo();
		try {
			userInfo.setCode(obj.getInt("code"));
			userInfo.setUid(obj.getString("uid"));
			userInfo.setSessionid(obj.getString("sessionid"));

			JSONArray accmountjson = obj.getJSONArray("account");
			for (int j = 0; j < accmountjson.length(); j++) {
				JSONObject json = accmountjson.getJSONObject(j);
				String currency = json.getString("currency");
				long amount = json.getLong("amount");
				if (!StringUtil.isStringNull(currency)) {
					if (currency.equals("stn")) {
						
						userInfo.setVirtualCurrency(amount);
						
					}
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		Log.i(TAG, userInfo.toString());
		return userInfo;
	}
	
	/**
	 * Builds a factory that trusts the single certificate read from the ca.crt asset. The
	 * certificate goes into an empty PKCS12 store from the "BC" provider under alias "trust". Any
	 * failure returns null, and the asset stream is closed in every case.
	 */
	public  SSLSocketFactory getSSLSocketFactory(Context context){
		SSLSocketFactory sf = null;
		InputStream ins = null;
        try {
            // Load CAs from an InputStream
            ins = context.getAssets().open("ca.crt");
            CertificateFactory cerFactory = CertificateFactory.
                                                 getInstance("X.509");
            Certificate cer = cerFactory.generateCertificate(ins);
            // KeyStore for our trusted  CA keys
            KeyStore keyStore = KeyStore.getInstance("PKCS12", "BC");
            keyStore.load(null, null);
            keyStore.setCertificateEntry("trust", cer);
             sf = new SSLSocketFactory(keyStore);

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        
		return sf;
	}
	
	
	/**
	 * Queries TelephonyManager only while no non-empty id is cached. After that, every call
	 * returns the same value, and every call logs it.
	 */
	public static String getIMEI(Context context) {
		
		if (IMEI == null || IMEI.equals("")) {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			IMEI = tm.getDeviceId();
		}
		Log.i(TAG, "IMEI:" + IMEI);
		return IMEI;
	}
	
	
}
