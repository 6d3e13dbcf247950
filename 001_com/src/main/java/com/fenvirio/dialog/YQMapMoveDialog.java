/*
 * Edits one coordinate pair in three linked text formats: degrees/minutes/seconds, degrees plus
 * decimal minutes, and decimal degrees, each with a two-way hemisphere toggle. setData splits the
 * double[] into magnitudes and signs and fills every field. Six TextWatchers then rewrite the
 * other two formats whenever one becomes valid, with mIsChange stopping the rewrites from echoing
 * back. Confirm reads only the decimal-degree fields, reapplies the signs and writes them back
 * into the same array before calling CallBack. setData needs the views from onCreate, which runs
 * on the first show(), and it is also the only place the watchers are attached.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;

import com.selralix.R;
import com.fenvirio.algorithm.UtilityConversion;
import com.fenvirio.base.SDBasePref;
import com.selralix.util.StringUtils;

import java.util.Locale;

/**
 * Bottom-anchored dialog; index 1 of the position array flows through the lat1..lat3, etLngDM* and
 * etLngDD fields, and index 0 flows through the lng1..lng3, etLatDM* and etLatDD fields.
 */
public class YQMapMoveDialog extends Dialog {
    private final String TAG = YQMapMoveDialog.class.getSimpleName();
    /**
     * All four values are distinct, so one switch in setLatLngStatus can serve both toggle groups.
     * LAT_W and LAT_E give the sign of pinPosition[1]; LNG_N and LNG_S give the sign of
     * pinPosition[0].
     */
    private final static int LAT_W = 0;
    private final static int LAT_E = 1;
    private final static int LNG_N = 2;
    private final static int LNG_S = 3;

    /**
     * The current toggle choices, read only on confirm to decide whether to negate each magnitude.
     */
    private int latType = LAT_E;
    private int lngType = LNG_N;

    private LinearLayout llLat, llLng, llTabLng, llTabLat;
    private TextView latW, latE, lngN, lngS;
    /**
     * lat1..lat3 hold degrees, minutes and seconds for pinPosition[1], and lng1..lng3 hold them
     * for pinPosition[0]. The *DMd and *DMms fields hold whole degrees and decimal minutes, and
     * the *DD fields hold decimal degrees.
     */
    private EditText lat1, lat2, lat3, lng1, lng2, lng3, etLngDMd, etLngDMms, etLatDMd, etLatDMms, etLngDD, etLatDD;
    // Set while fields are being synced so the watchers don't trigger each other
    private boolean mIsChange = false;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    private CallBack callBack;

    /**
     * Must run after onCreate, because every view field is still null before initView. The
     * caller's array is kept by reference, and confirm later overwrites its entries in place.
     */
    public void setData(double[] pinPosition) {
        this.pinPosition = pinPosition;
        // Zero or negative selects LAT_W and only a positive value selects LAT_E. In the next
        // check, zero selects LNG_N and only a negative value selects LNG_S.
        if (pinPosition[1] > 0) {
            setLatLngStatus(LAT_E);
        } else {
            setLatLngStatus(LAT_W);
        }

        if (pinPosition[0] < 0) {
            setLatLngStatus(LNG_S);
        } else {
            setLatLngStatus(LNG_N);
        }

        // Watchers are detached so that the setText calls below don't start a chain of
        // cross-updates on half-filled fields. Removing them first also keeps a second setData
        // call from attaching each watcher twice.
        removeTextChangedListener();
        // Fields show magnitudes only, so -122.5 is shown as 122.500000 with LAT_W selected.
        double lng = Math.abs(pinPosition[1]);
        double lat = Math.abs(pinPosition[0]);
        //经度-DMS
        String[] lngArr = UtilityConversion.formatLatLngToArray(lng);
        lat1.setText(lngArr[0]);
        lat2.setText(lngArr[1]);
        lat3.setText(lngArr[2]);

        //经度-DM
        etLngDMd.setText(lngArr[0]);
        // The degree field of this format reuses the whole-degree string from the DMS split.
        String lngMSTextFormat = UtilityConversion.formatLatLngDMMS(lng);
        Log.e(TAG, "lngMSTextFormat: " + lngMSTextFormat);
        etLngDMms.setText(lngMSTextFormat);

        //经度-DD
        String lngDD = String.format(Locale.ENGLISH, "%.6f", lng);
        etLngDD.setText(lngDD);

        //纬度-DMS
        String[] latArr = UtilityConversion.formatLatLngToArray(lat);
        lng1.setText(latArr[0]);
        lng2.setText(latArr[1]);
        lng3.setText(latArr[2]);

        //纬度-DM
        etLatDMd.setText(latArr[0]);
        String latMSTextFormat = UtilityConversion.formatLatLngDMMS(lat);
        etLatDMms.setText(latMSTextFormat);

        //纬度-DD
        String latDD = String.format(Locale.ENGLISH, "%.6f", lat);
        etLatDD.setText(latDD);

        // This is the only place the watchers are attached, so before the first setData, edits in
        // one format never update the others.
        addTextChangedListener();

    }

