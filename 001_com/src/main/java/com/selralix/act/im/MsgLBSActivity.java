/*
 * Shows a paged list of messages from the same news endpoint as the group list, requested with a
 * different final argument, and refreshes it at both ends. init builds the views and requests the
 * first page only when logged in. service decodes each response into infoList, and setAdapter
 * builds or refreshes the adapter and switches between the list and the empty view. Pull-down
 * reloads the first page and replaces the list, while pull-up asks for entries before the last
 * held one and appends them. Tapping an entry opens a person chat with its poster, using cached
 * member details when present and caching the poster's details otherwise.
 */
package com.selralix.act.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.adapter.ChatNearByAdapter;
import com.selralix.model.MessageBean;
import com.selralix.model.UserInfo;
import com.selralix.model.im.FriendInfo;
import com.selralix.model.im.Member;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.CachData;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityConversion;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MsgLBSActivity extends Activity implements View.OnClickListener {
    private String tag = "ChatNearByActivity";
    private PullToRefreshListView list;

    /**
     * Handed to the adapter when it is first built; service changes this same list in place, so
     * the adapter only needs a notify.
     */
    private List<MessageBean> infoList = new ArrayList<MessageBean>();
    private ChatNearByAdapter adapter;
    private ImageLoader mImageLoader;
    private final int SIZE = 10;

    private UserInfo info;
    /**
     * Gson type token used to decode the JSON array into a list of MessageBean.
     */
    Type listType = new TypeToken<ArrayList<MessageBean>>() {
    }.getType();
    private ProgressDialog loading;
    private RelativeLayout noData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.chatnear_list);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
        init();
    }

    private void init() {
        loading = new ProgressDialog(this, "");
        mImageLoader = ImageLoader.getInstance();
        info = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
        findViewById(R.id.back).setOnClickListener(this);
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getResources().getString(R.string.msg_lbs));
        findViewById(R.id.add).setVisibility(View.GONE);
        noData = (RelativeLayout) findViewById(R.id.rel_nodata);

        list = (PullToRefreshListView) findViewById(R.id.follow_list);
        list.setOnItemClickListener(ItemClick);
        // The mode is set here and again by the listener's constructor; both enable pulling from
        // either end.
        list.setMode(PullToRefreshBase.Mode.BOTH);
        list.setOnRefreshListener(new MyOnRefreshListener(list));
        // When logged out, no request is made, so setAdapter never runs and the views keep the
        // state set by the layout.
        if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false)) {
            List<NameValuePair> params = UrlMakerParameter.getInstance().getNewsMessage(SharedPreferenceUtil.getInstance()
                    .getUserInfo(getApplicationContext()), SIZE, null, null, 0);
            service(params, false);
        }
    }

    /**
     * Here pullUp true appends the page, and false replaces the whole list with it.
     */
    private void service(List<NameValuePair> params, final boolean pullUp) {

        HttpHelper.getInstance().get(MsgLBSActivity.this, "https://api.fishapp.example/v2/my/news", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                // The refresh animation and dialog are closed first, so a non-200 status or a
                // failure still ends the refresh.
                list.onRefreshComplete();
                loading.dismiss();
                if (statusCode == 200) {
                    // An empty array or a non-200 status leaves both the list and the views
                    // unchanged, because setAdapter runs only inside this branch.
                    if (StringUtil.jsonNotEmpty(response)) {
                        List<MessageBean> temp = JsonParserHelper.gsonList(response.toString(), listType);

                        if (pullUp)
                            infoList.addAll(temp);
                        else {
                            // Clearing first makes a pull-down reload replace the held entries
                            // instead of adding a second copy of them.
                            infoList.clear();
                            infoList.addAll(temp);
                        }

                        setAdapter();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                list.onRefreshComplete();
                loading.dismiss();
                Utility.onFailure(statusCode, errorResponse);
            }
        });
    }

    class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        private PullToRefreshListView mPtflv;

        public MyOnRefreshListener(PullToRefreshListView ptflv) {
            this.mPtflv = ptflv;
            ptflv.setMode(PullToRefreshBase.Mode.BOTH);
        }


        //下拉刷新
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            Log.i(tag, "下拉刷新");
            String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

            // Both cursors stay null, so a pull-down always asks for the newest page, and
            // service(false) then replaces the list.
            String after = null, before = null;
            if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false)) {
                List<NameValuePair> params = UrlMakerParameter.getInstance().getNewsMessage(SharedPreferenceUtil.getInstance()
                        .getUserInfo(getApplicationContext()), SIZE, after, before, 0);
                service(params, false);
            } else {
                refreshView.onRefreshComplete();
            }

        }

        //上拉加载
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            String after = null, before = null;
            if (infoList.size() > 0) {
                // The before cursor is the last entry's createTime string; for held entries at
                // "30", "20" and "10" it is "10", and the older page is appended.
                before = infoList.get((infoList.size() - 1)).getCreateTime();
            }
            if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false)) {
                List<NameValuePair> params = UrlMakerParameter.getInstance().getNewsMessage(SharedPreferenceUtil.getInstance()
                        .getUserInfo(getApplicationContext()), SIZE, after, before, 0);
                service(params, true);
            } else {
                refreshView.onRefreshComplete();
            }

        }

    }

    /**
     * posion is an index into infoList that ItemClick has already shifted by one.
     */
    private void toGroupDetail(int posion) {
        FriendInfo friendInfo = new FriendInfo();
        // The cache is looked up with the poster's userno as a string.
        Member member = CachData.getInstance().getMember(
                infoList.get(posion).getPoster().getUserno());
        friendInfo.setUserId(UtilityConversion.stringToLong(infoList.get(posion).getPoster().getUserno()));
        // A cached member supplies the nickname, the photo and the show name, which becomes the
        // follower alias.
        if (member != null) {
            friendInfo.setNickname(member.getNickname());
            friendInfo.setPhoto(member.getPhoto());
            friendInfo.setFollowerAlias(member.getShowName());
        } else {
            friendInfo.setNickname(infoList.get(posion).getPoster().getNickname());
            friendInfo.setPhoto(infoList.get(posion).getPoster().getAvatar());

            // Without a cached member, the poster's own nickname and avatar are used, and a Member
            // with them is stored under the numeric user number.
            Member member2 = new Member();
            member2.setNickname(infoList.get(posion).getPoster().getNickname());
            member2.setPhoto(infoList.get(posion).getPoster().getAvatar());

            CachData.getInstance().addMemberMap(UtilityConversion.stringToLong(infoList.get(posion).getPoster().getUserno()), member2);
        }


        Intent intent = new Intent(getApplicationContext(), ChatActivity.class);
        // The chat screen receives the FriendInfo as "object" and the string "person" as "str".
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("object", friendInfo);
        mBundle.putString("str", "person");
        intent.putExtras(mBundle);
        startActivity(intent);

        overridePendingTransition(R.anim.open_next, R.anim.close_main);
    }

    @Override
    protected void onDestroy() {
        adapter = null;
        ImageLoader.getInstance().clearMemoryCache();
        list.removeAllViews();
        list.setAdapter(null);
        System.gc();
        super.onDestroy();
    }

    private void setAdapter() {
        // The first call wraps the adapter in an animation adapter bound to the inner ListView,
        // and later calls only notify it.
        if (adapter == null) {
            adapter = new ChatNearByAdapter(getApplicationContext(), infoList, info, mImageLoader);

            SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(adapter);
            swingBottomInAnimationAdapter.setAbsListView(list.getListView());
            list.setAdapter(swingBottomInAnimationAdapter);

        } else
            adapter.notifyDataSetChanged();
        // The empty view and the list are switched so that exactly one of them is visible.
        if (infoList != null && infoList.size() > 0) {
            noData.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    AdapterView.OnItemClickListener ItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Log.i(tag, "position:" + position + "   arg3=" + id);
            //位置坐标需要 -1 了，因为添加了一个头部
            toGroupDetail(position - 1);

        }
    };

    @Override
    public void onBackPressed() {
        finish();
        // Sets the exit animation that replaces the default transition when this screen closes.
        overridePendingTransition(R.anim.open_main, R.anim.close_next);
        super.onBackPressed();
    }

}
