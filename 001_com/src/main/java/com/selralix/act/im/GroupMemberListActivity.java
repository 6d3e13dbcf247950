/*
 * Shows the members of a group chat, lets the user open a member's profile, and, when the caller's
 * "flag" is true, lets them remove members by long-pressing. The member list, the flag and the
 * group id arrive in the intent extras; AndroidAnnotations binds the views and calls init once
 * they exist. A removal sends a kick request through RequestChatService, and its reply is posted
 * to the handler. On success the handler updates the local tables and group picture, drops the
 * member from the list and broadcasts "updatde.groupMember".
 */
package com.selralix.act.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.act.user.NewPersonalAcitivity_;
import com.selralix.database.TableHandle;
import com.selralix.model.UserInfo;
import com.selralix.model.im.FriendInfo;
import com.selralix.service.RequestChatService;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.ErrCodeIM;
import com.selralix.util.JsonParser;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.UtilityIM;
import com.selralix.view.DeleteDialog;
import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.protocol.PomeloMessage;
import com.melderex.pomelo.websocket.OnDataHandler;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EActivity(R.layout.find_event_user_list)
public class GroupMemberListActivity extends Activity {

    private String tag = GroupMemberListActivity.class.getSimpleName();
    @ViewById
    ListView userList;
    @ViewById
    TextView titleText;
    @ViewById
    TextView titleRightText;
    private GroupMemberAdapter adapter;
    /**
     * Member list from the intent; the adapter, both click listeners and the handler read it by
     * position, and the handler removes kicked members from it.
     */
    private List<FriendInfo> friendList;
    private boolean isMyGroup;
    private DeleteDialog delDialog;

    private String groupID;
    /**
     * Message code the kick reply is posted under; handleMessage switches on it.
     */
    private final int DEL_MEMBER = 110;

