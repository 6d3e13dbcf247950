/*
 * Lets the user set a coordinate either by panning a map fragment or by typing it, and returns the
 * signed pair to the caller. Latitude and longitude are each kept in two text forms, a decimal
 * field and degree/minute/second fields, stored as absolute values in string fields, while svLat
 * and svLng carry the signs. Text watchers copy each edit into the other form, and mIsInputByUser
 * is switched off around programmatic setText calls so the copies do not feed back. A finished
 * camera move overwrites every field from the map pin, and the Finish button sends the signed pair
 * back under the same POSITION key the activity was started with.
 */
package com.selralix.abp.other.weather.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.selralix.R;
import com.selralix.abp.other.weather.fragment.CombinationMapFragment;
import com.selralix.library.algorithm.Geohash;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.SlidingLayout;
import com.selralix.widget.switchView.SwitchView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

public class InputLocationAct extends AppCompatActivity {

    private static final int ET_TYPE_LAT_DEGREE = 0;
    private static final int ET_TYPE_LAT_MINUTE = 1;
    private static final int ET_TYPE_LAT_SECOND = 2;

    private static final int ET_TYPE_LNG_DEGREE = 3;
    private static final int ET_TYPE_LNG_MINUTE = 4;
    private static final int ET_TYPE_LNG_SECOND = 5;

    private static final int ET_TYPE_LAT = 6;
    private static final int ET_TYPE_LNG = 7;

    private SwitchView svLat;
    private SwitchView svLng;

    private EditText etLatDegree;
    private EditText etLatMinute;
    private EditText etLatSecond;

    private EditText etLngDegree;
    private EditText etLngMinute;
    private EditText etLngSecond;

    private EditText etLat;
    private EditText etLng;

    private String lat;
    private String lng;

    private String latDegree;
    private String latMinute;
    private String latSecond;
    private String lngDegree;
    private String lngMinute;
    private String lngSecond;

