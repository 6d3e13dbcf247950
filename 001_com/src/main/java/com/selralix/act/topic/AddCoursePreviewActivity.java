/*
 * Shows a read-only preview of the course being drafted. It reads the title, cover and time nodes
 * from static fields of OptionsData and the author avatar from CachData. initData builds one
 * CommunityCourseFragment per time node into a ViewPager and writes a date / page count / picture
 * count summary. resetViewPagerHeight sizes the pager from the current fragment's reported height.
 * It runs on page change, after a one-second delay, on a height message to handler, and whenever
 * the title and detail header are toggled. Tapping a page toggles that header, and Back while it
 * is hidden restores it instead of leaving.
 */
package com.selralix.act.topic;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.adapter.ViewPagerFragmentAdapter;
import com.selralix.model.CourseModel;
import com.selralix.model.MyInformation;
import com.selralix.model.OptionsData;
import com.selralix.util.CameraBitmapUtils;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.tool.CachData;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.UtilityDateTime;
import com.prinenor.fragment.CommunityCourseFragment;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.community_detail_course)
public class AddCoursePreviewActivity extends FragmentActivity {
    @ViewById
    ImageView back, previewIv, finishIv, detailCourseHeadpicIv,
            detailCourseCoverIv;
    @ViewById
    RelativeLayout titleRel, titleGrp, bottomGrp;
    @ViewById
    LinearLayout titleRightGrp;
    @ViewById
    TextView title, pageTV, detailCourseCreateTimeTv, detailCourseTitleTv,
            detailCourseReadCountTv, detailCourseCommentCountTv;
    @ViewById
    ViewPager detailCourseVp;
    @ViewById
    FrameLayout detailLly;

    private String tag = "CommunityCourseDetailActivity";
    private MyListener listener = new MyListener();
    private ImageLoader mImageLoader;
    private DisplayImageOptions options1, optionsLocal;
    /**
     * Number of time nodes shown, used by the "n / pageCount" indicator; it is set only when
     * OptionsData.timeNodes is non-empty and stays 0 otherwise.
     */
    private int pageCount;
    ViewPagerFragmentAdapter adapter;
    /**
     * Message code that handler answers by resizing the pager; the message data carries a page
     * index under "num".
     */
    private final int HANDLER_KEY_FRAGMENTH = 10;


    @AfterViews
    void init() {
        title.setText(StringUtil.getString(R.string.course_preview));
        titleRel.setBackgroundColor(getResources().getColor(R.color.bg_gray3));
        mImageLoader = ImageLoader.getInstance();
        options1 = DisPlayImageOption.getInstance().initImageLoaderDisplay(360);

        int width = DensityUtils.getScreenW(this);
        int height = DensityUtils.dip2px(this, 200);
        optionsLocal = DisPlayImageOption.getInstance().initlocalimageDisplay(0, width, height);

        // UIGone never shows these two again, so they stay hidden for the life of this screen.
        bottomGrp.setVisibility(View.GONE);
        titleRightGrp.setVisibility(View.GONE);
        initData();
        doInUiThreadAfterTwoSeconds();
    }

    /**
     * Shows or hides the title bar and detail header as a pair, keyed on titleGrp's current
     * visibility. It then resizes the pager, because resetViewPagerHeight uses a full-screen
     * minimum while titleGrp is gone and a half-screen minimum otherwise.
     */
    private void UIGone() {
        if (titleGrp.getVisibility() == View.VISIBLE) {
            titleGrp.setVisibility(View.GONE);
            bottomGrp.setVisibility(View.GONE);
            titleRightGrp.setVisibility(View.GONE);
            detailLly.setVisibility(View.GONE);
        } else {
            titleGrp.setVisibility(View.VISIBLE);
            detailLly.setVisibility(View.VISIBLE);
        }
        resetViewPagerHeight(detailCourseVp.getCurrentItem());
    }

    /**
     * Runs on the UI thread 1000 ms after init to size the first page again, because the call
     * inside initData may run before the pager holds any page view, and then it sizes nothing.
     */
    @UiThread(delay = 1000)
    void doInUiThreadAfterTwoSeconds() {
        resetViewPagerHeight(0);
    }

