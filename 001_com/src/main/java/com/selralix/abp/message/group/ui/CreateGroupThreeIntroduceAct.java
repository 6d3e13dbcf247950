/*
 * Collects a group introduction of up to 300 characters and then takes one of two paths. When
 * launched with the 'flag' extra set, it hands the edited CreateGroupBean back to the caller.
 * Otherwise it submits the bean through the Flux dispatcher to create or upgrade the group, and
 * the answer comes back as a store event. On success the returned JSON is saved to the local
 * database, the group's details screen opens, an 'updata_group' local broadcast goes out and this
 * screen closes. On failure the message is shown as a toast and the button is enabled again.
 */
package com.selralix.abp.message.group.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selralix.R;
import com.selralix.abp.message.discugroup.model.GroupGam;
import com.selralix.abp.message.discugroup.model.GroupInfoAndMembers;
import com.selralix.abp.message.group.bean.CreateGroupBean;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.CreaterGroupStore;
import com.selralix.db.imDB.helper.DBGroupInfoHelper;
import com.selralix.db.imDB.helper.DBGroupMemberInfo;
import com.selralix.db.imDB.model.GroupInfo;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.Global;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.system.ToastHelper;
import com.fenvirio.dialog.LoadingDialog;

import org.greenrobot.eventbus.Subscribe;

public class CreateGroupThreeIntroduceAct extends BasicActivity {

    private PublicActionsCreator actionsCreator;
    private CreaterGroupStore store;
    private Dispatcher dispatcher;
    LoadingDialog loadingDialog;
    private EditText etContent;
    private TextView limit;

    CreateGroupBean createGroupBean;
    boolean isResult;

