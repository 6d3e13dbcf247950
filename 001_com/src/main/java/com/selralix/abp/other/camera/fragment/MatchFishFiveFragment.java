/*
 * Shows a captured photo as a share card: the picture stretched to the full screen width over a
 * blurred copy of itself, the fish name found by Latin name, and a "CATCHES @" caption with the
 * stored nickname. getInstance hands out one shared instance. setData stores the photo and Latin
 * name, and both setData and onViewCreated run initUi. The data may therefore arrive before or
 * after the view exists, and the card is filled by whichever of the two calls comes second.
 */
package com.selralix.abp.other.camera.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.other.camera.util.BitmapUtil;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.preferences.MyPreferences;
import com.lorvedex.base.DensityUtils;
import com.zhouwei.blurlibrary.EasyBlur;

public class MatchFishFiveFragment extends Fragment {

    /**
     * Holds the one instance returned by getInstance and is never cleared here, so later callers
     * get the same fragment with whatever data it last received.
     */
    public static MatchFishFiveFragment fragment;
    private ImageView imageView, bg;
    private TextView fishName, userName;
    LocalMedia imageModel;
    String tag = "MatchFishFourFragment";
    String latinName;
    /**
     * Creates the shared instance lazily on the first call and returns that same object on every
     * later call.
     */
    public static MatchFishFiveFragment getInstance(){
        if (fragment == null)
            fragment = new MatchFishFiveFragment();
        return fragment;
    }

    /**
     * May be called before the view exists: the values are kept, and initUi returns early until
     * onViewCreated runs it again.
     */
    public void setData(LocalMedia imageModel, String latinName){
        this.imageModel = imageModel;
        this.latinName = latinName;
        initUi();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.complete_matchfish_five, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initUi();
    }

    private void initView(View view){
        imageView = view.findViewById(R.id.imageView);
        bg = view.findViewById(R.id.bg);
        fishName = view.findViewById(R.id.fishName);
        userName = view.findViewById(R.id.userName);
    }

    /**
     * The two guards make this a no-op until the views are bound and a photo is set. Each call
     * that passes them starts a new Glide load and a new blur.
     */
    private void initUi() {
        if (imageView == null || getView() == null)
            return;
        if (imageModel == null)
            return;
        // The target width is the whole screen width from DensityUtils.getScreenW, and the
        // listener below derives the height from the photo's aspect ratio.
        int w = DensityUtils.getScreenW(requireActivity());
        ImageView imageTarget = imageView;
        int finalWidth = w;
        // Glide gives up after 30 seconds, and picture_no serves as both the placeholder and the
        // error image.
        Glide.with(imageTarget)
                .load(imageModel.getPath())
                .timeout(30000)
                .placeholder(R.drawable.picture_no)
                .error(R.drawable.picture_no)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false keeps Glide's default failure handling, so the error
                        // drawable is shown.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Example: a 4000x3000 photo on a 1080-pixel screen gives a height of
                        // round(1080*3000/4000f) = 810. The product is taken in int before the
                        // float division.
                        int resourceWidth = resource.getIntrinsicWidth();
                        int resourceHeight = resource.getIntrinsicHeight();

                        ViewGroup.LayoutParams layoutParams = imageTarget.getLayoutParams();
                        // Skips resizing when the drawable reports no intrinsic size (Android uses
                        // -1 for that) or the view has no layout params yet.
                        if (resourceWidth > 0 && resourceHeight > 0 && layoutParams != null) {
                            if (finalWidth>0) {
                                layoutParams.width = finalWidth;
                                layoutParams.height = Math.round(finalWidth * resourceHeight / (float)resourceWidth);
                            }

                            imageTarget.setLayoutParams(layoutParams);
                        }
                        // Returning false lets Glide go on to put the drawable into the view
                        // itself.
                        return false;
                    }
                })
                .into(imageTarget);


        // The background is read and blurred on the calling thread straight from the file path,
        // separately from the asynchronous Glide load.
        Bitmap bitmap = BitmapUtil.getLoacalBitmap(imageModel.getPath());
        Bitmap blurBitmap = EasyBlur.with(requireActivity())
                .bitmap(bitmap) //要模糊的图片
                .radius(10)//模糊半径
                .scale(15)//指定模糊前缩小的倍数
                .blur();

        bg.setImageBitmap(blurBitmap);
        // The name shown is the one stored in the fish database row matched by the Latin name
        // passed to setData.
        Fish fish = FishDBHelper.getInstance().queryFishNameByLatin(latinName);
        fishName.setText(fish.getFishName());

        MyInformation.DataBean dataBean = MyPreferences.getMyInformationData();
        // The caption is set only when a stored profile exists; otherwise the layout's own text
        // stays.
        if (dataBean != null)
            userName.setText("CATCHES @ "+dataBean.getNickname());
    }
}
