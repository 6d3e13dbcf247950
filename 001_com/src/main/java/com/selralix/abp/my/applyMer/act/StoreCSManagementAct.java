/*
 * Lists a shop's customer service members and lets the user add or remove them. The shop number
 * comes from the launching intent. initUi builds the list with a swipe menu and an add footer,
 * then getCsList loads the members and updateUi rebinds the adapter, the count label and the
 * footer. Adding goes through a dialog whose user number is typed in or filled from a scanner
 * result in onActivityResult. Confirming that dialog, or choosing a swipe menu item, calls
 * editMerchantCs, which reloads the list after a 200 reply. groupMemberInfos is the list shared by
 * the loader, updateUi and the adapter.
 */
package com.selralix.abp.my.applyMer.act;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.selralix.R;
import com.selralix.abp.my.applyMer.adapter.StoreCsManagementAdapter;
import com.selralix.abp.my.merchants.model.MerchantCsUsers;
import com.selralix.abp.my.applyMer.utils.StoreHttpsUtils;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.other.qr.act.SimpleScannerActivity;
import com.selralix.main.act.BasicActivity;
import com.selralix.network.model.PublicRetCode;
import com.selralix.util.ErrorUtil;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.window.LoadingDialog;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.melderex.pomelo.protocol.PomeloMessage;
import com.melderex.pomelo.websocket.OnDataHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 店铺客服管理
 */
public class StoreCSManagementAct extends BasicActivity {

