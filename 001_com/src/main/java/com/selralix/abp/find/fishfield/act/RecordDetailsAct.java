/*
 * Displays one ranking record passed in as a TopThreeBean under the "object" extra. It shows the
 * user's avatar, VIP badge, country flag, nickname and catch time, plus an image scaled to screen
 * width. All of this is done once in init, after the views are bound, and nothing refreshes it
 * later.
 */
package com.selralix.abp.find.fishfield.act;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.find.fishfield.model.FishFieldRankModel;
import com.selralix.abp.find.fishfield.util.ImageOption;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.DensityUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RecordDetailsAct extends BasicActivity  {

    @Bind(R.id.ivIcon)
    SimpleDraweeView ivIcon;
    @Bind(R.id.vipIcon)
    ImageView vipIcon;
    @Bind(R.id.ivNation)
    ImageView ivNation;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvTime)
    TextView tvTime;
    @Bind(R.id.showImage)
    SimpleDraweeView showImage;


    @Override
    protected int getContentView() {
        return R.layout.field_record_details_act;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setTitle(StringUtils.getString(R.string.public_General_RecordDetails));
        // Both getExtras() and the "object" entry must be present and hold a TopThreeBean, or this
        // line throws.
        FishFieldRankModel.DataBean.TopThreeBean model = (FishFieldRankModel.DataBean.TopThreeBean) getIntent().getExtras().getSerializable("object");
        // Requests a 100 by 100 variant of the avatar image.
        String icon = DisPlayImageOption.getInstance().getImageWH(model.getAvatar(),100,100);
        DisplayImage.getInstance().setRatio(ivIcon,5.0F);
        DisplayImage.getInstance().displayAvatarImage(ivIcon,icon);
        // 大V
        Utility.showVip(vipIcon,model.getAvatar());
        // 国家旗帜
        if(!StringUtils.isStringNull(model.getUserHasc()))
            ImageOption.showCountryFlag(ivNation,model.getUserHasc());
        tvName.setText(model.getNickname());
        SimpleDateFormat format = new SimpleDateFormat("yyyy MM dd HH:mm");
        // Date(long) reads getCatchTime() as milliseconds since the epoch, and the pattern prints
        // year, month, day, hour and minute separated by spaces.
        tvTime.setText(format.format(new Date(model.getCatchTime())));

        // w_h holds the original width and height of the logo image as [width, height].
        int [] w_h = DisPlayImageOption.getInstance().getOldImageWH(model.getLogo());
        int screenWidth = DensityUtils.getScreenW(getApplication());

        // Scales the image to screen width while keeping its aspect ratio. For example, an 800 by
        // 600 image on a 1080-pixel screen gives rate 1.35, height 810 and width 1080.
        float rate = screenWidth *1.0f / w_h[0];
        w_h[1] = (int) (w_h[1] * rate);
        w_h[0] = screenWidth;

        // The view is sized before loading so it reserves the scaled height; the image request
        // passes the screen width and a height argument of 0.
        showImage.getLayoutParams().width=w_h[0];
        showImage.getLayoutParams().height = w_h[1];
        String showImage1 = DisPlayImageOption.getInstance().getImageWH(model.getLogo(),w_h[0],0);
        DisplayImage.getInstance().displayNetworkImage(showImage,showImage1);


    }
}
