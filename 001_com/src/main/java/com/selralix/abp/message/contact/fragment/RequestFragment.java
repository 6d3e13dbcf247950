package com.selralix.abp.message.contact.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.message.contact.adapter.RequesAdapter;
import com.selralix.abp.message.contact.bean.RequestObj;
import com.selralix.db.imDB.helper.DBInviteJoinGroupHelper;
import com.selralix.db.imDB.helper.DBOfflineModHelper;
import com.selralix.db.imDB.model.InviteJoinGroup;
import com.selralix.db.imDB.model.OfflineMod;
import com.selralix.network.model.PublicRetCode;
import com.selralix.network.socket.RequestChatService;
import com.selralix.util.ErrorUtil;
import com.selralix.util.JsonParserHelper;
import com.melderex.pomelo.websocket.OnDataHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The open friend requests and group invitations, newest first. Accept and close answer them
 * through the chat server; an answered one leaves the list.
 */
public class RequestFragment extends Fragment {
    private RecyclerView recyclerView;
    private RequesAdapter adapter;
    private final List<RequestObj> list = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_request, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RequesAdapter(list);
        adapter.setOnItemChildClickListener((a, v, position) -> {
            if (v.getId() == R.id.btAccept) {
                reply(list.get(position), 1);
            } else if (v.getId() == R.id.btClose) {
                reply(list.get(position), 0);
            }
        });
        recyclerView.setAdapter(adapter);
        init();
    }

    /**
     * Reloads the open requests from the local database.
     */
    public void init() {
        list.clear();
        for (OfflineMod offlineMod : DBOfflineModHelper.getInstance().getOfflineModsFlag(1, 0)) {
            RequestObj obj = new RequestObj();
            obj.setItemType(RequestObj.TYPE_USER);
            obj.setObject(offlineMod);
            obj.setCreaterTime(offlineMod.getTime());
            list.add(obj);
        }
        for (InviteJoinGroup invite : DBInviteJoinGroupHelper.getInstance().getMyInviteList()) {
            RequestObj obj = new RequestObj();
            obj.setItemType(RequestObj.TYPE_GROUP);
            obj.setObject(invite);
            obj.setCreaterTime(invite.getTime());
            list.add(obj);
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getCreaterTime(), a.getCreaterTime()));
        if (adapter != null) {
            adapter.setNewData(list);
        }
    }

    private void reply(final RequestObj obj, final int agree) {
        OnDataHandler onData = pc -> handler.post(() -> {
            PublicRetCode ret = (PublicRetCode) JsonParserHelper.getInstance().gsonObj(pc.getBodyJson().toString(), PublicRetCode.class);
            if (ret != null && ret.getCode() == 200) {
                if (obj.getItemType() == RequestObj.TYPE_USER) {
                    DBOfflineModHelper.getInstance().setFlag((OfflineMod) obj.getObject(), agree == 1 ? 1 : 2);
                } else {
                    InviteJoinGroup invite = (InviteJoinGroup) obj.getObject();
                    invite.setState(agree == 1 ? 1 : 2);
                    DBInviteJoinGroupHelper.getInstance().insertOrReplace(invite);
                }
                init();
                if (getActivity() != null) {
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("updata_chat_num"));
                }
            } else {
                ErrorUtil.error(pc.getBodyJson().toString());
            }
        });
        try {
            if (obj.getItemType() == RequestObj.TYPE_USER) {
                RequestChatService.getInstance().replyApplyFriend(((OfflineMod) obj.getObject()).getFrom(), agree, null, onData);
            } else {
                InviteJoinGroup invite = (InviteJoinGroup) obj.getObject();
                RequestChatService.getInstance().replyInviteJoinGroup(invite.getFrom(), invite.getGroupNo(), agree, onData);
            }
        } catch (Exception e) {
            ErrorUtil.error(e.toString());
        }
    }
}
