/*
 * Shows a list of image URLs as a full-screen, swipeable pager with a "current/total" counter. The
 * constructor copies the URLs into mUrls, inflates the layout, stretches the window to the screen
 * size, wires the close button and page listener, then builds one ImageView per URL. Callers are
 * expected to call setData after construction to choose the starting page and write the first
 * counter text. Tapping the close view or any image dismisses the dialog.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.selralix.abp.news.addnotes.view.PhotoViewPager;
import com.selralix.abp.news.main.adapter.StoriesImagePagerAdapter;
import com.lorvedex.base.DensityUtils;
import com.lorvedex.base.R;

import java.util.ArrayList;
import java.util.List;

public class YQPicListDialog extends Dialog {

    private PhotoViewPager viewPager;
    private TextView tvPicNum;

    private final List<String> mUrls = new ArrayList<>();

    public YQPicListDialog(Context context, List<String> urls) {
        super(context, R.style.BaseDialog);

        // mUrls is only read for the counter's total; initData iterates the original argument
        // instead.
        mUrls.clear();

        mUrls.addAll(urls);

        setContentView(com.selralix.R.layout.dialog_yq_pic_list);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        initLayoutParam();
        initView();
        // initView must run first, because initData hands the adapter to the viewPager that
        // initView looks up.
        initData(urls);
    }

    private void initLayoutParam() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = DensityUtils.getScreenW(getContext());
        lp.height = DensityUtils.getScreenH(getContext());
        getWindow().setAttributes(lp);
    }

    private void initView(){
        findViewById(com.selralix.R.id.flClose).setOnClickListener(v -> dismiss());
        tvPicNum = findViewById(com.selralix.R.id.tvPicNum);

        viewPager = findViewById(com.selralix.R.id.viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the counter in step with swipes, since the page index arrives zero-based.
                setPicNumText(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initData(List<String> urls) {
        List<View> views = new ArrayList<>();
        for(String s : urls) {
            ImageView imageView = new ImageView(getContext());
            // Each image doubles as a close button.
            imageView.setOnClickListener(v -> dismiss());
            // Glide fills the view asynchronously, so pages may appear blank until their image
            // arrives.
            Glide.with(getContext()).load(s).into(imageView);
            views.add(imageView);
        }
        StoriesImagePagerAdapter adapter = new StoriesImagePagerAdapter(views);
        viewPager.setAdapter(adapter);
    }

    private void setPicNumText(int position) {
        StringBuilder content = new StringBuilder();
        // Converts the zero-based index to one-based, e.g. position 2 with five URLs gives "3/5".
        content.append(position + 1 ).append("/").append(mUrls.size());
        tvPicNum.setText(content.toString());
    }
    /**
     * Position 0 skips setCurrentItem because the pager already starts there; the counter is still
     * written directly so it shows even when no page change happens.
     */
    public void setData(int position) {
        if(position > 0)
            viewPager.setCurrentItem(position);
        setPicNumText(position);
    }
}
