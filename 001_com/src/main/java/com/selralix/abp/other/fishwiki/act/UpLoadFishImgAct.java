package com.selralix.abp.other.fishwiki.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.other.fishwiki.adapter.UpLoadImgAdapter;
import com.selralix.abp.other.fishwiki.model.UpLoadFishImgBean;
import com.selralix.abp.other.fishwiki.util.FishwikiRequestInterfaceUtil;
import com.selralix.library.Media.MediaChooseLocal;
import com.selralix.main.act.BasicActivity;
import com.selralix.network.upload.UpLoadImage;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传鱼种图片: pictures of one species ("fishlatin", "fish_name") picked from the album, uploaded
 * to the picture store and then sent to the encyclopedia. The last grid cell (empty path) adds
 * pictures; each picture's delete button removes it. Without a species nothing is sent.
 */
public class UpLoadFishImgAct extends BasicActivity {

    private static final int MAX_PICTURES = 9;

    private final List<LocalMedia> pictures = new ArrayList<>();
    private final List<LocalMedia> gridItems = new ArrayList<>();
    private UpLoadImgAdapter mAdapter;
    private String fishLatin;

    @Override
    protected int getContentView() {
        return R.layout.act_uploadfishimg;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(StringUtils.getString(R.string.Encyclopedia_Homepage_UploadPictures));
        fishLatin = getIntent().getStringExtra("fishlatin");
        TextView tvFishName = findViewById(R.id.tvFishName);
        String fishName = getIntent().getStringExtra("fish_name");
        tvFishName.setText(TextUtils.isEmpty(fishName) ? StringUtils.getString(R.string.Home_CatchRecord_ChooseFish) : fishName);

        RecyclerView rvImages = findViewById(R.id.rvImages);
        rvImages.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new UpLoadImgAdapter(this, gridItems);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (StringUtils.isStringNull(gridItems.get(position).getPath())) {
                MediaChooseLocal.pictureSelector(this, MediaChooseLocal.MediaType.TYPE_IMAGE, MAX_PICTURES, pictures);
            }
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.Ivdel) {
                pictures.remove(position);
                refreshGrid();
            }
        });
        rvImages.setAdapter(mAdapter);
        refreshGrid();

        setRight(StringUtils.getString(R.string.public_General_Post), v -> submit());
    }

    private void refreshGrid() {
        gridItems.clear();
        gridItems.addAll(pictures);
        if (pictures.size() < MAX_PICTURES) {
            gridItems.add(new LocalMedia());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK && data != null) {
            pictures.clear();
            pictures.addAll(PictureSelector.obtainMultipleResult(data));
            refreshGrid();
        }
    }

    private void submit() {
        if (TextUtils.isEmpty(fishLatin)) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_CatchRecord_ChooseFish));
            return;
        }
        if (pictures.isEmpty()) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Encyclopedia_Homepage_UploadPictures));
            return;
        }
        ivRight.setEnabled(false);
        new UpLoadImage(new UpLoadImage.UploadImageListen() {
            @Override
            public void retUpPress(float press) {
            }

            @Override
            public void retUpLoadOneImage(LocalMedia media, String key, boolean isSuccess) {
            }

            @Override
            public void retUpLoadMoreImages(List<LocalMedia> medias, String key, int success, int fail) {
                runOnUiThread(() -> {
                    if (fail > 0) {
                        ivRight.setEnabled(true);
                        ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Report_ReportDetails_PhotoUploadFailNote));
                    } else {
                        sendImages(medias);
                    }
                });
            }
        }).uploadMorePictures(new ArrayList<>(pictures), "fishImages");
    }

    private void sendImages(List<LocalMedia> medias) {
        StringBuilder images = new StringBuilder();
        for (LocalMedia media : medias) {
            if (images.length() > 0) {
                images.append(',');
            }
            images.append(media.getRetimageUrl());
        }
        Map<String, Object> params = new HashMap<>();
        params.put("fishLatin", fishLatin);
        params.put("images", images.toString());
        FishwikiRequestInterfaceUtil.getInstance().upLoadFishImg(params, new FishwikiRequestInterfaceUtil.HttpCallBack() {
            @Override
            public void onSuccess(List<UpLoadFishImgBean.DataBean> data) {
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Android_New_Success));
                finish();
            }

            @Override
            public void onFail() {
                ivRight.setEnabled(true);
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_SysTip_LoadFailB));
            }
        });
    }
}
