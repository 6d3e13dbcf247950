/*
 * Full-screen popup menu for a group chat that offers clearing the chat history and either
 * dismissing the group or leaving it, each confirmed through a DeleteDialog. Dismiss and leave
 * send a request through RequestChatService, whose callback forwards the reply body with a message
 * code to the shared handler. On a 200 code the handler removes the group's local tables, asks the
 * server to delete history and broadcasts the change. groupID, userInfo, isMyGroup and allowDel
 * are set in the constructor before init runs, and the listeners read them when tapped.
 */
package com.selralix.view.window;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.selralix.R;
import com.selralix.database.TableHandle;
import com.selralix.model.UserInfo;
import com.selralix.service.HttpHelper;
import com.selralix.service.RequestChatService;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.ErrCodeIM;
import com.selralix.util.JsonParser;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;
import com.selralix.view.DeleteDialog;
import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.protocol.PomeloMessage;
import com.melderex.pomelo.websocket.OnDataHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupMenuWindow extends PopupWindow {
    private View view;
    private Context context;

    private LinearLayout groupDel, clear;

    /**
     * Builds the menu view and its listeners. It must run after isMyGroup is set, because it reads
     * isMyGroup right away to pick the leave label for non-owners.
     */
    private void init(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.im_group_detail_menu, null);
        groupDel = (LinearLayout) view.findViewById(R.id.groupDel);
        clear = (LinearLayout) view.findViewById(R.id.clear);
        TextView exit = (TextView) view.findViewById(R.id.exit);
        if (!isMyGroup) {
            exit.setText(StringUtil.getString(R.string.exit_group2));
        }
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // semi-transparent black backdrop
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);

        // Touches that reach the root view, such as on the dimmed area outside the menu rows,
        // close the popup and are consumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes first and the confirmation dialog opens on its own; confirming
                // runs itemsOnClick.
                dismiss();

                delDialog = new DeleteDialog(context, context.getResources().getString(R.string.remove_groupdetail), itemsOnClick);
                delDialog.show();
            }
        });

        groupDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Owners can dismiss the group only if allowDel is true, and otherwise just get a
                // toast; non-owners get a leave confirmation instead. Example: with isMyGroup true
                // and allowDel false, DelEventGroupNot is shown and no dialog opens.
                if (isMyGroup) {
                    if (!allowDel) {
                        ToastUtli.getInstance().showToast(StringUtil.getString(R.string.DelEventGroupNot));
                    } else {
                        delDialog = new DeleteDialog(context, context.getResources().getString(R.string.remove_group), exititemsOnClick);
                        delDialog.show();
                    }
                } else {
                    delDialog = new DeleteDialog(context, context.getResources().getString(R.string.exit_group), exititemsOnClickExit);
                    delDialog.show();
                }
            }
        });

    }

    /**
     * Holds the most recently created confirmation dialog; the confirm listeners and the handler
     * close it through this field.
     */
    DeleteDialog delDialog;
    private boolean isMyGroup;
    private boolean allowDel;
    private String tag = "EventMenuWindow";
    /**
     * Message.what codes that tell the handler which request a reply belongs to.
     */
    final int DISMISS_GROUP = 0x01;
    final int EXIT_GROUP = 0x02;
    final int UPDATE_GROUPCHECK = 4;

    /**
     * Confirm action for clearing history. It deletes the local chat rows and chat cache for this
     * group and user, asks the server to delete its history, then broadcasts clear.groups.cach
     * with the groupID. The success toast appears without waiting for the server reply.
     */
    View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            TableHandle.delChat(groupID, userInfo.getUid());
            TableHandle.delChatCach(groupID, userInfo.getUid());
            delServiceCach();
            ToastUtli.getInstance().showToast(context.getResources().getString(R.string.success_groupdetail), Toast.LENGTH_SHORT);
            Intent intent = new Intent("clear.groups.cach");
            intent.putExtra("groupID", groupID);
            context.sendBroadcast(intent);
            delDialog.dismiss();
        }
    };
    /**
     * Confirm action for dismissing an owned group. The dialog closes at once, and the outcome is
     * reported later through the handler.
     */
    View.OnClickListener exititemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            dismissGroup();
            delDialog.dismiss();
        }
    };
    /**
     * Confirm action for leaving the group. The dialog is left open here and is closed by the
     * handler only after a 200 reply.
     */
    View.OnClickListener exititemsOnClickExit = new View.OnClickListener() {

        public void onClick(View v) {

            exitGroup();
            Log.i(tag, "groupID:" + groupID);
        }
    };
    String groupID;
    private UserInfo userInfo;
    String GroupNmae;

    public GroupMenuWindow(Context context, String groupID, boolean isMyGroup, String GroupNmae, boolean allowDel) {
        this.context = context;
        this.groupID = groupID;
        this.isMyGroup = isMyGroup;
        this.GroupNmae = GroupNmae;
        this.allowDel = allowDel;
        // userInfo supplies the uid used when deleting local rows and when leaving the group.
        userInfo = SharedPreferenceUtil.getInstance().getUserInfo(context);
        init(context);

    }

    /**
     * Sends an HTTP DELETE for this group's history, but only when the user is logged in;
     * otherwise nothing is sent and no broadcast follows. userInfo is reread so the request
     * parameters use the currently stored user.
     */
    private void delServiceCach() {
        if (SharedPreferenceUtil.getInstance().isLogin(context, false)) {
            userInfo = SharedPreferenceUtil.getInstance().getUserInfo(context);
            RequestParams params = UrlMakerParameter.getInstance().deleteChatHistory(2, userInfo);
            // The URL ends with the groupID followed by a question mark, and the request
            // parameters are passed separately to HttpHelper.
            String url = "https://api.chat-service.example/v2/my/msg/" + groupID + "?";
            HttpHelper.getInstance().del(context, url, params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      JSONObject response) {
                    Log.i(tag, "onSuccessCode:" + statusCode);
                    // A 200 reply broadcasts dismiss.group with the groupID. Both the
                    // clear-history path and delDataBase call this method, so either one can lead
                    // to that broadcast. Failures are only logged.
                    if (statusCode == 200) {
                        Intent intent = new Intent("dismiss.group");
                        intent.putExtra("groupID", groupID);
                        context.sendBroadcast(intent);

                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                      JSONObject errorResponse) {

                    Log.i(tag, "onFailure:" + statusCode);
                }
            });
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it is tied to the Looper of the thread
     * that creates this popup, and replies are handled there. Each message is expected to carry
     * the reply JSON under the key jsonStr.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DISMISS_GROUP:
                    String jsonStrs = msg.getData().getString("jsonStr");
                    Log.i(tag, "--解散群组：" + jsonStrs);
                    // Only a code of 200 counts as success. Any other code is turned into an error
                    // text by ErrCodeIM and shown as a top toast, and local data is left
                    // untouched.
                    int code = JsonParser.getCode2(jsonStrs);
                    if (code == 200) {

                        delDataBase();
                        Intent intent = new Intent("dismiss.group");
                        intent.putExtra("groupID", groupID);
                        context.sendBroadcast(intent);
                        ToastUtli.getInstance().showToast(context.getResources().getString(R.string.success_group), Toast.LENGTH_SHORT);
                        dismiss();

                    } else {
                        ToastUtli.getInstance().showTopToast(ErrCodeIM.getErrorString(code), Toast.LENGTH_LONG);

                    }

                    break;
                case EXIT_GROUP:

                    String jsonStr = msg.getData().getString("jsonStr");
                    int code2 = JsonParser.getCode2(jsonStr);
                    // On success the group's local data is removed, then three broadcasts go out:
                    // dismiss.group, the nearby action with isJoin set to 0 under the key groupId,
                    // and EXIT_GROUPS.
                    if (code2 == 200) {
                        delDataBase();
                        String sInfoFormat = context.getResources().getString(R.string.group_quit);
                        String sFinalInfo = String.format(sInfoFormat, GroupNmae);
                        ToastUtli.getInstance().showToast(sFinalInfo, Toast.LENGTH_SHORT);
                        Intent intent = new Intent("dismiss.group");
                        intent.putExtra("groupID", groupID);
                        context.sendBroadcast(intent);

                        Intent intent1 = new Intent("com.selralix.action.nearby");
                        intent1.putExtra("groupId", groupID);
                        intent1.putExtra("isJoin", 0);
                        context.sendBroadcast(intent1);

                        Intent intent2 = new Intent("EXIT_GROUPS");
                        intent2.putExtra("groupID", groupID);
                        context.sendBroadcast(intent2);

                        // This is the only place the leave dialog is closed, so on an error code
                        // it stays open.
                        delDialog.dismiss();

                        dismiss();
                    } else {
                        ToastUtli.getInstance().showTopToast(ErrCodeIM.getErrorString(code2), Toast.LENGTH_LONG);
                    }

                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Asks the chat service to dismiss the group; the reply body arrives in onData and is
     * forwarded to the handler as DISMISS_GROUP. If sending throws a JSONException or
     * PomeloException, a network toast is shown and no message reaches the handler.
     */
    private void dismissGroup() {
        OnDataHandler onDataHandlerBack = new OnDataHandler() {
            @Override
            public void onData(PomeloMessage.Message data) {
                Log.i(tag, "解散群组:" + data.getBodyJson().toString());

                SendMessageUtil.sendMessage(data.getBodyJson().toString(), handler, DISMISS_GROUP);
            }
        };
        try {
            RequestChatService.getInstance().dismissGroup(groupID, null, onDataHandlerBack);
        } catch (JSONException e) {
            Log.i(tag, "解散群组:JSONException");
            ToastUtli.getInstance().showTopToast(R.string.network_unaccessible, Toast.LENGTH_LONG);
            e.printStackTrace();
        } catch (PomeloException e) {
            Log.i(tag, "解散群组:PomeloException");
            ToastUtli.getInstance().showTopToast(R.string.network_unaccessible, Toast.LENGTH_LONG);
            e.printStackTrace();
        }
    }

    /**
     * Leaves the group by asking the chat service to kick the current user's own uid from it, with
     * an empty string as the third argument. The reply goes to the handler as EXIT_GROUP, and send
     * errors are handled as in dismissGroup.
     */
    private void exitGroup() {

        OnDataHandler onDataHandlerBack = new OnDataHandler() {
            @Override
            public void onData(PomeloMessage.Message data) {
                Log.i(tag, "踢出群组:" + data.getBodyJson().toString());
                SendMessageUtil.sendMessage(data.getBodyJson().toString(), handler, EXIT_GROUP);
            }
        };
        try {
            RequestChatService.getInstance().kickGroup(userInfo.getUid(), groupID, "", onDataHandlerBack);
        } catch (JSONException e) {
            Log.i(tag, "踢出群组:JSONException");
            ToastUtli.getInstance().showTopToast(R.string.network_unaccessible, Toast.LENGTH_LONG);
            e.printStackTrace();
        } catch (PomeloException e) {
            Log.i(tag, "踢出群组:PomeloException");
            ToastUtli.getInstance().showTopToast(R.string.network_unaccessible, Toast.LENGTH_LONG);
            e.printStackTrace();
        }
    }

    /**
     * Removes the chat cache, chat rows, group row and all member rows for this group and user
     * from the local tables, then requests server-side history deletion through delServiceCach.
     */
    private void delDataBase() {
        TableHandle.delChatCach(groupID, userInfo.getUid());
        TableHandle.delChat(groupID, userInfo.getUid());
        TableHandle.delGroup(groupID, userInfo.getUid());
        TableHandle.delAllGroupMember(groupID, userInfo.getUid());
        delServiceCach();
    }

}
