/*
 * Builds at most three list rows summarising catch statistics for catch places, baits or fishing
 * methods, chosen by FishMethodType. The constructor reads the FishRecordAnalyseModel once. It
 * copies bait and method entries with non-empty names into mList or mMethodList and fixes count.
 * getView inflates a layout for the type, caches its views in a ViewHolder stored as the row's
 * tag, and fills it; showBait and showMethod turn codes into names and icons. Because count is
 * fixed at construction, later changes to the model's lists don't change how many rows are shown.
 */
package com.selralix.abp.other.fishwiki.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.my.personal.utils.BaitUtils;
import com.selralix.abp.other.fishwiki.model.FishRecordAnalyseModel;
import com.selralix.abp.other.fishwiki.model.Statistics;
import com.selralix.db.publicDB.helper.DBRegionHelper;
import com.selralix.db.publicDB.model.EquipmentBean;
import com.selralix.db.publicDB.model.Region;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FishAnalyseAdapter extends BaseAdapter {

    FishRecordAnalyseModel mFishRecordAnalyseModel;
    Context mContext;
    /**
     * Selects both the row layout and the data source in getView, and is never reassigned after
     * construction.
     */
    FishMethodType type ;

    public enum FishMethodType {
        CatchesPlace,
        FishFieldBait,
        CatchesMethod,

    }

    /**
     * A null model leaves count at 0, so the adapter shows no rows and getView never reads the
     * model.
     */
    public FishAnalyseAdapter(Context context, FishRecordAnalyseModel fishRecordAnalyseModel, FishMethodType type) {
        this.type = type;
        this.mContext = context;
        this.mFishRecordAnalyseModel = fishRecordAnalyseModel;
        if (mFishRecordAnalyseModel == null){
            return;
        }
        // The place case counts the raw place list, while the bait and method cases keep only
        // named entries so that getView positions index the filtered list. Example: five bait
        // entries with one empty bait give an mList of four, and the cap below then shows three.
        switch (type) {
            case CatchesPlace:
                if( mFishRecordAnalyseModel!=null
                        && mFishRecordAnalyseModel.getStatistics() != null
                        && mFishRecordAnalyseModel.getStatistics().getPlaceStatistics() != null){
                    count = mFishRecordAnalyseModel.getStatistics().getPlaceStatistics().size();
                }
                break;
            case FishFieldBait:
                if( mFishRecordAnalyseModel!=null
                        && mFishRecordAnalyseModel.getStatistics() != null
                        && mFishRecordAnalyseModel.getStatistics().getBaitStatistics() != null){
                    Statistics.BaitStatistics baitStatistics;
                    count = mFishRecordAnalyseModel.getStatistics().getBaitStatistics().size();
                    for (int i = 0;i<count;i++){
                        baitStatistics = mFishRecordAnalyseModel.getStatistics().getBaitStatistics().get(i);
                        if (!TextUtils.isEmpty(baitStatistics.getBait())){
                            mList.add(mFishRecordAnalyseModel.getStatistics().getBaitStatistics().get(i));
                        }
                    }
                    count = mList.size();
                }
                break;
            case CatchesMethod:
                if( mFishRecordAnalyseModel!=null
                        && mFishRecordAnalyseModel.getStatistics() != null
                        && mFishRecordAnalyseModel.getStatistics().getMethodStatistics() != null){
                    Statistics.MethodStatistics methodStatistics;
                    count = mFishRecordAnalyseModel.getStatistics().getMethodStatistics().size();
                    for (int i =0;i<count;i++){
                        methodStatistics = mFishRecordAnalyseModel.getStatistics().getMethodStatistics().get(i);
                        if (!TextUtils.isEmpty(methodStatistics.getMethod())){
                            mMethodList.add(mFishRecordAnalyseModel.getStatistics().getMethodStatistics().get(i));
                        }
                    }
                    count = mMethodList.size();
                }
                break;

        }
        // show at most maxCunt entries
        if (count>maxCunt){
            count = maxCunt;
        }
    }
    /**
     * Field initializers run before the constructor body wherever they appear in the class, so
     * maxCunt, count, mList and mMethodList are already set when the constructor uses them.
     */
    int maxCunt = 3;
    int count = 0;

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, not the statistics entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Maps method codes to display names for showMethod, built once per adapter.
     */
    HashMap<String,String> diaofaMap = Utility.putFishFly();
    String tag = "CatchFishMethodAdapter";
    /**
     * Holds the filtered bait entries, filled only for FishFieldBait; mMethodList does the same
     * for CatchesMethod.
     */
    List<Statistics.BaitStatistics> mList = new ArrayList<>();
    List<Statistics.MethodStatistics> mMethodList = new ArrayList<>();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled row reuses the holder from its tag, which works because one adapter has one
        // type and so inflates one layout.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            switch (type){
                case CatchesPlace:
                    // Inflating with a null parent means the layout_ attributes on the row's root
                    // are not applied.
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_analyse_place, null);
                    viewHolder.tvFish = (TextView) convertView.findViewById(R.id.tv_fish);
                    viewHolder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
                    viewHolder.fishIcon = (SimpleDraweeView) convertView.findViewById(R.id.fishIcon);
                    viewHolder.fishCity = (TextView) convertView.findViewById(R.id.fishCity);
                    break;
                case FishFieldBait:
                case CatchesMethod:
                    // No city view is looked up here, so fishCity stays null for bait and method
                    // rows, and only the place branch writes it.
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.catchfishmethod_item, null);
                    viewHolder.tvFish = (TextView) convertView.findViewById(R.id.tv_fish);
                    viewHolder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
                    viewHolder.fishIcon = (SimpleDraweeView) convertView.findViewById(R.id.fishIcon);
                    break;
            }
            viewHolder.view = convertView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Statistics.PlaceStatistics placeStatistics;
        Statistics.BaitStatistics baitStatistics;
        Statistics.MethodStatistics methodStatistics;
        switch (type){
            case CatchesPlace:
                // Place rows index the unfiltered place list, whose size bounds count.
                placeStatistics = mFishRecordAnalyseModel.getStatistics().getPlaceStatistics().get(position);
                viewHolder.tvFish.setText(placeStatistics.getPlacename() );
                viewHolder.tvCount.setText(placeStatistics.getCount() + "");
                if (!TextUtils.isEmpty(placeStatistics.getPlaceHasc())){
                    // country flag from assets, named by the first part of the HASC code
                    String[] s = placeStatistics.getPlaceHasc().toUpperCase().split("\\.");
                    // Example: HASC "us.ca" becomes "US.CA", splits to "US" and loads
                    // countryFlag/US.png. A HASC made only of dots splits into an empty array,
                    // which this check skips.
                    if (s.length>0){
                        // try-with-resources closes the asset stream. A missing flag file is only
                        // printed, and the icon then keeps whatever image the recycled row had.
                        try (InputStream in = mContext.getAssets().open("countryFlag/"+s[0]+".png")) {
                            Bitmap pic = BitmapFactory.decodeStream(in);
                            viewHolder.fishIcon.setImageBitmap(pic);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The region name is looked up in the region database by the full HASC, not
                    // just its country part.
                    Region region = DBRegionHelper.getInstance().queryRerionByHasc(placeStatistics.getPlaceHasc());
                    viewHolder.fishCity.setText(region.getLocalName());

                    // The listener returns false, so it never consumes touches and they pass on to
                    // the list.
                    viewHolder.view.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return false;
                        }
                    });


                }
                break;
            case FishFieldBait:
                // Bait and method rows index the filtered lists built in the constructor.
                baitStatistics = mList.get(position);
                showBait(viewHolder, baitStatistics.getBait());
                viewHolder.tvCount.setText(baitStatistics.getCount() + "");
                break;
            case CatchesMethod:
                methodStatistics = mMethodList.get(position);
                showMethod(viewHolder,methodStatistics.getMethod());
                viewHolder.tvCount.setText(methodStatistics.getCount() + "");
                break;
        }

        return convertView;
    }

    private void showMethod(ViewHolder viewHolder, String code) {
        viewHolder.fishIcon.setVisibility(View.GONE);
        // Codes missing from diaofaMap, or mapped to an empty name, fall back to the
        // Place_Statistics_Unknown text.
        String name =  diaofaMap.get(code);
        if (!StringUtils.isStringNull(name)){
            viewHolder.tvFish.setText(name);
        }else {
            viewHolder.tvFish.setText(StringUtils.getString(R.string.Place_Statistics_Unknown));
        }


    }



    private void showBait(ViewHolder viewHolder, String bait) {
        // Both branches set the icon's visibility because a recycled row may carry the state of
        // another bait. An id with no EquipmentBean hides the icon and shows the unknown-bait
        // text.
        EquipmentBean echBait =BaitUtils.getBaitBeanById(bait);
        if (echBait!=null){
            viewHolder.fishIcon.setVisibility(View.VISIBLE);
            viewHolder.tvFish.setText(Utility.getInfoName(echBait.getName()));
            Loger.i(tag,"---name:"+echBait.toString());
            DisplayImage.getInstance().displayNetworkImage(viewHolder.fishIcon, echBait.getImage());
        }else {
            viewHolder.fishIcon.setVisibility(View.GONE);
            viewHolder.tvFish.setText(StringUtils.getString(R.string.public_Catch_UnknownBait));
        }
    }

    /**
     * getView fills these fields with findViewById, and view keeps the row root for the touch
     * listener.
     */
    public  class ViewHolder {
        View view;
        @Bind(R.id.tv_fish)
        TextView tvFish;
        @Bind(R.id.tv_count)
        TextView tvCount;
        @Bind(R.id.fishIcon)
        SimpleDraweeView fishIcon;
        @Bind(R.id.fishCity)
        TextView fishCity;
    }
}
