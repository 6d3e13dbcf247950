/*
 * Shows a centered dialog where the user picks how many unbet lottery tickets to stake on one
 * prize and then submits the bet. The constructor inflates the layout and binds the views.
 * blindData fills in the prize picture, names, price and bet counts from a ProductInfo and a
 * BetInfo, and wires the buttons. showDialog then sizes and shows the window, so blindData must
 * run before it or the buttons do nothing. The chosen count lives only in the bettingNum text,
 * which the plus and minus buttons rewrite and betLotteryPrize parses, and a successful bet closes
 * the dialog and reports to the BettingGameDialogEvent.
 */
package com.selralix.abp.other.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.news.addnotesV3_3.view.ShapeButtonView;
import com.selralix.abp.other.fishwiki.util.MallUtil;
import com.selralix.abp.other.game.model.LotteryUser;
import com.selralix.abp.other.game.model.ProductInfo;
import com.selralix.abp.other.game.util.GameUtil;
import com.selralix.db.publicDB.model.Name;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.fenvirio.dialog.LoadingDialog;
import com.lorvedex.base.DensityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BettingGameDialog extends Dialog {
    private final Context mContext;
    private final boolean isCanceledOnTouchOutside;

    private ShapeButtonView titleName;
    private ImageView gameBg;
    private TextView proname;
    private TextView tvPrizePriceUnit;
    private TextView tvPrizePrice;
    private TextView titleBrandName;
    private TextView hasBeenCast;
    private TextView subtract;
    private TextView bettingNum;
    private TextView add;
    private TextView cancel;
    private TextView ok;
    /**
     * Optional listener; when it is null, a successful bet only closes the dialog.
     */
    BettingGameDialogEvent event;
    BetInfo betInfo;
    /**
     * Position supplied by the caller; it is not read here except to be handed back through the
     * event.
     */
    int pos;
    LoadingDialog loadingDialog;

    /**
     * Called once per successful bet, with the server data cast to a LotteryUser list and the pos
     * given to blindData.
     */
    public interface BettingGameDialogEvent {
        void successful(List<LotteryUser> lotteryUsers, int pos);
    }

    /**
     * Values for one bet: issue and prizeId are sent with the request, betCounts and myBetCounts
     * only fill the titles, and myUnbetLotteryCounts caps how high the plus button can raise the
     * count.
     */
    public static class BetInfo {
        private String issue;
        private long prizeId;
        private final int myBetCounts;
        private final int betCounts;
        private final int myUnbetLotteryCounts;

        public BetInfo(String issue, long prizeId, int myBetCounts, int betCounts, int myUnbetLotteryCounts) {
            this.issue = issue;
            this.prizeId = prizeId;
            this.myBetCounts = myBetCounts;
            this.betCounts = betCounts;
            this.myUnbetLotteryCounts = myUnbetLotteryCounts;
        }

        public int getMyUnbetLotteryCounts() {
            return myUnbetLotteryCounts;
        }

        public String getIssue() {
            return issue;
        }

        public void setIssue(String issue) {
            this.issue = issue;
        }

        public long getPrizeId() {
            return prizeId;
        }

        public void setPrizeId(long prizeId) {
            this.prizeId = prizeId;
        }

        public int getMyBetCounts() {
            return myBetCounts;
        }

        public int getBetCounts() {
            return betCounts;
        }
    }

    // prize image size in px
    int w;
    /**
     * Stored by blindData; a value of 2 makes the brand name, instead of the sponsor name, fill
     * titleBrandName.
     */
    int supportType;

    public BettingGameDialog(Context mContext, boolean isCanceledOnTouchOutside) {
        super(mContext, R.style.MyDialog1);
        this.mContext = mContext;

        this.isCanceledOnTouchOutside = isCanceledOnTouchOutside;

        initXml();
    }

    public void initXml() {
        // The layout must be set before initView, because findViewById searches it; w is computed
        // here in the constructor, so it is ready when blindData builds the image URL.
        setContentView(R.layout.game_betting_dialog);
        setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        loadingDialog = new LoadingDialog(mContext);
        initView();
        w = DensityUtils.dip2px(Global.CONTEXT, 128);

    }


    private void initView() {

        titleName = findViewById(R.id.titleName);
        gameBg = findViewById(R.id.gameBg);
        proname = findViewById(R.id.proname);
        tvPrizePriceUnit = findViewById(R.id.tvPrizePriceUnit);
        tvPrizePrice = findViewById(R.id.tvPrizePrice);
        titleBrandName = findViewById(R.id.titleBrandName);
        hasBeenCast = findViewById(R.id.hasBeenCast);
        subtract = findViewById(R.id.subtract);
        bettingNum = findViewById(R.id.bettingNum);
        add = findViewById(R.id.add);
        cancel = findViewById(R.id.cancel);
        ok = findViewById(R.id.ok);
    }


    public void dissMissDialog() {
        dismiss();
    }

    /**
     * Binds one prize and returns this, so it can be chained with showDialog. betInfo must not be
     * null, because its counts are read without a check. A null productInfo or base, or an empty
     * image list, leaves those fields untouched and loads the picture_no drawable.
     */
    public BettingGameDialog blindData(ProductInfo productInfo, BetInfo betInfo, int pos, int supportType,BettingGameDialogEvent event) {
        this.pos = pos;
        this.event = event;
        this.betInfo = betInfo;
        this.supportType = supportType;
        titleName.setText(String.format(StringUtils.getString(R.string.Lottery_Homepage_BetsCount), betInfo.getBetCounts() + ""));
        hasBeenCast.setText(String.format(StringUtils.getString(R.string.Lottery_Homepage_BET), betInfo.getMyBetCounts() + ""));

        if (productInfo != null && productInfo.getBase() != null && productInfo.getBase().getImgUrl() != null && productInfo.getBase().getImgUrl().size() > 0) {

            // A relative path gets a fixed host prefix and a full URL is kept. A processing query
            // is then joined with '&' if the path already has '?', and with '?' otherwise. The
            // query asks for a w by w fill crop in webp, e.g. with w = 256 the path a.jpg ends as
            // a.jpg?x-oss-process=image/resize,m_fill,w_256,h_256/format,webp. An empty first
            // entry gives an empty URL.
            String url = TextUtils.isEmpty(productInfo.getBase().getImgUrl().get(0)) ? "" : (productInfo.getBase().getImgUrl().get(0).trim().contains("http") ? "" : "http://p.lorvedex.com/") + productInfo.getBase().getImgUrl().get(0).trim() + (productInfo.getBase().getImgUrl().get(0).contains("?") ? "&" : "?") + "x-oss-process=image" + (w > 0 && w > 0 ? "/resize,m_fill,w_" + w + ",h_" + w : w > 0 ? "/resize,w_" + w : w > 0 ? "/resize,h_" + w : "") +
                    "/format,webp";

            Glide.with(gameBg)
                    .load(url)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(gameBg);

        } else {
            Glide.with(gameBg)
                    .load(R.drawable.picture_no)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(gameBg);
        }

        if (productInfo != null) {
            if (productInfo.getSponsor() != null)
                titleBrandName.setText(productInfo.getSponsor().getName());

            // The sponsor name set just above is replaced when supportType is 2 and a brand name
            // exists; otherwise the sponsor name stays.
            if (supportType == 2) {
                if (productInfo.getBrandName() != null)
                    titleBrandName.setText(Name.getLangKey(productInfo.getBrandName()));
            } else {
                if (productInfo.getSponsor() != null)
                    titleBrandName.setText(productInfo.getSponsor().getName());
            }


            if (productInfo.getBase() != null) {
                // Both the unit and the amount are derived from the same cny and usd pair, so the
                // two labels stay consistent.
                tvPrizePriceUnit.setText(MallUtil.getPriceUnit(productInfo.getBase().getCny(), productInfo.getBase().getUsd()));
                tvPrizePrice.setText(MallUtil.getPrice(productInfo.getBase().getCny(), productInfo.getBase().getUsd()) + "");
            }

            if (productInfo.getProname() != null)
                proname.setText(Name.getLangKey(productInfo.getProname()));

        }

        subtract.setOnClickListener(v -> add(false));

        add.setOnClickListener(v -> add(true));

        ok.setOnClickListener(v -> betLotteryPrize());

        cancel.setOnClickListener(v -> {
            dissMissDialog();
        });

        // With no unbet tickets the count shows 0. The minus button cannot change that, since it
        // only lowers counts above 1, and betLotteryPrize will not send it.
        if (betInfo.getMyUnbetLotteryCounts() <= 0)
            bettingNum.setText("0");


        return this;
    }

    /**
     * Plus raises the count by one until it equals myUnbetLotteryCounts, and minus lowers it by
     * one down to 1. For example, with 3 unbet tickets and the text at 3, plus leaves it at 3; at
     * 1, minus leaves it at 1.
     */
    private void add(boolean isAdd) {

        int count = StringUtils.toInt(bettingNum.getText().toString().trim());

        if (isAdd) {

            if (count < betInfo.getMyUnbetLotteryCounts()) {
                count++;
            }
        } else {
            if (count > 1)
                count--;
        }

        bettingNum.setText(count + "");
    }

    /**
     * Sends issue, prizeId and the displayed count through GameUtil; a count of 0 or less returns
     * without a request or a message.
     */
    private void betLotteryPrize() {
        int counts = StringUtils.toInt(bettingNum.getText().toString().trim());

        if (counts <= 0)

            return;

        Map<String, Object> map = new HashMap<>();
        map.put("issue", betInfo.getIssue());
        map.put("prizeId", betInfo.getPrizeId());
        map.put("counts", counts);


        GameUtil.getInstance().betLotteryPrize(map, new GameUtil.LotteryEvent() {
            @Override
            public void onSuccess(Object data) {
                dissMissDialog();
                if (event != null) {
                    event.successful((List<LotteryUser>) data, pos);
                }
            }

            @Override
            public void onFail(String msg) {
                // On failure the dialog stays open with the same count, so the user can try again.
                ToastHelper.getInstance().showToast(msg);
            }
        });

    }

    /**
     * Centers the window at 85% of the screen width with wrapping height, e.g. 918 px on a 1080 px
     * wide screen, and then shows it. Any exception, such as one from a null window, is printed
     * and swallowed, and this is returned either way.
     */
    public BettingGameDialog showDialog() {

        try {
            Window win = this.getWindow();

            win.setGravity(Gravity.CENTER);

            WindowManager.LayoutParams lp = win.getAttributes();

            lp.y = 5;

            lp.width = (int) ((float) DensityUtils.getScreenW(mContext) * 0.85);


            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            win.setAttributes(lp);

            this.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this;

    }
}
