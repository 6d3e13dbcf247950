/*
 * Fills list rows with nearby groups: an avatar collage built from the group's photo URLs, a
 * joined badge, the distance, an address, the name and the member count. Each row's views are
 * looked up once and kept in a ViewHolder stored as the row's tag. A group with no address but
 * with a position starts a background reverse-geocode lookup. That lookup saves the name on the
 * group and posts it to the handler's thread. The text is written only if the row's location view
 * is still tagged with that same group. setValue swaps the data list and asks the list to rebind.
 */
package com.selralix.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.model.NearByGroupInfo;
import com.selralix.model.UserInfo;
import com.selralix.model.UserSet;
import com.selralix.service.CounectService;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityConversion;
import com.selralix.view.circularavatar.CircularImageView;
import com.selralix.view.circularavatar.JoinLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class NearByGroupListAdapter extends BaseAdapter {
    String tag = "GroupListAdapter";
    Context context;
    List<NearByGroupInfo> info;
    UserInfo userInfo;
    private ImageLoader mImageLoader;
    private DisplayImageOptions options;
    UserSet userSet;
    /**
     * Chooses the geocoding host used in postLoction.
     */
    boolean isChina;
    String language;

    public NearByGroupListAdapter(Context context, List<NearByGroupInfo> info) {
        this.context = context;
        this.info = info;
        // These settings are read once here, so later changes are not seen until a new adapter is
        // built.
        userInfo = SharedPreferenceUtil.getInstance().getUserInfo(context);
        mImageLoader = ImageLoader.getInstance();
        options = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.topic_default, R.drawable.topic_default, 5);
        userSet = Utility.getMyset();
        isChina = SystemTool.isChinaSIM(context);
        language = Utility.getGoogleLocLanguage();

    }

    @Override
    public int getCount() {

        return info.size();
    }

    @Override
    public Object getItem(int position) {
        return info.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Keeps the list reference as given; notifyDataSetChanged makes the list call getView again
     * for the visible rows.
     */
    public void setValue(List<NearByGroupInfo> info) {
        this.info = info;
        notifyDataSetChanged();

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        NearByGroupInfo groupInfo = info.get(position);

        if (convertView == null) {
            holder = new ViewHolder();
            // Views are looked up only when a row is inflated; recycled rows reuse the holder from
            // the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.grouplist_item, null);
            holder.groupImage = (CircularImageView) convertView.findViewById(R.id.groupImage);
            holder.view = convertView.findViewById(R.id.devider1);
            holder.groupName = (TextView) convertView.findViewById(R.id.group_name);
            holder.groupgroupMemberSize = (TextView) convertView.findViewById(R.id.group_member_size);
            holder.distances = (TextView) convertView.findViewById(R.id.publish_distance);
            holder.location = (TextView) convertView.findViewById(R.id.group_location);
            holder.groupJoin = (TextView) convertView.findViewById(R.id.group_join);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // The divider is hidden on every row.
        holder.view.setVisibility(View.GONE);
        // Load the group images
        if (groupInfo != null && groupInfo.getPhoto() != null) {
            ArrayList<String> imageUrlList = new ArrayList<>();
            // Empty entries are skipped, and the break test runs after the add. If
            // JoinLayout.max() returned 4, indices 0 through 5 would be examined, giving at most
            // six URLs.
            for (int i = 0; i < groupInfo.getPhoto().length; i++) {
                if (!StringUtil.isStringNull(groupInfo.getPhoto()[i])) {
                    imageUrlList.add(groupInfo.getPhoto()[i]);
                }
                if (i > JoinLayout.max()) {
                    break;
                }
            }
            Utility.setBitmaps(context, imageUrlList, holder.groupImage);
        }
        // Show whether the user has joined the group
        if (groupInfo.getIsJoin() == 1) {
            holder.groupJoin.setVisibility(View.VISIBLE);
            holder.groupJoin.setText(context.getString(R.string.group_alearyjoin));
        } else {
            holder.groupJoin.setVisibility(View.GONE);
        }


        // Reset to visible because a recycled row may have been hidden for an earlier group.
        holder.distances.setVisibility(View.VISIBLE);

        // A latitude or longitude of 0 counts as no user location, and a distance of 0 or less is
        // hidden.
        if (userSet != null && (userSet.getLatitude() != 0 && userSet.getLongitude() != 0)) {
            if (groupInfo.getDis() > 0) {
                double distance = groupInfo.getDis();
                String disStr = UtilityConversion.getDistance(distance, userSet, context);
                holder.distances.setText(disStr);
            } else {
                holder.distances.setVisibility(View.GONE);
            }
        } else {
            holder.distances.setVisibility(View.GONE);
        }
        // The tag is set before the branches. A lookup still running for the group this row showed
        // before will then find a different tag and leave the text alone.
        holder.location.setTag(groupInfo);
        if (groupInfo != null && !StringUtil.isStringNull(groupInfo.getAddr())) {
            holder.location.setVisibility(View.VISIBLE);
            holder.location.setText(groupInfo.getAddr());
        } else if (!StringUtil.isStringNull(groupInfo.getPositionCV())) {
            holder.location.setVisibility(View.VISIBLE);
            holder.location.setText("");
            // Each bind of such a row starts another thread until setAddr stores a name; after
            // that, the first branch is taken instead.
            postLoction(convertView, groupInfo);
        } else {
            holder.location.setVisibility(View.GONE);
        }

        holder.groupName.setText(groupInfo.getGroupName());
        // A leading space separates the count from what comes before it in the layout.
        holder.groupgroupMemberSize.setText(" " + groupInfo.getCurrentMumber());


        return convertView;
    }

    private void postLoction(View view, NearByGroupInfo groupInfo) {
        // Reverse-geocode the group position in the background
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The host is chosen from the isChina flag read at construction.
                String url = "http://maps.googleapis.com/maps/api/geocode/json";
                if (isChina) {
                    url = "http://ditu.google.cn/maps/api/geocode/json";
                }
                // The test here is on getPosition, not on the getPositionCV value that getView
                // checked.
                if (groupInfo.getPosition() != null) {
                    // The holder is read from the view's tag when the thread runs, and the reply
                    // is written into that holder only while its row still shows this group.
                    ViewHolder holder = (ViewHolder) view.getTag();
                    List<NameValuePair> nameValuePairs = UrlMakerParameter.getInstance().creatGoogleParamets(groupInfo.getPosition(), language);
                    // A blocking network call, which is why it runs on this worker thread and not
                    // in getView.
                    String json = CounectService.connectserviceBaiduGet(url, nameValuePairs, context);
                    String locName = Utility.getGoogleLoc(json, groupInfo.getId(), context, 1);
                    // The name is cached on the group only if the adapter's list is non-empty at
                    // this moment.
                    if (info.size() > 0)
                        groupInfo.setAddr(locName);
                    Log.i(tag, "\u8bf7\u6c42\u5730\u5740:" + locName);
                    // The text is set through the handler so the view is touched on the handler's
                    // looper thread, not on this worker.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Compares by reference; a row rebound to another group, even an equal
                            // one, is skipped.
                            if (holder.location.getTag() == groupInfo) {
                                holder.location.setText(locName);
                            }
                        }
                    });
                }
            }
        }).start();


    }

    /**
     * Caches one row's views so getView avoids repeated findViewById calls.
     */
    public class ViewHolder implements Parcelable {
        TextView groupName, groupgroupMemberSize, distances, groupJoin;
        CircularImageView groupImage;
        TextView location;
        ImageView icon1, icon2, icon3, icon4;
        View view;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

    }

    private final int HANDLER_KEY_LOC = 4;
    // Puts the looked-up address into the row's location text on the UI thread
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {

                // A message with this code carries the text under "jsonStr" and the target holder
                // under "object", the keys sendMessage writes.
                case HANDLER_KEY_LOC:
                    String locName = msg.getData().getString("jsonStr");
                    ViewHolder holder = msg.getData().getParcelable("object");
                    holder.location.setText(locName);
                    break;
            }
        }
    };

    private void sendMessage(String jsonStr, int handler_key_data,
                             ViewHolder holder) {

        handler.obtainMessage();
        Message msg = handler.obtainMessage();
        msg.what = handler_key_data;

        // The keys must match the ones handleMessage reads.
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", jsonStr);
        bundle.putParcelable("object", holder);
        msg.setData(bundle);
        handler.sendMessage(msg);

    }
}
