/*
 * Lists fish by Latin name and looks each one up in FishDBHelper to show its name and English
 * name. Its icon is fetched from a URL built from the Latin name. The type given at construction
 * decides what a tap does: -1 posts the Fish on EventBus and closes the current Activity, and 2
 * opens FishDetailAct and closes the current Activity. Any other value opens FishDetailAct only.
 */
package com.selralix.abp.other.fishwiki.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.other.fishwiki.act.FishDetailAct;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.util.LanguageUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HotWordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    int type;

    public HotWordAdapter(List<String> data, int type) {
        super(R.layout.catches_fish_list_item, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        Fish fish = FishDBHelper.getInstance().queryFishNameByLatin(item);

        // The query result is used without a null check, so convert needs a Fish to exist for
        // every Latin name in the data.
        helper.setText(R.id.fishNameTv, fish.getFishName());
        // The second name line is hidden when the app language is set to English.
        if (LanguageUtil.getInstance().isEnSetting()) {
            helper.setVisible(R.id.fishLatinNameTv, false);
        } else {
            helper.setVisible(R.id.fishLatinNameTv, true);
        }

        helper.setText(R.id.fishLatinNameTv, fish.getFishEnName());


        ImageView simpleDraweeView = helper.getView(R.id.ivFish);
        Glide.with(simpleDraweeView).load(String.format("https://bj.p.cdn.example/fish/icon/%1$s.png", StringUtils.toHtml(item))).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(simpleDraweeView);


        helper.getView(R.id.rootLin).setOnClickListener(v -> {
            if (type == -1) {
                // The Fish is posted before the Activity finishes so a subscriber receives the
                // chosen fish. mContext must be an Activity for the casts in this listener.
                EventBus.getDefault().post(fish);
                ((Activity) mContext).finish();
                SystemTool.hideKeyboard(mContext, helper.getView(R.id.rootLin));
            } else {
                FishDetailAct.start(mContext, fish.getLatin());
                if (type == 2) {
                    ((Activity) mContext).finish();
                }
            }
        });
    }
}
