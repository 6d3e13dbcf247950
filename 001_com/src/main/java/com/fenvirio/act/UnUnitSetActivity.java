/*
 * Lets the user pick display units for length, temperature, air pressure, wind speed and distance,
 * plus a coordinate format, as groups of tappable text options where one option per group is
 * highlighted. A tap highlights the option, writes its index as a string into the Units object
 * from UnitsUtil, and saves that object as Gson JSON in SDBasePref. Coordinate taps instead store
 * one of three format strings in SDBasePref directly. initData reads both stores back to choose
 * the highlights when the screen opens and after a reset. The UnitsUtil refresh and the
 * UnitRefreshEvent broadcast wait until onDestroy.
 */
package com.fenvirio.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selralix.R;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.base.SDBasePref;
import com.fenvirio.event.UnitRefreshEvent;
import com.fenvirio.model.Units;
import com.fenvirio.utils.UnitsUtil;

import org.greenrobot.eventbus.EventBus;

public class UnUnitSetActivity extends BaseActivity {
    /**
     * Coordinate format values written by the coordinate options and matched by initData's switch;
     * the stored preference must equal one of them exactly for any coordinate option to be
     * highlighted.
     */
    public static final String DMS = "DMS";
    public static final String DM = "DM";
    public static final String DD = "DD";
    private View flBack;
    private TextView tvLength1;
    private TextView tvLength2;
    private TextView tvTmp1;
    private TextView tvTmp2;
    private TextView tvPressure1;
    private TextView tvPressure2;
    private TextView tvPressure3;
    private TextView tvPressure4;
    private TextView tvPressure5;
    private TextView tvSpeed1;
    private TextView tvSpeed2;
    private TextView tvSpeed3;
    private TextView tvSpeed4;
    private TextView tvDistance1;
    private TextView tvDistance2;
    private TextView tvDistance3;
    private TextView tvCoordinate1;
    private TextView tvCoordinate2;
    private TextView tvCoordinate3;
    private TextView tvReset;
    /**
     * Set by saveUnit and checked once in onDestroy; it is never cleared, so a single save during
     * the visit is enough to trigger the refresh.
     */
    private boolean mIsSaveUnit = false;

