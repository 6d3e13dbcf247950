/*
 * Shows a pull-to-refresh list of official news for the user id passed in the launching intent,
 * and opens a web page for the item tapped. init sets the title and listeners and loads the first
 * page. Pulling down reloads from scratch with time 0, while pulling up passes the last item's
 * create time so the next page is appended. getData sends the request and hands the parsed "items"
 * array to addAdapter, which fills the data list that the inner adapter reads through the same
 * reference.
 */
package com.selralix.act.topic;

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
import com.selralix.OfficalSpecialWebActivity;
import com.selralix.R;
import com.selralix.model.im.OfficialNews;
import com.selralix.service.FindHttpParamsHelper;
import com.selralix.service.HttpHelper;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityDateTime;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;
import org.json.JSONObject;

@EActivity(R.layout.topic_other_topic)
public class OtherOfficeNewActivity extends Activity{
    private String tag=OtherOfficeNewActivity.class.getSimpleName();
    @ViewById
    ImageView back;
    @ViewById
    PullToRefreshListView topicList;
    @ViewById
    TextView titleRightText,titleText;
    private OtherOffiecAdapter adapter;
    /**
     * Backing list shared with OtherOffiecAdapter by reference, so rows added or cleared here
     * appear after notifyDataSetChanged without building a new adapter.
     */
    private List<OfficialNews> data=new ArrayList<OfficialNews>();
    private String userno;
    @AfterViews
    void init(){
        titleRightText.setVisibility(View.GONE);
        // The "id" extra is placed into the request path in getData, and the "str" extra fills the
        // placeholder of the formatted title.
        userno=getIntent().getStringExtra("id");
       String str=getIntent().getStringExtra("str");
        titleText.setText(String.format(StringUtil.getString(R.string.otherOffice),str));
        getData(0);
        // The listener's constructor also switches the list to Mode.BOTH, so both pull-down and
        // pull-up gestures reach it.
        topicList.setOnRefreshListener(new OnRefreshListener(topicList));
        topicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // PullToRefreshListView puts its loading header at list position 0, so position 1
                // maps to data index 0.
                OfficialNews news=data.get(i-1);
                Intent intent=new Intent(OtherOfficeNewActivity.this, OfficalSpecialWebActivity.class);
                intent.putExtra("object",news);
                startActivity(intent);
            }
        });


    }
    @Click(R.id.back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            default:
                break;
        }
    }
    /**
     * time picks the paging mode. 0 asks for the newest page, which replaces the list. A positive
     * value, the last item's createTime, asks for the page after it, which is appended. Success
     * and failure both call onRefreshComplete so the pull indicator always stops.
     */
    private void getData(final long time) {
        RequestParams params = FindHttpParamsHelper.getInstance()
                .getNewList(time);
       String url=String.format("https://api.service.example/v2/user/%1$s/officeNewRS",userno);
        HttpHelper.getInstance().get(getApplicationContext(), url, params,
                new JsonHttpResponseHandler() {
                    public void onSuccess(int statusCode,
                                          org.apache.http.Header[] headers, JSONObject jsonObject) {
                        topicList.onRefreshComplete();
                        // A non-200 status or an empty JSON body leaves the list as it is; only
                        // the refresh indicator is reset.
                        if (statusCode == 200
                                && StringUtil.jsonObjNotEmpty(jsonObject)) {

                            Type listType = new TypeToken<ArrayList<OfficialNews>>() {
                            }.getType();
                            String str = JsonParserHelper.getRetStr(jsonObject,
                                    "items");
                            List<OfficialNews> temp = JsonParserHelper
                                    .gsonList(str, listType);
                            addAdapter(temp, time);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode,
                                          Header[] headers, Throwable throwable,
                                          JSONObject jsonObject) {
                        Utility.onFailure(statusCode, jsonObject);
                        topicList.onRefreshComplete();
                    }

                });
    }
    /**
     * A null result leaves rows and adapter untouched. For example, time 0 with 10 parsed items
     * leaves exactly those 10 rows, while a positive time with 10 items on top of 20 existing rows
     * gives 30.
     */
    private void addAdapter(List<OfficialNews> temp, long time) {
        if (temp != null) {
            if (time > 0) {
                data.addAll(temp);
            } else {
                data.clear();
                data.addAll(temp);
            }
            // The adapter is created on the first non-null result; later calls only notify it,
            // because it already holds this same list.
            if (adapter == null) {
                adapter = new OtherOffiecAdapter(data);
                topicList.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Reads rows from the list given to its constructor, which is the activity's data list, so the
     * outer field and this field point to one object.
     */
    public class OtherOffiecAdapter extends BaseAdapter{
        private List<OfficialNews> data;

        public OtherOffiecAdapter(List<OfficialNews> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the item id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Each row shows the theme image, the theme content as title and the expire time as a
            // date.
            View rowView = LayoutInflater.from(OtherOfficeNewActivity.this).inflate(
                    R.layout.personal_office_news_item, null);
            ImageView officeImage = (ImageView) rowView.findViewById(R.id.officeImage);
            TextView officeTitle=(TextView) rowView.findViewById(R.id.officeTitle);
            TextView officetime=(TextView) rowView.findViewById(R.id.officetime);
            DisplayImageOptions options = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.camera_friends_sends_pictures_no, R.drawable.camera_friends_sends_pictures_no, 0);
            OfficialNews officNew=data.get(i);
            // The image URL is built by getImageWH with a size of 200 by 180.
            String imageUrl=DisPlayImageOption.getInstance().getImageWH(officNew.getThemeImgName(),200,180,false);
            ImageLoader.getInstance().displayImage(imageUrl, officeImage,options);
            officeTitle.setText(officNew.getThemeContent());
            SimpleDateFormat timestampFormat=new SimpleDateFormat ("yyyy-MM-dd");
            // The row shows the expire time, not the create time that paging uses, formatted as
            // yyyy-MM-dd.
            String stringTime= UtilityDateTime.getInstance().timestampToDate(officNew.getExpireTime(), timestampFormat);
            officetime.setText(stringTime);
            return rowView;
        }
    }
    class OnRefreshListener implements
            PullToRefreshBase.OnRefreshListener2<ListView> {
        private PullToRefreshListView mPtflv;

        public OnRefreshListener(PullToRefreshListView ptflv) {
            mPtflv = ptflv;
            mPtflv.setMode(PullToRefreshBase.Mode.BOTH);
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The current date and time, abbreviated, becomes the last-updated label before the
            // full reload starts.
            String label = DateUtils.formatDateTime(getApplicationContext(),
                    System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            getData(0);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // On an empty list time stays 0, so pulling up then acts as a full reload instead of
            // fetching the next page.
            long time = 0;
            if (data != null && data.size() > 0) {
                time =  data.get(
                        data.size() - 1).getCreateTime();

            }
            getData(time);
        }
    }
}
