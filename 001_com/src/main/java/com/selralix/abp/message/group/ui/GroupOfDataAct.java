/*
 * Shows a group's detail screen: init binds the views, creates the loading dialog, registers this
 * activity and a new GroupOfDataStore with the shared Dispatcher, then sends a group-info request
 * for the GroupId extra. The reply arrives through the EventBus-subscribed onEventMainThread,
 * which stores the bean and fills the header image, name, ID, horizontal member strip, address and
 * description. Click handlers on the header image, QR, member list, address and join button do
 * nothing until that bean exists, and otherwise launch other screens with its fields. A scroll
 * listener swaps two title bars once the content scrolls past 130dp, and onDestroy unregisters
 * from the dispatcher.
 */
package com.selralix.abp.message.group.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.message.chat.act.ChatLocShareAct;
import com.selralix.abp.message.chat.model.EMLocation;
import com.selralix.abp.message.group.adapter.GroupOfDataAdapter;
import com.selralix.abp.message.group.bean.GroupOfDataBean;
import com.selralix.abp.message.group.view.MyScrollView;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.other.qr.act.GroupQrCodeAct;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.GroupOfDataStore;
import com.selralix.library.Media.MediaPreview;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.fenvirio.dialog.LoadingDialog;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 群详情
 */
public class GroupOfDataAct extends BasicActivity {

    /**
     * Join button; it is disabled and greyed out in onActivityResult when the result code matches
     * JOIN_GROUP.
     */
    private TextView tvCreate;

    private GroupOfDataStore store;
    private Dispatcher dispatcher;
    private PublicActionsCreator actionsCreator;
    /**
     * Taken from the GroupId extra; it stays 0 when the intent carries no extras.
     */
    private long groupId;
    private LoadingDialog loading;

    /**
     * Null until a GroupOfData reply arrives, so each click handler returns early while it is
     * null.
     */
    private GroupOfDataBean bean;
    private RecyclerView membersRv;

    private ImageView titleZoomImage;
    private TextView titleCapture, titleName, titleId;
    private MyScrollView scrollViewId;
    private LinearLayout titleTopLay;
    private TextView allGroupMembersText, groupAddress, groupIntroduce;

    @Override
    protected int getContentView() {
        return R.layout.act_group_data;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views must be bound first, because the calls after this touch titleCapture and the
        // scroll view.
        initView();
        // The dialog is created before initData, because requestGroupInfo shows it straight away.
        loading = new LoadingDialog(this);
        titleCapture.setVisibility(View.GONE);
        // Dispatcher and actionsCreator must exist before initData runs requestGroupInfo, or the
        // request would hit a null actionsCreator and no reply could reach this activity.
        initDependencies();
        initData();
    }

