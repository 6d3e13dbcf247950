/*
 * Checks a server for a newer app version and offers the update in a dialog. getInstance keeps one
 * shared instance but replaces its context and isStart on each call, so the last caller's values
 * govern the next check. check() sends the current version, AES-encrypted in a param query value.
 * callbackResponseHandler turns a 200 reply with code 0 into an update offer or, for checks not
 * made at start, a latest-version notice. Confirming an offer starts DownloadUtils for the
 * returned URL.
 */
package com.software.update;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selralix.R;
import com.selralix.model.AppVersions;
import com.selralix.model.CheckVersion;
import com.selralix.model.DialogModel;
import com.selralix.service.CounectService;
import com.selralix.service.HttpHelper;
import com.selralix.util.JsonMaker;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.Utility;
import com.selralix.view.window.UpdateDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UpdateManager {
    private static final String tag = "UpdateManager";
    private Context context;

    private static UpdateManager instance;

    private boolean isStart;


    public static UpdateManager getInstance(Context cxt, boolean isStart) {

        if (instance == null) {
            instance = new UpdateManager();
        }
        instance.context = cxt;
        instance.isStart = isStart;
        SharedPreferenceUtil.load(cxt);

        return instance;
    }

    public void check() {


        // Start checks are throttled: 259200000 ms is 72 hours, so a start check 48 hours after
        // the last recorded one returns here. Checks with isStart false always go ahead.
        if(isStart&&System.currentTimeMillis()-SharedPreferenceUtil.getVersionCheckTime()<259200000)//72*60*60*1000
            return;

        int version = SystemTool.getVersions(SystemTool.getVersion(context));
        String fishJsonParameter = JsonMaker.makePortParameter(version);


        fishJsonParameter = CounectService.aesEncrypt(fishJsonParameter);
        final List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("param", fishJsonParameter));


        // Produces param=<URL-encoded ciphertext> for the query string.
        String lastUrl = URLEncodedUtils
                .format(params, "UTF-8");

        String urlPost = "https://api.fishapp.example/version/checkVersionIsNew" + "?" + lastUrl;
        Log.i(tag, "加密URL:" + urlPost);

        HttpHelper.getInstance().get(context,
                urlPost, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject obj) {
                        Log.i(tag, "onSuccessCode:" + statusCode);
                        // Any other status, or an empty body, is dropped without a dialog.
                        if (statusCode == 200) {
                            if (obj != null
                                    && !StringUtil.isStringNull(obj.toString())) {
                                Log.i(tag, "obj.toString():" + obj.toString());

                                callbackResponseHandler(obj);

                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                          JSONObject obj) {
                        Log.i(tag, "onSuccessCode:" + throwable.getMessage());
                        Utility.failureResponseHandler(statusCode, obj);
                    }
                }
        );

    }

    private UpdateDialog updateDialog;

    private void callbackResponseHandler(JSONObject response) {
        // A reply that cannot be parsed yields null, and nothing is shown.
        CheckVersion checkVersions = (CheckVersion) JsonParserHelper.gsonObj(response.toString(), CheckVersion.class);
        if (checkVersions != null) {
            final int retCode = checkVersions.getCode();
            if (retCode == 0) {

                String content=null;

                DialogModel dialogModel=new DialogModel();

                final AppVersions versions=checkVersions.getData();

                // A non-empty URL in the data is what marks an update as available.
                if(versions!=null&&!StringUtil.isStringNull(versions.getUrl())){
                    content= StringUtil.getString(R.string.update_content);
                    dialogModel.setTitle(StringUtil.getString(R.string.update_software));
                    dialogModel.setOk(StringUtil.getString(R.string.update));
                    dialogModel.setCancel(StringUtil.getString(R.string.update_later));
                }else if(!isStart){
                    content= StringUtil.getString(R.string.more_latest_version);
                    dialogModel.setTitle(StringUtil.getString(R.string.menu_wgfa_update));
                    dialogModel.setOk(StringUtil.getString(R.string.finish));
                }

                if(!StringUtil.isStringNull(content)){

                    // The check time is saved only when a dialog is shown, and the 72-hour
                    // throttle reads that time.
                    SharedPreferenceUtil.setVersionCheckTime();
                    SharedPreferenceUtil.save();


                    dialogModel.setContent(content);
                    // Type 1 marks an update offer and type 2 a notice, matching the branch that
                    // filled in the texts.
                    dialogModel.setType(versions!=null&&!StringUtil.isStringNull(versions.getUrl())?1:2);


                    updateDialog = new UpdateDialog(context, dialogModel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click always dismisses the dialog; only an update offer goes on to
                        // download.
                        updateDialog.dismiss();

                        if(versions!=null&&!StringUtil.isStringNull(versions.getUrl())) {

                            // The fixed .apk name sends the file to the download folder and
                            // through DownloadUtils' signature check before the installer opens.
                            DownloadUtils du = new DownloadUtils(context, new Handler(), versions.getUrl(), "Angler.apk");
                            du.start();
                        }

                    }
                });
                    updateDialog.show();

                }



            }
        }
    }


}