    /**
     * Launches the screen with a plain intent and no extras; all of its state comes from
     * preferences.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, UnUnitSetActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initListener and initData, because both use the views it looks
        // up.
        setContentView(R.layout.act_un_unit_set);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        flBack = findViewById(R.id.flBack);
        tvLength1 = findViewById(R.id.tvLength1);
        tvLength2 = findViewById(R.id.tvLength2);
        tvTmp1 = findViewById(R.id.tvTmp1);
        tvTmp2 = findViewById(R.id.tvTmp2);
        tvPressure1 = findViewById(R.id.tvPressure1);
        tvPressure2 = findViewById(R.id.tvPressure2);
        tvPressure3 = findViewById(R.id.tvPressure3);
        tvPressure4 = findViewById(R.id.tvPressure4);
        tvPressure5 = findViewById(R.id.tvPressure5);
        tvSpeed1 = findViewById(R.id.tvSpeed1);
        tvSpeed2 = findViewById(R.id.tvSpeed2);
        tvSpeed3 = findViewById(R.id.tvSpeed3);
        tvSpeed4 = findViewById(R.id.tvSpeed4);
        tvDistance1 = findViewById(R.id.tvDistance1);
        tvDistance2 = findViewById(R.id.tvDistance2);
        tvDistance3 = findViewById(R.id.tvDistance3);
        tvCoordinate1 = findViewById(R.id.tvCoordinate1);
        tvCoordinate2 = findViewById(R.id.tvCoordinate2);
        tvCoordinate3 = findViewById(R.id.tvCoordinate3);
        tvReset = findViewById(R.id.tvReset);
    }

    private void initListener() {
        flBack.setOnClickListener(v -> finish());
        // Every unit listener follows the same pattern: update the highlights, set one field of
        // the Units object returned by UnitsUtil.getUnitsInstance() to the option's zero-based
        // position as a string, then persist the whole object. The strings written here must match
        // those initData compares, e.g. the second length option writes "1" and initData maps "1"
        // back to setSelectedLength2.
        tvLength1.setOnClickListener(v -> {
            setSelectedLength1();
            Units unit = UnitsUtil.getUnitsInstance();
            unit.setLength("0");
            saveUnit(unit);
        });
        tvLength2.setOnClickListener(v -> {
            setSelectedLength2();
            Units unit = UnitsUtil.getUnitsInstance();
            unit.setLength("1");
            saveUnit(unit);
        });
        tvTmp1.setOnClickListener(v -> {
            setSelectedTmp1();
            Units unit = UnitsUtil.getUnitsInstance();
            unit.setTemperature("0");
            saveUnit(unit);
        });
        tvTmp2.setOnClickListener(v -> {
            setSelectedTmp2();
            Units unit = UnitsUtil.getUnitsInstance();
            unit.setTemperature("1");
            saveUnit(unit);
        });
        // The five pressure options write "0" through "4" in order; tapping the fourth writes "3",
        // which initData turns back into setSelectedPressure4.
        tvPressure1.setOnClickListener(v -> {
            setSelectedPressure1();
            Units unit = UnitsUtil.getUnitsInstance();
            unit.setAirPressure("0");
            saveUnit(unit);
        });
        tvPressure2.setOnClickListener(v -> {
            setSelectedPressure2();
            Units unit = UnitsUtil.getUnitsInstance();
            unit.setAirPressure("1");
            saveUnit(unit);
        });
        tvPressure3.setOnClickListener(v -> {
            setSelectedPressure3();
            Units unit = UnitsUtil.getUnitsInstance();
            unit.setAirPressure("2");
            saveUnit(unit);
        });
        tvPressure4.setOnClickListener(v -> {
            setSelectedPressure4();
            Units unit = UnitsUtil.getUnitsInstance();
            unit.setAirPressure("3");
            saveUnit(unit);
        });
        tvPressure5.setOnClickListener(v -> {
            setSelectedPressure5();
            Units unit = UnitsUtil.getUnitsInstance();
            unit.setAirPressure("4");
            saveUnit(unit);
        });
        // Wind speed has four options, "0" to "3"; distance below has three, "0" to "2".
        tvSpeed1.setOnClickListener(v -> {
            setSelectedSpeed1();
            Units unit = UnitsUtil.getUnitsInstance();
            unit.setWindSpeed("0");
            saveUnit(unit);
        });
        tvSpeed2.setOnClickListener(v -> {
            setSelectedSpeed2();
            Units unit = UnitsUtil.getUnitsInstance();
            unit.setWindSpeed("1");
            saveUnit(unit);
        });
        tvSpeed3.setOnClickListener(v -> {
            setSelectedSpeed3();
            Units unit = UnitsUtil.getUnitsInstance();
            unit.setWindSpeed("2");
            saveUnit(unit);
        });
        tvSpeed4.setOnClickListener(v -> {
            setSelectedSpeed4();
            Units unit = UnitsUtil.getUnitsInstance();
            unit.setWindSpeed("3");
            saveUnit(unit);
        });
        tvDistance1.setOnClickListener(v -> {
            setSelectedDistances1();
            Units unit = UnitsUtil.getUnitsInstance();
            unit.setDistance("0");
            saveUnit(unit);
        });
        tvDistance2.setOnClickListener(v -> {
            setSelectedDistances2();
            Units unit = UnitsUtil.getUnitsInstance();
            unit.setDistance("1");
            saveUnit(unit);
        });
        tvDistance3.setOnClickListener(v -> {
            setSelectedDistances3();
            Units unit = UnitsUtil.getUnitsInstance();
            unit.setDistance("2");
            saveUnit(unit);
        });
        // Coordinate choices are kept as a separate preference string rather than in the Units
        // JSON, so they are saved at once and never go through saveUnit.
        tvCoordinate1.setOnClickListener(v -> {
            setSelectedCoordinate1();
            SDBasePref.setCoordinateUnit(DMS);
        });
        tvCoordinate2.setOnClickListener(v -> {
            setSelectedCoordinate2();
            SDBasePref.setCoordinateUnit(DM);
        });
        tvCoordinate3.setOnClickListener(v -> {
            setSelectedCoordinate3();
            SDBasePref.setCoordinateUnit(DD);
        });
        tvReset.setOnClickListener(v -> {
            // Writes a fixed default config through saveUnit and the DMS coordinate format, then
            // reloads the cached Units.
            Units unit = new Units("2", "0", "0", "0", "0");
            saveUnit(unit);
            SDBasePref.setCoordinateUnit(DMS);
            // Reloading before initData makes the next getUnitsInstance call return the defaults
            // just written, so the highlights are redrawn from them; the DMS write above likewise
            // makes the first coordinate option highlighted.
            UnitsUtil.updateUnitsInstance();
            initData();
        });
    }

    /**
     * Each setSelected helper highlights one option and clears every other option in the same
     * group, so a group never shows two selections; adding an option means adding a line to every
     * helper of that group.
     */
    private void setSelectedLength1() {
        setTextViewStatus(tvLength1, true);
        setTextViewStatus(tvLength2, false);
    }

