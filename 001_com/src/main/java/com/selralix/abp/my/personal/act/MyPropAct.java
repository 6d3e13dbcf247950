/*
 * Lists the user's props in a four-column grid. The user can use a prop, give it to a friend or,
 * when the screen is opened with the flag extra, pick one and return it to the caller. Requests go
 * out through the Flux PublicActionsCreator and come back as ArtificialServiceListStore events to
 * the EventBus subscriber, which fills the grid or shows toasts; a successful use triggers a
 * reload. Tapping a grid item opens a PopProp whose buttons either send a use request or start
 * friend selection. The chosen friend then yields a chat record that giveGift sends through the
 * socket chat service. initDependencies must run before initData, because the request needs
 * actionsCreator and the reply needs the registered store.
 */
package com.selralix.abp.my.personal.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.message.chat.model.ServiceMessageBody;
import com.selralix.abp.message.chat.util.ChatActUtil;
import com.selralix.abp.message.others.act.SelFriendListAct;
import com.selralix.abp.my.personal.adapter.PropAdapter;
import com.selralix.abp.my.personal.model.Prop;
import com.selralix.abp.my.personal.view.PopProp;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.ArtificialServiceListStore;
import com.selralix.db.imDB.helper.DBChatRecordDaoHelper;
import com.selralix.db.imDB.model.ChatRecord;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.main.act.BasicActivity;
import com.selralix.network.api.ParamApi;
import com.selralix.network.model.PublicRetCode;
import com.selralix.network.socket.RequestChatService;
import com.selralix.util.Global;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.protocol.PomeloMessage;
import com.melderex.pomelo.websocket.OnDataHandler;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

