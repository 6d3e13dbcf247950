/*
 * Header for the recommend feed that shows a flipping marquee of prize entries. The constructor
 * inflates and binds the layout. getlotteryDetail fetches carousel data, and a non-empty result
 * goes through waitLotteryUi, which builds one row per prize and hands the rows to init. init asks
 * the fragment to add the header, installs the rows, sets a click handler that opens
 * GameMainV2Act, then sets the interval and starts flipping. The fetch callback and waitLotteryUi
 * share prizeInfoList.
 */
package com.selralix.abp.home.viewHolder;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.home.fragment.FragmentHomeRecommend;
import com.selralix.abp.other.fishwiki.util.MallUtil;
import com.selralix.abp.other.game.gameV2.ui.GameMainV2Act;
import com.selralix.abp.other.game.gameV2.util.GameV2Api;
import com.selralix.abp.other.game.model.PrizeInfo;
import com.selralix.abp.other.game.model.ProductInfo;
import com.selralix.db.publicDB.model.Name;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.ClickUtil;
import com.selralix.util.DensityUtils;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.UPMarqueeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeSubscribeHeaderHolder {
    private String tag="HomeSubscribeHeaderHolder";
    private View view;
    @Bind(R.id.rootView)
    View rootView;
    @Bind(R.id.umvMarqueeView)
    UPMarqueeView umvMarqueeView;
    @Bind(R.id.leftIcon)
    ImageView leftIcon;
    @Bind(R.id.layRolling)
    LinearLayout layRolling;
    private FragmentHomeRecommend mFragment;
    private int imageW;
    private int imageH;
    boolean isOpen;
    List<PrizeInfo> prizeInfoList = new ArrayList<PrizeInfo>();;
    public HomeSubscribeHeaderHolder(FragmentHomeRecommend fragment){
        this.mFragment=fragment;
        view = View.inflate(Global.CONTEXT, R.layout.home_subscribe_header,null);
        ButterKnife.bind(this,view);
        // Both sizes are 70dp and 40dp converted to pixels; waitLotteryUi passes imageH as the
        // height when it builds image URLs.
        imageW= DensityUtils.dip2px(Global.CONTEXT,70);
        imageH= DensityUtils.dip2px(Global.CONTEXT,40);

    }
    private void showView(){
        Loger.i(tag,"---------添加头部");
         mFragment.addHeader();
    }
    public void init(ArrayList<View> views, long interval){
        // Old rows are cleared first. A null or empty list then returns with the marquee empty,
        // and the header is not added.
        umvMarqueeView.removeAllViews();
        if(views==null||views.size()<=0)
           return;
        // The fragment is asked to add the header only when there are rows to show.
        showView();
        umvMarqueeView.setViews(views);
        umvMarqueeView.setOnItemClickListener(new UPMarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Both branches start GameMainV2Act from rootView's context, which is
                // Global.CONTEXT because the layout was inflated with it. FLAG_ACTIVITY_NEW_TASK
                // lets startActivity work from a context that is not an Activity.
                if(ClickUtil.isFastClick(view.getId())){
                    if(isOpen) {
                        Intent intent = new Intent(rootView.getContext(), GameMainV2Act.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        rootView.getContext().startActivity(intent);
                    }else{
                        Intent intent = new Intent(rootView.getContext(), GameMainV2Act.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        rootView.getContext().startActivity(intent);
                    }
                }
            }
        });
        // The long interval is narrowed to int; waitLotteryUi passes 2500 ms.
        umvMarqueeView.setInterval((int)interval);
        umvMarqueeView.startFlipping();
        Loger.i(tag,"views.size() : "+views.size());
        Loger.i(tag,"interval : "+interval);
    }
    public View getRootView(){
        return rootView;
    }
    /**
     * Wired by the binder to the whole marquee view; when ClickUtil.isFastClick accepts the id, it
     * shows a toast.
     */
    @OnClick({R.id.umvMarqueeView})
    public void onViewClicked(View view) {
        if(ClickUtil.isFastClick(view.getId())) {
            switch (view.getId()) {
                case R.id.umvMarqueeView:
                    ToastHelper.getInstance().showToast("umvMarqueeView");
                    break;
            }
        }
    }
    public void getlotteryDetail(){
        new HashMap<>();
        GameV2Api.getInstance().homeTopCarousel(new GameV2Api.GameV2ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // A null result, an empty list or a failure leaves the header unchanged and the
                // marquee not started.
                if(result==null){
                    return;
                }
                // Unchecked cast of the callback result; it replaces the list that waitLotteryUi
                // reads.
                prizeInfoList = (List<PrizeInfo>)result;
                if(prizeInfoList==null||prizeInfoList.size()<=0)
                    return;
                waitLotteryUi();
            }

            @Override
            public void onFail(String error) {
            }
        });
    }
    private void waitLotteryUi(){
        // The rolling layout is made visible before rows are built; init then fills and starts the
        // marquee.
        layRolling.setVisibility(View.VISIBLE);
        umvMarqueeView.removeAllViews();
        ArrayList<View> marqueeViewList = new ArrayList<>();
        Loger.i(tag,"--prizeInfoList.size():"+prizeInfoList.size());
        for (int i = 0; i < prizeInfoList.size(); i++) {
            View nwaitLotteryView = View.inflate(Global.CONTEXT, R.layout.home_subscribe_lottery, null);
            TextView tvwaitLotteryText = (TextView) nwaitLotteryView.findViewById(R.id.tvContent1);
            SimpleDraweeView imageView = (SimpleDraweeView) nwaitLotteryView.findViewById(R.id.image);
            ProductInfo productInfo= prizeInfoList.get(i).getProductInfo();
            // Uses the first product image URL, sized by getImageWH with width 0 and height
            // imageH; with no URL it shows the picture_no placeholder.
            if(productInfo!=null&&productInfo.getBase() !=null&&productInfo.getBase().getImgUrl()!=null&&productInfo.getBase().getImgUrl().size()>0){
                String url= DisPlayImageOption.getInstance().getImageWH(productInfo.getBase().getImgUrl().get(0),0,imageH);
                DisplayImage.getInstance().displayNetworkImage(imageView, url);
            }else
                DisplayImage.getInstance().displayResImage(imageView, R.drawable.picture_no);
            if(productInfo!=null&&productInfo.getBase() !=null) {
                // isNew == 1 selects the new icon and any other value the hot icon. setBounds is
                // required because setCompoundDrawables draws using the drawable's bounds.
                if (prizeInfoList.get(i).getIsNew() == 1) {
                        Drawable drawableLeft = rootView.getContext().getResources().getDrawable(
                                R.drawable.home_new_icon);
                        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                        tvwaitLotteryText.setCompoundDrawables(drawableLeft, null, null, null);
                } else {
                    Drawable drawableLeft = rootView.getContext().getResources().getDrawable(
                            R.drawable.home_hot_icon);
                    drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                    tvwaitLotteryText.setCompoundDrawables(drawableLeft, null, null, null);
                }
            }
            if(productInfo!=null&&productInfo.getBase() !=null) {
                // Price text is the currency unit picked from the cny and usd values, followed by
                // the price from the same pair.
                String prize=MallUtil.getPriceUnit(Float.valueOf(productInfo.getBase().getCny()), Float.valueOf(productInfo.getBase().getUsd())) + MallUtil.getPrice(productInfo.getBase().getCny(), productInfo.getBase().getUsd());

                // Row text is the issue label, a space, then the worth format filled with the
                // price and the product name localized through Name.getLangKey.
                tvwaitLotteryText.setText(StringUtils.getString(R.string.Lottery_Homepage_PrizeIssue) + " " + String.format(StringUtils.getString(R.string.Lottery_Homepage_Worth), prize, Name.getLangKey(productInfo.getProname())));
            }else{
                // Without product data the row shows a single space.
                tvwaitLotteryText.setText(" ");
            }

            marqueeViewList.add(nwaitLotteryView);
        }
        // The left icon is hidden, and the rows are handed to init with a 2500 ms flip interval.
        leftIcon.setVisibility(View.GONE);
        init(marqueeViewList,2500);
    }

}
