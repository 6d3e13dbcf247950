/*
 * Lists the fish of one tab type as an expandable list with pinned headers, and opens a FishDialog
 * when a fish is tapped. newInstance stores the tab bean and tab index. onViewCreated runs
 * initView, then init, which strips the "tab_" prefix from the type and puts a code-built list
 * into baikeRel, hidden until data arrives. Tab index 0 is queried on the calling thread, and
 * other tabs through MyTask. Both paths end in setListVale, which hands over the data, expands the
 * groups, stops group collapse and shows the container.
 */
package com.selralix.abp.other.fishwiki.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selralix.R;
import com.selralix.abp.other.fishwiki.adapter.FishSujectAdapter;
import com.selralix.abp.other.fishwiki.dialog.FishDialog;
import com.selralix.abp.other.fishwiki.model.FishCounts;
import com.selralix.abp.other.fishwiki.util.FishSearchUtil;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.util.ClickUtil;
import com.selralix.widget.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.Objects;

public class FishTypeFrag extends Fragment {
    private static final String KEY = "key";
    private static final String INDEX = "INDEX";
    private RelativeLayout baikeRel;

    FishSujectAdapter lvFishAdapter;
    PinnedHeaderExpandableListView lvSubjectFish;
    FishDialog mFishDialog;

    private String type;
    private FishCounts.DataBean.HeadTabsBean headTabsBean;
   private int pos;


    /**
     * Kept across view recreation of the same instance, so init can reuse data already loaded
     * instead of querying again.
     */
    private ArrayList<Fish> mLists = new ArrayList<>();


    /**
     * Passed to FishDialog as 0; nothing here changes it.
     */
    int mCameraType = 0;

    public static FishTypeFrag newInstance(FishCounts.DataBean.HeadTabsBean head,int pos) {
        FishTypeFrag frag = new FishTypeFrag();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY, head);
        bundle.putInt(INDEX, pos);
        frag.setArguments(bundle);
        return frag;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.frag_fishtype, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because init adds the list view into baikeRel.
        initView(view);
        init();
    }

    private void initView(View view) {

        baikeRel = (RelativeLayout) view.findViewById(R.id.baikeRel);
    }




    public void init() {
        Bundle bundle = getArguments();
        if (bundle != null){
            headTabsBean = (FishCounts.DataBean.HeadTabsBean) bundle.getSerializable(KEY);
            // "tab_sea" becomes "sea". The stripped type is written back into the bean, so
            // FishDialog receives the bean with its stripped type.
            type = headTabsBean.getType();
            type = type.replace("tab_","");
            headTabsBean.setType(type);
            pos=bundle.getInt(INDEX);
        }
        // The list view is built in code and added to baikeRel below, not inflated from the
        // layout.
        lvSubjectFish = new PinnedHeaderExpandableListView(getActivity());
        lvSubjectFish.setVerticalScrollBarEnabled(false);


        lvFishAdapter = new FishSujectAdapter(getActivity(), mLists);
        lvFishAdapter.setType(type);

        lvSubjectFish.setDividerHeight(0);
        lvSubjectFish.setAdapter(lvFishAdapter);

        lvSubjectFish.setGroupIndicator(null);
        lvSubjectFish.setOnChildClickListener(subjectOnChildClickListener);

        baikeRel.addView(lvSubjectFish);
        // Stays hidden until setListVale shows it.
        baikeRel.setVisibility(View.GONE);
        if (mLists != null &&  !mLists.isEmpty()) {
            setListVale();
        } else {
            // The first tab's query runs synchronously on this thread. Other tabs load through
            // MyTask.
            if (pos==0){
                FishSearchUtil fishSearchUtil=new FishSearchUtil(getActivity());
                mLists=fishSearchUtil.initFish(type);
                setListVale();
            }else{
                new MyTask().execute();
            }

        }

    }


    ExpandableListView.OnChildClickListener subjectOnChildClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView arg0, View itemView, int groupPosition, int itemPosition, long childid) {
            // Only clicks that pass isFastClick open a dialog. Returning true consumes every child
            // click either way.
            if (ClickUtil.isFastClick(itemView.getId())) {
                final Fish mFish = (Fish) lvFishAdapter.getChild(groupPosition, itemPosition);
                mFishDialog = FishDialog.newInstance(getActivity(),mFish,mCameraType,0,true,headTabsBean);
                mFishDialog.showDialog();

            }
            return true;
        }
    };


    /**
     * doInBackground builds the list off the main thread. Its local mLists shadows the field, and
     * only onPostExecute assigns the field on the main thread.
     */
    public class MyTask extends AsyncTask<Objects, Objects, ArrayList<Fish>> {
        @Override
        protected ArrayList<Fish> doInBackground(Objects... objects) {
            FishSearchUtil fishSearchUtil=new FishSearchUtil(getActivity());
            ArrayList<Fish>mLists=fishSearchUtil.initFish(type);
            return mLists;
        }

        @Override
        protected void onPostExecute(ArrayList<Fish> fishes) {
            // A null result keeps the previous list, but the container is still shown.
            if(fishes!=null)
                mLists=fishes;
            setListVale();
        }
    }

    private void setPinnedHeaderList(PinnedHeaderExpandableListView lvSubjectFish) {
        // Returning true consumes group clicks, so the groups expanded in setListVale cannot be
        // collapsed.
        lvSubjectFish
                .setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent,
                                                View v, int groupPosition, long id) {
                        return true;
                    }
                });
    }

     void setListVale(){
        if (lvFishAdapter != null) {
            lvFishAdapter.setValue(mLists);
        }

        if (lvSubjectFish != null) {
            // Expands one group per element of mLists, so every group starts open.
            for (int i = 0; i < mLists.size(); i++) {
                lvSubjectFish.expandGroup(i);
            }

            setPinnedHeaderList(lvSubjectFish);
        }
        if(baikeRel!=null) {
            baikeRel.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any open dialog so it does not outlive the fragment.
        if (mFishDialog != null) {
            mFishDialog.dismiss();
            mFishDialog = null;
        }
    }
}
