/*
 * Shows a measured fish photo over a blurred background. The background comes from the original
 * image path when one is given, and from the displayed photo otherwise. getInstance returns one
 * shared instance, and setData stores both paths. setData and onViewCreated each call initUi,
 * which draws only after the views are bound and a photo is set.
 */
package com.selralix.abp.other.camera.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.other.camera.util.BitmapUtil;
import com.selralix.util.StringUtils;
import com.zhouwei.blurlibrary.EasyBlur;

public class MeasureFishFragment extends Fragment {

    /**
     * Shared instance handed out by getInstance; it is not reset here.
     */
    public static MeasureFishFragment fragment;
    private ImageView imageView, bg;
    LocalMedia imageModel;
    String originalImg;
    /**
     * Creates the instance lazily and returns the same object on every later call.
     */
    public static MeasureFishFragment getInstance(){
        if (fragment == null)
            fragment = new MeasureFishFragment();
        return fragment;
    }

    /**
     * originalImg may be null or empty, in which case the background uses the displayed photo's
     * path.
     */
    public void setData(LocalMedia imageModel, String originalImg){
        this.imageModel = imageModel;
        this.originalImg = originalImg;
        initUi();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.complete_measure_fg, container, false);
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
    }

    /**
     * Returns early until the views exist and a photo is set, so the draw happens on the later of
     * setData and onViewCreated.
     */
    private void initUi() {
        if (imageView == null || getView() == null)
            return;
        if (imageModel == null)
            return;
            // The foreground loads without a size listener; picture_no covers both loading and
            // failure, with a 30-second timeout.
            Glide.with(imageView)
                    .load(imageModel.getPath())
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(imageView);
        // Blur the original image when one is given, otherwise the shown one
        Bitmap bitmap = BitmapUtil.getLoacalBitmap(StringUtils.isStringNull(originalImg)?imageModel.getPath() : originalImg);
        // The blur runs on the calling thread, separately from the asynchronous Glide load.
        Bitmap blurBitmap = EasyBlur.with(getActivity())
                .bitmap(bitmap) //要模糊的图片
                .radius(10)//模糊半径
                .scale(15)//指定模糊前缩小的倍数
                .blur();

        bg.setImageBitmap(blurBitmap);
    }
}
