/*
 * Binds a list of FansBean entries to follows_item rows and lets the logged-in user follow a
 * listed user from a row. getView fills a recycled row through its ViewHolder with badge, avatar,
 * gender icon, display name, sign, last active time and distance, then passes the row's follow
 * status to attentionOnClick. attentionOnClick shows either a follow button or a relation label.
 * Tapping the button calls addFans, which posts the follow request. On a usable response, addFans
 * writes the new status back into the shared FansBean list, redraws the same row through
 * attentionOnClick and sends a broadcast.
 */
package com.selralix.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.model.FansBean;
import com.selralix.model.MyInformation;
import com.selralix.model.UserInfo;
import com.selralix.model.UserSet;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.ErrCode;
import com.selralix.util.FriendsChange;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.tool.CachData;
import com.selralix.util.tool.LocationUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityConversion;
import com.selralix.util.tool.UtilityDateTime;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class FollowListAdapter extends BaseAdapter {
    private Context context;
    /**
     * List held by reference, not copied; addFans changes the status of its beans in place, so the
     * caller's list sees the new follow state too.
     */
    private List<FansBean> FanInfo;
    private LayoutInflater layoutInflater;
    private String tag = "FollowListAdapter";
    ImageLoader mImageLoader;
    /**
     * Supplies the uid and session id that addFans sends with every follow request.
     */
    private UserInfo info;
    /**
     * Read from the cache once at construction; used only to hide the follow button on the row
     * that shows the current user.
     */
    MyInformation myInformation;
    private DisplayImageOptions options;
    /**
     * Also read once; its latitude and longitude are the user's own point for each row's distance,
     * and a zero in either hides the distance.
     */
    UserSet userSet;

    public FollowListAdapter(Context context, List<FansBean> FanInfo, UserInfo info) {
        this.context = context;
        this.FanInfo = FanInfo;
        this.info = info;
        layoutInflater = LayoutInflater.from(context);
        mImageLoader = ImageLoader.getInstance();
        // Built once here and reused by every row's image load, with the default community icon
        // passed for both drawable arguments.
        options = DisPlayImageOption.getInstance().initImageLoaderDisplay(
                R.drawable.community_release_icon_default,
                R.drawable.community_release_icon_default, 360);
        myInformation = CachData.getInstance().getMyInformation();
        userSet= Utility.getMyset();
    }

    @Override
    public int getCount() {
        return FanInfo.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the bean, so callers must index FanInfo to get
        // the data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views are looked up once, then the holder is kept in the
        // row's tag so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.follows_item, null);

            holder = new ViewHolder();
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.comment_icon);
            holder.sex = (ImageView) convertView.findViewById(R.id.publish_sex);
            holder.name = (TextView) convertView
                    .findViewById(R.id.follow_name);
            holder.tvrelation = (TextView) convertView
                    .findViewById(R.id.tv_relation);
            holder.distance = (TextView) convertView
                    .findViewById(R.id.publish_distance);
            holder.attention = (TextView) convertView
                    .findViewById(R.id.publish_attention);
            holder.upTime = (TextView) convertView
                    .findViewById(R.id.lastTime);
            holder.atten = (TextView) convertView
                    .findViewById(R.id.follow_atten);
            holder.ivV = (ImageView) convertView.findViewById(R.id.ivV);
            // The root view is kept so addFans can later get this holder back from the row's tag.
            holder.view = convertView;
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows whose follower is null are returned without being filled.
        if (FanInfo.get(position).getFollower() != null) {
            // A userType of exactly 1 shows the ivV badge; any other value hides it, which also
            // clears a badge left by a recycled row.
            if (1 == FanInfo.get(position).getFollower().getUserType()) {
                holder.ivV.setVisibility(View.VISIBLE);
            } else {
                holder.ivV.setVisibility(View.GONE);
            }
            if (FanInfo != null
                    && !StringUtil.isStringNull(FanInfo.get(position).getFollower().getAvatar())) {
                // The avatar is passed to getImageWH with 100 and 100, and the returned URL is
                // loaded asynchronously; an empty avatar falls back to the default icon at once.
                String imageUrl =DisPlayImageOption.getInstance().getImageWH(FanInfo.get(position).getFollower().getAvatar(), 100, 100, false);
                mImageLoader.displayImage(imageUrl, holder.icon, options);
            } else {
                holder.icon.setImageResource(R.drawable.community_release_icon_default);
            }
            // Gender 1 picks the male icon and 2 the female icon; every other value sets the
            // community_gay background.
            if (FanInfo.get(position).getFollower().getGender() == 1) {
                holder.sex.setVisibility(View.VISIBLE);
                holder.sex.setBackgroundResource(R.drawable.community_release_male);
            } else if (FanInfo.get(position).getFollower().getGender() == 2) {
                holder.sex.setVisibility(View.VISIBLE);
                holder.sex.setBackgroundResource(R.drawable.community_release_female);
            } else {
                holder.sex.setBackgroundResource(R.drawable.community_gay);
            }
            // A name cached for this user number wins; when the cache yields null or empty, the
            // follower's nickname is shown instead.
            String nameString=CachData.getInstance().getMemberName(FanInfo.get(position).getFollower().getUserno());
            if(StringUtil.isStringNull(nameString)){
                nameString=FanInfo.get(position).getFollower().getNickname();
            }
            holder.name.setText(nameString);
            // Both branches set the text so a recycled row never keeps the previous user's sign.
            if(!"".equals(FanInfo.get(position).getFollower().getSign())) {
                holder.attention.setText(FanInfo.get(position).getFollower().getSign());
            }else {
                holder.attention.setText("");
            }
            // The follow control is shown only when logged in and only on rows for other users;
            // the own row and logged-out state hide it.
            if(SharedPreferenceUtil.getInstance().isLogin(context,false)) {
                if(myInformation!=null&&FanInfo.get(position).getFollower().getUserno().equals(myInformation.getUserno())) {
                    holder.atten.setVisibility(View.GONE);
                }else {
                    holder.atten.setVisibility(View.VISIBLE);
                    // Hands the stored status to attentionOnClick, which also installs the click
                    // listener for this row.
                    attentionOnClick(FanInfo.get(position).getStatus(), FanInfo.get(position).getFollower().getUserno(), position, holder);

                }
            }else {
                holder.atten.setVisibility(View.GONE);
            }

            // Only a non-empty last time is formatted and shown; otherwise the field is hidden.
            if(!StringUtil.isStringNull(FanInfo.get(position).getFollower().getLastTime())){
                String date= UtilityDateTime.getInstance().isTodayStrOrLong(FanInfo.get(position).getFollower().getLastTime(),context);
                holder.upTime.setVisibility(View.VISIBLE);
                holder.upTime.setText(date);
            }else{
                holder.upTime.setVisibility(View.GONE);
            }
            if (userSet!=null&&userSet.getLatitude()!=0&&userSet.getLongitude()!=0) {
                if (FanInfo.get(position).getFollower().getPosition()!=null) {
                    double[] latlng = FanInfo.get(position).getFollower().getPosition();
                    // The follower position array is passed with element 1 first and element 0
                    // second, after the user's latitude and longitude; a null array hides the
                    // distance.
                    double distance = LocationUtil.GetDistance(userSet.getLatitude(), userSet.getLongitude(), latlng[1], latlng[0]);
                    String str = UtilityConversion.getDistance(distance, userSet, context);
                    holder.distance.setVisibility(View.VISIBLE);
                    holder.distance.setText(str);
                } else {
                    holder.distance.setVisibility(View.GONE);
                }
            } else {
                holder.distance.setVisibility(View.GONE);
            }

        }
        return convertView;

    }
    /**
     * Redraws the relation part of a row from a follow status, so getView and addFans share one
     * rendering path.
     */
    private void attentionOnClick(int is_follow, final String userNo, final int position, final ViewHolder holder){
        // Status 0 or 2 means the follow button is enabled and shown with the sliding_atten1 text,
        // and the relation label is hidden.
        if(is_follow == 0 || is_follow == 2){
            holder.atten.setEnabled(true);
            holder.tvrelation.setVisibility(View.GONE);
            holder.atten.setText(context.getResources().getString(R.string.sliding_atten1));
            // The listener captures this row's user number, position and root view; later binds of
            // a recycled row replace it with their own.
            holder.atten.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addFans(userNo, position, holder.view);
                }
            });
        }else{
            // Any other status hides and disables the button and shows the label; only 1 and 3 set
            // the label text, to phone_atten and pop_friends.
            holder.atten.setEnabled(false);
            holder.atten.setVisibility(View.GONE);
            holder.tvrelation.setVisibility(View.VISIBLE);
            if (is_follow == 1) {
                holder.tvrelation.setText(context.getResources().getString(R.string.phone_atten));
            }else if(is_follow == 3){
                holder.tvrelation.setText(context.getResources().getString(R.string.pop_friends));
            }
        }
    }
    /**
     * Follows the given user and refreshes the relation shown in the row.
     * @param userno
     * @param position
     * @param view
     */
    private void addFans(final String userno, final int position, final View view) {
        // The login parameters carry the uid and session id held in info.
        List<NameValuePair> params = UrlMakerParameter.getInstance().userLoginInfoParams(
                info.getUid(),info.getSessionid());
        // The user number is appended to the request path; the response is handled on the
        // JsonHttpResponseHandler callbacks.
        HttpHelper.getInstance().post(context, "https://api.fishapp.example/v2/my/follow/" + userno + "?", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Only an HTTP 200 with a non-empty JSON body is handled; anything else leaves the
                // row as it was.
                if (statusCode==200 && StringUtil.jsonObjNotEmpty(response)) {
                    // The holder is read back from the row's tag at response time, so the row is
                    // redrawn through the same holder getView stored.
                    ViewHolder holder = (ViewHolder) view.getTag();
                    int retCode=JsonParserHelper.getRetCode(response);
                    // A return code of 100007 only shows the matching ErrCode message; the status
                    // and row are left unchanged.
                    if(retCode==100007){
                        ToastUtli.getInstance().showToast(ErrCode.getErrorString(retCode));
                    } else {
                        // The new follow status is read from the follows value of the response and
                        // then reused as the status for the next redraw.
                        int ret=JsonParserHelper.getRetCode(response,"follows");
                        FriendsChange.friendsChange(userno, ret);
                        // Writing the status into the bean keeps later getView calls for this
                        // position in step with the redrawn row.
                        FanInfo.get(position).setStatus(ret);
                        FriendsChange.friendsChange(userno,ret);
                        attentionOnClick(ret, userno, position, holder);
                        // This broadcast action is sent after each successful follow.
                        Intent mIntent = new Intent("com.selralix.action.updatebroadsidemenu");
                        context.sendBroadcast(mIntent);


                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            }
        });
    }
    /**
     * Holds the looked-up views of one row; view is the row root, used to recover the holder from
     * its tag.
     */
    public class ViewHolder implements Parcelable {
        public ImageView icon;
        public TextView name;
        public TextView tvrelation;
        public TextView distance;
        public TextView attention;
        public TextView upTime;
        public TextView atten;
        public ImageView sex;
        public ImageView ivV;
        public View view;
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }
}
