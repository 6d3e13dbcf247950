/*
 * Shows one picked media item full-size. A still image is loaded into the ImageView by Glide. A
 * video goes into the JC player, with a Glide-loaded thumbnail. getInstance hands out one shared
 * instance. setData may arrive before or after the view exists: the item is stored, and initUi
 * draws it only once both the item and the views are present. onDestroyView drops the view
 * references, so a later setData draws nothing until onViewCreated binds new views.
 */
package com.selralix.abp.other.camera.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class PicturesFragment extends Fragment {

    /**
     * Shared static instance returned by getInstance; every caller gets this same fragment, so
     * each setData replaces the item set by the last caller.
     */
    public static PicturesFragment fragment;


    LocalMedia imageModel;
    private JCVideoPlayerStandard videoJcv;
    private ImageView imageView;


    public static PicturesFragment getInstance() {
        if (null == fragment) {
            fragment = new PicturesFragment();
        }
        return fragment;
    }

    /**
     * Stores the item and tries to draw it at once; if views are not bound yet, initUi returns
     * early and onViewCreated draws it later.
     */
    public void setData(LocalMedia model) {
        imageModel = model;
        initUi();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.complete_pictures_fg, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initUi();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        imageView = null;
        videoJcv = null;
    }

    private void initView(View view) {
        imageView = view.findViewById(R.id.imageView);
        videoJcv = (JCVideoPlayerStandard) view.findViewById(R.id.videoJcv);

    }

    private void initUi() {
        // Returns while views are unbound, that is before onViewCreated or after onDestroyView.
        if (imageView == null) return;

        if (imageModel != null) {

            if (imageModel.isVedio()) {
                imageView.setVisibility(View.GONE);
                videoJcv.setVisibility(View.VISIBLE);
                videoJcv.setUp(imageModel.getPath(), 1);
                videoJcv.backButton.setVisibility(View.GONE);
                videoJcv.tinyBackImageView.setVisibility(View.GONE);
                String file = "file://" + imageModel.getPath();
                Glide.with(videoJcv.ivThumb.getContext()).load(file).into(videoJcv.ivThumb);

            } else {
                imageView.setVisibility(View.VISIBLE);
                videoJcv.setVisibility(View.GONE);
                // The image path is passed unchanged, with a 30-second timeout and the same
                // drawable as both placeholder and error image.
                Glide.with(imageView)
                        .load(imageModel.getPath())
                        .timeout(30000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no)
                        .into(imageView);

            }
        }
    }
}
