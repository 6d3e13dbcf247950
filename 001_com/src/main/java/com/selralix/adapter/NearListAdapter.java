/*
 * Binds a nearby-people list in which every row is one user from a NearByInfo, except position 3,
 * which shows a block of up to two nearby groups. User rows show avatar, age, gender, last-active
 * time and distance. The group block shows member photos, member count, address and distance, and
 * opens either a group chat or a group detail screen on tap. A group with coordinates but no
 * address is reverse-geocoded on a background thread. The result is written back into the group
 * and passed through a Handler, together with the row's ViewHolder1, so the text is set on the
 * handler's thread.
 */
package com.selralix.adapter;

import android.content.Context;
import android.content.Intent;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.act.find.NearByGroupsActivity;
import com.selralix.act.im.ChatActivity;
import com.selralix.act.im.GroupDetailNewActivity_;
import com.selralix.model.DetailData;
import com.selralix.model.Group;
import com.selralix.model.NearByInfo;
import com.selralix.model.UserSet;
import com.selralix.model.im.GroupInfo;
import com.selralix.service.CounectService;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.tool.LocationUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityConversion;
import com.selralix.util.tool.UtilityDateTime;
import com.selralix.view.circularavatar.CircularImageView;
import com.selralix.view.circularavatar.JoinLayout;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;

/**
 * Holds the NearByInfo it was given, not a copy, so later changes to its user or group lists show
 * on the next getView. Group addresses resolved in the background are stored back into that same
 * object.
 */
public class NearListAdapter extends BaseAdapter {
    private String tag = "RadarListAdapter";
    private Context context = null;
    private LayoutInflater layoutInflater;
    /**
     * Source for both row kinds: getUser() drives the row count and user rows, and getGroup()
     * fills the block at position 3.
     */
    private NearByInfo radarinfo;
    ImageLoader mImageLoader;
    private DisplayImageOptions options;
    private DisplayImageOptions option;
    /**
     * Snapshot of the local user's settings, read once in the constructor. Its latitude and
     * longitude gate every distance shown, and its distance setting picks kilometres or miles for
     * groups.
     */
    UserSet userSet;
    /**
     * Decided once from the SIM in the constructor; it picks which geocoding host postLoction
     * calls.
     */
    boolean isChina;
    /**
     * Language passed with each geocode request, so the returned address is localised.
     */
    String language;