    private CombinationMapFragment mapFragment;
    /**
     * False only while this class writes into the fields itself; LatLngTextWatcher ignores changes
     * made during that window.
     */
    private boolean mIsInputByUser = true;
    private double[] pinPosition;//地图大头针末端所在位置
    /**
     * Geohash of pinPosition, used to centre the map once it has loaded.
     */
    private String pinGeohash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_input_location);
        // initView must run before init, because init attaches watchers and listeners to the views
        // that initView looks up.
        initView();
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        new SlidingLayout(this).bindActivity(this);
        init();
        initFragment();
    }

    private void initView() {
        svLat = findViewById(R.id.svLat);
        svLng = findViewById(R.id.svLng);

        etLatDegree = findViewById(R.id.etLatDegree);
        etLatMinute = findViewById(R.id.etLatMinute);
        etLatSecond = findViewById(R.id.etLatSecond);

        etLngDegree = findViewById(R.id.etLngDegree);
        etLngMinute = findViewById(R.id.etLngMinute);
        etLngSecond = findViewById(R.id.etLngSecond);

        etLat = findViewById(R.id.etLat);
        etLng = findViewById(R.id.etLng);

        findViewById(R.id.rlBack).setOnClickListener(v -> finish());
        findViewById(R.id.tvFinish).setOnClickListener(v -> finishClick());
    }

    private void init() {
        // The caller must pass a POSITION extra of at least two doubles; without it, the next line
        // fails.
        pinPosition = getIntent().getDoubleArrayExtra("POSITION");
        pinGeohash = Geohash.encode(pinPosition[0], pinPosition[1]);
        etLatDegree.addTextChangedListener(new LatLngTextWatcher(ET_TYPE_LAT_DEGREE));
        etLatMinute.addTextChangedListener(new LatLngTextWatcher(ET_TYPE_LAT_MINUTE));
        etLatSecond.addTextChangedListener(new LatLngTextWatcher(ET_TYPE_LAT_SECOND));
        etLngDegree.addTextChangedListener(new LatLngTextWatcher(ET_TYPE_LNG_DEGREE));
        etLngMinute.addTextChangedListener(new LatLngTextWatcher(ET_TYPE_LNG_MINUTE));
        etLngSecond.addTextChangedListener(new LatLngTextWatcher(ET_TYPE_LNG_SECOND));
        etLat.addTextChangedListener(new LatLngTextWatcher(ET_TYPE_LAT));
        etLng.addTextChangedListener(new LatLngTextWatcher(ET_TYPE_LNG));

        etLatDegree.setOnEditorActionListener(onEditorActionListener);
        etLatMinute.setOnEditorActionListener(onEditorActionListener);
        etLatSecond.setOnEditorActionListener(onEditorActionListener);
        etLngDegree.setOnEditorActionListener(onEditorActionListener);
        etLngMinute.setOnEditorActionListener(onEditorActionListener);
        etLngSecond.setOnEditorActionListener(onEditorActionListener);
        etLat.setOnEditorActionListener(onEditorActionListener);
        etLng.setOnEditorActionListener(onEditorActionListener);

        svLat.setOnCheckChangedListener(this::moveToPointCenter);
        svLng.setOnCheckChangedListener(this::moveToPointCenter);
    }

    /**
     * Parses the absolute lat and lng strings, then applies the switches: a checked svLat makes
     * latitude negative and an unchecked svLng makes longitude negative. Does nothing until both
     * strings are non-empty.
     */
    private void moveToPointCenter() {
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            double lat1 = Double.parseDouble(lat);
            double lng1 = Double.parseDouble(lng);
            boolean latYn = svLat.isChecked();
            boolean lngXe = svLng.isChecked();
            if (latYn) lat1 = -lat1;
            if (!lngXe) lng1 = -lng1;
            // onCameraChangeFinish ends by calling this method, so matching the stored pin keeps a
            // camera stop from asking the map for another move to where it already is.
            if (lat1 == pinPosition[0] && lng1 == pinPosition[1]) {

            } else
                mapFragment.moveToPointCenterWithAnim(lat1, lng1);
        }
    }


    //------------------------------------------map------------------------------------------
    private void initFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        mapFragment = new CombinationMapFragment();
        mapFragment.setEvent(mapCombinationEvent);
        Bundle bundle = new Bundle();
        bundle.putInt("MAP_TYPE", MyPreferences.getMapLayerType());
        bundle.putInt("MAP_GESTURE", 17);
        mapFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.flMap, mapFragment);
        fragmentTransaction.commit();
    }

    /**
     * Moves the focused field's cursor to the end of its text after the code has rewritten that
     * text.
     */
    private void setFocusEditTextSelection() {
        View view = this.getCurrentFocus();
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            editText.setSelection(editText.getText().toString().length());
        }
    }

    private void onMapLoadFinish() {
        // A pin at 0 on either axis counts as no position, and no move is requested.
        if (pinPosition != null && pinPosition.length == 2 && pinPosition[0] != 0 && pinPosition[1] != 0)
            mapFragment.moveToPointCenter(pinGeohash);

    }

    private final CombinationMapFragment.MapCombinationEvent mapCombinationEvent = new CombinationMapFragment.MapCombinationEvent() {
        @Override
        public void onMapLoaded() {
            onMapLoadFinish();
        }

        @Override
        public void onCameraChangeFinish(double[] pinPosition, float v) {
            // Rounds half-up to six decimals, so 31.2304567 becomes 31.230457. This rewrites the
            // array the fragment passed in, which is then kept as pinPosition.
            pinPosition[0] = BigDecimal.valueOf(pinPosition[0]).setScale(6, RoundingMode.HALF_UP).doubleValue();
            pinPosition[1] = BigDecimal.valueOf(pinPosition[1]).setScale(6, RoundingMode.HALF_UP).doubleValue();
            InputLocationAct.this.pinPosition = pinPosition;
            pinGeohash = Geohash.encode(InputLocationAct.this.pinPosition[0], InputLocationAct.this.pinPosition[1]);

            // Only absolute values go into the text fields; the sign is restored onto svLat and
            // svLng below.
            lat = String.valueOf(Math.abs(InputLocationAct.this.pinPosition[0]));
            String[] latArr = DDToDMS(lat);
            latDegree = latArr[0];
            latMinute = latArr[1];
            latSecond = latArr[2];

            lng = String.valueOf(Math.abs(InputLocationAct.this.pinPosition[1]));
            String[] lngArr = DDToDMS(lng);
            lngDegree = lngArr[0];
            lngMinute = lngArr[1];
            lngSecond = lngArr[2];

            // Turns off the watchers' handling so the eight setText calls below do not convert
            // back and forth and overwrite the values just computed.
            mIsInputByUser = false;

            etLatDegree.setText(latDegree);
            etLatMinute.setText(latMinute);
            etLatSecond.setText(latSecond);

            etLngDegree.setText(lngDegree);
            etLngMinute.setText(lngMinute);
            etLngSecond.setText(lngSecond);

            etLat.setText(lat);
            etLng.setText(lng);
            mIsInputByUser = true;
            // svLat is checked for a negative latitude and svLng for a positive longitude, which
            // matches how moveToPointCenter and finishClick apply the signs.
            svLat.setChecked(pinPosition[0] < 0);
            svLng.setChecked(pinPosition[1] > 0);

            moveToPointCenter();
            setFocusEditTextSelection();
        }

        @Override
        public void onCameraMoveStart() {

        }
    };


    //------------------------------------点击事件------------------------------------
    private void finishClick() {
        // Both decimal strings must be set, either by typing or by a camera stop; otherwise a
        // toast asks for a coordinate and the activity stays open.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Weather_Details_EnterCoordinate));
            return;
        }
        double lat1 = Double.parseDouble(lat);
        double lng1 = Double.parseDouble(lng);
        boolean latYn = svLat.isChecked();
        boolean lngXe = svLng.isChecked();
        if (latYn) lat1 = -lat1;
        if (!lngXe) lng1 = -lng1;

        Intent intent = new Intent();
        // The stored strings are absolute values, so the result carries the signs taken from the
        // switches just above.
        intent.putExtra("POSITION", new double[]{lat1, lng1});
        setResult(RESULT_OK, intent);
        finish();
    }

    //------------------------------------事件监听------------------------------------

    private final class LatLngTextWatcher implements TextWatcher {
        private final int type;

        public LatLngTextWatcher(int type) {
            this.type = type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mIsInputByUser) handleTextChange(type, s);
        }
    }

    /**
     * Handles one user edit: stores the new text, clamps it to its range, and refreshes the other
     * text form of the same axis.
     */
    private void handleTextChange(int type, Editable s) {
        String value = s.toString();
        switch (type) {
            case ET_TYPE_LAT:
                // A lone '.' counts as empty so it is never passed to Double.parseDouble; an empty
                // field clears lat and leaves the DMS fields as they are.
                lat = ".".equals(value) ? "" : value;
                if (!TextUtils.isEmpty(lat)) {
                    if (Double.parseDouble(lat) > 90) {
                        // Writing the clamp value re-enters this method through the watcher with
                        // "90", since mIsInputByUser is still true, and that pass does the
                        // conversion. Returning here skips converting the rejected value.
                        etLat.setText("90");
                        return;
                    }
                    String[] latArr = DDToDMS(lat);
                    latDegree = latArr[0];
                    latMinute = latArr[1];
                    latSecond = latArr[2];
                    mIsInputByUser = false;
                    etLatDegree.setText(latDegree);
                    etLatMinute.setText(latMinute);
                    etLatSecond.setText(latSecond);
                    mIsInputByUser = true;
                }

                break;
            case ET_TYPE_LNG:
                lng = ".".equals(value) ? "" : value;
                if (!TextUtils.isEmpty(lng)) {
                    if (Double.parseDouble(lng) > 180) {
                        etLng.setText("180");
                        return;
                    }

                    String[] lngArr = DDToDMS(lng);
                    lngDegree = lngArr[0];
                    lngMinute = lngArr[1];
                    lngSecond = lngArr[2];
                    mIsInputByUser = false;
                    etLngDegree.setText(lngDegree);
                    etLngMinute.setText(lngMinute);
                    etLngSecond.setText(lngSecond);
                    mIsInputByUser = true;
                }
                break;
            case ET_TYPE_LAT_DEGREE:
                latDegree = value;
                // Parts are capped one field at a time: degrees at 90 for latitude and 180 for
                // longitude, and minutes and seconds at 60. Each clamp re-enters this method in
                // the same way as the decimal case.
                if (!TextUtils.isEmpty(latDegree) && Integer.parseInt(latDegree) > 90) {
                    etLatDegree.setText("90");
                    return;
                }
                // The edited part is already in its field, so handlePartLat rereads all three
                // fields itself.
                handlePartLat();
                break;
            case ET_TYPE_LAT_MINUTE:
                latMinute = value;
                if (!TextUtils.isEmpty(latMinute) && Integer.parseInt(latMinute) > 60) {
                    etLatMinute.setText("60");
                    return;
                }
                handlePartLat();
                break;
            case ET_TYPE_LAT_SECOND:
                latSecond = value;
                if (!TextUtils.isEmpty(latSecond) && Integer.parseInt(latSecond) > 60) {
                    etLatSecond.setText("60");
                    return;
                }
                handlePartLat();
                break;
            case ET_TYPE_LNG_DEGREE:
                lngDegree = value;
                if (!TextUtils.isEmpty(lngDegree) && Integer.parseInt(lngDegree) > 180) {
                    etLngDegree.setText("180");
                    return;
                }
                handlePartLng();
                break;
            case ET_TYPE_LNG_MINUTE:
                lngMinute = value;
                if (!TextUtils.isEmpty(lngMinute) && Integer.parseInt(lngMinute) > 60) {
                    etLngMinute.setText("60");
                    return;
                }
                handlePartLng();
                break;
            case ET_TYPE_LNG_SECOND:
                lngSecond = value;
                if (!TextUtils.isEmpty(lngSecond) && Integer.parseInt(lngSecond) > 60) {
                    etLngSecond.setText("60");
                    return;
                }
                handlePartLng();
                break;
        }

        // Skipped after a clamp, because the re-entered call for the clamped text does it instead.
        setFocusEditTextSelection();
    }

    /**
     * Needs all three longitude parts; if any part is empty, lng keeps its previous value. For
     * example, 120, 30, 36 gives 120 + 0.5 + 0.01 = 120.51, written as "120.510000". The total is
     * capped at 180, so 180 degrees with nonzero minutes still gives 180.
     */
    private void handlePartLng() {
        lngDegree = etLngDegree.getText().toString();
        lngMinute = etLngMinute.getText().toString();
        lngSecond = etLngSecond.getText().toString();
        if (!TextUtils.isEmpty(lngDegree) && !TextUtils.isEmpty(lngMinute) && !TextUtils.isEmpty(lngSecond)) {
            double degree = Math.min(180, Double.parseDouble(lngDegree) + Double.parseDouble(lngMinute) / 60.0 + Double.parseDouble(lngSecond) / 3600.0);
            // Locale.US keeps '.' as the decimal mark, so the string parses back with
            // Double.parseDouble.
            lng = String.format(Locale.US, "%.6f", degree);
            mIsInputByUser = false;
            etLng.setText(lng);
            mIsInputByUser = true;
        }
    }

    /**
     * Same as handlePartLng, but for latitude and with the sum capped at 90; for example, 30, 15,
     * 36 gives "30.260000".
     */
    private void handlePartLat() {
        latDegree = etLatDegree.getText().toString();
        latMinute = etLatMinute.getText().toString();
        latSecond = etLatSecond.getText().toString();
        if (!TextUtils.isEmpty(latDegree) && !TextUtils.isEmpty(latMinute) && !TextUtils.isEmpty(latSecond)) {
            double degree = Math.min(90, Double.parseDouble(latDegree) + Double.parseDouble(latMinute) / 60.0 + Double.parseDouble(latSecond) / 3600.0);
            lat = String.format(Locale.US, "%.6f", degree);
            mIsInputByUser = false;
            etLat.setText(lat);
            mIsInputByUser = true;
        }
    }

    /**
     * Splits a non-negative decimal-degree string into truncated degree, minute and second strings
     * by taking the fractional part times 60, twice. For example, "30.26" gives degrees "30"; then
     * 0.26 × 60 = 15.6 gives minutes "15"; then 0.6 × 60 = 36 gives seconds "36". Seconds are cut,
     * not rounded.
     */
    private String[] DDToDMS(String string) {
        String[] resultArr = new String[3];
        // BigDecimal.valueOf goes through Double.toString, which writes a whole number such as 30
        // as "30.0", so for inputs in these ranges the split below finds a fraction part.
        String strDouble = BigDecimal.valueOf(Double.parseDouble(string)).toPlainString();
        String[] doubleArr = strDouble.split("[.]");
        resultArr[0] = doubleArr[0];
        String strMinutes = "0." + doubleArr[1];
        double minutes = Double.parseDouble(strMinutes) * 60;
        strDouble = BigDecimal.valueOf(minutes).toPlainString();
        doubleArr = strDouble.split("[.]");
        resultArr[1] = doubleArr[0];
        strMinutes = "0." + doubleArr[1];
        double second = Double.parseDouble(strMinutes) * 60;
        strDouble = BigDecimal.valueOf(second).toPlainString();
        doubleArr = strDouble.split("[.]");
        resultArr[2] = doubleArr[0];
        return resultArr;
    }

    /**
     * Any listed action, or an Enter key press going down, moves the map to the typed coordinate.
     * Returning false lets the field's normal action handling go on.
     */
    private final TextView.OnEditorActionListener onEditorActionListener = (v, actionId, event) -> {
        if (actionId == EditorInfo.IME_ACTION_SEND || actionId == 6 || ((event != null) && (KeyEvent.KEYCODE_ENTER == event.getKeyCode()) && (KeyEvent.ACTION_DOWN == event.getAction()))) {
            moveToPointCenter();
        }

        return false;
    };
}
