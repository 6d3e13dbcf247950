/*
 * Binds harbor entries into list rows, showing name, address, first image and distance from a
 * fixed geohash. The adapter's geohash is set once in the constructor. Each bind decodes it again
 * along with the item's position and formats the distance that `LocationUtils.getDistance2`
 * returns, using metres below 1 and whole units otherwise.
 */
package com.selralix.abp.news.addnotesV3_3.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.news.addnotesV3_3.model.HarborModel;
import com.selralix.library.algorithm.Geohash;
import com.selralix.util.mapAndLoc.LocationUtils;

import java.util.ArrayList;

public class AddHorbarAdapter extends BaseQuickAdapter<HarborModel.DataBean, BaseViewHolder> {

    private int selectedIndex = -1;
    String myGeohash;

    public AddHorbarAdapter(ArrayList<HarborModel.DataBean> list, String geohash) {
        super(R.layout.layout_horbar_itemv3_3, list);
        this.myGeohash = geohash;
    }

    @Override
    protected void convert(BaseViewHolder helper, HarborModel.DataBean item) {

        String poslocation = item.getPoslocation();
        // Both geohashes are decoded on every bind; a null result from either hides the distance.
        double[] decodeMe = Geohash.decode(myGeohash);
        double[] decode = Geohash.decode(poslocation);
        // Distance is only shown when both positions can be decoded
        if(decodeMe!=null&&decode!=null)
        {
            double distance2 = LocationUtils.getDistance2(decode[0],decode[1],decodeMe[0],decodeMe[1]);
            // Values below 1 become whole metres: 0.4567 gives 456 m. Larger values are truncated,
            // so 3.9 shows as 3 km.
            if(distance2 < 1){
                int m = (int) (distance2 * 1000);
                String s = m + "";
                helper.setText(R.id.distanceTv,s+"m");
            }else {
                int a = (int) distance2;
                String s = a + "";
                helper.setText(R.id.distanceTv,s+"km");
            }
        }
        else
        {
            // Set to empty so a recycled row does not keep the previous item's distance.
            helper.setText(R.id.distanceTv,"");
        }


        helper.setText(R.id.nameTv,item.getName());
        helper.setText(R.id.addressTv,item.getAddress());
        ImageView view = helper.getView(R.id.picImg);
        if(item.getImgs()!=null&&item.getImgs().size()>0){
            // Only the first image is shown; after the 30 s timeout or any failure, `picture_no`
            // is displayed.
            Glide.with(view)
                    .load(item.getImgs().get(0))
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(view);
        }else {
            // Clearing first keeps an earlier load for this recycled view from replacing the
            // placeholder.
            Glide.with(view).clear(view);
            view.setImageResource(R.drawable.place_holder);
        }
    }
}