    @Override
    protected int getContentView() {
        return R.layout.fillgroupintroduction_group;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        setRight(StringUtils.getString(R.string.RegisterLogin_Verify_Submit), null);
        loadingDialog = new LoadingDialog(this);
        initDependencies();
        setTitle(StringUtils.getString(R.string.MessagesHome_GroupChat_EnterGroupNotice));
        Bundle bundle = getIntent().getExtras();
        createGroupBean = (CreateGroupBean) bundle.getSerializable("object");
        isResult = bundle.getBoolean("flag", false);
        // The button starts disabled, since a remaining allowance of 0 is below the threshold; the
        // watcher works it out again on every edit.
        btnCommitEnabled(0);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int count = Utility.setEditLimitMax(etContent, 300, etContent);
                // restrict is 300 minus the count returned by the limit helper and is shown as
                // what remains, so a count of 120 gives '180/300'.
                int restrict = 300 - count;
                limit.setText(restrict + "/300");

                btnCommitEnabled(restrict);
            }
        });
        // The text is filled in after the watcher is attached, so the counter and button reflect
        // an existing description at once.
        if (!StringUtils.isStringNull(createGroupBean.getGroupDescription())) {
            etContent.setText(createGroupBean.getGroupDescription());
            etContent.setSelection(createGroupBean.getGroupDescription().length());
        }
    }

    private void initView() {
        etContent = (EditText) findViewById(R.id.etContent);
        limit = (TextView) findViewById(R.id.limit);
        View view = findViewById(R.id.ivRight);
        view.setOnClickListener(v -> {
            createGroupBean.setGroupDescription(etContent.getText().toString().trim());
            // When editing for a caller, the trimmed text goes back in the bean under 'object' and
            // nothing is sent to the server.
            if (isResult) {
                Intent data = getIntent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("object", createGroupBean);
                data.putExtras(bundle); //将Bundle放入到Intent中
                setResult(Global.REQUESRCODE.GROUP_INTRODUCE, data); //返回给Activtiy
                finish();
            } else {
                loadingDialog.show();
                // The button stays disabled and dimmed until a success or failure event arrives,
                // so a second tap cannot submit again while the request runs.
                view.setEnabled(false);
                view.setAlpha(0.3f);
                String operationType = CreaterGroupStore.Event.upgradeOrCreateGroup.name();
                actionsCreator.sendMessageMap(operationType, null, createGroupBean);
            }
        });
    }

    /**
     * len is the remaining allowance, not the text length. The button is enabled only for
     * non-blank text with at least 15 characters still free: 100 typed leaves 200 and enables it,
     * while 290 typed leaves 10 and disables it.
     */
    private void btnCommitEnabled(int len) {
        if (StringUtils.isStringNull(etContent.getText().toString().trim()) || len < 15) {
            ivRight.setEnabled(false);
            ivRight.setAlpha(0.5f);
        } else {
            ivRight.setEnabled(true);
            ivRight.setAlpha(1.0f);
        }
    }

    @Subscribe
    public void onEventMainThread(Object object) {
        if (object instanceof CreaterGroupStore.MainStoreEvent) {
            String operationType = ((CreaterGroupStore.MainStoreEvent) object).getOperationType();
            // valueOf throws IllegalArgumentException for a type that is not an Event name, and
            // other Event values pass through the switch untouched.
            switch (CreaterGroupStore.Event.valueOf(operationType)) {
                case upgradeOrCreateGroup:
                    CreateGroupThreeIntroduceAct.this.runOnUiThread(() -> {
                        loadingDialog.dismiss();
                        ivRight.setEnabled(true);
                        ivRight.setAlpha(1.0f);
                        String nextCursor = (String) ((CreaterGroupStore.MainStoreEvent) object).getObject();
                        GroupInfo groupInfo = createGroup(nextCursor);
                        if (groupInfo != null) {
                            Intent intent = new Intent(CreateGroupThreeIntroduceAct.this, GroupDetailsAct.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("object", groupInfo);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        // The broadcast and finish happen even when the response does not parse
                        // into a group; only the details screen is skipped then.
                        Intent intent = new Intent("updata_group");
                        LocalBroadcastManager.getInstance(CreateGroupThreeIntroduceAct.this).sendBroadcast(intent);
                        finish();
                    });
                    break;
                case upgradeOrCreateGroup_Fail:
                    CreateGroupThreeIntroduceAct.this.runOnUiThread(() -> {
                        loadingDialog.dismiss();
                        ivRight.setEnabled(true);
                        ivRight.setAlpha(1.0f);
                        String nextCursor = (String) ((CreaterGroupStore.MainStoreEvent) object).getObject();
                        ToastHelper.getInstance().showToast(nextCursor);
                    });
                    break;
            }
        }
    }

    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        store = new CreaterGroupStore();
        dispatcher.register(this, store);
    }

    @Override
    protected void onPause() {
        super.onPause();
        dispatcher.unregister(this, store);
    }

    /**
     * Pairs with onPause, so the activity is registered again each time it returns to the
     * foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        dispatcher.register(this, store);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(this, store);
    }

    /**
     * Returns the saved GroupInfo, or null when the JSON does not parse into a GroupGam or carries
     * no group info. When members are present too, they are inserted first and their count is
     * stored on the group before the group row is written, so the saved row carries it.
     */
    private GroupInfo createGroup(String jsonStr) {
        GroupGam groupGam = (GroupGam) JsonParserHelper.getInstance().gsonObj(jsonStr, GroupGam.class);
        if (groupGam != null && groupGam.getGam() != null) {
            GroupInfoAndMembers groupInfoAndMembers = groupGam.getGam();
            if (groupInfoAndMembers.getGroupMemberInfo() != null && groupInfoAndMembers.getGroupInfo() != null) {
                int num = DBGroupMemberInfo.getInstance().insertList(groupInfoAndMembers.getGroupMemberInfo(), groupInfoAndMembers.getGroupInfo().getGroupNo());
                groupInfoAndMembers.getGroupInfo().setSaveAddressBook(num);
            }
            if (groupInfoAndMembers.getGroupInfo() != null) {
                DBGroupInfoHelper.getInstance().insertOrReplace(groupInfoAndMembers.getGroupInfo());
                return groupInfoAndMembers.getGroupInfo();
            }
        }
        return null;
    }
}
