/*
 * Shows a popup list of options for one of several pickers chosen by ShowType, with the entry at
 * index sel marked through the adapter. onCreatePopupView finds the ListView, and setUiBeforeShow
 * then fills it from ArrayUtil. Tapping a row records it as the selection and closes the popup.
 * Each close that happens after the adapter exists, with a callback given, reports the adapter's
 * current selection and the ShowType to the ShipTypeDialogEvent.
 */
package com.selralix.abp.find.fishfield.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.selralix.R;
import com.selralix.abp.find.fishfield.adapter.ShipTypeDialogAdapter;
import com.selralix.library.flyco.dialog.widget.popup.base.BasePopup;
import com.selralix.util.ArrayUtil;

public class ShipTypeDialog extends BasePopup<ShipTypeDialog> {

    Context context;
    ShipTypeDialogAdapter shipTypeDialogAdapter;

    private ListView listview;
    ShipTypeDialogEvent event;
    /**
     * Index of the option marked when the popup opens; it is what gets reported if the popup
     * closes without a tap.
     */
    int sel;
    ShowType showType;
    View inflate;

    public ShipTypeDialog(Context context,ShipTypeDialogEvent event,int sel,ShowType showType){
        super(context);
        this.context = context;
        this.event = event;
        this.sel = sel;
        this.showType = showType;
    }

    @Override
    public View onCreatePopupView() {
        inflate = View.inflate(mContext, R.layout.ship_type_dialog, null);
        initView(inflate);
        return inflate;
    }

    private void initView(View view){
        listview= view.findViewById(R.id.listview);
    }

    @Override
    public void setUiBeforeShow() {
        // goFishingLeft has no case here, so for it backData stays null when handed to the
        // adapter.
        String[] backData = null ;
        switch (showType){
            case shipType:
                backData = ArrayUtil.getShipType();
                break;
            case shipTime:
                backData = ArrayUtil.getShipTime(getContext());
                break;
            case shipInfoSort:
                backData = ArrayUtil.getShipInfoSort(getContext());
                break;
            case hurborSort:
                backData = ArrayUtil.getHurborSort(getContext());
                break;
            case harbourType:
                backData = ArrayUtil.getHurborType(getContext());
                break;
            case merType:
                backData = ArrayUtil.getMerType(getContext());
                break;
            case merSort:
                backData = ArrayUtil.getMerSort(getContext());
                break;
            case merDistance:
                backData = ArrayUtil.getMerDistance(getContext());
                break;
            case fieldSort:
                backData = ArrayUtil.getFieldSort(getContext());
                break;
            case fieldFilter:
                backData = ArrayUtil.getFieldFilter(getContext());
                break;
            case goFishingMid:
                backData = ArrayUtil.getGoFishingMid(getContext());
                break;
            case goFishingRight:
                backData = ArrayUtil.getGoFishingRight(getContext());
                break;
        }

        shipTypeDialogAdapter = new ShipTypeDialogAdapter(mContext,sel,backData);
        listview.setAdapter(shipTypeDialogAdapter);
        // The tap updates the adapter's selection before dismiss, so the callback receives the
        // tapped position.
        listview.setOnItemClickListener((parent, view, position, id) -> {
            shipTypeDialogAdapter.setSel(position);
            dismiss();

        });
    }

    @Override
    public void dismiss() {
        // Before setUiBeforeShow has built the adapter, or when no callback was given, closing
        // reports nothing.
        if(shipTypeDialogAdapter!=null&&event!=null) {
            event.ShipTypeDialogDismiss(shipTypeDialogAdapter.getSel(),showType);
        }
        super.dismiss();

    }

    /**
     * Receives the chosen index together with the ShowType, so one listener can serve several
     * pickers.
     */
    public interface ShipTypeDialogEvent {
         void ShipTypeDialogDismiss(int postion,ShowType showType);
    }


    public enum ShowType{
        shipType,
        shipTime,
        shipInfoSort,
        hurborSort,
        harbourType,
        merType,
        merSort,
        merDistance,
        fieldSort,
        fieldFilter,
        goFishingLeft,
        goFishingMid,
        goFishingRight,
    }
}
