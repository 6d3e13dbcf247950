/*
 * Static helpers for mall prices and orders. They pick a currency symbol (¥ or $) and an amount
 * from a pair of CNY/USD prices, total cart lists, and build price strings with an enlarged
 * integer part. They also work out coin deductions, turn an OrderInfoModel into a payment
 * OrderInfo and send a payment confirmation. Price choice follows one shared pattern: when both
 * prices are non-null and positive, the display language decides (the SIM country in
 * setPriceBigTextView); otherwise whichever price is present is used. getOrderInfo relies on
 * total, getPrice and isUsd to fill the order's totals and currency flag. No state is kept apart
 * from the two public symbol strings.
 */
package com.selralix.abp.other.fishwiki.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.other.mall.model.OrderInfoModel;
import com.selralix.db.imDB.model.ShoppingCart;
import com.selralix.library.payModule.pay.OrderInfo;
import com.selralix.network.HttpUtil;
import com.selralix.network.model.PublicRetCode;
import com.selralix.util.Global;
import com.selralix.util.LanguageUtil;
import com.selralix.util.Loger;
import com.selralix.util.SystemTool;
import com.fenvirio.model.RePayType;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MallUtil {
    static String tag = "MallUtil";

    public static String CNY = "¥";
    public static String USD = "$";

    /**
     * Rounds half-up to the given number of decimals. new BigDecimal(num) takes the float's exact
     * binary value, so 12.346f becomes 12.35, and floatValue then returns the nearest float to
     * that.
     */
    public static float formatFloat(float num, int point) {
        Loger.i(tag, "---num:" + num);
        BigDecimal bd = new BigDecimal(num);
        bd = bd.setScale(point, RoundingMode.HALF_UP);
        return bd.floatValue();
    }

    /**
     * Same rounding for doubles. Because the exact binary value is used, 1.005 (stored slightly
     * below 1.005) rounds to 1.0, not 1.01.
     */
    public static double formatDouble(double num, int point) {
        BigDecimal bd = new BigDecimal(num);
        bd = bd.setScale(point, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    /**
     * True when every cart item resolves through getPriceUnit to the same symbol as the first
     * item. The list must be non-empty, since get(0) is read before the loop.
     */
    public static boolean isUnit(List<ShoppingCart> proinfo) {
        String groupU = getPriceUnit(proinfo.get(0).getCny(), proinfo.get(0).getUsd());
        for (int i = 0; i < proinfo.size(); i++) {
            String unit = getPriceUnit(proinfo.get(i).getCny(), proinfo.get(i).getUsd());
            if (!groupU.equals(unit)) {
                return false;
            }
        }
        return true;
    }


    /**
     * Sums price × count over the cart in the first item's currency only; the other items' own
     * units are not consulted. Example: items at ¥1.5 ×2 and ¥3.25 ×1 give 6.25. The list must be
     * non-empty.
     */
    public static float total(List<ShoppingCart> proinfo) {
        String groupU = getPriceUnit(proinfo.get(0).getCny(), proinfo.get(0).getUsd());
        float to = 0;
        for (int i = 0; i < proinfo.size(); i++) {
            ShoppingCart shoppingCart = proinfo.get(i);
            float cny = 0;
            int count = 0;
            if (groupU.equals(MallUtil.CNY)) {
                cny = shoppingCart.getCny();
                count = shoppingCart.getCounts();
            } else {
                cny = shoppingCart.getUsd();
                count = shoppingCart.getCounts();
            }
            to += cny * count;
        }
        // Rounds the accumulated float sum to cents.
        to = MallUtil.formatFloat(to, 2);
        return to;
    }


    /**
     * When both prices are non-null and positive, zh-Hans gives ¥ and any other language gives $.
     * Otherwise ¥ is returned whenever cny is non-null, even if zero, and $ only when cny is null.
     * For example, (0, 5) gives "¥".
     */
    public static String getPriceUnit(Float cny, Float Usd) {
        if (cny == null || Usd == null || !(cny > 0 && Usd > 0)) {
            if (cny != null)
                return CNY;
            return USD;
        }
        if (LanguageUtil.getInstance().isZhHans()) {
            return CNY;
        }
        return USD;
    }

    /**
     * Symbol chosen from the display language alone.
     */
    public static String getPriceUnit() {
        if (LanguageUtil.getInstance().isZhHans()) {
            return CNY;
        }
        return USD;
    }

    /**
     * In the fallback case the result is true unless cny is non-null and positive, so (0, 5) gives
     * true. When both prices are positive, it is true for any language other than zh-Hans.
     */
    public static boolean isUsd(Float cny, Float Usd) {
        if (cny == null || Usd == null || !(cny > 0 && Usd > 0)) {
            return !(cny != null&&cny > 0);
        }
        return !LanguageUtil.getInstance().isZhHans();
    }

    /**
     * Fallback order is a positive cny, then any non-null usd (even zero), else 0. When both are
     * positive, the language picks. The result is rounded to two decimals.
     */
    public static float getPrice(Float cny, Float usd) {
        if (cny == null || usd == null || !(cny > 0 && usd > 0)) {
            if (cny != null&&cny > 0) {
                return formatFloat(cny, 2);
            }
            if (usd != null) {
                return MallUtil.formatFloat(usd, 2);
            }
            return 0;
        }
        if (LanguageUtil.getInstance().isZhHans()) {
            return formatFloat(cny, 2);
        }
        return MallUtil.formatFloat(usd, 2);
    }

    /**
     * Unlike getPriceUnit, a China SIM rather than the language decides when both prices are
     * positive. When both are null, the text is empty and no span is applied.
     */
    public static SpannableString setPriceBigTextView(Float cny, Float usd, TextView textView) {
        String sumS = "";
        if (cny == null || usd == null || !(cny > 0 && usd > 0)) {
            if (cny != null) {
                sumS = CNY + formatFloat(cny, 2);
            } else {
                if (usd != null) {
                    sumS = USD + formatFloat(usd, 2);
                }
            }
        } else {
            if (SystemTool.isChinaSIM(Global.CONTEXT)) {
                sumS = CNY + formatFloat(cny, 2);
            } else {
                sumS = USD + formatFloat(usd, 2);
            }
        }


        // The span runs from index 1, skipping the one-character symbol, up to the decimal point,
        // at 1.5× the TextView's current text size. For example, "¥12.5" enlarges "12". The i > 0
        // check skips strings without a point.
        int i = sumS.indexOf(".");
        SpannableString spanText = new SpannableString(sumS);
        float textSize = textView.getTextSize()*1.5f;
        if (i > 0) {
            spanText.setSpan(new AbsoluteSizeSpan((int)textSize), 1, i, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spanText);
            return spanText;
    }


    // Largest coin count usable for the given money (whole hundreds, capped by stn) and its deduction value
    public static float[] userMaxStn(float money,int stn, float rate) {

        Loger.i(tag," //money:"+money+"  stnCount:"+stn+"  stnRate:"+rate);
        // ex is the money value of one coin. Example: money 12.34, stn 800, rate 100 gives ex
        // 0.01, 1234 affordable coins, capped to 800.
        double ex=1f/rate;
        double r=Math.floor(money/ex);
        // Caps by the coin balance, then floors to whole hundreds: 1234 affordable with stn 5000
        // becomes 1200.
        r=Math.floor(Math.min(r,stn)/100)*100;
        float tempStn=(int)r;



        // The deduction is coins × coin value, so 800 coins at 0.01 gives 8.0. Index 0 of the
        // result is the coin count and index 1 the deduction.
        BigDecimal stnD=new BigDecimal( ex*tempStn);
        float dedution=stnD.floatValue();
        Loger.i(tag,"金币抵扣:"+stnD.floatValue());
        Loger.i(tag," //最大可用金币数:"+tempStn+"   deduction:"+dedution);
        return new float[]{tempStn,dedution};
    }


    /**
     * The symbol comes only from payCurrency ("CNY" or "cny" anywhere gives ¥, anything else $),
     * and the cny argument is the amount in both branches. payCurrency must be non-null.
     */
    public static SpannableString getPriceUnit(Float cny, String payCurrency) {
        String sumS = "";
        if (payCurrency.contains("CNY") || payCurrency.contains("cny")) {
            sumS = CNY + formatFloat(cny, 2);
            return getSpannableStr(sumS, true);
        } else {
            sumS = USD + formatFloat(cny, 2);
            return getSpannableStr(sumS, true);
        }
    }

    /**
     * Enlarges the integer part to 1.5× R.dimen.size_16 from the app context. When b is true the
     * span starts at index 1, after the symbol; when false it starts at 0 and covers the symbol
     * too. With no decimal point, no span is set.
     */
    private static SpannableString getSpannableStr(String sumS, boolean b) {
        Context context = Global.CONTEXT;
        int temp = sumS.indexOf(".");
        Loger.i("MallUtil", "temp=" + temp);
        SpannableString spanText = new SpannableString(sumS);
        float oldTextSize = context.getResources().getDimension(R.dimen.size_16);
        Loger.i("MallUtil", "oldTextSize=" + oldTextSize);
        int textSize = (int) (oldTextSize * 1.5f);
        Loger.i("MallUtil", "textSize=" + textSize);
        if (temp > 0) {
            if (b) {
                spanText.setSpan(new AbsoluteSizeSpan(textSize), 1, temp, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spanText;
            } else {
                spanText.setSpan(new AbsoluteSizeSpan(textSize), 0, temp, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spanText;
    }

    public static OrderInfo getOrderInfo(OrderInfoModel orderInfoModel) {
            List<ShoppingCart> proinfo = orderInfoModel.getProinfo();
            // Product names are joined with commas in list order; the title stays empty for a null
            // or empty list.
            String orderTitle = "";
            if (proinfo != null && orderInfoModel.getProinfo().size() > 0) {
                for (int i = 0; i < orderInfoModel.getProinfo().size(); i++) {
                    if (i == 0) {
                        orderTitle = orderInfoModel.getProinfo().get(i).getProname();
                    } else {
                        orderTitle = orderTitle + "," + orderInfoModel.getProinfo().get(i).getProname();
                    }
                }
            }
            OrderInfo order = new OrderInfo();
            order.setOrderInfo(orderInfoModel);
            order.setOrderno(orderInfoModel.getOrderno());
            order.setOrderTitle(orderTitle);
            // Model type 1 maps to 1. Any other positive type maps to 201 with shipping info, else
            // 2. A type ≤ 0 gives 201 with shipping info, else the first product's type. With no
            // products, the type is left unset.
            if (orderInfoModel.getType() > 0) {
                Loger.i(tag, "------------");
                if (orderInfoModel.getType() == 1) {
                    order.setType(1);
                } else {
                    if (orderInfoModel.getShipInfo() != null) {
                        order.setType(201);
                    } else {
                        order.setType(2);
                    }
                }
            } else {
                if (orderInfoModel.getShipInfo() != null) {
                    order.setType(201);
                } else if (proinfo != null && proinfo.size() > 0) {
                    order.setType(orderInfoModel.getProinfo().get(0).getType());
                }
            }
            order.setOrderDesc(orderTitle);
            boolean usd;
            // Price source priority is the group price, then the order's own cny/usd, then a cart
            // total when both are null. The currency flag is taken from the same source the price
            // came from.
            if (orderInfoModel.getGroupInfo() == null) {
                if (orderInfoModel.getCny() == null && orderInfoModel.getUsd() == null) {
                    // This branch reads the product list directly, so it needs a non-empty list.
                    float cny = total(orderInfoModel.getProinfo());
                    order.setTotalPrice(cny);
                    usd = MallUtil.isUsd(orderInfoModel.getProinfo().get(0).getCny(), orderInfoModel.getProinfo().get(0).getUsd());
                } else {
                    float cny = MallUtil.getPrice(orderInfoModel.getCny(), orderInfoModel.getUsd());
                    order.setTotalPrice(cny);
                    usd = MallUtil.isUsd(orderInfoModel.getCny(), orderInfoModel.getUsd());
                }
            } else {
                float cny = MallUtil.getPrice(orderInfoModel.getGroupInfo().getCny(), orderInfoModel.getGroupInfo().getUsd());
                order.setTotalPrice(cny);
                usd = MallUtil.isUsd(orderInfoModel.getGroupInfo().getCny(), orderInfoModel.getGroupInfo().getUsd());
            }
            order.setDefaultUsd(usd);
            // The extra order is used only when it has products. Its total follows the same
            // three-way choice, but its currency flag is not computed.
            if (orderInfoModel.getAddtionOrderinfo() != null && orderInfoModel.getAddtionOrderinfo().getProinfo() != null && orderInfoModel.getAddtionOrderinfo().getProinfo().size() > 0) {
                order.setOtherOrderno(orderInfoModel.getAddtionOrderinfo().getOrderno());
                if (orderInfoModel.getAddtionOrderinfo().getGroupInfo() == null) {
                    if (orderInfoModel.getAddtionOrderinfo().getCny() == null && orderInfoModel.getAddtionOrderinfo().getUsd() == null) {

                        order.setOtherTotalPrice(total(orderInfoModel.getAddtionOrderinfo().getProinfo()));
                    } else {
                        float cny = MallUtil.getPrice(orderInfoModel.getAddtionOrderinfo().getCny(), orderInfoModel.getAddtionOrderinfo().getUsd());
                        order.setOtherTotalPrice(cny);
                    }
                } else {
                    order.setOtherTotalPrice(MallUtil.getPrice(orderInfoModel.getAddtionOrderinfo().getGroupInfo().getCny(), orderInfoModel.getAddtionOrderinfo().getGroupInfo().getUsd()));
                }
            }
            return order;
    }

    /**
     * Uses server-side pay amounts (usdPay/cnyPay) instead of recomputing totals from prices.
     */
    public static OrderInfo getOrderInfoPay(OrderInfoModel orderInfoModel, RePayType rePayType) {
            Loger.i(tag, "------------------getOrderInfo-");
            List<ShoppingCart> proinfo = orderInfoModel.getProinfo();
            String orderTitle = "";
            if (proinfo != null && orderInfoModel.getProinfo().size() > 0) {
                for (int i = 0; i < orderInfoModel.getProinfo().size(); i++) {
                    if (i == 0) {
                        orderTitle = orderInfoModel.getProinfo().get(i).getProname();
                    } else {
                        orderTitle = orderTitle + "," + orderInfoModel.getProinfo().get(i).getProname();
                    }
                }
            }
            OrderInfo order = new OrderInfo();

            order.setOrderInfo(orderInfoModel);
            order.setOrderno(orderInfoModel.getOrderno());
            order.setOrderTitle(orderTitle);
            order.setOrderDesc(orderTitle);
            // The order was just created and setDefaultUsd is not called before this read, so the
            // branch depends on OrderInfo's initial flag value.
            if (order.isDefaultUsd()) {
                order.setTotalPrice(orderInfoModel.getUsdPay());
            } else {
                order.setTotalPrice(orderInfoModel.getCnyPay());
            }
            Loger.i(tag, "------------------order-" + order.getTotalPrice());
            if (orderInfoModel.getAddtionOrderinfo() != null) {
                order.setOtherOrderno(orderInfoModel.getAddtionOrderinfo().getOrderno());
                // The extra order reads the opposite field: when the flag is true its total comes
                // from cnyPay, otherwise from usdPay.
                if (order.isDefaultUsd()) {
                    order.setOtherTotalPrice(orderInfoModel.getAddtionOrderinfo().getCnyPay());
                } else {
                    order.setOtherTotalPrice(orderInfoModel.getAddtionOrderinfo().getUsdPay());
                }
            }
            return order;

    }

    /**
     * Sends the bill number in a map under "billno", with the channel as the first call argument.
     * The call is enqueued and returns at once; both callbacks only log, so the caller never
     * learns the outcome.
     */
    public static void confirm(String paybillno, String channel) {

        Loger.i(tag, "------ confirm---------billno:payType:" + channel);
        Map<String, Object> map = new HashMap<>();
        map.put("billno", paybillno);

        Loger.i(tag, "------ confirm---------");
        Call<PublicRetCode> call = HttpUtil.getInstance().apiNews()
                .confirm(channel,map);
        call.enqueue(new Callback<PublicRetCode>() {
            @Override
            public void onResponse(Call<PublicRetCode> call, Response<PublicRetCode> response) {
                // Retrofit calls onResponse for error HTTP statuses too, so this logs the code for
                // any reply, not only successes.
                Log.i(tag, "对账——code:" + response.code());
                Log.i(tag, "------ 对账-成功--------");
            }

            @Override
            public void onFailure(Call<PublicRetCode> call, Throwable t) {
                Log.i(tag, "------对账-失败--------");
            }
        });



    }
}
