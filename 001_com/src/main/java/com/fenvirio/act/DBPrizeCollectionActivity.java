/*
 * Lets a lottery winner claim a prize: it loads the prize's details, has the user pick a delivery
 * address on another screen, and submits the claim with an optional message. onCreate needs a
 * positive prize id and a positive winning lottery id from the intent, or it closes. The details
 * request sets mId from whichever source the response holds, a product base or an ali entry.
 * Submission sends mId with the lottery id and the chosen address id. mMyAddress is set only by
 * the address picker's result and gates submission; a successful claim sends a local broadcast
 * carrying the lottery id and closes the screen.
 */
package com.fenvirio.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.my.personal.act.LocListAct;
import com.selralix.abp.my.personal.model.MyAddress;
import com.selralix.abp.other.game.model.BaseInfo;
import com.selralix.abp.other.game.model.LotteryBasesBean;
import com.selralix.abp.other.game.model.LotteryBasesInfo;
import com.selralix.abp.other.game.model.ProductInfo;
import com.selralix.abp.other.game.model.Sponsors;
import com.selralix.db.publicDB.model.Name;
import com.selralix.network.HttpUtil;
import com.selralix.network.model.PublicRetCode;
import com.selralix.util.HascUtil;
import com.selralix.util.StringUtils;
import com.fenvirio.base.BaseActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DBPrizeCollectionActivity extends BaseActivity {

    public static final String EXTRA_PRIZE_ID = "extra_prize_id";
    public static final String EXTRA_WIN_LOTTERY_ID = "extra_win_lottery_id";

    /**
     * Both ids must be positive, or onCreate finishes before any request is made.
     */
    public static void start(Context context, long prizeId, long lotteryId) {
        Intent intent = new Intent(context, DBPrizeCollectionActivity.class);
        intent.putExtra(EXTRA_PRIZE_ID, prizeId);
        intent.putExtra(EXTRA_WIN_LOTTERY_ID, lotteryId);
        context.startActivity(intent);
    }

    private long mPrizeID = 0;
    private long mWinLotteryId;
    /**
     * Id of the item being claimed, sent as baseId on submit; it comes from the first product's
     * base id or from the ali entry's id, and stays 0 if the details response held neither.
     */
    private long mId;
    /**
     * Chosen delivery address; null until the picker returns one, and clickToSubmit refuses to
     * submit while it is null.
     */
    private MyAddress.DataEntity mMyAddress;

    private ImageView ivBack;
    private ImageView ivIcon;
    private TextView tvPrice;
    private TextView tvTitle;
    private ImageView ivSponsorLogo;
    private TextView tvSponsorName;
    private View llAddAddress;
    private View llAddress;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvAddressDetails;
    private EditText etText;
    private TextView tvTextNum;
    private TextView tvSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.db_act_prize_collection);

        mPrizeID = getIntent().getLongExtra(EXTRA_PRIZE_ID, 0);
        mWinLotteryId = getIntent().getLongExtra(EXTRA_WIN_LOTTERY_ID, 0);
        // A missing extra reads as 0, so the screen closes if either id is absent.
        if (mPrizeID <= 0 || mWinLotteryId <= 0) {
            finish();
            return;
        }

        initView();
        initListener();

        requestGetLotteryBases();
    }

    private void initView() {
        ivBack = findViewById(R.id.ivBack);
        ivIcon = findViewById(R.id.ivIcon);
        tvPrice = findViewById(R.id.tvPrice);
        tvTitle = findViewById(R.id.tvTitle);
        ivSponsorLogo = findViewById(R.id.ivSponsorLogo);
        tvSponsorName = findViewById(R.id.tvSponsorName);
        llAddAddress = findViewById(R.id.llAddAddress);
        llAddress = findViewById(R.id.llAddress);
        tvName = findViewById(R.id.tvName);
        tvPhone = findViewById(R.id.tvPhone);
        tvAddressDetails = findViewById(R.id.tvAddressDetails);
        etText = findViewById(R.id.etText);
        tvTextNum = findViewById(R.id.tvTextNum);
        tvSubmit = findViewById(R.id.tvSubmit);

        // The add-address prompt shows and the address card stays hidden until an address has been
        // picked.
        llAddAddress.setVisibility(View.VISIBLE);
        llAddress.setVisibility(View.GONE);
    }

    private void initListener() {
        ivBack.setOnClickListener(view -> {
            finish();
        });

        llAddAddress.setOnClickListener(view -> {
            startAddress();
        });

        llAddress.setOnClickListener(view -> {
            startAddress();
        });

        etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts the characters in the field for the counter, so typing hello shows 5/45
                // and an empty field shows 0/45; the counter itself puts no limit on input.
                String text = etText.getText().toString();
                int len = 0;
                if (!TextUtils.isEmpty(text)) {
                    len = text.length();
                }
                String num = len + "/45";
                tvTextNum.setText(num);
            }
        });

        tvSubmit.setOnClickListener(view -> {
            clickToSubmit();
        });
    }

    /**
     * The prompt and the address card both open the same picker. The current address, if any, is
     * passed under object together with flag true, and request code 1021 is what onActivityResult
     * matches.
     */
    private void startAddress() {
        Intent locIntent = new Intent(DBPrizeCollectionActivity.this, LocListAct.class);
        Bundle intentBundle = new Bundle();
        intentBundle.putBoolean("flag", true);
        if (mMyAddress != null) {
            intentBundle.putSerializable("object", mMyAddress);
        }
        locIntent.putExtras(intentBundle);
        startActivityForResult(locIntent, 1021);
    }

    private void requestGetLotteryBases() {
        Map<String, Object> map = new HashMap<>();
        map.put("prizeId", mPrizeID);

        Call<ResponseBody> call = HttpUtil.getInstance().apiNews().getLotteryBases(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // An answer that comes after the screen is closed is dropped, since Glide refuses
                // to load into a destroyed activity.
                if (isDestroyed()) {
                    return;
                }
                // Only a 200 response with a readable body is parsed; other statuses, read errors
                // and network failures leave the views unfilled and mId at 0.
                if (response.code() == 200) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        try {
                            String string = body.string();
                            LotteryBasesBean lotteryBasesBean = new Gson().fromJson(string, LotteryBasesBean.class);
                            if (lotteryBasesBean != null) {
                                LotteryBasesInfo dataBean = lotteryBasesBean.getData();
                                if (dataBean != null) {
                                    List<ProductInfo> bases = dataBean.getBases();
                                    LotteryBasesInfo.DBALiMode ali = dataBean.getAli();
                                    // A non-empty bases list takes priority and only its first
                                    // entry is shown; the ali entry is used only when bases is
                                    // null or empty.
                                    if (bases != null && bases.size() > 0) {
                                        ProductInfo productInfo = bases.get(0);
                                        bindDataToView(productInfo, dataBean);
                                    } else if (ali != null) {
                                        mId = ali.getId();
                                        // The display price is used when isShowPrice is 1 and the
                                        // plain price for any other value; the self name is used
                                        // for the title unless it is empty.
                                        String price = (ali.getIsShowPrice() == 1) ? ali.getShowPriceFormat() : ali.getPriceFormat();
                                        String title = (!TextUtils.isEmpty(ali.getSelfName())) ? ali.getSelfName() : ali.getTitle();
                                        bindAliDataToView(ali.getPictUrlFormat(), price, title);
                                    }
                                }
                            }
                        } catch (IOException e) {
                            // body could not be read; nothing to show
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    private void bindDataToView(ProductInfo product, LotteryBasesInfo dataBean) {
        // mId is set before any null checks on the base, so submit has an id even when the base
        // details are missing.
        mId = product.getBaseId();
        BaseInfo base = product.getBase();
        if (base != null) {
            List<String> imgUrl = base.getImgUrl();
            // Only the first image in the list is loaded.
            if (imgUrl != null && imgUrl.size() > 0) {
                Glide.with(this).load(imgUrl.get(0)).into(ivIcon);
            }
            String format = base.getCnyFormat();
            tvPrice.setText(format);
        }
        if (product.getProname() != null) {
            tvTitle.setText(Name.getLangKey(product.getProname()));
        }
        Sponsors sponsor = product.getSponsor();
        // The sponsor block is optional; without it the sponsor views keep their layout defaults.
        if (sponsor != null) {
            tvSponsorName.setText(sponsor.getName());
            Glide.with(this).load(sponsor.getLogo()).into(ivSponsorLogo);
        }
    }

    private void bindAliDataToView(String imgUrl, String price, String title) {
        Glide.with(this).load(imgUrl).into(ivIcon);
        tvPrice.setText(price);
        tvTitle.setText(title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1021) {
            // A result with no extras, or with no address under data, returns early, so any
            // previously chosen address is kept.
            if (data == null || data.getExtras() == null)
                return;

            MyAddress.DataEntity address = (MyAddress.DataEntity) data.getExtras().getSerializable("data");
            if (address == null)
                return;

            mMyAddress = address;
            updateAddressView();
        }
    }

    private void updateAddressView() {
        if (mMyAddress != null) {
            llAddress.setVisibility(View.VISIBLE);
            llAddAddress.setVisibility(View.GONE);

            tvName.setText(mMyAddress.getContact());
            tvPhone.setText(mMyAddress.getMobile());

            // The region text is built from the HASC code, and the county and street are appended
            // to it with no separator.
            String changeHasc = HascUtil.hascToStateProvinceCity(mMyAddress.getHasc(), "");
            String address = changeHasc + mMyAddress.getCounty() + mMyAddress.getAddress();
            tvAddressDetails.setText(address);
        } else {
            llAddress.setVisibility(View.GONE);
            llAddAddress.setVisibility(View.VISIBLE);
        }
    }

    private void clickToSubmit() {
        // Submission is blocked with a prompt to add an address until one has been chosen.
        if (mMyAddress == null) {
            Toast.makeText(this, getString(R.string.MeProfile_AddNewAddress_AddAddress), Toast.LENGTH_SHORT).show();
            return;
        }

        requestGetLotteryPrize();
    }

    private void requestGetLotteryPrize() {
        // The loading dialog is dismissed in both onResponse and onFailure.
        showLoadingDialog();

        String text = etText.getText().toString().trim();

        Map<String, Object> map = new HashMap<>();
        map.put("lotteryId", mWinLotteryId);
        map.put("baseId", mId);
        // mMyAddress is non-null here because clickToSubmit checks it before calling this method.
        map.put("addressid", mMyAddress.getAddressid());
        // leaveWords is left out of the request when StringUtils.isStringNull is true for the
        // trimmed message.
        if (!StringUtils.isStringNull(text)) {
            map.put("leaveWords", text);
        }

        Call<PublicRetCode> call = HttpUtil.getInstance().apiNews().getLotteryPrizeV2(map);
        call.enqueue(new Callback<PublicRetCode>() {
            @Override
            public void onResponse(Call<PublicRetCode> call, Response<PublicRetCode> response) {
                dismissLoadingDialog();
                int code = response.code();
                // Success needs status 200, a body and code 0; any other outcome only closes the
                // dialog and leaves the screen open, so the user can submit again.
                if (code == 200 && response.body() != null && response.body().getCode() == 0) {
                    Toast.makeText(DBPrizeCollectionActivity.this, getString(R.string.MessagesHome_ChatPage_ReceiveSucNote), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The broadcast carries the lottery id as a string under lotteryNo, with
                    // action updata_getGift, for any local receiver registered for that action.
                    bundle.putString("lotteryNo", String.valueOf(mWinLotteryId));
                    intent.putExtras(bundle);
                    intent.setAction("updata_getGift");
                    LocalBroadcastManager.getInstance(DBPrizeCollectionActivity.this).sendBroadcast(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<PublicRetCode> call, Throwable t) {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected boolean isImmerse() {
        return true;
    }
}
