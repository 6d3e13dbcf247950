/*
 * Shows a bottom-anchored picker in which three digit wheels and a cm/ft unit wheel build a
 * whole-number length, and passes the result in centimetres to a caller's listener. A caller gets
 * the shared instance from newInstance and calls blindWheelData to seed the wheels and attach
 * their listeners. It then sets the title and buttons and calls showDialog. Each wheel listener
 * writes its position field, and chageLenght rebuilds the number and label from those four fields.
 * Both buttons and the dismiss listener end in dissmissDialog, which dismisses and clears the
 * static instance so the next newInstance builds a fresh dialog.
 */
package com.selralix.abp.news.addnotesV3_3.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.news.addnotesV3_3.util.SnackbarUtil;
import com.selralix.abp.news.addnotesV3_3.view.WheelView;
import com.selralix.util.StringUtils;

import java.util.ArrayList;

public class ChooseLenghtDialog extends Dialog {

    private WheelView firstWheelView;
    private WheelView secondWheelView;
    private WheelView threeWheelView;
    private WheelView fourWheelView;
    private TextView quitOk;
    private TextView quitClean;
    private TextView lengthTv;
    private TextView dialogTitle;
    private Context mContext;
    /**
     * Last number composed by chageLenght, in the unit chosen on the fourth wheel; the button
     * handlers read it.
     */
    private int lenght;
    /**
     * Selected indexes of the hundreds, tens and ones wheels and of the unit wheel, where unit
     * index 0 is cm and 1 is ft.
     */
    private int firstPos;
    private int secondPos;
    private int threePos;
    private int fourPos;
    private String itemStr;

    public static String CM_UNIT = "cm";
    public static String FT_UNIT = "ft";

    /**
     * Static holder shared by newInstance, showDialog, the button handlers and dissmissDialog;
     * being one field, it holds at most one dialog.
     */
    static ChooseLenghtDialog mChooseLenghtDialog;

    /**
     * Returns the shared instance while one exists for the same context; a different context
     * builds a new instance. dissmissDialog or a failed showDialog clears it.
     */
    public static ChooseLenghtDialog newInstance(Context context) {
        if (mChooseLenghtDialog == null || mChooseLenghtDialog.mContext != context)
            mChooseLenghtDialog = new ChooseLenghtDialog(context);
        return mChooseLenghtDialog;
    }

    public ChooseLenghtDialog(Context context) {
        super(context, R.style.DialogStyle);
        mContext = context;
        init();
    }

