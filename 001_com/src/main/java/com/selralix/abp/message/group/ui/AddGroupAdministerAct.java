/*
 * Lists the group members found in the local database for a group number and selection type passed
 * in the launching Intent. The tapped member goes back to the caller as an activity result. The
 * list is loaded once, in init.
 */
package com.selralix.abp.message.group.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.selralix.R;
import com.selralix.abp.message.group.adapter.AddGroupAdministerAdapter;
import com.selralix.db.imDB.helper.DBGroupMemberInfo;
import com.selralix.db.imDB.model.GroupMemberInfo;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AddGroupAdministerAct extends BasicActivity {
    private ListView lvContact;
    private long groupNo;
    private int selType;
    List<GroupMemberInfo> groupMemberInfos = new ArrayList<>();

    protected int getContentView() {
        return R.layout.add_group_admin;
    }

    protected void init(Bundle savedInstanceState) {
        initView();
        setTitle(StringUtils.getString(R.string.MessagesHome_GroupChat_AddGroupAdmin));
        initData();
    }

    private void initView() {
        lvContact = (ListView) findViewById(R.id.lvContact);
    }

    private void initData() {
        // Without extras the activity finishes, but the lookup below still runs with groupNo and
        // selType at their default of 0.
        if (getIntent().getExtras() != null) {
            groupNo = getIntent().getExtras().getLong("GroupId", 0);
            selType = getIntent().getExtras().getInt("type");
        } else {
            finish();
        }
        groupMemberInfos = DBGroupMemberInfo.getInstance().getGroupAdministersType(groupNo,selType);
        setAdapter();
    }

    private void setAdapter() {
        AddGroupAdministerAdapter adapter = new AddGroupAdministerAdapter(AddGroupAdministerAct.this, groupMemberInfos);
        lvContact.setAdapter(adapter);
        lvContact.setOnItemClickListener((adapterView, view, i, l) -> {
            // The launching Intent is reused, so the result still carries its GroupId and type
            // extras next to the chosen member under 'object'. Position i indexes the same list
            // the adapter was built from.
            Intent intent = getIntent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("object", groupMemberInfos.get(i));
            intent.putExtras(bundle);
             setResult(Global.REQUESRCODE.GROUP_MEMBER, intent);
             finish();
        });
    }
}
