/*
 * Shows a captured photo inside a frame overlay: the picture scaled to the screen width minus
 * 70dp, a blurred copy as background, the fish name found by Latin name, and a tilted camera-frame
 * image laid over the photo after layout. The single instance from getInstance receives its data
 * through setData. Both setData and onViewCreated call initUi, which works only once views and
 * data are both present. The overlay is placed in a delayed task because it reads the photo view's
 * measured size and position, which exist only after the resized layout params have been applied.
 */
package com.selralix.abp.other.camera.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.selralix.abp.other.camera.util.BitmapUtil;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.lorvedex.base.DensityUtils;
import com.zhouwei.blurlibrary.EasyBlur;

public class MatchFishFourFragment extends Fragment {

    /**
     * Shared instance kept for getInstance; nothing here resets it.
     */
    public static MatchFishFourFragment fragment;
    private ImageView imageView, bg, cameraIv;
    private TextView fishName;
    LocalMedia imageModel;
    String latinName;
    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static MatchFishFourFragment getInstance(){
        if (fragment == null)
            fragment = new MatchFishFourFragment();
        return fragment;
    }

    /**
     * Stores the data and tries to draw. If the view is not created yet, onViewCreated repeats the
     * call.
     */
    public void setData(LocalMedia imageModel, String latinName){
        this.imageModel = imageModel;
        this.latinName = latinName;
        initUi();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.complete_matchfish_four, container, false);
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
        cameraIv = view.findViewById(R.id.cameraIv);
    }

    /**
     * Returns early until views are bound and a photo is set. Each full run queues a fresh overlay
     * task.
     */
    private void initUi() {
        if (imageView == null || getView() == null)
            return;
        if (imageModel == null)
            return;
        // Example: on a 1080-pixel screen at density 3, 70dp is 210px, leaving 870px. The 35dp
        // left margin given to the frame later is half of that 70dp.
        int w = DensityUtils.getScreenW(requireActivity())-DensityUtils.dip2px(requireActivity(), 70);
        ImageView imageTarget = imageView;
        int finalWidth = w;
        Glide.with(imageTarget)
                .load(imageModel.getPath())
                .timeout(30000)
                .placeholder(R.drawable.picture_no)
                .error(R.drawable.picture_no)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // False keeps Glide's default handling, which shows the error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Example: a 3000x4000 portrait photo with an 870px width gets a height of
                        // round(870*4000/3000f) = 1160.
                        int resourceWidth = resource.getIntrinsicWidth();
                        int resourceHeight = resource.getIntrinsicHeight();

                        ViewGroup.LayoutParams layoutParams = imageTarget.getLayoutParams();
                        // Leaves the size alone when the drawable has no intrinsic size or the
                        // view has no params yet.
                        if (resourceWidth > 0 && resourceHeight > 0 && layoutParams != null) {
                            if (finalWidth>0) {
                                layoutParams.width = finalWidth;
                                layoutParams.height = Math.round(finalWidth * resourceHeight / (float)resourceWidth);
                            }

                            imageTarget.setLayoutParams(layoutParams);
                        }
                        // False lets Glide still set the drawable on the view.
                        return false;
                    }
                })
                .into(imageTarget);


        // The same file is read again here to make the blurred background, independently of Glide.
        Bitmap bitmap = BitmapUtil.getLoacalBitmap(imageModel.getPath());
        Bitmap blurBitmap = EasyBlur.with(getActivity())
                .bitmap(bitmap) //要模糊的图片
                .radius(10)//模糊半径
                .scale(15)//指定模糊前缩小的倍数
                .blur();

        bg.setImageBitmap(blurBitmap);
        // The fish name comes from the database row matched by the Latin name given to setData.
        Fish fish = FishDBHelper.getInstance().queryFishNameByLatin(latinName);
        fishName.setText(fish.getFishName());
        // Overlay the camera frame on the photo once the layout has been measured
        fishName.postDelayed(()->{
            // The 300 ms delay lets layout apply the resized params first. The field is re-read,
            // so nothing is placed if it has become null.
            if (imageView != null){
                int w1 = imageView.getWidth();
                int h1 = imageView.getHeight();
                cameraIv.getLayoutParams().width = bitmap.getWidth();
                cameraIv.getLayoutParams().height = bitmap.getHeight();
                // New RelativeLayout params copy the photo view's measured width, height and top
                // edge, so the frame covers the same area as the photo.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w1, h1);
                params.topMargin = imageView.getTop();
                params.leftMargin = DensityUtils.dip2px(imageView.getContext(), 35);
                cameraIv.setLayoutParams(params);
                // Rotates the frame 5 degrees clockwise around its centre, the default pivot.
                cameraIv.setRotation(5);
                cameraIv.invalidate();
            }
        }, 300);
    }
}
