/*
 * Backs a list that can show family rows followed by fish rows. When isClassify is true and a
 * class list is given, the first classSize positions render families from fishList and the rest
 * render fish from childfishList, shifted by that count; otherwise every row is a fish. Row clicks
 * either report through CallBack or open a detail screen. selectPos is shared between click
 * handlers and rendering to highlight the last tapped fish. Every call to getView inflates a new
 * view and does not reuse convertView.
 */
package com.selralix.abp.other.fishwiki.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.other.fishwiki.act.FishDetailAct;
import com.selralix.abp.other.fishwiki.act.FishImgAct;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.util.LanguageUtil;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassifyAdapter extends BaseAdapter {
    private final String tag="ClassifyAdapter";
    private final Context context;
    private final List<Fish> fishList;
    /**
     * Filled once at construction, so later changes to the caller's list do not reach the adapter;
     * this list is also the one sent to the image screen.
     */
    private final ArrayList<Fish> childfishList = new ArrayList<>();
    int type;
    /**
     * Fixed at construction as class rows (only when isClassify) plus fish rows, e.g. 3 families
     * and 10 fish give 13; no method in this class updates it.
     */
    int count = 0;
    int cameraType;
    private CallBack callBack;
    private String mTitle;
    String fid;
    boolean isClassify;
    /**
     * Index into childfishList, not a list position, of the highlighted fish row; -1 means none.
     */
    private int selectPos = -1;

    public ClassifyAdapter(Context context, List<Fish> classFishList, List<Fish> fishList, String fid, int type, int cameraType, boolean isClassify) {
        super();
        this.context = context;
        this.fishList = classFishList;
        this.type = type;
        this.cameraType = cameraType;
        if (fishList != null) {
            this.childfishList.addAll(fishList);
        }
        this.isClassify = isClassify;
        this.fid = fid;
        if (classFishList != null && isClassify) {
            this.count = count + classFishList.size();
        }
        this.count = count + childfishList.size();

    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }


    public int getClassCount() {
        return fishList == null ? 0 : fishList.size();
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With isClassify false this branch is skipped even when fishList has items, so all
        // positions map to fish.
        if (isClassify && fishList != null && position<fishList.size()){
            final ItemViewHolder holder = new ItemViewHolder();
            View view = LayoutInflater.from(context).inflate(R.layout.fish_search_childitem, null);
            holder.fishNameTv = (TextView) view.findViewById(R.id.itemDialogName);
            holder.updownIm = (ImageView) view.findViewById(R.id.updownIm);
            holder.ivFish = (ImageView) view.findViewById(R.id.ivFish);
            holder.fishClassifyTv=(TextView) view.findViewById(R.id.fishClassifyTv);
            holder.type = position;
            Fish fish=fishList.get(position);
            holder.fishNameTv.setText(fish.getFamilyName());
            holder.fishNameTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.ivFish.setVisibility(View.VISIBLE);
            // The section label is visible only above the first family row.
            if (position==0){
                holder.fishClassifyTv.setVisibility(View.VISIBLE);
            }else{
                holder.fishClassifyTv.setVisibility(View.GONE);
            }

            // fid marks the checked family and must be non-null whenever family rows are shown, or
            // equalsIgnoreCase throws.
            if (fid.equalsIgnoreCase(fish.getFamilyId())){
                holder.updownIm.setImageResource(R.drawable.checkbox_mall_sel);
            }else{
                holder.updownIm.setImageResource(R.drawable.checkbox_mall);
            }

            final int classPosition = position;
            view.setOnClickListener(v -> {
                if (callBack != null) {
                    callBack.callback(fishList.get(classPosition));
                }
            });

            // A relative image path gets a fixed host prefix, and the WebP parameter is joined
            // with & if the path already has a query, else ?, e.g. "a/b.jpg" becomes host +
            // "a/b.jpg?x-oss-process=image/format,webp".
            String url="";
            if (!TextUtils.isEmpty(fish.getImg())) {
                 url = (fish.getImg().trim().contains("http") ? "" : "http://p.cdn.example/")+  fish.getImg().trim()
                        + (fish.getImg().contains("?") ? "&" : "?")+ "x-oss-process=image/format,webp";
            }

            Glide.with(holder.ivFish).load(url).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(holder.ivFish);
            return view;
        }

        final ItemViewHolder holder = new ItemViewHolder();
        View view = LayoutInflater.from(context).inflate(R.layout.catches_fish_list_item, null);
        holder.fishNameTv = (TextView) view.findViewById(R.id.fishNameTv);
        holder.ivFish = (ImageView) view.findViewById(R.id.ivFish);
        holder.fishClassifyTv = (TextView) view.findViewById(R.id.fishSpecies);
        holder.type = position;
        holder.fishLatinNameTv = (TextView) view.findViewById(R.id.fishLatinNameTv);
        // Converts the list position to a childfishList index: with 3 family rows, list position 5
        // becomes fish index 2, and the handlers below capture this index.
        if (isClassify)
            position = position - (fishList == null ? 0 : fishList.size());
        final int childAdapterPosition = position;

        if (selectPos == (position))
            view.setBackgroundResource(R.drawable.ic_fish_baike_bg);
        else
            view.setBackgroundResource(R.color.white);
        // The fish section header, texted with mTitle, appears only above the first fish row.
        if (position == 0) {
            holder.fishClassifyTv.setVisibility(View.VISIBLE);
        } else {
            holder.fishClassifyTv.setVisibility(View.GONE);
        }
        holder.fishClassifyTv.setText(mTitle);
        Fish fish = childfishList.get(position);
        holder.fishLatinNameTv.setText(fish.getFishEnName());
        // The Latin name line is hidden under the English language setting.
        if (LanguageUtil.getInstance().isEnSetting()) {
            holder.fishLatinNameTv.setVisibility(View.GONE);
        } else {
            holder.fishLatinNameTv.setVisibility(View.VISIBLE);
        }

        holder.fishNameTv.setText(fish.getFishName());
        holder.fishNameTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // Type 2 only hands the fish to disback. Any other type opens the detail screen by Latin
        // name and highlights the row. When cameraType is also 2, it then finishes the host and
        // calls disback(null), and that cast needs context to be an Activity.
        view.setOnClickListener(v -> {
            if (type == 2) {
                if (callBack != null)
                    callBack.disback(childfishList.get(childAdapterPosition));
            } else {
                FishDetailAct.start(context, childfishList.get(childAdapterPosition).getLatin());
                selectPos = childAdapterPosition;
                notifyDataSetChanged();
                if (cameraType == 2) {
                    ((Activity) context).finish();
                    if (callBack != null)
                        callBack.disback(null);
                }
            }
        });
        // The icon URL is built from the Latin name after it passes through StringUtils.toHtml.
        String url = String.format("https://bj.p.cdn.example/fish/icon/%1$s.png", StringUtils.toHtml(fish.getLatin()));
        Glide.with(holder.ivFish).load(url).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(holder.ivFish);

        // Opens FishImgAct with the whole fish list and the tapped index, so the image screen can
        // start on that fish; the list travels as a Serializable extra.
        holder.ivFish.setOnClickListener(v -> {
            selectPos = childAdapterPosition;
            notifyDataSetChanged();
            Intent intent = new Intent(context, FishImgAct.class);
            intent.putExtra("fishLists", childfishList);
            intent.putExtra("clickPos", childAdapterPosition);
            context.startActivity(intent);
        });
        return view;
    }

    /**
     * callback receives a tapped family. disback receives a tapped fish when type is 2, or null
     * after the Activity is finished.
     */
    public interface CallBack {
        void callback(Fish fish);

        void disback(Fish fish);
    }


    public static class ItemViewHolder {
        TextView fishNameTv;
        ImageView ivFish, updownIm;

        public ItemViewHolder() {
        }

        TextView fishClassifyTv;
        TextView fishLatinNameTv;


        int type;
    }
}
