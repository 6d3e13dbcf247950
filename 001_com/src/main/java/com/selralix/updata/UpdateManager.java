/*
 * Asks the version endpoint whether a newer build exists and hands the download to
 * DownloadFileService. isUpdate sends the current version number and, when ret is 0 with a data
 * object, stores the parsed AppVersions in the static appUpdataInfo. startDownload reads that
 * field, so it only logs unless isUpdate has filled it first.
 */
package com.selralix.updata;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.selralix.model.AppVersions;
import com.selralix.service.CounectService;
import com.selralix.util.ErrCode;
import com.selralix.util.JsonMaker;
import com.selralix.util.UpDataJsonParser;
import com.selralix.util.Utility;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * app更新模块管理
 */
public class UpdateManager {
	private static final String tag = "UpdateManager";
	public static final String INTENT_KEY_STATE = "stat";
	private Context context; // 上下文对象

	public static AppVersions appUpdataInfo;

	public UpdateManager(Context context) {
		this.context = context;
	}

	/**
	 * Returns true only when the network check passes, the response is non-empty, ret is 0, "data"
	 * exists and the parser returns non-null. A missing "data" key throws JSONException, which is
	 * caught and yields false.
	 */
	public boolean isUpdate() {
		boolean isUpdata = false;
		// 版本号
		int versions = Utility.getVersions(Utility.getVersion(context));
		// 构建链接
		String url = "https://api.fishing-app.example/version/checkVersionIsNew";

		String jsonParameter = JsonMaker.makePortParameter(versions);
		String connectservice = CounectService.connectservice(url,
				jsonParameter,context);

		try {
			if (ErrCode.isNetWorkErrorNoToast(connectservice)) {
				Log.i(tag, "连接失败");
			} else {
				if (!TextUtils.isEmpty(connectservice)) {
					JSONObject jb = new JSONObject(connectservice);
					Log.i(tag, connectservice);
					int ret = jb.getInt("ret");

					JSONObject jsonObject = new JSONObject(connectservice)
							.getJSONObject("data");
					if (ret == 0 && jsonObject != null) {
						UpDataJsonParser up = new UpDataJsonParser();

						appUpdataInfo = up.jsonParser(connectservice);
						if (appUpdataInfo != null) {
							Log.i(tag, "有更新");
							isUpdata = true;
						}
					}
				}

			}
		} catch (JSONException e) {
			Log.i(tag, "异常");
		}
		return isUpdata;
	}

	/**
	 * 开始下载新文件
	 */
	public void startDownload() {
		if (appUpdataInfo != null) {
			// The keys url, num and sizekb must match the extras that
			// DownloadFileService.onHandleIntent reads; its size and version checks need both
			// values to be positive.
			Intent intent = new Intent(context, DownloadFileService.class);
			intent.putExtra("url", appUpdataInfo.getUrl());
			intent.putExtra("num", appUpdataInfo.getNum());
			intent.putExtra("sizekb", appUpdataInfo.getSize());
			intent.putExtra("mes", appUpdataInfo.getMes());
			intent.putExtra(INTENT_KEY_STATE, true);
			context.startService(intent);
		} else {
			Log.e(tag, "apkVersion is null");
		}
	}

}
