/*
 * Shows a five-page intro in a ViewPager with one indicator dot per page, and copies a protocol
 * file from the app's assets into storage. onCreate runs initView, then init, then
 * addCatchProtocols. init sizes the dot array, builds the dots, attaches the adapter and registers
 * this activity as the page listener. When the adapter's callback fires, the user is routed to the
 * home screen if logged in, with a background refresh of user details, or to the login screen
 * otherwise, and the intro closes. onPageSelected keeps the dot at the current page highlighted.
 */
package com.selralix.main.act;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.home.act.HomeAct;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.main.adapter.WelcomePageAdapter;
import com.selralix.network.HttpUtil;
import com.selralix.network.api.ParamApi;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.FileUtils;
import com.selralix.util.StringUtils;
import com.fenvirio.act.LoginHomeActivity;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.encrpt.HttpEncrypt;
import com.fenvirio.model.EncryptDataResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WelcomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private static final String tag = "WelcomeActivity";

    private ViewPager guidePager;

    private LinearLayout viewGroup;
    /**
     * One dot per image, indexed the same as the pages.
     */
    private ImageView [] tips;


    /**
     * The array order sets the page order, and its length sets the number of dots.
     */
    private final int[] imagesIDS = new int[]{R.drawable.welcome_one, R.drawable.welcome_two,
            R.drawable.welcome_three,R.drawable.welcome_four,
            R.drawable.welcome_five};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        initView();
        init();
        addCatchProtocols();
    }

    private void initView(){
        guidePager = (ViewPager)findViewById(R.id.guide_pager);
        viewGroup = (LinearLayout)findViewById(R.id.viewGroup);
    }

    private void addCatchProtocols() {
        // The asset "CatchProtocols1" is stored under the name "CatchProtocols"; an empty or
        // missing asset is skipped.
        String catchProtocols = FileUtils.getFromAssets("CatchProtocols1", this);
        if (!StringUtils.isStringNull(catchProtocols)) {
            Log.i(tag, "本地协议:" + catchProtocols);
            if (com.fenvirio.utils.FileUtils.addFile(catchProtocols, "CatchProtocols")) {
                Log.i(tag, "添加本地协议成功add file:");
            } else {
                Log.i(tag, "添加本地协议失败");
            }
        }
    }


    public void init(){

        // Sized before addViewGroup fills it and before the listener can index into it.
        tips = new ImageView[imagesIDS.length];
        addViewGroup();

        WelcomePageAdapter adpter = new WelcomePageAdapter(this, imagesIDS);
        guidePager.setAdapter(adpter);
        guidePager.addOnPageChangeListener(this);

        //引导页回调
        adpter.setmCallBack(type -> {

            if (MyPreferences.isLogin()) {
                Map<String, String> params = ParamApi.getInstance().userLoginInfoParams();
                // The request is only enqueued, and the activity finishes right after; its
                // callback writes only to MyPreferences.
                requestUserInfo(params);
                HomeAct.start2(WelcomeActivity.this);
            } else {
                LoginHomeActivity.start(WelcomeActivity.this);
            }
            WelcomeActivity.this.finish();
        });
    }


    private void addViewGroup(){

        // Clears old dots so that running init again does not duplicate them.
        viewGroup.removeAllViews();
        for (int i = 0; i < tips.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(15, 15));
            tips[i] = imageView;

            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.dot_fish);
            } else{
                imageView.setBackgroundResource(R.drawable.dot_shell);
            }

            // These params are the ones the layout applies, with an 8 px gap on each side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.leftMargin = 8;
            params.rightMargin = 8;
            viewGroup.addView(imageView, params);
        }

    }


    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }


    @Override
    public void onPageSelected(int arg0) {


        // For example, selecting page 2 of 5 gives dot 2 the dot_fish background and dots 0, 1, 3
        // and 4 dot_shell.
        if (tips != null) {
            for (int i = 0; i < tips.length; i++) {
                if (i == arg0) {
                    tips[i].setBackgroundResource(R.drawable.dot_fish);
                } else{
                    tips[i].setBackgroundResource(R.drawable.dot_shell);
                }
            }
        }

    }

    private void requestUserInfo(Map<String, String> params) {

        Call<EncryptDataResponse> call = HttpUtil.getInstance().apiNews().getUserInformation(params);
        call.enqueue(new Callback<EncryptDataResponse>() {
            @Override
            public void onResponse(Call<EncryptDataResponse> call, Response<EncryptDataResponse> response) {

                // A null body leaves data null, and Gson returns null for it; a decrypt or parse
                // error is swallowed. In either case the stored information is left unchanged.
                MyInformation myInformation = null;
                try {
                    EncryptDataResponse human = response.body();
                    String data = null;
                    if (human != null) {
                        data = HttpEncrypt.decrypt(human.getEncryptdata());
                    }
                    myInformation = new Gson().fromJson(data, MyInformation.class);
                } catch (Exception ignored) {
                }

                if (myInformation != null) {
                    MyPreferences.upDataMyInformation(myInformation);
                }
            }

            // A failed refresh is ignored, and the cached user information stays as it was.
            @Override
            public void onFailure(Call<EncryptDataResponse> call, Throwable t) {
            }
        });
    }

    //状态改变时被调用
    @Override
    public void onPageScrollStateChanged(int arg0) {

    }


}
