/*
 * Lists the user's events in two sections, unfinished first and finished second, each led by a
 * header row when it is non-empty. getCount, getItem and getView all share one position layout
 * derived from the two list sizes, so changing the header rule in one means changing it in all
 * three. Event rows are built by getItemView, which fills an event card from the Event returned by
 * getItem and wires taps to the poster's profile or to a detail screen chosen by the event's end
 * time.
 */
package com.selralix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.act.find.EventDetailActivity_;
import com.selralix.act.find.EventFinishedDetailActivity_;
import com.selralix.act.user.NewPersonalAcitivity_;
import com.selralix.model.Poster;
import com.selralix.model.UserSet;
import com.selralix.model.find.Event;
import com.selralix.model.find.EventMy;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.Geohash;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.LocationUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityConversion;
import com.selralix.util.tool.UtilityDateTime;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EventMyAdapter extends BaseAdapter {
	/**
	 * Holds both lists; either may be null, which the count helpers treat as empty.
	 */
	private EventMy eventMy;
	private Context context;

	public EventMyAdapter(EventMy eventMy, Context context) {
		this.eventMy = eventMy;
		this.context = context;
	}

	/**
	 * Returns zero for a null list so the other methods can test whether a section exists without
	 * their own null checks.
	 */
	public int getUnfinishedCount() {
		return eventMy.getUnfinished() == null ? 0 : eventMy.getUnfinished().size();
	}

	/**
	 * Same null-as-zero rule for the finished list.
	 */
	public int getFinishedCount() {
		return eventMy.getFinished() == null ? 0 : eventMy.getFinished().size();
	}

	@Override
	public int getCount() {
		// Adds one header row per non-empty section: with 3 unfinished and 2 finished the total is
		// 3 + 2 + 2 = 7, with only 4 finished it is 4 + 1 = 5, and with neither the list is empty.
		if (getFinishedCount() == 0 && getUnfinishedCount() == 0) {
			return 0;
		}
		if (getFinishedCount() != 0 && getUnfinishedCount() != 0) {
			return (eventMy.getFinished().size() + eventMy.getUnfinished().size() + 2);
		} else {
			return getFinishedCount() + getUnfinishedCount() + 1;
		}
	}

	public Object getItem(int position) {
		if (getUnfinishedCount() != 0 && getFinishedCount() != 0) {
			// Position 0 is the unfinished header and returns the bare index instead of an Event.
			if (position <= 0) {
				return position;
			} else if (position <= eventMy.getUnfinished().size()) {
				return eventMy.getUnfinished().get(position - 1);
			} else if (position == eventMy.getUnfinished().size() + 1) {
				return position;
			} else if (position > eventMy.getUnfinished().size() + 1)
				return eventMy.getFinished().get(position - eventMy.getUnfinished().size() - 2);

		} else if (getUnfinishedCount() == 0 && getFinishedCount() != 0) {
			// With one section only, position 0 is its header and every later position is shifted
			// down by one.
			return eventMy.getFinished().get(position - 1);
		} else if (getUnfinishedCount() != 0 && getFinishedCount() == 0) {
			return eventMy.getUnfinished().get(position - 1);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Builds a new view for each position instead of recycling convertView; header rows get
		// the section title, and every other row goes through getItemView, which relies on getItem
		// returning an Event there.
		View view;
		if (getUnfinishedCount() != 0 && getFinishedCount() != 0) {
			// Header rows sit at 0 and at unfinished size + 1, matching the mapping in getItem.
			if (position == 0 || position == eventMy.getUnfinished().size() + 1) {
				view = LayoutInflater.from(context).inflate(R.layout.find_event_my_list_head, null);
				TextView text = (TextView) view.findViewById(R.id.text);
				if (position == 0)
					text.setText(StringUtil.getString(R.string.unfinished));
				else {
					text.setText(StringUtil.getString(R.string.finished));
				}
			} else {
				view = getItemView(position);
			}

		} else if (getUnfinishedCount() == 0) {
			if (position == 0) {
				view = LayoutInflater.from(context).inflate(R.layout.find_event_my_list_head, null);
				TextView text = (TextView) view.findViewById(R.id.text);
				text.setText(StringUtil.getString(R.string.finished));

			} else {
				view = getItemView(position);
			}

		} else if (getFinishedCount() == 0) {
			if (position == 0) {
				view = LayoutInflater.from(context).inflate(R.layout.find_event_my_list_head, null);
				TextView text = (TextView) view.findViewById(R.id.text);
				text.setText(StringUtil.getString(R.string.unfinished));
			} else {
				view = getItemView(position);
			}

		} else {
			view = convertView;
		}
		return view;
	}

	/**
	 * Groups the views of one event row; getItemView fills a fresh one per call and does not store
	 * it as the view's tag.
	 */
	class Holder {
		ImageView eventImage;
		ImageView userPhoto;
		TextView eventName;
		TextView eventTime;
		TextView eventPosition;
		TextView eventPersonNum;
		TextView eventCost;
		ImageView userType;
		ImageView eventPositionImage;// 位置图标
	}

	private View getItemView(int position) {
		// Inflates a new event card for every call; the bound Event is made final so both click
		// listeners below read the same object.
		View convertView = LayoutInflater.from(context).inflate(R.layout.find_event_item, null);
		Holder holder = new Holder();
		holder.eventImage = (ImageView) convertView.findViewById(R.id.eventImage);
		holder.userPhoto = (ImageView) convertView.findViewById(R.id.userPhoto);
		holder.eventName = (TextView) convertView.findViewById(R.id.eventName);
		holder.eventTime = (TextView) convertView.findViewById(R.id.eventTime);
		holder.eventPosition = (TextView) convertView.findViewById(R.id.eventPosition);
		holder.eventPersonNum = (TextView) convertView.findViewById(R.id.eventPersonNum);
		holder.userType = (ImageView) convertView.findViewById(R.id.userType);
		holder.eventPositionImage = (ImageView) convertView.findViewById(R.id.eventPositionImage);
		holder.eventCost = (TextView) convertView.findViewById(R.id.eventCost);

		final Event event = (Event) getItem(position);
		if (event != null) {
			if (event.getImageIds() != null && event.getImageIds().length > 0) {
				// The cover image is requested at screen width minus 30dp by 210dp, and only the
				// first image id is used.
				int width = DensityUtils.getScreenW(context) - DensityUtils.dip2px(context, 30);
				int height = DensityUtils.dip2px(context, 210);
				DisplayImageOptions options = DisPlayImageOption.getInstance()
						.initImageLoaderDisplay(R.drawable.camera_friends_sends_pictures_no, R.drawable.camera_friends_sends_pictures_no, 0);
				String imageUrl = DisPlayImageOption.getInstance().getImageWH(event.getImageIds()[0], width, height, false);

				ImageLoader.getInstance().displayImage(imageUrl, holder.eventImage, options);
			} else {
				holder.eventImage.setImageResource(R.drawable.camera_friends_sends_pictures_no);
			}
			// An empty cost hides the cost line entirely instead of showing an empty label.
			if (!StringUtil.isStringNull(event.getCost())) {
				String eventCostInfo = StringUtil.getString(R.string.eventCostinfo);
				holder.eventCost.setText(String.format(eventCostInfo, event.getCost()));
			} else {
				holder.eventCost.setVisibility(View.GONE);
			}
			if (!StringUtil.isStringNull(event.getName()))
				holder.eventName.setText(event.getName());
			else
				holder.eventName.setText("");
			// A max count of zero or less is shown as 999.
			if (event.getMaxCount() > 0) {
				String eventPersoninfo = StringUtil.getString(R.string.eventPersoninfo);
				holder.eventPersonNum.setText(String.format(eventPersoninfo, event.getMaxCount()));
			} else {
				String eventPersoninfo = StringUtil.getString(R.string.eventPersoninfo);
				holder.eventPersonNum.setText(String.format(eventPersoninfo, 999));
			}
			if (!StringUtil.isStringNull(event.getPosition())) {
				UserSet userSet = Utility.getMyset();
				double mylatitude = userSet.getLatitude();
				double mylongitude = userSet.getLongitude();
				double loc[] = Geohash.decode(event.getPosition());
				// Distance is shown only when both the user's saved coordinates and the decoded
				// event coordinates are nonzero, so an unset location of 0,0 is never measured.
				if (mylatitude != 0 && mylongitude != 0 && loc != null && loc[0] != 0 && loc[1] != 0) {
					double range = LocationUtil.GetDistance(mylatitude, mylongitude, loc[0], loc[1]);
					holder.eventPosition.setText(UtilityConversion.getDistance1(range, userSet, context));
				}

			}

			if (!StringUtil.isStringNull(event.getAddress())) {
				// When a distance was written, the address follows it after " - "; otherwise the
				// address stands alone.
				if (!StringUtil.isStringNull(holder.eventPosition.getText().toString())) {
					holder.eventPosition.append(" - ");
				}
				holder.eventPosition.append(event.getAddress());
			}
			// Hides the location line and its icon only when neither a position nor an address
			// exists.
			if (StringUtil.isStringNull(event.getPosition()) && StringUtil.isStringNull(event.getAddress())) {
				holder.eventPosition.setVisibility(View.GONE);
				holder.eventPositionImage.setVisibility(View.GONE);
			}
			// Shows start and end as one range, both formatted as year/month/day hour:minute.
			SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
			String stringTime = UtilityDateTime.getInstance().timestampToDate(event.getStartDate(), timestampFormat);
			stringTime += " - " + UtilityDateTime.getInstance().timestampToDate(event.getEndDate(), timestampFormat);
			holder.eventTime.setText(stringTime);

			Poster poster = event.getPoster();
			if (poster != null) {

				if (!StringUtil.isStringNull(poster.getAvatar())) {
					DisplayImageOptions options = DisPlayImageOption.getInstance().initImageLoaderDisplay(
							R.drawable.community_release_icon_default, R.drawable.community_release_icon_default, 360);
					String imageUrl = DisPlayImageOption.getInstance().getImageWH(poster.getAvatar(), 100, 100, false);
					ImageLoader.getInstance().displayImage(imageUrl, holder.userPhoto, options);
				}
				// User type 1 shows the badge; any other type hides it.
				if (poster.getUserType() == 1) {
					holder.userType.setVisibility(View.VISIBLE);
				} else {
					holder.userType.setVisibility(View.GONE);
				}
			}

			holder.userPhoto.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The poster is re-read at click time, so a missing poster makes the avatar
					// tap do nothing.
					if (event.getPoster() == null)
						return;
					Intent intent = new Intent();
					intent.setClass(context, NewPersonalAcitivity_.class);
					intent.putExtra("othercenter", event.getPoster().getUserno());
					context.startActivity(intent);
				}
			});

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// An event whose end time is already before the current clock opens the
					// finished-detail screen, the rest open the ordinary detail screen, and both
					// receive the event under the extra key "object".
					if (event.getEndDate() < new Date().getTime())
						intent.setClass(context, EventFinishedDetailActivity_.class);
					else
						intent.setClass(context, EventDetailActivity_.class);
					intent.putExtra("object", event);
					context.startActivity(intent);
				}
			});

		}
		return convertView;
	}

}
