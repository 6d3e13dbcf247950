/*
 * Binds a list of DetailData users to radar_item rows and lets a logged-in viewer follow a listed
 * user from the row. getView fills a recycled ViewHolder with gender icon, name, sign, avatar and
 * verified badge. Only when the viewer is logged in does it hand the row to attentionOnClick,
 * which picks between a follow button and a relation label from the item's status. Tapping follow
 * calls addFans, which posts the follow request and, on a parsed reply, writes the returned status
 * into the same DetailData, then calls notifyDataSetChanged so the rows rebind. setValue swaps the
 * whole list and rebinds.
 */
package com.selralix.adapter;

import android.content.Context;
import android.util.Log;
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
import com.selralix.model.DetailData;
import com.selralix.model.UserInfo;
import com.selralix.model.UserSet;
import com.selralix.service.HttpHelper;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.ErrCode;
import com.selralix.util.FriendsChange;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class RadarListAdapter extends BaseAdapter {
    private Context context;
    private List<DetailData> radarinfo;
    private LayoutInflater layoutInflater;
    /**
     * Display settings built once in the constructor, with community_release_icon_default as the
     * first two arguments and 360 as the last.
     */
    private DisplayImageOptions options;
    UserSet userSet;
    ImageLoader mImageLoader;
    private String tag = "RadarListAdapter";

    /**
     * The adapter keeps the caller's list reference and ImageLoader, so edits the caller makes to
     * that list show after the next notifyDataSetChanged.
     */
    public RadarListAdapter(Context context, List<DetailData> radarinfo,ImageLoader mImageLoader) {
        this.context = context;
        this.radarinfo = radarinfo;
        this.mImageLoader = mImageLoader;
        layoutInflater = LayoutInflater.from(context);

        options = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.community_release_icon_default, R.drawable.community_release_icon_default, 360);
        userSet = Utility.getMyset();

    }

    @Override
    public int getCount() {
        return radarinfo.size();
    }

    /**
     * Returns the position as an Integer rather than the DetailData, so callers must read the item
     * from their own list.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Replaces the held list and rebinds every visible row; a null list would make getCount throw
     * on size().
     */
    public void setValue(List<DetailData> radarinfo){
        this.radarinfo = radarinfo;
        notifyDataSetChanged();

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        DetailData info = radarinfo.get(position);
        // A row is inflated and its children looked up only once, then cached in the view tag;
        // recycled rows reuse that holder, so every bind must set each field again or the previous
        // user's values stay visible.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.radar_item, null);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.comment_icon);
            viewHolder.sex = (ImageView) convertView.findViewById(R.id.radar_sex);
            viewHolder.ivV = (ImageView) convertView.findViewById(R.id.ivV);
            viewHolder.name = (TextView) convertView.findViewById(R.id.radar_name);
            viewHolder.sign = (TextView) convertView.findViewById(R.id.radar_sign);
            viewHolder.old = (TextView) convertView.findViewById(R.id.radar_old);
            viewHolder.distances = (TextView) convertView.findViewById(R.id.publish_distance);
            viewHolder.tvrelation = (TextView) convertView.findViewById(R.id.tv_relation);
            viewHolder.upTime = (TextView) convertView.findViewById(R.id.lastTime);
            viewHolder.atten = (TextView) convertView.findViewById(R.id.follow_atten);
            viewHolder.view =convertView.findViewById(R.id.view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Gender 1 selects the male icon, 2 the female icon, and any other value the community_gay
        // drawable.
        if (info.getGender() == 1) {
            viewHolder.sex.setVisibility(View.VISIBLE);
            Integer integer = R.drawable.community_release_male;
            viewHolder.sex.setBackgroundResource(integer.intValue());
        } else if (info.getGender() == 2) {
            viewHolder.sex.setVisibility(View.VISIBLE);
            Integer integer1 = R.drawable.community_release_female;
            viewHolder.sex.setBackgroundResource(integer1.intValue());
        } else {
            Integer integer2 = R.drawable.community_gay;
            viewHolder.sex.setBackgroundResource(integer2.intValue());
        }
        viewHolder.name.setText(info.getNickname());
        viewHolder.sign.setText(info.getSign());
        // Distance, the divider view and last time are hidden on every row of this list.
        viewHolder.distances.setVisibility(View.GONE);
        viewHolder.view.setVisibility(View.GONE);
        viewHolder.upTime.setVisibility(View.GONE);


        // A null or empty avatar shows the default icon; otherwise an 80 by 80 variant of the
        // avatar is requested through getImageWH and loaded with the shared options.
        if (info == null || StringUtil.isStringNull(info.getAvatar())) {
            viewHolder.icon.setImageResource(R.drawable.community_release_icon_default);
        } else {
            String imageUrl = DisPlayImageOption.getInstance().getImageWH(info.getAvatar(), 80, 80, false);
            mImageLoader.displayImage(imageUrl, viewHolder.icon, options, null);
        }
        if (SharedPreferenceUtil.getInstance().isLogin(context,false)) {
            attentionOnClick(position,viewHolder);
        } else {
            viewHolder.atten.setVisibility(View.GONE);
        }
        // The badge shows only when userType is 1; it is hidden otherwise so recycled rows do not
        // keep it.
        if (1 == info.getUserType()) {
            viewHolder.ivV.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivV.setVisibility(View.GONE);

        }
        return convertView;
    }


    /**
     * Status 0 or 2 shows an enabled follow button and hides the relation label; any other status
     * hides the button and shows the label, with phone_atten text for 1 and pop_friends text for
     * 3. For example, an item with status 3 binds as a pop_friends label with no button.
     */
    private void attentionOnClick(final int position, final ViewHolder viewHolder) {
        final DetailData info = radarinfo.get(position);
        int status = info.getStatus();
        Log.i(tag, "status;"+status);
        if(status == 0 ||  status == 2){
            viewHolder.atten.setEnabled(true);
            viewHolder.atten.setVisibility(View.VISIBLE);
            viewHolder.tvrelation.setVisibility(View.GONE);
            viewHolder.atten.setText(context.getResources().getString(R.string.sliding_atten1));
            // A new listener is set on every bind, replacing the one from the row's previous item,
            // so a recycled row always follows the user it now shows.
            viewHolder.atten.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   addFans(info,position,viewHolder);

                }
            });
        }else{
            viewHolder.atten.setEnabled(false);
            viewHolder.atten.setVisibility(View.GONE);
            viewHolder.tvrelation.setVisibility(View.VISIBLE);
            if(status ==1 ){
                viewHolder.tvrelation.setText(context.getResources().getString(R.string.phone_atten));
            }else if(status == 3){
                viewHolder.tvrelation.setText(context.getResources().getString(R.string.pop_friends));
            }
        }
    }

    /**
     * Reads the stored user info and checks login again; when not logged in, no request is sent.
     * The uid and session id go in the post parameters and the listed user's number is appended to
     * the path.
     */
    private void addFans(final DetailData info,final int position, final ViewHolder viewHolder) {
        UserInfo userInfo = SharedPreferenceUtil.getInstance().getUserInfo(context);
        if (SharedPreferenceUtil.getInstance().isLogin(userInfo,context,false)) {
            List<NameValuePair> params = UrlMakerParameter.getInstance().userLoginInfoParams(userInfo.getUid(), userInfo.getSessionid());
            String url = "https://api.fishing-app.example/v2/my/follow/" + info.getUserno();
            HttpHelper.getInstance().post(context, url, params, new JsonHttpResponseHandler(){
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    Log.i(tag,"onSuccessCode:"+statusCode);
                    // Acts only on HTTP 200 with a non-empty JSON body; anything else leaves the
                    // item as it was.
                    if(statusCode == 200){
                        if (StringUtil.jsonObjNotEmpty(response)) {
                            int retCode = JsonParserHelper.getRetCode(response);
                            // Return code 100007 shows the message ErrCode maps it to and keeps
                            // the old status, so the follow button stays.
                            if(retCode ==100007){
                                ToastUtli.getInstance().showToast(ErrCode.getErrorString(retCode));
                            }else{
                                // Otherwise the "follows" field becomes the new status and is also
                                // passed to FriendsChange with the user number. A returned 1
                                // rebinds the row with the phone_atten label, a 3 with
                                // pop_friends, and a 0 or 2 keeps the button.
                                int ret = JsonParserHelper.getRetCode(response, "follows");
                                FriendsChange.friendsChange(info.getUserno(), ret);
                                // The status goes on the item that was tapped, and the visible
                                // rows are rebound from the current list.
                                info.setStatus(ret);
                                notifyDataSetChanged();

                            }
                        }
                    }
                }

                // A failed request changes nothing, so the row keeps its follow button and can be
                // tapped again.
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                }
            });
        }
    }




    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    class ViewHolder {
        public ImageView icon, sex,ivV;
        public TextView name, sign, old, atten,distances,tvrelation,upTime;
        public View view;
    }
}
