/*
 * Lets the user write and send an error report about an entry, with a live count of the characters
 * left out of 1000. The caller passes the entry id, its name and a comefrom tag through the
 * intent. initData reads these values, and onClick combines them with the stored user id and
 * session to build the request. The text watcher callbacks keep the counter in step with the field
 * and cut the text back when it grows past the limit. A report is sent only after validate accepts
 * the text, and the screen closes only when the server answers with return code zero.
 */
package com.selralix.act.find;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.selralix.R;
import com.selralix.model.UserInfo;
import com.selralix.service.HttpHelper;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;

import org.apache.http.Header;
import org.json.JSONObject;

public class ErrorCheckActivity extends Activity implements View.OnClickListener, TextWatcher {

    private final String tag = "ErrorCheckActivity";
    private TextView limit;
    private EditText errorcheckEdt;
    private String id;
    private String name;
    private TextView nameTv;
    /**
     * The length limit is counted on the text after StringUtil.topicRelaceBlank, both by the
     * counter and by the truncation in afterTextChanged.
     */
    private int MAX = 1000;
    private UserInfo userinfo;
    private String comefrom;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.fish_errorcheck);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.title);

        // Read once here; its uid and session id are sent as userno and accessToken with each
        // report.
        userinfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());

        initView();
        initData();
    }

    private void initView() {
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        TextView titleText = (TextView) findViewById(R.id.title);
        titleText.setText(R.string.errorcheck);

        errorcheckEdt = (EditText) findViewById(R.id.errorcheck_edt);
        errorcheckEdt.addTextChangedListener(this);

        limit = (TextView) findViewById(R.id.errorchecklimit_tv);
        limit.setText(MAX + "");

        nameTv = (TextView) findViewById(R.id.name_tv);

        findViewById(R.id.submit).setOnClickListener(this);
    }

    private void initData() {
        id = getIntent().getStringExtra("uid");
        name = getIntent().getStringExtra("username");
        comefrom = getIntent().getStringExtra("comefrom");

        nameTv.setText(name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.submit:
                if (validate()) {

                    RequestParams params = new RequestParams();
                    params.put("userno", userinfo.getUid());
                    params.put("accessToken", userinfo.getSessionid());
                    params.put("id", id);
                    params.put("name", name);
                    params.put("explain", errorcheckEdt.getText().toString());

                    // The comefrom tag picks the table and error type. FishActivity and
                    // SearchFishSubjectActivity report against fish/ency, and BookCatalogActivity
                    // reports against directory/tutorial. Any other tag sends neither parameter.
                    if (comefrom.equals("FishActivity") || comefrom.equals("SearchFishSubjectActivity")) {
                        params.put("table", "fish");
                        params.put("errorType", "ency");
                    } else if (comefrom.equals("BookCatalogActivity")) {
                        params.put("table", "directory");
                        params.put("errorType", "tutorial");
                    }

                    postDataToServer("https://api.tackle-app.example/v2/my/errorReport", params);
                }
                break;

        }
    }

    /**
     * Accepts the text only if something is left after trimming. For example, three spaces are
     * rejected with a toast, and no request is made.
     */
    private boolean validate() {
        boolean result = false;

        String text = errorcheckEdt.getText().toString().trim();

        if (StringUtil.isStringNull(text)) {
            ToastUtli.getInstance().showToast(getResources().getString(R.string.topic_null), Toast.LENGTH_SHORT);
            result = false;
        } else {
            result = true;
        }

        return result;
    }

    private void postDataToServer(String url, RequestParams params) {
        HttpHelper.getInstance().post(this, url, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.i(tag, "onSuccessCode:" + statusCode);
                // Success needs HTTP 200 and a non-empty JSON body. A non-zero return code, or any
                // other reply, leaves the screen open with the text kept.
                if (statusCode == 200 && StringUtil.jsonObjNotEmpty(response)) {//验证通过
                    Log.i(tag, "onSuccess:" + response.toString());
                    int retCode = JsonParserHelper.getRetCode(response);
                    if (retCode == 0) {
                        ToastUtli.getInstance().showToast(getString(R.string.fishadd_success), Toast.LENGTH_SHORT);
                        finish();

                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Error replies go to the shared Utility handler, and the screen stays open.
                Utility.onFailure(statusCode, errorResponse);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
        Log.i(tag, "gc======");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Log.i(tag, "beforeTextChanged===");
        String text = StringUtil.topicRelaceBlank(s.toString());
        // Updates the counter from the text as it was before the edit; onTextChanged then updates
        // it again with the new text.
        onTextChanged(text, 0, text.length(), 0);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.i(tag, "onTextChanged===");
        String text = StringUtil.topicRelaceBlank(s.toString());
        // Characters left: 998 typed gives 2, and 1001 typed gives -1.
        int len = MAX - text.length();
        limit.setText(String.valueOf(len));
        // The counter is grey while room is left and turns red at zero or below.
        limit.setTextColor(len > 0 ? 0xFFCFCFCF : 0xFFFF0000);
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = StringUtil.topicRelaceBlank(s.toString());
        int len = MAX - text.length();
        Log.i(tag, "afterTextChanged===" + len);
        // Over the limit, the field is replaced by the first MAX characters of the processed text.
        // That setText fires this watcher again, and the second pass sees exactly MAX characters,
        // so the text is cut only once.
        if (len < 0) {
            errorcheckEdt.setText(text.substring(0, MAX));
            // Moves the cursor to the end of the shortened text.
            errorcheckEdt.setSelection(errorcheckEdt.getText().toString().length());
        }
    }
}
