/*
 * Shows the user's daily sign-in streak and lets them sign in for today. setData reads the cached
 * user info, compares the day of the last sign-in with today, and picks one of three states:
 * streak can continue, already signed today, or streak broken. It then sets the day counter, the
 * date adapter and the sign button. Tapping the button sends a sign-in request and then fetches
 * the encrypted user info, which is cached. After that the view switches to the signed state,
 * shows a tip dialog and notifies the CallBack. The static isSigned applies the same signed-today
 * test on its own.
 */
package com.fenvirio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.find.mainv3.bean.TaskListBean;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.network.HttpUtil;
import com.selralix.network.model.UserSignIn;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.DateUtils;
import com.fenvirio.adapter.DBDailyTasksDateAdapter;
import com.fenvirio.base.BaseAppView;
import com.fenvirio.dialog.DBSignInTipDialog;
import com.fenvirio.encrpt.HttpEncrypt;
import com.fenvirio.model.EncryptDataResponse;
import com.lorvedex.base.DensityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DBDailyTasksHeaderView extends BaseAppView {

    private ConstraintLayout clSignBg;
    private TextView tvDay;
    private View bgView1;
    private View bgView2;
    private RecyclerView recyclerDate;
    private View tvSign;
    private DBDailyTasksDateAdapter mDateAdapter;
    /**
     * Receives signSuccess only after a completed sign-in, and only when the date adapter has an
     * item for the new streak day.
     */
    private CallBack mCallBack;

    public DBDailyTasksHeaderView(Context context) {
        super(context);
        init();
    }

    public DBDailyTasksHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Order matters: the layout must be inflated before initView looks up its children, and
     * initData needs recyclerDate from initView.
     */
    private void init() {
        inflate(getContext(), R.layout.db_header_daily_tasks, this);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        clSignBg = findViewById(R.id.clSignBg);
        tvDay = findViewById(R.id.tvDay);
        bgView1 = findViewById(R.id.bgView1);
        bgView2 = findViewById(R.id.bgView2);
        recyclerDate = findViewById(R.id.recyclerDate);
        tvSign = findViewById(R.id.tvSign);

        // The sign button and both backgrounds start hidden until setData picks a state; if no
        // user info is cached they stay hidden.
        tvSign.setVisibility(GONE);
        bgView1.setVisibility(GONE);
        bgView2.setVisibility(GONE);
    }

    private void initListener() {
        tvSign.setOnClickListener(v -> {
            requestUserSignIn();
        });
    }

    private void initData() {
        mDateAdapter = new DBDailyTasksDateAdapter();
        recyclerDate.setAdapter(mDateAdapter);
    }

    public void setData(List<TaskListBean> beans) {
        //判断是否签到
        boolean isSigned = false;
        // With no cached user info the method returns without touching the counter, the UI or the
        // adapter, so beans are not shown at all.
        MyInformation.DataBean myInformationData = MyPreferences.getMyInformationData();
        if (myInformationData != null) {
            long lastSignInTime = myInformationData.getLastSignInTime();//最近一次签到时间
            String currentTime = DateUtils.getDate();
            String date = DateUtils.formatDateToYyyyMmDd(lastSignInTime);

            // Both values come from parsing date strings, and the branches below test their
            // difference for exactly one day or exactly zero. For example, a difference of
            // 86,400,000 ms takes the first branch. A difference of 0 takes the second. A
            // difference of 172,800,000, or any lastSignInTime of 0 or less, falls to the
            // broken-streak branch.
            long currentDate = DateUtils.toTimeStamp(currentTime);
            long lastSignInDate = DateUtils.toTimeStamp(date);
            if (lastSignInTime > 0 && (currentDate - lastSignInDate) == (24 * 60 * 60 * 1000)) {
                //判断：相差24小时，表示上次是签到，可以继续签到
                isSigned = false;

                changeSignUi(isSigned);
                int serialSignInCount = myInformationData.getSerialSignInCount();
                tvDay.setText(String.valueOf(serialSignInCount));
                // The adapter gets the streak minus one, the same offset requestUserInfo uses with
                // getData; a streak of 3 is passed as 2.
                mDateAdapter.setTotalSignCount(serialSignInCount - 1, false);

                mDateAdapter.setData(beans);

            } else if (lastSignInTime > 0 && (currentDate - lastSignInDate) == 0) {
                //今日已签到，签到天数不再变化
                isSigned = true;

                changeSignUi(isSigned);
                int serialSignInCount = myInformationData.getSerialSignInCount();
                tvDay.setText(String.valueOf(serialSignInCount));
                mDateAdapter.setTotalSignCount(serialSignInCount - 1, false);

                mDateAdapter.setData(beans);

            } else {
                //中断签到了
                tvDay.setText("0");
                // -1 follows the same minus-one offset for a streak of 0.
                mDateAdapter.setTotalSignCount(-1, false);

                mDateAdapter.setData(beans);

                changeSignUi(isSigned);
            }
        }
    }

    /**
     * 改变签到UI
     *
     * @param isSigned true-签到完成  false-可以签到
     */
    private void changeSignUi(boolean isSigned) {
        // The cast requires recyclerDate's parent to be a LinearLayout; any other parent throws
        // ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) recyclerDate.getLayoutParams();
        if (isSigned) {
            clSignBg.setBackgroundResource(R.drawable.db_bg_daily_tasks_sign_top_2);
            bgView1.setVisibility(GONE);
            bgView2.setVisibility(VISIBLE);
            tvSign.setVisibility(GONE);

            lp.topMargin = 0;
        } else {
            clSignBg.setBackgroundResource(R.drawable.db_bg_daily_tasks_sign_top_1);
            bgView1.setVisibility(VISIBLE);
            bgView2.setVisibility(GONE);
            tvSign.setVisibility(VISIBLE);

            // 10 dp is converted to pixels for the current screen density.
            lp.topMargin = DensityUtils.dip2px(getContext(), 10f);
        }
    }

    /**
     * 请求签到
     */
    private void requestUserSignIn() {
        // Every outcome of this request or of the following user-info request dismisses this
        // dialog.
        showLoadingDialog();

        HttpUtil.getInstance().apiNews().userSignIn().enqueue(new Callback<UserSignIn>() {
            @Override
            public void onResponse(Call<UserSignIn> call, Response<UserSignIn> response) {
                UserSignIn signIn = response.body();

                // Success needs HTTP 200, a body, business code 0 and data; anything else only
                // dismisses the dialog and leaves the UI as it was.
                if (response.code() == 200 && signIn != null && signIn.getCode() == 0 && signIn.getData() != null) {
                    // The new streak count from the sign-in response is carried forward and used
                    // for the UI, not the count in the refreshed user info.
                    requestUserInfo(signIn.getData().getSerialSignInCount());
                } else {
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onFailure(Call<UserSignIn> call, Throwable t) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 请求用户信息
     */
    private void requestUserInfo(int serialSignInCount) {
        String accessToken = MyPreferences.getAccessToken();
        long userNo = MyPreferences.getUserNo();
        Map<String, String> maps = new HashMap<>();
        maps.put("userno", String.valueOf(userNo));
        maps.put("accessToken", accessToken);
        HttpUtil.getInstance().apiNews().getUserInformation(maps).enqueue(new Callback<EncryptDataResponse>() {
            @Override
            public void onResponse(Call<EncryptDataResponse> call, Response<EncryptDataResponse> response) {
                dismissLoadingDialog();
                MyInformation information = null;
                // Any decryption or parsing error is swallowed here, leaving information null, so
                // the cache is not rewritten.
                try {
                    EncryptDataResponse baseModel = response.body();
                    String result = baseModel == null ? null : HttpEncrypt.decrypt(baseModel.getEncryptdata());
                    information = new Gson().fromJson(result, MyInformation.class);
                } catch (Exception e) {
                }

                if (information != null) {
                    MyPreferences.setMyInformation(new Gson().toJson(information));
                }

                // The signed state is applied whenever the server answers, even if the body could
                // not be decoded; only onFailure skips it.
                changeSignUi(true);

                tvDay.setText(String.valueOf(serialSignInCount));
                mDateAdapter.setTotalSignCount(serialSignInCount - 1, true);

                // With a streak of 5 this looks up adapter position 4. If it returns null, neither
                // the dialog nor the callback runs, though the UI has already switched.
                TaskListBean data = mDateAdapter.getData(serialSignInCount - 1);
                if (data != null) {
                    DBSignInTipDialog signInTipDialog = new DBSignInTipDialog(getContext());
                    signInTipDialog.show();
                    signInTipDialog.setData(data, serialSignInCount);

                    if (mCallBack != null) {
                        mCallBack.signSuccess();
                    }
                }
            }

            @Override
            public void onFailure(Call<EncryptDataResponse> call, Throwable t) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 判断今天是否已经签到
     *
     * @return true-已签  false-未签到
     */
    public static boolean isSigned() {
        //判断是否签到
        boolean isSigned = false;
        // Same day comparison as setData, but it accepts only a zero-day difference; no cached
        // info or a last sign-in time of 0 or less gives false.
        MyInformation.DataBean myInformationData = MyPreferences.getMyInformationData();
        if (myInformationData != null) {
            long lastSignInTime = myInformationData.getLastSignInTime();//最近一次签到时间
            String currentTime = DateUtils.getDate();
            String date = DateUtils.formatDateToYyyyMmDd(lastSignInTime);

            long currentDate = DateUtils.toTimeStamp(currentTime);
            long lastSignInDate = DateUtils.toTimeStamp(date);
            if (lastSignInTime > 0 && (currentDate - lastSignInDate) == 0) {
                //今日已签到，签到天数不再变化
                isSigned = true;
            }
        }
        return isSigned;
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
        void signSuccess();
    }
}
