/*
 * Shows a captured photo at the full screen width, with a "by" caption carrying the stored
 * nickname and a fixed question string in curly quotes. getInstance returns one shared instance,
 * and setData stores the photo. setData and onViewCreated both call initUi, which does its work
 * only once views and data are both present. The height of the photo view is derived from the
 * photo's aspect ratio when Glide delivers it.
 */
package com.selralix.abp.other.camera.fragment;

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
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;
import com.lorvedex.base.DensityUtils;

public class MatchFishTwoFragment extends Fragment {

    /**
     * Shared instance for getInstance; it is never cleared here.
     */
    public static MatchFishTwoFragment fragment;
    private ImageView imageView;
    private TextView  userName, textCount;
    LocalMedia imageModel;
    String latinName;
    /**
     * Creates the instance on the first call and returns the same object afterwards.
     */
    public static MatchFishTwoFragment getInstance(){
        if (fragment == null)
            fragment = new MatchFishTwoFragment();
        return fragment;
    }

    /**
     * Only the photo is read by initUi; the Latin name is stored alongside it.
     */
    public void setData(LocalMedia imageModel, String latinName){
        this.imageModel = imageModel;
        this.latinName = latinName;
        initUi();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.complete_matchfish_two, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initUi();
    }

    private void initView(View view){
        imageView = view.findViewById(R.id.imageView);
        userName = view.findViewById(R.id.userName);
        textCount = view.findViewById(R.id.textCount);
    }

    /**
     * Both guards make this a no-op until the views are bound and a photo is set. Each call that
     * passes starts a new Glide request.
     */
    private void initUi() {
        if (imageView == null || getView() == null)
            return;
        if (imageModel == null)
            return;
        // The whole screen width from DensityUtils.getScreenW is the target width.
        int w = DensityUtils.getScreenW(requireActivity());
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
                        // False keeps Glide's default failure path, which shows picture_no.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Example: a 3000x4000 photo on a 1080px screen gets a height of
                        // round(1080*4000/3000f) = 1440.
                        int resourceWidth = resource.getIntrinsicWidth();
                        int resourceHeight = resource.getIntrinsicHeight();

                        ViewGroup.LayoutParams layoutParams = imageTarget.getLayoutParams();
                        // Sizes stay untouched when the drawable has no intrinsic size or the view
                        // has no params.
                        if (resourceWidth > 0 && resourceHeight > 0 && layoutParams != null) {
                            if (finalWidth>0) {
                                layoutParams.width = finalWidth;
                                layoutParams.height = Math.round(finalWidth * resourceHeight / (float)resourceWidth);
                            }

                            imageTarget.setLayoutParams(layoutParams);
                        }
                        // False lets Glide set the drawable itself.
                        return false;
                    }
                })
                .into(imageTarget);


        MyInformation.DataBean dataBean = MyPreferences.getMyInformationData();
        // The caption is set only when a stored profile exists.
        if (dataBean != null)
            userName.setText("by   "+dataBean.getNickname());
        // The localized string from StringUtils.getString is wrapped in curly quotes with a space
        // inside each mark.
        textCount.setText("“ "+ StringUtils.getString(R.string.NewCamera_Photo_WhatFish)+" ”");

    }
}
