/*
 * Connects a shop web page in a WebView to native Android screens. The host activity registers an
 * instance as a JavaScript interface, so page script calls the methods marked
 * @JavascriptInterface. The activity calls the plain public methods to push results back into the
 * page with loadUrl("javascript:..."). Payment is the longest path: getPaymentOrder parses the
 * order JSON into mOrderInfoBean and orderNo and starts a payment. The outcome arrives through
 * payUtilsEvent or through the activity calling paySuccess or payFails. Success refreshes the
 * stored user info, opens the payment-success screen and reports the order number to the page,
 * while the optional eqEvent and mGoodsEvent listeners get equipment and goods callbacks only when
 * set.
 */
package com.selralix.abp.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.message.chat.act.ChatAct;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.equipment.model.EquipmentBeanV3;
import com.selralix.abp.my.equipment.model.EquipmentH5Bean;
import com.selralix.abp.my.equipment.ui.EquipageDetailedV3Act;
import com.selralix.abp.my.generalize.payment.PaymentSuccessAct;
import com.selralix.abp.my.main.MyModule;
import com.selralix.abp.my.merchants.shopRelated.act.ManagementGoodsH5Act;
import com.selralix.abp.my.merchants.shopRelated.bean.MerchantBean;
import com.selralix.abp.my.personal.act.LocListAct;
import com.selralix.abp.other.qr.act.MyQrCodeAct;
import com.selralix.abp.other.qr.model.MerQrInfo;
import com.selralix.db.imDB.model.ChatMerchantInfo;
import com.selralix.library.Media.MediaChooseLocal;
import com.selralix.library.payModule.pay.OrderInfo;
import com.selralix.library.payModule.pay.ReAliPay;
import com.selralix.network.HttpUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.share.SelectSharePopupWindow;
import com.selralix.share.Share;
import com.selralix.share.ShareMoreUtil;
import com.selralix.share.ShareType;
import com.selralix.util.ClickUtil;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.VideoDownloadUtil;
import com.selralix.util.system.ToastHelper;
import com.selralix.util.Global;
import com.fenvirio.dialog.LoadingDialog;
import com.fenvirio.encrpt.HttpEncrypt;
import com.fenvirio.model.EncryptDataResponse;
import com.fenvirio.model.ReBillnoInfo;
import com.fenvirio.pay.ReWxPay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Js方法对象
 */
public class JavaSctiptMethods {
    private static final String TAG="JavaSctiptMethods";
    private final Activity mActivity;
    private final WebView webView;
    /**
     * Shop number sent as the shopno parameter when getCustomerService looks up the chat contact.
     */
    private final long mShopNo;
    /**
     * Last order parsed by getPaymentOrder; paySuccess does nothing while it is null, and
     * requestUserInfoEndToNext reads the total price and currency flag from it.
     */
    private OrderInfoBean mOrderInfoBean;
    private String orderNo;//订单号
    /**
     * Preselected images for the picker, cleared and rebuilt by every getPhotoAlbum call.
     */
    private final List<LocalMedia> selList = new ArrayList<>();
    private EquipageDetailedV3Act.EquipageDetailedEvent eqEvent;
    private ManagementGoodsH5Act.addGoodsEvent mGoodsEvent;
    private LoadingDialog loading;

    /**
     * MallHomeAct forwards picker and address results from its onActivityResult to setLocalMedia
     * and setAddressID, so the activity passed here is also where those results land.
     */
    public JavaSctiptMethods(Activity activity, WebView webView, long mShopNo) {
        this.mActivity = activity;
        this.webView = webView;
        this.mShopNo=mShopNo;
    }
    public void setEqEvent(EquipageDetailedV3Act.EquipageDetailedEvent eqEvent){
        this.eqEvent=eqEvent;
    }
    public void setGoodsEvent(ManagementGoodsH5Act.addGoodsEvent goodsEvent){
        this.mGoodsEvent=goodsEvent;
    }
    /**
     * Ignored when setEqEvent was never called.
     */
    @JavascriptInterface
    public void postPrizeUrl(String url){
        if(eqEvent!=null) eqEvent.postPrizeUrl(url);
    }
    /**
     * Called after the address picker returns; the id goes into the script without quotes, so the
     * page's getAddressID receives it as a JavaScript literal, and an empty id sends nothing.
     */
    public void setAddressID(final String addressID){
        if(!StringUtils.isStringNull(addressID))
            webView.loadUrl("javascript:getAddressID("+addressID+")");
    }


