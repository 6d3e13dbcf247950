package com.selralix.abp.my.personal.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.selralix.R;
import com.selralix.db.publicDB.model.CountryCode;

/**
 * Bottom popup with the address picker of a country. Confirming sends message 100 to the
 * handler; the caller then reads the pick (getFullName, getHasc, getCountyName) and dismisses.
 */
public class AreaPopupWindow extends PopupWindow {

    private final CityPicker cityPicker;

    public AreaPopupWindow(Context context, final Handler handler, CountryCode countryCode) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_area_picker, null);
        cityPicker = view.findViewById(R.id.cityPicker);
        cityPicker.setCountryCode(countryCode);
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tvConfirm).setOnClickListener(v -> handler.sendEmptyMessage(100));
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public String getFullName() {
        return cityPicker.getFullName();
    }

    public String getHasc() {
        return cityPicker.getmHasc();
    }

    public String getCountyName() {
        return cityPicker.getCountyName();
    }
}