    @AfterViews
    void init() {

        // The right-hand title text stays hidden in both cases; only its label is set when
        // isMyGroup is true.
        titleRightText.setVisibility(View.GONE);
        titleText.setText(StringUtil.getString(R.string.group_member));

        Bundle bundle = getIntent().getExtras();
        // Unchecked cast: the caller must store a List of FriendInfo under "object".
        friendList = (List<FriendInfo>) bundle.getSerializable("object");
        isMyGroup = bundle.getBoolean("flag");
        groupID = bundle.getString("group");
        if (isMyGroup) {
            titleRightText.setText(StringUtil.getString(R.string.pop_edit));
        }

        adapter = new GroupMemberAdapter();
        userList.setAdapter(adapter);

        userList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Removal is offered only when isMyGroup is set and the row is not the first,
                // which is also the only row showing the poster view. Returning true consumes the
                // press, so no item click follows it.
                if (isMyGroup && position != 0) {
                    final int pos = position;
                    delDialog = new DeleteDialog(GroupMemberListActivity.this, "“" + friendList.get(position).getNickname() + "”\n\n" + getResources().getString(R.string.delMember),
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    delMember(pos);
                                    delDialog.dismiss();
                                }
                            });
                    delDialog.show();
                }
                return true;
            }
        });

        userList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final Intent intent = new Intent(GroupMemberListActivity.this, NewPersonalAcitivity_.class);
                // The profile is looked up by userId, replaced by userno whenever
                // StringUtil.isStringNull does not treat the userno string as empty.
                String userNo = friendList.get(position).getUserId() + "";
                if (!StringUtil.isStringNull(String.valueOf(friendList.get(position).getUserno())))
                    userNo = String.valueOf(friendList.get(position).getUserno());
                intent.putExtra("othercenter", userNo);
                startActivity(intent);
            }
        });

    }

    @Click(R.id.back)
    void onClicl(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Sends the kick request for the member at pos; the list itself changes only after the reply
     * reaches the handler.
     */
    private void delMember(final int pos) {
        final FriendInfo info = friendList.get(pos);

        OnDataHandler onDataHandlerBack = new OnDataHandler() {
            @Override
            public void onData(PomeloMessage.Message message) {
                Log.i(tag, "踢出群组:" + message.getBodyJson().toString());
                // The response is handed to the handler so the list and database are updated on
                // the main thread. The handler reads the body from "jsonStr" and the member from
                // the message object.
                Message msg = handler.obtainMessage(DEL_MEMBER, info);
                Bundle data = new Bundle();
                data.putString("jsonStr", message.getBodyJson().toString());
                msg.setData(data);
                handler.sendMessage(msg);
            }
        };
        try {

            String userid = Long.toString(info.getUserId());

            // A zero userId, or one StringUtil treats as empty, falls back to userno, much as the
            // handler does when it deletes the member locally.
            if (StringUtil.isStringNull(userid) || userid.equals("0"))
                userid = info.getUserno();
            Log.i(tag, "踢出群组:userid:" + userid + " groupID:" + groupID);
            RequestChatService.getInstance().kickGroup(userid, groupID, "", onDataHandlerBack);
        } catch (JSONException e) {
            Log.i(tag, "踢出群组:JSONException");
            e.printStackTrace();
        } catch (PomeloException e) {
            Log.i(tag, "踢出群组:PomeloException");
            e.printStackTrace();
        }
    }

    /**
     * Adapter backed directly by friendList; row ids are simply positions.
     */
    public class GroupMemberAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return friendList.size();
        }

        @Override
        public Object getItem(int position) {
            return friendList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Recycled rows reuse their holder, so each visible field is reset below because a
            // reused row may still show another member's data.
            if (convertView == null) {
                convertView = LayoutInflater.from(GroupMemberListActivity.this).inflate(R.layout.im_group_user_item, null);
                holder = new Holder();
                holder.image = (ImageView) convertView.findViewById(R.id.image);
                holder.text = (TextView) convertView.findViewById(R.id.text);
                holder.poster = (TextView) convertView.findViewById(R.id.poster);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            // Only the first row shows the poster view; other rows hide it explicitly, since a
            // recycled first row would otherwise keep it visible.
            if (position == 0) {
                holder.poster.setVisibility(View.VISIBLE);
            } else {
                holder.poster.setVisibility(View.GONE);
            }

            int defaultImg = R.drawable.community_release_icon_default;
            FriendInfo toUserInfo = friendList.get(position);
            // Image source order is photo, then avatar, then the default drawable; both URLs are
            // requested at 100 by 100 through DisPlayImageOption.getImageWH, with the same default
            // drawable passed to the loader options.
            if (toUserInfo != null && !StringUtil.isStringNull(toUserInfo.getPhoto())) {
                DisplayImageOptions options = DisPlayImageOption.getInstance().initImageLoaderDisplay(defaultImg, defaultImg, 360);
                int with = 100;
                int hight = 100;
                String imageUrl = DisPlayImageOption.getInstance().getImageWH(toUserInfo.getPhoto(), with, hight, false);
                ImageLoader.getInstance().displayImage(imageUrl, holder.image, options);
            } else if(toUserInfo != null && !StringUtil.isStringNull(toUserInfo.getAvatar())){
                DisplayImageOptions options = DisPlayImageOption.getInstance().initImageLoaderDisplay(defaultImg, defaultImg, 360);
                int with = 100;
                int hight = 100;
                String imageUrl = DisPlayImageOption.getInstance().getImageWH(toUserInfo.getAvatar(), with, hight, false);
                ImageLoader.getInstance().displayImage(imageUrl, holder.image, options);
            }else {
                holder.image.setImageResource(defaultImg);
            }

            // A missing nickname shows an empty string so a recycled row does not keep an old
            // name.
            if (!StringUtil.isStringNull(friendList.get(position).getNickname())) {
                holder.text.setText(friendList.get(position).getNickname());
            } else {
                holder.text.setText("");
            }

            if (position == 0) {
                holder.poster.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        class Holder {
            ImageView image;
            TextView text;
            TextView poster;
        }
    }

    /**
     * Created with the activity, so this handler runs on the main thread and the list and adapter
     * changes triggered by the network callback happen there.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Bundle bundle;
            String jsonStrs;
            switch (msg.what) {
                case DEL_MEMBER:
                    bundle = msg.getData();

                    jsonStrs = bundle.getString("jsonStr");
                    Log.i(tag, "jsonStrs:" + jsonStrs);
                    FriendInfo member = (FriendInfo) msg.obj;

                    // Only code 200 counts as success; any other code is shown as a toast with
                    // ErrCodeIM's text for it.
                    int code = JsonParser.getCode2(jsonStrs);
                    if (code == 200) {
                        UserInfo info = SharedPreferenceUtil.getInstance().getUserInfo(GroupMemberListActivity.this);

                        // Same id fallback as delMember, but here only a literal "0" switches to
                        // userno.
                        String kickedId = Long.toString(member.getUserId());
                        if (kickedId.equals("0"))
                            kickedId = member.getUserno();
                        // Both branches delete the member's row from the local table; when
                        // UtilityIM.upGroupImage returns true the group photo is also refreshed
                        // after the delete.
                        boolean up = UtilityIM.upGroupImage(groupID, kickedId, info.getUid());
                        Log.i(tag, "---------up:" + up);
                        if (up) {
                            TableHandle.delGroupMember(groupID, kickedId, info.getUid());

                            UtilityIM.updataGroupPhoto(groupID,info.getUid());
                        } else
                            TableHandle.delGroupMember(groupID, kickedId, info.getUid());
                        // Removing by the FriendInfo object carried in the message, rather than by
                        // position, keeps the right entry even if the list shifted while the
                        // request was pending.
                        friendList.remove(member);
                        adapter.notifyDataSetChanged();
                        // The broadcast uses this action string exactly as spelled; receivers must
                        // register for the same spelling.
                        Intent mIntent = new Intent("updatde.groupMember");
                        sendBroadcast(mIntent);
                        Log.i(tag, "发送广播");
                    } else {
                        ToastUtli.getInstance().showTopToast(ErrCodeIM.getErrorString(code), Toast.LENGTH_LONG);
                    }


                    break;
            }
        }
    };

}
