/*
 * A full-screen menu popup offering four entries: new topic, add course, record a short video and
 * choose a video. Each entry starts its own activity through the shared click listener. The popup
 * is dismissed before each launch, and also on any touch that reaches the root view.
 */
package com.selralix.view.window;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.selralix.R;
import com.selralix.act.topic.AddCourseActivity_;
import com.selralix.TopicActivity;
import com.selralix.act.video.RecordVideoActivity;
import com.selralix.act.video.VideoChooserActivity_;

public class TopicMenuWindow extends PopupWindow {

	private String tag = "EventMenuWindow";

	private Context context;
	private View view;
	/**
	 * The four tappable entry groups from topic_menu_pop; all of them share the click listener
	 * below.
	 */
	private LinearLayout topicGrp, courseGrp, smallViedoGrp, ViedoGrp;

	public TopicMenuWindow(Context context) {
		this.context = context;
		init();
	}

	private void init() {
		view = LayoutInflater.from(context).inflate(R.layout.topic_menu_pop,
				null);
		topicGrp = (LinearLayout) view.findViewById(R.id.topicGrp);
		courseGrp = (LinearLayout) view.findViewById(R.id.courseGrp);
		smallViedoGrp = (LinearLayout) view.findViewById(R.id.smallViedoGrp);
		ViedoGrp = (LinearLayout) view.findViewById(R.id.ViedoGrp);

		topicGrp.setOnClickListener(click);
		courseGrp.setOnClickListener(click);
		smallViedoGrp.setOnClickListener(click);
		ViedoGrp.setOnClickListener(click);
		setContentView(view);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);
		// Any touch event that reaches the root view, even ACTION_DOWN, dismisses the popup at
		// once and is consumed.
		view.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				dismiss();
				return true;
			}
		});
	}

	/**
	 * Routes each entry to its activity by view id, reusing one Intent object for the launch. An
	 * id not listed here gets an Intent that is never started, but the popup is still dismissed.
	 */
	OnClickListener click = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The popup is dismissed before the activity starts, so it does not stay on screen
			// over the new activity.
			dismiss();
			Intent intent = new Intent();
			switch (v.getId()) {

			case R.id.courseGrp:
				intent.setClass(context, AddCourseActivity_.class);
				context.startActivity(intent);
				break;
			case R.id.topicGrp:
				intent.setClass(context, TopicActivity.class);
				// The topic entry is the only one that adds an extra, with the key and the value
				// both "newTopic".
				intent.putExtra("newTopic", "newTopic");
				context.startActivity(intent);
				break;
			case R.id.smallViedoGrp:
				intent.setClass(context, RecordVideoActivity.class);
				context.startActivity(intent);
				break;
			case R.id.ViedoGrp:
				intent.setClass(context, VideoChooserActivity_.class);
				context.startActivity(intent);
				break;

			}

		}
	};

}
