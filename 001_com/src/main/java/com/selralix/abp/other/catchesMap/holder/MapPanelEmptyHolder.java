/*
 * Builds a standalone empty-state view for a map panel that shows a "not found" message for one
 * kind of place, chosen by viewType. The constructor inflates the layout with the global context
 * and no parent, then sets the text. Callers attach the view through getRootView.
 */
package com.selralix.abp.other.catchesMap.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;

public class MapPanelEmptyHolder {

    public static final int VIEW_TYPE_CATCHES = 0;
    public static final int VIEW_TYPE_LAKE = 1;
    public static final int VIEW_TYPE_HARBOR = 2;
    public static final int VIEW_TYPE_ISLAND = 3;
    public static final int VIEW_TYPE_SHOP = 4;
    public static final int VIEW_TYPE_PARK = 5;

    private RelativeLayout rootView;
    private TextView tvText;

    public MapPanelEmptyHolder(int viewType) {
        View view = View.inflate(Global.CONTEXT, R.layout.map_panel_empty_view, null);
        initView(view);
        init(viewType);
    }

    private void initView(View view) {
        rootView = view.findViewById(R.id.rootView);
        tvText = view.findViewById(R.id.tvText);
    }

    /**
     * The noun starts as the catch-record string, so VIEW_TYPE_CATCHES and any unknown viewType
     * both use it. The chosen noun is then put into the not-found format string.
     */
    private void init(int viewType) {
        String str1 = StringUtils.getString(R.string.Home_StoryReview_CatchesRecord);
        switch (viewType) {
            case VIEW_TYPE_LAKE:
                str1 = StringUtils.getString(R.string.public_General_Lake);
                break;
            case VIEW_TYPE_HARBOR:
                str1 = StringUtils.getString(R.string.text_port_307);
                break;
            case VIEW_TYPE_ISLAND:
                str1 = StringUtils.getString(R.string.public_General_Lslands);
                break;
            case VIEW_TYPE_SHOP:
                str1 = StringUtils.getString(R.string.SpotHome_Search_FishingShop);
                break;
            case VIEW_TYPE_PARK:
                str1 = StringUtils.getString(R.string.Merchant_Home_FishingPark);
                break;
            case VIEW_TYPE_CATCHES:
            default:
                break;
        }
        String str2 = StringUtils.getString(R.string.Home_LocationList_NotFound);
        tvText.setText(String.format(str2, str1));
    }

    public RelativeLayout getRootView() {
        return rootView;
    }
}
