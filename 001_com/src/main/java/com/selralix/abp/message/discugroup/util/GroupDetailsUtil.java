/*
 * Sends one HTTP update of the current user's settings for a group and shows a loading dialog
 * until the reply. The outcome goes to a GroupDetailsEvent listener.
 */
package com.selralix.abp.message.discugroup.util;

import android.util.Log;

import com.selralix.abp.message.discugroup.model.GroupSetSwitch;
import com.selralix.db.imDB.model.GroupInfo;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.StringUtils;
import com.fenvirio.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupDetailsUtil {

    String tag = GroupDetailsUtil.class.getSimpleName();
    LoadingDialog loadingDialog;
    GroupDetailsEvent event;

    public GroupDetailsUtil(LoadingDialog loadingDialog, GroupDetailsEvent event) {
        this.event = event;
        this.loadingDialog = loadingDialog;
    }

    /**
     * A nickname that passes the isStringNull check wins, so only groupno and groupUseNickname are
     * sent. Otherwise type is added only when messageDnd > 0, e.g. messageDnd 1 sends groupno and
     * type 1, while 0 sends groupno alone.
     */
    public void setMyGroupSwitch(GroupInfo groupInfo, int messageDnd, String nickname) {
        loadingDialog.show();
        Map<String, Object> map = new HashMap<>();
        map.put("groupno", groupInfo.getGroupNo());
        if (!StringUtils.isStringNull(nickname)) {
            map.put("groupUseNickname", nickname);
        } else {
            if (messageDnd > 0)
                map.put("type", messageDnd);
        }
        HttpUtil.getInstance().apiNews().setMyGroupSwitch(map).enqueue(new Callback<GroupSetSwitch>() {
            @Override
            public void onResponse(Call<GroupSetSwitch> call, Response<GroupSetSwitch> response) {
                // The dialog is closed first in both callbacks, so the listener always runs after
                // it is gone.
                loadingDialog.dismiss();
                Log.i(tag, "response.code():" + response.code());
                // Success needs HTTP 200, a non-null body and body code 0; anything else, such as
                // -1 when the body omits the code, goes to setMyGroupSwitchFail.
                if (response.code() == 200 && response.body() != null) {
                    if (response.body().getCode() == 0) {
                        event.setMyGroupSwitchSucc(response.body().getData());
                    } else
                        event.setMyGroupSwitchFail(ErrorUtil.getErrorStr(response));
                } else {
                    event.setMyGroupSwitchFail(ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<GroupSetSwitch> call, Throwable t) {
                loadingDialog.dismiss();
                event.setMyGroupSwitchFail(ErrorUtil.getErrorStr(t));
            }
        });

    }

    public interface GroupDetailsEvent {
        void setMyGroupSwitchSucc(GroupSetSwitch.GroupSwitch data);

        void setMyGroupSwitchFail(String str);
    }
}
