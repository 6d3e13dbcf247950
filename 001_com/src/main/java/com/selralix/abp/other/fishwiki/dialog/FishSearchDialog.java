/*
 * Builds a filter panel of tappable option grids and reports the chosen options as a map from
 * filter type index, as a string, to option id. init walks the type names from index 1. It
 * inflates a section for types 1, 2 and 5 and reserves slots in mList for every type, so positions
 * line up with setMlistView and clearView. Each tap on a grid cell updates searchMap and passes it
 * straight to CallBack; the clear button resets the views and the map, then reports the empty map
 * before closing. queryMap supplies, for each type index, the ids in the same order as the
 * displayed names.
 */
package com.selralix.abp.other.fishwiki.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.other.fishwiki.util.FishSearchUtil;
import com.selralix.util.ArrayUtil;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FishSearchDialog extends Dialog {


    private final Context mContext;
    private CallBack mCallBack;
    private LinearLayout dialogShipLin;
    /**
     * Keyed by filter type index; each list holds option ids in the same order as that type's grid
     * cells, so a grid position indexes it directly.
     */
    private Map<Integer, List<String>> queryMap;
    /**
     * Holds at most one option id per type key, such as "1" or "5"; the same map object is handed
     * to CallBack each time.
     */
    private final Map<String, String> searchMap = new HashMap<>();
    String[] fishShapeNames = null;
    /**
     * One slot per selectable view, holding the selected cell's view or null; types 1 to 8 take
     * one slot each, type 9 takes three and types 10 to 12 take two each, 17 slots in all when
     * twelve types are present.
     */
    List<View> mList = new ArrayList<>();
    /**
     * Type index where slot handling changes: below it each type maps to slot i-1, and from it on
     * types use the wider slot groups.
     */
    private final static int FISHSHAPEDETAIL=9;

    public interface CallBack {
        void dialogCallback(Map<String, String> searchMap);
    }

    public FishSearchDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        this.mContext = context;
        init();
    }

    public void setmCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    private void init() {
        FishSearchUtil mFishSearchUtil = new FishSearchUtil(mContext);
        queryMap = mFishSearchUtil.getAllQueryMap();
        this.setContentView(R.layout.dialog_ship);
        initView();
        this.setCanceledOnTouchOutside(true);
        this.setOnDismissListener(dialog -> FishSearchDialog.this.dismiss());
        fishShapeNames = ArrayUtil.getFishShapeDetail(getContext());

        this.setOnDismissListener(dialog -> {
            FishSearchDialog.this.dismiss();
        });
        // Index 0 of the type names is skipped; each later index is the type key used in queryMap
        // and searchMap.
        String[] arraycahe = ArrayUtil.getFishType(getContext());
        for (int i = 1; i < arraycahe.length; i++) {
            switch (i) {
                case 1: { //水域
                    String rankString1 = arraycahe[i];
                    String[] nameRank1 = ArrayUtil.getFishWater(getContext());
                    // Appends the section and also reserves its slot, keeping mList positions
                    // aligned with type indices.
                    addSearchView(i, rankString1, nameRank1);
                    mList.add(null);
                }
                break;

                case 2: {//食用危险
                    String rankString1 = arraycahe[i];
                    String[] nameRank1 = ArrayUtil.getFoodDanger(getContext());
                    addSearchView(i, rankString1, nameRank1);
                    mList.add(null);
                }
                break;
                case 5:
                    String rankString1 = arraycahe[i];
                    String[] nameRank1 = ArrayUtil.getFishIucn(getContext());
                    addSearchView(i, rankString1, nameRank1);
                    mList.add(null);
                    break;

                case FISHSHAPEDETAIL: //外形细则
                    mList.add(null);
                    mList.add(null);
                    mList.add(null);
                    break;
                case 10: //尾
                    String[] nameRank10 = ArrayUtil.getFishTail(getContext());
                    for (int p = 0; p < nameRank10.length; p++) {
                        ShipTypeModel shipTypeModel = new ShipTypeModel();
                        shipTypeModel.setName(nameRank10[p]);
                        List<Integer> imagelist = new ArrayList<>();
                        // getResources returns 0 when no drawable has the name, so only existing
                        // images are kept; tail images are numbered from 1, with _1 and _2
                        // variants.
                        int image = getResources("fish_index_tail_" + (p + 1) + "_1");
                        if(image!=0)
                            imagelist.add(image);
                        image = getResources("fish_index_tail_" + (p + 1)+ "_2");
                        if(image!=0)
                            imagelist.add(image);
                        shipTypeModel.setmImages(imagelist);
                    }
                    mList.add(null);
                    mList.add(null);
                    break;


                case 11: //纹路
                    String[] nameRank11 = ArrayUtil.getFishStripe(getContext());
                    for (int p = 0; p < nameRank11.length; p++) {
                        ShipTypeModel shipTypeModel = new ShipTypeModel();
                        shipTypeModel.setName(nameRank11[p]);
                        List<Integer> imagelist = new ArrayList<>();
                        int image = getResources("fish_index_stripe_" + (p + 1) );
                        if(image!=0)
                            imagelist.add(image);
                        shipTypeModel.setmImages(imagelist);
                    }
                    mList.add(null);
                    mList.add(null);
                    break;

                case 12: //背鳍刺形态
                    String[] nameRank6 = ArrayUtil.getFishDorsalFin(getContext());
                    for (int p = 0; p < nameRank6.length; p++) {
                        ShipTypeModel shipTypeModel = new ShipTypeModel();
                        shipTypeModel.setName(nameRank6[p]);
                        List<Integer> imagelist = new ArrayList<>();
                        // Dorsal fin images are numbered from 0, unlike tail and stripe images.
                        int image = getResources("fish_index_dorsalfin_" + p);
                        if(image!=0)
                            imagelist.add(image);
                        shipTypeModel.setmImages(imagelist);
                    }
                    mList.add(null);
                    mList.add(null);
                    break;

                // These types get a slot but no section here.
                case 3:
                case 4:
                case 6:
                case 7:
                case 8:
                    mList.add(null);
                    break;
            }

        }
    }

    private void initView() {
        dialogShipLin = (LinearLayout) findViewById(R.id.dialogShipLin);
        (findViewById(R.id.clearBnt)).setOnClickListener(v -> {
            // Clear resets the highlighted views, empties the selections and reports the empty
            // map, so the caller sees no filters.
            clearView();
            searchMap.clear();
            if (mCallBack != null)
                mCallBack.dialogCallback(searchMap);
            // Closes after reporting; the OK button below only closes, since selections were
            // already reported on each tap.
            FishSearchDialog.this.dismiss();

        });
        (findViewById(R.id.okBnt)).setOnClickListener(v -> FishSearchDialog.this.dismiss());

    }

    /**
     * Maps a 1-based type index to its mList slot and blanks the slot after it, e.g. i 10 stores
     * the view at slot 11 and nulls slot 12, and i 12 stores at 15 and nulls 16; indices above 12
     * change nothing.
     */
    private void setMlistView(int i, View view) {
        int index = i - 1;
        if(i<FISHSHAPEDETAIL){
            mList.set(index, view);
        } else if(i==FISHSHAPEDETAIL){
            mList.set(index, view);
            mList.set(i, null);
            mList.set(i + 1, null);
        }else if(i==FISHSHAPEDETAIL+1){
            mList.set(i + 1, view);
            mList.set(i + 2, null);
        }else if(i==FISHSHAPEDETAIL+2){
            mList.set(i + 2, view);
            mList.set(i + 3, null);
        }else if(i==FISHSHAPEDETAIL+3){
            mList.set(i + 3, view);
            mList.set(i + 4, null);
        }

    }

    //设置背景为非选中状态
    private void setViewNormal(View view) {
        if (view != null) {
            view.findViewById(R.id.itemaddressImg).setVisibility(View.INVISIBLE);
            (view.findViewById(R.id.textView)).setBackgroundResource(R.drawable.btn_fish_nor);
        }
    }

    //设置背景为选中状态
    private void setViewSelect(View view) {
        if (view != null) {
            view.findViewById(R.id.itemaddressImg).setVisibility(View.INVISIBLE);
            (view.findViewById(R.id.textView)).setBackgroundResource(R.drawable.button_address_select_bg);
        }
    }


    //动态添加布局
    private void addSearchView(int i, String name, String[] stringlist) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_ship, null, false);
        if (i == 3||i==4||i==6||i==7||i==8) {//这些类型需要隐藏
            mView.setVisibility(View.GONE);
        }
        TextView textView = (TextView) mView.findViewById(R.id.itemDialogName);
        GridView gridView = (GridView) mView.findViewById(R.id.itemDialogGridView);
        textView.setText(name);
        GridViewAdapter adapter = new GridViewAdapter(mContext, stringlist);
        gridView.setNumColumns(3);// 设置每行列数
        gridView.setBackground(null);
        gridView.setAdapter(adapter);// 设置菜单Adapter
        // Runs after the adapter is set, because the height is measured through it.
        setListViewHeightBasedOnChildren(gridView);
        dialogShipLin.addView(mView);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // Every cell is reset first, so at most one cell per section stays highlighted.
            for (int p = 0; p < stringlist.length; p++) {
                setViewNormal(gridView.getChildAt(p));
            }
            // No selection yet for this type: store the id at the tapped position and remember
            // that position in the grid's tag.
            if (TextUtils.isEmpty(searchMap.get("" + i))) {//选中其中一个
                String classId = queryMap.get(i).get(position);
                searchMap.put("" + i, classId);
                setViewSelect(view);
                setMlistView(i, view);
                gridView.setTag("" + position);
            } else {

                // Tapping the selected cell again clears it; the compare is on strings, e.g. tag
                // "2" matches position 2.
                if (("" + gridView.getTag()).equals("" + position)) {
                    //考虑到将已选中框取消的情况
                    setViewNormal(view);
                    searchMap.remove("" + i);
                    gridView.setTag("");
                } else {
                    String classId = queryMap.get(i).get(position);
                    setViewSelect(view);
                    setMlistView(i, view);
                    // A different cell replaces the earlier choice for this type.
                    searchMap.remove("" + i);
                    searchMap.put("" + i, classId);
                    gridView.setTag("" + position);
                }
            }
            // Reported after every tap, deselection included.
            if (mCallBack != null)
                mCallBack.dialogCallback(searchMap);
        });
    }

    /**
     * Skips empty slots, so every filled slot is reset.
     */
    private void clearView() {
        // i is advanced inside the loop body and then used as a 1-based position
        for (int i = 0; i < mList.size(); ) {
            View view = (View) mList.get(i);
            if (view == null) {
                i++;
                continue;
            }
            // E.g. a view in slot 11 gives position 12 and takes the checkbox branch, while slot 3
            // gives position 4 and gets the normal background back.
            if (++i < FISHSHAPEDETAIL) {
                setViewNormal(view);
            } else if (i == FISHSHAPEDETAIL || i == 12 || i == 14 || i == 16) {
                // Positions 9, 12, 14 and 16 hold views with a checkbox image and a rootLin tag,
                // which are reset to unchecked with tag "1".
                LinearLayout rootLin = (LinearLayout) view.findViewById(R.id.rootLin);
                ImageView checkbox = (ImageView) view.findViewById(R.id.updownIm);
                checkbox.setImageResource(R.drawable.checkbox_mall);
                rootLin.setTag("1");
            } else if (i == 10 || i == 11 || i == 13 || i == 15 || i == 17) {
                // The other positions from 10 to 17 hold a text and a selectRel box, which are
                // emptied, tagged "-1" and hidden.
                TextView textView = (TextView) view.findViewById(R.id.textView);
                RelativeLayout mRelativeLayout = (RelativeLayout) view.findViewById(R.id.selectRel);
                textView.setText("");
                mRelativeLayout.setTag("-1");
                mRelativeLayout.setVisibility(View.GONE);
            }

        }
    }


    public void showDialog() {
        try {
            Window dialogWindow = this.getWindow();
            dialogWindow.setGravity(Gravity.TOP | Gravity.END); // 顶部居右
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.y = 5;// Set y pos
            // Placed at the top end with a 5 px offset and four fifths of the screen width, as in
            // FishDialog.
            lp.width = DensityUtils.getScreenW(mContext) * 4 / 5;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
            this.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets an explicit height equal to the summed row heights so that every row is laid out; only
     * the first cell of each row of three is measured, e.g. 7 items measure cells 0, 3 and 6.
     */
    public void setListViewHeightBasedOnChildren(GridView grid) {
        // 设置GridView的高度
        // 获取GridView对应的Adapter
        ListAdapter listAdapter = grid.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i = i + 3) {// listAdapter.getCount()返回数据项的数目
            // Each measured cell is inflated fresh, and measure(0, 0) passes UNSPECIFIED specs, so
            // it reports its natural height.
            View listItem = listAdapter.getView(i, null, grid);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = grid.getLayoutParams();
        params.height = totalHeight;
        // 设置GridView布局参数
        grid.setLayoutParams(params);
    }

    /**
     * Pairs an option name with its drawable ids.
     */
    private static class ShipTypeModel {
        List<String> mUrl;
        String name;
        List<Integer> mImages;


        public List<String> getmUrl() {
            return mUrl;
        }

        public void setmUrl(List<String> mUrl) {
            this.mUrl = mUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setmImages(List<Integer> mImages) {
            this.mImages = mImages;
        }
    }

    /**
     * Shows each string of resArray as one text cell; getItem returns that string and the item id
     * is the position.
     */
    public static class GridViewAdapter extends BaseAdapter {

        private final Context context;
        String[] resArray;

        public GridViewAdapter(Context context, String[] resArray) {
            this.context = context;
            this.resArray = resArray;
        }

        @Override
        public int getCount() {
            return resArray.length;
        }

        @Override
        public Object getItem(int position) {
            return resArray[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Reuses the recycled view when one is given; otherwise inflates a new cell.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.gridview_item, null);
            }
            TextView item = (TextView) view.findViewById(R.id.textView);
            item.setText(resArray[position]);
            return view;
        }
    }

    /**
     * Looks up a drawable by name in the app package; Resources.getIdentifier returns 0 when none
     * exists.
     */
    private int getResources(String name) {
        return mContext.getResources().getIdentifier(name, "drawable", mContext.getPackageName());
    }
}
