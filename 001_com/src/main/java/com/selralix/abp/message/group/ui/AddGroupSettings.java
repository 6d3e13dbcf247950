/*
 * Lets the user pick one of three join modes for a group and, for the first two, switch an
 * approval flag. Both edit a GroupInfo taken from the launching Intent. Row clicks and the toggle
 * write straight into that shared object, and updataUi redraws the check marks from it. Done
 * writes the toggle state once more and returns the object under 'GroupInfo'; Cancel finishes with
 * no result set.
 */
package com.selralix.abp.message.group.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.selralix.R;
import com.selralix.db.imDB.model.GroupInfo;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;

public class AddGroupSettings extends BasicActivity {
    private ImageView ivCheckOne, ivCheckTwo, ivCheckThree;
    private ToggleButton tbNotDisturb;
    private LinearLayout tbNotDisturbLay;
    GroupInfo groupInfo;

    protected int getContentView() {
        return R.layout.new_group_addgroupsettings;
    }

    protected void init(Bundle savedInstanceState) {
        initView();
        // The extras must hold a GroupInfo under this key, because the row listeners and updataUi
        // read it with no null check.
        groupInfo=(GroupInfo)getIntent().getExtras().getSerializable("GroupInfo");
        setTitle(StringUtils.getString(R.string.MessagesHome_GroupChat_AddGroupSettings));
        setLeft(StringUtils.getString(R.string.public_General_Cancel), v -> finish());
        setRight(StringUtils.getString(R.string.Home_General_Done), view -> {
            // The toggle is read again here, so the returned auditType matches what is on screen
            // even while the toggle row is hidden.
            if(tbNotDisturb.isChecked())
                groupInfo.setAuditType(1);
            else
                groupInfo.setAuditType(0);

            Intent data = getIntent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("GroupInfo", groupInfo);
            data.putExtras(bundle); //将Bundle放入到Intent中
             setResult(Global.REQUESRCODE.GROUP_JOIN_SET, data); //返回给Activtiy
             finish();
            });
        // The first redraw runs before the listener is attached, so setting the toggle from the
        // stored auditType does not write back through it.
        updataUi();
        tbNotDisturb.setOnCheckedChangeListener(mOnCheckedChangeListener);
    }

    private void initView() {
        ivCheckOne = (ImageView) findViewById(R.id.ivCheckOne);
        ivCheckTwo = (ImageView) findViewById(R.id.ivCheckTwo);
        ivCheckThree = (ImageView) findViewById(R.id.ivCheckThree);
        tbNotDisturb = (ToggleButton) findViewById(R.id.tbNotDisturb);
        tbNotDisturbLay = (LinearLayout) findViewById(R.id.tbNotDisturbLay);
        findViewById(R.id.laygroupsettingOne).setOnClickListener(v -> {
            groupInfo.setJoinType(0);
            updataUi();
        });
        findViewById(R.id.laygroupsettingTwo).setOnClickListener(v -> {
            groupInfo.setJoinType(1);
            updataUi();
        });
        findViewById(R.id.laygroupsettingThree).setOnClickListener(v -> {
            groupInfo.setJoinType(2);
            updataUi();
        });
    }

    /**
     * joinType 0, 1 and 2 show the first, second and third check mark, and only 2 hides the
     * approval row. Any other value leaves every mark hidden and the row's visibility unchanged.
     */
    private void updataUi() {
        tbNotDisturb.setChecked(groupInfo.getAuditType() == 1);
        ivCheckOne.setVisibility(View.GONE);
        ivCheckTwo.setVisibility(View.GONE);
        ivCheckThree.setVisibility(View.GONE);
        switch (groupInfo.getJoinType()) {
            case 0:
                ivCheckOne.setVisibility(View.VISIBLE);
                tbNotDisturbLay.setVisibility(View.VISIBLE);
                break;
            case 1:
                ivCheckTwo.setVisibility(View.VISIBLE);
                tbNotDisturbLay.setVisibility(View.VISIBLE);
                break;
            case 2:
                ivCheckThree.setVisibility(View.VISIBLE);
                tbNotDisturbLay.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Copies the toggle into auditType: 1 when on, 0 when off.
     */
    private final CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                groupInfo.setAuditType(1);
            } else {
                groupInfo.setAuditType(0);
            }
        }
    };
}
