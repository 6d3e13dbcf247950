/*
 * Shows the customer-service agents of a shop and hands the current chat over to the agent the
 * user taps. On start it reads the shop number and chat target from the intent. It then asks the
 * HTTP API for the shop's other agents, saves each one to the local database and fills the list. A
 * tap sends a switch request through the chat socket service. Both network paths report back only
 * by posting codes to one main-looper Handler, which builds the adapter, shows errors, or after a
 * successful handover sends a local "switch_cs" broadcast and closes the screen.
 */
package com.selralix.abp.message.chat.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.message.chat.adapter.CsListAdapter;
import com.selralix.abp.message.chat.model.CsList;
import com.selralix.abp.message.others.adapter.MsgFragmentNewAdapter;
import com.selralix.db.imDB.helper.DBChatMerchantInfoHelper;
import com.selralix.db.imDB.model.ChatMerchantInfo;
import com.selralix.main.act.BasicActivity;
import com.selralix.network.HttpUtil;
import com.selralix.network.socket.RequestChatService;
import com.selralix.util.ErrorUtil;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.SendMessageUtil;
import com.selralix.util.StringUtils;
import com.selralix.widget.SlidingLayout;
import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.websocket.OnDataHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CsListAct  extends BasicActivity implements MsgFragmentNewAdapter.MsgFragmentItemClickListener {
    private RecyclerView  recyclerView;
    /**
     * Starts empty and is replaced by the server's list when it arrives, so taps made before then
     * find it empty and are ignored.
     */
    List<ChatMerchantInfo> csList=new ArrayList<>();
    /**
     * Message codes for the handler below: one to build the adapter, one for each failure path,
     * and one for a finished handover.
     */
    final  int ADD_ADAPTER=1;
     final int CS_FAIL=2;
     final int CS_CHANGE=3;
     final int CS_CHANGE_FAIL=4;
     /**
      * Read from the intent extras in init(); it falls back to -1 when "ShopNo" is absent, and
      * target falls back to 0 when "id" is absent.
      */
     long shopno;
     long target;

    @Override
    protected int getContentView() {
        return R.layout.group_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        // setSlipRightFinish() returns true here, so a SlidingLayout is bound unless a subclass
        // overrides it.
        if (setSlipRightFinish()) {
            SlidingLayout rootView = new SlidingLayout(this);
            rootView.bindActivity(this);

        }
        init();
    }
    private void initView(){
        recyclerView= findViewById(R.id.recyclerView);
    }
    private void init(){
        setTitle(StringUtils.getString(R.string.MessagesHome_CSChat_CSList));
        shopno=getIntent().getExtras().getLong("ShopNo", -1);
        target=getIntent().getExtras().getLong("id", 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Must run after shopno is read, because that value goes into the request map.
        findOtherCsOfShop();

    }

    private void addAdapter(){
        CsListAdapter adapter = new CsListAdapter(csList, this);
        recyclerView.setAdapter(adapter);

    }



    /**
     * Only onItemClick does any work; the other callbacks of the listener interface are left
     * empty.
     */
    @Override
    public void onSearchClick() {
    }

    @Override
    public void onAddressBookClick() {
    }

    @Override
    public void onFriendsListClick() {
    }

    @Override
    public void onGroupsListClick() {
    }

    @Override
    public void onItemClick(View view, int position) {
        if (csList==null || csList.isEmpty()) return;
        ChatMerchantInfo info=csList.get(position);
        csChange(info);


    }

    /**
     * Bound to the main looper, so adapter setup, toasts and finish() run on the UI thread
     * whichever thread posted the message.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case ADD_ADAPTER:
                    addAdapter();
                    break;
                case CS_CHANGE:
                    Toast.makeText(CsListAct.this,StringUtils.getString(R.string.MessagesHome_CSChat_HandoverSucc),Toast.LENGTH_SHORT).show();
                    Intent i=new Intent("switch_cs");
                    LocalBroadcastManager.getInstance(CsListAct.this).sendBroadcast(i);
                    finish();
                    break;
                case CS_FAIL:
                case CS_CHANGE_FAIL:
                    // Both failure codes show the text stored in the message data under "jsonStr".
                    String str=msg.getData().getString("jsonStr");
                    Toast.makeText(CsListAct.this,str,Toast.LENGTH_SHORT).show();
                    break;

            }

        }

    };

    private void csChange(ChatMerchantInfo info){
        // This local name shadows the Handler field, which is why the posts below go through
        // CsListAct.this.handler. The reply body is read as an ErrorUtil.Code. Code 200 counts as
        // success, and any other code is turned into text by ErrorUtil.getCode and posted as
        // CS_CHANGE_FAIL.
        OnDataHandler handler= message -> {

            String str=message.getBodyJson().toString();
            ErrorUtil.Code code = (ErrorUtil.Code) JsonParserHelper.getInstance().gsonObj(str, ErrorUtil.Code.class);
            if(code.getCode()==200){
                SendMessageUtil.sendMessage("",CsListAct.this.handler,CS_CHANGE);

            }else {
                SendMessageUtil.sendMessage(ErrorUtil.getCode(code.getCode()),CsListAct.this.handler,CS_CHANGE_FAIL);

            }
        };
        // If building or sending the request throws, the error is logged and shown as a toast,
        // and the screen stays open.
        try {
            RequestChatService.getInstance().csChange(target,info,handler);
        } catch (JSONException | PomeloException e) {
            e.printStackTrace();
            SendMessageUtil.sendMessage(ErrorUtil.getErrorStr(e),CsListAct.this.handler,CS_CHANGE_FAIL);
        }
    }

    private void findOtherCsOfShop(){


        Map<String, Object> map=new HashMap<>();
        map.put("shopno", shopno);
        HttpUtil.getInstance().apiNews().findOtherCsOfShop(map)
                .enqueue(new Callback<CsList>() {
                    @Override
                    public void onResponse(@NonNull Call<CsList> call, @NonNull Response<CsList> response) {
                        // Success needs HTTP 200 and a body code of 0. HTTP 200 with a null body
                        // or a nonzero code posts CS_FAIL, and so does any other status. A body
                        // with code 0 but null data posts nothing, so the list stays empty.
                        if(response.code()==200){
                            CsList Result = response.body();
                            if (Result != null&&Result.getCode()==0) {
                                if(Result.getData()!=null){
                                    csList=Result.getData();

                                    if (csList!=null){
                                        for (int i=0;i<csList.size();i++){
                                            // Each returned agent is written to the local
                                            // merchant-info table before the list is shown.
                                            DBChatMerchantInfoHelper.getInstance().save(csList.get(i));

                                        }

                                    }


                                    // The adapter is built in the handler, not in this callback.
                                    SendMessageUtil.sendMessage("",handler,ADD_ADAPTER);
                                }


                            } else {
                                SendMessageUtil.sendMessage(ErrorUtil.getErrorStr(response),handler,CS_FAIL);

                            }

                        }else {
                            SendMessageUtil.sendMessage(ErrorUtil.getErrorStr(response),handler,CS_FAIL);

                        }

                    }

                    @Override
                    public void onFailure(@NonNull Call<CsList> call, @NonNull Throwable t) {
                        // Transport failures also end as CS_FAIL, using the throwable's text.
                        SendMessageUtil.sendMessage(ErrorUtil.getErrorStr(t),handler,CS_FAIL);

                    }
                });
    }

    protected boolean setSlipRightFinish() {
        return true;
    }
}
