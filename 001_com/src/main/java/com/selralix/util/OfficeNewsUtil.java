package com.selralix.util;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.selralix.database.TableHandle;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.im.OfficialNews;
import com.selralix.service.HttpHelper;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.UtilityDateTime;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfficeNewsUtil {

    String tag = OfficeNewsUtil.class.getSimpleName();

    public void updataOfficeNews(final Context context) {
        // The product is computed in int before widening to long. 15 days is 1,296,000,000 ms,
        // below the int limit, but more than 24 days would wrap.
        long expireTime = System.currentTimeMillis() - (1000 * 60 * 60 * 24 * 15);

        Log.i(tag, "expireTime:" + UtilityDateTime.getInstance().timestampToDateTime(System.currentTimeMillis()));
        Log.i(tag, "expireTime:" + UtilityDateTime.getInstance().timestampToDateTime(expireTime));
        String timeString = "";
        Cursor cursor = TableHandleQuery.getInstance().queryOfficialNews(expireTime);
        if (cursor != null && cursor.getCount() > 0) {
            List<OfficialNews> temp = CursorUtility.getListOffical(cursor);
            // This joins the createTime of each stored item with commas, e.g. "t1,t2". With no
            // rows it stays empty and the request sends "[]".
            for (int i = 0; i < temp.size(); i++) {
                if (i == 0) {
                    timeString += temp.get(i).getCreateTime();
                } else {
                    timeString += "," + temp.get(i).getCreateTime();
                }
            }
        }
        RequestParams params = new RequestParams();
        params.put("exsitTimes", "[" + timeString + "]");

        Log.i(tag, "exsitTimes：" + timeString);
        HttpHelper.getInstance().get(context, "https://api.service.example/v2/news", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                Log.i(tag, "onSuccessCode:" + statusCode);
                // Only a 200 response is stored. Any other status is dropped without a retry.
                if (statusCode == 200 && !StringUtil.isStringNull(response.toString())) {

                    Log.i(tag, "response:" + response.toString());
                    for (int i = 0; i < response.length(); i++) {
                        try {
                            String json = response.getJSONObject(i).toString();
                            if (!StringUtil.isStringNull(json)) {
                                Gson gson = new Gson();
                                Type listType = new TypeToken<OfficialNews>() {
                                }.getType();
                                OfficialNews info = gson.fromJson(json, listType);
                                // The raw element JSON is kept next to the parsed fields. Every
                                // fetched item is stored as unread.
                                info.setAllJson(json);
                                info.setIsread((byte) 0);
                                TableHandle.installOfficialNews(info);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Failures are ignored, and the next call sends the same existing times again.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

            }

        });
    }

}
