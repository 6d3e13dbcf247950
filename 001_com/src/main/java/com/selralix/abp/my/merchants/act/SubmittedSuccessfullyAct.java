/*
 * Shows the screen that confirms a store submission, with a feedback message and a checking
 * message. The right-hand "done" action closes the screen.
 */
package com.selralix.abp.my.merchants.act;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selralix.R;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;

/**
 * Fills the shared success layout with fixed messages for this case. The third message view is
 * hidden.
 */
public class SubmittedSuccessfullyAct extends BasicActivity{

    private TextView validatorSussTv,authenticationMsgTv,authenticationTv;

    @Override
    protected int getContentView() {
     return R.layout.act_addnotes_suss;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
     // The views must be looked up before the text calls below, or those calls fail on null
     // fields.
     initView();
     setTitle(StringUtils.getString(R.string.Mall_Comment_SubmitSucc));
     // ivRight and setRight come from BasicActivity. The size and colour are set before the button
     // text, which uses the "done" string from the picture library's resources.
     ivRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
     ivRight.setTextColor(ContextCompat.getColor(this, R.color.black));
     setRight(StringUtils.getString(com.luck.picture.lib.R.string.picture_done), new View.OnClickListener() {
      @Override
      public void onClick(View v) {
       finish();
      }
     });

     validatorSussTv.setText(StringUtils.getString(R.string.Settings_NewShop_FEEDBACK));
     authenticationMsgTv.setText(StringUtils.getString(R.string.Settings_NewShop_CHECKING));
     // The authentication line is not used on this screen, so it is removed from the layout rather
     // than left blank.
     authenticationTv.setVisibility(View.GONE);
    }

    private void initView(){
     validatorSussTv = (TextView) findViewById(R.id.validatorSussTv);
     authenticationMsgTv = (TextView) findViewById(R.id.authenticationMsgTv);
     authenticationTv = (TextView) findViewById(R.id.authenticationTv);
    }
}
