/*
 * Binds rows of nearby anglers to item_fishman: avatar and VIP badge, nickname, distance from the
 * locally stored location, and a follow button. The distance comes from decoding both geohashes
 * and calling LocationUtils.getDistance2. Follow state is read from AppCache. A tap on the button
 * shows the loading dialog, then either subscribes at once or opens a confirmation dialog that
 * unsubscribes through the same MyModule.subscribeUser call. After a successful change,
 * notifyDataSetChanged rebinds every row so each button rereads AppCache.
 */
package com.selralix.abp.find.main.adapter;

import android.graphics.Color;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.selralix.R;
import com.selralix.abp.find.areaquery.model.AreaFishManBeen;
import com.selralix.abp.my.main.MyModule;
import com.selralix.library.algorithm.Geohash;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.preferences.AnglerPreferences;
import com.selralix.preferences.AppCache;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.dateTime.RelativeDateFormat;
import com.selralix.util.mapAndLoc.LocationUtils;
import com.selralix.widget.window.LoadingDialog;

import java.util.ArrayList;

public class FishManAdapter extends BaseQuickAdapter<AreaFishManBeen.DataBean, BaseViewHolder> {

    /**
     * Holds the most recently created loading dialog; each button tap replaces it, and callbacks
     * dismiss whichever one is current.
     */
    private LoadingDialog mLoadingDialog;