    public NearListAdapter(Context context, NearByInfo radarinfo, ImageLoader mImageLoader) {
        this.context = context;
        this.radarinfo = radarinfo;
        this.mImageLoader = mImageLoader;
        layoutInflater = LayoutInflater.from(context);
        // Avatar options for user rows: the default icon serves both as placeholder and as failure
        // image. The 360 is passed through to DisPlayImageOption as given.
        options = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.community_release_icon_default, R.drawable.community_release_icon_default, 360);
        option = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.community_release_icon_default_h, R.drawable.community_release_icon_default_h, 5);
        userSet = Utility.getMyset();
        isChina = SystemTool.isChinaSIM(context);
        language = Utility.getGoogleLocLanguage();
    }

    @Override
    public int getCount() {
        // Zero when there is no data or no user list. Only users are counted, so the group block
        // at position 3 appears only when there are at least four users.
        return radarinfo != null && radarinfo.getUser() != null ? radarinfo.getUser().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a user object, so callers of getItem get an
        // Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Fills the group block inflated for position 3. Both group sections start hidden and are
     * shown one at a time as the group list holds a first and second entry. With an empty or null
     * group list, the whole header area is hidden instead.
     */
    private void initContentView(View convertView) {
        ViewHolder1 holder = new ViewHolder1();
        holder.togroep = (RelativeLayout) convertView.findViewById(R.id.rl_group);
        holder.Relgroup = (RelativeLayout) convertView.findViewById(R.id.linear1);
        holder.Relgroup1 = (RelativeLayout) convertView.findViewById(R.id.linear2);

        holder.groupImage = (CircularImageView) convertView.findViewById(R.id.groupImage);
        holder.groupImage2 = (CircularImageView) convertView.findViewById(R.id.groupImage2);

        holder.groupname = (TextView) convertView.findViewById(R.id.radar_name);
        holder.groupname1 = (TextView) convertView.findViewById(R.id.radar_name2);

        holder.groupnumber = (TextView) convertView.findViewById(R.id.radar_number);
        holder.groupnumber1 = (TextView) convertView.findViewById(R.id.radar_number2);

        holder.location = (TextView) convertView.findViewById(R.id.radar_loction);
        holder.location1 = (TextView) convertView.findViewById(R.id.radar_loction2);

        holder.groupDiatance = (TextView) convertView.findViewById(R.id.radar_distance);
        holder.groupDiatance1 = (TextView) convertView.findViewById(R.id.radar_distance2);

        holder.joinText = (TextView)convertView.findViewById(R.id.radar_join);
        holder.joinText1 = (TextView)convertView.findViewById(R.id.radar_join2);
        // The tag must be set before postLoction runs, because its background thread reads the
        // holder back through view.getTag().
        convertView.setTag(holder);
        // Hidden first so that a list with one group leaves the second section GONE; a GONE
        // section also receives no clicks.
        holder.Relgroup.setVisibility(View.GONE);
        holder.Relgroup1.setVisibility(View.GONE);
        Group group1 = null;
        Group group2 = null;

        if (radarinfo != null && radarinfo.getGroup() != null && radarinfo.getGroup().size() > 0) {
            if (radarinfo.getGroup().size() >= 1) {
                holder.Relgroup.setVisibility(View.VISIBLE);
                group1 = radarinfo.getGroup().get(0);
            }

            if (radarinfo.getGroup().size() >= 2) {
                holder.Relgroup1.setVisibility(View.VISIBLE);
                group2 = radarinfo.getGroup().get(1);
            }
            if (radarinfo.getGroup() != null && radarinfo.getGroup().size() > 0) {
                if(group1!=null){
                    if (group1.getPhoto() != null && !group1.getPhoto().equals("[]")) {
                        String[] photo = group1.getPhoto();
                        List<String> imageUrlList = new ArrayList<>();
                        // Collects non-empty photo URLs. The break comes after the add, so if
                        // JoinLayout.max() returns n, indexes 0 through n+1 are examined before
                        // stopping.
                        for (int i = 0; i < photo.length; i++) {
                            if (!StringUtil.isStringNull(photo[i]))
                                imageUrlList.add(photo[i]);
                            if (i > JoinLayout.max())
                                break;
                        }
                        // Utility.setBitmaps gets the collected URLs and the circular image view
                        // for the first group.
                        Utility.setBitmaps(context, imageUrlList, holder.groupImage);
                    }
                }
                if(group2!=null){
                    if (group2.getPhoto() != null && !group2.getPhoto().equals("[]")) {
                        String[] photo = group2.getPhoto();
                        List<String> imageUrlList = new ArrayList<>();
                        for (int i = 0; i < photo.length; i++) {
                            if (!StringUtil.isStringNull(photo[i]))
                                imageUrlList.add(photo[i]);
                            if (i > JoinLayout.max())
                                break;
                        }
                        Utility.setBitmaps(context, imageUrlList, holder.groupImage2);
                    }
                }
            }

            if (radarinfo.getGroup() != null && group1 != null ) {
                if (!StringUtil.isStringNull(group1.getGroupName()))
                    holder.groupname.setText(group1.getGroupName());
                // Shows the member count followed by the localised people label, for example 12
                // plus a space plus that label.
                holder.groupnumber.setText(group1.getCurrentMumber() + " " + context.getResources().getString(R.string.radar_people));
                // A stored address is shown directly. Without one, a position string triggers a
                // reverse geocode, and with neither the location line is hidden.
                if (!StringUtil.isStringNull(group1.getAddr())) {
                    holder.location.setVisibility(View.VISIBLE);
                    holder.location.setText(group1.getAddr());
                } else {
                    if (!StringUtil.isStringNull(group1.getPositionCV())) {
                        postLoction(convertView, group1);
                    } else {
                        holder.location.setVisibility(View.GONE);
                    }
                }

                // Distance is shown only when the local user has both a non-zero latitude and a
                // non-zero longitude and the group has a position; otherwise the distance text is
                // hidden.
                if (userSet != null && userSet.getLatitude() != 0.0 && userSet.getLongitude() != 0.0) {
                    if (group1.getPositionCV() != null) {
                        holder.groupDiatance.setVisibility(View.VISIBLE);
                        // Element 0 is passed as the group's latitude and element 1 as its
                        // longitude, matching the argument order used for the local user.
                        double[] latlng = group1.getPosition();
                        double distance = LocationUtil.GetDistance(userSet.getLatitude(), userSet.getLongitude(), latlng[0], latlng[1]);
                        String str = getDistance(distance);
                        holder.groupDiatance.setText(str);
                    } else {
                        holder.groupDiatance.setVisibility(View.GONE);
                    }
                } else {
                    holder.groupDiatance.setVisibility(View.GONE);
                }

            }

            if (radarinfo.getGroup() != null && group2 != null) {
                if (!StringUtil.isStringNull(group2.getGroupName()))
                    holder.groupname1.setText(group2.getGroupName());

                holder.groupnumber1.setText(group2.getCurrentMumber() + " " + context.getResources().getString(R.string.radar_people));

                if (radarinfo.getGroup() != null && !StringUtil.isStringNull(group2.getAddr())) {
                    holder.location1.setVisibility(View.VISIBLE);
                    holder.location1.setText(group2.getAddr());
                } else {
                    if (!StringUtil.isStringNull(group2.getPositionCV())) {
                        postLoction(convertView, group2);
                    } else {
                        holder.location1.setVisibility(View.GONE);
                    }
                }

                if (userSet != null && userSet.getLatitude() != 0.0 && userSet.getLongitude() != 0.0) {
                    if (group2.getPositionCV() != null) {
                        holder.groupDiatance1.setVisibility(View.VISIBLE);
                        double[] latlng = group2.getPosition();
                        double distance = LocationUtil.GetDistance(userSet.getLatitude(), userSet.getLongitude(), latlng[0], latlng[1]);
                        String str = getDistance(distance);
                        holder.groupDiatance1.setText(str);
                    } else {
                        holder.groupDiatance1.setVisibility(View.GONE);
                    }
                } else {
                    holder.groupDiatance1.setVisibility(View.GONE);
                }
            }

            // The header area always opens the full nearby-groups screen, whichever group is
            // shown.
            holder.togroep.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent groupintent = new Intent(context, NearByGroupsActivity.class);
                    context.startActivity(groupintent);
                }
            });

            holder.Relgroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The group is looked up again from radarinfo at click time rather than using
                    // group1 captured at bind time, so the current list decides the target.
                    if (radarinfo.getGroup().get(0) != null) {
                        int isJoin = radarinfo.getGroup().get(0).getIsJoin();
                        // A join value of exactly 1 opens the chat; any other value opens the
                        // detail screen.
                        if (isJoin == 1)
                            toGroupChat(radarinfo.getGroup(), 0);
                        else
                            toGroupDetail(radarinfo.getGroup(), 0);
                    }
                }
            });

            holder.Relgroup1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (radarinfo.getGroup().get(1) != null) {
                        int isJoin = radarinfo.getGroup().get(1).getIsJoin();
                        if (isJoin == 1)
                            toGroupChat(radarinfo.getGroup(), 1);
                        else
                            toGroupDetail(radarinfo.getGroup(), 1);
                    }
                }
            });

        } else {
            // No groups means the whole header area is hidden; the two sections were already
            // hidden above.
            holder.togroep.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the chosen group's fields into a GroupInfo and starts ChatActivity with it. Bundle
     * key object holds the GroupInfo and key str holds the literal group, which marks a group chat
     * rather than a one-to-one chat.
     */
    private void toGroupChat(List<Group> group, int index) {
        GroupInfo groupchat = new GroupInfo();
        groupchat.setMaxMember(group.get(index).getMaxMember());
        groupchat.setGroupName(group.get(index).getGroupName());
        groupchat.setGroupDescription(group.get(index).getDescription());
        groupchat.setCreateUser(group.get(index).getCreateUser());
        groupchat.setMemberSize(group.get(index).getCurrentMumber());
        groupchat.setGroupId(group.get(index).getId());
        groupchat.setPosition(group.get(index).getPositionCV());
        groupchat.setCreateName(group.get(index).getCreateName());
        groupchat.setGroupNo(group.get(index).getGroupNo());
        groupchat.setIsJoin(group.get(index).getIsJoin());
        groupchat.setJoinType(group.get(index).getJoinType());
        Intent intentChat = new Intent(context, ChatActivity.class);
        Bundle mBundles = new Bundle();
        mBundles.putSerializable("object", groupchat);
        mBundles.putString("str", "group");
        intentChat.putExtras(mBundles);
        context.startActivity(intentChat);
    }

    /**
     * Runs the network lookup off the calling thread. The view is captured so the holder can be
     * read from its tag, and the result is delivered through sendMessage.
     */
    private void postLoction(final View view, final Group info) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String urlString = "http://maps.googleapis.com/maps/api/geocode/json";
                // A China SIM switches from the global geocode host to the China one; the request
                // parameters are the same for both.
                if (isChina)
                    urlString = "http://ditu.google.cn/maps/api/geocode/json";
                if (info.getPosition() != null) {
                    // The holder is fetched inside the thread, but the thread only passes it on;
                    // the views are changed later on the handler's thread.
                    ViewHolder1 holder = (ViewHolder1) view.getTag();
                    List<NameValuePair> params = UrlMakerParameter.getInstance().creatGoogleParamets(info.getPosition(), language);
                    // The raw JSON reply is reduced to a single address string by
                    // Utility.getGoogleLoc before it is stored or shown.
                    String jsonStr = CounectService.connectserviceBaiduGet(urlString, params, context);
                    String locNameString = Utility.getGoogleLoc(jsonStr);
                    Log.i(tag, "请求地址:" + locNameString);
                    // The resolved address is written back into the group, so later rebuilds of
                    // the block show it without another request. The row is 0 when the group
                    // matches index 0 and 1 otherwise, kept per request.
                    int row = 1;
                    if (radarinfo.getGroup() != null && radarinfo.getGroup().size() >= 1 && radarinfo.getGroup().get(0).getId().equals(info.getId())) {
                        radarinfo.getGroup().get(0).setAddr(locNameString);
                        row = 0;
                    } else if (radarinfo.getGroup() != null && radarinfo.getGroup().size() >= 2 && radarinfo.getGroup().get(1).getId().equals(info.getId())) {
                        radarinfo.getGroup().get(1).setAddr(locNameString);
                    }
                    sendMessage(locNameString, HANDLER_KEY_LOC, holder, row);

                }
            }
        }).start();
    }

    /**
     * Message code shared by sendMessage and the handler; a message with any other code is
     * ignored.
     */
    private final int HANDLER_KEY_LOC = 0x01;
    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * builds the adapter. handleMessage therefore touches the views on that thread, not on the
     * geocode thread.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_KEY_LOC:
                    String loc = msg.getData().getString("jsonStr");
                    int type = msg.getData().getInt("ret");
                    ViewHolder1 holder1 = (ViewHolder1) msg.getData().getParcelable("object");
                    Log.i(tag, "type==>" + type);
                    // Row 0 writes into the first group's location text and any other row into the
                    // second's. Both become visible, because the location may have been hidden
                    // earlier.
                    if (type == 0) {
                        Log.i(tag, "type" + 0);
                        holder1.location.setVisibility(View.VISIBLE);
                        holder1.location.setText(loc);
                    } else {
                        Log.i(tag, "type" + 1 + type);
                        holder1.location1.setVisibility(View.VISIBLE);
                        holder1.location1.setText(loc);
                    }

                    break;

            }
        }
    };


    /**
     * Packs the address under key jsonStr, the row under ret and the holder under object. These
     * keys must match the ones handleMessage reads.
     */
    private void sendMessage(String message, int handlerKey, ViewHolder1 holder, int loctionType) {
        handler.obtainMessage();
        Message msg = handler.obtainMessage();
        msg.what = handlerKey;
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", message);
        bundle.putInt("ret", loctionType);
        // The holder goes into the Bundle as a Parcelable, which is why ViewHolder1 implements
        // that interface.
        bundle.putParcelable("object", holder);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Opens the group detail screen with the group id under key str. Key flag is true for any join
     * value above zero.
     */
    private void toGroupDetail(List<Group> group, int index) {
        Intent intent = new Intent(context, GroupDetailNewActivity_.class);
        intent.putExtra("str", group.get(index).getId());
        // Unlike the click handlers, which test for exactly 1, this flag counts any positive join
        // value as joined.
        intent.putExtra("flag", group.get(index).getIsJoin() > 0);
        context.startActivity(intent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        DetailData info = radarinfo.getUser().get(position);

        // At position 3, the group block is inflated in place of a user row. The user at that
        // index is still read above but not displayed.
        if (position == 3) {                  //加多一条ITEM 改变布局
            convertView = layoutInflater.inflate(R.layout.radar_group, null);
            view = convertView;
            initContentView(view);
        } else {
            // The passed convertView is replaced by a fresh inflation on every call, so holders
            // are never reused between rows and each row starts from the layout's defaults.
            convertView = layoutInflater.inflate(R.layout.nearby_item, null);
            view = convertView;
            ViewHolder holder = new ViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.comment_icon);
            holder.sex = (ImageView) view.findViewById(R.id.radar_sex);
            holder.name = (TextView) view.findViewById(R.id.radar_name);
            holder.sign = (TextView) view.findViewById(R.id.radar_sign);
            holder.old = (TextView) view.findViewById(R.id.radar_old);
            holder.distances = (TextView) view.findViewById(R.id.publish_distance);
            holder.upTime = (TextView) view.findViewById(R.id.lastTime);
            holder.frameSex = (FrameLayout) view.findViewById(R.id.frame_sex);
            holder.ivV = (ImageView) view.findViewById(R.id.ivV);
            holder.view = view.findViewById(R.id.view);
            view.setTag(holder);
            Log.i(tag, "position===>" + position);
            // An age is shown only when the user's public settings have birthday visibility set to
            // 0 and a birthday string exists. For example, 1990-05-01 parses with yyyy-MM-dd and
            // is turned into years by Utility.getAgeByBirthday.
            if (info.getPub() != null && info.getPub().getIsbirthday() == 0) {
                if (!StringUtil.isStringNull(info.getBirthday())) {
                    Log.i(tag, "birthday" + info.getBirthday());
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date date;
                        date = sdf.parse(info.getBirthday());
                        holder.old.setText(Utility.getAgeByBirthday(date) + "");
                        Log.i(tag, "birthday  data:" + Utility.getAgeByBirthday(date));
                    } catch (ParseException e) {
                        // An unparseable birthday falls back to showing 0, the same text used when
                        // the birthday is hidden or absent.
                        holder.old.setText("0");
                        e.printStackTrace();
                    }
                } else {
                    holder.old.setText("0");
                }
            } else {
                holder.old.setText("0");
            }
            // Made visible first, then hidden if either the last-active time or the distance is
            // missing, since both branches below share this view.
            holder.view.setVisibility(View.VISIBLE);
            if (info.getLastTime() != null && !StringUtil.isStringNull(info.getLastTime())) {
                String date = UtilityDateTime.getInstance().isTodayStrOrLong(info.getLastTime(), context);
                holder.upTime.setText(date);
            } else {
                holder.view.setVisibility(View.GONE);
                holder.upTime.setText(null);
            }
            // Gender 1 uses the man drawables and 2 the woman drawables; every other value,
            // including 0, uses the third pair.
            if (info.getGender() == 1) {
                holder.frameSex.setBackgroundResource(R.drawable.sex_man1);
                holder.sex.setImageResource(R.drawable.sex_man2);
            } else if (info.getGender() == 2) {
                holder.frameSex.setBackgroundResource(R.drawable.sex_woman1);
                holder.sex.setImageResource(R.drawable.sex_woman2);
            } else {
                holder.frameSex.setBackgroundResource(R.drawable.sex_gay1);
                holder.sex.setImageResource(R.drawable.sex_gay2);
            }
            if (1 == info.getUserType()) {
                holder.ivV.setVisibility(View.VISIBLE);
            } else {
                holder.ivV.setVisibility(View.GONE);
            }

            holder.name.setText(info.getNickname());
            holder.sign.setText(info.getSign());


            // The distance is formatted only when the local user has a non-zero position and the
            // server distance is positive. A distance of 0 hides both the distance text and the
            // shared view.
            if (userSet != null && userSet.getLatitude() != 0.0 && userSet.getLongitude() != 0.0) {
                if (info.getDis() > 0) {
                    double distance = info.getDis();
                    String str = UtilityConversion.getDistance1(distance, userSet, context);
                    holder.distances.setText(str);
                } else {
                    holder.view.setVisibility(View.GONE);
                    holder.distances.setVisibility(View.GONE);
                }

            } else {
                holder.view.setVisibility(View.GONE);
                holder.distances.setVisibility(View.GONE);
            }
            if (info != null && !StringUtil.isStringNull(info.getAvatar())) {
                // Requests an 80 by 80 variant of the avatar URL before loading, and falls back to
                // the default icon when the avatar is empty.
                String imageUrl = DisPlayImageOption.getInstance().getImageWH(info.getAvatar(), 80, 80, false);
                mImageLoader.displayImage(imageUrl, holder.icon, options, null);
            } else {
                holder.icon.setImageResource(R.drawable.community_release_icon_default);
            }
        }
        return view;
    }

    /**
     * Converts a kilometre value for display. In kilometre mode the raw double is appended, for
     * example 2.5 gives 2.5 plus the km label. In mile mode it is multiplied by 0.621 and rounded
     * to two places, for example 3 km gives 1.863, shown as 1.86 plus the mile label.
     */
    private String getDistance(double kilometer) {

        String ret;
        // A distance setting of 0 means kilometres; any other value means miles.
        if (userSet.getDistance() == 0) {
            ret = kilometer + context.getResources().getString(R.string.km);
        } else {
            double miles = kilometer * 0.621;
            ret = formatString(miles) + context.getResources().getString(R.string.mile);
        }

        return ret;
    }

    private double formatString(double value) {
        // Locale.US keeps the decimal separator as a dot, so Double.parseDouble can read the
        // formatted text on devices whose locale uses a comma.
        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        String doubleStr = df.format(value);
        double result = Double.parseDouble(doubleStr);
        return result;
    }

    /**
     * View references for a user row, attached to the row as its tag. The field view is the
     * element hidden when either the last-active time or the distance is missing.
     */
    class ViewHolder {
        public ImageView icon;
        public ImageView sex;
        public TextView name;
        public TextView sign;
        public TextView old;
        public FrameLayout frameSex;
        public View view;
        public TextView distances;
        public ImageView ivV;
        public TextView upTime;

    }

    /**
     * View references for the group block, with fields ending in 1 belonging to the second group.
     * It travels inside a Message Bundle, and because writeToParcel writes nothing, the holder can
     * only be used when the Bundle is read back without being marshalled.
     */
    class ViewHolder1 implements Parcelable {
        public RelativeLayout togroep;

        public RelativeLayout Relgroup;
        public RelativeLayout Relgroup1;

        public CircularImageView groupImage;
        public CircularImageView groupImage2;

        public TextView groupname;
        public TextView groupname1;
        public TextView groupnumber;
        public TextView groupnumber1;
        public TextView location;
        public TextView location1;
        public TextView groupDiatance;
        public TextView groupDiatance1;

        public TextView joinText;
        public TextView joinText1;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

    }
}