    public ChooseLenghtDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        init();
    }

    /**
     * This constructor skips init, so the view fields stay null until init is called, and the
     * other methods read those fields.
     */
    protected ChooseLenghtDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void init() {
        // Inflates the layout and caches its views; blindWheelData, setTitle and the button
        // setters read these fields, so init must run first.
        setContentView(R.layout.dialog_choose_lenght);
        setCanceledOnTouchOutside(false);
        dialogTitle = (TextView) findViewById(R.id.img_title);
        lengthTv = (TextView) findViewById(R.id.lengthTv);
        quitOk = (TextView) findViewById(R.id.btn_neg);
        quitClean = (TextView) findViewById(R.id.btn_pos);
        firstWheelView = (WheelView) findViewById(R.id.firstWheelView);
        secondWheelView = (WheelView) findViewById(R.id.secondWheelView);
        threeWheelView = (WheelView) findViewById(R.id.threeWheelView);
        fourWheelView = (WheelView) findViewById(R.id.fourWheelView);

    }

    public void blindWheelData(String  itemStr) {
        // Empty input shows 0cm and leaves the position fields as they were, so the chageLenght
        // call at the end replaces that label with whatever they hold.
        if (TextUtils.isEmpty(itemStr)){
            lengthTv.setText(0 + CM_UNIT);
        }else{
            lengthTv.setText(itemStr);
            // Any text without cm is parsed as feet after ft is removed; text that is still not a
            // number makes Float.valueOf throw. The float is truncated, so 172.9cm becomes 172.
            if (itemStr.indexOf(CM_UNIT) >= 0) {
                int longth = (int) Float.valueOf(itemStr.replace(CM_UNIT, "")).floatValue();
                // Splits the value into decimal digits, for example 175 gives 1, 7 and 5; the
                // digit wheels hold 0 to 9, so only values up to 999 fit the three wheels.
                firstPos = longth / 100;
                secondPos = longth % 100 / 10;
                threePos = longth % 100 % 10;
                fourPos = 0;
                firstWheelView.setSeletion(firstPos);
                secondWheelView.setSeletion(secondPos);
                threeWheelView.setSeletion(threePos);
                fourWheelView.setSeletion(0);
            } else {
                int longth = (int) Float.valueOf(itemStr.replace(FT_UNIT, "")).floatValue();
                firstPos = longth / 100;
                secondPos = longth % 100 / 10;
                threePos = longth % 100 % 10;
                fourPos = 1;
                firstWheelView.setSeletion(firstPos);
                secondWheelView.setSeletion(secondPos);
                threeWheelView.setSeletion(threePos);
                fourWheelView.setSeletion(fourPos);
            }
        }
        // Fills the wheels after the selections above: ten digits on each of the first three and
        // the two-entry unit list on the fourth, in the same order as fourPos.
        firstWheelView.setItems(getList());
        secondWheelView.setItems(getList());
        threeWheelView.setItems(getList());
        fourWheelView.setItems(getUnitList());

        // Each listener stores its wheel's index and re-renders the label, so later button clicks
        // read the positions the user last picked.
        firstWheelView.setOnWheelWiewListener(new WheelView.OnWheelWiewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                firstPos = selectedIndex;
                chageLenght();
                Log.d("ChooseLenghtDialog", "[Dialog]firstPos: " + selectedIndex + ", item: " + item);
            }
        });

        secondWheelView.setOnWheelWiewListener(new WheelView.OnWheelWiewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                secondPos = selectedIndex;
                chageLenght();
                Log.d("ChooseLenghtDialog", "[Dialog]secondPos: " + selectedIndex + ", item: " + item);
            }
        });

        threeWheelView.setOnWheelWiewListener(new WheelView.OnWheelWiewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                threePos = selectedIndex;
                chageLenght();
                Log.d("ChooseLenghtDialog", "[Dialog]threePos: " + selectedIndex + ", item: " + item);
            }
        });

        fourWheelView.setOnWheelWiewListener(new WheelView.OnWheelWiewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                fourPos = selectedIndex;
                chageLenght();
                Log.d("ChooseLenghtDialog", "[Dialog]fourPos: " + selectedIndex + ", item: " + item);
            }
        });
        // Renders once so the label reflects the seeded positions before any wheel moves.
        chageLenght();
    }


    void chageLenght() {
        // Concatenates the three digits and parses them, so positions 0, 7 and 5 give "075" and
        // then 75; the leading zero drops out and the label reads 75cm or 75ft.
        lenght = Integer.parseInt("" + firstPos + secondPos + threePos);
        lengthTv.setText(lenght + getUnitList().get(fourPos));
    }


    private ArrayList<String> getList() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add("" + i);
        }
        return list;
    }

    private ArrayList<String> getUnitList() {
        ArrayList<String> list = new ArrayList<>();
        list.add(CM_UNIT);
        list.add(FT_UNIT);
        return list;
    }

    /**
     * Anchors the window to the bottom edge at full width, with height used as the y offset from
     * that edge.
     */
    public void showDialog(int height) {
        try {
            Window window = getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.y = height;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
            // Shows the shared static instance rather than this; if that field is null, the
            // exception is caught and printed and the field is reset.
            mChooseLenghtDialog.show();
            // The dismiss listener routes other dismissals, such as the back key, through
            // dissmissDialog so the static field is cleared.
            this.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dissmissDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mChooseLenghtDialog = null;
        }
    }

    public void setTitle(String title) {
        dialogTitle.setText(title);
    }


    /**
     * Binds the view with id btn_neg, and a null listener only sets its text. On click, a ft value
     * is converted to centimetres (6 ft gives 6 × 30.48 = 182.88) and a cm value passes unchanged.
     * The listener gets that number with the label text, then the dialog closes.
     */
    public void setPositiveButton(String txt, final ChooseLenghtDialog.OnClickListener listener) {
        quitOk.setText(txt);
        if (listener != null) {
            quitOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    float lenghtCm = lenght;
                    if (fourPos == 1) {//ft
                        lenghtCm = lenght * 30.48f;
                    }
                    itemStr = lengthTv.getText().toString();
                    listener.onClick(mChooseLenghtDialog, lenghtCm, itemStr);
                    dissmissDialog();
                }
            });
        }
    }


    /**
     * Binds the view with id btn_pos and behaves like setPositiveButton, except that a length of
     * zero shows an error snackbar on the title view and keeps the dialog open.
     */
    public void setNegativeButton(String txt, final ChooseLenghtDialog.OnClickListener listener) {
        quitClean.setText(txt);
        if (listener != null) {
            quitClean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    float lenghtCm = lenght;
                    if (fourPos == 1) {//ft
                        lenghtCm = lenght * 30.48f;
                    }
                    if (lenghtCm == 0) {
                        SnackbarUtil.error(dialogTitle, StringUtils.getString(R.string.public_Catch_SelectLength));
                        return;
                    }

                    itemStr = lengthTv.getText().toString();
                    listener.onClick(mChooseLenghtDialog, lenghtCm, itemStr);
                    dissmissDialog();
                }
            });
        }
    }


    /**
     * Receives the shared dialog, the length in centimetres and the label text, such as 75ft.
     */
    public static interface OnClickListener {
        public void onClick(ChooseLenghtDialog dialog, float lenght, String itemStr);
    }

    /**
     * Dismisses the static instance, which is not necessarily this, and clears it so newInstance
     * builds a new dialog; once the field is null, further calls do nothing.
     */
    public void dissmissDialog() {
        if (mChooseLenghtDialog != null) {
            mChooseLenghtDialog.dismiss();
            mChooseLenghtDialog = null;
        }
    }


}
