/*
 * Lists fish species with their counts as ranked ListView rows, one per distribution entry.
 * getView reuses a recycled row's holder from its tag, or inflates a new row and finds its four
 * views by id. It then resolves the entry's Latin name through the local fish database. A match
 * supplies the display name and an icon built from the stored Latin name; no match shows the raw
 * Latin name and clears the icon.
 */
package com.selralix.abp.find.fishfield.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.find.fishfield.model.FishFieldAnalyseModel;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.util.List;

public class FishLiveListAdapter extends BaseAdapter {

    String tag = "FishLiveListAdapter";
    /**
     * Kept by reference and read on every getView call, so it must be non-null.
     */
    List<FishFieldAnalyseModel.DataBean.DistributeBean> list;

    public FishLiveListAdapter(List<FishFieldAnalyseModel.DataBean.DistributeBean> list) {

        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null parent means the layout params declared on the row's root in
            // XML are not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.analyse_fish_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvNo = (TextView) convertView.findViewById(R.id.tv_no);
            viewHolder.tvFish = (TextView) convertView.findViewById(R.id.tv_fish);
            viewHolder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
            viewHolder.fishIcon = (SimpleDraweeView) convertView.findViewById(R.id.fishIcon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String fishLatin=list.get(position).getName();
        Fish mFish=FishDBHelper.getInstance().queryFishByLatin(fishLatin);

        if(mFish!=null){
            viewHolder.tvFish.setText(mFish.getFishName());
        }else{
            viewHolder.tvFish.setText(fishLatin);
        }

        // The rank is the position plus one, so the first row reads NO.1 and the tenth NO.10.
        viewHolder.tvNo.setText("NO."+(position+1));
        viewHolder.tvCount.setText(list.get(position).getCou()+"");
        if (mFish != null) {
            String fishImgStr = String.format("https://cdn.example/fish/icon/%1$s.png", StringUtils.toHtml(mFish.getLatin()));
            DisplayImage.getInstance().displayNetworkImage(viewHolder.fishIcon, fishImgStr);
        } else {
            // The icon is cleared so that a recycled row does not keep the previous species'
            // image.
            viewHolder.fishIcon.setImageURI((Uri) null);
        }
        Loger.i(tag,"position:"+position);
        return convertView;
    }

    public class ViewHolder {
        TextView tvNo;
        @Bind(R.id.tv_fish)
        TextView tvFish;
        @Bind(R.id.tv_count)
        TextView tvCount;
        @Bind(R.id.fishIcon)
        SimpleDraweeView fishIcon;

    }

}
