/*
 * Drives a five-step welcome pager in which each page is an image plus a heading and a
 * description. getCount takes the number of pages from the image id array passed to the
 * constructor, and instantiateItem builds each page from the welcome_item layout. Each page view
 * is used as its own pager key, which is what isViewFromObject and destroyItem rely on. Only the
 * page at position 4 shows the begin button, whose taps go to the CallBack set through
 * setmCallBack.
 */
package com.selralix.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.selralix.R;
import com.selralix.util.ClickUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

/**
 * 引导页
 * viewpage 展示页
 */
public class WelcomePageAdapter extends PagerAdapter {
    private final String tag = "WelcomePagerAdapter";
    private Context mContext;
    private LayoutInflater layoutInflater;
    private String[] welcomeDesc;
    private String[] welcome;
    private int[] strIDS;
    private int[] imagesIDS;
    long t1, t2;

    /**
     * Makes the inflater once from the context so every page reuses it; the image array also fixes
     * the page count.
     */
    public WelcomePageAdapter(Context context, int[] imagesIDS) {
        this.mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
        this.imagesIDS = imagesIDS;
    }

    @Override
    public int getCount() {
        // Each position below this count indexes imagesIDS in instantiateItem.
        return imagesIDS.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the inflated view as the key, so an identity check is enough.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because each key is the page view itself.
        container.removeView((View) object);
    }

    /**
     * Stays null until setmCallBack is called, and while null the begin button does nothing.
     */
    CallBack mCallBack;

    public void setmCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // attachToRoot is false because the view is added to the container by hand below.
        View view = layoutInflater.inflate(R.layout.welcome_item, container, false); //绑定布局
        ImageView imageView = view.findViewById(R.id.welcomeitem_img);
        TextView welcome = view.findViewById(R.id.welcomeTv);
        Loger.i(tag, "--position:" + position);
        TextView welcomeDesc = view.findViewById(R.id.welcomeDescTv);
        TextView beginTv = view.findViewById(R.id.beginTv);
        beginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback fires only when ClickUtil.isFastClick returns true for this
                // button's id and a callback is set; it gets the page's captured position.
                if (ClickUtil.isFastClick(v.getId())) {
                    if (mCallBack != null) mCallBack.callback(position);
                }
            }
        });
        // Positions 0 to 3 hide the begin button with INVISIBLE, which keeps its layout space, and
        // position 4 shows it with its label; any other position matches no case and keeps the
        // layout's texts.
        switch (position) {
            case 0:
                beginTv.setVisibility(View.INVISIBLE);
                welcome.setText(StringUtils.getString(R.string.Welcome_Guide_OBSERVE));
                welcomeDesc.setText(StringUtils.getString(R.string.Welcome_Guide_SCREEN));
                break;
            case 1:
                beginTv.setVisibility(View.INVISIBLE);
                welcome.setText(StringUtils.getString(R.string.Welcome_Guide_IDENTIFICATION));
                welcomeDesc.setText(StringUtils.getString(R.string.Welcome_Guide_SCREENTWO));
                break;
            case 2:
                beginTv.setVisibility(View.INVISIBLE);
                welcome.setText(StringUtils.getString(R.string.Welcome_Guide_CONTRIBUTION));
                welcomeDesc.setText(StringUtils.getString(R.string.Welcome_Guide_SCREENTHREE));
                break;
            case 3:
                beginTv.setVisibility(View.INVISIBLE);
                welcome.setText(StringUtils.getString(R.string.Welcome_Guide_BESTFISHING));
                welcomeDesc.setText(StringUtils.getString(R.string.Welcome_Guide_SCREENFOUR));
                break;
            case 4:
                beginTv.setVisibility(View.VISIBLE);
                beginTv.setText(StringUtils.getString(R.string.Welcome_Guide_WELCOMECatches));
                welcome.setText(StringUtils.getString(R.string.public_Me_Catch));
                welcomeDesc.setText(StringUtils.getString(R.string.Welcome_Guide_SCREENFIVE));
                break;
        }
        // Loads the page's drawable id with a 30 * 1000 = 30000 ms timeout and shows picture_no
        // both while loading and on failure.
        Glide.with(imageView)
                .load(imagesIDS[position])
                .timeout(30 * 1000)
                .placeholder(R.drawable.picture_no)
                .error(R.drawable.picture_no)
                .into(imageView);

        // Index 0 puts the new page first among the container's children.
        container.addView(view, 0);
        return view;
    }


    @Override
    public void finishUpdate(final ViewGroup container) {
        // A NullPointerException from the base call is caught and dropped, so this method returns
        // normally.
        try {
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {

        }
    }

    /**
     * The host implements this to receive the position of the page whose begin button was tapped.
     */
    public interface CallBack {
        public void callback(int position);
    }

}
