/*
 * Loads one story's details behind a loading dialog and passes the parsed StoriesBean to
 * SendSecondHandAct, or shows an error toast when the request fails.
 */
package com.selralix.abp.news.secondhand.util;

import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.news.addnotesV3_3.util.MyToast;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.secondhand.act.SendSecondHandAct;
import com.selralix.abp.news.secondhand.model.SecondHandModel;
import com.selralix.util.StringUtils;
import com.fenvirio.dialog.LoadingDialog;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class EditSecondHandUtil {

    /**
     * The dialog is shown before the request and dismissed in both callbacks, so the caller must
     * pass a non-null dialog.
     */
    public void requestStoriesData(LoadingDialog mdialog, String storiesid, SendSecondHandAct act) {
        mdialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("storiesid", storiesid);
        SecondHandHttpUtil.instance().storiesDetail(map, new SecondHandHttpUtil.CallBack() {
            @Override
            public void onSuss(String json) {
                if (mdialog != null && mdialog.isShowing())
                    mdialog.dismiss();
                // Parsing happens after the dialog closes, so a malformed reply cannot leave it on
                // screen; a reply without data passes null on.
                SecondHandModel model = new Gson().fromJson(json, SecondHandModel.class);
                StoriesBean bean = model.getData();
                act.blindHeadView(bean);
            }

            @Override
            public void onFail(String err) {
                if (mdialog != null && mdialog.isShowing())
                    mdialog.dismiss();
                // Blank error text falls back to the generic modify-failed string.
                MyToast.error(TextUtils.isEmpty(err) ? StringUtils.getString(R.string.MessagesHome_ChatSettings_ModifyFail) : err);
            }
        });
    }
}
