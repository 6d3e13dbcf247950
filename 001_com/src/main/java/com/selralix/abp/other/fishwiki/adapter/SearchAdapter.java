/*
 * Fills a ListView with fish search results using catches_fish_list_item and a tagged holder for
 * recycling. Each row loads the fish icon by its Latin name. In pick mode (type -1), tapping
 * either the icon or the row posts the Fish on EventBus and closes the host Activity. Otherwise
 * the icon opens a full-screen preview of the fish image and the row opens FishDetailAct. Type 2
 * also closes the current screen.
 */
package com.selralix.abp.other.fishwiki.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.other.fishwiki.act.FishDetailAct;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.library.Media.MediaPreview;
import com.selralix.util.LanguageUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchAdapter extends BaseAdapter {

    private final Context context;
    private final List<Fish> fishList;
    int type;

    public SearchAdapter(Context context, List<Fish> fishList, int type1) {
        this.context = context;
        this.fishList = fishList;
        this.type = type1;
    }

    @Override
    public int getCount() {
        return fishList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the index itself, not the Fish, so getItem yields an Integer.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SearchAdapter.ItemViewHolder itemViewHolder = null;
        // Inflates and caches the three views only for a fresh row; recycled rows read the holder
        // back from their tag.
        if (view == null) {
            itemViewHolder = new SearchAdapter.ItemViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.catches_fish_list_item, null);
            itemViewHolder.fishNameTv = (TextView) view.findViewById(R.id.fishNameTv);
            itemViewHolder.ivFish = (ImageView) view.findViewById(R.id.ivFish);
            itemViewHolder.fishLatinNameTv = (TextView) view.findViewById(R.id.fishLatinNameTv);
            view.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) view.getTag();
        }
        final Fish fish = fishList.get(i);
        itemViewHolder.fishNameTv.setText(fish.getFishName());
        if (LanguageUtil.getInstance().isEnSetting()){
            itemViewHolder.fishLatinNameTv.setVisibility(View.GONE);
        }else {
            itemViewHolder.fishLatinNameTv.setVisibility(View.VISIBLE);
        }

        itemViewHolder.fishLatinNameTv.setText(fish.getFishEnName());
        // Icon URL is built from the Latin name through StringUtils.toHtml; unlike
        // NewSearchAdapter there is no default image for an empty name.
        Glide.with(itemViewHolder.ivFish)
                .load(String.format("https://icons.fishapp.example/fish/icon/%1$s.png",StringUtils.toHtml(fish.getLatin()))).timeout(30 * 1000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(itemViewHolder.ivFish);
        // Replaces the English name set just above, so the second label ends up showing the Latin
        // name.
        itemViewHolder.fishLatinNameTv.setText(fish.getLatin());
        ImageView next = itemViewHolder.ivFish;
        // The icon has its own listener, so an icon tap is handled here and does not reach the row
        // listener below. Outside pick mode, it previews fish.getImg() as a single remote image at
        // index 0.
        next.setOnClickListener((view1) -> {
            if (type == -1) {
                EventBus.getDefault().post(fish);
                ((Activity) context).finish();
                SystemTool.hideKeyboard(context, view1);
            } else {
                String[] stringArray = new String[]{fish.getImg()};
                MediaPreview.previewLocalPicture((Activity) context, imageToImageModel(stringArray), 0);
            }
        });
        // Row tap; the casts to Activity require the context given to the constructor to be one.
        view.setOnClickListener((view1) -> {
            if (type == -1) {
                EventBus.getDefault().post(fish);
                ((Activity) context).finish();
                SystemTool.hideKeyboard(context, view1);
            } else {
                FishDetailAct.start(context, fish.getLatin());
                if (type == 2) {
                    ((Activity) context).finish();
                }
            }
        });
        return view;
    }

    /**
     * Wraps each path, in order, as a LocalMedia marked non-local so MediaPreview treats it as a
     * remote image.
     */
    private ArrayList<LocalMedia> imageToImageModel(String[] images) {
        ArrayList<LocalMedia> dataList = new ArrayList<>();

        for (String path : images) {
            LocalMedia mediaBean = new LocalMedia();
            mediaBean.setPath(path);
            mediaBean.setLocal(false);
            dataList.add(mediaBean);
        }
        return dataList;
    }




    public static class ItemViewHolder {
        TextView fishNameTv;
        ImageView ivFish;
        TextView fishLatinNameTv;
    }


}
