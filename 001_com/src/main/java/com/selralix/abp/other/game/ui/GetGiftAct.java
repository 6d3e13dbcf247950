/*
 * Screen where a user claims a won prize by picking a delivery address and, if needed, a product
 * variant, then sending the claim. Start-up reads a type flag from the launching extras: 0 loads
 * the prize bases by prize id, 1 loads them by activity number. A loaded response fills the prize
 * preview and, when property groups are present, a list of variant choices whose selection updates
 * the shared selProductInfo. The address comes back from the address picker through
 * onActivityResult into addRess. Submit is enabled in colour and allowed only once both addRess
 * and selProductInfo are set, and a successful claim sends a local broadcast and closes the
 * screen.
 */
package com.selralix.abp.other.game.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.my.personal.act.LocListAct;
import com.selralix.abp.my.personal.model.MyAddress;
import com.selralix.abp.other.fishwiki.util.MallUtil;
import com.selralix.abp.other.game.adapter.PrizeTypeAdapter;
import com.selralix.abp.other.game.model.LotteryBasesInfo;
import com.selralix.abp.other.game.model.ProductInfo;
import com.selralix.abp.other.game.util.GameUtil;
import com.selralix.db.publicDB.model.Name;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.DensityUtils;
import com.selralix.util.Global;
import com.selralix.util.HascUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.window.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetGiftAct extends BasicActivity {
    String tag = GetGiftAct.class.getSimpleName();

    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvMobile)
    TextView tvMobile;
    @Bind(R.id.tvAddressAndDetail)
    TextView tvAddressAndDetail;
    @Bind(R.id.gameBg)
    SimpleDraweeView gameBg;
    @Bind(R.id.proname)
    TextView proname;
    @Bind(R.id.tvPrizeCount)
    TextView tvPrizeCount;
    @Bind(R.id.tvPrizePriceUnit)
    TextView tvPrizePriceUnit;
    @Bind(R.id.tvPrizePrice)
    TextView tvPrizePrice;
    @Bind(R.id.titleSponsors)
    TextView titleSponsors;
    @Bind(R.id.titleBrandName)
    TextView titleBrandName;
    @Bind(R.id.etNote)
    EditText etNote;
    @Bind(R.id.locTopLay)
    LinearLayout locTopLay;
    @Bind(R.id.myRecyclerview)
    RecyclerView mRecyclerView;
    @Bind(R.id.countAll)
    LinearLayout countAll;
    @Bind(R.id.submit)
    TextView submit;
    /**
     * Null until one of the two load callbacks succeeds; later steps read its bases and property
     * list.
     */
    LotteryBasesInfo lotteryBasesInfo;
    /**
     * 128 dp converted to pixels; it is the width asked for when the prize image URL is built.
     */
    int imageWidth;

    /**
     * Null until an address comes back from the picker; a claim cannot be sent without it.
     */
    MyAddress.DataEntity addRess;
    LoadingDialog loadingDialog;
    /**
     * The base the claim is for: set automatically when only one base is loaded, otherwise by the
     * variant adapter's callback.
     */
    ProductInfo selProductInfo;
    /**
     * Property group keys gathered in upDataProductInfo; they feed the adapter and the "select"
     * toast.
     */
    List<String> typekey = new ArrayList<>();
    /**
     * Only created when the loaded info has a non-empty property list, so it can stay null.
     */
    PrizeTypeAdapter prizeTypeAdapter;
    String lotteryNo;
    String prizeId;
    private String activityno;
    int type = 0;  //0 lottery  1 activity


    @Override
    protected int getContentView() {
        return R.layout.get_gift_act;
    }

    @OnClick({R.id.submit, R.id.locLay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.locLay:
                Intent intent = new Intent(this, LocListAct.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("flag", true);
                if (addRess != null) {
                    bundle.putSerializable("object", addRess);
                }
                intent.putExtras(bundle);
                // Request code SEL_ADDRESS must match the check in onActivityResult, or the picked
                // address is dropped.
                startActivityForResult(intent, Global.REQUESRCODE.SEL_ADDRESS);
                break;
            case R.id.submit:
                if (isSubmit()) {
                    if (type == 0) {
                        receiveLotteryPrize();
                    } else if (type == 1) {
                        activityReceive();
                    }

                }
                break;
        }
    }

    /**
     * The two clauses joined by && reduce to "addRess is null or selProductInfo is null": if both
     * are set, the first clause needs the adapter null and the second needs it non-null, which
     * cannot both hold. The address prompt wins over the variant prompt.
     */
    private boolean isSubmit() {
        boolean falg = true;
        if ((prizeTypeAdapter == null || addRess == null || selProductInfo == null) &&
                (prizeTypeAdapter != null || addRess == null || selProductInfo == null
                )) {

            if (addRess == null) {
                String noteSpaceInfo = StringUtils.getString(R.string.MeProfile_AddNewAddress_AddAddress);
                ToastHelper.getInstance().showToast(noteSpaceInfo);
            } else if (selProductInfo == null) {
                // Builds the list of groups to choose from; for keys Color and Size it becomes
                // 'Color' , 'Size' after the select text. With no keys the single space is left as
                // is.
                String selCardInfo = " ";
                for (int i = 0; i < typekey.size(); i++) {
                    if (i > 0) {
                        selCardInfo += " , '" + typekey.get(i) + "'";
                    } else {
                        selCardInfo = "'" + typekey.get(i) + "'";
                    }
                }
                String newProductStr = StringUtils.getString(R.string.Mall_ItemDetails_Select);
                selCardInfo = newProductStr + " " + selCardInfo;
                ToastHelper.getInstance().showToast(selCardInfo);
            }
            falg = false;
        }
        return falg;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views must be bound before any of the steps below touch them.
        ButterKnife.bind(this);
        setTitle(StringUtils.getString(R.string.Lottery_Homepage_ReceivePrize));
        imageWidth = DensityUtils.dip2px(Global.CONTEXT, 128.0F);
        loadingDialog = new LoadingDialog(GetGiftAct.this);
        LinearLayoutManager layoutManagerL = new LinearLayoutManager(GetGiftAct.this);
        mRecyclerView.setLayoutManager(layoutManagerL);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing type falls back to 0, the lottery path.
            type = bundle.getInt("type", 0);
            if (type == 0) {
                lotteryNo = bundle.getString("lotteryNo");
                prizeId = bundle.getString("prizeId");
            } else if (type == 1) {
                activityno = bundle.getString("ACTIVITY_NO");
            }
        } else {
            // finish() does not leave init, so the steps below still run with type left at 0.
            finish();
        }
        etNote.addTextChangedListener(mTextWatcher);
        // Starts in the no-address state and with submit grey, since showPrizeInfo with null only
        // sets the button colour.
        updataLoc();
        showPrizeInfo(null);
        if (type == 0) {
            getprizeInfo();
        } else if (type == 1) {
            activityProductPrizeBases();
        }
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            // The trimmed length is measured by StringUtils.getStringLength; once it passes 80 the
            // field is handed to Utility.setEditLimitMax with a limit of 80.
            int length = StringUtils.getStringLength(etNote.getText().toString().trim());
            if (length > 80) {
                Utility.setEditLimitMax(etNote, 80, etNote);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };


    /**
     * With no address the contact row is hidden and the address line shows the add-address prompt
     * instead.
     */
    private void updataLoc() {
        if (addRess == null) {
            locTopLay.setVisibility(View.GONE);
            tvAddressAndDetail.setText(StringUtils.getString(R.string.MeProfile_AddNewAddress_AddAddress));
        } else {
            locTopLay.setVisibility(View.VISIBLE);
            tvName.setText(addRess.getContact());
            tvMobile.setText(addRess.getMobile());
            // The region text from the hasc code is followed by county and street with no
            // separator between them.
            String state = HascUtil.hascToStateProvinceCity(addRess.getHasc(), "");
            state = state + addRess.getCounty() + addRess.getAddress();
            tvAddressAndDetail.setText(state);
        }
    }

    /**
     * Gathers every key from every property map into typekey, then builds the adapter; picking a
     * variant there stores it in selProductInfo and refreshes the preview and submit colour.
     */
    public void upDataProductInfo() {
        if (lotteryBasesInfo.getProperty() != null && lotteryBasesInfo.getProperty().size() > 0) {
            for (int i = 0; i < lotteryBasesInfo.getProperty().size(); i++) {
                Map<String, List<String>> mapType = lotteryBasesInfo.getProperty().get(i);
                for (String key : mapType.keySet()) {
                    typekey.add(key);
                }
            }
            prizeTypeAdapter = new PrizeTypeAdapter(typekey, lotteryBasesInfo, new PrizeTypeAdapter.PrizeTypeAdapterEvent() {
                @Override
                public void getSelProductInfo(ProductInfo productInfo) {
                    selProductInfo = productInfo;
                    showPrizeInfo(selProductInfo);
                }
            });
            mRecyclerView.setAdapter(prizeTypeAdapter);
        }
    }

    /**
     * Fills the preview from the given base, which may only be shown and not selected; the button
     * colour at the end depends on the selected state, not on the argument.
     */
    private void showPrizeInfo(ProductInfo selProduct) {
        if (selProduct != null) {
            if (selProduct.getBase() != null && selProduct.getBase().getImgUrl() != null && selProduct.getBase().getImgUrl().size() > 0) {
                String Url = DisPlayImageOption.getInstance().getImageWH(selProduct.getBase().getImgUrl().get(0), imageWidth, 0);
                DisplayImage.getInstance().displayNetworkImage(gameBg, Url);
            } else {
                // Bases without any image URL show the local placeholder drawable.
                DisplayImage.getInstance().displayResImage(gameBg, R.drawable.picture_no);
            }
            // A support type of 2 shows the brand name in the title; any other value shows the
            // sponsor's name.
            if (selProduct.getSupportType() == 2) {
                if (selProduct.getBrandName() != null) {
                    titleBrandName.setText(Name.getLangKey(selProduct.getBrandName()));
                }
            } else {
                if (selProduct.getSponsor() != null) {
                    titleBrandName.setText(selProduct.getSponsor().getName());
                }
            }
            if (selProduct != null && selProduct.getBase() != null) {
                // Unit and amount are both worked out by MallUtil from the CNY and USD prices of
                // the same base.
                tvPrizePriceUnit.setText(MallUtil.getPriceUnit(Float.valueOf(selProduct.getBase().getCny()), Float.valueOf(selProduct.getBase().getUsd())));
                tvPrizePrice.setText("" + MallUtil.getPrice(Float.valueOf(selProduct.getBase().getCny()), Float.valueOf(selProduct.getBase().getUsd())));
            }
            if (selProduct != null && selProduct.getProname() != null) {
                proname.setText(Name.getLangKey(selProduct.getProname()));
            }
        }
        // The two alternatives differ only in the adapter test, so together they mean addRess and
        // selProductInfo are both set; this matches isSubmit, red meaning a claim may be sent.
        if ((prizeTypeAdapter != null && addRess != null && selProductInfo != null)
                || (prizeTypeAdapter == null && addRess != null && selProductInfo != null)) {
            submit.setBackgroundColor(Utility.getColor(this, R.color.red));
        } else {
            submit.setBackgroundColor(Utility.getColor(this, R.color.public_hint_gray));
        }
    }

    /**
     * Lottery path: asks for the bases of the prize given by prizeId.
     */
    private void getprizeInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("prizeId", prizeId);

        GameUtil.getInstance().getLotteryBases(params, new GameUtil.LotteryEvent() {
            @Override
            public void onSuccess(Object obj) {
                // countAll is null once onDestroy has unbound the views, so a reply arriving after
                // the screen is gone is ignored.
                if (countAll == null) {
                    return;
                }
                lotteryBasesInfo = (LotteryBasesInfo) obj;
                if (lotteryBasesInfo.getBases() != null && lotteryBasesInfo.getBases().size() > 0) {
                    countAll.setVisibility(View.VISIBLE);
                    submit.setVisibility(View.VISIBLE);
                    // With a single base there is nothing to choose, so it becomes the selection
                    // at once.
                    if (lotteryBasesInfo.getBases().size() == 1) {
                        selProductInfo = lotteryBasesInfo.getBases().get(0);
                    }
                    upDataProductInfo();
                    // When several bases exist and none is chosen, the first is only previewed;
                    // selProductInfo stays null, so submit stays grey.
                    showPrizeInfo(selProductInfo == null ? lotteryBasesInfo.getBases().get(0) : selProductInfo);

                }

            }

            @Override
            public void onFail(String error) {
                ToastHelper.getInstance().showToast(error);
            }
        });
    }

    /**
     * Activity path: same handling of the reply as getprizeInfo, but the bases are looked up by
     * activity number.
     */
    private void activityProductPrizeBases() {
        Map<String, Object> params = new HashMap<>();
        params.put("activityno", activityno);
        GameUtil.getInstance().activityProductPrizeBases(params, new GameUtil.LotteryEvent() {
            @Override
            public void onSuccess(Object obj) {
                if (countAll == null) {
                    return;
                }
                lotteryBasesInfo = (LotteryBasesInfo) obj;
                if (lotteryBasesInfo.getBases() != null && lotteryBasesInfo.getBases().size() > 0) {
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
            public void onFail(String error) {
                ToastHelper.getInstance().showToast(error);
            }
        });
    }

    /**
     * Called only after isSubmit passed, so addRess is set here. On success it broadcasts
     * updata_activity_getGift with the activity number, shows the success toast, hides the dialog
     * and closes; on failure it hides the dialog and stays open so the user can try again.
     */
    private void activityReceive() {
        if (selProductInfo != null) {
            loadingDialog.show();
            String leaveWords = etNote.getText().toString().trim();
            Map<String, Object> params = new HashMap<>();
            params.put("activityno", activityno);
            params.put("baseId", selProductInfo.getBaseId());
            params.put("addressid", addRess.getAddressid());
            // leaveWords is sent only when the trimmed note is not empty.
            if (!StringUtils.isStringNull(leaveWords)) {
                params.put("leaveWords", leaveWords);
            }
            GameUtil.getInstance().activityReceiveProductPrize(params, new GameUtil.LotteryEvent() {
                @Override
                public void onSuccess(Object obj) {
                    Intent mIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("ACTIVITY_NO", activityno);
                    mIntent.putExtras(bundle);
                    mIntent.setAction("updata_activity_getGift");
                    LocalBroadcastManager.getInstance(GetGiftAct.this).sendBroadcast(mIntent);
                    String shareSuc = StringUtils.getString(R.string.MessagesHome_ChatPage_ReceiveSucNote);
                    ToastHelper.getInstance().showToast(shareSuc);
                    loadingDialog.dismiss();
                    finish();
                }

                @Override
                public void onFail(String error) {
                    loadingDialog.dismiss();
                    ToastHelper.getInstance().showToast(error);
                }
            });
        }
    }

    /**
     * Lottery claim: lotteryNo is sent under the key lotteryId. On success it broadcasts
     * updata_getGift with the lottery number before closing; on failure it hides the dialog, shows
     * the error and stays open.
     */
    private void receiveLotteryPrize() {
        if (selProductInfo != null) {
            loadingDialog.show();
            String leaveWords = etNote.getText().toString().trim();
            Map<String, Object> params = new HashMap<>();
            params.put("lotteryId", lotteryNo);
            params.put("baseId", selProductInfo.getBaseId());
            params.put("addressid", addRess.getAddressid());
            if (!StringUtils.isStringNull(leaveWords)) {
                params.put("leaveWords", leaveWords);
            }
            GameUtil.getInstance().getLotteryPrize(params, new GameUtil.LotteryEvent() {
                @Override
                public void onSuccess(Object obj) {
                    Intent mIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("lotteryNo", lotteryNo);
                    mIntent.putExtras(bundle);
                    mIntent.setAction("updata_getGift");
                    LocalBroadcastManager.getInstance(GetGiftAct.this).sendBroadcast(mIntent);
                    String shareSuc = StringUtils.getString(R.string.MessagesHome_ChatPage_ReceiveSucNote);
                    ToastHelper.getInstance().showToast(shareSuc);
                    loadingDialog.dismiss();
                    finish();

                }

                @Override
                public void onFail(String error) {
                    loadingDialog.dismiss();
                    ToastHelper.getInstance().showToast(error);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the address request code are handled here; results for any other code
        // are ignored.
        if (requestCode == Global.REQUESRCODE.SEL_ADDRESS) {
            // data is null when the address picker is left without a result
            if (data != null && data.getExtras() != null) {
                MyAddress.DataEntity picked = (MyAddress.DataEntity) data.getExtras().getSerializable("data");
                // A result without an address leaves the current one in place.
                if (picked != null) {
                    addRess = picked;
                    updataLoc();
                    // Re-run the preview so the submit colour reflects the new address; skipped
                    // until bases have loaded.
                    if (lotteryBasesInfo != null && lotteryBasesInfo.getBases() != null && lotteryBasesInfo.getBases().size() > 0) {
                        showPrizeInfo(selProductInfo == null ? lotteryBasesInfo.getBases().get(0) : selProductInfo);
                    }
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound views; the load callbacks rely on this through their countAll check.
        ButterKnife.unbind(this);
    }

}
