/*
 * Manages the customer-service staff of one shop. It loads the list, shows it with swipe menus,
 * and lets the user add a user number that is typed in or scanned. shopno is read from the "id"
 * extra and sent with every list and edit request. Each successful add, toggle or removal goes
 * through editMerchantCs, which reloads the list with getCsList, and each successful load ends in
 * updateUi, which rebinds the list, header count and footer. A scanned number reaches the add
 * dialog through its holder in onActivityResult.
 */
package com.selralix.abp.my.merchants.act;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.selralix.R;
import com.selralix.abp.my.merchants.adapter.StoreCsManagementAdapter;
import com.selralix.abp.my.merchants.model.MerchantCsUsers;
import com.selralix.abp.my.merchants.utils.StoreHttpsUtils;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.other.qr.act.SimpleScannerActivity;
import com.selralix.main.act.BasicActivity;
import com.selralix.network.model.PublicRetCode;
import com.selralix.util.ErrorUtil;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.fenvirio.dialog.LoadingDialog;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客服
 */
public class StoreCSManagementAct extends BasicActivity {
    private RecyclerView recyclerView;

    private TextView tvWarden;
    /**
     * Read from the extras in init, and left at 0 when the activity starts without extras.
     */
    long shopno, merchantno;

    /**
     * Request code that links the scanner's result in onActivityResult back to the add dialog.
     */
    private static final int GET_USER_OR_SHOP_ID = 101;

    private ActiveDialogHolder mActiveDialogHolder;

    /**
     * Replaced by the server's list on a non-empty reply and cleared otherwise; updateUi hands the
     * current reference to the adapter again, so both point at the same list.
     */
    List<MerchantCsUsers.DataEntity> groupMemberInfos = new ArrayList<>();

    StoreCsManagementAdapter adapter;
    View footerView;
    LoadingDialog loadingDialog;
    StoreHttpsUtils storeHttpsUtils = new StoreHttpsUtils(null);

    @Override
    protected int getContentView() {
        return R.layout.store_cs_management_act;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        initView();
        setTitle(StringUtils.getString(R.string.public_General_ManagementService));
        loadingDialog = new LoadingDialog(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            shopno = bundle.getLong("id");
            merchantno = bundle.getLong("merchantno");
        }
        initUi();
    }





    private void initView(){
        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        tvWarden=(TextView)findViewById(R.id.tvWarden);
    }

    private void initUi() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new StoreCsManagementAdapter(groupMemberInfos);
        adapter.setSwipeMenuItemClickListener(mListener);
        ItemDragAndSwipeCallback mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        // A drag move flag of 0 allows no drag direction, so the touch helper cannot reorder
        // items.
        mItemDragAndSwipeCallback.setDragMoveFlags(0);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        adapter.enableDragItem(mItemTouchHelper);


        // Inflated once and reused; updateUi removes this same view and adds it again on each
        // refresh.
        footerView = View.inflate(StoreCSManagementAct.this.getApplication(), R.layout.set_up_management_footer, null);
        ((TextView) footerView.findViewById(R.id.text)).setText(StringUtils.getString(R.string.Settings_NewShop_AddStaff));

