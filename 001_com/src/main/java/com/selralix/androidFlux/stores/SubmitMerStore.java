/*
 * Submits a merchant application or claim in two phases: first the images held in a SubmitBean are
 * uploaded one group at a time, then the bean is serialized to JSON and posted. onAction stores
 * the bean in params and starts the first upload. UpLoadImage reports back through
 * retUpLoadOneImage or retUpLoadMoreImages, which write the returned URLs into params and start
 * the next group, in the order shop logo, business license, ID card, supplementary images. After
 * the last group, or at once when there are no images, submit picks the endpoint by submittype and
 * posts the outcome on EventBus.
 */
package com.selralix.androidFlux.stores;

import android.util.Log;

import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.my.merchants.model.SubmitBean;
import com.selralix.abp.my.merchants.utils.StoreHttpsUtils;
import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.network.HttpUtil;
import com.selralix.network.model.PublicRetCode;
import com.selralix.network.upload.UpLoadImage;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubmitMerStore extends Store implements UpLoadImage.UploadImageListen {

    String tag = this.getClass().getName();
    /**
     * Bean of the submission in progress; onAction sets it, and the upload callbacks and submit
     * read and update it, so a new Submit or Claim action replaces the bean that pending callbacks
     * write into.
     */
    SubmitBean params;
    /**
     * Uploader created with this store as its listener, so results come back to retUpLoadOneImage
     * and retUpLoadMoreImages.
     */
    UpLoadImage upload = new UpLoadImage(this);
    StoreHttpsUtils mStoreHttpsUtils;

    /**
     * Submit and SubmitFail report both new applications and submittype 2 submissions; Claim and
     * ClaimFail report shop claims.
     */
    public enum Event {
        Submit,     //申请
        SubmitFail,

        Claim,      //认领
        ClaimFail,


    }

    @Override
    public StoreChangeEvent changeEvent(String type, Object data) {
        return new MainStoreEvent(type, data);
    }

    public class MainStoreEvent extends Store.StoreChangeEvent {

        public MainStoreEvent(String type, Object data) {
            super(type, data);
        }
    }

    @Override
    public void onAction(Action action) {
        if (action instanceof PublicAction) {
            String type = action.getType();
            Loger.i(tag, "-----ChatMsgStore:" + type);
            // A name that is not in Event ends the method here, so actions meant for other stores
            // are skipped.
            try {
                Event.valueOf(type);
            } catch (Exception e) {
                return;
            }

            PublicAction.PublicActionEntity data = (PublicAction.PublicActionEntity) action.getData();
            switch (Event.valueOf(type)) {
                case Submit:
                    params = (SubmitBean) data.getObject();
                    // Starts only the first group that has images; the callbacks chain the rest.
                    // For example, a bean with a license and two supplementary images but no logo
                    // or ID card uploads the license, then both supplementary images, then calls
                    // submit.
                    if (params.getStoresImg() != null && params.getStoresImg().size() > 0) {
                        upload.uploadOnePictures(params.getStoresImg().get(0), "storesImg");//上传超市LOGO
                    } else if (params.getLicenseImgsBean() != null && params.getLicenseImgsBean().size() > 0) {
                        upload.uploadOnePictures(params.getLicenseImgsBean().get(0), "licenseImgs");//上传营业执照
                    } else if (params.getCardImgs() != null && params.getCardImgs().size() > 0) {
                        upload.uploadOnePictures(params.getCardImgs().get(0), "idcardImgs");//上传身份证
                    } else if (params.getSuppleImg() != null && params.getSuppleImg().size() > 0) {
                        upload.uploadMorePictures(params.getSuppleImg(), "suppleImg");
                    } else {
                        submit();
                    }

                    break;
                // A claim starts with the license image only; once it is uploaded, the callback
                // continues with any ID card or supplementary images and then submit, which
                // dispatches by submittype, not by the action that began the chain. With no
                // license image, nothing is uploaded or sent.
                case Claim:
                    params = (SubmitBean) data.getObject();
                    if (params.getLicenseImgsBean() != null && params.getLicenseImgsBean().size() > 0) {
                        upload.uploadOnePictures(params.getLicenseImgsBean().get(0), "licenseImgs");//上传营业执照
                    }
                    break;
            }
        }
    }

    /**
     * Copies the uploaded URLs into the fields the request carries: the first logo image into
     * logo, the first ID card and license images into one-element lists, and each supplementary
     * image into imgs, which becomes an empty list when there are none. Status is then set to 1
     * before serialization.
     */
    private void submit() {
        if (params.getStoresImg() != null && params.getStoresImg().size() > 0) {
            params.setLogo(params.getStoresImg().get(0).getRetimageUrl());
        }
        if (params.getCardImgs() != null && params.getCardImgs().size() > 0) {
            List<String> strings = new ArrayList<>();
            strings.add(params.getCardImgs().get(0).getRetimageUrl());
            params.setIdcardImgs(strings);
        }
        if (params.getSuppleImg() != null && params.getSuppleImg().size() > 0) {
            List<String> strings = new ArrayList<>();
            for (int i = 0; i < params.getSuppleImg().size(); i++) {
                strings.add(params.getSuppleImg().get(i).getRetimageUrl());
            }
            params.setImgs(strings);
        } else {
            params.setImgs(new ArrayList<String>());
        }
        if (params.getLicenseImgsBean() != null && params.getLicenseImgsBean().size() > 0) {
            List<String> strings = new ArrayList<>();
            strings.add(params.getLicenseImgsBean().get(0).getRetimageUrl());
            params.setLicenseImgs(strings);
        }
        params.setStatus(1);




        // shopno and status are left out of the JSON depending on the submit type
        Gson gson = new GsonBuilder()
                .setExclusionStrategies(new SubmitBean() {
                    // SubmitBean is extended here as Gson's exclusion strategy, so its own rules
                    // still apply through super for all other fields. Worked cases: submittype 0
                    // drops shopno and status, 1 keeps shopno but drops status, and 2 keeps both
                    // and so sends status 1.
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {



                        // Logs each field name together with the base decision, before the
                        // overrides below apply.
                        Loger.i(SubmitMerStore.this.tag, super.shouldSkipField(f) + "--- f.getName()" + f.getName());
                        if (f.getName().equals("shopno")) {
                            if (SubmitMerStore.this.params.getSubmittype() == 0) {
                                return true;
                            }
                        } else if (f.getName().equals("status")) {
                            if (SubmitMerStore.this.params.getSubmittype() == 0 || SubmitMerStore.this.params.getSubmittype() == 1) {
                                return true;
                            }
                        }
                        return super.shouldSkipField(f);
                    }


                    // Class exclusion is left entirely to SubmitBean.
                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return super.shouldSkipClass(clazz);
                    }
                })
                .create();

        // The JSON goes out as an application/json body in UTF-8.
        String data = gson.toJson(params).toString();
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);

        Loger.i(tag, "------json:" + data);
        // There is no default branch: a submittype other than 0, 1 or 2 sends nothing and emits no
        // event.
        switch (params.getSubmittype()) {
            case 0:
                applyBusiness(body);
                break;
            case 1:
                businessmenClaim(body);//店家认领
                break;
            case 2:
                businessInformation(body);
                break;
        }

    }

    /**
     * Claim endpoint. Success requires HTTP 200, a non-null body and body code 0, and emits Claim
     * with the body; otherwise ClaimFail is emitted with an error string from the response or the
     * Throwable.
     */
    private void businessmenClaim(RequestBody body) {
        Call<PublicRetCode> token = HttpUtil.getInstance().apiNews().claimShop(body);
        token.enqueue(new Callback<PublicRetCode>() {
            @Override
            public void onResponse(Call<PublicRetCode> call, Response<PublicRetCode> response) {
                PublicRetCode modelV = response.body();
                if (response.code() == 200 && modelV != null && modelV.getCode() == 0) {
                    String type = Event.Claim.name();
                    emitStoreChange(type, modelV);
                    Log.i(tag, "成功:" + response.code());
                } else {
                    String type = Event.ClaimFail.name();
                    emitStoreChange(type, ErrorUtil.getErrorStr(response));
                    Log.i(tag, "失败:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<PublicRetCode> call, Throwable t) {
                String type = Event.ClaimFail.name();
                emitStoreChange(type, ErrorUtil.getErrorStr(t));
                Log.i(tag, "失败:");
            }
        });
    }

    /**
     * New-application endpoint, with the same success rule as businessmenClaim but reporting under
     * Submit and SubmitFail.
     */
    private void applyBusiness(RequestBody body) {
        Call<PublicRetCode> token = HttpUtil.getInstance().apiNews().uploadShop(body);
        token.enqueue(new Callback<PublicRetCode>() {
            @Override
            public void onResponse(Call<PublicRetCode> call, Response<PublicRetCode> response) {
                Log.i(tag, "addMerchant code:" + response.code());
                PublicRetCode modelV = response.body();
                if (response.code() == 200 && modelV != null && modelV.getCode() == 0) {
                    String type = Event.Submit.name();
                    emitStoreChange(type, modelV);

                } else {
                    String type = Event.SubmitFail.name();
                    emitStoreChange(type, ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<PublicRetCode> call, Throwable t) {
                String type = Event.SubmitFail.name();
                emitStoreChange(type, ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * Endpoint for submittype 2; it emits the same Submit and SubmitFail events as applyBusiness,
     * so subscribers cannot tell these two paths apart by event type.
     */
    private void businessInformation(RequestBody body) {//v3
        Call<PublicRetCode> token = HttpUtil.getInstance().apiNews().applyShopV3(body);
        token.enqueue(new Callback<PublicRetCode>() {
            @Override
            public void onResponse(Call<PublicRetCode> call, Response<PublicRetCode> response) {
                PublicRetCode modelV = response.body();
                if (response.code() == 200 && modelV != null && modelV.getCode() == 0) {
                    String type = Event.Submit.name();
                    emitStoreChange(type, modelV);
                } else {
                    String type = Event.SubmitFail.name();
                    emitStoreChange(type, ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<PublicRetCode> call, Throwable t) {
                String type = Event.SubmitFail.name();
                emitStoreChange(type, ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * Upload progress is received but not passed on to subscribers.
     */
    @Override
    public void retUpPress(float percent) {

    }

    /**
     * Handles a single-image result, identified by the key given to uploadOnePictures: it stores
     * the returned URL on the first image of that group, then starts the next group in order, or
     * calls submit when none remain.
     */
    @Override
    public void retUpLoadOneImage(LocalMedia localMedia, String type, boolean isUp) {
        if (isUp) {
            // Keys are matched with contains, so the keys this class passes must stay distinct
            // from one another.
            if (type.contains("storesImg")) {
                params.getStoresImg().get(0).setRetimageUrl(localMedia.getRetimageUrl());
                if (params.getLicenseImgsBean() != null && params.getLicenseImgsBean().size() > 0) {
                    upload.uploadOnePictures(params.getLicenseImgsBean().get(0), "licenseImgs");//上传营业执照
                } else if (params.getCardImgs() != null && params.getCardImgs().size() > 0) {
                    upload.uploadOnePictures(params.getCardImgs().get(0), "idcardImgs");//上传身份证
                } else if (params.getSuppleImg() != null && params.getSuppleImg().size() > 0) {
                    upload.uploadMorePictures(params.getSuppleImg(), "suppleImg");
                } else {
                    submit();
                }
            } else if (type.contains("licenseImgs")) {
                params.getLicenseImgsBean().get(0).setRetimageUrl(localMedia.getRetimageUrl());
                if (params.getCardImgs() != null && params.getCardImgs().size() > 0) {
                    upload.uploadOnePictures(params.getCardImgs().get(0), "idcardImgs");//上传身份证
                } else if (params.getSuppleImg() != null && params.getSuppleImg().size() > 0) {
                    upload.uploadMorePictures(params.getSuppleImg(), "suppleImg");
                } else {
                    submit();
                }
            } else if (type.contains("idcardImgs")) {
                params.getCardImgs().get(0).setRetimageUrl(localMedia.getRetimageUrl());
                if (params.getSuppleImg() != null && params.getSuppleImg().size() > 0) {
                    upload.uploadMorePictures(params.getSuppleImg(), "suppleImg");
                } else {
                    submit();
                }
            }
        } else {
            // A failed upload ends the chain: submittype 1 reports ClaimFail and any other value
            // reports SubmitFail, with a localized upload-failure message rather than a server
            // error.
            emitStoreChange(params.getSubmittype() == 1 ? Event.ClaimFail.name() : Event.SubmitFail.name(), StringUtils.getString(R.string.Report_ReportDetails_PhotoUploadFailNote));
        }
    }

    /**
     * Called after a batch upload; any failed image fails the whole submission with the same
     * message as a single failure. Otherwise, the returned list replaces suppleImg when the key is
     * the supplementary one, and submit runs whatever the key was.
     */
    @Override
    public void retUpLoadMoreImages(List<LocalMedia> imgs, String type, int numberSucc, int numberFail) {
        Loger.i(tag, "----key:" + type + "----success:" + numberSucc + "---fail:" + numberFail);
        if (numberFail > 0) {
            emitStoreChange(params.getSubmittype() == 1 ? Event.ClaimFail.name() : Event.SubmitFail.name(), StringUtils.getString(R.string.Report_ReportDetails_PhotoUploadFailNote));
        } else {
            if (type.contains("suppleImg")) {
                params.setSuppleImg(imgs);
            }
            submit();
        }


    }


}