    /**
     * The header map from HttpUtil reaches page script as a JSON object string, e.g. a map with
     * one key k and value v returns {"k":"v"}.
     */
    @JavascriptInterface
    public String getMallHead(){
        Map<String, String> hMap = HttpUtil.getMallHead();
        String json = new Gson().toJson(hMap).toString();
        return json;
    }
    /**
     * Dispatches on the netpay field. For "wepay" the package checked by SystemTool.isAvailable
     * must be installed and appid must be non-null before a ReBillnoInfo is built. For "alipay" an
     * OrderInfo is built and payUtilsEvent receives the result. Any other value starts no payment,
     * but orderNo is still updated.
     */
    @JavascriptInterface
    public void getPaymentOrder(String args){
        mOrderInfoBean = new Gson().fromJson(args, OrderInfoBean.class);
        if(mOrderInfoBean.getNetpay().equals("wepay")){
            if (!SystemTool.isAvailable(mActivity, "com.tencent.mm")) {
                ToastHelper.getInstance().showToast(R.string.public_General_InstallWechat);
            } else {
                // A null appid returns before orderNo is assigned, so orderNo keeps its earlier
                // value.
                if(mOrderInfoBean.getAppid()==null)
                    return;
                ReBillnoInfo reBillnoInfo = getReBillnoInfo();
                ReWxPay.pay(mActivity, reBillnoInfo);
            }
        }else if(mOrderInfoBean.getNetpay().equals("alipay")){
            OrderInfo orderInfo = getOrderInfo();
            final ReAliPay reAliPay = new ReAliPay(payUtilsEvent);
            reAliPay.pay(mActivity, orderInfo);
        }

        orderNo=mOrderInfoBean.getOrderno();
    }
    /**
     * Copies the prepay fields, sign included, unchanged from the parsed order; nothing is
     * computed here.
     */
    private ReBillnoInfo getReBillnoInfo() {
        ReBillnoInfo info = new ReBillnoInfo();
        info.setAppid(mOrderInfoBean.getAppid());
        info.setBillno(mOrderInfoBean.getBillno());
        info.setNoncestr(mOrderInfoBean.getNoncestr());
        info.setPackageX(mOrderInfoBean.getPackageX());
        info.setPrepayid(mOrderInfoBean.getPrepayid());
        info.setPartnerid(mOrderInfoBean.getPartnerid());
        info.setTimestamp(mOrderInfoBean.getTimestamp());
        info.setSign(mOrderInfoBean.getSign());
        return info;
    }
    /**
     * Uses otherOrderno, not orderno, as the order number, and sends an empty description.
     */
    private OrderInfo getOrderInfo() {
        OrderInfo info = new OrderInfo();
        info.setOrderTitle(mOrderInfoBean.getOrderTitle());
        info.setOrderDesc("");
        info.setOrderno(mOrderInfoBean.getOtherOrderno());
        info.setBillno(mOrderInfoBean.getBillno());
        info.setTotalPrice(mOrderInfoBean.getTotalPrice());
        info.setDefaultUsd(mOrderInfoBean.getDefaultUsd());
        info.setOtherTotalPrice(mOrderInfoBean.getOtherTotalPrice());
        return info;
    }
    /**
     * Cancel is reported to the page exactly like failure, through payFails.
     */
    private final ReAliPay.PayUtilsEvent payUtilsEvent=new ReAliPay.PayUtilsEvent() {
        @Override
        public void paySuccessful(OrderInfo orderInfo) {
            paySuccess();
        }

        @Override
        public void payFail() {
            payFails();
        }

        @Override
        public void cancelPay() {
            payFails();
        }
    };