    private void initView() {
        titleZoomImage = findViewById(R.id.titleZoomImage);
        titleCapture = findViewById(R.id.titleCapture);
        titleName = findViewById(R.id.titleName);
        titleId = findViewById(R.id.titleId);
        membersRv = findViewById(R.id.membersRv);
        allGroupMembersText = findViewById(R.id.allGroupMembersText);
        groupAddress = findViewById(R.id.groupAddress);
        tvCreate = findViewById(R.id.tvCreate);
        groupIntroduce = findViewById(R.id.groupIntroduce);
        scrollViewId = findViewById(R.id.scrollViewId);
        titleTopLay = findViewById(R.id.titleTopLay);

        titleZoomImage.setOnClickListener(v -> {
            if (bean == null) return;
            ArrayList<LocalMedia> mData = new ArrayList<>();
            LocalMedia localMedia = new LocalMedia();
            // Previews the raw photo path from the bean, not the resized URL built in Updategroup.
            localMedia.setPath(bean.getData().getPhoto());
            localMedia.setLocal(false);
            mData.add(localMedia);
            MediaPreview.previewLocalPicture(this, mData, 0);
        });
        tvCreate.setOnClickListener(v -> {
            if (bean == null) return;
            Bundle bundle = new Bundle();
            // The pos value of 0 and the request code let onActivityResult react when the join
            // screen returns.
            bundle.putLong("GroupId", bean.getData().getGroupno());
            bundle.putInt("pos", 0);
            Intent intent = new Intent(this, SendGroupRequestAct.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, Global.REQUESRCODE.JOIN_GROUP);
        });
        findViewById(R.id.titleBack).setOnClickListener(v -> finish());
        findViewById(R.id.titleQr).setOnClickListener(v -> {
            if (bean == null) return;
            Bundle bundle = new Bundle();
            bundle.putString("name", bean.getData().getGroupname());
            bundle.putString("photo", bean.getData().getPhoto());
            bundle.putLong("GroupId", bean.getData().getGroupno());
            Intent intent = new Intent();
            intent.setClass(this, GroupQrCodeAct.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        findViewById(R.id.allGroupMembersLay).setOnClickListener(v -> {  //所有成员
            if (bean == null) return;
            Bundle bundle = new Bundle();
            bundle.putLong("GroupId", bean.getData().getGroupno());
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(this, NewDiscuGroupMemberListAct.class);
            startActivity(intent);
        });
        findViewById(R.id.groupAddressLay).setOnClickListener(v -> { //地址
            if (bean == null) return;
            EMLocation emLocation = new EMLocation();
            emLocation.setAddr(bean.getData().getAddress());
            // Passes the group's stored position as the geo value, and the GROUP type, so the
            // location screen shows the group's place.
            emLocation.setGeo(bean.getData().getPoslocation());
            emLocation.setType("GROUP");
            emLocation.setFishPoint(false);
            Bundle extras = new Bundle();
            extras.putSerializable("object", emLocation);
            Intent intent = new Intent(this, ChatLocShareAct.class);
            intent.putExtras(extras);
            startActivity(intent);
        });

    }

    //滚动监听
    private final MyScrollView.OnScrollListener mOnScrollListener = new MyScrollView.OnScrollListener() {
        @Override
        public void onScroll(int scrollY) {
            // With a density of 3, the threshold is 390px. Past it the compact topView is shown
            // and the large title layout is hidden; below it the reverse happens. The visibility
            // checks skip redundant setVisibility calls on every scroll event.
            if (scrollY >= DensityUtils.dip2px(GroupOfDataAct.this, 130) ) {
                if (topView.getVisibility()!=View.VISIBLE){
                    topView.setVisibility(View.VISIBLE);
                    titleTopLay.setVisibility(View.GONE);
                }
            }else{
                if (titleTopLay.getVisibility()!=View.VISIBLE){
                    topView.setVisibility(View.GONE);
                    titleTopLay.setVisibility(View.VISIBLE);
                }
            }
        }
    };


    private void initData() {
        if (getIntent().getExtras() != null) {
            // Bundle.getLong returns 0 when the key is missing, so the request is then sent with
            // groupno 0.
            groupId = Long.parseLong(getIntent().getExtras().getLong("GroupId") + "");
        }
        initUI();
        requestGroupInfo();
    }

    private void initUI() {
        scrollViewId.setOnScrollListener(mOnScrollListener);
        setTitle(StringUtils.getString(R.string.public_General_GroupInformation));
        setTitleGone();
    }

    private void requestGroupInfo() {
        String actionType = GroupOfDataStore.Event.GroupOfData.name();
        Map<String, Object> params = new HashMap<>();
        params.put("groupno", groupId);
        // The reply is not returned here; the store posts a MainStoreEvent that onEventMainThread
        // receives.
        actionsCreator.sendMessageObjMap(actionType, params, "");
        loading.show();
    }

    /**
     * 接收请求
     * 返回信息监听
     */
    @Subscribe
    public void onEventMainThread(Object object) {
        if (object instanceof GroupOfDataStore.MainStoreEvent) {
            GroupOfDataStore.MainStoreEvent event = (GroupOfDataStore.MainStoreEvent) object;
            String tag = event.getOperationType();
            // valueOf throws if the tag is not an Event constant name. Constants other than the
            // two handled are ignored.
            switch (GroupOfDataStore.Event.valueOf(tag)) {
                case GroupOfData:
                    loading.dismiss();
                    // The bean is kept before Updategroup, which reads it throughout.
                    bean = (GroupOfDataBean) event.getObject();
                    Updategroup();
                    break;
                case GroupOfDataFail:
                    loading.dismiss();
                    // On failure the event object is cast to String and shown as a toast, and bean
                    // keeps its previous value.
                    String errorMsg = (String) event.getObject();
                    ToastHelper.getInstance().showToast(errorMsg);
                    break;
            }
        }
    }

    private void Updategroup() {
        initAdapter();
        // 群头像
        if (!StringUtils.isStringNull(bean.getData().getPhoto())) {
            // The image box is the screen width by 180dp, so a 1080px-wide screen at density 3
            // asks for w_1080,h_540.
            int height = DensityUtils.dip2px(getApplication(), 180);
            int with = DensityUtils.getScreenW(getApplication());
            String headUrl = "";
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(bean.getData().getPhoto())) {
                // A relative path gets the fixed host prepended, and the processing query is
                // joined with & when the path already has a query. For example, photo "a.jpg"
                // becomes host +
                // "a.jpg?x-oss-process=image/resize,m_fill,w_1080,h_540/format,webp". The resize
                // part shrinks to width only or height only when the other size is not positive.
                sb.append(bean.getData().getPhoto().trim().contains("http") ? "" : "http://images.example/")
                        .append(bean.getData().getPhoto().trim()).append(bean.getData().getPhoto().contains("?") ? "&" : "?")
                        .append("x-oss-process=image");
                if (with > 0 && height > 0) {
                    sb.append("/resize,m_fill,w_").append(with).append(",h_").append(height);
                } else if (with > 0) {
                    sb.append("/resize,w_").append(with);
                } else if (height > 0) {
                    sb.append("/resize,h_").append(height);
                }
                sb.append("/format,webp");
                headUrl = sb.toString();
            }
            Glide.with(titleZoomImage)
                    .load(headUrl)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(titleZoomImage);
        } else {
            // With no photo, the default drawable is loaded, so any image from an earlier reply is
            // replaced.
            Glide.with(titleZoomImage)
                    .load(R.drawable.picture_no)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(titleZoomImage);
        }
        titleName.setText(bean.getData().getGroupname());
        titleId.setText("ID:" + bean.getData().getGroupno());
        // Shows the joined-member count in brackets after the localized "all members" label.
        allGroupMembersText.setText(StringUtils.getString(R.string.MessagesHome_ChatSettings_AllMember) + "  (" + bean.getData().getJoinedMember() + ")");
        groupAddress.setText(bean.getData().getAddress());
        groupIntroduce.setText(bean.getData().getDescription());
    }

    private void initAdapter() {
        // A new layout manager and adapter are set on every reply, so a repeated response rebuilds
        // the member strip.
        membersRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        List<GroupOfDataBean.DataBean.GroupMemberListBean> lstObjects = bean.getData().getGroupMemberList();
        BaseQuickAdapter adapter = new GroupOfDataAdapter(lstObjects);
        membersRv.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Looks up the tapped member in the captured list by position and opens that user's
            // profile screen with the user number as a string id.
            GroupOfDataBean.DataBean.GroupMemberListBean bean = lstObjects.get(position);
            Intent intent = new Intent(this, CenterAct.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", bean.getUserno() + "");
            intent.putExtras(bundle);
            startActivity(intent);
        });
    }

    /**
     * 初始化依赖
     */
    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        store = new GroupOfDataStore();
        // Registration pairs this activity with the store so store events reach the subscriber. It
        // must be undone in onDestroy.
        dispatcher.register(this, store);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters with the same store instance that was registered, so this screen stops
        // receiving events after it is destroyed.
        dispatcher.unregister(this, store);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch tests resultCode against the JOIN_GROUP constant, not requestCode, so only a
        // result code with that value marks the button as applied.
        switch (resultCode) {
            case Global.REQUESRCODE.JOIN_GROUP:
                tvCreate.setText(StringUtils.getString(R.string.MyActivity_ActivityList_Applied));
                tvCreate.setEnabled(false);
                tvCreate.setBackgroundResource(R.drawable.public_button_bg_gray);
                break;
        }
    }

}
