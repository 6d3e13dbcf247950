/*
 * Shows one page of a course: the date of a time node, a list of its node items, and a background
 * chosen by the page count. The constructor stores the node, page count and page index in fields
 * and in the argument bundle. onCreate reads them back from the bundle, so it must run before
 * onCreateView uses them. onCreateView fills the list through setAdapter, which also estimates the
 * page height fragmentH. The handler given to the list adapter recomputes that height on key 4
 * and, when the value changes, reports this page's index to handler2 with key 10.
 */
package com.prinenor.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.adapter.CommunityDetaiViewPageListViewAdapter;
import com.selralix.model.CourseModel;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.ViewUtil;
import com.tencent.mm.sdk.platformtools.Log;

/**
 * Lint flags fragments that have a non-default constructor; the bundle written there lets the
 * framework rebuild the page through the empty constructor.
 */
@SuppressLint("ValidFragment")
public class CommunityCourseFragment extends Fragment {

    String tag = "CommunityCourseFragment";

    private TextView detailCourseTimeTv;

    private CourseModel.TimeNodes timeNode;
    private ListView timeNodesLv;
    private CommunityDetaiViewPageListViewAdapter mAdapter;
    int size;
    View.OnClickListener fragmentOnClick;

    LinearLayout communityCourseBg,communityCourseH;
    FrameLayout communityCourseAll;
    /**
     * Used by the framework when it re-creates the page; the page's node, page count and index come
     * back from the arguments, while the click listener and handler2 of the old screen do not.
     */
    public CommunityCourseFragment() {
    }

    public CommunityCourseFragment(CourseModel.TimeNodes timeNode,int size,View.OnClickListener fragmentOnClick,Handler handler2,int thisPage) {
        this.timeNode = timeNode;
        this.size = size ;
        this.fragmentOnClick=fragmentOnClick;
        this.handler2 = handler2;
        this.thisPage = thisPage;
        Bundle args = new Bundle();
        args.putSerializable("timeNode", timeNode);
        args.putInt("size", size);
        args.putInt("thisPage", thisPage);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException when no bundle was set, so an instance
        // made with the empty constructor and no setArguments fails here.
        timeNode = (CourseModel.TimeNodes) requireArguments().getSerializable("timeNode");
        size = requireArguments().getInt("size");
        thisPage = requireArguments().getInt("thisPage");
    }

    /**
     * This page's handler reacts to key 4, and key 10 is the key passed on to handler2.
     */
    private final int HANDLER_KEY_HANDLER2 = 4;
    private final int HANDLER_KEY_FRAGMENTH = 10;

    int thisPage;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.community_detail_viewpager_item, container, false);

        detailCourseTimeTv= (TextView) view.findViewById(R.id.detailCourseTimeTv);
        detailCourseTimeTv.setText(timeNode.getDate());
        communityCourseBg= (LinearLayout) view.findViewById(R.id.communityCourseBg);
        communityCourseH= (LinearLayout) view.findViewById(R.id.communityCourseH);

        communityCourseAll= (FrameLayout) view.findViewById(R.id.communityCourseAll);
        timeNodesLv= (ListView) view.findViewById(R.id.timeNodesLv);

        // On a re-created page fragmentOnClick is null, which leaves the frame with no click
        // listener.
        communityCourseAll.setOnClickListener(fragmentOnClick);

        // More than one page uses the "more" background, and one page or none uses the single one.
        if(size>1)
        communityCourseBg.setBackgroundResource(R.drawable.community_course_detailmore_bg);
        else
        communityCourseBg.setBackgroundResource(R.drawable.community_course_detail_bg);

        setAdapter();

        return view;
    }

    int fragmentH;

    /**
     * Creates the adapter once, and on later view creations reuses it with the node's items,
     * attached to the new ListView. Both branches set fragmentH to the measured list height plus
     * the header height plus 90dp in pixels. With a 300px list, a 60px header and density 2, that
     * is 300 + 60 + 180 = 540.
     */
    private void setAdapter(){
        if (mAdapter == null) {

            mAdapter = new CommunityDetaiViewPageListViewAdapter(getActivity(),
                    timeNode.getNodeItems(),handler);
            timeNodesLv.setAdapter(mAdapter);


            fragmentH = ViewUtil.setListViewHeightBasedOnChildren(timeNodesLv);
            fragmentH = fragmentH + DensityUtils.getViewHeight(communityCourseH) + DensityUtils.dip2px(getActivity(), 45 * 2);

        } else {

            mAdapter.setValue(timeNode.getNodeItems());
            timeNodesLv.setAdapter(mAdapter);
            fragmentH = ViewUtil.setListViewHeightBasedOnChildren(timeNodesLv);
            fragmentH = fragmentH + DensityUtils.getViewHeight(communityCourseH) + DensityUtils.dip2px(getActivity(), 45 * 2);

        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns 0 until onCreateView has run, and the latest estimate after that.
     */
    public int getFragmentH() {
        return fragmentH;
    }

    public void setFragmentH(int fragmentH) {
        this.fragmentH = fragmentH;
    }
    Handler handler2;
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_KEY_HANDLER2:
                    // recompute the total height from the measured item heights and report changes
                    int temp = 0;
                    // Sums the text height each item reports, so it needs the adapter created in
                    // setAdapter.
                    for (int i = 0; i < mAdapter.getList().size(); i++) {
                        Log.i(tag, "i=" + i + "H:" + mAdapter.getList().get(i).getTextH());
                        temp += mAdapter.getList().get(i).getTextH() ;

                    }
                    // Adds 90dp plus 10dp per item. With 3 items that is 120dp, or 240px at
                    // density 2, on top of the text heights and the header.
                    int dp = 45 * 2 + mAdapter.getList().size() * 10;
                    temp = temp + DensityUtils.getViewHeight(communityCourseH) + DensityUtils.dip2px(getActivity(),dp);
                    // Reporting only on a change stops a repeated key 4 with the same heights from
                    // sending key 10 again.
                    if (fragmentH != temp) {
                        fragmentH = temp;
                        Log.i(tag, "fragmentH:" + fragmentH);
                        // A re-created page has no screen's handler to tell
                        if (handler2 != null)
                        SendMessageUtil.sendMessageInt(thisPage,handler2, HANDLER_KEY_FRAGMENTH);
                    }
                    break;
            }
        }
    };

}
