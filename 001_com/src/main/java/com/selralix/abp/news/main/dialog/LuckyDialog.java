/*
 * A full-screen dialog showing a score and an action button whose effect depends on a type value.
 * setLuckyText stores the type and fills the views. A tap on tvLucky then uses that type to open
 * the game screen or the lottery record screen, or to hand off to the caller's Event, while the
 * back icon only dismisses. The layout is set and the views bound in the constructor, so
 * setLuckyText can be called before showDialog.
 */
package com.selralix.abp.news.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selralix.R;
import com.selralix.abp.other.game.gameV2.ui.GameMainV2Act;
import com.selralix.abp.other.game.gameV2.ui.LotteryRecordAct;
import com.selralix.util.StringUtils;

public class LuckyDialog extends Dialog {
    @Bind(R.id.ivBack)
    ImageView ivBack;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvNum)
    TextView tvNum;
    @Bind(R.id.tvDescribe)
    TextView tvDescribe;
    @Bind(R.id.tvDes)
    TextView tvDes;
    @Bind(R.id.tvLucky)
    TextView tvLucky;
    @Bind(R.id.tvAmount)
    TextView tvAmount;
    @Bind(R.id.ivlucky)
    ImageView ivlucky;
    @Bind(R.id.luckyLay)
    RelativeLayout luckyLay;
    private Context context;
    private View luckyView;
    /**
     * Zero until setLuckyText runs; with 0 or any value outside 1 to 6, tapping tvLucky does
     * nothing.
     */
    int type;
    /**
     * Used only for types 3 and 5; when it is null, those taps neither dismiss the dialog nor
     * notify anyone.
     */
    private Event event;
    private String issue;

    public LuckyDialog(Context context) {
        super(context, R.style.MyDialog1);
        this.context = context;
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void init() {
        // Must come before ButterKnife.bind, which looks up the views inside this content.
        setContentView(R.layout.dialog_lucky);
        ButterKnife.bind(this);

    }

    @OnClick({R.id.ivBack, R.id.tvLucky})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                dismiss();
                break;
            case R.id.tvLucky:
                switchClick();

                break;
        }
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    /**
     * For types 1, 2, 4 and 6, dismiss follows startActivity. For types 3 and 5, dismiss runs
     * before the callback, so the Event is notified after the dialog is dismissed.
     */
    private void switchClick() {
        switch (type) {
            case 1:
            case 2:
                Intent intent = new Intent(context, GameMainV2Act.class);
                context.startActivity(intent);
                dismiss();
                break;
            case 3:
            case 5:
                if (event != null) {
                    dismiss();
                    event.onClick();
                }
                break;
            case 4:
            case 6:
                Intent record = new Intent(context, LotteryRecordAct.class);
                context.startActivity(record);
                dismiss();
                break;
        }
    }

    public void setLuckyText(int type, int score, String issuer) {
        this.type = type;
        this.issue = issuer;
        // Concatenated with an empty string so the number shows as text; passing the int alone
        // would call the setText overload that takes a string resource id.
        tvNum.setText(score + "");
        // tvAmount is hidden for every type.
        tvAmount.setVisibility(View.GONE);
        // Only types 4 and 6 change the image, title, description and button text; other types
        // keep what the layout provides. tvDes puts score into the localized format, so a score of
        // 20 fills its placeholder with 20.
        if (type == 4 || type == 6) {
            ivlucky.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_dialog_loucly));
            tvTitle.setText(StringUtils.getString(R.string.Lottery_Homepage_Congratulation));
            tvDescribe.setVisibility(View.INVISIBLE);
            tvDes.setText(String.format(StringUtils.getString(R.string.Lottery_Homepage_GDESCRIBEC), score));
            tvLucky.setText(StringUtils.getString(R.string.Lottery_Homepage_GDESCRIBED));
        }
    }

    public void showDialog() {
        try {
            Window dialogWindow = getWindow();
            // With no window, nothing is shown. Any exception from setup or show is printed and
            // not rethrown, so the caller gets no signal.
            if (dialogWindow != null) {
                dialogWindow.setGravity(Gravity.CENTER);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // Under CENTER gravity, y moves the window 5 pixels away from the exact center.
                lp.y = 5;
                lp.width = LinearLayout.LayoutParams.MATCH_PARENT; //宽度
                lp.height = LinearLayout.LayoutParams.MATCH_PARENT;

                dialogWindow.setAttributes(lp);
                show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface Event {
        void onClick();
    }
}
