/*
 * Shows the top three entries, baits or fishing methods, of a key-to-count map in a list, each
 * with its count. The constructor copies the map into KeyCount items, sorts them with KeyCountOrde
 * and trims them. getView reuses rows through the view tag. It then lets the type chosen at
 * construction decide two things: whether the label comes from showBait or showMethod, and whether
 * the count is plain text or a getCount span. list, diaofaMap and type are fixed once the
 * constructor returns.
 */
package com.selralix.abp.find.fishfield.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.find.fishfield.util.KeyCountOrde;
import com.selralix.db.publicDB.model.EquipmentBean;
import com.selralix.abp.my.personal.utils.BaitUtils;
import com.selralix.abp.other.fishwiki.model.KeyCount;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CatchFishMethodAdapter extends BaseAdapter {

    String tag = CatchFishMethodAdapter.class.getSimpleName();

    /**
     * Filled only in the constructor; once trimmed it becomes a subList view over the sorted
     * ArrayList.
     */
    List<KeyCount>  list = new ArrayList<>();

    /**
     * Maps a method key to its display text for showMethod; each adapter instance builds its own
     * copy.
     */
    HashMap<String,String> diaofaMap = Utility.putFishFly();

    FishMethodType type; //鱼饵，鱼法：珍钓，渔场


    /**
     * Bait variants resolve keys through BaitUtils and Method variants through diaofaMap.
     * FishField variants enlarge the count with getCount, while Catches variants show it plain.
     */
    public enum FishMethodType{
        CatchesBait,//我的钓获鱼饵
        CatchesMethod,//我的钓获鱼法
        FishFieldBait,//渔场鱼饵
        FishFieldMethod//渔场鱼法
    }


    /**
     * Only the count is taken from each map value, and the key is taken from the map entry itself.
     * The sort below is what fixes the row order.
     */
    public CatchFishMethodAdapter(Map<String,KeyCount> map,FishMethodType type){
        this.type = type;

        for(Map.Entry<String,KeyCount> entry:map.entrySet()){
            KeyCount keyCount = new KeyCount();
            keyCount.setCount(entry.getValue().getCount());
            keyCount.setKey(entry.getKey());
            list.add(keyCount);
        }
        Loger.i(tag,"list:"+list.size());

        // All four constants share this branch, so every type is sorted and trimmed. A null type
        // throws when the switch reads it.
        switch (type){
            case FishFieldMethod:
            case FishFieldBait:
            case CatchesBait:
            case CatchesMethod:
                Collections.sort(list,new KeyCountOrde());
                // For example, five entries are sorted and positions 0 to 2 are kept; three or
                // fewer are kept as they are.
                if(list.size()>3){
                    list = list.subList(0,3);
                }
                break;
        }


    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer; getView reads the KeyCount from list itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row caches its views in a holder stored as the tag, so recycled rows skip
        // findViewById. With a null root, the item root's layout attributes are not resolved
        // against the parent.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.catchfishmethod_item, null);
            holder = new ViewHolder();
            holder.tvFish = (TextView) convertView.findViewById(R.id.tv_fish);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
            holder.fishIcon = (SimpleDraweeView) convertView.findViewById(R.id.fishIcon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String key = list.get(position).getKey();
        switch (type){
            case FishFieldMethod:
                showMethod(holder,key);
                holder.tvCount.setText(getCount(list.get(position).getCount()+""));
                break;
            case FishFieldBait:
                showBait(holder,key);
                holder.tvCount.setText(getCount(list.get(position).getCount()+""));
                break;
            case CatchesBait:
                showBait(holder,key);
                holder.tvCount.setText(list.get(position).getCount()+"");
                break;
            case CatchesMethod:
                showMethod(holder,key);
                holder.tvCount.setText(list.get(position).getCount()+"");
                break;
        }

        return convertView;
    }

    /**
     * An empty key shows the unknown-bait text, and an id not found by BaitUtils shows the raw
     * key. The icon is shown only when a bait is found.
     */
    private void showBait(ViewHolder holder,String key){
        if(!TextUtils.isEmpty(key)){
            EquipmentBean baitBean = BaitUtils.getBaitBeanById(key);
            if(baitBean!=null){
                // Each branch sets the icon visibility explicitly, because a recycled row may
                // still carry the state of the previous bait.
                holder.fishIcon.setVisibility(View.VISIBLE);
                holder.tvFish.setText(Utility.getInfoName(baitBean.getName()));
                Loger.i(tag,"---name:"+baitBean.toString());
                DisplayImage.getInstance().displayNetworkImage(holder.fishIcon,baitBean.getImage());
            }else{
                holder.fishIcon.setVisibility(View.GONE);
                holder.tvFish.setText(key);
            }
        }else {
            holder.fishIcon.setVisibility(View.GONE);
            holder.tvFish.setText(StringUtils.getString(R.string.public_Catch_UnknownBait));
        }
    }

    /**
     * The icon is always hidden for methods. The key's text comes from diaofaMap, and the
     * unknown-statistics string is shown whenever StringUtils.isStringNull flags the looked-up
     * value.
     */
    private void showMethod(ViewHolder holder,String key){
        holder.fishIcon.setVisibility(View.GONE);
        String method = diaofaMap.get(key);
        if(!StringUtils.isStringNull(method)){
            holder.tvFish.setText(method);
        }else{
            holder.tvFish.setText(StringUtils.getString(R.string.Place_Statistics_Unknown));
        }
    }


    /**
     * Builds str followed by the suffix string, then enlarges only the first str.length()
     * characters, the number itself. AbsoluteSizeSpan takes pixels, so if size_14 resolves to 28
     * px the number is drawn at 42 px.
     */
    private SpannableString getCount(String str){
        String tmp = String.format("%1$s"+ StringUtils.getString(R.string.Catch_MyCatchAnalysis_Ci),str);

        SpannableString spanString = new SpannableString(tmp); // 字体大小设置
        float size = Global.CONTEXT.getResources().getDimension(R.dimen.size_14);
        AbsoluteSizeSpan   span =   new AbsoluteSizeSpan(( int ) (size*1.5F));
        spanString.setSpan(span, 0 , str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString ;
    }

    public class ViewHolder {
        @Bind(R.id.tv_fish)
        TextView tvFish;//珍品名字
        @Bind(R.id.tv_count)
        TextView tvCount;//珍品个数
        @Bind(R.id.fishIcon)
        SimpleDraweeView fishIcon;
    }
}
