/*
 * Shows three ranking lists in a swipeable pager, one pull-to-refresh list per page, and opens a
 * user's personal page when a row is tapped. Startup measures the tab cursor, builds the three
 * pages with their refresh listeners, and then loads page 0. The other pages load the first time
 * they are selected while their list is empty. Every load goes through initData, whose HTTP
 * callback stops the page's spinner and passes the JSON array to callbackResponseHandler, which
 * parses it into Rank objects for addAdapter to put in the page's list and adapter. Pages other
 * than 0 need login, and currIndex tracks the page shown, driving both the cursor animation and
 * the request parameters.
 */
package com.selralix.act.find;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingRightInAnimationAdapter;
import com.selralix.R;
import com.selralix.act.user.LoginActivity;
import com.selralix.act.user.NewPersonalAcitivity_;
import com.selralix.adapter.MyPagerAdapter;
import com.selralix.adapter.RankingListAdapter;
import com.selralix.adapter.RankingListFamousAdapter;
import com.selralix.adapter.RankingNewListAdapter;
import com.selralix.model.Rank;
import com.selralix.model.UserInfo;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

@EActivity(R.layout.ranking_list)
public class RankingListActivity extends Activity {
    private String tag = this.getClass().getName();
    @ViewById
    TextView title;
    @ViewById
    ImageView back;
    @ViewById
    TextView tvMonthStar, tvFamoursStar, tvNewStar;
    @ViewById
    ViewPager viewPager;
    /**
     * Underline image under the tabs. initCursorView sets its start position through an image
     * matrix, and MyOnPageChangeListener moves it with a TranslateAnimation.
     */
    @ViewById
    ImageView cursor;
    /**
     * The three inflated page views in page order (0 month, 1 famous, 2 new), handed to
     * MyPagerAdapter.
     */
    List<View> views;

    /**
     * Looked up inside the inflated pages in initViewPager instead of being injected, because all
     * three pages share the id lvRank in separate inflations.
     */
    PullToRefreshListView lvRankMonth;
    PullToRefreshListView lvRankFamous;
    PullToRefreshListView lvRankNew;
    /**
     * Row data for each page. The adapters keep references to these exact lists, so they are
     * changed in place with clear and addAll and never reassigned.
     */
    private List<Rank> monthRankList = new ArrayList<>();
    private List<Rank> famousRankList = new ArrayList<>();
    private List<Rank> newRankList = new ArrayList<>();

    /**
     * Null until the first non-empty load of that page; addAdapter and onPageSelected both test
     * for null to choose between creating the adapter and notifying it.
     */
    private RankingListAdapter adapter;
    private RankingListFamousAdapter adapter1;
    private RankingNewListAdapter adapter2;
    private UserInfo userInfo;
    private int offset = 0;// 动画图片偏移量
    private int currIndex = 0;// 当前页卡编号
    private int bmpW;// 动画图片宽度
    /**
     * Endpoint for page 0, used by the first load in init and by the lazy reload in
     * onPageSelected.
     */
    private String url="https://api.ranking.example/v2/userlist/active";


    /**
     * Order matters here. initCursorView must set offset and bmpW before initViewPager builds
     * MyOnPageChangeListener, whose field initializers read them once. initViewPager must also
     * assign the list views before any initData callback touches them.
     */
    @AfterViews
    public void init() {
        title.setText(StringUtil.getString(R.string.rankinglist_title));
        title.setTextColor(getResources().getColor(R.color.lanse));
        initCursorView();
        initViewPager();
        initData(url, 0,0);
    }

