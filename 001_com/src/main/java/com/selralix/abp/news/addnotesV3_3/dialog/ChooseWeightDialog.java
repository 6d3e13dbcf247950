/*
 * Shows a bottom-anchored picker that builds a weight with one decimal and passes the result in
 * kilograms to a caller's listener. Three digit wheels, a fixed decimal-point wheel, a tenths
 * wheel and a kg/lb wheel compose the value. Callers take the shared instance from newInstance,
 * seed it with blindWheelData, set the title and buttons, then call showDialog. Every wheel
 * listener stores its index, and chageLenght rebuilds the float and label from the position
 * fields. Both buttons and the dismiss listener end in dissmissDialog, which dismisses and clears
 * the static instance.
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
import com.selralix.abp.news.addnotesV3_3.view.WheelView;

import java.util.ArrayList;

public class ChooseWeightDialog extends Dialog {

    private WheelView firstWheelView;
    private WheelView secondWheelView;
    private WheelView threeWheelView;
    private WheelView fourWheelView;
    private WheelView fiveWheelView;
    private WheelView sexWheelView;
    private TextView quitOk;
    private TextView quitClean;
    private TextView lengthTv;
    private TextView dialogTitle;
    private Context mContext;
    /**
     * Last value composed by chageLenght, in the unit picked on the last wheel; the button
     * handlers convert and round it.
     */
    private float lenght;
    /**
     * Indexes of the hundreds, tens, ones, point, tenths and unit wheels. fourPos stays 0 because
     * the point wheel has one entry, and sexPos 0 is kg while 1 is lb.
     */
    private int firstPos;
    private int secondPos;
    private int threePos;
    private int fourPos;
    private int fivePos;
    private int sexPos;
    private String itemStr;

    public static String KG_UNIT = "kg";
    public static String LB_UNIT = "lb";
    /**
     * Literal decimal point, shown on the fourth wheel and spliced into the number string in
     * chageLenght.
     */
    public static String POINT = ".";

    /**
     * Static holder for the single weight dialog shared by newInstance, showDialog, the button
     * handlers and dissmissDialog.
     */
    static ChooseWeightDialog mChooseLenghtDialog;

    /**
     * Returns the shared instance while one exists for the same context; a different context
     * builds a new instance.
     */
    public static ChooseWeightDialog newInstance(Context context) {
        if (mChooseLenghtDialog == null || mChooseLenghtDialog.mContext != context)
            mChooseLenghtDialog = new ChooseWeightDialog(context);
        return mChooseLenghtDialog;
    }

    public ChooseWeightDialog(Context context) {
        super(context, R.style.DialogStyle);
        mContext = context;
        init();
    }

    public ChooseWeightDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        init();
    }

    /**
     * This constructor skips init, so the view fields stay null until init is called.
     */
    protected ChooseWeightDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void init() {
        // Inflates the layout and caches the six wheels and the text views; blindWheelData and the
        // setters read these fields, so init must have run first.
        setContentView(R.layout.dialog_weight_lenght);
        setCanceledOnTouchOutside(false);
        dialogTitle = (TextView) findViewById(R.id.img_title);
        lengthTv = (TextView) findViewById(R.id.lengthTv);
        quitOk = (TextView) findViewById(R.id.btn_neg);
        quitClean = (TextView) findViewById(R.id.btn_pos);
        firstWheelView = (WheelView) findViewById(R.id.firstWheelView);
        secondWheelView = (WheelView) findViewById(R.id.secondWheelView);
        threeWheelView = (WheelView) findViewById(R.id.threeWheelView);
        fourWheelView = (WheelView) findViewById(R.id.fourWheelView);
        fiveWheelView = (WheelView) findViewById(R.id.fiveWheelView);
        sexWheelView = (WheelView) findViewById(R.id.sexWheelView);
    }

    public void blindWheelData(String itemStr) {
        // Empty input only shows 0kg; the positions keep their prior values, and the final
        // chageLenght call replaces that label.
        if (TextUtils.isEmpty(itemStr)) {
            lengthTv.setText(0 + KG_UNIT);
        } else {
            // Text containing lb is read as pounds. Anything else has kg removed and is read as
            // kilograms, and non-numeric text makes Float.valueOf throw.
            if (itemStr.indexOf(LB_UNIT) >= 0) {
                float longth = Float.valueOf(itemStr.replace(LB_UNIT, ""));
                // The cast binds before the division, so 65.3 gives 65 / 100 = 0 hundreds; the
                // tens and ones come from 65.3 % 100 = 65.3, giving 6 and 5.
                firstPos = (int) longth / 100;
                secondPos = (int) (longth % 100 / 10);
                threePos = (int) (longth % 100 % 10);
                fourPos = 0;
                // Takes the tenths digit from the value times ten: 653 % 100 = 53, then % 10 = 3;
                // the further % 10 leaves it unchanged.
                fivePos = (int) (longth * 10 % 100 % 10 % 10);
                sexPos = 1;
            } else {
                float longth = Float.valueOf(itemStr.replace(KG_UNIT, ""));
                firstPos = (int) longth / 100;
                secondPos = (int) (longth % 100 / 10);
                threePos = (int) (longth % 100 % 10);
                fourPos = 0;
                fivePos = (int) (longth * 10 % 100 % 10 % 10);
                sexPos = 0;
            }
            // Selects all six wheels before their items are set below, then shows the raw input
            // until chageLenght reformats it.
            firstWheelView.setSeletion(firstPos);
            secondWheelView.setSeletion(secondPos);
            threeWheelView.setSeletion(threePos);
            fourWheelView.setSeletion(fourPos);
            fiveWheelView.setSeletion(fivePos);
            sexWheelView.setSeletion(sexPos);
            lengthTv.setText(itemStr);
        }
        // Fills each wheel: digits 0 to 9, the single point entry, and the unit list, whose order
        // matches sexPos.
        firstWheelView.setItems(getList());
        secondWheelView.setItems(getList());
        threeWheelView.setItems(getList());
        fourWheelView.setItems(getPiont());
        fiveWheelView.setItems(getList());
        sexWheelView.setItems(getUnitList());

        // Each listener stores its wheel's index and re-renders the label, so the button handlers
        // read the latest picks.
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

        fiveWheelView.setOnWheelWiewListener(new WheelView.OnWheelWiewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                fivePos = selectedIndex;
                chageLenght();
                Log.d("ChooseLenghtDialog", "[Dialog]fourPos: " + selectedIndex + ", item: " + item);
            }
        });

        sexWheelView.setOnWheelWiewListener(new WheelView.OnWheelWiewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                sexPos = selectedIndex;
                chageLenght();
                Log.d("ChooseLenghtDialog", "[Dialog]fourPos: " + selectedIndex + ", item: " + item);
            }
        });

        // Renders once from the seeded positions.
        chageLenght();
    }

    void chageLenght() {
        // Builds a decimal string from the digits, for example 0, 6, 5 and 3 give "065.3", parsed
        // as 65.3; fourPos is not read because the point is fixed.
        lenght = Float.valueOf(firstPos + "" + secondPos + "" + threePos + POINT + fivePos);
        // Float.toString formats the label, so 5.0 shows as 5.0kg, and 65.3 shows as 65.3lb when
        // the unit index is 1.
        lengthTv.setText(lenght + getUnitList().get(sexPos));
    }


    private ArrayList<String> getList() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add("" + i);
        }
        return list;
    }

    private ArrayList<String> getPiont() {
        ArrayList<String> list = new ArrayList<>();
        list.add(POINT);
        return list;
    }

    private ArrayList<String> getUnitList() {
        ArrayList<String> list = new ArrayList<>();
        list.add(KG_UNIT);
        list.add(LB_UNIT);
        return list;
    }

    /**
     * Anchors the window to the bottom edge at full width, with height as the y offset from that
     * edge.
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
            // Shows the shared static instance rather than this; a null field leads to a caught,
            // printed exception and the field being reset.
            mChooseLenghtDialog.show();
            // Routes other dismissals, such as the back key, through dissmissDialog so the static
            // field is cleared.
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
     * Binds the view with id btn_neg; a null listener leaves only the new text.
     */
    public void setPositiveButton(String txt, final ChooseWeightDialog.OnClickListener listener) {
        quitOk.setText(txt);
        if (listener != null) {
            quitOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    float lenghtCm = lenght;
                    if (sexPos == 1) {//lb
                        // Converts pounds with a factor of 0.45359237, so 10 lb is reported as 4.5.
                        lenghtCm = lenght * 0.45359237f;
                    }
                    // Rounds to one decimal, for example 12.5 lb times 0.45359237 is about 5.67,
                    // then round(56.7) gives 57, so 5.7 is reported.
                    float liv = Math.round(lenghtCm * 10) / 10f;
                    itemStr = lengthTv.getText().toString();
                    listener.onClick(mChooseLenghtDialog, liv, itemStr);
                    dissmissDialog();
                }
            });
        }
    }


    /**
     * Binds the view with id btn_pos with the same conversion and rounding as setPositiveButton
     * and no check for zero, so 0kg is passed on as 0.0.
     */
    public void setNegativeButton(String txt, final ChooseWeightDialog.OnClickListener listener) {
        quitClean.setText(txt);
        if (listener != null) {
            quitClean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    float lenghtCm = lenght;
                    if (sexPos == 1) {//lb
                        lenghtCm = lenght * 0.45359237f;
                    }
                    float liv = Math.round(lenghtCm * 10) / 10f;
                    itemStr = lengthTv.getText().toString();
                    listener.onClick(mChooseLenghtDialog, liv, itemStr);
                    dissmissDialog();
                }
            });
        }
    }


    /**
     * Receives the shared dialog, the weight in kilograms rounded to one decimal, and the label
     * text, such as 12.5lb.
     */
    public static interface OnClickListener {
        public void onClick(ChooseWeightDialog dialog, float number, String itemStr);
    }

    /**
     * Dismisses the static instance and clears it so newInstance builds a fresh dialog; once the
     * field is null, further calls do nothing.
     */
    public void dissmissDialog() {
        if (mChooseLenghtDialog != null) {
            mChooseLenghtDialog.dismiss();
            mChooseLenghtDialog = null;
        }
    }


}
