/*
 * Shows the user's block list and lets them open a blocked user's profile or unblock that user.
 * The list is fetched over HTTP on every onResume; each load replaces backlist and gets a fresh
 * adapter, whose click callbacks index into backlist. Unblocking goes through the chat socket
 * service. Its reply posts UPDATA or Fial to handler, which dismisses the loading dialog and then
 * either reloads the list or shows a failure toast.
 */
package com.selralix.abp.my.setting.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.account.model.BlacklistBean;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.my.setting.adapter.BackListAdapter;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.main.act.BasicActivity;
import com.selralix.network.HttpUtil;
import com.selralix.network.model.PublicRetCode;
import com.selralix.network.socket.RequestChatService;
import com.selralix.preferences.AppCache;
import com.selralix.util.ErrorUtil;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;
import com.selralix.util.SendMessageUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.SlidingLayout;
import com.fenvirio.dialog.LoadingDialog;
import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.protocol.PomeloMessage;
import com.melderex.pomelo.websocket.OnDataHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlacklistAct extends BasicActivity implements BackListAdapter.BackListAdapterEvent{
    String tag="BlacklistAct";
    LoadingDialog loadingDialog;

    private RecyclerView recyclerView;

    /**
     * Replaced as a whole by each load. Positions from the adapter callbacks index into it, so it
     * must match the adapter's data.
     */
    List<FriendInfo> backlist =new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.group_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        // setSlipRightFinish returns true here, so the swipe-to-finish layout is bound unless a
        // subclass overrides it.
        if (setSlipRightFinish()) {
            SlidingLayout rootView = new SlidingLayout(this);
            rootView.bindActivity(this);
        }
        loadingDialog=new LoadingDialog(this);
        init();

    }

    protected boolean setSlipRightFinish() {
        return true;
    }

    private void initView(){
        recyclerView=findViewById(R.id.recyclerView);
    }

    private void init(){
        setTitle(StringUtils.getString(R.string.Settings_Homepage_BlockList));

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the list current after returning from the profile
        // screen.
        initdata();
    }

    private void initdata(){
        HttpUtil.getInstance().apiNews().getBlackList().enqueue(new Callback<BlacklistBean>() {
            @Override
            public void onResponse(Call<BlacklistBean> call, Response<BlacklistBean> response) {
                Loger.i(tag, "UnitSet.code():" + response.code());
                BlacklistBean backlistBean = response.body();
                if (response.code() == 200 && response.body() != null && backlistBean.getCode() == 0) {
                    List<FriendInfo> data = backlistBean.getData();
                    // Only a non-null list is written to AppCache. Null data shows an empty list,
                    // so stale rows are cleared.
                    if (data!=null) {
                        backlist = data;
                        AppCache.getInstance().updataBlickList(backlist);
                        addAdapter();
                    }else {
                        backlist=new ArrayList<>();
                        addAdapter();
                    }
                }else {
                    ToastHelper.getInstance().showToast(ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<BlacklistBean> call, Throwable t) {
                ToastHelper.getInstance().showToast(ErrorUtil.getErrorStr(t));
            }
        });
    }

    private void addAdapter(){
        // Each load builds a new adapter over the current backlist instead of updating the old
        // one.
        BackListAdapter adapter=new BackListAdapter(backlist,BlacklistAct.this);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onItemClick(int pos) {
        FriendInfo info = backlist.get(pos);
        Intent i=new Intent(this, CenterAct.class);
        Bundle bundle=new Bundle();
        // Passes the user number as the string extra "id".
        bundle.putString("id",""+info.getUserno());
        i.putExtras(bundle);
        this.startActivity(i);
    }

    @Override
    public void cancelClicl(int pos) {
        removeBliclList(backlist.get(pos));
    }


    private void removeBliclList(FriendInfo friendInfo){
        // handler dismisses the dialog on either outcome.
        loadingDialog.show();
        OnDataHandler onDataHandler=new OnDataHandler() {
            @Override
            public void onData(PomeloMessage.Message message) {
                Loger.i(tag,"添加/移除黑名单："+message.getBodyJson().toString());

                String data=message.getBodyJson().toString();
                PublicRetCode retCode= (PublicRetCode) JsonParserHelper.getInstance().gsonObj(data, PublicRetCode.class);
                // The socket reply counts as success with code 200, unlike the HTTP body code 0
                // above; only then is the user removed from the cached block list. UPDATA is sent
                // either way, so the list is reloaded from the server regardless.
                if(retCode.getCode()==200){
                    AppCache.getInstance().removeBliclList(friendInfo.getUserno());
                }
                SendMessageUtil.sendMessage("",handler,UPDATA);
            }
        };
        try {
            RequestChatService.getInstance().removeBlack(friendInfo.getUserno(),onDataHandler);
        } catch (JSONException e) {
            e.printStackTrace();
            Loger.i(tag,"添加/移除黑名单失败0：");
            // A request that could not be sent shows the failure toast without reloading.
            SendMessageUtil.sendMessage("",handler,Fial);
        } catch (PomeloException e) {
            e.printStackTrace();
            Loger.i(tag,"添加/移除黑名单失败1：");
            SendMessageUtil.sendMessage("",handler,Fial);
        }
    }


    /**
     * Message codes for handler: UPDATA reloads the list and Fial reports failure.
     */
    final int UPDATA=0;
    final int Fial=1;
    /**
     * Created with no Looper argument, so it is bound to the thread that constructs the activity,
     * the main thread. Messages from the socket callback are therefore handled there for UI work.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case UPDATA:
                    loadingDialog.dismiss();
                    initdata();
                    break;
                case Fial:
                    loadingDialog.dismiss();
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_SysTip_SubmitFail));
                    break;
            }
        }
    };
}
