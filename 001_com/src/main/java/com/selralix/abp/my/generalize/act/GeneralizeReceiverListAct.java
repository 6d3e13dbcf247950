/*
 * Shows the shop's receivers between two added rows and returns the chosen receiver's name and id
 * to the caller. The top row is an automatic choice with id -1, and the bottom row creates a new
 * receiver. The selection starts from the name and id in the Intent, changes when any row but the
 * last is tapped, and falls back to the top row when the selected receiver is deleted. Swipe menus
 * open GeneralizeReceiverAct to edit a receiver, or confirm and then delete it through
 * GeneralizeModule. After a successful create or edit the whole list is requested again and the
 * added rows are rebuilt.
 */
package com.selralix.abp.my.generalize.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selralix.R;
import com.selralix.abp.my.generalize.adapter.GeneralizeReceiverAdapter;
import com.selralix.abp.my.generalize.bean.ReceiverListBean;
import com.selralix.abp.my.generalize.module.GeneralizeModule;
import com.selralix.library.flyco.dialog.widget.MaterialDialog;
import com.selralix.main.act.BasicActivity;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.lorvedex.base.DensityUtils;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeneralizeReceiverListAct extends BasicActivity {

    private SwipeMenuRecyclerView rvReceiver;

    private GeneralizeReceiverAdapter mAdapter;

    /**
     * Labels for the added first and last rows; they are read in init before any request, so
     * reqeustData and the delete fallback can use them.
     */
    private String headerStr, footerStr;
    private static final int CREATE_CUSTOM_RECEIVER = 100;
    private static final int EDIT_CUSTOM_RECEIVER = 101;

    private String mReceiverName;
    /**
     * Selection kept in this class so a reloaded list can restore it and a delete can detect it;
     * -1 matches the top row's id.
     */
    private long mReceiverId = -1;

    /**
     * Limit on custom receivers; the list also holds the two added rows, hence the + 2 in the
     * click check.
     */
    private static final int RECEIVER_MAX_SIZE = 20;

    @Override
    protected int getContentView() {
        return R.layout.act_generalize_receiver;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        headerStr = StringUtils.getString(R.string.Promote_Homepage_Auto);
        footerStr = StringUtils.getString(R.string.Promote_Homepage_CreateCustomReceiver);
        initIntent();
        initTitleBar();
        initRecyclerView();
        reqeustData();
    }

    private void initView() {
        rvReceiver = findViewById(R.id.rvReceiver);
    }

    private void initIntent() {
        Intent intent = getIntent();

        mReceiverName = intent.getStringExtra("GENERALIZE_RECEIVER_NAME");
        mReceiverId = intent.getLongExtra("GENERALIZE_RECEIVER_ID", -1);
    }

    private void initTitleBar() {
        //标题
        setTitle(StringUtils.getString(R.string.Promote_Homepage_Receiver));

        //右边完成按钮
        setRightColor(R.color.black);
        setRight(StringUtils.getString(R.string.Home_General_Done), v -> {
            Intent intent = new Intent();
            // The result is read from the adapter's selection, not from mReceiverName and
            // mReceiverId.
            intent.putExtra("GENERALIZE_RECEIVER_NAME", mAdapter.getSelectedName());
            intent.putExtra("GENERALIZE_RECEIVER_ID", mAdapter.getSelectedId());
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    private void initRecyclerView() {

        mAdapter = new GeneralizeReceiverAdapter();

        mAdapter.setOnItemClickListener(position -> {
            // The last row is the create row appended in reqeustData.
            if (position == mAdapter.getData().size() - 1) {
                // Example: with 20 custom receivers the list has 22 rows, so 22 < 22 fails and the
                // limit toast is shown; with 19 custom receivers the form opens.
                if (mAdapter.getData().size() < RECEIVER_MAX_SIZE + 2) {
                    Intent intent = new Intent(this, GeneralizeReceiverAct.class);
                    startActivityForResult(intent, CREATE_CUSTOM_RECEIVER);
                } else {
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Promote_Homepage_MaxTenReceiver));
                }
            } else {
                // Any other row, including the top automatic row with id -1, becomes the selection
                // and is pushed to the adapter.
                ReceiverListBean.DataBean bean = mAdapter.getData().get(position);

                mReceiverId = bean.getId();
                mReceiverName = bean.getName();
                mAdapter.setSelectedId(mReceiverId, mReceiverName);
            }
        });

        //设置菜单创建接口，菜单Item点击的时候会回调这个接口显示菜单
        rvReceiver.setSwipeMenuCreator((leftMenu, rightMenu, viewType) -> {
            // Only rows of view type 1 get Edit and Delete; the order they are added fixes
            // menuPosition 0 as edit and 1 as delete.
            if (viewType == 1) {//自定义受众
                //设置编辑按钮
                rightMenu.addMenuItem(new SwipeMenuItem(this)
                        .setBackgroundColor(ContextCompat.getColor(this, R.color.swipe_menu_gray))
                        .setText(R.string.public_General_Edit)
                        .setTextColor(Color.WHITE)
                        .setTextSize(14)
                        .setWidth(DensityUtils.dip2px(this, 70))
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));

                //设置删除按钮
                rightMenu.addMenuItem(new SwipeMenuItem(this)
                        .setBackgroundColor(ContextCompat.getColor(this, R.color.swipe_menu_red))
                        .setText(R.string.public_General_Delete)
                        .setTextColor(Color.WHITE)
                        .setTextSize(14)
                        .setWidth(DensityUtils.dip2px(this, 70))
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
            }

        });

        rvReceiver.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
                // The menu is closed first so the row slides back whichever action follows.
                closeable.smoothCloseMenu();

                ReceiverListBean.DataBean bean = mAdapter.getData().get(adapterPosition);

                switch (menuPosition) {
                    case 0://编辑
                        handleEdit(bean);
                        break;
                    case 1://删除
                        showDeleteDialog(bean, adapterPosition);
                        break;
                }
            }

            private void handleEdit(ReceiverListBean.DataBean bean) {
                // Copies the code list into an array because GeneralizeReceiverAct reads HASC_ARR
                // as a string array; passing a non-empty name puts that screen in edit mode.
                List<String> hasc = bean.getHasc();
                String[] data = new String[hasc.size()];

                for (int i = 0; i < hasc.size(); i++) {
                    data[i] = hasc.get(i);
                }

                Intent intent = new Intent(GeneralizeReceiverListAct.this, GeneralizeReceiverAct.class);
                intent.putExtra("GENERALIZE_RECEIVER_NAME", bean.getName());
                intent.putExtra("HASC_ARR", data);
                intent.putExtra("GENERALIZE_RECEIVER_ID", bean.getId());
                startActivityForResult(intent, EDIT_CUSTOM_RECEIVER);
            }

            private void showDeleteDialog(ReceiverListBean.DataBean bean, int position) {
                MaterialDialog dialog = new MaterialDialog(GeneralizeReceiverListAct.this);
                dialog.title(StringUtils.getString(R.string.public_General_Notice))
                        .content(StringUtils.getString(R.string.Promote_Homepage_DeleteAudience))
                        .btnText(StringUtils.getString(R.string.public_General_Cancel), StringUtils.getString(R.string.public_General_Delete))
                        .show();

                // The first listener is for Cancel and only dismisses; the second, for Delete,
                // dismisses and then sends the request.
                dialog.setOnBtnClickL(
                        dialog::dismiss,
                        () -> {
                            dialog.dismiss();
                            handleDelete(bean, position);
                        }
                );
            }

            private void handleDelete(ReceiverListBean.DataBean bean, int adapterPosition) {
                Map<String, Object> param = new HashMap<>();
                param.put("operate", "delete");
                param.put("audienceId", bean.getId());
                param.put("shopno", MyPreferences.getSelectedShopNo());
                GeneralizeModule.getInstance().editReceiver(param, new GeneralizeModule.EditReceiverCallback() {
                    @Override
                    public void onSuccess() {
                        // The row is removed locally at the position captured when the menu was
                        // tapped, and the list is not reloaded.
                        mAdapter.getData().remove(adapterPosition);
                        // Deleting the selected receiver moves the selection to the top automatic
                        // row, with id -1 and the header label.
                        if (bean.getId() == mReceiverId) {
                            mReceiverId = -1;
                            mReceiverName = headerStr;
                            mAdapter.setSelectedId(mReceiverId, mReceiverName);
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String error) {
                        ToastHelper.getInstance().showToast(error);
                    }
                });
            }
        });

        rvReceiver.setLayoutManager(new LinearLayoutManager(this));
        rvReceiver.setAdapter(mAdapter);
    }

    private void reqeustData() {

        // Sent with no parameters.
        Map<String, Object> param = new HashMap<>();

        GeneralizeModule.getInstance().receiverList(param, new GeneralizeModule.ReceiverListCallback() {
            @Override
            public void onSuccess(List<ReceiverListBean.DataBean> data) {
                // A null list, including the one passed from onFail, is replaced by an empty one
                // so the added rows can still be inserted.
                if (data == null) {
                    data = new ArrayList<>();
                }

                // The header row gets id -1, the same value the delete fallback uses to select it.
                ReceiverListBean.DataBean header = new ReceiverListBean.DataBean();
                header.setId(-1);
                header.setName(headerStr);
                data.add(0, header);

                // The create row keeps the bean's default id and is found only by being last.
                ReceiverListBean.DataBean footer = new ReceiverListBean.DataBean();
                footer.setName(footerStr);
                data.add(footer);

                // The stored selection is passed along so it carries over a reload.
                mAdapter.setReceiverData(data, mReceiverId, mReceiverName);
            }

            // On failure the error is shown, and the list keeps its previous contents. A first
            // load that fails still gets the header and create rows.
            @Override
            public void onFail(String error) {
                ToastHelper.getInstance().showToast(error);
                if (mAdapter.getData() == null) {
                    onSuccess(null);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;

        // GeneralizeReceiverAct finishes with an empty Intent on success, so data is non-null
        // there; a create or edit that returns OK reloads the list from the server.
        if ((requestCode == CREATE_CUSTOM_RECEIVER || requestCode == EDIT_CUSTOM_RECEIVER) && resultCode == RESULT_OK) {
            reqeustData();
        }
    }
}
