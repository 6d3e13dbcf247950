/*
 * Shows the rule figures for one prize, whose id comes from the "id" extra (default -1). The
 * loading dialog opens before the GameV2Api.lotteryRules request and closes in both callbacks. On
 * success, tvNum and tvLucky show the returned sum and lottery number. Error code 403 swaps in
 * fixed texts and restyles tvLucky; any other failure shows a centered toast.
 */
package com.selralix.abp.other.game.gameV2.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selralix.R;
import com.selralix.abp.news.addnotesV3_3.util.MyToast;
import com.selralix.abp.other.game.gameV2.model.LotteryRulesBean;
import com.selralix.abp.other.game.gameV2.util.GameV2Api;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.ErrorUtil;
import com.selralix.util.StringUtils;
import com.fenvirio.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class LotteryRulesAct extends BasicActivity {
    /**
     * The failure code compared against ErrorUtil.getErrorCode in onFail.
     */
    private final long errCode = 403;
    private long mPrizeId;
    private LoadingDialog loading;
    private TextView tvNum;
    private TextView tvLucky;

    @Override
    protected int getContentView() {
        return R.layout.gamev2_lottery_rules;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        loading = new LoadingDialog(this);
        loading.show();
        setTitle(StringUtils.getString(R.string.Lottery_Homepage_RuleA));
        mPrizeId = getIntent().getLongExtra("id", -1);
        initData();
    }

    private void initView() {
        tvNum = findViewById(R.id.tvNum);
        tvLucky = findViewById(R.id.tvLucky);
    }

    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("prizeId", mPrizeId);
        GameV2Api.getInstance().lotteryRules(map, new GameV2Api.GameV2ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                loading.dismiss();
                if (o != null) {
                    LotteryRulesBean.DataBean dataBean = (LotteryRulesBean.DataBean) o;
                    // The sum is shown with a leading "=", and the lucky line formats the winning
                    // number into a string resource.
                    tvNum.setText("=" + dataBean.getLastTemBetTimeSum());
                    tvLucky.setText(String.format(StringUtils.getString(R.string.Lottery_Homepage_RULEB), "" + dataBean.getWinLotteryNo()));
                }
            }

            @Override
            public void onFail(String msg) {
                loading.dismiss();
                // A 403 leaves no toast; both views get the fixed texts instead.
                if (ErrorUtil.getErrorCode(msg) == errCode) {
                    tvNum.setText("=" + StringUtils.getString(R.string.Lottery_Homepage_RULEA));
                    tvLucky.setText(StringUtils.getString(R.string.Lottery_Homepage_LOTTERYI));
                    tvLucky.setTextColor(ContextCompat.getColor(LotteryRulesAct.this, R.color.default_text));
                    tvLucky.setBackgroundResource(R.drawable.lotteryrules_yuanjiao);
                } else {
                    // The toast joins the request-failed text with the raw message in parentheses,
                    // and is posted through runOnUiThread.
                    runOnUiThread(() -> {
                        String msg1 = StringUtils.getString(R.string.public_SysTip_NoteRequestFail) + "(" + msg + ")";
                        MyToast.custom(LotteryRulesAct.this, msg1, 0, Gravity.CENTER);
                    });
                }
            }
        });
    }
}
