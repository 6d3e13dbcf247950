/*
 * Shows a grid of users the server recommends for the signed-in user and lets them follow the
 * checked ones in a single request. init clears the stored first-recommend flag, loads the stored
 * user and calls initData. initData parses the GET response into list and hands it to setAdapter,
 * which seeds checkstate with every user checked and passes it to the adapter. The follow button
 * later reads the adapter's check state back, joins the checked user numbers and posts them
 * through onekeyFollow. An empty or failed load, a successful follow, and the back or skip
 * controls all close the screen.
 */
package com.selralix.act.find;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.selralix.R;
import com.selralix.adapter.RecommendFriendsAdapter;
import com.selralix.model.RecommendFriend;
import com.selralix.model.UserInfo;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.ErrCode;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.tool.CachData;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

@EActivity(R.layout.recommend_friends_list)
public class RecommendFriendsActivity extends Activity{

    @ViewById
    ImageView back;
    @ViewById
    TextView title,text;
    @ViewById
    GridView recommendFriendsGv;
    @ViewById
    Button onekeyFollowBtn;

    /**
     * Replaced as a whole by each successful load rather than appended to.
     */
    private List<RecommendFriend> list = new ArrayList<RecommendFriend>();
    private RecommendFriendsAdapter mAdapter;
    /**
     * Maps user number to checked flag; filled in setAdapter and handed to the adapter.
     */
    private HashMap<String,Boolean> checkstate = new HashMap<>();
    /**
     * Reused across clicks and cleared at the start of each follow attempt.
     */
    private ArrayList<String> ids=new ArrayList<String>();
    private UserInfo userInfo;

    @AfterViews
    void init(){
        title.setText(StringUtil.getString(R.string.recommend_friends));

        text.setVisibility(View.VISIBLE);
        text.setText(StringUtil.getString(R.string.guide_ignore));

        // Runs before the request, so the flag is cleared even when the load later fails and the
        // screen closes.
        SharedPreferenceUtil.getInstance().setFirstRecommendFlag(false);
        // Must be loaded before initData, which sends its uid; the follow click also reads its uid
        // and session id.
        userInfo=SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
        initData();
    }


    public void initData(){

        RequestParams params=new RequestParams();
        params.add("userno",userInfo.getUid());

        HttpHelper.getInstance().get(RecommendFriendsActivity.this, "https://api.app-backend.example/v2/userlist/recommendFriend", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                if (StringUtil.jsonNotEmpty(response)){
                    Type lt = new TypeToken<ArrayList<RecommendFriend>>() {}.getType();
                   // A JSON array with no elements serializes as "[]", so an empty recommendation
                   // list closes the screen instead of showing an empty grid.
                   if(!response.toString().equals("[]")) {
                       list=JsonParserHelper.gsonList(response.toString(), lt);
                       setAdapter();
                       // The follow button stays hidden until a non-empty response has been
                       // parsed.
                       onekeyFollowBtn.setVisibility(View.VISIBLE);

                       if(null==list||list.size()==0){
                           finish();
                       }

                   }else{
                       finish();
                   }
                 }
                 }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A failed load reports the error through Utility and then closes the screen.
                Utility.onFailure(statusCode,errorResponse);

                finish();

            }
        });
    }

    private void setAdapter(){

        if(list.size()>0) {
            for(int i=0;i<list.size();i++) {
                // Every recommended user starts checked, keyed by user number, so entries with the
                // same user number share one flag.
                checkstate.put(list.get(i).getUserno(),true);

            }
            // The adapter is created once; later loads only push the new list into it.
            if(mAdapter==null) {
                mAdapter = new RecommendFriendsAdapter(this, list);
                recommendFriendsGv.setAdapter(mAdapter);
            }else{
                mAdapter.setValue(list);
            }
            mAdapter.setCheckState(checkstate);

        }else {

            finish();
        }



    }



    /**
     * Success is decided by the ret code in the body. A code of 0 refreshes cached data, shows a
     * toast and closes the screen. Any other code shows its mapped error text and leaves the
     * screen open. A transport failure only reports the error.
     */
    public void onekeyFollow(RequestParams params){
        HttpHelper.getInstance().post(RecommendFriendsActivity.this, "https://api.app-backend.example/v2/my/batchFollow", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (StringUtil.jsonObjNotEmpty(response)){
                    int code=JsonParserHelper.getRetCode(response);
                    if (code==0){

                        CachData.getInstance().requestInformation();
                        ToastUtli.getInstance().showToast(R.string.addfan_succeed, Toast.LENGTH_SHORT);
                        finish();



                    }else{
                        ToastUtli.getInstance().showToast(getString(ErrCode.getErrorString(code)));
                    }



                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Utility.onFailure(statusCode,errorResponse);
            }
        });
    }
    /**
     * t2 holds the time of the last accepted follow click; it starts at 0, so the first click
     * always passes the check.
     */
    long t1,t2;
    @Click({R.id.back,R.id.text,R.id.onekeyFollowBtn})
    void onclick(View v){
        switch (v.getId()){
            case R.id.text:
                finish();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.onekeyFollowBtn:
                t1=System.currentTimeMillis();
                // Worked example: a click at 100000 ms sets t2, and a second click at 103000 ms
                // gives 3000, which is not over 5000, so it is ignored. t2 is set before any
                // request goes out, so even a failed request blocks clicks for five seconds.
                if(t1-t2>5*1000){
                    t2=t1;
                    ids.clear();
                    HashMap<String,Boolean> check=mAdapter.getCheckState();
                    // HashMap iteration order is unspecified, so the ids are sent in no particular
                    // order.
                    Iterator<Map.Entry<String, Boolean>> iter = check.entrySet().iterator(); //先将HashMap转为Iterator
                    while (iter.hasNext()) {
                        Map.Entry<String, Boolean> entry = iter.next();
                        String userno=entry.getKey();
                        Boolean val=entry.getValue();
                       if(val==true&&!ids.contains(userno)){
                           ids.add(userno);
                       }
                    }

                    // These base params carry the uid and session id; fids is added on top.
                    RequestParams params = UrlMakerParameter.getInstance().userLoginInfoReqParams(userInfo.getUid(), userInfo.getSessionid());
                    if (null != ids) {
                        // With nothing checked, no request is sent, but the five-second lock still
                        // applies.
                        if (ids.size() > 0) {
                            StringBuilder idsbuilder=new StringBuilder();
                            // Joins the ids with commas and no trailing comma: ["a","b","c"] gives
                            // "a,b,c".
                            for(int i=0;i<ids.size();i++){
                                idsbuilder.append(ids.get(i));
                               if(!(i==(ids.size()-1))){
                                   idsbuilder.append(",");
                               }
                            }
                            params.put("fids",idsbuilder.toString());
                            onekeyFollow(params);

                        }
                    }



                }

                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below to bracket the analytics session for this
        // screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
