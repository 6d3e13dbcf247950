/*
 * Sends text to a translation endpoint with HttpHelper and reports the outcome to the caller's
 * Handler through SendMessageUtil. translate posts the content, optionally tagged with a topic or
 * reply id. A 200 reply is parsed with Gson into TranslateBean, the dst values of its trans_result
 * entries are joined, and the result is sent with code 906 and msgId. A null bean, a missing or
 * empty trans_result, or a request failure sends code 907 with empty strings.
 */
package com.selralix.util;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.selralix.service.HttpHelper;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.StringUtil;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class GoogleTranslate {
	String tag="GoogleTranslate";

	Context context;
	Handler handler;
	/**
	 * Stays empty when the two-argument constructor is used, so the 906 message then carries an
	 * empty id.
	 */
	String msgId="";

	public GoogleTranslate(Context context,Handler handler){
		this.context=context;
		this.handler=handler;
	}

	public GoogleTranslate(Context context,Handler handler,String msgId){
		this.context=context;
		this.handler=handler;
		this.msgId=msgId;
	}

	/**
	 * 翻译
	 * @param tid 目标主键id
	 * @param type 1主题 2留言
	 * @param content 内容
	 */
	public void translate(String content,String tid,final int type){
		RequestParams params = new RequestParams();
		params.put("q", content);//翻译的内容
		// The id is sent only when StringUtil finds tid non-empty and type is positive. Type 1
		// sends it as tid, type 2 sends it as rid, and any other positive type sends neither.
		if(!StringUtil.isStringNull(tid)&&type>0) {
			if (type == 1) {
				params.put("tid", tid);//主题id
			}
			if (type == 2) {
				params.put("rid", tid);//留言id
			}
		}

		Log.i(tag,"params:"+params.toString());

		HttpHelper.getInstance().post(context, "https://api.fishapp.example/v2/translate?", params, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				Log.i(tag, "onSuccessCode:" + statusCode);
				// Only 200 is handled; any other status that reaches onSuccess sends nothing to
				// the handler.
				switch (statusCode) {
					case 200:
						Log.i(tag, "response:" + response.toString());
						Gson gson = new Gson();// 创建Gson对象
						Type listType = new TypeToken<TranslateBean>() {
						}.getType(); // 指定目标类型
						TranslateBean bean = gson.fromJson(response.toString(), listType);// 进行json转换
						if (bean != null && bean.trans_result != null && bean.getTrans_result().size() > 0) {//成功
							String content="";
							// Each line ends with a newline, so results with dst "a" and "b" give
							// "a", newline, "b", newline.
							for(int i=0;i<bean.getTrans_result().size();i++){
								content+=bean.getTrans_result().get(i).getDst()+"\n";
							}
							SendMessageUtil.sendMessage(content,msgId,906,handler);
						} else {
                            SendMessageUtil.sendMessage("","",907,handler);
						}
						break;
					default:
						break;
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				Log.i(tag, "onFailure:" + statusCode);
                SendMessageUtil.sendMessage("","",907,handler);
			}
		});
	}

	/**
	 * Field names match the reply's JSON keys because Gson binds by field name. Renaming from, to
	 * or trans_result breaks parsing.
	 */
	public class TranslateBean {
		String from;
		String to;
		List<Trans_result> trans_result;

		public String getFrom() {
			return from;
		}

		public void setFrom(String from) {
			this.from = from;
		}

		public String getTo() {
			return to;
		}

		public void setTo(String to) {
			this.to = to;
		}

		public List<Trans_result> getTrans_result() {
			return trans_result;
		}

		public void setTrans_result(List<Trans_result> trans_result) {
			this.trans_result = trans_result;
		}
	}

	public class Trans_result {
		String src;
		String dst;

		public String getSrc() {
			return src;
		}

		public void setSrc(String src) {
			this.src = src;
		}

		public String getDst() {
			return dst;
		}

		public void setDst(String dst) {
			this.dst = dst;
		}
	}
}
