/*
 * Shows the user's groups so one can be chosen for an event, and offers group creation while fewer
 * than two exist. onStart fetches the list using the stored uid and session id. addAdapter copies
 * the rows into data, which the adapter shares. Tapping a group returns it under "content" with
 * result code 1000. Tapping past the last group either opens CreateGroupActivity or shows a
 * refusal toast.
 */
package com.selralix.act.find;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.selralix.R;
import com.selralix.act.im.CreateGroupActivity;
import com.selralix.adapter.FindEventGroupAdapter;
import com.selralix.model.UserInfo;
import com.selralix.model.find.EventGroup;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

@EActivity(R.layout.find_event_select_group)
public class EventSelectGroupActivity extends Activity {
    @ViewById
    TextView titleText, titleRightText;
    @ViewById
    ListView groupList;

    /**
     * Id passed in under "id"; it is only handed to the adapter.
     */
    private String groupId;
    private String tag = "EventSelectGroupActivity";

    @AfterViews
    void init() {

        titleText.setText(StringUtil.getString(R.string.eventSelectGroup));
        titleRightText.setVisibility(View.GONE);
        groupId = getIntent().getStringExtra("id");
        groupList.setOnItemClickListener(itemListener);
    }

    @Override
    protected void onStart() {

        // Fetching in onStart reloads the list each time the screen becomes visible again, such as
        // after returning from CreateGroupActivity.
        getGroupData();


        super.onStart();
    }

    @Click({R.id.back})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, never replaced.
     */
    private List<EventGroup> data = new ArrayList<>();
    private FindEventGroupAdapter adapter = null;
    AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Positions at or past data.size() fall outside the group data. With two groups,
            // tapping position 2 shows the cannot-create toast; with one group, tapping position 1
            // opens group creation with flag true.
            if (position>=data.size()){
                if (data.size()>=2){
                    ToastUtli.getInstance().showToast(StringUtil.getString(R.string.eventCreateNot));
                }else {
                    Intent intent = new Intent(EventSelectGroupActivity.this, CreateGroupActivity.class);
                    intent.putExtra("flag", true);
                    startActivity(intent);
                }
            }else {
                Intent intent = new Intent();
                // The EventGroup is cast to Serializable so it can travel in the result intent;
                // the caller reads it under "content".
                intent.putExtra("content", (Serializable) data.get(position));
                setResult(1000, intent);
                finish();
            }
        }
    };

    private void getGroupData() {
        final UserInfo userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
        Log.i(tag, userInfo.toString());
        List<NameValuePair> params = UrlMakerParameter.getInstance().userLoginInfoParams(userInfo.getUid(), userInfo.getSessionid());

        HttpHelper.getInstance().get(getApplicationContext(), "https://api.fishapp.example/v2/my/grouplist", params, new JsonHttpResponseHandler() {

            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {

                // A 200 response with a non-empty array replaces the list, and an empty array
                // clears it; otherwise the previous rows stay shown.
                if (statusCode == 200 && StringUtil.jsonNotEmpty(response)) {
                    Log.i(tag, response.toString());
                    Type listType = new TypeToken<ArrayList<EventGroup>>() {
                    }.getType();
                    // Gson parses the array into EventGroup objects through the TypeToken; a null
                    // result leaves the current list untouched.
                    List<EventGroup> temp = JsonParserHelper.gsonList(response.toString(), listType);
                    if (temp != null) {
                        addAdapter(temp);
                    }
                } else if (statusCode == 200 && response != null && response.length() == 0) {
                    addAdapter(new ArrayList<EventGroup>());
                }
            }

            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Utility.onFailure(statusCode, errorResponse);
            }
        });
    }

    private void addAdapter(List<EventGroup> temp) {
        data.clear();
        data.addAll(temp);
        if (adapter == null) {
            // Built once around data; later calls only change the contents of data and set the
            // same adapter again, so the list is rebuilt from the new rows.
            adapter = new FindEventGroupAdapter(data, groupId, this);
        }
        groupList.setAdapter(adapter);
    }
}
