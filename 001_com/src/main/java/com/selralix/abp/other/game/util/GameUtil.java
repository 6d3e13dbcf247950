/*
 * Singleton helper for the lottery and game screens. It lazily decodes card and digit images from
 * drawables found by name, and keeps them in two shared lists until recycles frees them. It builds
 * intents that open the brand, prize, user and image-preview screens. It also wraps the lottery
 * Retrofit endpoints. Each of these requests runs asynchronously and reports back through
 * LotteryEvent. Most report success only for HTTP 200 with a body whose code is 0, and pass every
 * other outcome to onFail. getLotteryBases instead parses the raw body itself and reports nothing
 * when anything goes wrong.
 */
package com.selralix.abp.other.game.util;

import com.selralix.db.publicDB.model.Name;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.abp.my.equipment.model.EquipmentBeanV3;
import com.selralix.abp.my.equipment.ui.EquipageDetailedV3Act;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.other.game.model.BetLotteryPrizeBean;
import com.selralix.abp.other.game.model.GetLoottery;
import com.selralix.abp.other.game.model.LotteryBasesBean;
import com.selralix.abp.other.game.model.LotteryDetailBean;
import com.selralix.abp.other.game.model.LotteryDetailInfo;
import com.selralix.abp.other.game.model.LotteryPreviousBean;
import com.selralix.abp.other.game.model.MyLotteryBean;
import com.selralix.abp.other.game.ui.GameWebAct;
import com.selralix.library.Media.MediaPreview;
import com.selralix.network.HttpUtil;
import com.selralix.network.model.PublicRetCode;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Global;
import com.selralix.util.Loger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameUtil {
    /**
     * Used only as the log tag for the network callbacks below.
     */
    String tag = "GameUtil";
    /**
     * Created by the first getInstance call and reused afterwards, so every caller shares the same
     * bitmap caches.
     */
    private  static GameUtil instance;
    public static   GameUtil getInstance(){
        if(instance==null){
            instance = new GameUtil();
        }
        return instance;
    }
    /**
     * Card image cache, filled by getPokerList and emptied by recycles; the copy-on-write list
     * lets callers iterate it while another call adds or clears entries.
     */
    CopyOnWriteArrayList<Bitmap> bitmaps = new CopyOnWriteArrayList<>();;
    public  CopyOnWriteArrayList<Bitmap> getPokerList(){
        // A non-empty cache is returned as is, so images are decoded only once per fill; after
        // recycles empties it, the next call decodes them again.
        if(bitmaps!=null&&bitmaps.size()>0){
            return bitmaps;
        }
        // i runs from 1 to 52, giving names poker_1 through poker_52. A name with no drawable
        // yields id 0 and is skipped, so the list can hold fewer than 52 entries and later cards
        // shift down. For example, if poker_7 is absent, index 6 holds poker_8.
        for (int i = 1; i < 53; i++) {
            int poker = getResources("poker_" + i);
            if(poker>0){
                bitmaps.add(BitmapFactory.decodeResource(Global.CONTEXT.getResources(), poker));
            }

        }
        return bitmaps;
    }
    /**
     * Digit image cache. When all ten drawables exist, index n holds game_num_n, so a digit can be
     * used directly as the index.
     */
    CopyOnWriteArrayList<Bitmap> numberBitmaps = new CopyOnWriteArrayList<>();;
    public  CopyOnWriteArrayList<Bitmap> getNumList(){
        if(numberBitmaps!=null&&numberBitmaps.size()>0){
            return numberBitmaps;
        }
        // The same skip-on-zero rule as the card loop applies, so a missing digit drawable shifts
        // every later digit down by one position.
        for (int i = 0; i < 10; i++) {
            int num = getResources("game_num_" + i);
            if(num>0){
                numberBitmaps.add(BitmapFactory.decodeResource(Global.CONTEXT.getResources(), num));
            }

        }
        return numberBitmaps;
    }
    /**
     * @param picture
     *            图片
     *@return  R.id
     * */
    public  int getResources(String picture) {
        Resources res = Global.CONTEXT.getResources();
        return  res.getIdentifier(picture,"drawable",
                Global.CONTEXT.getPackageName());
    }

    /**
     *
     * @param context 上下文
     * @param brandId  品牌id
     * @param brandName  品牌name
     */
    public void gotoBrand(Context context,String brandId,String brandName){
        Intent it = new Intent(context,
                EquipageDetailedV3Act.class);
        Bundle bd = new Bundle();
        EquipmentBeanV3 equipment = new EquipmentBeanV3();
        equipment.setBrandId(brandId);
        equipment.setName(brandName);
        bd.putSerializable("object", equipment);
        bd.putInt("type", 1);
        it.putExtras(bd);
        context.startActivity(it);
    }

    /**
     * Turns the Name into a plain string through Name.getLangKey and then delegates to the String
     * overload, so both overloads put the same extras.
     */
    public void gotoBrand(Context context,String brandId,Name brandName){
        gotoBrand(context, brandId, Name.getLangKey(brandName));
    }

    /**
     * 跳转奖品详情
     * @param info 奖品信息
     * @param type 类型
     */
    public void gotoPrizeDetails(Activity act, LotteryDetailInfo info, int type){
        Intent intent = new Intent(act, GameWebAct.class);
        Bundle bd = new Bundle();
        bd.putSerializable("object",info);
        bd.putInt("int",type);
        intent.putExtras(bd);
        act.startActivity(intent);

    }
    /**
     * The id is sent as a decimal string under "prizeId" rather than as a long, so 42 arrives as
     * "42" and the receiver has to read a string.
     */
    public void gotoPrizeDetails(Activity act, long id){
        Intent intent = new Intent(act, GameWebAct.class);
        Bundle bd = new Bundle();
        bd.putString("prizeId",id+"");
        intent.putExtras(bd);
        act.startActivity(intent);

    }

    /**
     * 跳转用户页面
     */
    public void gotoUser(Activity act, long id) {
        Intent intent = new Intent(act, CenterAct.class);
        Bundle bd = new Bundle();
        bd.putString("id", id + "");
        intent.putExtras(bd);
        act.startActivity(intent);
    }
    /**
     * 预览图片
     *
     * @param list 图片路径
     * @param position 起始位置
     */
    public void gotoPreviewImage(Activity activity,List<String> list,int position) {
        ArrayList<LocalMedia> listMedia=new ArrayList<>();
        for (int i = 0; i <list.size() ; i++) {
            LocalMedia localMedia=new LocalMedia();
            localMedia.setPath(list.get(i));
            localMedia.setLocal(false);
            listMedia.add(localMedia);
        }
        MediaPreview.previewLocalPicture(activity, listMedia, position);
    }
    /**
     * Recycles every cached bitmap and then clears both lists. Bitmaps a caller got earlier are
     * now recycled and must not be drawn. The next getPokerList or getNumList call decodes fresh
     * copies because the lists are empty.
     */
    public void recycles(){
        if (bitmaps!=null&&bitmaps.size()>0){
            for (int i = 0; i <bitmaps.size() ; i++) {
                bitmaps.get(i).recycle();
            }
            bitmaps.clear();
        }
        if(numberBitmaps!=null&&numberBitmaps.size()>0){
            for (int i = 0; i <numberBitmaps.size() ; i++) {
                numberBitmaps.get(i).recycle();
            }
            numberBitmaps.clear();
        }
    }

    /**
     * Sends the request even when event is null; the result is then only logged. On success, the
     * caller receives getData() of the LotteryDetailBean.
     */
    public void lotteryDetail(Map<String, Object> params,LotteryEvent event){
        HttpUtil.getInstance().apiNews().lotteryDetail(params).enqueue(new Callback<LotteryDetailBean>() {
            @Override

            public void onResponse(Call<LotteryDetailBean> call,
                                   Response<LotteryDetailBean> response) {
                // All three checks must hold. A 200 response whose body code is not 0 (or whose
                // body is null) goes to onFail with text built by ErrorUtil from the response.
                if (response.code() == 200 && response.body() != null && response.body().getCode()==0) {
                    Loger.i(tag,"---onResponse");
                    if (event !=null){
                        event.onSuccess(response.body().getData());
                    }
                }else {
                    if (event != null) {
                        Loger.i(tag,"-2--onResponse");
                        event.onFail(ErrorUtil.getErrorStr(response));
                    }
                }
            }
            @Override
            public void onFailure(Call<LotteryDetailBean> call, Throwable t) {
                Loger.i(tag,"---onFailure");
                if (event != null) {
                    event.onFail(ErrorUtil.getErrorStr(t));
                }
            }
        });
    }
    /**
     * Unlike the other typed calls, this one passes the whole GetLoottery body to onSuccess, not
     * its data field, so callers cast to GetLoottery.
     */
    public void getLottery(Map<String, Object> params,LotteryEvent event){
        HttpUtil.getInstance().apiNews().getLottery(params).enqueue(new Callback<GetLoottery>() {
            @Override

            public void onResponse(Call<GetLoottery> call,
                                   Response<GetLoottery> response) {
                if (response.code() == 200 && response.body() != null && response.body().getCode()==0) {
                    Loger.i(tag,"---onResponse");
                    if (event !=null){
                        event.onSuccess(response.body());
                    }
                }else {
                    if (event != null) {
                        Loger.i(tag,"-2--onResponse");
                        event.onFail(ErrorUtil.getErrorStr(response));
                    }
                }
            }
            @Override
            public void onFailure(Call<GetLoottery> call, Throwable t) {
                Loger.i(tag,"---onFailure");
                if (event != null) {
                    event.onFail(ErrorUtil.getErrorStr(t));
                }
            }
        });
    }
    /**
     * onSuccess receives getData() of BetLotteryPrizeBean; error handling matches lotteryDetail.
     */
    public void betLotteryPrize(Map<String, Object> params,LotteryEvent event){
        HttpUtil.getInstance().apiNews().betLotteryPrize(params).enqueue(new Callback<BetLotteryPrizeBean>() {
            @Override

            public void onResponse(Call<BetLotteryPrizeBean> call,
                                   Response<BetLotteryPrizeBean> response) {
                if (response.code() == 200 && response.body() != null && response.body().getCode()==0) {
                    Loger.i(tag,"---onResponse");
                    if (event !=null){
                        event.onSuccess(response.body().getData());
                    }
                }else {
                    if (event != null) {
                        Loger.i(tag,"-2--onResponse");
                        event.onFail(ErrorUtil.getErrorStr(response));
                    }
                }
            }
            @Override
            public void onFailure(Call<BetLotteryPrizeBean> call, Throwable t) {
                Loger.i(tag,"---onFailure");
                if (event != null) {
                    event.onFail(ErrorUtil.getErrorStr(t));
                }
            }
        });
    }
    /**
     * onSuccess receives getData() of LotteryPreviousBean; a body code other than 0 goes to
     * onFail.
     */
    public void lotteryPreviousList(Map<String, Object> params,LotteryEvent event){
        HttpUtil.getInstance().apiNews().lotteryPreviousList(params).enqueue(new Callback<LotteryPreviousBean>() {
            @Override

            public void onResponse(Call<LotteryPreviousBean> call,
                                   Response<LotteryPreviousBean> response) {
                if (response.code() == 200 && response.body() != null && response.body().getCode()==0) {
                    Loger.i(tag,"---onResponse");
                    if (event !=null){
                        event.onSuccess(response.body().getData());
                    }
                }else {
                    if (event != null) {
                        Loger.i(tag,"-2--onResponse");
                        event.onFail(ErrorUtil.getErrorStr(response));
                    }
                }
            }
            @Override
            public void onFailure(Call<LotteryPreviousBean> call, Throwable t) {
                Loger.i(tag,"---onFailure");
                if (event != null) {
                    event.onFail(ErrorUtil.getErrorStr(t));
                }
            }
        });
    }
    /**
     * onSuccess receives getData() of MyLotteryBean; error handling matches lotteryDetail.
     */
    public void myLottery(Map<String, Object> params,LotteryEvent event){
        HttpUtil.getInstance().apiNews().myLottery(params).enqueue(new Callback<MyLotteryBean>() {
            @Override

            public void onResponse(Call<MyLotteryBean> call,
                                   Response<MyLotteryBean> response) {
                if (response.code() == 200 && response.body() != null && response.body().getCode()==0) {
                    Loger.i(tag,"---onResponse");
                    if (event !=null){
                        event.onSuccess(response.body().getData());
                    }
                }else {
                    if (event != null) {
                        Loger.i(tag,"-2--onResponse");
                        event.onFail(ErrorUtil.getErrorStr(response));
                    }
                }
            }
            @Override
            public void onFailure(Call<MyLotteryBean> call, Throwable t) {
                Loger.i(tag,"---onFailure");
                if (event != null) {
                    event.onFail(ErrorUtil.getErrorStr(t));
                }
            }
        });
    }
    /**
     * Calls the getLotteryPrizeV2 endpoint. The body carries only a status code, so onSuccess gets
     * no payload from the response and its argument should be treated as a signal only.
     */
    public void getLotteryPrize(Map<String, Object> params,LotteryEvent event){
        HttpUtil.getInstance().apiNews().getLotteryPrizeV2(params).enqueue(new Callback<PublicRetCode>() {
            @Override

            public void onResponse(Call<PublicRetCode> call,
                                   Response<PublicRetCode> response) {
                if (response.code() == 200 && response.body() != null && response.body().getCode()==0) {
                    Loger.i(tag,"---onResponse");
                    if (event !=null){
                        event.onSuccess("");
                    }
                }else {
                    if (event != null) {
                        Loger.i(tag,"-2--onResponse");
                        event.onFail(ErrorUtil.getErrorStr(response));
                    }
                }
            }
            @Override
            public void onFailure(Call<PublicRetCode> call, Throwable t) {
                Loger.i(tag,"---onFailure");
                if (event != null) {
                    event.onFail(ErrorUtil.getErrorStr(t));
                }
            }
        });
    }
    /**
     * Same shape as getLotteryPrize: the argument to onSuccess comes from no response field, and
     * failures go to onFail.
     */
    public void activityReceiveProductPrize(Map<String, Object> params,LotteryEvent event){
        HttpUtil.getInstance().apiNews().activityReceiveProductPrize(params).enqueue(new Callback<PublicRetCode>() {
            @Override

            public void onResponse(Call<PublicRetCode> call,
                                   Response<PublicRetCode> response) {
                if (response.code() == 200 && response.body() != null && response.body().getCode()==0) {
                    Loger.i(tag,"---onResponse");
                    if (event !=null){
                        event.onSuccess("");
                    }
                }else {
                    if (event != null) {
                        Loger.i(tag,"-2--onResponse");
                        event.onFail(ErrorUtil.getErrorStr(response));
                    }
                }
            }
            @Override
            public void onFailure(Call<PublicRetCode> call, Throwable t) {
                Loger.i(tag,"---onFailure");
                if (event != null) {
                    event.onFail(ErrorUtil.getErrorStr(t));
                }
            }
        });
    }
    /**
     * The onSuccess argument type depends on the method: a bean's data field, the whole
     * GetLoottery, or a placeholder from the status-only calls. Callers must cast according to
     * which method they called.
     */
    public  interface LotteryEvent{
        void onSuccess(Object object);
        void onFail(String msg);
    }

    /**
     * Reads the raw body and parses it with Gson here instead of using a typed callback. event is
     * called without a null check, so callers must pass one. A non-200 code, a null body, a read
     * or parse error, a null parse result and a transport failure all return without calling
     * event, so the caller gets no reply in those cases.
     */
    public void getLotteryBases(Map<String, Object> params,LotteryEvent event){
        HttpUtil.getInstance().apiNews().getLotteryBases(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                if(response.code() == 200){
                    if(response.body() != null){
                        String str = null;
                        try {
                            // ResponseBody.string() consumes the body, so it is read once into str
                            // and parsed from there.
                            str = response.body().string();
                        } catch (IOException e) {
                            return;
                        }
                        LotteryBasesBean lotteryBasesBean;
                        try {
                            // Only JsonParseException is caught here. The result's own code field
                            // is not checked, so any parsed body reaches onSuccess.
                            lotteryBasesBean = new Gson().fromJson(str, LotteryBasesBean.class);
                        } catch (JsonParseException e) {
                            return;
                        }
                        // Gson can return null instead of throwing when the text holds no JSON
                        // value; this check stops getData from being called on null.
                        if(lotteryBasesBean == null){
                            return;
                        }
                        event.onSuccess(lotteryBasesBean.getData());
                    }
                }
            }
            // Transport failures are dropped here without a callback, unlike the typed methods
            // that call onFail.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });

    }

    /**
     * 获取活动奖品配置
     */
    public void activityProductPrizeBases(Map<String, Object> params,LotteryEvent event){
        HttpUtil.getInstance().apiNews().activityProductPrizeBases(params).enqueue(new Callback<LotteryBasesBean>() {
            @Override
            public void onResponse(Call<LotteryBasesBean> call,
                                   Response<LotteryBasesBean> response) {
                if (response.code() == 200 && response.body() != null && response.body().getCode()==0) {
                    Loger.i(tag,"---onResponse");
                    if (event !=null){
                        event.onSuccess(response.body().getData());
                    }
                }else {
                    if (event != null) {
                        Loger.i(tag,"-2--onResponse");
                        event.onFail(ErrorUtil.getErrorStr(response));
                    }
                }
            }
            @Override
            public void onFailure(Call<LotteryBasesBean> call, Throwable t) {
                Loger.i(tag,"---onFailure");
                if (event != null) {
                    event.onFail(ErrorUtil.getErrorStr(t));
                }
            }
        });
    }
}