    /**
     * Acts only after getPaymentOrder has stored an order; the user info refresh then always ends
     * in requestUserInfoEndToNext, whatever its result.
     */
    public void paySuccess() {
        if(mOrderInfoBean!=null){
            requestUserInfo();
        }
    }
    /**
     * Posting to the WebView lets any thread call this. The page's getPayResult gets the order
     * number without quotes, and an empty orderNo sends nothing.
     */
    public void payFails() {
        webView.post(() -> {
            if(!StringUtils.isStringNull(orderNo))
                webView.loadUrl("javascript:getPayResult("+orderNo+")");
        });
    }
    /**
     * Opens the address list in selection mode (flag true) and passes the page's current address
     * when present; the choice comes back to the activity under SEL_ADDRESS.
     */
    @JavascriptInterface
    public void getShippingAddress(String address){
        Intent intent=new Intent(mActivity, LocListAct.class);
        Bundle bundle=new Bundle();
        bundle.putBoolean("flag",true);
        if(!StringUtils.isStringNull(address))
            bundle.putSerializable("address_key",address);
        intent.putExtras(bundle);
        mActivity.startActivityForResult(intent, Global.REQUESRCODE.SEL_ADDRESS);
    }
    /**
     * JavaScript interface calls run off the main thread, so the dialog and the request start
     * inside runOnUiThread; each call replaces the loading dialog.
     */
    @JavascriptInterface
    public void getCustomerService(){
        mActivity.runOnUiThread(() -> {
        loading=new LoadingDialog(mActivity);
        loading.show();
        Map<String, Object> params = new HashMap<>();
        params.put("shopno", mShopNo);
        MyModule.getInstance().getCustomerServiceInfo(params, new MyModule.CustomerServiceInfoCallback() {
            @Override
            public void onSuccess(ChatMerchantInfo merchantInfo) {
                loading.dismiss();
                if(merchantInfo!=null){
                    // The chat screen opens only when ClickUtil.isFastClick returns true; a
                    // non-null merchant otherwise does nothing.
                    if (ClickUtil.isFastClick()) {
                        Intent intent = new Intent(mActivity, ChatAct.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("object",merchantInfo);
                        bundle.putInt("chatType", 2);
                        intent.putExtras(bundle);
                        mActivity.startActivity(intent);
                    }
                }else {
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MessagesHome_NewChat_ToChatFailed));
                }
            }

            @Override
            public void onFail(String errMsg) {
                loading.dismiss();
                ToastHelper.getInstance().showToast(errMsg);
            }
        });
        });
    }
    /**
     * Parses the share JSON on the WebView's thread, and a null parse result shows no popup; the
     * popup's save actions download through VideoDownloadUtil.
     */
    @JavascriptInterface
    public void getGoodsToShare(String args){
        webView.post(new Runnable() {
            @Override
            public void run() {
                ShareMallModel payReal = (ShareMallModel) JsonParserHelper.getInstance().gsonObj(args, ShareMallModel.class);
                if(payReal!=null){
                    Share share;
                        share = new Share(payReal.getProcode(), ShareType.mall, payReal.getProname(), payReal.getImg(),"");
                        share.setShareUrl(payReal.getUrl());
                    SelectSharePopupWindow selectSharePopupWindow=new SelectSharePopupWindow(mActivity, share, new ShareMoreUtil.CallBack() {
                        @Override
                        public void saveVideo(long videoId) {
                            VideoDownloadUtil videoDownloadUtil = new VideoDownloadUtil();
                            videoDownloadUtil.down(videoId,mActivity);
                        }

                        @Override
                        public void savePhoto(String photoUrl, String videoType) {
                            VideoDownloadUtil videoDownloadUtil=new VideoDownloadUtil();
                            videoDownloadUtil.downImageBitmap(photoUrl,mActivity,videoType);
                        }
                    });
                    // Clipping is turned off only on devices without a navigation bar, so the
                    // popup window may extend to the screen edge.
                    if(!StatusBarUtils.checkDeviceHasNavigationBar(mActivity))
                        selectSharePopupWindow.setClippingEnabled(false);
                    selectSharePopupWindow.showAtLocation(webView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,0);
                }
            }
        });
    }
    /**
     * Turns an array string of paths into LocalMedia by removing brackets and double quotes and
     * splitting on commas, e.g. ["a.jpg","b.jpg"] gives a.jpg and b.jpg. Null or "[]" leaves the
     * list empty, and the picker is opened for images with the count 9 and this list either way.
     */
    @JavascriptInterface
    public void getPhotoAlbum(String photoList){
        selList.clear();
        if(photoList!=null && !photoList.equals("[]")){
            String[] list = photoList.replace("[", "").replace("]", "").replaceAll("\"", "").replaceAll("\"", "").split(",");
            for (int i = 0; i < list.length; i++) {
                LocalMedia localMedia=new LocalMedia();
                localMedia.setPath(list[i]);
                selList.add(localMedia);
            }
        }
        MediaChooseLocal.pictureSelector(mActivity, MediaChooseLocal.MediaType.TYPE_IMAGE, 9,selList, 1, true,false,false);
    }
    /**
     * Sends the picked paths as a JSON array inside single quotes, so sendPhotoInfo receives a
     * string, e.g. sendPhotoInfo('["/a.jpg"]').
     */
    public void setLocalMedia(List<LocalMedia> selectList){
        List<String> list=new ArrayList<>();
        for (int i = 0; i < selectList.size(); i++) {
            list.add(selectList.get(i).getPath());
        }
        Gson gson=new Gson();
        String json = gson.toJson(list);
        webView.loadUrl("javascript:sendPhotoInfo('"+json+"')");
    }
    @JavascriptInterface
    public void setCloseAct(){
       mActivity.finish();
    }
    /**
     * Copies the merchant fields into a MerQrInfo, with shopno turned into a string, and opens the
     * QR screen flagged as coming from the personal page.
     */
    @JavascriptInterface
    public void goToQrCodeAct(MerchantBean.DataBean seRespBean){
        Intent intent=new Intent(mActivity, MyQrCodeAct.class);
        intent.putExtra("IS_FROM_PERSONAL_PAGE",true);
        MerQrInfo merQrInfo=new MerQrInfo();
        merQrInfo.setLogo(seRespBean.getLogo());
        merQrInfo.setName(seRespBean.getName());
        merQrInfo.setType(seRespBean.getType());
        merQrInfo.setReferralCode(seRespBean.getReferralCode());
        merQrInfo.setShopno(String.valueOf(seRespBean.getShopno()));
        Bundle bundle=new Bundle();
        bundle.putSerializable("object",merQrInfo);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }
    /**
     * Both id and name must be non-empty to reach the listener, otherwise the add-failed toast
     * shows; with no listener set nothing happens at all.
     */
    @JavascriptInterface
    public void addEquipments(String uniqueId,String name){
        if(eqEvent!=null){
            if(!StringUtils.isStringNull(uniqueId) && !StringUtils.isStringNull(name))
                eqEvent.addEquipments(uniqueId,name);
            else
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MessagesHome_AddFriend_AddFailTip));
        }
    }
    /**
     * The small category id from the page becomes the bean's category id.
     */
    @JavascriptInterface
    public void gotoEquipmentAct(String equiStr){
        if(eqEvent!=null){
            EquipmentH5Bean equipmentH5Bean=new Gson().fromJson(equiStr,EquipmentH5Bean.class);
            EquipmentBeanV3 bean=new EquipmentBeanV3();
            bean.setName(equipmentH5Bean.getName());
            bean.setCategoryId(equipmentH5Bean.getSmallCategoryId());
            bean.setBrandId(equipmentH5Bean.getBrandId());
            bean.setBigCategoryId(equipmentH5Bean.getBigCategoryId());
            eqEvent.gotoEquipmentAct(bean);
        }
    }
    /**
     * Called from native code to run the page's hiddenBtn function.
     */
    public void hiddenView(){
        webView.loadUrl("javascript:hiddenBtn()");
    }
    @JavascriptInterface
    public void hiddenBottom(){
        if(eqEvent!=null){
            eqEvent.hiddenBottom();
        }
    }
    @JavascriptInterface
    public void RefreshGoodsData(){
        if(mGoodsEvent!=null)
            mGoodsEvent.refreshGoods();
    }
    /**
     * The response body carries an encrypted payload that is decrypted and parsed. An empty body
     * or any exception leaves myInformation null, so the stored profile is kept. Response and
     * failure both end in requestUserInfoEndToNext, so the success screen opens even when the
     * refresh fails.
     */
    private void requestUserInfo() {
        String accessToken = MyPreferences.getAccessToken();
        long userNo = MyPreferences.getUserNo();
        Map<String, String> fields = new HashMap<>();
        fields.put("userno", String.valueOf(userNo));
        fields.put("accessToken", accessToken);
        Call<EncryptDataResponse> callback = HttpUtil.getInstance().apiNews().getUserInformation(fields);
        callback.enqueue(new Callback<EncryptDataResponse>() {
            @Override
            public void onResponse(Call<EncryptDataResponse> call, Response<EncryptDataResponse> response) {
                MyInformation myInformation=null;
                try {
                    EncryptDataResponse data=response.body();
                    String strDecrypt = null;
                    if (data != null)
                        strDecrypt = HttpEncrypt.decrypt(data.getEncryptdata());
                    myInformation = new Gson().fromJson(strDecrypt, MyInformation.class);
                }catch (Exception e){
                    myInformation=null;
                }
                if(myInformation!=null) {
                    //更新用户数据
                    MyPreferences.upDataMyInformation(myInformation);
                }
                requestUserInfoEndToNext();
            }

            @Override
            public void onFailure(Call<EncryptDataResponse> call, Throwable t) {
                requestUserInfoEndToNext();
            }
        });
    }
    /**
     * Opens the payment-success screen with the order total, the currency flag and zero gold
     * coins, then calls the page's getPayResult with orderNo, the same call payFails makes.
     */
    private void requestUserInfoEndToNext() {
        Intent intent=new Intent(mActivity,PaymentSuccessAct.class);
        Bundle bundle=new Bundle();
        bundle.putFloat("Amountofmoney",mOrderInfoBean.getTotalPrice());
        bundle.putBoolean("isusd",mOrderInfoBean.getDefaultUsd());
        bundle.putFloat("gold_coins",0);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
        webView.post(() -> {
            if(!StringUtils.isStringNull(orderNo))
                webView.loadUrl("javascript:getPayResult("+orderNo+")");
        });
    }

}
