/*
 * Lets the user claim one prize, either for a lottery win (type 0, with lotteryNo and prizeId from
 * the extras) or for an activity (type 1, with ACTIVITY_NO). init reads the extras and asks
 * GameUtil for the candidate products, which fill lotteryBasesInfo. When the result has exactly
 * one base, that base is selected at once. Otherwise the property keys go to a PrizeTypeAdapter,
 * whose callback sets the selection. The delivery address comes back from LocListAct through
 * onActivityResult. Submit sends baseId, addressid and an optional note, then sends a local
 * broadcast and closes the screen.
 */
package com.selralix.abp.other.game.gameV2.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.selralix.R;
import com.selralix.abp.my.personal.act.LocListAct;
import com.selralix.abp.my.personal.model.MyAddress;
import com.selralix.abp.other.fishwiki.util.MallUtil;
import com.selralix.abp.other.game.adapter.PrizeTypeAdapter;
import com.selralix.abp.other.game.model.LotteryBasesInfo;
import com.selralix.abp.other.game.model.ProductInfo;
import com.selralix.abp.other.game.util.GameUtil;
import com.selralix.db.publicDB.model.Name;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.Global;
import com.selralix.util.HascUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.system.ToastHelper;
import com.fenvirio.dialog.LoadingDialog;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetGiftAct extends BasicActivity {
    private TextView submit;
    /**
     * Pixel width for the image resize request, taken from 128dp in init; the URL adds no resize
     * step while this is 0.
     */
    int w;
    private TextView tvName, tvMobile, tvAddressAndDetail, proname, tvPrizePriceUnit, tvPrizePrice, titleBrandName;
    private RecyclerView mRecyclerView;
    /**
     * Property names offered for selection, used by the adapter and by the missing-selection toast
     * in isSubmit; upDataProductInfo appends to it.
     */
    List<String> typekey = new ArrayList<>();
    PrizeTypeAdapter prizeTypeAdapter;
    private ImageView gameBg;
    String prizeId, lotteryNo;
    private LinearLayout countAll, locTopLay;
    LoadingDialog loadingDialog;
    private EditText etNote;
    /**
     * Stays null until an address comes back from LocListAct; submitting needs it.
     */
    MyAddress.DataEntity addRess;
    /**
     * Set either by auto-picking the only base or by the PrizeTypeAdapter callback; submit needs
     * it.
     */
    ProductInfo selProductInfo;
    LotteryBasesInfo lotteryBasesInfo;
    int type = 0;//0-抽奖领奖,1-活动领奖
    private String activityno;

    @Override
    protected int getContentView() {
        return R.layout.get_gift_act;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        setTitle(StringUtils.getString(R.string.Lottery_Homepage_ReceivePrize));
        w = DensityUtils.dip2px(Global.CONTEXT, 128);
        loadingDialog = new LoadingDialog(this);
        final LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // finish() only marks the screen to close, so without extras the lines below still run,
        // using type 0 and null ids.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type", 0);
            if (type == 0) {
                lotteryNo = bundle.getString("lotteryNo");
                prizeId = bundle.getString("prizeId");
            } else if (type == 1) {
                activityno = bundle.getString("ACTIVITY_NO");
            }
        } else {
            finish();
        }
        etNote.addTextChangedListener(mTextWatcher);
        // With no address yet, this shows the add-address prompt, and showPrizeInfo(null) skips
        // the product views and only paints submit gray.
        updataLoc();
        showPrizeInfo(null);
        if (type == 0) {
            getprizeInfo();
        } else if (type == 1) {
            activityProductPrizeBases();
        }
    }

    private void initView() {
        tvName = (TextView) findViewById(R.id.tvName);
        tvMobile = (TextView) findViewById(R.id.tvMobile);
        tvAddressAndDetail = (TextView) findViewById(R.id.tvAddressAndDetail);
        gameBg = (ImageView) findViewById(R.id.gameBg);
        proname = (TextView) findViewById(R.id.proname);
        tvPrizePriceUnit = (TextView) findViewById(R.id.tvPrizePriceUnit);
        tvPrizePrice = (TextView) findViewById(R.id.tvPrizePrice);
        titleBrandName = (TextView) findViewById(R.id.titleBrandName);
        etNote = (EditText) findViewById(R.id.etNote);
        locTopLay = (LinearLayout) findViewById(R.id.locTopLay);
        mRecyclerView = (RecyclerView) findViewById(R.id.myRecyclerview);
        countAll = (LinearLayout) findViewById(R.id.countAll);
        submit = (TextView) findViewById(R.id.submit);
        // isSubmit shows its own toast when it refuses, so nothing is sent until both the address
        // and the product are set.
        submit.setOnClickListener(v -> {
            if (isSubmit()) {
                if (type == 0) {
                    receiveLotteryPrize();
                } else if (type == 1) {
                    activityReceive();
                }
            }
        });
        // The current address, if any, is passed as "object", so the picker can see which one is
        // in use.
        findViewById(R.id.locLay).setOnClickListener(v -> {
            Intent intent2 = new Intent(this, LocListAct.class);
            Bundle bundle2 = new Bundle();
            bundle2.putBoolean("flag", true);
            if (addRess != null)
                bundle2.putSerializable("object", addRess);
            intent2.putExtras(bundle2);
            // SEL_ADDRESS must match the request code checked in onActivityResult.
            startActivityForResult(intent2, Global.REQUESRCODE.SEL_ADDRESS);
        });
    }

    /**
     * Both accepting branches come down to "address and product set", whatever the adapter state.
     * When it refuses, the toast asks for an address first, or else lists every property key.
     */
    private boolean isSubmit() {
        if (prizeTypeAdapter != null && addRess != null && selProductInfo != null) {
            return true;
        } else if (prizeTypeAdapter == null && addRess != null && selProductInfo != null) {
            return true;
        } else {
            StringBuilder sbKey;
            if (addRess == null) {
                sbKey = new StringBuilder(getString(R.string.MeProfile_AddNewAddress_AddAddress));
            } else {
                sbKey = new StringBuilder(" ");
                // With typekey ["color","size"], index 0 replaces the builder with "'color'",
                // index 1 appends " , 'size'", and the select prefix is then inserted in front. An
                // empty typekey leaves only the prefix and a space.
                for (int i = 0; i < typekey.size(); i++) {
                    if (i > 0) {
                        sbKey.append(" , '").append(typekey.get(i)).append("'");
                    } else {
                        sbKey = new StringBuilder("'" + typekey.get(i) + "'");
                    }
                }
                sbKey.insert(0, getString(R.string.Mall_ItemDetails_Select) + " ");
            }
            ToastHelper.getInstance().showToast(sbKey.toString());
            return false;
        }
    }

    /**
     * Called at start and after every address pick; the header row with name and mobile shows only
     * when an address exists.
     */
    private void updataLoc() {
        if (addRess == null) {
            locTopLay.setVisibility(View.GONE);
            tvAddressAndDetail.setText(getString(R.string.MeProfile_AddNewAddress_AddAddress));
        } else {
            locTopLay.setVisibility(View.VISIBLE);
            tvName.setText(addRess.getContact());
            tvMobile.setText(addRess.getMobile());
            String mAddressDesc = "";
            // The region text is built from the hasc code with an empty seed, then county and
            // street are appended with no separators.
            mAddressDesc = HascUtil.hascToStateProvinceCity(addRess.getHasc(), mAddressDesc) + addRess.getCounty() + addRess.getAddress();
            tvAddressAndDetail.setText(mAddressDesc);
        }
    }

    /**
     * Only builds an adapter when the result has properties. Without one, the selection can only
     * come from the single-base auto-pick. The adapter receives the whole lotteryBasesInfo and
     * reports the chosen ProductInfo back.
     */
    public void upDataProductInfo() {
        if (lotteryBasesInfo.getProperty() != null && !lotteryBasesInfo.getProperty().isEmpty()) {
            for (int w = 0; w < lotteryBasesInfo.getProperty().size(); w++) {
                Map<String, List<String>> stringListMap = lotteryBasesInfo.getProperty().get(w);
                // Keys are gathered from every property map in list order; a key found in two maps
                // is added twice.
                typekey.addAll(stringListMap.keySet());
            }
            prizeTypeAdapter = new PrizeTypeAdapter(typekey, lotteryBasesInfo, ProductInfo -> {
                selProductInfo = ProductInfo;
                showPrizeInfo(ProductInfo);
            });
            mRecyclerView.setAdapter(prizeTypeAdapter);
        }
    }

    /**
     * With a null argument, only the submit color is refreshed. Otherwise it fills the image,
     * brand, price and name from the product, and each part is skipped when its source is null.
     */
    private void showPrizeInfo(ProductInfo ProductInfo) {
        if (ProductInfo != null) {
            if (ProductInfo.getBase() != null
                    && ProductInfo.getBase().getImgUrl() != null && !ProductInfo.getBase().getImgUrl().isEmpty()) {
                // An empty first URL gives "". Otherwise a relative path gets the fixed host
                // prefix, and the query joiner is "&" if a "?" is already present. For example,
                // "a.jpg?v=1" with w 256 becomes
                // "...a.jpg?v=1&x-oss-process=image/resize,w_256/format,webp".
                String Url = TextUtils.isEmpty(ProductInfo.getBase().getImgUrl().get(0)) ? "" :
                        (ProductInfo.getBase().getImgUrl().get(0).trim().contains("http") ? "" : "http://p.img.example/") +
                                (ProductInfo.getBase().getImgUrl().get(0).trim()
                                        + (ProductInfo.getBase().getImgUrl().get(0).contains("?") ? "&" : "?") +
                                        "x-oss-process=image" + (w > 0 ? "/resize,w_" + w : "") + "/format,webp");
                Glide.with(gameBg).load(Url)
                        .timeout(30000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no).into(gameBg);
            } else {
                // With no image URL, the placeholder drawable itself is loaded, so an older
                // product image is not left showing.
                Glide.with(gameBg).load(R.drawable.picture_no)
                        .timeout(30000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no).into(gameBg);
            }
            if (ProductInfo.getSponsor() != null) {
                titleBrandName.setText(ProductInfo.getSponsor().getName());
            }
            if (ProductInfo.getBase() != null) {
                tvPrizePriceUnit.setText(MallUtil.getPriceUnit(ProductInfo.getBase().getCny(), ProductInfo.getBase().getUsd()));
                tvPrizePrice.setText(MallUtil.getPrice(ProductInfo.getBase().getCny(), ProductInfo.getBase().getUsd()) + "");
            }
            if (ProductInfo.getProname() != null) {
                proname.setText(Name.getLangKey(ProductInfo.getProname()));
            }
        }
        // Mirrors isSubmit: red only when the address and the product are both set, gray
        // otherwise.
        if (prizeTypeAdapter != null && addRess != null && selProductInfo != null) {
            submit.setBackgroundColor(Utility.getColor(this, R.color.red));
        } else if (prizeTypeAdapter == null && addRess != null && selProductInfo != null) {
            submit.setBackgroundColor(Utility.getColor(this, R.color.red));
        } else {
            submit.setBackgroundColor(Utility.getColor(this, R.color.public_hint_gray));
        }
    }

    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The note is capped at 80 units as measured by StringUtils.getStringLength on the
            // trimmed text; only past that cap is Utility.setEditLimitMax called.
            int lengthMax = 80;
            if (StringUtils.getStringLength(etNote.getText().toString().trim()) > lengthMax) {
                Utility.setEditLimitMax(etNote, lengthMax, etNote);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Sends prizeId and waits for GameUtil's callback; a failure only shows the server message.
     */
    private void getprizeInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("prizeId", prizeId);
        GameUtil.getInstance().getLotteryBases(map, new GameUtil.LotteryEvent() {
            @Override
            public void onSuccess(Object info) {
                lotteryBasesInfo = (LotteryBasesInfo) info;
                // If the result has no bases, nothing on the screen changes and submit keeps its
                // layout visibility.
                if (lotteryBasesInfo.getBases() != null && !lotteryBasesInfo.getBases().isEmpty()) {
                    countAll.setVisibility(View.VISIBLE);
                    submit.setVisibility(View.VISIBLE);
                    // With several bases, nothing is selected here, so the first base is only
                    // previewed and submit stays gray until the adapter reports a choice.
                    if (lotteryBasesInfo.getBases().size() == 1) {
                        selProductInfo = lotteryBasesInfo.getBases().get(0);
                    }
                    upDataProductInfo();
                    showPrizeInfo(selProductInfo == null ? lotteryBasesInfo.getBases().get(0) : selProductInfo);
                }
            }

            @Override
            public void onFail(String msg) {
                ToastHelper.getInstance().showToast(msg);
            }
        });
    }

    /**
     * Same result handling as getprizeInfo, but the request is keyed by activityno.
     */
    private void activityProductPrizeBases() {
        Map<String, Object> map = new HashMap<>();
        map.put("activityno", activityno);
        GameUtil.getInstance().activityProductPrizeBases(map, new GameUtil.LotteryEvent() {
            @Override
            public void onSuccess(Object info) {
                lotteryBasesInfo = (LotteryBasesInfo) info;
                if (lotteryBasesInfo.getBases() != null && !lotteryBasesInfo.getBases().isEmpty()) {
                    countAll.setVisibility(View.VISIBLE);
                    submit.setVisibility(View.VISIBLE);
                    if (lotteryBasesInfo.getBases().size() == 1) {
                        selProductInfo = lotteryBasesInfo.getBases().get(0);
                    }
                    upDataProductInfo();
                    showPrizeInfo(selProductInfo == null ? lotteryBasesInfo.getBases().get(0) : selProductInfo);
                }
            }

            @Override
            public void onFail(String msg) {
                ToastHelper.getInstance().showToast(msg);
            }
        });
    }

    /**
     * addRess cannot be null here, because isSubmit has already checked it. The dialog is
     * dismissed on both the success and the failure path.
     */
    private void activityReceive() {
        if (selProductInfo == null) {
            return;
        }
        loadingDialog.show();
        String leaveWords = etNote.getText().toString().trim();
        Map<String, Object> map = new HashMap<>();
        map.put("activityno", activityno);
        map.put("baseId", selProductInfo.getBaseId());
        map.put("addressid", addRess.getAddressid());
        // The note is left out of the request when StringUtils.isStringNull reports it as empty.
        if (!StringUtils.isStringNull(leaveWords))
            map.put("leaveWords", leaveWords);
        GameUtil.getInstance().activityReceiveProductPrize(map, new GameUtil.LotteryEvent() {
            @Override
            public void onSuccess(Object info) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("ACTIVITY_NO", activityno);
                intent.putExtras(bundle);
                // Listeners receive the activity number under "ACTIVITY_NO" with this action; the
                // screen then closes.
                intent.setAction("updata_activity_getGift");
                LocalBroadcastManager.getInstance(GetGiftAct.this).sendBroadcast(intent);
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MessagesHome_ChatPage_ReceiveSucNote));
                loadingDialog.dismiss();
                GetGiftAct.this.finish();
            }

            @Override
            public void onFail(String msg) {
                loadingDialog.dismiss();
                ToastHelper.getInstance().showToast(msg);
            }
        });
    }

    /**
     * The lottery number is sent under the key "lotteryId", and the chosen base under "baseId".
     */
    private void receiveLotteryPrize() {
        if (selProductInfo == null) {
            return;
        }
        loadingDialog.show();
        String leaveWords = etNote.getText().toString().trim();
        Map<String, Object> map = new HashMap<>();
        map.put("lotteryId", lotteryNo);
        map.put("baseId", selProductInfo.getBaseId());
        map.put("addressid", addRess.getAddressid());
        if (!StringUtils.isStringNull(leaveWords))
            map.put("leaveWords", leaveWords);
        GameUtil.getInstance().getLotteryPrize(map, new GameUtil.LotteryEvent() {
            @Override
            public void onSuccess(Object info) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("lotteryNo", lotteryNo);
                intent.putExtras(bundle);
                // Listeners receive the lottery number under "lotteryNo"; afterwards the dialog is
                // dismissed and the screen closes.
                intent.setAction("updata_getGift");
                LocalBroadcastManager.getInstance(GetGiftAct.this).sendBroadcast(intent);
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MessagesHome_ChatPage_ReceiveSucNote));
                loadingDialog.dismiss();
                GetGiftAct.this.finish();
            }

            @Override
            public void onFail(String msg) {
                loadingDialog.dismiss();
                ToastHelper.getInstance().showToast(msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A missing intent, missing extras or a missing "data" entry keeps the previous address.
        if (requestCode == Global.REQUESRCODE.SEL_ADDRESS) {
            if (intent == null || intent.getExtras() == null) {
                return;
            }
            MyAddress.DataEntity picked = (MyAddress.DataEntity) intent.getExtras().getSerializable("data");
            if (picked == null) {
                return;
            }
            addRess = picked;
            updataLoc();
            // Redraws the product only once bases have loaded, so the submit color picks up the
            // new address.
            if (lotteryBasesInfo != null && lotteryBasesInfo.getBases() != null && !lotteryBasesInfo.getBases().isEmpty()) {
                showPrizeInfo(selProductInfo == null ? lotteryBasesInfo.getBases().get(0) : selProductInfo);
            }
        }
    }
}
