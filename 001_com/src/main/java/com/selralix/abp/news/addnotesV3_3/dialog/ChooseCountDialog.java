/*
 * Lets the user pick a whole count from 0 to 999 on three digit wheels plus a one-entry unit
 * wheel, shows the running value with its unit, and passes the chosen number and label text to
 * button listeners. One instance is shared through the static mChooseLenghtDialog. Callers get it
 * from newInstance, call blindWheelData to set start values and listeners, then the button
 * setters, and then showDialog. firstPos, secondPos and threePos hold the digit positions, and
 * chageLenght recombines them after each wheel change. Closing through dissmissDialog clears the
 * shared reference, so the next newInstance builds a fresh dialog.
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

public class ChooseCountDialog extends Dialog {

    /**
     * Shared instance handed out by newInstance; the instance methods show it, dismiss it and pass
     * it to listeners, whichever object they are called on.
     */
    static ChooseCountDialog mChooseLenghtDialog;
    private TextView dialogTitle;
    private TextView lengthTv;
    private WheelView firstWheelView;
    private WheelView secondWheelView;
    private WheelView threeWheelView;
    private WheelView fourWheelView;
    /**
     * Read once from resources when the class loads; used both as the only unit wheel entry and as
     * the label suffix.
     */
    public static String UNIT = StringUtils.getString(R.string.public_Catch_Tails);
    private int lenght;
    private int firstPos;
    private int secondPos;
    private int threePos;
    private int fourPos;
    private String itemStr;
    private Context mContext;
    private TextView quitOk;
    private TextView quitClean;

    public static ChooseCountDialog newInstance(Context context) {
        // An existing instance is reused only for the same context; another context gets a new
        // instance.
        if (null == mChooseLenghtDialog || mChooseLenghtDialog.mContext != context) {
            mChooseLenghtDialog = new ChooseCountDialog(context);
        }
        return mChooseLenghtDialog;
    }

    public ChooseCountDialog(Context context) {
        super(context, R.style.DialogStyle);
        mContext = context;
        init();
    }

    public ChooseCountDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    /**
     * Unlike the other constructors, this one does not call init, so the layout and view fields
     * stay unset until init is called.
     */
    protected ChooseCountDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void init() {
        setContentView(R.layout.dialog_count_lenght);
        setCanceledOnTouchOutside(false);
        dialogTitle = (TextView) this.findViewById(R.id.img_title);
        lengthTv = (TextView) this.findViewById(R.id.lengthTv);
        quitOk = (TextView) this.findViewById(R.id.btn_neg);
        quitClean = (TextView) this.findViewById(R.id.btn_pos);
        firstWheelView = (WheelView) this.findViewById(R.id.firstWheelView);
        secondWheelView = (WheelView) this.findViewById(R.id.secondWheelView);
        threeWheelView = (WheelView) this.findViewById(R.id.threeWheelView);
        fourWheelView = (WheelView) this.findViewById(R.id.fourWheelView);
    }

    /**
     * Expects a number from 0 to 999 as text; e.g. "257" gives firstPos 2, remainder 57, so
     * secondPos 5 and threePos 7. Non-numeric text makes Integer.parseInt throw
     * NumberFormatException.
     */
    public void blindWheelData(String chooseLength) {
        if (!TextUtils.isEmpty(chooseLength)) {
            lengthTv.setText(chooseLength + UNIT);
            int length = Integer.parseInt(chooseLength);
            firstPos = length / 100;
            int ten = length % 100;
            secondPos = ten / 10;
            threePos = ten % 10;
            fourPos = 0;
            firstWheelView.setSeletion(firstPos);
            secondWheelView.setSeletion(secondPos);
            threeWheelView.setSeletion(threePos);
            fourWheelView.setSeletion(fourPos);
        } else {
            // On empty input the positions keep their previous values, which for a new instance
            // are 0 each.
            lengthTv.setText("0" + UNIT);
        }
        // Each digit wheel gets its own fresh list of "0" to "9"; the fourth wheel gets only the
        // unit.
        firstWheelView.setItems(getList());
        secondWheelView.setItems(getList());
        threeWheelView.setItems(getList());
        fourWheelView.setItems(getUnitList());
        firstWheelView.setOnWheelWiewListener(new WheelView.OnWheelWiewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                firstPos = selectedIndex;
                chageLenght();
                Log.d("ChooseLenghtDialog", "[Dialog]firstPos: " + firstPos + ", item: " + item);
            }
        });
        secondWheelView.setOnWheelWiewListener(new WheelView.OnWheelWiewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                secondPos = selectedIndex;
                chageLenght();
                Log.d("ChooseLenghtDialog", "[Dialog]secondPos: " + secondPos + ", item: " + item);
            }
        });
        threeWheelView.setOnWheelWiewListener(new WheelView.OnWheelWiewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                threePos = selectedIndex;
                chageLenght();
                Log.d("ChooseLenghtDialog", "[Dialog]threePos: " + threePos + ", item: " + item);
            }
        });
        fourWheelView.setOnWheelWiewListener(new WheelView.OnWheelWiewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                fourPos = selectedIndex;
                chageLenght();
                Log.d("ChooseLenghtDialog", "[Dialog]threePos: " + fourPos + ", item: " + item);
            }
        });
        // Rebuilds the label from the positions and replaces the raw text set above; e.g. input
        // "07" first shows "07" plus the unit, then "7" plus the unit.
        chageLenght();
    }

    void chageLenght() {
        // Joins the three digits as text and parses the result, so leading zeros vanish: 0, 0, 7
        // gives "007" and then 7.
        String firString = "" + firstPos + secondPos + threePos;
        lenght = Integer.parseInt(firString);
        // The unit list has one entry, so fourPos must stay 0 for this lookup to succeed.
        lengthTv.setText(lenght + getUnitList().get(fourPos));
    }

    private ArrayList<String> getList() {
        ArrayList<String> firstS = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            firstS.add(i + "");
        }
        return firstS;
    }

    private ArrayList<String> getUnitList() {
        ArrayList<String> firstS = new ArrayList<>();
        firstS.add(UNIT);
        return firstS;
    }

    public void showDialog(int y) {
        try {
            Window window = this.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.y = y;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            // Shows the shared instance rather than this object, so it relies on newInstance
            // having set it.
            mChooseLenghtDialog.show();
            // Registered after show, so any later dismissal, such as by the back key, also clears
            // the shared reference through dissmissDialog.
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dissmissDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the shared reference after a failure makes the next newInstance build a new
            // dialog instead of reusing this one.
            mChooseLenghtDialog = null;
        }
    }

    public void setTitle(String text) {
        dialogTitle.setText(text);
    }

    /**
     * Wires the btn_neg view; without a listener only its text changes and no click handler is
     * installed here.
     */
    public void setPositiveButton(String text, final OnClickListener listener) {
        quitOk.setText(text);
        if (null != listener) {
            quitOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int length = lenght;
                    // The label text already carries the unit, e.g. "12" plus UNIT, while length
                    // is the bare number 12.
                    itemStr = lengthTv.getText().toString();
                    listener.onClick(mChooseLenghtDialog, length, itemStr);
                    dissmissDialog();
                }
            });
        }
    }

    /**
     * Wires the btn_pos view. Unlike the positive button, it refuses a count of 0 by showing an
     * error snackbar and keeping the dialog open.
     */
    public void setNegativeButton(String text, final OnClickListener listener) {
        quitClean.setText(text);
        if (null != listener) {
            quitClean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int length = lenght;
                    if (length == 0) {
                        SnackbarUtil.error(dialogTitle, StringUtils.getString(R.string.public_Catch_SelectCount));
                        return;
                    }
                    itemStr = lengthTv.getText().toString();
                    listener.onClick(mChooseLenghtDialog, length, itemStr);
                    dissmissDialog();
                }
            });
        }
    }

    /**
     * Acts on the shared instance and then clears it; a second call finds null and does nothing.
     */
    public void dissmissDialog() {
        if (null != mChooseLenghtDialog) {
            mChooseLenghtDialog.dismiss();
            mChooseLenghtDialog = null;

        }
    }

    public interface OnClickListener {
        void onClick(ChooseCountDialog dialog, int lenght, String itemStr);
    }
}