    public FishManAdapter(@Nullable ArrayList<AreaFishManBeen.DataBean> strList) {
        super(R.layout.item_fishman, strList);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final AreaFishManBeen.DataBean item) {
        // Taps on the avatar and name are delivered as child clicks through the base adapter's
        // child-click listener, not handled here.
        helper.addOnClickListener(R.id.ivAvatar).addOnClickListener(R.id.tvName);
        SimpleDraweeView ivAvatar = helper.getView(R.id.ivAvatar);
        if (!StringUtils.isStringNull(item.getAvatar())) {
            // The dp_50 dimension in pixels is used for both the width and height of the requested
            // avatar.
            int width= (int) mContext.getResources().getDimension(R.dimen.dp_50);
            String url = DisPlayImageOption.getInstance().getImageWH(item.getAvatar(), width, width);
            DisplayImage.getInstance().displayAvatarImage(ivAvatar, url);
        } else {
            DisplayImage.getInstance().displayResImage(ivAvatar, R.drawable.default_avatar);
        }
        ImageView ivVip=helper.getView(R.id.ivVip);
        Utility.showVip(ivVip,item.getAvatar());
        helper.setText(R.id.tvName, item.getNickname());

        String curGeohash = item.getPoslocation();
        String myGeohash = AnglerPreferences.getMyLocation();
        RelativeDateFormat.format2(mContext, item.getLastVisitTime());
        // If either geohash fails to decode, tvDistance is cleared so a recycled row does not keep
        // its previous text.
        double[] myLoc = Geohash.decode(myGeohash);
        double[] locArry = Geohash.decode(curGeohash);
        if (myLoc != null && locArry != null) {
            // Passes the row's decoded coordinates first and the user's own second, reading index
            // 0 and 1 of each array.
            double limet = LocationUtils.getDistance2(locArry[0], locArry[1], myLoc[0], myLoc[1]);
            if (limet < 1) {  //单位是千米 如果小于一，修改成米单位
                // For example, 0.4567 km becomes (int)456.7 = 456, shown as "456m".
                String result = "" + (int) (1000 * limet);
                helper.setText(R.id.tvDistance, result + "m");
            } else {
                // For example, 3.14159 km is shown as "3.14km"; String.format uses the default
                // locale, so the decimal separator may differ.
                String result = String.format("%.2f", limet);
                helper.setText(R.id.tvDistance, result + "km");
            }
        } else {
            helper.setText(R.id.tvDistance, "");
        }
        final TextView btSubscribe = helper.getView(R.id.btSubscribe);
        // The button is hidden on the row for the logged-in user's own userno.
        helper.setVisible(R.id.btSubscribe, item.getUserno() != AppCache.getInstance().getUserno());
        // The label, colour and background come from the cached subscription state at bind time.
        boolean isFocus = AppCache.getInstance().isSubscribe(item.getUserno());
        if (!isFocus) {
            btSubscribe.setText(StringUtils.getString(R.string.Mine_Focus_Concern));
            btSubscribe.setTextColor(Color.WHITE);
            btSubscribe.setBackgroundResource(R.drawable.public_button_bg_blue);
        } else {
            btSubscribe.setText(StringUtils.getString(R.string.Mine_Fans_AlreadyConcerned));
            btSubscribe.setTextColor(Color.BLACK);
            btSubscribe.setBackgroundResource(R.drawable.public_button_bg_white);
        }
        btSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loading dialog is shown before branching, so on the unsubscribe path it
                // stays up behind the confirmation dialog until a button ends it.
                mLoadingDialog = new LoadingDialog(view.getContext());
                mLoadingDialog.show();
                // Rechecks the cache at tap time rather than reusing isFocus from bind time, so it
                // reflects changes made since the row was drawn.
                if (AppCache.getInstance().isSubscribe(item.getUserno())) {
                    // 取消订阅
                    showCancelSubscribeDialog(helper, item);
                } else {
                    // On success, every row is refreshed so the button restyles; onCancelSuccess
                    // and onFail here only dismiss the loading dialog.
                    MyModule.getInstance().subscribeUser(item.getUserno(), new MyModule.SubscribeUserCallBack() {
                        @Override
                        public void onSubscribeSuccess() {
                            mLoadingDialog.dismiss();
                            notifyDataSetChanged();

                        }

                        @Override
                        public void onCancelSuccess() {
                            mLoadingDialog.dismiss();

                        }

                        @Override
                        public void onFail() {
                            mLoadingDialog.dismiss();
                            Loger.e(TAG, "subscribeUser fail.");
                        }
                    });
                }
            }
        });

    }

    /**
     * Two-button confirmation. The left button dismisses the loading dialog and the confirmation.
     * The right button calls subscribeUser for the same user, and only onCancelSuccess refreshes
     * the list.
     */
    private void showCancelSubscribeDialog(final BaseViewHolder helper, final AreaFishManBeen.DataBean item) {
        final NormalDialog dialog = new NormalDialog(mContext);
        dialog.content(StringUtils.getString(R.string.Mine_Main_NoAttention) + item.getNickname() + "?")//
                .style(NormalDialog.STYLE_TWO)//
                .title(StringUtils.getString(R.string.public_General_Notice))//
                .btnText(StringUtils.getString(R.string.public_General_Cancel), StringUtils.getString(R.string.Mine_Main_NoAttention))//
                .btnTextColor(Color.parseColor("#007AFF"), Color.parseColor("#007AFF"))//
                .titleTextSize(23)//
                .titleTextColor(Color.parseColor("#000000"))//
                .show();

        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        if (mLoadingDialog != null) mLoadingDialog.dismiss();
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        MyModule.getInstance().subscribeUser(item.getUserno(), new MyModule.SubscribeUserCallBack() {
                            @Override
                            public void onSubscribeSuccess() {
                                if (mLoadingDialog != null) mLoadingDialog.dismiss();
                            }

                            @Override
                            public void onCancelSuccess() {
                                if (mLoadingDialog != null) mLoadingDialog.dismiss();
                                notifyDataSetChanged();

                            }

                            @Override
                            public void onFail() {
                                if (mLoadingDialog != null) mLoadingDialog.dismiss();
                                Loger.e(TAG, "cancel subscribeUser fail.");
                            }
                        });
                        // The confirmation closes as soon as the request starts; the loading
                        // dialog stays up until one of the callbacks dismisses it.
                        dialog.dismiss();

                    }
                });
        // Touches outside do not close the dialog, so the loading dialog is only cleared through
        // one of the button paths.
        dialog.setCanceledOnTouchOutside(false);
    }
}
