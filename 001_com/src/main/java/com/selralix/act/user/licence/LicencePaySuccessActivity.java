/*
 * Shows a payment-success screen whose title and right-hand title text are set from string
 * resources once the views bind. Tapping either the back control or that right-hand text closes
 * the screen, because both cases fall through to finish().
 */
package com.selralix.act.user.licence;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.util.tool.StringUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.licence_pay_success)
public class LicencePaySuccessActivity extends Activity {

    @ViewById
    TextView titleText, titleRightText;

    @AfterViews
    void init() {
        titleText.setText(StringUtil.getString(R.string.pay_success));
        titleRightText.setText(StringUtil.getString(R.string.fish_ok));
    }

    /**
     * Both ids are listed so the annotation wires this one handler to each view.
     */
    @Click({R.id.back, R.id.titleRightText})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
            case R.id.titleRightText:
                finish();
                break;
            default:
                break;
        }
    }
}
