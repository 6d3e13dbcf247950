/*
 * Shows a vertical list of stories and scrolls to the index given in "pos". With "type" 1 the list
 * is the shared one from StoriesModule.getAreaHomeList; otherwise it is the serialized list in the
 * "object" extra. The header shows a post count, but a non-empty "title" extra replaces it.
 * Save-video and save-photo requests from the list's share menu go to VideoDownloadUtil through
 * mShareCall, and JZVideoPlayer releases its videos when the screen is destroyed.
 */
package com.selralix.abp.news.main.act;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayer;

import com.selralix.R;
import com.selralix.abp.news.main.adapter.StoriesAdapterList;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.news.main.util.StoriesConfig;
import com.selralix.share.ShareMoreUtil;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.VideoDownloadUtil;
import com.selralix.widget.SlidingLayout;

import java.util.ArrayList;
import java.util.List;

public class StoriesListAct extends FragmentActivity {
    private ImageView ivLeftImgae;
    private TextView tvTitle;
    private RelativeLayout storiesTitle;
    private RecyclerView rvHome;
    /**
     * Starts empty but is replaced in init by the module list or the extra, which may be null.
     */
    List<StoriesBean> postList = new ArrayList<>();
    String title;
    private TextView tvTitleName;
    boolean isSelected;
   /**
    * Adapter index to scroll to after the list is filled.
    */
   int pos;
    StoriesAdapterList storiesAdapterVertical;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            setContentView(R.layout.stories_list);
        initView();
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        if (setSlipRightFinish()){
            SlidingLayout slidingLayout = new SlidingLayout(this);
            slidingLayout.bindActivity(this);
        }
        init();
    }

    private void initView() {
        ivLeftImgae = (ImageView) findViewById(R.id.ivLeftImgae);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        storiesTitle = (RelativeLayout) findViewById(R.id.storiesTitle);
        rvHome = (RecyclerView) findViewById(R.id.rvHome);
        tvTitleName = (TextView) findViewById(R.id.tvTitleName);
    }

    private void init() {

        postList.clear();
        Bundle bundle = getIntent().getExtras();
        pos=bundle.getInt("pos",0);
        // Type 1 takes the module's cached list; any other type, including a missing one, reads
        // the "object" extra.
        if (bundle.getInt("type", 0) == 1)
            postList = StoriesModule.getInstance().getAreaHomeList();
        else
            postList = (List<StoriesBean>) bundle.getSerializable("object");

        title = bundle.getString("title", "");
        isSelected=bundle.getBoolean("selected", false);
        // A null or empty list leaves the header hidden and sets no adapter, so the RecyclerView
        // stays blank.
        if (postList != null && !postList.isEmpty()) {
            storiesTitle.setVisibility(View.VISIBLE);
            // The count is passed in as a string; with 12 stories, "12" is formatted into
            // Home_Tag_PostNumber.
            tvTitle.setText(String.format(StringUtils.getString(R.string.Home_Tag_PostNumber), "" + postList.size()));
            LinearLayoutManager gm1 = new LinearLayoutManager(this);
            rvHome.setLayoutManager(gm1);
            storiesAdapterVertical = new StoriesAdapterList(this, rvHome, gm1,new StoriesConfig(true), mShareCall);
            rvHome.setAdapter(storiesAdapterVertical);
            storiesAdapterVertical.setNewData(postList);
            storiesAdapterVertical.notifyDataSetChanged();
            // The scroll to pos is posted 200 ms later instead of run at once, so the new data has
            // a chance to be laid out first.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rvHome.scrollToPosition(pos);
                }
            }, 200);

        }
        // A non-empty title hides the count text and is shown in tvTitleName instead.
        if (!StringUtils.isStringNull(title)) {
            tvTitle.setVisibility(View.GONE);
            tvTitleName.setText(title);
        }
        ivLeftImgae.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }



    /**
     * Receives save actions from the share menu. Each one creates a new VideoDownloadUtil with
     * this activity as its context.
     */
    private final ShareMoreUtil.CallBack mShareCall= new ShareMoreUtil.CallBack() {

        @Override
        public void saveVideo(long extendId) {
            VideoDownloadUtil videoDownloadUtil = new VideoDownloadUtil();
            videoDownloadUtil.down(extendId,StoriesListAct.this);
        }

        @Override
        public void savePhoto(String url, String nickName) {
            VideoDownloadUtil videoDownloadUtil = new VideoDownloadUtil();
            videoDownloadUtil.downImageBitmap(url, StoriesListAct.this,nickName);
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Hook that subclasses can override to turn off the swipe-right close bound in onCreate.
     */
    protected boolean setSlipRightFinish(){
        return true;
    }
}
