/*
 * Wraps a styled dialog that shows a title and four choice rows, where each row's checkbox serves
 * only as a selection mark. All four rows send clicks to one listener from the caller. The caller
 * then calls the matching set method, which moves the mark to that row and closes the dialog. The
 * starting mark comes from the sort type given to the constructor. show, isShow and dismiss pass
 * straight through to the wrapped dialog.
 */
package com.selralix.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selralix.R;

public class MapShowDialog {

    private final String tag = "FilterDialog";
    MyDialog view;
    private Context context;
    int sortType;
    View.OnClickListener itemsOnClick;
    MyDialog exitDialog;

    RelativeLayout fristLay, disLay, timeLay, merchantslay;
    TextView sortTitle, friendsText, fanText, followText, merchantsText;
    CheckBox first, dis, time, merchants;
    /**
     * Views are looked up once here, and a missing id makes the following call throw. Because one
     * listener serves all four rows, it must tell them apart by the clicked view's id.
     */
    public MapShowDialog(Context context, int sortType, View.OnClickListener itemsOnClick) {
        this.context = context;
        this.sortType = sortType;
        view = new MyDialog(context, R.style.MyDialog);
        view.setContentView(R.layout.searchsort_dialog);
        fristLay = (RelativeLayout) view.findViewById(R.id.lay_first);
        disLay = (RelativeLayout) view.findViewById(R.id.lay_dis);
        timeLay = (RelativeLayout) view.findViewById(R.id.lay_time);
        merchantslay = (RelativeLayout) view.findViewById(R.id.lay_merchants);
        fristLay.setOnClickListener(itemsOnClick);
        disLay.setOnClickListener(itemsOnClick);
        timeLay.setOnClickListener(itemsOnClick);
        merchantslay.setOnClickListener(itemsOnClick);
        merchantslay.setVisibility(View.VISIBLE);
        sortTitle = (TextView) view.findViewById(R.id.sort_title);
        friendsText = (TextView) view.findViewById(R.id.first);
        fanText = (TextView) view.findViewById(R.id.dis);
        followText = (TextView) view.findViewById(R.id.time);
        merchantsText = (TextView) view.findViewById(R.id.merchants);


        // Only the title and the first three labels get text here; the merchants label keeps
        // whatever the layout sets.
        sortTitle.setText(context.getString(R.string.map_dialog_titleType));
        friendsText.setText(context.getString(R.string.chat_image));
        fanText.setText(context.getString(R.string.sports));
        followText.setText(context.getString(R.string.tide_map_title));

        first = (CheckBox) view.findViewById(R.id.checkbox_first);
        dis = (CheckBox) view.findViewById(R.id.checkbox_dis);
        time = (CheckBox) view.findViewById(R.id.checkbox_time);
        merchants = (CheckBox) view.findViewById(R.id.checkbox_merchants);

        view.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // The width becomes 90% of the screen width in pixels, so a 1080 px screen gives 972 px;
        // the height attribute is left unchanged.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // 为获取屏幕宽、高
        WindowManager.LayoutParams p = view.getWindow().getAttributes();
        // 获得对话框当前的参数值
        p.width = (int) (dm.widthPixels * 0.9); // 宽度设置为屏幕的0.9
        view.getWindow().setAttributes(p);

        // The setter chosen here also calls dismiss, which does nothing on a dialog that is not
        // yet showing.
        setSortChecked(sortType);
    }

    /**
     * A selection is shown by making exactly one checkbox visible and the other three INVISIBLE,
     * which keeps their space so the rows do not shift; the next three setters follow the same
     * pattern for their own rows.
     */
    public void setFirst() {

        first.setVisibility(View.VISIBLE);
        dis.setVisibility(View.INVISIBLE);
        time.setVisibility(View.INVISIBLE);
        merchants.setVisibility(View.INVISIBLE);
        view.dismiss();
    }

    public void setDis() {
        first.setVisibility(View.INVISIBLE);
        dis.setVisibility(View.VISIBLE);
        time.setVisibility(View.INVISIBLE);
        merchants.setVisibility(View.INVISIBLE);
        view.dismiss();
    }

    public void setTime() {
        first.setVisibility(View.INVISIBLE);
        dis.setVisibility(View.INVISIBLE);
        time.setVisibility(View.VISIBLE);
        merchants.setVisibility(View.INVISIBLE);
        view.dismiss();
    }
    public void setMerchants() {
        first.setVisibility(View.INVISIBLE);
        dis.setVisibility(View.INVISIBLE);
        time.setVisibility(View.INVISIBLE);
        merchants.setVisibility(View.VISIBLE);
        view.dismiss();
    }

    /**
     * Maps 0 to the first row, 1 to the second, and every other value, including negatives, to the
     * third. The merchants row is never marked from here, only through a direct call to
     * setMerchants.
     */
    private void setSortChecked(int sortType) {

        if (sortType == 0) {
            setFirst();
        } else if (sortType == 1) {
            setDis();
        } else {
            setTime();
        }

    }



    public void show() {
        view.show();
    }

    public boolean isShow() {
        return view.isShowing();
    }

    public void dismiss() {
        view.dismiss();
    }


}