public class MyPropAct extends BasicActivity implements PropAdapter.Event {
    //赠送道具的选项按钮
    private final View.OnClickListener popItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (R.id.tvGiven == v.getId()) {
                Intent intent = new Intent(MyPropAct.this, SelFriendListAct.class);
                Bundle bundle = new Bundle();
                // Limits the friend picker to one choice; onActivityResult reads only the first
                // entry.
                bundle.putInt("maxsize", 1);
                intent.putExtras(bundle);
                //选择后返回
                startActivityForResult(intent, Global.REQUESRCODE.SEL_FRIENDS);
            } else if (R.id.tvUse == v.getId()) {
                final String operation = ArtificialServiceListStore.Event.PropUse.name();
                Map<String, String> data = ParamApi.getInstance().useProp(userPropno);
                // No reply handler is passed; the outcome arrives later as a PropUse or
                // PropUse_Fail event.
                actionsCreator.sendMessageMap(operation, data, null);
            }
            popProp.dismiss();
        }
    };
    private PopProp popProp;
    /**
     * Set in watch each time a popup opens, so only the most recently tapped prop is acted on.
     */
    private long userPropno;
    private RecyclerView rvProp;
    private PropAdapter adapter;
    private List<Prop.DataBean> sourceList;
    private Prop.DataBean givProp;
    /**
     * True only when the caller passed flag as true. The commit bar is then shown and the screen
     * acts as a picker.
     */
    boolean isselect;
    private LinearLayout commitLay;
    private PublicActionsCreator actionsCreator;
    private Dispatcher dispatcher;
    private ArtificialServiceListStore store;


    @Override
    protected int getContentView() {
        return R.layout.act_my_prop;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        setTitle(StringUtils.getString(R.string.Pocket_PocketHome_Prop));
        initDependencies();
        init();
        initData();
    }

    private void initView() {
        rvProp = findViewById(R.id.rvProp);
        commitLay = findViewById(R.id.commitLay);
        Button btnCommit = findViewById(R.id.btnCommit);
        btnCommit.setOnClickListener(v -> {
            // Nothing happens until a prop is selected in the adapter.
            if (null != adapter.getSelObj()) {
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("object", adapter.getSelObj());
                intent.putExtras(bundle);
                // Returns the selected prop to the caller under the key object, with result code
                // 8011.
                setResult(8011, intent);
                this.finish();
            }

        });
    }

    private void initData() {
        final String operation = ArtificialServiceListStore.Event.ServiceList.name();
        // The reply to this request arrives as a ServiceList or ServiceList_Fail event.
        Map<String, String> data = ParamApi.getInstance().prop(0);
        actionsCreator.sendMessageMap(operation, data, null);
    }

    private void init() {
        Bundle bundle = this.getIntent().getExtras();
        if (null != bundle)
            isselect = bundle.getBoolean("flag", false);
        if (!isselect)
            commitLay.setVisibility(View.GONE);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvProp.setLayoutManager(gridLayoutManager);
    }

    /**
     * Receives every object posted on the bus, but only store events are handled. Their operation
     * type string must be a name in the store's Event enum, or valueOf throws.
     */
    @Subscribe
    public void onEventMainThread(Object message) {
        if (message instanceof ArtificialServiceListStore.MainStoreEvent) {
            String operationType = ((ArtificialServiceListStore.MainStoreEvent) message).getOperationType();
            ArtificialServiceListStore.Event evenType = ArtificialServiceListStore.Event.valueOf(operationType);
            switch (evenType) {
                case ServiceList:
                    // The store's payload is cast unchecked to the prop list, which replaces the
                    // list held so far.
                    sourceList = (List<Prop.DataBean>) ((ArtificialServiceListStore.MainStoreEvent) message).getObject();
                    setAdapter();
                    break;
                case ServiceList_Fail:
                    String msg = (String) ((ArtificialServiceListStore.MainStoreEvent) message).getObject();
                    ToastHelper.getInstance().showToast(msg);
                    break;
                case PropUse:
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_SysTip_NoteUseSucc));
                    // After a successful use, the whole list is requested again so the grid shows
                    // the props as they now stand.
                    initData();
                    break;
                case PropUse_Fail:
                    String msgFail = (String) ((ArtificialServiceListStore.MainStoreEvent) message).getObject();
                    ToastHelper.getInstance().showToast(msgFail);
                    break;
            }
        }
    }

    private void setAdapter() {
        // The adapter is created for the first list and reused for later reloads, which only swap
        // its data.
        if (null == adapter) {
            adapter = new PropAdapter(sourceList);
            rvProp.setAdapter(adapter);
            adapter.setEvent(this);
        } else {
            adapter.setData(sourceList);
        }
    }

    @Override
    public void watch(View v, Prop.DataBean data) {
        // Screen coordinates of the tapped view. The popup's left edge is placed at x + 60 minus
        // its width and its top at y + 60: for a view at (300, 500), the popup's right edge sits
        // at 360 and its top at 560.
        int[] position = new int[2];
        givProp = data;
        v.getLocationOnScreen(position);
        popProp = new PopProp(MyPropAct.this, data, popItemClick);
        userPropno = data.getUserPropno();
        popProp.showAtLocation(v, Gravity.NO_GRAVITY, position[0] + 60 - popProp.getWidth(), position[1] + 60);
    }

    private void showTost(final String str, final boolean isUpdata) {
        // Runs on a new thread with its own Looper, so Toast.makeText can be called away from the
        // main thread; Looper.loop keeps that thread running so the toast can show.
        Thread thread = new Thread() {
            public void run() {
                Looper.prepare();
                // When isUpdata is true, the held list is emptied and the prop list is requested
                // again; this happens after a gift has been sent.
                if (isUpdata) {
                    if (null != sourceList) {
                        sourceList.clear();
                    }
                    initData();
                }
                Toast.makeText(MyPropAct.this, str, Toast.LENGTH_SHORT).show();
                Looper.loop();
            }
        };
        thread.start();
    }

    private void giveGift(final ChatRecord chatMessage) {
        OnDataHandler onDataHandler = new OnDataHandler() {
            @Override
            public void onData(PomeloMessage.Message message) {
                PublicRetCode retCode = (PublicRetCode) JsonParserHelper.getInstance().gsonObj(message.getBodyJson().toString(), PublicRetCode.class);
                // Only code 200 counts as success; the record is then saved with send state 2 and
                // the list is reloaded. Any other reply, including one that fails to parse, shows
                // the raw body text.
                if (null != retCode && retCode.getCode() == 200) {
                    chatMessage.setSendState(2);
                    DBChatRecordDaoHelper.getInstance().insertOrReplace(chatMessage);
                    showTost(StringUtils.getString(R.string.public_SysTip_NoteSendSucc), true);
                } else {
                    showTost(message.getBodyJson().toString(), false);
                }
            }
        };
        try {
            // The record's message body is parsed back into a ServiceMessageBody, and its upn is
            // passed as a string to the gift request.
            ServiceMessageBody messageBody = (ServiceMessageBody) JsonParserHelper.getInstance().gsonObj(chatMessage.getMessage(), ServiceMessageBody.class);
            RequestChatService.getInstance().giveGift(chatMessage.getToUser(), "" + messageBody.getUpn(), onDataHandler);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (PomeloException e) {
            e.printStackTrace();
        }
    }


    //选择收件人
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The friend picker's answer is recognised by its result code. The list stored under
        // object is read, and only its first friend is used.
        if (resultCode == Global.REQUESRCODE.SEL_FRIENDS) {
            if (null != data) {
                Bundle bundle = data.getExtras();
                List<FriendInfo> temp = (List<FriendInfo>) bundle.getSerializable("object");
                FriendInfo friendInfo = temp.get(0);
                ChatActUtil util = new ChatActUtil(MyPropAct.this, friendInfo.getUserno(), 0, friendInfo, null);
                // The record is built from givProp, the prop whose popup was opened last.
                ChatRecord chatRecord = util.createServiceMessage(givProp);
                giveGift(chatRecord);
                return;
            }
        }
    }

    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        store = new ArtificialServiceListStore();
        dispatcher.register(this, store);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter = null;
        // Unregistering pairs with the register call in initDependencies, so the dispatcher stops
        // delivering store events to this finished screen.
        dispatcher.unregister(this, store);
    }
}