        // Runs first with the still-empty list, so the footer is added here. Later reloads run it
        // again from getCsList.
        updateUi();
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Opens CenterAct with the tapped entry's user number passed as a String extra under
            // "id".
            MerchantCsUsers.DataEntity entity = (MerchantCsUsers.DataEntity) adapter.getData().get(position);
            Intent intent = new Intent(this, CenterAct.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", entity.getUserno() + "");
            intent.putExtras(bundle);
            startActivity(intent);
        });
        footerView.setOnClickListener(v -> {
            showActiveDialog();
        });
        loadingDialog.show();
        getCsList();
    }

    /**
     * Both callbacks dismiss the loading dialog. A failure only shows the message and keeps the
     * current list on screen, because updateUi is not called.
     */
    private void getCsList() {
        Map<String, Object> map = new HashMap<>();
        map.put("shopno", shopno);
        map.put("type", 2);
        map.put("limit", 100);
        storeHttpsUtils.merchantCsOrUsers(map, new StoreHttpsUtils.MerchantCsUsersEvent() {
            @Override
            public void onFail(String msg) {
                ToastHelper.getInstance().showToast(msg);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuss(MerchantCsUsers obj) {

                loadingDialog.dismiss();
                if (obj != null && obj.getData() != null && !obj.getData().isEmpty()) {
                    // Takes the response's list by reference, so groupMemberInfos is now that list
                    // rather than a copy.
                    groupMemberInfos = obj.getData();

                } else {
                    // Clears whichever list is current, which may be an earlier response's list;
                    // the count then shows 0 and the footer comes back.
                    groupMemberInfos.clear();
                }
                updateUi();
            }
        });
    }

    /**
     * add and type go straight to merchantCs. The swipe toggle sends type 2, removal sends type 1,
     * and the add dialog sends true with type 2. The reply is parsed on the UI thread. Only a
     * non-null reply with code 200 reloads the list and shows the add or delete toast; any other
     * reply passes the raw body to ErrorUtil.
     */
    private void editMerchantCs(long usrno, boolean add, int type) {
        loadingDialog.show();
        storeHttpsUtils.merchantCs(shopno, usrno, add, type, message -> runOnUiThread(() -> {
            PublicRetCode retCode = (PublicRetCode) JsonParserHelper.getInstance().gsonObj(message.getBodyJson().toString(), PublicRetCode.class);
            loadingDialog.dismiss();
            if (retCode != null && retCode.getCode() == 200) {
                getCsList();
                if (add) {
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Mine_Main_AddSucc));
                } else {
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_SysTip_NoteDeleteSucc));
                }
            } else {
                ErrorUtil.error(message.getBodyJson().toString());
            }
        }));

    }

    OnSwipeMenuItemClickListener mListener=new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // Ignores positions past the end of the current data, e.g. position 3 when only 3
            // entries remain, since 3 > 3 is false.
            if (StoreCSManagementAct.this.adapter.getData().size()>adapterPosition) {
                MerchantCsUsers.DataEntity entity = (MerchantCsUsers.DataEntity) StoreCSManagementAct.this.adapter.getData().get(adapterPosition);
                if (menuPosition == 0) {
                    // toggles the customer-service flag
                    boolean isAdd= entity.getIsCs() < 1;
                    // getIsCs of 0 or less gives isAdd true, so the call adds; a value of 1 or
                    // more removes the flag.
                    editMerchantCs(entity.getUserno(), isAdd,2);
                    closeable.smoothCloseRightMenu();
                } else if (menuPosition == 1) {
                    // The second menu item always sends a removal with type 1, whatever the
                    // entry's flag.
                    editMerchantCs(entity.getUserno(), false,1);
                    closeable.smoothCloseRightMenu();
                }
            }
        }
    };

    AlertDialog mActiveDialog;
    private void showActiveDialog() {
        View v = View.inflate(this, R.layout.dialog_active, null);
        // The holder is replaced each time the dialog opens. The scan result is written into the
        // latest holder, and the dialog is opened again if the screen was recreated meanwhile.
        mActiveDialogHolder = new ActiveDialogHolder(v);
        mActiveDialog = new AlertDialog.Builder(this).setView(v).show();
    }

    /**
     * Binds one inflated dialog view. Its confirm and cancel listeners read the mActiveDialog
     * field when clicked, so they dismiss whichever dialog was opened last.
     */
    public class ActiveDialogHolder {
        public EditText etUserno;

        public ActiveDialogHolder(View v) {
            etUserno = (EditText) v.findViewById(R.id.etUserno);
            v.findViewById(R.id.tvRemainNumber).setVisibility(View.GONE);
            ((TextView) v.findViewById(R.id.title)).setText(StringUtils.getString(R.string.Settings_NewShop_AddStaff));

            TextView mTvConfirm = v.findViewById(R.id.tvConfirm);
            mTvConfirm.setText(StringUtils.getString(R.string.MessagesHome_AddFriend_Add));

            mTvConfirm.setOnClickListener(view -> {
                // getUserno trims the input, so surrounding spaces are dropped both for this check
                // and for the later toLong conversion.
                if (!StringUtils.isStringNull(getUserno())) {
                    mActiveDialog.dismiss();

                    runOnUiThread(() -> {
                        editMerchantCs(StringUtils.toLong(getUserno()), true,2);
                    });
                } else {
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_General_EnterUserID));
                }
            });

            v.findViewById(R.id.rlQrCode).setOnClickListener(view -> {
                Intent intent = new Intent(StoreCSManagementAct.this, SimpleScannerActivity.class);
                // The scanner receives the IS_FOR_USER_OR_SHOP_ID flag, and its reply comes back
                // to onActivityResult under GET_USER_OR_SHOP_ID.
                intent.putExtra("IS_FOR_USER_OR_SHOP_ID", true);
                startActivityForResult(intent, GET_USER_OR_SHOP_ID);
            });
            v.findViewById(R.id.tvCancel).setOnClickListener(view -> {
                mActiveDialog.dismiss();
            });
        }

        private void setUserno(String userno) {
            etUserno.setText(userno);
            // Puts the cursor after the scanned text, e.g. at index 6 for a six-character number.
            etUserno.setSelection(userno.length());
        }

        public String getUserno() {
            return etUserno.getText().toString().trim();
        }
    }

    /**
     * Headers and footers are removed every time, so the footer is never added twice. The footer
     * is shown only while there are fewer than 10 entries: 9 entries keep it and 10 hide it.
     * Setting the adapter again makes the RecyclerView rebind from scratch.
     */
    private void updateUi() {
         tvWarden.setText(StringUtils.getString(R.string.public_General_Service) + "  (" + groupMemberInfos.size()  + ")");
            adapter.setNewData(groupMemberInfos);
            recyclerView.removeAllViews();
            adapter.removeAllHeaderView();
            adapter.removeAllFooterView();
            if (groupMemberInfos.size() < 10) {
                adapter.addFooterView(footerView);
            }
            recyclerView.setAdapter(adapter);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Needs both the matching request code and RESULT_OK, and an empty scan result is
            // ignored.
            if (requestCode == GET_USER_OR_SHOP_ID && resultCode == RESULT_OK) {
                String userOrShopNo = data.getStringExtra("USER_OR_SHOP_NO");
                if (!TextUtils.isEmpty(userOrShopNo)) {
                    if (mActiveDialogHolder == null) {
                        showActiveDialog();
                    }
                    mActiveDialogHolder.setUserno(userOrShopNo);
                }
            }
        }
    }
}
