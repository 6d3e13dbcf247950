/*
 * Collects a business license image and an ID card image for a shop claim and submits them
 * together with the SubmitBean received in the object extra. Each image tile records in
 * addTypeEnum which slot it fills and then opens the picker. onActivityResult stores the picked
 * media in the matching SubmitBean field, restyles the submit button and redraws both previews.
 * Submitting sends a Claim operation through the Flux action creator. The SubmitMerStore
 * registered in initDependencies answers with a MainStoreEvent, which onEventMainThread handles,
 * and onDestroy removes the dispatcher registration.
 */
package com.selralix.abp.my.merchants.shopRelated.act;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.my.merchants.act.CreateStoreSussAct;
import com.selralix.abp.my.merchants.model.SubmitBean;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.SubmitMerStore;
import com.selralix.library.Media.MediaChooseLocal;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.ImageViewGroup.SquareImageView;
import com.fenvirio.dialog.LoadingDialog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ToClaimAct extends BasicActivity {

    /**
     * Starts empty and is replaced by the object extra when any extras exist. Picked images are
     * written into it before it is submitted.
     */
    SubmitBean params = new SubmitBean();
    private TextView tvIgnore;
    private ImageView licenseImg;
    private SquareImageView cardImg;
    LoadingDialog loading;


    @Override
    protected int getContentView() {
        return R.layout.act_to_claim;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        initDependencies();
        loading = new LoadingDialog(this);
        if (getIntent().getExtras() != null) {
            params =  (SubmitBean) getIntent().getExtras().getSerializable("object");
        }

        setTitle(StringUtils.getString(R.string.Settings_NewShop_Claim));
        // Sets the right-hand title control, inherited from BasicActivity, to 15sp before its
        // submit label is set.
        ivRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Each press checks isSubmit before sending. The loading dialog stays up until the store
        // reports Claim or ClaimFail.
        setRight(StringUtils.getString(R.string.RegisterLogin_Verify_Submit), view -> {
            if (isSubmit()) {
                loading.show();
                SubmitMerStore.Event event = SubmitMerStore.Event.Claim;
                String operationType = event.name();
                actionsCreator.sendMessage(operationType, params);
            }

        });
        tvIgnore.setVisibility(View.GONE);
    }

    private void initView() {
        tvIgnore = findViewById(R.id.tvIgnore);
        licenseImg = findViewById(R.id.licenseImg);
        cardImg = findViewById(R.id.cardImg);
        // addTypeEnum must be set before the picker opens, because onActivityResult uses it to
        // decide which field receives the picked images.
        findViewById(R.id.addCardView).setOnClickListener(v -> {
            addTypeEnum = AddImageType.licenseImgs;
            MediaChooseLocal.pictureSelector(this, MediaChooseLocal.MediaType.TYPE_IMAGE, 1, params.getLicenseImgsBean());
        });
        findViewById(R.id.cardIDView).setOnClickListener(v -> {
            addTypeEnum = AddImageType.idcardImgs;
            MediaChooseLocal.pictureSelector(this, MediaChooseLocal.MediaType.TYPE_IMAGE, 1, params.getCardImgs());
        });
    }

    /**
     * Shows only the first picked item of each list, center-cropped with a 500 ms cross-fade. A
     * slot whose list is null or empty keeps whatever it showed before.
     */
    private void updataImage() {
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);// 缓存全尺寸
        options.centerCrop();
        options.placeholder(com.luck.picture.lib.R.drawable.image_placeholder);
        if (params.getLicenseImgsBean() != null && !params.getLicenseImgsBean().isEmpty()) {
            Glide.with(this).asBitmap().load(params.getLicenseImgsBean().get(0).getPath())
                    .apply(options).transition(new BitmapTransitionOptions().crossFade(500))
                    .into(licenseImg);
        }

        if (params.getCardImgs() != null && !params.getCardImgs().isEmpty()) {
            Glide.with(this).asBitmap().load(params.getCardImgs().get(0).getPath())
                    .apply(options).transition(new BitmapTransitionOptions().crossFade(500))
                    .into(cardImg);
        }


    }

    /**
     * Returns true only when both the license list and the card list are non-empty. The button is
     * first disabled at half opacity and is re-enabled, at full opacity with black text, only when
     * both images are present. Because the click handler also calls this, pressing with one image
     * missing leaves the button disabled.
     */
    public boolean isSubmit() {
        boolean isEnble = false;
        ivRight.setEnabled(false);
        ivRight.setAlpha(0.5f);

        if (params.getLicenseImgsBean() != null && params.getLicenseImgsBean().size() > 0
                && params.getCardImgs() != null && params.getCardImgs().size() > 0) {
            ivRight.setTextColor(ContextCompat.getColor(this, R.color.black));
            isEnble = true;
            ivRight.setEnabled(true);
            ivRight.setAlpha(1);
        }
        return isEnble;
    }

    @Subscribe
    public void onEventMainThread(Object msg) {
        // The handling runs on the UI thread because it touches the loading dialog, toasts and
        // activity navigation.
        if (msg instanceof SubmitMerStore.MainStoreEvent) {
            runOnUiThread(() -> {
                String operationType;
                SubmitMerStore.MainStoreEvent event = (SubmitMerStore.MainStoreEvent) msg;
                operationType = event.getOperationType();
                // The operation name is turned back into an Event constant. Constants other than
                // Claim and ClaimFail pass through the switch with no effect.
                switch (SubmitMerStore.Event.valueOf(operationType)) {
                    case Claim:
                        loading.dismiss();
                        ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Mall_Comment_SubmitSucc));
                        Intent intent = new Intent(this, CreateStoreSussAct.class);
                        Bundle bundle = new Bundle();
                        // Opens the success screen with type 2 and finishes this one, so Back does
                        // not return to the submitted form.
                        bundle.putInt("type", 2);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                        break;
                    case ClaimFail:
                        loading.dismiss();
                        // ClaimFail carries its error message as a String in the event object.
                        String errMsg = (String) event.getObject();
                        ToastHelper.getInstance().showToast(errMsg);
                        break;
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only picker results are handled here. A null intent or a null selection leaves the
        // current images unchanged.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList == null) return;

            switch (addTypeEnum) {
                case licenseImgs:
                    params.setLicenseImgsBean(selectList);
                    isSubmit();
                    updataImage();
                    break;
                case idcardImgs:
                    params.setCardImgs(selectList);
                    isSubmit();
                    updataImage();
                    break;


            }

        }
    }

    AddImageType addTypeEnum;

    public enum AddImageType {
        licenseImgs,
        idcardImgs
    }

    //Flux
    private Dispatcher dispatcher;
    private PublicActionsCreator actionsCreator;
    SubmitMerStore store;

    /**
     * Creates a new store for this activity and registers it with the dispatcher returned by
     * Dispatcher.get(). The action creator posts through that same dispatcher.
     */
    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        this.store = new SubmitMerStore();
        dispatcher.register(this, store);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the same activity and store pair that initDependencies registered.
        dispatcher.unregister(this, store);
    }

}
