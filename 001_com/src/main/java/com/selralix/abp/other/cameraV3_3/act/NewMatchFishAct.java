/*
 * Compares a user's photo with a reference picture of an expected species and marks whether
 * recognition agrees. init reads the "fishlatin" and "object" extras, shows the photo, looks the
 * species up locally, starts the recognition upload, then loads the reference image. The reference
 * image is scaled to a fixed width with its aspect ratio kept, and shape2 is given the same size.
 * Every recognition outcome ends in showReslut, which swaps the pending area for a yes/no icon.
 */
package com.selralix.abp.other.cameraV3_3.act;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.news.addarticle.view.ShapeRelView;
import com.selralix.abp.other.camera.model.RecogniseFishModel;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.main.act.BasicActivity;
import com.selralix.network.upload.UpLoadRecogniseFish;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;

import java.util.List;
import java.util.function.BiConsumer;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class NewMatchFishAct extends BasicActivity {
    private ImageView ivPicOne;
    private TextView fishNameTv;
    private ShapeRelView shape2;
    private ImageView ivFish;
    private ImageView ivResult;
    private LinearLayout matchLin;

    private LocalMedia mLocalMedia;
    String fishLatin;
    Fish mFishDetail;

    @Override
    protected int getContentView() {
        return R.layout.act_match_fish_new;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        dissTopView();

        Bundle extras = getIntent().getExtras();
        // Without extras, nothing is loaded and the screen keeps its layout defaults.
        if(extras == null){
            return;
        }

        fishLatin = extras.getString("fishlatin");
        mLocalMedia = (LocalMedia) getIntent().getExtras().getSerializable("object");

        Glide.with(ivPicOne)
                .load(mLocalMedia.getPath())
                .timeout(30000)
                .placeholder(R.drawable.picture_no)
                .error(R.drawable.picture_no)
                .into(ivPicOne);

        mFishDetail = FishDBHelper.getInstance().queryFishByLatin(fishLatin);
        // The question mark marks the name as the candidate being checked.
        fishNameTv.setText(mFishDetail.getFishName() + " ?");

        // Recognition runs asynchronously, so its result may arrive before or after the reference
        // image has loaded.
        recogniseFish();

        String uri = mFishDetail.getImg();
        // Falls back to the detail image when the species has no main image.
        if(TextUtils.isEmpty(uri))uri = mFishDetail.getDetailImg();
        int imageWidth=getResources().getDimensionPixelSize(R.dimen.dp_217);
        // Writes the final size into shape2's existing layout params in place; it does not call
        // setLayoutParams on shape2.
        BiConsumer<Integer,Integer> orgiginListener =(w,h)->{
               shape2.getLayoutParams().width = w;
               shape2.getLayoutParams().height = h;
        };
        Glide.with(ivFish)
                .load(uri)
                .timeout(30000)
                .placeholder(R.drawable.picture_no)
                .error(R.drawable.picture_no)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        int w = resource.getIntrinsicWidth();
                        int h = resource.getIntrinsicHeight();
                        ViewGroup.LayoutParams params=ivFish.getLayoutParams();
                        // Skips resizing when the drawable has no intrinsic size, since the ratio
                        // h / w would be meaningless.
                        if(w > 0 && h > 0) {
                            if(params != null ){
                                if(imageWidth > 0 ) {
                                    params.width = imageWidth;
                                    // Keeps the aspect ratio: with imageWidth 651 and an 800x600
                                    // image, the height is round(651*600/800) = round(488.25) =
                                    // 488.
                                    params.height = Math.round((float) imageWidth * h / w);
                                }
                                // If imageWidth is not positive, the params are reapplied
                                // unchanged and still forwarded to shape2.
                                ivFish.setLayoutParams(params);
                                orgiginListener.accept(params.width,params.height);
                            }
                        }
                        // Returning false lets Glide put the drawable into ivFish as usual.
                        return false;
                    }
                })
                .into(ivFish);

    }

    private void initView() {
        ivPicOne = findViewById(R.id.ivPicOne);
        fishNameTv = findViewById(R.id.fishNameTv);
        shape2 = findViewById(R.id.shape_2);
        ivFish = findViewById(R.id.ivFish);
        ivResult = findViewById(R.id.ivResult);
        matchLin = findViewById(R.id.matchLin);

        ImageView ivPicBack = findViewById(R.id.ivPicBack);
        ivPicBack.setOnClickListener(view -> {
            finish();
        });

    }
    /**
     * Uploads the selected photo; success with a usable body, failure and parse errors all reach
     * showReslut, with null meaning no result.
     */
    private void recogniseFish(){
        new UpLoadRecogniseFish().recogniseFish(mLocalMedia,new UpLoadRecogniseFish.RecogniseFishCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                try {
                    String json=response.body().string();
                    RecogniseFishModel model=(RecogniseFishModel) JsonParserHelper.getInstance().gsonObj(json,RecogniseFishModel.class);
                    // A non-zero code or an empty data list counts as no match.
                    if(model.getCode() != 0 || model.getData().isEmpty()){
                        showReslut(null);
                        return;
                    }
                    List<RecogniseFishModel.DataBean> data = model.getData();
                    showReslut(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_SysTip_LoadFailB));
                    showReslut(null);
                }
            }

            @Override
            public void onFail(String message) {
                // An empty failure message is replaced with the generic load-failure text.
                if (TextUtils.isEmpty(message))
                    message = StringUtils.getString(R.string.public_SysTip_LoadFailB);
                ToastHelper.getInstance().showToast(message);
                showReslut(null);
            }
        });
    }
    /**
     * Picks the result with the highest percent and compares its Latin name, ignoring case, with
     * the expected one from the intent.
     */
    private void showReslut(List<RecogniseFishModel.DataBean> recognises) {
        matchLin.setVisibility(View.GONE);
        ivResult.setVisibility(View.VISIBLE);
        double max = 0;
        // This local shadows the field; the expected name is read through this.fishLatin below.
        String fishLatin = "";
        if(recognises != null && !recognises.isEmpty()){
            for(RecogniseFishModel.DataBean child:recognises){
                // Strict comparison keeps the first of equal scores: percents A 0.4, B 0.7, C 0.7
                // select B. Entries whose percent is not above 0 are never chosen, leaving the
                // name empty.
                if(max < child.getPercent()){
                    max = child.getPercent();
                    fishLatin = child.getFishLatin();
                }
            }
        }
        if(fishLatin.equalsIgnoreCase(this.fishLatin)){
            ivResult.setImageResource(R.drawable.ic_matchfish_yes);
        }
        else {
            ivResult.setImageResource(R.drawable.ic_matchfish_no);
        }
    }

    protected boolean setSlipRightFinish() {
        return false;//禁用滑动右边返回
    }
}