    private double[] pinPosition;

    public YQMapMoveDialog(@NonNull Context context) {
        super(context, R.style.MapSettingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come first so that findViewById in initView finds the views.
        // initListener must follow initView because it dereferences those fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_map_move);
        initWindowParams();
        initView();
        initListener();
    }

    private void initView() {
        lat1 = findViewById(R.id.lat1);
        lat2 = findViewById(R.id.lat2);
        lat3 = findViewById(R.id.lat3);
        lng1 = findViewById(R.id.lng1);
        lng2 = findViewById(R.id.lng2);
        lng3 = findViewById(R.id.lng3);
        etLngDMd = findViewById(R.id.etLngD);
        etLngDMms = findViewById(R.id.etLngM);
        etLatDMd = findViewById(R.id.etLatD);
        etLatDMms = findViewById(R.id.etLatM);
        etLngDD = findViewById(R.id.etLngDD);
        etLatDD = findViewById(R.id.etLatDD);

        llTabLng = findViewById(R.id.llTabLng);
        llTabLat = findViewById(R.id.llTabLat);
        llLat = findViewById(R.id.llLat);
        llLng = findViewById(R.id.llLng);

        latW = findViewById(R.id.latw);
        latE = findViewById(R.id.late);
        lngN = findViewById(R.id.lngn);
        lngS = findViewById(R.id.lngs);


    }

    /**
     * Full width and content height at the bottom of the screen. The null check covers a dialog
     * with no window.
     */
    private void initWindowParams() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.AnimBottom);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }


    private void initListener() {
        latW.setOnClickListener(v -> setLatLngStatus(LAT_W));

        latE.setOnClickListener(v -> setLatLngStatus(LAT_E));

        lngN.setOnClickListener(v -> setLatLngStatus(LNG_N));

        lngS.setOnClickListener(v -> setLatLngStatus(LNG_S));

        // Only the decimal-degree fields are read here. The DMS and DM fields matter only through
        // the watchers, which have already copied valid input into them.
        findViewById(R.id.onConfirm).setOnClickListener(view -> {
            // The dialog closes whether or not the input passes; invalid input is dropped silently
            // without calling the callback.
            dismiss();

            boolean verifyDDLngParams = verifyDDLngParams();
            boolean verifyDDLatParams = verifyDDLatParams();
            if (verifyDDLngParams && verifyDDLatParams) {
                if (callBack != null) {
                    // pinPosition is the array passed to setData, so the caller sees these writes
                    // even before onConfirm is called.
                    pinPosition[1] = StringUtils.toDouble(etLngDD.getText().toString());
                    // The fields hold magnitudes, and the toggle supplies the sign: 122.5 with
                    // LAT_W selected becomes -122.5.
                    if (latType == LAT_W)
                        pinPosition[1] = -pinPosition[1];

                    pinPosition[0] = StringUtils.toDouble(etLatDD.getText().toString());
                    if (lngType == LNG_S)
                        pinPosition[0] = -pinPosition[0];

                    callBack.onConfirm(pinPosition);
                }
            }

        });

        findViewById(R.id.close).setOnClickListener(v -> dismiss());

        // Swaps the on-screen x positions of the two input blocks and of their tab rows. It then
        // flips the stored preference between 0 and 1, so the next show() restores the same
        // layout.
        findViewById(R.id.ivChange).setOnClickListener(v -> {
            float x1 = llLng.getX();
            float x2 = llLat.getX();
            llLng.setX(x2);
            llLat.setX(x1);
            x1 = llTabLng.getX();
            x2 = llTabLat.getX();
            llTabLng.setX(x2);
            llTabLat.setX(x1);
            if (SDBasePref.getLatLngPositionType() == 1) {
                SDBasePref.setLatLngPositionType(0);
            } else {
                SDBasePref.setLatLngPositionType(1);
            }

            if (callBack != null) {
                callBack.onExchangeLatLngPosition();
            }

        });
    }


    /**
     * Selecting one option of a group sets its type field and gives it the blue oval with white
     * text, while its partner gets the plain oval with black text. The other group is left
     * unchanged, and an unknown value changes nothing.
     */
    private void setLatLngStatus(int type) {
        switch (type) {
            case LAT_W:
                latType = type;
                latW.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.layer_blue_oval));
                latW.setTextColor(Color.WHITE);
                latE.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.layer_month_bg_oval));
                latE.setTextColor(Color.BLACK);
                break;
            case LAT_E:
                latType = type;
                latW.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.layer_month_bg_oval));
                latW.setTextColor(Color.BLACK);
                latE.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.layer_blue_oval));
                latE.setTextColor(Color.WHITE);
                break;
            case LNG_N:
                lngType = type;
                lngN.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.layer_blue_oval));
                lngN.setTextColor(Color.WHITE);
                lngS.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.layer_month_bg_oval));
                lngS.setTextColor(Color.BLACK);
                break;
            case LNG_S:
                lngType = type;
                lngN.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.layer_month_bg_oval));
                lngN.setTextColor(Color.BLACK);
                lngS.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.layer_blue_oval));
                lngS.setTextColor(Color.WHITE);
                break;
        }
    }

    /**
     * onConfirm gets the same array that setData received, now holding the signed values.
     * onExchangeLatLngPosition fires after each swap, once the preference has been flipped.
     */
    public interface CallBack {

        void onConfirm(double[] pinPosition);

        void onExchangeLatLngPosition();
    }

    /**
     * Must detach each watcher from exactly the fields addTextChangedListener attaches it to; a
     * missed pair would still fire during setData.
     */
    private void removeTextChangedListener() {
        lat1.removeTextChangedListener(mLngDMSTextWatcher);
        lat2.removeTextChangedListener(mLngDMSTextWatcher);
        lat3.removeTextChangedListener(mLngDMSTextWatcher);

        lng1.removeTextChangedListener(mLatDMSTextWatcher);
        lng2.removeTextChangedListener(mLatDMSTextWatcher);
        lng3.removeTextChangedListener(mLatDMSTextWatcher);

        etLngDD.removeTextChangedListener(mDDLngTextWatcher);
        etLatDD.removeTextChangedListener(mDDLatTextWatcher);

        etLngDMd.removeTextChangedListener(mLngDMTextWatcher);
        etLngDMms.removeTextChangedListener(mLngDMTextWatcher);
        etLatDMd.removeTextChangedListener(mLatDMTextWatcher);
        etLatDMms.removeTextChangedListener(mLatDMTextWatcher);
    }

    private void addTextChangedListener() {
        lat1.addTextChangedListener(mLngDMSTextWatcher);
        lat2.addTextChangedListener(mLngDMSTextWatcher);
        lat3.addTextChangedListener(mLngDMSTextWatcher);

        lng1.addTextChangedListener(mLatDMSTextWatcher);
        lng2.addTextChangedListener(mLatDMSTextWatcher);
        lng3.addTextChangedListener(mLatDMSTextWatcher);

        etLngDMd.addTextChangedListener(mLngDMTextWatcher);
        etLngDMms.addTextChangedListener(mLngDMTextWatcher);
        etLatDMd.addTextChangedListener(mLatDMTextWatcher);
        etLatDMms.addTextChangedListener(mLatDMTextWatcher);

        etLngDD.addTextChangedListener(mDDLngTextWatcher);
        etLatDD.addTextChangedListener(mDDLatTextWatcher);
    }


    /**
     * When the three DMS fields for pinPosition[1] become valid, this rewrites the DM and
     * decimal-degree fields from them.
     */
    private final TextWatcher mLngDMSTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Set while another watcher is writing, so the setText calls on this watcher's own
            // fields don't start a second conversion.
            if (mIsChange) return;

            // Incomplete or out-of-range input, such as an empty seconds field mid-typing, leaves
            // the other formats unchanged until the input becomes valid.
            boolean infoVerify = verifyLngDMSParams();
            if (!infoVerify) return;

            // Must be set before the setText calls below, because each of them synchronously fires
            // the watcher on the target field.
            mIsChange = true;

            String lat1Str = lat1.getText().toString();
            String lat2Str = lat2.getText().toString();
            String lat3Str = lat3.getText().toString();

            //经度-DM
            etLngDMd.setText(lat1Str);
            // Minutes and seconds are merged into decimal minutes by UtilityConversion, while the
            // degree string is copied across unchanged.
            String lngMStr = String.valueOf(UtilityConversion.formatMStoM(StringUtils.toDouble(lat2Str), StringUtils.toDouble(lat3Str)));
            android.util.Log.e(TAG, "lngMStr: " + lngMStr);
            etLngDMms.setText(lngMStr);

            //经度-DD
            String s1 = getLatLngStr(StringUtils.toDouble(lat1Str), StringUtils.toDouble(lat2Str), StringUtils.toDouble(lat3Str));
            // The decimal-degree value comes from getLatLngStr: 12°30'36" gives 45036 s / 3600 =
            // 12.510000.
            etLngDD.setText(s1);

            // Clearing the flag lets the next user keystroke be handled again.
            mIsChange = false;

        }
    };

    /**
     * Mirror of the watcher above for lng1..lng3, writing into the etLatDM* and etLatDD fields.
     */
    private final TextWatcher mLatDMSTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (mIsChange) return;

            boolean infoVerify = verifyLatDMSParams();
            if (!infoVerify) return;

            mIsChange = true;

            String lat1Str = lng1.getText().toString();
            String lat2Str = lng2.getText().toString();
            String lat3Str = lng3.getText().toString();

            //纬度-DM
            etLatDMd.setText(lat1Str);
            String latMStr = String.valueOf(UtilityConversion.formatMStoM(StringUtils.toDouble(lat2Str), StringUtils.toDouble(lat3Str)));
            etLatDMms.setText(latMStr);

            //纬度-DD
            String latDD = getLatLngStr(StringUtils.toDouble(lat1Str), StringUtils.toDouble(lat2Str), StringUtils.toDouble(lat3Str));
            etLatDD.setText(latDD);

            mIsChange = false;
        }
    };

    /**
     * When degrees plus decimal minutes are valid, this splits the minutes into whole minutes and
     * seconds for the DMS fields and derives decimal degrees.
     */
    private final TextWatcher mLngDMTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (mIsChange) return;

            boolean infoVerify = verifyLngDMParams();
            if (!infoVerify) return;

            mIsChange = true;

            String lng1_d_str = etLngDMd.getText().toString();
            String lng1_m_str = etLngDMms.getText().toString();

            double lng1_d = StringUtils.toDouble(lng1_d_str);
            double lng1_m = StringUtils.toDouble(lng1_m_str);
            // Index 0 is whole minutes and index 1 is seconds, both ints.
            int[] mToMS = UtilityConversion.formatMtoMS(lng1_m);
            int lng1_m_res = mToMS[0];
            int lng1_s = mToMS[1];
            //经度-DMS
            lat1.setText(lng1_d_str);
            lat2.setText(String.valueOf(lng1_m_res));
            lat3.setText(String.valueOf(lng1_s));

            //经度-DD
            String s1 = getLatLngStr(lng1_d, lng1_m_res, lng1_s);
            // Decimal degrees are built from the integer minutes and seconds, not from the typed
            // decimal minutes. For example, 12° with a split of 30 and 36 gives 12.510000.
            etLngDD.setText(s1);

            mIsChange = false;
        }
    };

    /**
     * Mirror of the watcher above, syncing etLatDMd and etLatDMms into lng1..lng3 and etLatDD.
     */
    private final TextWatcher mLatDMTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (mIsChange) return;

            boolean infoVerify = verifyLatDMParams();
            if (!infoVerify) return;

            mIsChange = true;

            String lat1_d_str = etLatDMd.getText().toString();
            String lat1_m_str = etLatDMms.getText().toString();

            double lat1_d = StringUtils.toDouble(lat1_d_str);
            double lat1_m = StringUtils.toDouble(lat1_m_str);
            int[] mToMS = UtilityConversion.formatMtoMS(lat1_m);
            int lat1_m_res = mToMS[0];
            int lat1_s = mToMS[1];
            //纬度-DMS
            lng1.setText(String.valueOf(lat1_d_str));
            lng2.setText(String.valueOf(lat1_m_res));
            lng3.setText(String.valueOf(lat1_s));
            //纬度-DD
            String s1 = getLatLngStr(lat1_d, lat1_m_res, lat1_s);
            etLatDD.setText(s1);

            mIsChange = false;

        }
    };

    /**
     * Typed decimal degrees are split into DMS strings, and those strings are reused to fill the
     * DM fields, so all three formats come from one split.
     */
    private final TextWatcher mDDLngTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (mIsChange) return;

            boolean infoVerify = verifyDDLngParams();
            if (!infoVerify) return;

            mIsChange = true;
            //经度-DMS
            String etLngDDStr = etLngDD.getText().toString();
            double ddStr = StringUtils.toDouble(etLngDDStr);
            // The array holds degree, minute and second strings at indices 0, 1 and 2, which go
            // straight into the three DMS fields.
            String[] arr = UtilityConversion.formatLatLngToArray(ddStr);
            lat1.setText(arr[0]);
            lat2.setText(arr[1]);
            lat3.setText(arr[2]);

            //经度-DM
            etLngDMd.setText(arr[0]);
            // Decimal minutes are rebuilt from the split strings rather than from the raw decimal
            // value, so the DM field matches the DMS fields.
            String lngMStr = String.valueOf(UtilityConversion.formatMStoM(StringUtils.toDouble(arr[1]), StringUtils.toDouble(arr[2])));
            android.util.Log.e(TAG, "lngMStr: " + lngMStr);
            etLngDMms.setText(lngMStr);

            mIsChange = false;

        }
    };

    /**
     * Mirror of the watcher above, syncing etLatDD into lng1..lng3 and the etLatDM* fields.
     */
    private final TextWatcher mDDLatTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (mIsChange) return;

            boolean infoVerify = verifyDDLatParams();
            if (!infoVerify) return;

            mIsChange = true;

            //纬度-DMS
            String etLatDDStr = etLatDD.getText().toString();
            double ddStr = StringUtils.toDouble(etLatDDStr);
            String[] arr = UtilityConversion.formatLatLngToArray(ddStr);
            lng1.setText(arr[0]);
            lng2.setText(arr[1]);
            lng3.setText(arr[2]);

            //纬度-DM
            etLatDMd.setText(arr[0]);
            String latMStr = String.valueOf(UtilityConversion.formatMStoM(StringUtils.toDouble(arr[1]), StringUtils.toDouble(arr[2])));
            etLatDMms.setText(latMStr);

            mIsChange = false;
        }
    };

    /**
     * Checks the DMS fields for pinPosition[1]. Each field must be non-empty. Degrees must be
     * below 180, and minutes and seconds below 60, all compared after integer parsing. Only upper
     * bounds are tested.
     */
    private boolean verifyLngDMSParams() {
        String lat1Str = lat1.getText().toString();
        if (TextUtils.isEmpty(lat1Str)) {
            return false;
        }

        int lat1d = StringUtils.toInt(lat1Str);
        if (lat1d >= 180) {
            return false;
        }

        String lat2Str = lat2.getText().toString();
        if (TextUtils.isEmpty(lat2Str)) {
            return false;
        }

        int lat1Str1 = StringUtils.toInt(lat2Str);
        if (lat1Str1 >= 60) {
            return false;
        }

        String lat3Str = lat3.getText().toString();
        if (TextUtils.isEmpty(lat3Str)) {
            return false;
        }

        int lat1Str2 = StringUtils.toInt(lat3Str);
        if (lat1Str2 >= 60) {
            return false;
        }
        return true;
    }

    /**
     * Same rules as verifyLngDMSParams, but degrees must be below 90.
     */
    private boolean verifyLatDMSParams() {
        String lat1Str = lng1.getText().toString();
        if (TextUtils.isEmpty(lat1Str)) {
            return false;
        }

        int lat1d = StringUtils.toInt(lat1Str);
        if (lat1d >= 90) {
            return false;
        }

        String lat2Str = lng2.getText().toString();
        if (TextUtils.isEmpty(lat2Str)) {
            return false;
        }

        int lat2d = StringUtils.toInt(lat2Str);
        if (lat2d >= 60) {
            return false;
        }

        String lat3Str = lng3.getText().toString();
        if (TextUtils.isEmpty(lat3Str)) {
            return false;
        }

        int lat3d = StringUtils.toInt(lat3Str);
        if (lat3d >= 60) {
            return false;
        }

        return true;
    }

    /**
     * The DM fields are parsed as doubles, so a decimal minutes value such as 59.9 passes and 60.0
     * fails. Degrees must be below 180.
     */
    private boolean verifyLngDMParams() {
        String lng1_d_str = etLngDMd.getText().toString();
        if (TextUtils.isEmpty(lng1_d_str)) {
            return false;
        }

        double lng1_d = StringUtils.toDouble(lng1_d_str);
        if (lng1_d >= 180) {
            return false;
        }

        String lng1_m_str = etLngDMms.getText().toString();
        if (TextUtils.isEmpty(lng1_m_str)) {
            return false;
        }

        double lng1_m = StringUtils.toDouble(lng1_m_str);
        if (lng1_m >= 60) {
            return false;
        }

        return true;
    }

    /**
     * Same rules as verifyLngDMParams, with degrees below 90.
     */
    private boolean verifyLatDMParams() {
        String lat1_d_str = etLatDMd.getText().toString();
        if (TextUtils.isEmpty(lat1_d_str)) {
            return false;
        }

        double lat1_d = StringUtils.toDouble(lat1_d_str);
        if (lat1_d >= 90) {
            return false;
        }

        String lat1_m_str = etLatDMms.getText().toString();
        if (TextUtils.isEmpty(lat1_m_str)) {
            return false;
        }

        double lat1_m = StringUtils.toDouble(lat1_m_str);
        if (lat1_m >= 60) {
            return false;
        }

        return true;
    }


    /**
     * Works via total seconds. For example, 45°15'0" gives 162000 + 900 + 0 = 162900, and 162900 /
     * 3600 = 45.250000.
     */
    private String getLatLngStr(double d, double m, double s) {
        double total_s = d * 3600 + m * 60 + s;
        total_s = total_s / 3600;
        // Locale.ENGLISH keeps the decimal separator a period on every device, matching the
        // setData output that these fields are later parsed from.
        return String.format(Locale.ENGLISH, "%.6f", total_s);
    }

    /**
     * Empty input or a value of 180 or more fails. The confirm handler relies on this to decide
     * whether to report back at all.
     */
    private boolean verifyDDLngParams() {
        String longitudeStr = etLngDD.getText().toString();
        if (TextUtils.isEmpty(longitudeStr)) {
            return false;
        }

        double longitudeDouble = StringUtils.toDouble(longitudeStr);
        if (longitudeDouble >= 180) {
            return false;
        }
        return true;
    }

    /**
     * Same check with a limit of 90. Both checks must pass on confirm for the callback to run.
     */
    private boolean verifyDDLatParams() {
        String latStr = etLatDD.getText().toString();
        if (TextUtils.isEmpty(latStr)) {
            return false;
        }

        double latDouble = StringUtils.toDouble(latStr);
        if (latDouble >= 90) {
            return false;
        }
        return true;
    }


    @Override
    public void show() {
        // super.show() runs onCreate on the first call, so the views exist before the layout swap
        // below is scheduled.
        super.show();
        initLatLngPosition();
    }

    private void initLatLngPosition() {
        // The 50 ms post lets the dialog's first layout pass assign x positions before they are
        // read and exchanged. Swapping synchronously could read positions that are not yet laid
        // out.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Preference 1 means the blocks were last left swapped, so this repeats the ivChange
            // exchange without flipping the preference again.
            if (SDBasePref.getLatLngPositionType() == 1) {
                float x1 = llLng.getX();
                float x2 = llLat.getX();
                llLng.setX(x2);
                llLat.setX(x1);

                x1 = llTabLng.getX();
                x2 = llTabLat.getX();
                llTabLng.setX(x2);
                llTabLat.setX(x1);
            }
        }, 50);
    }
}