    /**
     * Log tag; it resolves to this class's simple name.
     */
    String tag = StoreCSManagementAct.this.getClass().getSimpleName();

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.tvWarden)
    TextView tvWarden;

    StoreCsManagementAdapter adapter;
    View footerView;

    /**
     * Starts empty and is replaced or cleared by each load. updateUi passes it to the adapter, so
     * after each update this list and adapter.getData() are the same list.
     */
    List<MerchantCsUsers.DataEntity> groupMemberInfos = new ArrayList<>();
    LoadingDialog loadingDialog;

    /**
     * Both stay 0 when the activity is started without extras.
     */
    long shopno;
    long merchantno;

    StoreHttpsUtils storeHttpsUtils = new StoreHttpsUtils(null);
    @Override
    protected int getContentView() {
        return R.layout.store_cs_management_act;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Binding must come first, because the steps below use recyclerView and tvWarden, which
        // stay null until ButterKnife fills them.
        ButterKnife.bind(this);
        setTitle(StringUtils.getString(R.string.public_General_ManagementService));
        loadingDialog = new LoadingDialog(StoreCSManagementAct.this);

        Bundle b =getIntent().getExtras();
        if(null !=b){
            // shopno is read from the "id" extra and is sent with every list and edit request.
            shopno = b.getLong("id");
            merchantno = b.getLong("merchantno");
        }
        initUi();

    }

    private void initUi() {

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // mListener, set on the adapter just below, is already non-null because field initializers
        // run before init is called.
        adapter=new StoreCsManagementAdapter(groupMemberInfos);
        //菜单
        adapter.setSwipeMenuItemClickListener(mListener);
        //拖动换位
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        // With move flags of 0, no drag direction is enabled, so attaching the helper and calling
        // enableDragItem do not let rows be reordered.
        itemDragAndSwipeCallback.setDragMoveFlags(0);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        adapter.enableDragItem(itemTouchHelper);
        //footer
        footerView = View.inflate(getApplication(), R.layout.set_up_management_footer, null);
        // The footer is inflated once and reused; updateUi attaches or detaches this same view on
        // every refresh.
        TextView text=(TextView)footerView.findViewById(R.id.text);
        text.setText(StringUtils.getString(R.string.Settings_NewShop_AddStaff));

        // Runs before the fetch, so the count shows 0 and the add footer is visible while the list
        // loads.
        updateUi();

        //item点击
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // No header is ever added, so position indexes the data list directly.
                MerchantCsUsers.DataEntity dataEntity = (MerchantCsUsers.DataEntity)adapter.getData().get(position);

                //个人主页
                    Intent intent = new Intent(StoreCSManagementAct.this, CenterAct.class);
                    Bundle bundle = new Bundle();
                    // The user number is passed to CenterAct as a string extra under "id".
                    bundle.putString("id", "" + dataEntity.getUserno());
                    intent.putExtras(bundle);
                    StoreCSManagementAct.this.startActivity(intent);
            }
        });

        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActiveDialog();
            }
        });

        loadingDialog.show();
        getCsList();

    }

    /**
     * 获取客服列表
     */
    private void getCsList() {
        // The request carries the shop number along with fixed type and limit values.
        Map<String,Object> map = new HashMap<>();
        map.put("shopno",shopno);
        map.put("type",2);
        map.put("limit",100);
        storeHttpsUtils.merchantCsOrUsers(map, new StoreHttpsUtils.MerchantCsUsersEvent() {
            @Override
            public void onFail(String str) {
                ToastHelper.getInstance().showToast(str);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuss(MerchantCsUsers csUsers) {
                loadingDialog.dismiss();
                // A null reply, null data or an empty list all end in an empty member list, so the
                // count shows 0 and the footer appears.
                if(csUsers!=null&&csUsers.getData()!=null&&csUsers.getData().size()>0){
                    // This swaps the field to the server's list, and updateUi below hands that
                    // same list to the adapter.
                    groupMemberInfos = csUsers.getData();
                }else{
                    groupMemberInfos.clear();
                }
                updateUi();
            }
        });
    }



    /**
     * Sends an add or remove request for targetUserNo in this shop. isAdd and modal are forwarded
     * as given, and isAdd also chooses which success toast appears.
     */
    private  void editMerchantCs(long targetUserNo, final boolean isAdd,int modal) {
        loadingDialog.show();
        storeHttpsUtils.merchantCs(shopno, targetUserNo, isAdd, modal, new OnDataHandler() {
            @Override
            public void onData(final PomeloMessage.Message message) {
                // Parsing, dismissing the dialog and showing toasts all go through runOnUiThread,
                // so they reach the main thread whichever thread delivers the message.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Loger.i(tag,"---message.getBodyJson().toString():"+message
                                .getBodyJson().toString());
                        PublicRetCode publicRetCode = JsonParserHelper.getInstance().gsonObj(message
                                .getBodyJson().toString(), PublicRetCode.class);
                        loadingDialog.dismiss();
                        // Only a parsed reply with code 200 counts as success. A null parse result
                        // or any other code goes to ErrorUtil with the raw body.
                        if (publicRetCode != null && publicRetCode.getCode() == 200) {
                            // Success reloads the list from the server instead of editing it
                            // locally, so the count, the rows and the footer all come from the new
                            // reply.
                            getCsList();
                            if (isAdd) {
                                //添加成功
                                ToastHelper.getInstance().showToast(StringUtils.getString(R.string
                                        .Mine_Main_AddSucc));
                            } else {
                                //删除成功
                                ToastHelper.getInstance().showToast(StringUtils.getString(R.string
                                        .public_SysTip_NoteDeleteSucc));
                            }
                        } else {
                            ErrorUtil.error(message.getBodyJson().toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * Both are replaced on each showActiveDialog call, so they always refer to the most recent
     * dialog.
     */
    AlertDialog mActiveDialog;
    private ActiveDialogHolder mActiveDialogHolder;

    private void showActiveDialog() {
        View view = View.inflate(this, R.layout.dialog_active, null);
        mActiveDialogHolder = new ActiveDialogHolder(view);
        mActiveDialogHolder.init();
        mActiveDialog = new AlertDialog.Builder(this).setView(view).show();
    }

    public class ActiveDialogHolder {
        @Bind(R.id.tvRemainNumber)
        TextView tvRemainNumber;
        @Bind(R.id.etUserno)
        EditText etUserno;

        public ActiveDialogHolder(View view) {
            ButterKnife.bind(this, view);
            // The remaining-number label is hidden in this dialog; only the title and the confirm
            // text are changed.
            view.findViewById(R.id.tvRemainNumber).setVisibility(View.GONE);
            //title
            TextView title = (TextView) view.findViewById(R.id.title);
            title.setText(StringUtils.getString(R.string.Settings_NewShop_AddStaff));
            //确认
            TextView tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
            tvConfirm.setText(StringUtils.getString(R.string.MessagesHome_AddFriend_Add));
        }

        public void init() {

        }

        /**
         * One handler serves the three views that the generated binder wires up, and tells them
         * apart by view id.
         */
        @OnClick({R.id.tvCancel, R.id.rlQrCode, R.id.tvConfirm})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.tvCancel:
                    mActiveDialog.dismiss();
                    break;

                case R.id.rlQrCode:
                    // The scanner result comes back to onActivityResult under GET_USER_OR_SHOP_ID,
                    // which writes it into the user number field; the dialog stays open meanwhile.
                    Intent simpleScanIntent = new Intent(StoreCSManagementAct.this, SimpleScannerActivity.class);
                    simpleScanIntent.putExtra("IS_FOR_USER_OR_SHOP_ID", true);
                    StoreCSManagementAct.this.startActivityForResult(simpleScanIntent, GET_USER_OR_SHOP_ID);
                    break;
                case R.id.tvConfirm:
                    // A field that is blank after trimming shows a prompt and keeps the dialog
                    // open.
                    if (StringUtils.isStringNull(getUserno())) {
                        ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_General_EnterUserID));
                    } else {
                        mActiveDialog.dismiss();
                        // Because a click already runs on the main thread, runOnUiThread runs the
                        // request at once instead of queuing it.
                        StoreCSManagementAct.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Adds the member with isAdd true and modal 2.
                                editMerchantCs(StringUtils.toLong(getUserno()), true, 2);
                            }
                        });

                    }
                    break;
            }
        }

        private void setUserno(String userno) {
            etUserno.setText(userno);
            // Moves the cursor after the last character, for example to index 5 for "12345".
            etUserno.setSelection(userno.length());
        }

        public String getUserno() {
            // The text is trimmed, so "  88 " becomes "88" and an entry of only spaces counts as
            // blank.
            return etUserno.getText().toString().trim();
        }
    }

    /**
     * Request code shared by startActivityForResult in the dialog and the switch in
     * onActivityResult; the two must match.
     */
    private static final int GET_USER_OR_SHOP_ID = 101;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Loger.i(tag, "onActivityResult");
        // Results that carry no intent are ignored, whatever the request code.
        if (data == null) return;
        switch (requestCode) {
            case GET_USER_OR_SHOP_ID:
                if (resultCode == RESULT_OK) {
                    String userOrShopNo = data.getStringExtra("USER_OR_SHOP_NO");
                    if (!TextUtils.isEmpty(userOrShopNo)) {
                        // The holder is lost if the screen was recreated while scanning, so the
                        // dialog is shown again first.
                        if (mActiveDialogHolder == null) {
                            showActiveDialog();
                        }
                        mActiveDialogHolder.setUserno(userOrShopNo);
                    }
                }
                break;
            default:

                break;
        }

    }
    /**
     * 编辑菜单
     */
    OnSwipeMenuItemClickListener mListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            Loger.i(tag, adapterPosition + "--menuPosition:" + menuPosition + "---direction:" + direction);
            // The size check skips positions past the current list, for example index 3 when only
            // 3 members remain after a reload.
            if (adapter.getData() != null && adapter.getData().size() > adapterPosition) {
                MerchantCsUsers.DataEntity dataEntity = adapter.getData().get(adapterPosition);
                // Item 0 toggles the member: getIsCs of 1 or more sends a removal and 0 or less
                // sends an add, both with modal 2. Item 1 always removes, with modal 1. Any other
                // menu position does nothing.
                if (menuPosition == 0) {
                    //编辑
                    boolean isAdd = dataEntity.getIsCs() >= 1 ? false : true;
                    editMerchantCs(dataEntity.getUserno(), isAdd,2);
                    closeable.smoothCloseRightMenu();
                } else if (menuPosition == 1) {
                    //删除
                    editMerchantCs(dataEntity.getUserno(), false,1);
                    closeable.smoothCloseRightMenu();
                }
            }
        }
    };
    /**
     * Rebuilds the list screen from groupMemberInfos. The label shows the count, so 3 members give
     * the service text followed by two spaces and "(3)".
     */
    private void updateUi(){
        tvWarden.setText(StringUtils.getString(R.string.public_General_Service)+"  ("+groupMemberInfos.size()+")");
        adapter.setNewData(groupMemberInfos);
        recyclerView.removeAllViews();
        // Headers and footers are cleared before the footer is re-added, so repeated calls never
        // stack a second footer.
        adapter.removeAllHeaderView();
        adapter.removeAllFooterView();
            // The footer only shows below 10 members. initUi and each list load call this.
            if(groupMemberInfos.size()<10){
                adapter.addFooterView(footerView);
            }
        // Setting the adapter again makes the recycler view rebind every row with the new data and
        // footer.
        recyclerView.setAdapter(adapter);

    }
}
