/*
 * Shows the licence screen. Once the views bind, it sets the title, hides the right-hand title
 * text and fills licenceDate through Utility.updateShowTideDate. It fills that date again on every
 * resume, so the date is read afresh when the user comes back from the pay screen this activity
 * opens.
 */
package com.selralix.act.user.licence;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.Utility;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.licence_new)
public class LicenceActivity extends Activity {

    @ViewById
    TextView licenceDate,titleText,titleRightText;

    @AfterViews
    void init() {
        titleText.setText(StringUtil.getString(R.string.mylicence));
        titleRightText.setVisibility(View.GONE);
        Utility.updateShowTideDate(this,licenceDate);
    }

    @Click({R.id.back, R.id.licencePay})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.licencePay:
                // LicencePayActivity_ is the subclass generated from the EActivity annotation, and
                // it is the class that performs the view injection, so the intent must name it
                // rather than LicencePayActivity.
                Intent intent = new Intent(this, LicencePayActivity_.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        Utility.updateShowTideDate(this,licenceDate);
        super.onResume();
    }
}
