/*
 * Shows a centred popup for a lottery win: five card images for the winning numbers, plus the
 * prize picture, name, market price and sponsor. Every constructor calls initXml, which sets the
 * content view, binds the widgets and wires the close and claim buttons so both dismiss the
 * dialog. Callers then chain blindData to fill the widgets from a LotteryUser and a PrizeInfo, and
 * showDialog to size the window and show it; both return the dialog. The Context kept in mContext
 * is cast to Activity when the prize or merchant rows are tapped.
 */
package com.selralix.abp.other.game.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.news.addnotesV3_3.view.ShapeButtonView;
import com.selralix.abp.other.fishwiki.util.MallUtil;
import com.selralix.abp.other.game.model.LotteryUser;
import com.selralix.abp.other.game.model.PrizeInfo;
import com.selralix.abp.other.game.model.ProductInfo;
import com.selralix.abp.other.game.util.GameUtil;
import com.selralix.db.publicDB.model.Name;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.DensityUtils;
import com.selralix.util.Global;
import com.selralix.util.SpannableStringUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

public class WinningGameDialog extends Dialog {
    @Bind(R.id.winningClose)
    ImageView winningClose;
    @Bind(R.id.winningTitle)
    TextView winningTitle;
    @Bind(R.id.winningNum1)
    SimpleDraweeView winningNum1;
    @Bind(R.id.winningNum2)
    SimpleDraweeView winningNum2;
    @Bind(R.id.winningNum3)
    SimpleDraweeView winningNum3;
    @Bind(R.id.winningNum4)
    SimpleDraweeView winningNum4;
    @Bind(R.id.winningNum5)
    SimpleDraweeView winningNum5;
    @Bind(R.id.winningNumLin)
    LinearLayout winningNumLin;
    @Bind(R.id.winningLine)
    View winningLine;
    @Bind(R.id.prizePic)
    SimpleDraweeView prizePic;
    @Bind(R.id.prizeName)
    TextView prizeName;
    @Bind(R.id.prizePirce)
    TextView prizePirce;
    @Bind(R.id.prizeSponsor)
    TextView prizeSponsor;
    @Bind(R.id.prizeLin)
    LinearLayout prizeLin;
    @Bind(R.id.getPrizeBut)
    ShapeButtonView getPrizeBut;
    @Bind(R.id.layMerchant)
    LinearLayout layMerchant;
    private Context mContext;
    /**
     * initXml reads this field. Only the (Context, boolean) constructor sets it, and it does so
     * before calling initXml, so the other constructors leave cancelling by touching outside
     * turned off.
     */
    private boolean isCanceledOnTouchOutside;

    public WinningGameDialog(@NonNull Context context, boolean cancel) {
        super(context, R.style.MyDialog1);
        this.mContext = context;
        isCanceledOnTouchOutside = cancel;
        initXml();
    }

