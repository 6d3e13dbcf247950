/*
 * Shows one catch record passed as the Serializable extra "object". It shows the user's nickname,
 * avatar and VIP badge, the formatted catch time, and the catch photo. The photo is scaled to the
 * screen width minus 100 px, with its height derived from the original aspect ratio, and is loaded
 * through a URL carrying image-processing parameters.
 */
package com.selralix.abp.other.fishwiki.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.other.fishwiki.model.CatchRecord;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.DateUtils;
import com.selralix.util.ImageSizeUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.lorvedex.base.DensityUtils;

public class WordRecordInfoActivity extends BasicActivity {
    CatchRecord mCatchRecord;
    Bundle bundle;
    private ImageView vipIcon,ivPic, ivLogo;
    private TextView userNameTv, timeTv;
    @Override
    protected int getContentView() {
        return R.layout.activity_wordrecord_info;
    }
    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        setTitle(StringUtils.getString(R.string.NewCatchRecord_InfoFilling_Encyc));
        // The user fields are filled only when extras exist. The time and the photo below are set
        // outside that check.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            mCatchRecord = (CatchRecord) bundle.getSerializable("object");
            userNameTv.setText(mCatchRecord.getUser().getNickname());
            Glide.with(ivPic)
                    .load(mCatchRecord.getUser().getAvatar())
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(ivPic);
            // The VIP badge is decided from the avatar URL.
            Utility.showVip(vipIcon,mCatchRecord.getUser().getAvatar());
        }
        timeTv.setText(DateUtils.dateLongToStr2(mCatchRecord.getCatchTime()));


        // Original width is at index 0 and height at index 1, as used in the height formula below.
        int[] dis=ImageSizeUtil.getOriginalDimensions(mCatchRecord.getLogo());
        int displaywidth=DensityUtils.getScreenW(this)-100;
        // Example: screen width 1080 and an original 1000x800 image give width 980 and height
        // 800*980/1000 = 784, with integer division.
        int displayheight=dis[1]*(DensityUtils.getScreenW(this)-100)/dis[0];//按原图宽高比计算显示高度
        ivLogo.getLayoutParams().width=displaywidth;
        ivLogo.getLayoutParams().height=displayheight;
        String url="";
        // An empty logo leaves url as an empty string. Otherwise a host prefix is added only when
        // the logo lacks "http", "&" or "?" is chosen by whether a query string exists, the resize
        // step is added only for a positive width, and WebP format is always requested.
        if(!TextUtils.isEmpty(mCatchRecord.getLogo())){
           url= (mCatchRecord.getLogo().trim().contains("http")?"":"http://img.example/")+ mCatchRecord.getLogo().trim() + (mCatchRecord.getLogo().contains("?")?"&":"?") + "x-oss-process=image"+(displaywidth > 0 ? "/resize,w_" + displaywidth : "") +"/format,webp";
        }
        Glide.with(ivLogo)
                .load(url)
                .timeout(30000)
                .placeholder(R.drawable.picture_no)
                .error(R.drawable.picture_no)
                .into(ivLogo);
    }
    private void initView() {
        ivPic = (ImageView) findViewById(R.id.iv_pic);
        vipIcon = (ImageView) findViewById(R.id.vipIcon);
        userNameTv = (TextView) findViewById(R.id.userNameTv);
        timeTv = (TextView) findViewById(R.id.timeTv);
        ivLogo = (ImageView) findViewById(R.id.iv_logo);
    }
}
