/*
 * Shows event messages in a pull-to-refresh list and pages through them by creation time. init
 * wires the list and asks for the newest page. getData sends an HTTP GET and parses a non-empty
 * JSON array into EventMsg objects with Gson. addAdapter then merges those objects into data,
 * which MessgeAdapter reads to draw each row. Pull-down reloads from cursor 0, and pull-up passes
 * the last row's createTime. Tapping a row opens the finished or the ongoing event detail screen,
 * depending on the event's end date.
 */
package com.selralix.act.find;

import android.app.Activity;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.model.Poster;
import com.selralix.model.find.Event;
import com.selralix.model.find.EventMsg;
import com.selralix.service.FindHttpParamsHelper;
import com.selralix.service.HttpHelper;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityDateTime;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

@EActivity(R.layout.find_event_meaasge)
public class EventAboutUsMessageActivity extends Activity {
    @ViewById
    TextView titleRightText, titleText;
    @ViewById
    PullToRefreshListView eventMsgList;
    /**
     * Backs MessgeAdapter in server order; a load with time 0 or less replaces it, and a positive
     * time appends to it.
     */
    private List<EventMsg> data = new ArrayList<EventMsg>();
    private ProgressDialog load;
    private MessgeAdapter adapter;
    /**
     * Only the first getData call shows the progress dialog; later loads rely on the list's own
     * refresh indicator.
     */
    private boolean isFirst = true;

