/*
 * Provides an on-screen numeric keypad for a minimum and a maximum depth field. The system soft
 * keyboard is turned off for both fields by reflection, so input comes from this keypad. Digit and
 * delete keys edit whichever of the two fields has focus, at its cursor or over its selection.
 * Confirm checks that both fields are filled and that min is not greater than max, and shows a
 * toast on the first failed check. clear empties both fields.
 */
package com.selralix.abp.other.weather.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.selralix.R;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;

import java.lang.reflect.Method;

public class DepthKeyboardView extends RelativeLayout {
    /**
     * The constructor context is kept for inflating the keypad layout in init.
     */
    private final Context mContext;
    private EditText etDepthMin, etDepthMax;

    public DepthKeyboardView(Context context) {
        this(context, null);
    }

    public DepthKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        init();
    }

    private void init() {
        // The layout is inflated without a parent and then added, so its root becomes a child of
        // this RelativeLayout.
        View rootView = View.inflate(mContext, R.layout.depth_keyboard, null);
        initView(rootView);
        addView(rootView);

        // The field lookup in initView must come first, because the reflective calls below act on
        // both fields.
        try {
            // The public setShowSoftInputOnFocus is looked up by name. If the lookup or a call
            // fails, the exception is printed and the fields keep their default soft-keyboard
            // behaviour.
            Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
            method.setAccessible(true);
            method.invoke(etDepthMin, false);
            method.invoke(etDepthMax, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView(View rootView) {
        etDepthMin = (EditText) rootView.findViewById(R.id.etDepthMin);
        etDepthMax = (EditText) rootView.findViewById(R.id.etDepthMax);

        rootView.findViewById(R.id.bt1).setOnClickListener(v -> inputText("1"));
        rootView.findViewById(R.id.bt2).setOnClickListener(v -> inputText("2"));
        rootView.findViewById(R.id.bt3).setOnClickListener(v -> inputText("3"));
        rootView.findViewById(R.id.bt4).setOnClickListener(v -> inputText("4"));
        rootView.findViewById(R.id.bt5).setOnClickListener(v -> inputText("5"));
        rootView.findViewById(R.id.bt6).setOnClickListener(v -> inputText("6"));
        rootView.findViewById(R.id.bt7).setOnClickListener(v -> inputText("7"));
        rootView.findViewById(R.id.bt8).setOnClickListener(v -> inputText("8"));
        rootView.findViewById(R.id.bt9).setOnClickListener(v -> inputText("9"));
        rootView.findViewById(R.id.bt0).setOnClickListener(v -> inputText("0"));
        rootView.findViewById(R.id.rlDelete).setOnClickListener(v -> deleteText());
        rootView.findViewById(R.id.rlConfirm).setOnClickListener(v -> confirmClick());
    }

    private void confirmClick() {
        // Text is trimmed, so a field holding only spaces counts as empty.
        String depthMinStr = etDepthMin.getText().toString().trim();
        String depthMaxStr = etDepthMax.getText().toString().trim();
        if (TextUtils.isEmpty(depthMinStr)) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Weather_Details_ShallowArea));
            return;
        }
        if (TextUtils.isEmpty(depthMaxStr)) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Weather_Details_DeepestArea));
            return;
        }
        // A value beyond int range, such as ten nines, makes parseInt throw.
        int depthMin = Integer.parseInt(depthMinStr);
        int depthMax = Integer.parseInt(depthMaxStr);
        // Equal values pass, so a min of 5 with a max of 5 is accepted.
        if (depthMin > depthMax) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Weather_Details_GreaterThan));
            return;
        }
    }

    private void inputText(String str) {
        EditText et = getCurrentEditText();
        // A key press with no focused depth field is ignored.
        if (et == null)
            return;

        int start = et.getSelectionStart();
        int end = et.getSelectionEnd();
        // An empty selection inserts at the cursor; otherwise the selection is overwritten. For
        // "12" with the cursor at 1, pressing 5 gives "152".
        et.getText().replace(start, end, str);
    }

    private void deleteText() {
        EditText et = getCurrentEditText();
        if (et == null)
            return;

        int start = et.getSelectionStart();
        int end = et.getSelectionEnd();
        Editable editable = et.getText();

        // With no selection, the character before the cursor is removed. At position 0 nothing
        // happens.
        if (start == end) {
            if (start == 0) {
                return;
            }

            editable.delete(start - 1, start);
        } else {
            editable.delete(start, end);
        }
    }

    /**
     * The minimum field is checked first. Null means neither field has focus.
     */
    private EditText getCurrentEditText() {
        if (etDepthMin.hasFocus()) {
            return etDepthMin;
        } else if (etDepthMax.hasFocus()) {
            return etDepthMax;
        } else {
            return null;
        }
    }

    public void clear() {
        etDepthMin.setText("");
        etDepthMax.setText("");
    }
}