    public WinningGameDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        initXml();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    protected WinningGameDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        initXml();
    }

    /**
     * setContentView must come before ButterKnife.bind(this), which finds the views in the
     * dialog's window. The listeners can only be attached once binding has filled the fields.
     */
    public WinningGameDialog initXml() {
        setContentView(R.layout.game_winning_dialog);
        this.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        ButterKnife.bind(this);
        winningClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissMissDialog();
            }
        });
        // Tapping the claim button calls getPrize, which dismisses the dialog.
        getPrizeBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPrize();
            }
        });
        return this;
    }

    public void dissMissDialog() {
        dismiss();
    }

    /**
     * Both arguments are read without null checks. nowWinUsers' lottery number list must hold at
     * least five entries, and prizeInfo must carry a ProductInfo.
     */
    public WinningGameDialog blindData(final LotteryUser nowWinUsers, PrizeInfo prizeInfo) {
        int width = DensityUtils.dip2px(Global.CONTEXT, 80);
        final ProductInfo productInfo = prizeInfo.getProductInfo();
        // Each number is converted with StringUtils.toInt and appended to "poker_" to name a
        // drawable. For example, a number that converts to 7 selects the drawable named poker_7.
        DisplayImage.getInstance().displayResImage(winningNum1, Utility.getDrawableId(Global.CONTEXT, "poker_" + StringUtils.toInt(nowWinUsers.getLotteryNoArr().get(0))));
        DisplayImage.getInstance().displayResImage(winningNum2, Utility.getDrawableId(Global.CONTEXT, "poker_" + StringUtils.toInt(nowWinUsers.getLotteryNoArr().get(1))));
        DisplayImage.getInstance().displayResImage(winningNum3, Utility.getDrawableId(Global.CONTEXT, "poker_" + StringUtils.toInt(nowWinUsers.getLotteryNoArr().get(2))));
        DisplayImage.getInstance().displayResImage(winningNum4, Utility.getDrawableId(Global.CONTEXT, "poker_" + StringUtils.toInt(nowWinUsers.getLotteryNoArr().get(3))));
        DisplayImage.getInstance().displayResImage(winningNum5, Utility.getDrawableId(Global.CONTEXT, "poker_" + StringUtils.toInt(nowWinUsers.getLotteryNoArr().get(4))));

        // Uses the first image URL when the base info has one, and otherwise the picture_no
        // placeholder. The URL goes to getImageWH with the 80dp width in pixels and a height of 0
        // for the network load, and is then passed again unchanged to dislayImg.
        if (productInfo.getBase() != null && productInfo.getBase().getImgUrl() != null && productInfo.getBase().getImgUrl().size() > 0) {
            String path = productInfo.getBase().getImgUrl().get(0);
            String rs = DisPlayImageOption.getInstance().getImageWH(path, width, 0);
            DisplayImage.getInstance().displayNetworkImage(prizePic, rs);
            DisplayImage.getInstance().dislayImg(prizePic, productInfo.getBase().getImgUrl().get(0));
        } else {
            DisplayImage.getInstance().displayResImage(prizePic, R.drawable.picture_no);
        }
        prizeName.setText(Name.getLangKey(productInfo.getProname()));
        // Builds the text as the market price label plus " unit price", with red colour and a 1.2
        // proportion set on the builder after the price is appended. Without base info the price
        // text stays as laid out.
        if (productInfo.getBase() != null) {
            String saltPrice = " " + MallUtil.getPriceUnit(Float.valueOf(productInfo.getBase().getCny()), Float.valueOf(productInfo.getBase().getUsd())) + " " +
                    MallUtil.getPrice(productInfo.getBase().getCny(), productInfo.getBase().getUsd());
            SpannableStringBuilder marketPriceS = SpannableStringUtils.getBuilder(StringUtils.getString(R.string.Lottery_Homepage_MarketPrize)).append(saltPrice).setForegroundColor(0xffff0000).setProportion(1.2f).create();
            prizePirce.setText(marketPriceS);
        }
        // Support type 2 shows the brand name, and any other type shows the sponsor's name. A null
        // brand name or sponsor leaves the text unchanged.
        if (prizeInfo.getSupportType() == 2) {
            if (productInfo.getBrandName() != null) {
                prizeSponsor.setText(Name.getLangKey(productInfo.getBrandName()));
            }
        } else {
            if (productInfo.getSponsor() != null) {
                prizeSponsor.setText(productInfo.getSponsor().getName());
            }
        }
        prizeLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nowWinUsers != null) {
                    // mContext must be an Activity here, or this cast fails when the row is
                    // tapped.
                    GameUtil.getInstance().gotoPrizeDetails((Activity) mContext, nowWinUsers.getBetPrizeId());
                }
            }
        });
        layMerchant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nowWinUsers != null && productInfo != null) {
                    // The merchant row opens the brand page only when the winning user's support
                    // type is 2. For any other type the tap does nothing.
                    if (nowWinUsers.getSupportType() == 2) {
                        GameUtil.getInstance().gotoBrand((Activity) mContext, productInfo.getBrandId(), productInfo.getBrandName());
                    }
                }
            }
        });
        return this;
    }

    public WinningGameDialog showDialog() {
        try {
            Window window = getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            // The width is 85% of the screen width, so 1080 px gives 918. y moves the centred
            // window by 5 px, and the height wraps the content.
            lp.y = 5;
            lp.width = (int) (DensityUtils.getScreenW(mContext) * 0.85);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public void getPrize() {
        dismiss();
    }
}
