/*
 * Lists an event's poster and its participants from an EventDetail passed as the Serializable
 * extra "object". After the views are bound, init hides the right title button, sets the title and
 * binds EventUserAdapter to the list. The adapter puts the poster in row 0 with the poster label
 * shown, and each participant in the rows after it. Tapping a row opens that user's personal page
 * with the user number under "othercenter".
 */
package com.selralix.act.find;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.act.user.NewPersonalAcitivity_;
import com.selralix.model.Poster;
import com.selralix.model.find.EventDetail;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.tool.StringUtil;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.find_event_user_list)
public class OtherEventUserListActivity extends Activity {

    @ViewById
    TextView titleRightText,titleText;

    @ViewById
    ListView userList;

    private EventDetail event;
    private ArrayList<EventDetail.ActivityUsers> activityUsers;

    @AfterViews
    void init(){
        titleRightText.setVisibility(View.GONE);
        titleText.setText(StringUtil.getString(R.string.eventUser));
        event= (EventDetail) getIntent().getSerializableExtra("object");
        // The adapter reads this list for every row count and bind, so it must be set before
        // setAdapter.
        activityUsers=event.getActivityUsers();
        userList.setAdapter(new EventUserAdapter());
    }

    @Click(R.id.back)
    void onClick(View v){
        switch (v.getId()){
            case R.id.back:
                finish();
                break;

        }
    }

    /**
     * Every row shares one layout, so each bind sets the image, text, label visibility and click
     * listener again; otherwise a recycled view would keep the previous row's values.
     */
    public class EventUserAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra row for the poster: an event with 3 participants shows 4 rows.
            return activityUsers.size()+1;
        }

        @Override
        public Object getItem(int position) {
            // Returns the Poster for row 0 and the participant at position-1 otherwise, matching
            // the layout used in getView.
            return position==0?event.getPoster():activityUsers.get(position-1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView==null){
                convertView=LayoutInflater.from(OtherEventUserListActivity.this).inflate(R.layout.find_event_other_user_item,null);
                holder=new Holder();
                holder.image= (ImageView) convertView.findViewById(R.id.image);
                holder.text= (TextView) convertView.findViewById(R.id.text);
                holder.poster= (TextView) convertView.findViewById(R.id.poster);
                convertView.setTag(holder);
            }else
                holder= (Holder) convertView.getTag();

            // Row 0 is the poster; participants are shifted down by one, so row 1 shows
            // activityUsers index 0.
            if (position==0){
                final Poster user=event.getPoster();
                if(user!=null&&!StringUtil.isStringNull(user.getAvatar())){
                    DisplayImageOptions options = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.camera_friends_sends_pictures_no,
                            R.drawable.community_release_icon_default, 360);
                    // Requests the avatar at 100 by 100 through DisPlayImageOption, with the
                    // options giving the loading and fallback drawables.
                    String imageUrl= DisPlayImageOption.getInstance().getImageWH(user.getAvatar(),100,100,false);
                    ImageLoader.getInstance().displayImage(imageUrl, holder.image, options);
                }else {
                    // Cancelling first stops a pending load for a previous row from landing in
                    // this recycled view after it is cleared.
                    ImageLoader.getInstance().cancelDisplayTask(holder.image);
                    holder.image.setImageDrawable(null);
                }
                if(user!=null&&!StringUtil.isStringNull(user.getNickname()))
                    holder.text.setText(user.getNickname());
                else
                    holder.text.setText("");
                holder.poster.setVisibility(View.VISIBLE);

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A missing poster makes the row inert instead of opening a page without a
                        // user number.
                        if(user==null) return;
                        Intent intent = new Intent();
                        intent.setClass(OtherEventUserListActivity.this, NewPersonalAcitivity_.class);
                        intent.putExtra("othercenter",
                                user.getUserno());
                        startActivity(intent);
                    }
                });

            }else {
                final EventDetail.ActivityUsers activityUser=activityUsers.get(position-1);
                if(activityUser.getUser()!=null&&!StringUtil.isStringNull(activityUser.getUser().getAvatar())){
                    DisplayImageOptions options = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.camera_friends_sends_pictures_no,
                            R.drawable.community_release_icon_default, 360);
                    String imageUrl= DisPlayImageOption.getInstance().getImageWH(activityUser.getUser().getAvatar(),100,100,false);
                    ImageLoader.getInstance().displayImage(imageUrl, holder.image, options);
                }else {
                    ImageLoader.getInstance().cancelDisplayTask(holder.image);
                    holder.image.setImageDrawable(null);
                }
                // Participant rows show the contacts field, while the poster row shows the
                // nickname.
                if(!StringUtil.isStringNull(activityUser.getContacts()))
                    holder.text.setText(activityUser.getContacts());
                else
                    holder.text.setText("");
                holder.poster.setVisibility(View.GONE);

                // Captures this row's participant, so the listener stays correct even though the
                // view is later rebound.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(activityUser.getUser()==null) return;
                        Intent intent = new Intent();
                        intent.setClass(OtherEventUserListActivity.this, NewPersonalAcitivity_.class);
                        intent.putExtra("othercenter",
                                activityUser.getUser().getUserno());
                        startActivity(intent);
                    }
                });
            }
            return convertView;
        }

        class Holder{
            ImageView image;
            TextView text;
            TextView poster;
        }
    }
}