    private void setSelectedLength2() {
        setTextViewStatus(tvLength1, false);
        setTextViewStatus(tvLength2, true);
    }

    private void setSelectedTmp1() {
        setTextViewStatus(tvTmp1, true);
        setTextViewStatus(tvTmp2, false);
    }

    private void setSelectedTmp2() {
        setTextViewStatus(tvTmp1, false);
        setTextViewStatus(tvTmp2, true);
    }

    private void setSelectedPressure1() {
        setTextViewStatus(tvPressure1, true);
        setTextViewStatus(tvPressure2, false);
        setTextViewStatus(tvPressure3, false);
        setTextViewStatus(tvPressure4, false);
        setTextViewStatus(tvPressure5, false);
    }

    private void setSelectedPressure2() {
        setTextViewStatus(tvPressure1, false);
        setTextViewStatus(tvPressure2, true);
        setTextViewStatus(tvPressure3, false);
        setTextViewStatus(tvPressure4, false);
        setTextViewStatus(tvPressure5, false);
    }

    private void setSelectedPressure3() {
        setTextViewStatus(tvPressure1, false);
        setTextViewStatus(tvPressure2, false);
        setTextViewStatus(tvPressure3, true);
        setTextViewStatus(tvPressure4, false);
        setTextViewStatus(tvPressure5, false);
    }

    private void setSelectedPressure4() {
        setTextViewStatus(tvPressure1, false);
        setTextViewStatus(tvPressure2, false);
        setTextViewStatus(tvPressure3, false);
        setTextViewStatus(tvPressure4, true);
        setTextViewStatus(tvPressure5, false);
    }

    private void setSelectedPressure5() {
        setTextViewStatus(tvPressure1, false);
        setTextViewStatus(tvPressure2, false);
        setTextViewStatus(tvPressure3, false);
        setTextViewStatus(tvPressure4, false);
        setTextViewStatus(tvPressure5, true);
    }

    private void setSelectedSpeed1() {
        setTextViewStatus(tvSpeed1, true);
        setTextViewStatus(tvSpeed2, false);
        setTextViewStatus(tvSpeed3, false);
        setTextViewStatus(tvSpeed4, false);
    }

    private void setSelectedSpeed2() {
        setTextViewStatus(tvSpeed1, false);
        setTextViewStatus(tvSpeed2, true);
        setTextViewStatus(tvSpeed3, false);
        setTextViewStatus(tvSpeed4, false);
    }

    private void setSelectedSpeed3() {
        setTextViewStatus(tvSpeed1, false);
        setTextViewStatus(tvSpeed2, false);
        setTextViewStatus(tvSpeed3, true);
        setTextViewStatus(tvSpeed4, false);
    }

    private void setSelectedSpeed4() {
        setTextViewStatus(tvSpeed1, false);
        setTextViewStatus(tvSpeed2, false);
        setTextViewStatus(tvSpeed3, false);
        setTextViewStatus(tvSpeed4, true);
    }

    private void setSelectedDistances1() {
        setTextViewStatus(tvDistance1, true);
        setTextViewStatus(tvDistance2, false);
        setTextViewStatus(tvDistance3, false);
    }

    private void setSelectedDistances2() {
        setTextViewStatus(tvDistance1, false);
        setTextViewStatus(tvDistance2, true);
        setTextViewStatus(tvDistance3, false);
    }

    private void setSelectedDistances3() {
        setTextViewStatus(tvDistance1, false);
        setTextViewStatus(tvDistance2, false);
        setTextViewStatus(tvDistance3, true);
    }

