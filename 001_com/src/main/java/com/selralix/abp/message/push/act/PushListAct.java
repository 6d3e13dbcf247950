package com.selralix.abp.message.push.act;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.message.push.adapter.PushListAdapter;
import com.selralix.abp.message.push.util.PushSyncUtil;
import com.selralix.db.imDB.helper.DBSysMsgHelper;
import com.selralix.db.imDB.model.SysMsg;
import com.selralix.main.act.BasicActivity;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;

import java.util.List;

/**
 * The stored system (push) messages of one kind, newest first; the "int" extra is the kind.
 * Tapping one opens the page it points to.
 */
public class PushListAct extends BasicActivity {
    private List<SysMsg> list;

    @Override
    protected int getContentView() {
        return R.layout.push_list_act;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(StringUtils.getString(R.string.msg_push_title));
        int listType = getIntent().getIntExtra("int", 0);
        list = DBSysMsgHelper.getInstance().queryByKey(MyPreferences.getUserNo(), listType);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new PushListAdapter(this, list, new PushListAdapter.PushListAdapterEvent() {
            @Override
            public void onItemClick(int position) {
                PushSyncUtil.getInstance().getGotoPageNo(PushListAct.this, list.get(position));
            }

            @Override
            public void onItemLongClick(int position) {
            }
        }));
    }
}
