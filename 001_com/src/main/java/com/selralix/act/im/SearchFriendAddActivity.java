/*
 * Searches for users by a typed keyword and shows the matches in a pull-to-refresh list; tapping a
 * match opens that user's profile screen. A search-button click or a pull-down sends a request at
 * offset 0 and replaces the list, while a pull-up sends the current list size as the offset and
 * appends the results. onPull owns the network call and feeds setAdapter, which builds the
 * animated adapter once and afterwards hands it the current list. When launched with flag "1", the
 * search box is prefilled with the shared content and the scan entry is hidden. A Handler turns a
 * follow result into a toast and a profile-refresh broadcast.
 */
package com.selralix.act.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.abp.other.qr.act.SimpleScannerActivity;
import com.selralix.act.user.NewPersonalAcitivity_;
import com.selralix.adapter.RadarListAdapter;
import com.selralix.model.DetailData;
import com.selralix.model.Fans;
import com.selralix.model.UserInfo;
import com.selralix.service.HttpHelper;
import com.selralix.util.ErrCode;
import com.selralix.util.JsonParser;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class SearchFriendAddActivity extends Activity implements OnClickListener {

    private String tag = "AddFansActivity";
    private RadarListAdapter adapter;
    private EditText searchEdit;// 搜索
    private ProgressDialog dialog;

    private UserInfo userInfo;
    String searchString;
    private PullToRefreshListView userList;
    /**
     * Passed as the "size" request parameter on every search, pull-down and pull-up.
     */
    private int size;


    /**
     * Message code for a follow result whose server JSON travels in the message data under
     * "jsonStr".
     */
    private final int HANDLER_KEY_CAPTUREBACK = 1;

    /**
     * Message code that only asks the existing adapter to redraw.
     */
    private final int HANDLER_KEY_PULLUP = 4;

    private String flag;// 标识 ，1:share跳转
    private String content;// 分享时的内容

    /**
     * Current results in server order; a fresh search replaces this reference with the parsed list
     * instead of refilling it, so setAdapter must pass it to an existing adapter each time.
     */
    private List<DetailData> userlist = new ArrayList<DetailData>();
    private ImageLoader mImageLoader;

    /**
     * The anonymous TypeToken subclass keeps the full generic type ArrayList<DetailData> for Gson,
     * because the element type is erased at runtime.
     */
    Type listType = new TypeToken<ArrayList<DetailData>>() {
    }.getType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.add_fans);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.title);

        // The logged-in user's id and session id are read once here and reused as userno and
        // accessToken on every request.
        userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
        mImageLoader = ImageLoader.getInstance();
        initView();

    }

    @Override
    protected void onDestroy() {
        adapter = null;
        // Dismisses the progress dialog so it is not left showing once the activity is gone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();

        }
        // Detaches the list's child views and adapter before the activity finishes tearing down.
        userList.removeAllViews();
        userList.setAdapter(null);
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    private void initView() {
        Intent intent = getIntent();
        // A missing content extra becomes an empty string, so the prefill and setSelection below
        // never receive null.
        content = intent.getStringExtra("content") != null ? intent
                .getStringExtra("content") : "";
        flag = intent.getStringExtra("flag");
        dialog = new ProgressDialog(this, "");


        findViewById(R.id.back).setOnClickListener(this);
        // The shared title bar's add button is hidden; its text view becomes the QR-scan entry
        // handled in onClick.
        findViewById(R.id.add).setVisibility(View.GONE);

        TextView text = (TextView) findViewById(R.id.text);
        text.setText(getResources().getString(R.string.addfan_sao));
        text.setVisibility(View.VISIBLE);
        text.setOnClickListener(this);

        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(R.string.broadselect_add));

        findViewById(R.id.searchbtn).setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.searchEdit);

        // The prefilled text is not searched automatically; the user still has to press the search
        // button.
        if (flag.equals("1")) {// 来自分享跳转
            searchEdit.setText(content);
            searchEdit.setSelection(content.length());
            text.setVisibility(View.GONE);

        } else {
            text.setVisibility(View.VISIBLE);

        }
        userList = (PullToRefreshListView) findViewById(R.id.userList);
        // The listener's constructor also switches the list to accept pulls from both ends.
        userList.setOnRefreshListener(new MyOnRefreshListener(userList));

        userList.setOnItemClickListener(ItemClick);

    }

    AdapterView.OnItemClickListener ItemClick = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                long arg3) {
            Log.i(tag, "position:" + position + "   arg3=" + arg3);
            // PullToRefreshListView puts its loading header at row 0 of the inner ListView, so the
            // first result arrives as position 1 and maps to userlist index 0.
            setParmter(position - 1);

        }
    };

    // 处理关注结果
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_KEY_CAPTUREBACK: {
                    dialog.dismiss();
                    String json = msg.getData().getString("jsonStr");
                    // A network error skips both toasts, but the refresh broadcast below is still
                    // sent.
                    if (!ErrCode.isNetWorkError(json)) {
                        int ret = JsonParser.getFollowNum(json);
                        // Follow results 1 and 3 count as success: the success toast shows and the
                        // screen closes; any other value only shows the failure toast.
                        if (ret == 1 || ret == 3) {
                            ToastUtli.getInstance().showToast(getResources().getString(R.string.addfan_succeed), Toast.LENGTH_SHORT);
                            finish();
                        } else {
                            ToastUtli.getInstance().showToast(getResources().getString(R.string.addfan_fail), Toast.LENGTH_SHORT);
                        }
                    }
                    // Sent after every follow result, successful or not, so receivers of
                    // "refersh_userinfo" can reload user data.
                    Intent mIntent = new Intent("refersh_userinfo");
                    sendBroadcast(mIntent);
                    break;
                }
                case HANDLER_KEY_PULLUP:
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Copies the tapped result's profile fields into a Fans object, but only its user number
     * leaves this method, as the "othercenter" extra for the profile screen.
     */
    private void setParmter(int position) {
        Fans fan = new Fans();

        fan.setAvatar(userlist.get(position).getAvatar());
        fan.setNickname(userlist.get(position).getNickname());
        fan.setFans(userlist.get(position).getFans());
        fan.setFollowers(userlist.get(position).getFollowers());
        fan.setFollows(userlist.get(position).getFollows());
        fan.setStatus(userlist.get(position).getStatus());
        fan.setGender(userlist.get(position).getGender());
        fan.setSign(userlist.get(position).getSign());
        fan.setGlamour(userlist.get(position).getGlamour());
        fan.setUserno(userlist.get(position).getUserno());

        Intent intent2 = new Intent(getApplicationContext(), NewPersonalAcitivity_.class);
        intent2.putExtra("othercenter", fan.getUserno());
        startActivity(intent2);


    }

    /**
     * Sends the search GET and merges the reply: pullUp true appends, false replaces; an empty or
     * non-200 reply leaves the list and adapter untouched. Both callbacks dismiss the dialog and
     * end the pull animation so neither indicator stays up.
     */
    private void onPull(RequestParams params, final boolean pullUp) {

        HttpHelper.getInstance().get(this, "https://api.fishapp.example/v2/my/searchUser", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {

                dialog.dismiss();
                if (statusCode == 200) {
                    if (StringUtil.jsonNotEmpty(response)) {

                        List<DetailData> tempList = JsonParserHelper.gsonList(response.toString(), listType);


                        Log.i(tag, "tempList:" + tempList.size());
                        if (pullUp) {
                            userlist.addAll(tempList);
                        } else {
                            // Replacing the reference rather than clearing it in place is why
                            // setAdapter has to hand the list to an existing adapter.
                            userlist = tempList;
                        }
                        setAdapter();
                    }
                }
                // Called outside the status checks so the pull indicator resets even when nothing
                // was parsed.
                userList.onRefreshComplete();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

                dialog.dismiss();

                userList.onRefreshComplete();
                Utility.onFailure(statusCode, errorResponse);
            }
        });


    }

    /**
     * Turns pull gestures into paged search requests for the last searched text.
     */
    class MyOnRefreshListener implements
            PullToRefreshBase.OnRefreshListener2<ListView> {
        private PullToRefreshListView mPtflv;

        public MyOnRefreshListener(PullToRefreshListView ptflv) {

            this.mPtflv = ptflv;
            mPtflv.setMode(Mode.BOTH);
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Formats the current time as an abbreviated date and time for the header's
            // last-updated label.
            String label = DateUtils.formatDateTime(getApplicationContext(),
                    System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);

            // Update the LastUpdatedLabel
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

            // A pull-down restarts at offset 0 with the last searched text, so it reloads the
            // first page and replaces the list.
            RequestParams params = new RequestParams();
            params.put("userno", userInfo.getUid());
            params.put("accessToken", userInfo.getSessionid());
            params.put("content", searchString);
            params.put("start", 0);
            params.put("size", size);
            onPull(params, false);


        }

        // 上拉
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            Log.i(tag, "上拉加载");

            // The offset is the number of rows already loaded: with 10 results shown, the request
            // asks from start 10 and the reply is appended after them.
            int start = 0;
            if (userlist != null && userlist.size() > 0) {
                start = userlist.size();
            }

            RequestParams params = new RequestParams();
            params.put("userno", userInfo.getUid());
            params.put("accessToken", userInfo.getSessionid());
            params.put("content", searchString);
            params.put("start", start);
            params.put("size", size);
            onPull(params, true);
        }


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.text:// 扫二维码
                Intent openCameraIntent = new Intent(v.getContext(),
                        SimpleScannerActivity.class);
                startActivity(openCameraIntent);
                break;

            case R.id.searchbtn:
                // Trimming means input of only spaces counts as empty and shows the addfan_null
                // toast instead of searching.
                searchString = searchEdit.getText().toString().trim();
                if (searchString.length() > 0) {

                    RequestParams params = new RequestParams();
                    params.put("userno", userInfo.getUid());
                    params.put("accessToken", userInfo.getSessionid());
                    params.put("content", searchString);
                    params.put("start", 0);
                    params.put("size", size);
                    // The progress dialog appears only for button searches; pull gestures rely on
                    // the list's own indicator.
                    dialog.show();
                    onPull(params, false);

                } else {
                    ToastUtli.getInstance().showToast(getResources().getString(R.string.addfan_null), Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }

    }


    /**
     * An empty list shows the no-result toast. The adapter is created only once at least one row
     * exists, wrapped in SwingBottomInAnimationAdapter bound to the inner ListView so rows animate
     * in; later calls hand the current list, even an empty one, to the existing adapter through
     * setValue.
     */
    private void setAdapter() {
        if (userlist == null || userlist.size() <= 0) {
            ToastUtli.getInstance().showToast(getResources().getString(R.string.addfan_result), Toast.LENGTH_SHORT);
        }
        if (adapter == null && userlist != null && userlist.size() > 0) {
            adapter = new RadarListAdapter(this, userlist, mImageLoader);
            SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(adapter);
            swingBottomInAnimationAdapter.setAbsListView(userList.getListView());
            userList.setAdapter(swingBottomInAnimationAdapter);
        } else if (adapter != null) {
            adapter.setValue(userlist);
        }
    }


}
