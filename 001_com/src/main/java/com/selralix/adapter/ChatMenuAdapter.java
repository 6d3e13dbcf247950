package com.selralix.adapter;

import android.content.Context;

import com.selralix.R;

/**
 * The chat's "more" menu, in the order of its click handler: album, camera, location, card, short video.
 */
public class ChatMenuAdapter extends IconTextAdapter {

	public ChatMenuAdapter(Context context) {
		super(context,
				new int[] { R.drawable.chat_extend_menu_image_normal, R.drawable.chat_extend_menu_camera,
						R.drawable.chat_extend_menu_loc_normal, R.drawable.chat_extend_menu_card_normal,
						R.drawable.add_video_icon },
				new int[] { R.string.chat_image, R.string.camera, R.string.chat_loc, R.string.chat_card,
						R.string.chat_video });
	}
}
