/*
 * Lets the user pick a fishing method from a list. The list comes from a "stories_tag_1" resource
 * request through CatchesHttpUtils, with a loading dialog shown meanwhile. The response is parsed
 * into NewResourcesBean items for the ListView. Tapping a row posts that bean through EventBus and
 * closes the screen. When started with a "name" extra, searchName selects and scrolls to the
 * matching entry once the data arrives.
 */
package com.selralix.abp.news.addnotes.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.selralix.R;
import com.selralix.abp.news.addnotes.adapter.SelectMethodAdapter;
import com.selralix.abp.news.addnotesV3_3.util.CatchesHttpUtils;
import com.selralix.abp.news.addnotesV3_3.util.SnackbarUtil;
import com.selralix.db.publicDB.model.NewResourcesBean;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.StringUtils;
import com.fenvirio.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SelectMethodAct extends BasicActivity {

    private ListView labelListView;

    SelectMethodAdapter mAdapter;

    List<NewResourcesBean> fishTypeArray = new ArrayList<>();

    CatchesHttpUtils mCatchesHttpUtils;

    LoadingDialog mLoadingDialog;

    /**
     * Starts the screen; name marks the entry that should appear selected once the list loads.
     */
    public static void start(Context from, String name) {
        Intent starter = new Intent(from, SelectMethodAct.class);
        Bundle b = new Bundle();
        b.putString("name", name);
        starter.putExtras(b);
        from.startActivity(starter);
    }

    @Override
    protected int getContentView() {
        return R.layout.layout_news_label;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();

        mCatchesHttpUtils = new CatchesHttpUtils(mHttpCallBack);
        mLoadingDialog = new LoadingDialog(this);
        setTitle(StringUtils.getString(R.string.Catch_MyCatchAnalysis_Method));
        mAdapter = new SelectMethodAdapter(this);
        // The adapter starts on the empty list. The click handler indexes fishTypeArray, so onSuss
        // hands the same new list to the adapter to keep rows and items aligned.
        mAdapter.setFishTypeArray(fishTypeArray);
        labelListView.setAdapter(mAdapter);
        labelListView.setOnItemClickListener((parent, view, position, id) -> {
            EventBus.getDefault().post(fishTypeArray.get(position));
            finish();
        });
        initData();
    }

    private void initView() {
        labelListView = (ListView) findViewById(R.id.labelListView);
    }


    void initData() {
        mLoadingDialog.show();
        Map<String, String> maps = new HashMap<>();
        maps.put("type", "stories_tag_1");
        maps.put("lastTime", "0");
        mCatchesHttpUtils.syncResource(maps);
    }

    CatchesHttpUtils.HttpCallBack mHttpCallBack = new CatchesHttpUtils.HttpCallBack() {
        @Override
        public void onFail(String error) {
            // On failure the dialog closes and a snackbar anchored at ivRight shows the failure
            // text, with the error in parentheses when there is one.
            mLoadingDialog.dismiss();
            error = !TextUtils.isEmpty(error) ? StringUtils.getString(R.string.public_SysTip_NoteRequestFail) + "(" + error
                    + ")" : StringUtils.getString(R.string.public_SysTip_NoteRequestFail);
            SnackbarUtil.error(ivRight, error);
        }

        @Override
        public void onSuss(Object t, CatchesHttpUtils.Type type) {
            mLoadingDialog.dismiss();
            if (!TextUtils.isEmpty("" + t)) {
                // The string form of t is parsed as a JSON array of NewResourcesBean; the adapter
                // is refreshed before searchName, so the selection applies to the new rows.
                fishTypeArray = JsonParserHelper.getInstance().gsonList("" + t, new TypeToken<ArrayList<NewResourcesBean>>() {
                }.getType());
                mAdapter.setFishTypeArray(fishTypeArray);
                mAdapter.notifyDataSetChanged();
                searchName();
            }
        }
    };

    /**
     * Scans the loaded list for the first name equal to the "name" extra, ignoring case. The
     * counter i tracks the list index, so the match is both selected and scrolled to, and the scan
     * stops there. An empty or missing name leaves nothing selected.
     */
    void searchName() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            String labelName = b.getString("name");
            if (TextUtils.isEmpty(labelName)) return;
            int i = 0;
            for (NewResourcesBean bean : fishTypeArray) {
                if (bean.getName().equalsIgnoreCase(labelName)) {
                    mAdapter.setSelectPos(i);
                    labelListView.smoothScrollToPosition(i);
                    return;
                }
                i++;
            }
        }
    }

}
