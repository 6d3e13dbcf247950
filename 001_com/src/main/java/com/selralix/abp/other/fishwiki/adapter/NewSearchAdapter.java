/*
 * Binds fish search results into catches_fish_list_item rows, each with a name, a second name line
 * and an icon fetched by Latin name. A row tap either returns the chosen Fish to whoever listens
 * on EventBus and closes the screen, or opens FishDetailAct. The type given to the constructor
 * picks between these.
 */
package com.selralix.abp.other.fishwiki.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.other.fishwiki.act.FishDetailAct;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.util.LanguageUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewSearchAdapter extends BaseQuickAdapter<Fish, BaseViewHolder> {

    int type=0; //-1 选中后回传鱼种并关闭页面  2 打开详情后关闭页面

    public NewSearchAdapter(List<Fish> data, int type) {
        super(R.layout.catches_fish_list_item, data);
        this.type=type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Fish item) {

        helper.setText(R.id.fishNameTv, item.getFishName());
        // The second line is hidden under the English setting, but its text is still filled below:
        // the English name, or a generic fallback string when that is empty.
        if (LanguageUtil.getInstance().isEnSetting()){
            helper.setVisible(R.id.fishLatinNameTv,false);
        }else {
            helper.setVisible(R.id.fishLatinNameTv,true);
        }
        helper.setText(R.id.fishLatinNameTv, TextUtils.isEmpty(item.getFishEnName()) ? StringUtils.getString(R.string.public_General_SELECTNAME) : item.getFishEnName());
        final ImageView ivFish = helper.getView(R.id.ivFish);
        // With no Latin name there is no key for the icon URL, so a bundled default image is
        // shown. Otherwise the URL is built from the Latin name passed through StringUtils.toHtml.
        if (TextUtils.isEmpty(item.getLatin())){
            ivFish.setImageResource(R.drawable.ic_fish_defualt);
        }else {
            Glide.with(ivFish)
                    .load(String.format("https://icons.fishapp.example/fish/icon/%1$s.png", StringUtils.toHtml(item.getLatin()))).timeout(30 * 1000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(ivFish);
        }
        helper.getView(R.id.rootLin).setOnClickListener(v -> {
            // Pick mode: post the Fish, finish the host and hide the keyboard. The casts require
            // the adapter's context to be an Activity. Any type other than -1 or 2 opens details
            // and leaves this screen open.
            if (type==-1){
                EventBus.getDefault().post(item);
                ((Activity)mContext).finish();
                SystemTool.hideKeyboard(mContext,helper.getView(R.id.rootLin));
            }else {
                FishDetailAct.start(mContext, item.getLatin());
                if(type==2){
                    ((Activity)mContext).finish();
                }
            }

        });
    }

}
