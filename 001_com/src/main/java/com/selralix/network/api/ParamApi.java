/*
 * Singleton factory for the request parameter maps and order payloads used by network calls. Each
 * builder returns a new HashMap, so callers can add entries freely. Several builders start from
 * userLoginInfoParams, so login credentials are included whenever a user is signed in. Most
 * builders leave out optional keys whose value is zero, negative or flagged by
 * StringUtils.isStringNull instead of sending placeholders. createBill combines createOrder and
 * getCreateBillMap into a single order payload.
 */
package com.selralix.network.api;

import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.other.mall.model.BillingModel;
import com.selralix.abp.other.mall.model.BillingParam;
import com.selralix.abp.other.mall.model.ProarrayParam;
import com.selralix.abp.other.mall.model.ProductsParam;
import com.selralix.db.imDB.model.ChatSession;
import com.selralix.db.imDB.model.ShoppingCart;
import com.selralix.preferences.AppCache;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class ParamApi {
    /**
     * Created on the first getInstance call and shared after that.
     */
    private static ParamApi instance;
    private final String tag = getClass().getName();
    public static ParamApi getInstance() {
        if(instance==null){
            instance=new ParamApi();
        }
        return instance;
    }
    /**
     * Page size read by prop. It is public and mutable, so changing it affects every later prop
     * call.
     */
    public int limit=20;

    /**
     * Identifies the chat by its shop number and sender number. before is added only for a
     * positive lastMsgTime, so passing 0 sends no cursor at all.
     */
    public Map<String,Object> getChatMsg(ChatSession chat, long lastMsgTime){
        Map<String,Object> map = new HashMap<>();
        map.put("shopno",chat.getCsShopNo());
        map.put("target",chat.getFromNumber());
        if(lastMsgTime>0)
            map.put("before",lastMsgTime);
        return map;
    }
    /**
     * Returns an empty map when no user is signed in; otherwise it holds userno, converted to
     * text, and accessToken. addAddress, setDefaultAddress and catchRecord build on this map.
     */
    public Map<String,String> userLoginInfoParams(){
        Map<String,String> map = new HashMap<>();
        if(MyPreferences.isLogin()) {
            map.put("userno", MyPreferences.getUserNo() + "");
            map.put("accessToken",MyPreferences.getAccessToken());
        }
        return map;
    }
    /**
     * offsetLeft is sent as decimal text, so 42 becomes "42". Every argument is put as given, null
     * included.
     */
    public Map<String,String> smsVcode(String mobile,String servicetype,int offsetLeft,String captchaToken){
        Map<String,String> map = new HashMap<>();
        map.put("mobile",mobile);
        map.put("servicetype",servicetype);
        map.put("offsetLeft",String.valueOf(offsetLeft));
        map.put("captchaToken",captchaToken);
        return map;
    }

    /**
     * Same entries as smsVcode, plus oldmobile.
     */
    public Map<String,String> vCode(String mobile,String oldmobile, String servicetype,int offsetLeft,String captchaToken){
        Map<String,String> map = new HashMap<>();
        map.put("mobile",mobile);
        map.put("oldmobile",oldmobile);
        map.put("servicetype",servicetype);
        map.put("offsetLeft",String.valueOf(offsetLeft));
        map.put("captchaToken",captchaToken);
        return map;
    }

    public Map<String,String> changeMobile(String mobile, String vcode){
        Map<String,String> map = new HashMap<>();
        map.put("mobile",mobile);
        map.put("vcode",vcode);
        return map;
    }

    public Map<String,String> bindingMobile(String domain,String loginname,String vcode){
        Map<String,String> map = new HashMap<>();
        map.put("domain",domain);
        map.put("loginname",loginname);
        map.put("vcode",vcode);
        return map;
    }


    /**
     * Push registration is attached only when the stored push type is above zero and the token is
     * not flagged by StringUtils.isStringNull. tokenType is sent as text, so type 2 becomes "2".
     * Both values are logged before the check.
     */
    public Map<String,Object> registerOrLogin(String mobile,String vcode){
        Map<String,Object> map = new HashMap<>();
        map.put("mobile",mobile);
        map.put("vcode",vcode);
        int type = MyPreferences.getPushType();
        String appToken = MyPreferences.getPushToken();
        Loger.i(tag,"push:"+type+"    token:"+appToken);
        if(type>0&&!StringUtils.isStringNull(appToken)){
            map.put("tokenType",type+"");
            map.put("appToken",appToken);
        }
        return map;
    }
    /**
     * Delegates to the four-argument form with no referral code.
     */
    public Map<String,String> completeInfo(String nickname,String avatar,String hasc){
        return completeInfo(nickname, avatar,hasc,null);
    }
    /**
     * Each of the four fields is included only when present, so a call with every field empty
     * yields an empty map.
     */
    public Map<String,String> completeInfo(String nickname,String avatar,String hasc,String referralCode){
        Map<String,String> map = new HashMap<>();
        if(!StringUtils.isStringNull(nickname))
         map.put("nickname",nickname);
        if(!StringUtils.isStringNull(avatar))
         map.put("avatar",avatar);
        if(!StringUtils.isStringNull(hasc))
            map.put("hasc",hasc);
        if(!StringUtils.isStringNull(referralCode))
            map.put("referralCode",referralCode);
        return map;
    }


    /**
     * The timestamp is sent as its decimal text under lastSyncTime.
     */
    public Map<String,String> syncRecord(long timestamp){
        Map<String,String> map = new HashMap<>();
        map.put("lastSyncTime",String.valueOf(timestamp));
        return map;
    }

    /**
     * Starts from the login map, so userno and accessToken are included when a user is signed in.
     * addressid is optional and omitted when empty. The other fields are always put, and isDefault
     * is sent as text, so 1 becomes "1".
     */
    public Map<String,String> addAddress(String addressid,String hasc,String county,String address, String contact,String mobile,int isDefault){
        Map<String,String> map = userLoginInfoParams();
        if(!StringUtils.isStringNull(addressid))
            map.put("addressid",addressid);
        map.put("hasc",hasc);
        map.put("county",county);
        map.put("address",address);
        map.put("contact",contact);
        map.put("mobile",mobile);
        map.put("isDefault",isDefault+"");
        return map;
    }

    public Map<String,String> setDefaultAddress(String addressid){
        Map<String,String> map = userLoginInfoParams();
        map.put("addressid",addressid);
        return map;
    }

    /**
     * The map holds mixed value types: size is converted to text while offset stays an Integer.
     * hasc is put even when empty; geohash is put only when present.
     */
    public Map<String,Object> merchantList(String geohash,String hasc,int size,int offset){
        Map<String,Object> map = new HashMap<>();
        if(!StringUtils.isStringNull(geohash))
          map.put("geohash",geohash);
        map.put("hasc",hasc);
        map.put("size",size+"");
        map.put("offset",offset);
        return map;
    }

    /**
     * Builds the billing, address and stn entries with createOrder first. Then it adds the product
     * map under product, and adds groupid only when groupno is positive.
     */
    public Map<String,Object> createBill(List<ShoppingCart> list, BillingModel billing, long packetno, String addressid,long groupno){
        Map<String,Object> map = createOrder(billing, packetno,addressid);
        map.put("product",getCreateBillMap(list));
        if(groupno>0)
            map.put("groupid",groupno);
        return map;
    }

    /**
     * Packs the whole cart under one key, the first item's merchant number; the service id and
     * coupon number are also read from the first item only. For example, two carts of merchant 7
     * with counts 2 and 1 give {7: {proarray: [{counts 2}, {counts 1}]}}. An empty list throws
     * IndexOutOfBoundsException at get(0).
     */
    private Map<Long,ProductsParam> getCreateBillMap(List<ShoppingCart> shoppingCartList){
        /*merchantno : [proid:long,counts:int]*/
        Map<Long,ProductsParam> productMap = new HashMap<>();
        List<ProarrayParam> param = new ArrayList<>();
        for(int i=0;i<shoppingCartList.size();i++){
            ShoppingCart cart = shoppingCartList.get(i);
            ProarrayParam para = new ProarrayParam();
            para.setCounts(cart.getCounts());
            // proid is left unset when the value is zero or below.
            if(cart.getProid()>0)
                para.setProid(cart.getProid());
            if(!StringUtils.isStringNull(cart.getImgUrl()))
                para.setImgurl(cart.getImgUrl());
            param.add(para);
        }
        ProductsParam productsParam = new ProductsParam();
        if(!StringUtils.isStringNull(shoppingCartList.get(0).getServiceId()))
            productsParam.setServiceId(shoppingCartList.get(0).getServiceId());
        // couponno holds the user coupon number converted to text.
        if(shoppingCartList.get(0).getCouponInfo()!=null) {
            productsParam.setCouponno(shoppingCartList.get(0).getCouponInfo().getUserCouponno()+"");
        }
        productsParam.setProarray(param);
        productMap.put(shoppingCartList.get(0).getMerchantno(), productsParam);
        return productMap;
    }

    /**
     * billing is added only when a BillingModel exists and its open value is above zero; it copies
     * type, open and title. stn holds packetno only when packetno is positive.
     */
    private Map<String,Object> createOrder(BillingModel billing, long packetno, String addressid){
        Map<String,Object> map = new HashMap<>();
        if(billing!=null&&billing.getOpen()>0) {
            BillingParam param = new BillingParam();
          param.setType(billing.getType());
          param.setOpen(billing.getOpen());
          param.setTitle(billing.getTitle());
            map.put("billing",param);
        }
        if(!StringUtils.isStringNull(addressid))
            map.put("addressid",addressid);
        if(packetno>0)
          map.put("stn",packetno);

        return map;
    }

    public Map<String,Object> findShopByUserno(String userno){
        Map<String,Object> map = new HashMap<>();
        map.put("merchantUserno",userno);
        return map;
    }

    public Map<String,Object> merchantSearch(String s){
        Map<String,Object> map = new HashMap<>();
        map.put("content",s);
        return map;
    }


    /**
     * limit comes from the instance field, and offset is added only when positive. For example,
     * offset 0 gives {limit="20"}, and offset 40 gives {limit="20", offset="40"}.
     */
    public Map<String,String> prop(long offset){
        Map<String,String> map = new HashMap<>();
        map.put("limit",""+limit);
        if(offset>0)
          map.put("offset",""+offset);
        return map;
    }

    /**
     * A userPropno of zero or less yields an empty map.
     */
    public Map<String,String> useProp(long userPropno){
        Map<String,String> map = new HashMap<>();
        if(userPropno>0)
          map.put("userPropno",""+userPropno);
        return map;
    }

    /**
     * appid is the fixed value "angler", which differs from the value ParamAdApi sends.
     */
    public Map<String,Object> adList(String type){
        Map<String,Object> map = new HashMap<>();
        map.put("appid","angler");
        map.put("adPositionType",type);
        return map;
    }

    /**
     * The JSONArray is stored as an object in the map, not converted to text.
     */
    public Map<String,Object> adDetail(JSONArray adList,int status){
        Map<String,Object> map = new HashMap<>();
        map.put("adidList",adList);
        map.put("status",status);
        return map;
    }

    /**
     * images is added only when the list is non-empty, and content only when present. type,
     * reportType and relateId are always put.
     */
    public Map<String,Object> addReport(String type,String reportType,List<String> images,String content,String relateId){
        Map<String,Object> map = new HashMap<>();
        map.put("type",type);
        map.put("reportType",reportType);
        if(images!=null&&images.size()>0)
            map.put("images",images);
        if(!StringUtils.isStringNull(content))
            map.put("content",content);
        map.put("relateId",relateId);
        return map;
    }

    /**
     * The login map plus a target entry.
     */
    public Map<String,String> catchRecord(String fishall){
        Map<String,String> map = userLoginInfoParams();
        map.put("target",fishall);
        return map;
    }
    /**
     * content and contentType are always put; category and relationId only when present.
     */
    public Map<String,String> feedback(String content,String contentType,String category,String relationId){
        Map<String,String> map = new HashMap<>();
        map.put("content",content);
        map.put("contentType",contentType);
        if(!StringUtils.isStringNull(category))
          map.put("category",category);
        if(!StringUtils.isStringNull(relationId))
           map.put("relationId",relationId);
        return map;
    }
    public Map<String,String> targetUserNo(String userno){
        Map<String,String> map = new HashMap<>();
        map.put("targetUserNo",userno);
        return map;
    }
    /**
     * Unlike userLoginInfoParams, userno is read without checking whether a user is signed in.
     */
    public Map<String,String> updateName(String nickname){
        Map<String,String> map = new HashMap<>();
        map.put("userno", MyPreferences.getUserNo() + "");
        map.put("nickname",nickname);
        return map;
    }

    /** The signed-in user's stored information, or null when there is none. */
    public MyInformation getUserInfo(){
        return AppCache.getInstance().getMyInformation();
    }

    /**
     * userno and gender are sent only when above zero, and avatar, nickname and hasc only when
     * present. website, sign and email are always sent, as an empty string when unset. A null data
     * argument throws NullPointerException at the first getter call.
     */
    public Map<String,String> updateUser(MyInformation.DataBean data){
        Map<String,String> map = new HashMap<>();
        if(data.getUserno()>0)
            map.put("userno",String.valueOf(data.getUserno()));
        if(!StringUtils.isStringNull(data.getAvatar()))
            map.put("avatar",data.getAvatar());
        if(!StringUtils.isStringNull(data.getNickname()))
            map.put("nickname",data.getNickname());
        if(StringUtils.isStringNull(data.getWebsite()))
            map.put("website","");
        else
            map.put("website",data.getWebsite());
        if(!StringUtils.isStringNull(data.getHasc()))
            map.put("hasc",data.getHasc());
        if(StringUtils.isStringNull(data.getSign()))
            map.put("sign","");
        else
            map.put("sign",data.getSign());
        if(data.getGender()>0)
            map.put("gender",String.valueOf(data.getGender()));
        if(StringUtils.isStringNull(data.getEmail()))
            map.put("email","");
        else
            map.put("email",data.getEmail());

        return map;
    }
}
