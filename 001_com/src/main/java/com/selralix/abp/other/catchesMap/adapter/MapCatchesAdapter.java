/*
 * Binds the catch records for a map point. Each row shows a square thumbnail of the catch logo and
 * the fish name derived from its Latin name. It also shows a line built from the Home_Map_Caught
 * string resource with the catcher's nickname and a formatted catch time.
 */
package com.selralix.abp.other.catchesMap.adapter;

import androidx.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.other.catchesMap.bean.MapPointBean;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.DensityUtil;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.selralix.util.dateTime.RelativeDateFormat;

import java.util.List;

public class MapCatchesAdapter extends BaseQuickAdapter<MapPointBean.DataBean.CatchRecordBean, BaseViewHolder> {
    private String tag = getClass().getSimpleName();

    /**
     * Computed once per adapter from the application-wide Global.CONTEXT, so it is ready before
     * any row is bound. The same 70dp value is used for both width and height.
     */
    private final int imageWH = DensityUtil.dip2px(Global.CONTEXT, 70);
    public MapCatchesAdapter(@Nullable List<MapPointBean.DataBean.CatchRecordBean> data) {
        super(R.layout.item_map_catches_new, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MapPointBean.DataBean.CatchRecordBean item) {
        SimpleDraweeView ivAvatar = helper.getView(R.id.ivImage);
        String logo = item.getLogo();

        if (!StringUtils.isStringNull(logo)) {
            String imageUrl = DisPlayImageOption.getInstance().getImageWH(logo,imageWH, imageWH);
            DisplayImage.getInstance().displayNetworkImage(ivAvatar, imageUrl);
        } else {
            DisplayImage.getInstance().displayResImage(ivAvatar, R.drawable.picture_no);
        }
        TextView tvName = helper.getView(R.id.tvName);
        tvName.setText(StringUtils.getFishNameByFishLatin(item.getFishLatin()));

        TextView view = helper.getView(R.id.tvDescription);

        String _catchTime = RelativeDateFormat.format(mContext, item.getCatchTime());
        String nickname = item.getNickname();
        String str = String.format(StringUtils.getString(R.string.Home_Map_Caught),nickname,_catchTime);

        SpannableString span = new SpannableString(str);

        // The span covers characters 0 to nickname.length(), so it colours the nickname black only
        // when the format string puts the nickname first. With nickname "Ann" it covers indices 0
        // to 3. INCLUSIVE_EXCLUSIVE means text inserted at the start would take the colour and
        // text inserted at the end would not.
        span.setSpan(new ForegroundColorSpan(0xff000000), 0, nickname.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE );
        view.setText(span);
    }
}
