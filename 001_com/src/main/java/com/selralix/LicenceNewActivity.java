/*
 * Shows which licence period applies, week or year, by marking one of two check images and setting
 * a description text. bg() works out that state from network availability and the stored login
 * state. It runs on every resume and after each tap on either option row or its button. Taps on
 * the year option also need a connection, and they open the ExitDialog for a user who isn't logged
 * in before the marks are refreshed.
 */
package com.selralix;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.ToastUtli;
import com.selralix.util.Utility;
import com.selralix.view.ExitDialog;

public class LicenceNewActivity extends Activity implements View.OnClickListener {

    private ImageView week_btn, year_btn;
    ExitDialog licenceDialog;
    private TextView licence_text;
    private RelativeLayout rl_week, rl_year;
    private String tag = "LicenceNewActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.more_licence);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.about_title_bar);
        init();
    }

    private void init() {
        TextView titleView = (TextView) findViewById(R.id.info);
        titleView.setText(R.string.more_certificate
        );
        ImageView back = (ImageView) findViewById(R.id.back_setting);
        back.setOnClickListener(this);
        licence_text = (TextView) findViewById(R.id.licence_text);
        week_btn = (ImageView) findViewById(R.id.week_btn);
        year_btn = (ImageView) findViewById(R.id.year_btn);
        rl_week = (RelativeLayout) findViewById(R.id.rl_week);
        rl_year = (RelativeLayout) findViewById(R.id.rl_year);
        rl_year.setOnClickListener(this);
        week_btn.setOnClickListener(this);
        year_btn.setOnClickListener(this);
        rl_week.setOnClickListener(this);
        // Created once and reused, so the isShow check in onClick can keep a second tap from
        // opening it again.
        licenceDialog = new ExitDialog(this, 1);


    }

    /**
     * Without a network, the week option is marked and its text uses a fixed count of 1. Online, a
     * logged-in user gets the year option, and anyone else gets the week option with the count
     * from SharedPreferenceUtil.getValid. Example: a stored value of 3 formats licence_week with
     * "3".
     */
    private void bg() {
        if (!Utility.isNetworkOpen(getApplicationContext())) {
            ToastUtli.getInstance().showToast(R.string.map_dialog_netTitle, 0);
            week_btn.setBackgroundResource(R.drawable.cb_checked);
            year_btn.setBackgroundResource(R.drawable.cb_uncheck);
            String errMessage = getResources().getString(R.string.licence_week,"1");
            licence_text.setText(errMessage);
        } else {
            if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false)) {
                year_btn.setBackgroundResource(R.drawable.cb_checked);
                week_btn.setBackgroundResource(R.drawable.cb_uncheck);
                licence_text.setText(R.string.licence_year);
            } else {
                year_btn.setBackgroundResource(R.drawable.cb_uncheck);
                week_btn.setBackgroundResource(R.drawable.cb_checked);
                int valid = SharedPreferenceUtil.getInstance().getValid(getApplicationContext());
                String errMessage = getResources().getString(R.string.licence_week,valid+"");
                licence_text.setText(errMessage);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_setting:
                ((Activity) v.getContext()).finish();
                break;
            // The week row and its button only refresh the marks. They open no dialog and make no
            // network check of their own.
            case R.id.rl_week:
                this.bg();
                break;
            case R.id.week_btn:
                this.bg();
                break;
            case R.id.rl_year:
                // The year option needs a connection: offline, it shows a toast and leaves without
                // refreshing. Online, a user who isn't logged in gets the dialog unless it is
                // already up, and the marks are refreshed either way.
                if (!Utility.isNetworkOpen(getApplicationContext())) {
                    ToastUtli.getInstance().showToast(
                            R.string.map_dialog_netTitle, 0);
                    break;
                }
                if (!SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false) && !licenceDialog.isShow()){
                    licenceDialog.show();
                }
                this.bg();
                break;
            case R.id.year_btn:
                if (!Utility.isNetworkOpen(getApplicationContext())) {
                    ToastUtli.getInstance().showToast(
                            R.string.map_dialog_netTitle, 0);
                    break;
                }
                if (!SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false) && !licenceDialog.isShow()) {
                    licenceDialog.show();
                }
                this.bg();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        // Refreshing on every resume keeps the marks current when the user comes back from another
        // screen, such as after logging in.
        bg();
        super.onResume();
    }



}
