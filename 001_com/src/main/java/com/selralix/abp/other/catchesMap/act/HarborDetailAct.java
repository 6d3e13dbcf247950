/*
 * Shows the details of one harbor whose id comes from the intent extra HARBOR_ID, or -1 when the
 * extra is absent. onCreate binds the views, reads the id, loads the placeholder text and then
 * requests the detail. On success the bean is stored and setData fills the title, an image pager,
 * the address, the phone and the description, using the "none" string for empty fields. The
 * navigation and dial buttons read the stored bean and do nothing until it has arrived. A failed
 * request leaves the views as they were inflated.
 */
package com.selralix.abp.other.catchesMap.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.other.catchesMap.bean.HarborDetailBean;
import com.selralix.abp.other.catchesMap.module.CatchesMapModule;
import com.selralix.library.algorithm.Geohash;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Global;
import com.selralix.util.ImageSizeUtil;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.map.NaviUtil;
import com.selralix.widget.SlidingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public class HarborDetailAct extends AppCompatActivity {
    private ViewPager vpHarbor;
    private RelativeLayout rlNavigation;
    private RelativeLayout rlDial;
    private TextView tvAddress;
    private TextView tvTelephone;
    private TextView tvDescription;
    private TextView tvTitle;
    /**
     * Placeholder shown for an empty address, phone or description; init sets it, and init must
     * run before any response reaches setData.
     */
    private  String nullText;
    private long mHarborId;
    private HarborDetailBean.DataBean mHarborBean;
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_harbor_detail);
        initView();
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        new SlidingLayout(this).bindActivity(this);
        initIntent();
        // init runs before requestData, so nullText is already set when the callback fills the
        // views.
        init();
        requestData();
    }

    private void initView(){
        tvTitle=findViewById(R.id.tvTitle);
        vpHarbor=findViewById(R.id.vpHarbor);
        tvAddress=findViewById(R.id.tvAddress);
        rlNavigation=findViewById(R.id.rlNavigation);
        tvTelephone=findViewById(R.id.tvTelephone);
        rlDial=findViewById(R.id.rlDial);
        tvDescription=findViewById(R.id.tvDescription);

        rlNavigation.setOnClickListener(v -> navigate());
        rlDial.setOnClickListener(v -> dial());

        findViewById(R.id.rlBack).setOnClickListener(v -> finish());

    }

    private void initIntent(){
        mHarborId=getIntent().getLongExtra("HARBOR_ID",-1);
    }
    private void init(){
        nullText=StringUtils.getString(R.string.public_General_None);
    }

    private void requestData(){
        Map<String,Object> params=new HashMap<>();
        params.put("harborId",mHarborId);

        CatchesMapModule.getInstance().harborDetail(params, new CatchesMapModule.HarborDetailCallback() {

            @Override
            public void onSuccess(HarborDetailBean.DataBean dataBean) {
                // Storing the bean also enables dial and navigate, which return early while it is
                // null.
                mHarborBean=dataBean;
                setData();
            }

            @Override
            public void onFail() {

            }
        });
    }

    private void setData(){
        tvTitle.setText(mHarborBean.getName());
        List<String> imgsList=mHarborBean.getImgs();
        // With no images the pager still gets one page, showing the placeholder picture. A list
        // whose entries are all blank gives an adapter with no pages, because the constructor
        // skips blank entries.
        if(imgsList==null||imgsList.isEmpty())
            vpHarbor.setAdapter(new ImageAdapter(null));
        else{
            vpHarbor.setAdapter(new ImageAdapter(imgsList));
        }

        String address=mHarborBean.getAddress();
        if(!StringUtils.isStringNull(address)){
            tvAddress.setText(address);
        }else{
            tvAddress.setText(nullText);
        }

        // The location is a geohash string that navigate decodes. Without one, the navigation row
        // is removed from the layout.
        String poslocation=mHarborBean.getPoslocation();
        if(!StringUtils.isStringNull(poslocation)){
            rlNavigation.setVisibility(View.VISIBLE);
        }else{
            rlNavigation.setVisibility(View.GONE);
        }

        String phone=mHarborBean.getPhone();
        if(!StringUtils.isStringNull(phone)){
            rlDial.setVisibility(View.VISIBLE);
            tvTelephone.setText(phone);
        }else{
            // INVISIBLE keeps the dial row's space in the layout, unlike the GONE used for the
            // navigation row.
            rlDial.setVisibility(View.INVISIBLE);
            tvTelephone.setText(nullText);
        }

        String description=mHarborBean.getDescription();
        if(!StringUtils.isStringNull(description)){
            tvDescription.setText(description);
        }else{
            tvDescription.setText(nullText);
        }

    }

    //拨打电话
    private void dial(){
        if(mHarborBean==null)
            return;
        String phone=mHarborBean.getPhone();
        if(StringUtils.isStringNull(phone))
            return;
        // Trims and then checks again, so a number made only of spaces opens nothing.
        phone=phone.trim();
        if(StringUtils.isStringNull(phone))
            return;

        // The URI is "tel:+" followed by the trimmed number, for example "tel:+12345". ACTION_DIAL
        // opens the dialer with the number filled in and does not place the call itself.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+"+phone));
        startActivity(intent);

    }

    private void navigate(){
        if(mHarborBean==null)
            return;
        String poslocation=mHarborBean.getPoslocation();
        if(StringUtils.isStringNull(poslocation))
            return;

        // Both geohashes are decoded to coordinate arrays: the harbor is the destination and the
        // stored own location is the start. They are passed destination first.
        double[] endPoi = Geohash.decode(poslocation);
        double[] startPoi = Geohash.decode(MyPreferences.getMyLocation());
        NaviUtil.showNavigationDialog(this, endPoi, startPoi);
    }



    private class ImageAdapter extends PagerAdapter {

        /**
         * Each page view is built once in the constructor. instantiateItem adds the view stored
         * for a position and destroyItem removes that same view, so returning to a position reuses
         * it.
         */
        private final List<View> views = new ArrayList<>();

        ImageAdapter( List<String> imgList) {
            if (null == imgList || imgList.isEmpty()) {
                views.add(getImageView(null));
            } else {
                for (String img : imgList) {
                    if(StringUtils.isStringNull(img))
                        continue;
                    img=StringUtils.isStringNull(img)?img:img.trim();
                    views.add(getImageView(img));

                }
            }
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position,
                                @NonNull Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return views == null ? 0 : views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the view itself as the page key, so an identity check
            // matches key to view.
            return view == object;
        }
    }

    private View getImageView(String url) {
        // Inflated from Global.CONTEXT with no parent; the pager's container attaches it in
        // instantiateItem.
        View view = View.inflate(Global.CONTEXT, R.layout.stories_image_container, null);
        ImageView ivImage = view.findViewById(R.id.ivImage);


        // A non-empty URL is passed through ImageSizeUtil.getImageUrl before Glide loads it. A
        // null or empty URL shows the picture_no drawable as the background instead.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(ivImage.getContext())
                    .load(ImageSizeUtil.getImageUrl(url))
                    .into(ivImage);
        }else {
            ivImage.setBackgroundResource(R.drawable.picture_no);
        }

        return view;
    }
}