    @AfterViews
    void init() {
        titleRightText.setVisibility(View.GONE);
        titleText.setText(StringUtil.getString(R.string.msg));
        // The listener's constructor also switches the list to refresh in both pull directions.
        eventMsgList.setOnRefreshListener(new OnRefreshListener(eventMsgList));
        eventMsgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Event event = new Event();
                // The list reports positions one above the data index, so every lookup uses
                // position-1; rows whose message has no activity ignore the tap.
                if (data.get(position-1).getActivity() == null) {
                    return;
                }
                // Only the activity id is copied into a fresh Event, so the detail screen receives
                // just that id under the key object.
                event.setId(data.get(position-1).getActivity().getId());
                long endTime  = data.get(position-1).getActivity().getEndDate();

                Intent intent=null;
                // An end date of 0 or less counts as open-ended; for example endTime 1000 with the
                // clock past 1000 opens the finished screen, and anything else opens the regular
                // detail screen.
                if(endTime>0&&new Date().getTime()>endTime){
                    intent = new Intent(EventAboutUsMessageActivity.this, EventFinishedDetailActivity_.class);
                }else{
                    intent = new Intent(EventAboutUsMessageActivity.this, EventDetailActivity_.class);
                }
                intent.putExtra("object", event);
                startActivity(intent);
            }
        });
        // Cursor 0 requests the newest page and replaces whatever data holds.
        getData(0);
    }

    @Click({R.id.back})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * time is the paging cursor: 0 loads the newest messages, and a positive value is the
     * createTime of the last loaded row, which FindHttpParamsHelper turns into the query.
     */
    private void getData(final long time) {
        if (isFirst) {
            load = new ProgressDialog(this, "");
            load.show();
            isFirst=false;
        }
        RequestParams params = FindHttpParamsHelper.getInstance().getEventMsgList(time);
        HttpHelper.getInstance().get(getApplicationContext(), "https://api.tackle-hub.example/v2/my/activityNews", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                // Refresh completion and dismissing the dialog come first, so the spinner stops
                // even when the status or body leads to no update.
                eventMsgList.onRefreshComplete();
                if (load != null && load.isShowing()) {
                    load.dismiss();
                }
                if (statusCode == 200) {
                    // An empty array leaves data unchanged, so a pull-down that returns nothing
                    // keeps the previous rows.
                    if (StringUtil.jsonNotEmpty(response)) {
                        // The anonymous TypeToken subclass keeps the generic ArrayList<EventMsg>
                        // type for Gson to parse into.
                        Type listType = new TypeToken<ArrayList<EventMsg>>() {
                        }.getType();
                        List<EventMsg> temp = JsonParserHelper.gsonList(response.toString(), listType);
                        addAdapter(temp, time);
                        // After each non-empty load, a push.message.updata broadcast goes out to
                        // any receivers listening for that action.
                        Intent mIntentM = new Intent("push.message.updata");
                        sendBroadcast(mIntentM);
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Utility.onFailure(statusCode, errorResponse);
                eventMsgList.onRefreshComplete();
                if (load != null && load.isShowing()) {
                    load.dismiss();
                }

            }
        });
    }

    /**
     * Null input is ignored; time<=0 replaces the list and a positive time appends, e.g. 20 loaded
     * rows plus a page of 20 gives 40. The adapter is created and attached on the first call and
     * only notified on later ones.
     */
    private void addAdapter(List<EventMsg> temp, long time) {
        if (temp != null) {
            if(time<=0){
                data.clear();
                data.addAll(temp);
            }else{
                data.addAll(temp);
            }
            if (adapter == null) {
                adapter = new MessgeAdapter();
                eventMsgList.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog left open by a pending request from outliving the
        // activity.
        if (load != null && load.isShowing()) {
            load.dismiss();
        }
    }


    /**
     * Pull-down reloads from cursor 0, while pull-up pages on from the last loaded row.
     */
    class OnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

        private PullToRefreshListView mPtflv;

        public OnRefreshListener(PullToRefreshListView ptflv) {
            mPtflv = ptflv;
            ptflv.setMode(PullToRefreshBase.Mode.BOTH);


        }

        @Override
        public void onPullDownToRefresh(
                PullToRefreshBase<ListView> refreshView) {
            // 下拉刷新
            String label = DateUtils.formatDateTime(
                    getApplicationContext(),
                    System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);
            // Update the LastUpdatedLabel
            refreshView.getLoadingLayoutProxy()
                    .setLastUpdatedLabel(label);
            getData(0);
        }

        @Override
        public void onPullUpToRefresh(
                PullToRefreshBase<ListView> refreshView) {
            // 上拉加载
            long time = 0;
            // With no rows the cursor stays 0, so a pull-up on an empty list acts as a full
            // reload.
            if(data!=null&&data.size()>0){
                time = data.get(data.size()-1).getCreateTime();
            }
            getData(time);
        }
    }

    class MessgeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, not an id from the message.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Rows are inflated once and their child views cached in a Holder tag; recycled rows
            // reuse that Holder instead of calling findViewById again.
            if (convertView == null) {
                convertView = LayoutInflater.from(EventAboutUsMessageActivity.this).inflate(R.layout.find_event_msg_item, null);
                holder = new Holder();
                holder.eventName = (TextView) convertView.findViewById(R.id.eventName);
                holder.msgTime = (TextView) convertView.findViewById(R.id.msgTime);
                holder.eventContent = (TextView) convertView.findViewById(R.id.eventContent);
                holder.msgDianIv = (ImageView) convertView.findViewById(R.id.msgDianIv);
                holder.userIcon = (ImageView) convertView.findViewById(R.id.userIcon);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            EventMsg msg = data.get(position);
            // Every branch below sets each field, so a recycled row never keeps a previous
            // message's text, dot or avatar.
            if (msg != null) {
                // Only a read value of exactly 1 shows msgDianIv; any other value hides it.
                if(msg.getRead()==1){
                    holder.msgDianIv.setVisibility(View.VISIBLE);
                }else {
                    holder.msgDianIv.setVisibility(View.GONE);
                }
                if (!StringUtil.isStringNull(msg.getContent())) {
                    holder.eventContent.setText(msg.getContent());
                } else {
                    holder.eventContent.setText("");
                }
                // The time label is the text UtilityDateTime builds from createTime for this
                // activity.
                holder.msgTime.setText(UtilityDateTime.getInstance().isOfficeNewsday(msg.getCreateTime(), EventAboutUsMessageActivity.this));

                Poster poster = msg.getPoster();
                // With an avatar, a 100 by 100 image URL is built and loaded asynchronously by
                // Universal Image Loader; otherwise the default drawable is set directly.
                if (poster != null && !StringUtil.isStringNull(poster.getAvatar())) {
                    DisplayImageOptions options = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.camera_friends_sends_pictures_no, R.drawable.community_release_icon_default, 360);
                    String imageUrl = DisPlayImageOption.getInstance().getImageWH(poster.getAvatar(), 100, 100, false);
                    ImageLoader.getInstance().displayImage(imageUrl, holder.userIcon, options);
                } else {
                    holder.userIcon.setImageResource(R.drawable.camera_friends_sends_pictures_no);

                }
                if (msg.getActivity() != null && !StringUtil.isStringNull(msg.getActivity().getName())) {
                    holder.eventName.setText(msg.getActivity().getName());
                } else {
                    holder.eventName.setText("");
                }
            }

            return convertView;
        }

        class Holder {
            TextView eventName, eventContent, msgTime;
            ImageView msgDianIv, userIcon;
        }
    }
}