    private void setSelectedCoordinate1() {
        setTextViewStatus(tvCoordinate1, true);
        setTextViewStatus(tvCoordinate2, false);
        setTextViewStatus(tvCoordinate3, false);
    }

    private void setSelectedCoordinate2() {
        setTextViewStatus(tvCoordinate1, false);
        setTextViewStatus(tvCoordinate2, true);
        setTextViewStatus(tvCoordinate3, false);
    }

    private void setSelectedCoordinate3() {
        setTextViewStatus(tvCoordinate1, false);
        setTextViewStatus(tvCoordinate2, false);
        setTextViewStatus(tvCoordinate3, true);
    }

    /**
     * true gives the selected look, a filled background drawable with white text; false removes
     * the background by passing resource id 0 and greys the text.
     */
    private void setTextViewStatus(TextView tv, boolean showLeftIcon) {
        if (showLeftIcon) {
            tv.setBackgroundResource(R.drawable.shape_349cf5_r6);
            tv.setTextColor(getColor(R.color.white));
        } else {
            tv.setBackgroundResource(0);
            tv.setTextColor(getColor(R.color.color_999999));
        }
    }

    /**
     * Chooses highlights from stored values. On an unmatched value, temperature and pressure fall
     * back to their first option, while length, wind speed, distance and coordinate leave their
     * group as it was, which on first open is the layout's own state.
     */
    private void initData() {
        //坐标单位
        String coordinateUnit = SDBasePref.getCoordinateUnit();
        // Matches the three format constants; any other string selects nothing in the coordinate
        // group.
        switch (coordinateUnit) {
            case DMS:
                setSelectedCoordinate1();
                break;
            case DM:
                setSelectedCoordinate2();
                break;
            case DD:
                setSelectedCoordinate3();
                break;
        }
        Units unit = UnitsUtil.getUnitsInstance();
        //长度
        String length = unit.getLength();
        if ("0".equals(length)) {
            setSelectedLength1();
        } else if ("1".equals(length)) {
            setSelectedLength2();
        }
        //温度
        String temperature = unit.getTemperature();
        // Anything other than "0" or "1", including null since equals is called on the literal,
        // falls back to the first temperature option.
        if ("0".equals(temperature)) {
            setSelectedTmp1();
        } else if ("1".equals(temperature)) {
            setSelectedTmp2();
        } else {
            setSelectedTmp1();
        }
        //气压
        String airPressure = unit.getAirPressure();
        // Example: "3" highlights the fourth pressure option; an unknown value such as "7" falls
        // to the else and highlights the first.
        if ("0".equals(airPressure)) {
            setSelectedPressure1();
        } else if ("1".equals(airPressure)) {
            setSelectedPressure2();
        } else if ("2".equals(airPressure)) {
            setSelectedPressure3();
        } else if ("3".equals(airPressure)) {
            setSelectedPressure4();
        } else if ("4".equals(airPressure)) {
            setSelectedPressure5();
        } else {
            setSelectedPressure1();
        }
        //风速
        String windSpeed = unit.getWindSpeed();
        // No fallback here: an unknown wind speed code leaves all four options unchanged.
        if ("0".equals(windSpeed)) {
            setSelectedSpeed1();
        } else if ("1".equals(windSpeed)) {
            setSelectedSpeed2();
        } else if ("2".equals(windSpeed)) {
            setSelectedSpeed3();
        } else if ("3".equals(windSpeed)) {
            setSelectedSpeed4();
        }
        //距离
        String distance = unit.getDistance();
        if ("0".equals(distance)) {
            setSelectedDistances1();
        } else if ("1".equals(distance)) {
            setSelectedDistances2();
        } else if ("2".equals(distance)) {
            setSelectedDistances3();
        }
    }

    /**
     * Serializes the full Units object, not just the changed field, and overwrites the stored JSON
     * on every tap; the in-memory refresh is deferred to onDestroy through mIsSaveUnit.
     */
    private void saveUnit(Units unit) {
        mIsSaveUnit = true;
        SDBasePref.setUnitsConfig(new Gson().toJson(unit));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reloads the cached Units and notifies subscribers only if a unit option or reset was
        // tapped. Coordinate taps alone do not trigger this.
        if (mIsSaveUnit) {
            UnitsUtil.updateUnitsInstance();
            EventBus.getDefault().post(new UnitRefreshEvent());
        }
    }
}
