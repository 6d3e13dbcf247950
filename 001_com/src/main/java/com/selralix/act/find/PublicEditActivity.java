/*
 * Edits an event's summary text and hands it back to the caller. init prefills the box from the
 * Event passed as "object" and puts the cursor at its end. Each text change is run through
 * Utility.setEditLimitMax with max, and the counter shows the value it returns. The save button
 * and the hardware back key both hide the keyboard and return the text under "content" with result
 * code 1000, while the back arrow finishes without setting a result.
 */
package com.selralix.act.find;

import android.app.Activity;
import android.content.Intent;
import android.text.Selection;
import android.text.Spannable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.model.find.Event;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.Utility;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.find_public_edit)
public class PublicEditActivity extends Activity {

    @ViewById
    EditText edit;
    @ViewById
    TextView titleText, titleRightText, limit;

    private Event event;
    /**
     * Limit passed to Utility.setEditLimitMax and shown in the counter before any typing.
     */
    private int max=1000;

    @AfterViews
    void init(){
        titleText.setText(StringUtil.getString(R.string.eventDesc));
        titleRightText.setText(StringUtil.getString(R.string.detail_save));
        limit.setText(""+max);
        event= (Event) getIntent().getSerializableExtra("object");
        if (event!=null&&!StringUtil.isStringNull(event.getSummary())){
            edit.setText(event.getSummary());
            // Moves the cursor to the end of the prefilled summary so typing continues after it.
            if (edit.getText() instanceof Spannable) {
                Spannable spanText = (Spannable) edit.getText();
                Selection.setSelection(spanText, edit.length());
            }
        }
    }

    @Click({R.id.back,R.id.titleRightText})
    void OnClick(View v){
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.titleRightText:
                goBack();
                break;
        }
    }

    @AfterTextChange({R.id.edit})
    void afterTextChage(TextView v) {
        switch (v.getId()) {
            case R.id.edit:
                int length=  Utility.setEditLimitMax(v,max,edit);
                limit.setText(""+length);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // goBack sets the result and finishes before the default back handling runs, so back also
        // saves the text.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();

        }
        return super.onKeyDown(keyCode, event);
    }

    private void goBack() {
        // peekDecorView returns null while the window has no decor view yet, in which case there
        // is no keyboard to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        Intent intent=new Intent();
        // Appending an empty string turns the Editable into a String for the extra.
        intent.putExtra("content",edit.getText()+"");
        setResult(1000,intent);
        finish();
    }
}