    @Click({R.id.back})
    void onclick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;


        }
    }

    private void initData() {
        MyInformation myInfomation = CachData.getInstance().getMyInformation();

        if (!StringUtil.isStringNull(OptionsData.title)) {
            detailCourseTitleTv.setText(OptionsData.title);
        }
        if (!StringUtil.isStringNull(OptionsData.conver)) {
            // A local cover is a file path decoded straight into a bitmap. A remote one becomes a
            // URL sized to the screen width by 200 dp and is loaded asynchronously by ImageLoader.
            if (OptionsData.isLocal) {
                String path = OptionsData.conver;
                File newFile = new File(path);
                Uri imageUri = Uri.fromFile(newFile);
                Bitmap photo = CameraBitmapUtils.getInstance().decodeUriAsBitmap(this, imageUri);
                detailCourseCoverIv.setImageBitmap(photo);
            } else {
                int width = DensityUtils.getScreenW(this);
                int height = DensityUtils.dip2px(this, 200);
                String imageUrl = DisPlayImageOption.getInstance().getImageWH(OptionsData.conver, width, height, false);
                mImageLoader.displayImage(imageUrl, detailCourseCoverIv);
            }
        }
        String date = UtilityDateTime.getInstance().getDate();
        if (OptionsData.timeNodes != null && OptionsData.timeNodes.size() > 0) {
            List<CourseModel.TimeNodes> timeNodes = OptionsData.timeNodes;
            pageCount = timeNodes.size();
            adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager());
            // Counts node items with a non-blank image across all pages; for example, items with
            // images "a", "" and "b" give picCount 2.
            int picCount = 0;
            for (int i = 0; i < pageCount; i++) {
                // Each fragment gets its node, the page total, the click listener that toggles the
                // header, the shared handler and its own index i, which handler compares with the
                // current item.
                adapter.addFragment(new CommunityCourseFragment(timeNodes.get(i), pageCount, fragmentOnClick, handler, i));
                CourseModel.TimeNodes nodeItems = timeNodes.get(i);
                if (nodeItems.getNodeItems() != null && nodeItems.getNodeItems().size() > 0) {
                    for (int j = 0; j < nodeItems.getNodeItems().size(); j++) {
                        if (!StringUtil.isStringNull(nodeItems.getNodeItems().get(j).getImg())) {
                            picCount++;
                        }
                    }
                }
            }
            Log.i(tag, "picCount:" + picCount);
            detailCourseCreateTimeTv.setText(date + "  /  " + pageCount + StringUtil.getString(R.string.detail_course_page) + "  /  " + picCount + StringUtil.getString(R.string.detail_course_pic));
            // Keeps all pageCount pages attached as child views rather than only the neighbours of
            // the current one.
            detailCourseVp.setOffscreenPageLimit(pageCount);
            detailCourseVp.setOnPageChangeListener(listener);
            detailCourseVp.setCurrentItem(0);
            pageTV.setText("1 / " + pageCount);
            detailCourseVp.setAdapter(adapter);
            resetViewPagerHeight(0);
        } else {
            // With no time nodes no adapter is built, and the summary shows zero pages and zero
            // pictures.
            detailCourseCreateTimeTv.setText(date + "  /  " + "0" + "  " + StringUtil.getString(R.string.detail_course_page) + "  /  " + "0" + "  " + StringUtil.getString(R.string.detail_course_pic));
        }

        if (myInfomation != null) {
            if (!StringUtil.isStringNull(myInfomation.getAvatar())) {
                String imageUrl = DisPlayImageOption.getInstance().getImageWH(myInfomation.getAvatar(), 0, 0, false);
                mImageLoader.displayImage(imageUrl, detailCourseHeadpicIv, options1);
            }
        }

        detailCourseReadCountTv.setText(StringUtil.getString(R.string.comment_browse) + "0");
        detailCourseCommentCountTv.setText(StringUtil.getString(R.string.topic_comment) + "0");

    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public class MyListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Resizes the pager for the newly selected page and shows a 1-based indicator; for
         * example, position 2 of 5 pages shows "3 / 5".
         */
        @Override
        public void onPageSelected(int position) {
            resetViewPagerHeight(position);

            int pos = position + 1;
            pageTV.setText(pos + " / " + pageCount);

            switch (position) {
                default:
                    break;
            }
        }

    }


    /**
     * Sets the pager height to the height the fragment at this position reports. That height is
     * never below half the screen while titleGrp is shown, or the full screen while it is gone.
     * For example, on a 1920 px screen with the title shown, 700 becomes 960 and 1500 stays 1500.
     * It does nothing when the pager has no child at that index, and the cast relies on initData
     * adding only CommunityCourseFragment pages.
     */
    public void resetViewPagerHeight(int position) {


        View child = detailCourseVp.getChildAt(position);
        if (child != null) {
            child.measure(0, 0);
            int Sh = DensityUtils.getScreenH(getApplicationContext()) / 2;
            if (titleGrp.getVisibility() == View.GONE) {
                Sh = DensityUtils.getScreenH(getApplicationContext());
            }
            int h = ((CommunityCourseFragment) adapter.getFragments().get(position)).getFragmentH();
            Log.i(tag, "-------h:" + h);
            if (h < Sh) {
                h = Sh;
            }
            FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) detailCourseVp.getLayoutParams();
            params1.height = h;
            detailCourseVp.setLayoutParams(params1);
        }
    }

    /**
     * Shared by every page fragment; only a click on the view with id communityCourseAll acts,
     * toggling the header through UIGone.
     */
    View.OnClickListener fragmentOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.communityCourseAll:
                    UIGone();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Creates a Handler on the calling thread's looper, so the caller needs a thread with a
     * Looper, and the scroll runs later on that looper. It scrolls so the bottom of inner lines up
     * with the bottom of scroll; for example, inner measured at 1500 and scroll at 1000 give
     * scrollTo(0, 500), and a shorter inner clamps to 0.
     */
    public static void scrollToBottom(final View scroll, final View inner) {
        Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (scroll == null || inner == null) {
                    return;
                }
                // 内层高度超过外层
                int offset = inner.getMeasuredHeight() - scroll.getHeight();
                if (offset < 0) {
                    offset = 0;
                }
                scroll.scrollTo(0, offset);


            }
        });
    }


    /**
     * Created with the activity. A height message resizes only when its page index matches the
     * current item, so other pages that report their height leave the pager's size alone.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case HANDLER_KEY_FRAGMENTH:
                    int pos = msg.getData().getInt("num");
                    if (detailCourseVp.getCurrentItem() == pos) {
                        resetViewPagerHeight(pos);
                    }

                    break;
                default:
                    break;
            }
        }


    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the header hidden, Back restores it and skips the default handling, so the activity
        // stays open; otherwise Back goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (titleGrp.getVisibility() == View.GONE) {
                UIGone();
                return false;
            }

        }
        return super.onKeyDown(keyCode, event);
    }
}