    /**
     * Each row opens the personal page for that row's user number under the extra othercenter. The
     * click position is reduced by one before indexing, so position 1 maps to index 0 of the
     * page's list.
     */
    private void initListView(){
        lvRankMonth.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(RankingListActivity.this, NewPersonalAcitivity_.class);
                intent.putExtra("othercenter", monthRankList.get(position-1).getUserno());
                startActivity(intent);
            }
        });
        lvRankFamous.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(RankingListActivity.this, NewPersonalAcitivity_.class);
                intent.putExtra("othercenter",famousRankList.get(position-1).getUserno());
                startActivity(intent);
            }
        });

        lvRankNew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(RankingListActivity.this, NewPersonalAcitivity_.class);
                intent.putExtra("othercenter",newRankList.get(position-1).getUserno());
                startActivity(intent);
            }
        });
    }


    /**
     * Back finishes the activity. Each tab label only moves the pager, and the login check,
     * loading, cursor animation and highlighting all happen in
     * MyOnPageChangeListener.onPageSelected.
     */
    @Click({R.id.back,R.id.tvMonthStar,R.id.tvFamoursStar,R.id.tvNewStar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tvMonthStar:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tvFamoursStar:
                viewPager.setCurrentItem(1);
                break;
            case R.id.tvNewStar:
                viewPager.setCurrentItem(2);
                break;

            default:
                break;
        }
    }

    //请求网络
    private void initData(String url,final int position,final long after) {
        // Params are picked by currIndex, not by position. onPageSelected assigns currIndex only
        // after its own initData call, so a load started by a page switch builds its params from
        // the page shown before the switch.
        RequestParams params  = null;
        switch (currIndex) {
            case 0:
                params = new RequestParams();
                break;
            case 1:
                Log.i(tag,"---------名人堂------after:"+after);
                // For page 1, after is only a flag. A value of 0 asks for the first page, and any
                // positive value passes the number of rows already held to setPagerForRank; for
                // example, with 20 famous rows loaded, a pull-up passes 20.
                if (after==0) {
                    params = UrlMakerParameter.getInstance().setPagerForRank(0);
                }else {
                    params = UrlMakerParameter.getInstance().setPagerForRank(famousRankList.size());
                }
                break;
            // Pages 0 and 2 send no parameters, so the after time from their pull-up listeners
            // does not go out with the request.
            case 2:
                params = new RequestParams();
                break;
        }

        // The callback captures position and after, so the response fills the page that asked for
        // it even if the user has switched pages in the meantime.
        HttpHelper.getInstance().get(this, url, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject error) {
                super.onFailure(statusCode, headers, t, error);
                Utility.failureResponseHandler(statusCode, error);

                // Stops the spinner of the page that issued the request.
                switch (position){
                    case 0:
                        lvRankMonth.onRefreshComplete();
                        break;
                    case 1:
                        lvRankFamous.onRefreshComplete();
                        break;
                    case 2:
                        lvRankNew.onRefreshComplete();
                        break;
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                Log.i(tag, "onSuccess:" + statusCode);
                // The spinner is stopped before any status or content check, so a response that is
                // not passed on still ends the refresh.
                switch (position){
                    case 0:
                        lvRankMonth.onRefreshComplete();
                        break;
                    case 1:
                        lvRankFamous.onRefreshComplete();
                        break;
                    case 2:
                        lvRankNew.onRefreshComplete();
                        break;
                }

                // Parsing happens only for status 200 with a non-null array that passes the
                // StringUtil check; any other response leaves the page's rows as they are.
                if (statusCode == 200) {
                    if (response != null && !StringUtil.isStringNull(response.toString())) {
                        Log.i(tag, "onSuccess:" + response.toString());
                        callbackResponseHandler(response,position, after);
                    }
                }
            }
        });
    }

    /**
     * Parses the array text with Gson into an ArrayList of Rank; the TypeToken supplies the
     * element type that a plain List class cannot carry. Any exception from parsing or from
     * addAdapter is printed and not rethrown.
     */
    private void callbackResponseHandler(JSONArray response,int position,long after){
        if (response != null) {
            try {
                Type listType = new TypeToken<ArrayList<Rank>>() {}.getType();
                List<Rank> temp = JsonParserHelper.gsonList(response.toString(), listType);
                addAdapter(temp, position,after);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pages 0 and 2 ignore after and replace their rows on every non-empty result; a null or empty
     * result leaves their rows and adapters untouched. Page 1 appends when after is positive and
     * replaces when after is 0.
     */
    private void addAdapter(List<Rank> temp,int position,long after) {
        Log.i("personal","5 time:"+after);
        Log.i("personal","5 position:"+position);
        switch (position) {
            case 0:
                Log.i(tag,"到addAdapter0");
                if (temp != null && temp.size()>0) {
                    monthRankList.clear();
                    monthRankList.addAll(temp);
                    // The first bind wraps the adapter in SwingRightInAnimationAdapter, which is
                    // given the inner ListView of the pull-to-refresh widget. Later loads only
                    // notify, because the adapter already holds monthRankList.
                    if (adapter == null) {
                        adapter = new RankingListAdapter(this, monthRankList);
                        SwingRightInAnimationAdapter animationAdapters = new SwingRightInAnimationAdapter(adapter);
                        animationAdapters.setAbsListView(lvRankMonth.getListView());
                        lvRankMonth.setAdapter(animationAdapters);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }

                break;
            case 1:
                Log.i(tag,"到addAdapter1");
                for (int i=0;i<temp.size();i++){
                    Log.i(tag,"temp:"+temp.get(i).getGlamour());
                }
                // Both branches append. With after positive, an empty result leaves the list
                // unchanged and a full one extends it; for example, 20 rows plus 20 fetched gives
                // 40.
                if (after>0) {
                    if (temp != null && temp.size() > 0) {
                        Log.i(tag, "temp 大于零:" + position);
                        famousRankList.addAll(temp);
                    } else {
                        famousRankList.addAll(temp);
                    }
                }else {
                    // An after of 0 means a fresh load: the old rows are dropped before the new
                    // ones go in, even when the result is empty.
                    famousRankList.clear();
                    famousRankList.addAll(temp);
                }

                // Unlike pages 0 and 2, this page creates or notifies its adapter even for an
                // empty result.
                if (famousRankList != null) {
                    if (adapter1 == null) {
                        adapter1 = new RankingListFamousAdapter(this, famousRankList);
                        SwingRightInAnimationAdapter animationAdapters = new SwingRightInAnimationAdapter(adapter1);
                        animationAdapters.setAbsListView(lvRankFamous.getListView());
                        lvRankFamous.setAdapter(animationAdapters);
                    } else {
                        adapter1.notifyDataSetChanged();
                    }
                }

                break;
            case 2:
                Log.i(tag,"到addAdapter2");
                if (temp != null && temp.size()>0) {
                    newRankList.clear();
                    newRankList.addAll(temp);
                    if (adapter2 == null) {
                        adapter2 = new RankingNewListAdapter(this, newRankList);
                        SwingRightInAnimationAdapter animationAdapters = new SwingRightInAnimationAdapter(adapter2);
                        animationAdapters.setAbsListView(lvRankNew.getListView());
                        lvRankNew.setAdapter(animationAdapters);
                    } else {
                        adapter2.notifyDataSetChanged();
                    }
                }

                break;
        }

    }

    /**
     * Centres the cursor image in the first third of the screen. For example, a screen width of
     * 1080 and an image width of 120 give offset (360 - 120) / 2 = 120, so the image is drawn 120
     * px from the left of its view.
     */
    private void initCursorView() {
        bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.community_select).getWidth();

        int screenW = DensityUtils.getScreenW(this);
        offset = (screenW / 3 - bmpW) / 2;

        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        cursor.setImageMatrix(matrix);
    }

    /**
     * All three pages inflate the same ranking_listview layout, and each inflation yields its own
     * lvRank instance.
     */
    private void initViewPager() {
        views = new ArrayList<View>();
        LayoutInflater mInflater = getLayoutInflater();
        View viewList = mInflater.inflate(R.layout.ranking_listview, null);
        View viewList2 = mInflater.inflate(R.layout.ranking_listview, null);
        View viewList3 = mInflater.inflate(R.layout.ranking_listview, null);


        lvRankMonth = (PullToRefreshListView) viewList.findViewById(R.id.lvRank);
        lvRankFamous = (PullToRefreshListView) viewList2.findViewById(R.id.lvRank);
        lvRankNew = (PullToRefreshListView) viewList3.findViewById(R.id.lvRank);

        // Each listener sets its list's pull mode in its constructor.
        lvRankMonth.setOnRefreshListener(new MonthOnRefreshListener(lvRankMonth));
        lvRankFamous.setOnRefreshListener(new FamousOnRefreshListener(lvRankFamous));
        lvRankNew.setOnRefreshListener(new NewOnRefreshListener(lvRankNew));

        views.add(viewList);
        views.add(viewList2);
        views.add(viewList3);

        viewPager.setAdapter(new MyPagerAdapter(views));
        viewPager.setCurrentItem(0);
        // The listener is registered after setCurrentItem(0), so the initial page does not pass
        // through onPageSelected; init loads page 0 itself.
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

        // Click listeners are attached only after the three list fields are assigned above.
        initListView();
    }

    /**
     * Moves the cursor between the three tab positions, highlights the selected label, and loads a
     * page's data the first time it is shown with an empty list.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * one is the step between tab positions: offset on both sides plus the image width, which
         * is a third of the screen up to integer rounding. With offset 120 and bmpW 120, one is
         * 360 and two is 720; both are read once when this listener is built.
         */
        int one = offset * 2 + bmpW;
        int two = one * 2;

        @Override
        public void onPageSelected(int arg0) {
            Animation animation = null;
            // Without login, the pager is sent back to page 0, and currIndex and the cursor are
            // left alone. The login screen opens for every page except 0.
            if (!SharedPreferenceUtil.getInstance().isLogin(RankingListActivity.this,false)) {
                if (arg0 != 0) {
                    Intent intent = new Intent(RankingListActivity.this, LoginActivity.class);
                    intent.putExtra("exitOther", false);
                    startActivity(intent);
                }

                viewPager.setCurrentItem(0);
            } else {
                // Each case picks the animation from the previous page's position, held in
                // currIndex, to the new one, so currIndex must still hold the old page here.
                switch (arg0) {
                    case 0:
                        if (currIndex == 1) {
                            Log.i(tag,"currIndex == 1"+offset+"offset     one"+one);
                            animation = new TranslateAnimation(one, 0, 0, 0);
                        } else if (currIndex == 2) {
                            animation = new TranslateAnimation(two, 0, 0, 0);
                        }
                        swTitle(tvMonthStar, tvFamoursStar, tvNewStar);
                        // Data already loaded is bound or refreshed without a request, and an
                        // empty list triggers a fetch. An adapter created here is set without the
                        // swing-in wrapper that addAdapter uses.
                        if (monthRankList!=null && monthRankList.size()>0) {
                            if (adapter == null) {
                                adapter = new RankingListAdapter(RankingListActivity.this, monthRankList);
                                lvRankMonth.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        }else {
                            initData(url,0,0);
                        }

                        break;
                    case 1:
                        if (currIndex == 0) {
                            Log.i(tag,"currIndex == 0"+offset+"offset     one"+one);
                            animation = new TranslateAnimation(offset, one, 0, 0);
                        } else if (currIndex == 2) {
                            animation = new TranslateAnimation(two, one, 0, 0);
                        }

                        swTitle(tvFamoursStar, tvMonthStar, tvNewStar);
                        if (famousRankList!=null && famousRankList.size()>0){
                            if (adapter1==null) {
                                adapter1 = new RankingListFamousAdapter(RankingListActivity.this, famousRankList);
                                lvRankFamous.setAdapter(adapter1);
                            } else {
                                adapter1.notifyDataSetChanged();
                            }
                        }else {
                            // The position argument, not the URL, decides which list the result
                            // fills, so each page's URL here must match the one its refresh
                            // listener uses.
                            initData("https://api.ranking.example/v2/userlist/glamour",1,0);
                        }

                        break;
                    case 2:
                        if (currIndex == 0) {
                            animation = new TranslateAnimation(offset, two, 0, 0);
                        } else if (currIndex == 1) {
                            animation = new TranslateAnimation(one, two, 0, 0);
                        }
                        swTitle(tvNewStar, tvFamoursStar, tvMonthStar);
                        if (newRankList!=null && newRankList.size()>0){
                            if (adapter2==null) {
                                adapter2 = new RankingNewListAdapter(RankingListActivity.this, newRankList);
                                lvRankNew.setAdapter(adapter2);
                            } else {
                                adapter2.notifyDataSetChanged();
                            }
                        }else {
                            initData("https://api.ranking.example/v2/userlist/new",2,0);
                        }

                        break;
                }
                // Updated only after the switch, so the animations and initData calls above still
                // see the old page.
                currIndex = arg0;
                // setFillAfter keeps the cursor at the end position after the 200 ms animation,
                // because a TranslateAnimation does not move the view itself.
                animation.setFillAfter(true);
                animation.setDuration(200);
                cursor.startAnimation(animation);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

    }

    /**
     * Gives txt0 the selected colour at size 16 and sets the other two to black at size 14;
     * setTextSize(float) takes scaled pixels. Callers pass the selected label first and the other
     * two in any order.
     */
    private void swTitle(TextView txt0, TextView txt1, TextView txt2) {
        txt0.setTextColor(getResources().getColor(R.color.searchfriend_sel));
        txt1.setTextColor(getResources().getColor(R.color.black));
        txt2.setTextColor(getResources().getColor(R.color.black));
        txt0.setTextSize(16);
        txt1.setTextSize(14);
        txt2.setTextSize(14);

    }

    /**
     * Page 0 list. PULL_FROM_START enables only the pull-down gesture, which reloads the whole
     * list.
     */
    class MonthOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<android.widget.ListView> {

        private PullToRefreshListView mPtflv;

        public MonthOnRefreshListener(PullToRefreshListView ptflv) {
            mPtflv = ptflv;
            mPtflv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
            Log.i(tag, "距离下拉刷新");

            initData("https://api.ranking.example/v2/userlist/active", 0,0);

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
            Log.i(tag, "距离上拉加载");
            // Uses the last row's getLastTime value as after, or 0 when the list is empty. For
            // page 0, initData sends no params and addAdapter ignores after, so a non-empty result
            // replaces the list.
            long time=0;
            if (monthRankList!=null && monthRankList.size()>0){
                time=monthRankList.get(monthRankList.size()-1).getLastTime();
            }

            initData("https://api.ranking.example/v2/userlist/active", 0,time);
        }
    }

    /**
     * Page 1 list with both gestures enabled: pull-down reloads from the start, and pull-up
     * appends the next page.
     */
    class FamousOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<android.widget.ListView> {

        private PullToRefreshListView mPtflv;

        public FamousOnRefreshListener(PullToRefreshListView ptflv) {
            mPtflv = ptflv;
            mPtflv.setMode(PullToRefreshBase.Mode.BOTH);
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
            Log.i(tag, "名人堂距离下拉刷新");
            initData("https://api.ranking.example/v2/userlist/glamour", 1,0);

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
            Log.i(tag, "名人堂距离上拉加载");

            // The current time serves only as a positive value, which makes initData send the
            // number of rows already held and makes addAdapter append instead of replace.
            initData("https://api.ranking.example/v2/userlist/glamour", 1, System.currentTimeMillis());
        }
    }

    /**
     * Page 2 list with both gestures enabled, both requesting the same endpoint.
     */
    class NewOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<android.widget.ListView> {

        private PullToRefreshListView mPtflv;

        public NewOnRefreshListener(PullToRefreshListView ptflv) {
            mPtflv = ptflv;
            mPtflv.setMode(PullToRefreshBase.Mode.BOTH);
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
            Log.i(tag, "距离下拉刷新");
            initData("https://api.ranking.example/v2/userlist/new", 2,0);

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
            Log.i(tag, "距离上拉加载");
            // As on page 0, the last row's time is computed, but the request carries no params,
            // and addAdapter replaces the rows on any non-empty result.
            long time=0;
            if (newRankList!=null && newRankList.size()>0){
                time=newRankList.get(newRankList.size()-1).getLastTime();
            }

            initData("https://api.ranking.example/v2/userlist/new", 2,time);


        }
    }

}
