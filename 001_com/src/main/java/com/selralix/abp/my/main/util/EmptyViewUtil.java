/*
 * Builds the placeholder view shown when a personal page has no stories. For the user's own page
 * it inflates a layout whose whole area and its post button both open AddNotes with media type 0
 * and a request key equal to the class's simple name. For someone else's page it returns a plain
 * layout with no click handling.
 */
package com.selralix.abp.my.main.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.news.addnotes.act.AddNotes;
import com.selralix.util.Global;

public class EmptyViewUtil {


    public static View getPersonalPageEmptyView(boolean isMyself, final Activity activity){

        if(isMyself){
            // Inflated with the app-wide context and no parent, so the caller must attach the
            // returned view itself.
            View view = View.inflate(Global.CONTEXT, R.layout.empty_view_stories_myself, null);
            LinearLayout rootLin = view.findViewById(R.id.rootLin);
            TextView tvPostStories = view.findViewById(R.id.tvPostStories);
            rootLin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Global.CONTEXT, AddNotes.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("mMediaType", 0);
                    bundle.putString("request_key", AddNotes.class.getSimpleName());
                    intent.putExtras(bundle);
                    // Started from the passed activity rather than Global.CONTEXT, which keeps the
                    // new screen in the caller's task.
                    activity.startActivity(intent);
                }
            });
            tvPostStories.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Global.CONTEXT, AddNotes.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("mMediaType", 0);
                    bundle.putString("request_key", AddNotes.class.getSimpleName());
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            });
            return view;
        }else {
            // Views of other users get a static layout with no actions.
            View view = View.inflate(Global.CONTEXT, R.layout.empty_view_others, null);
            return view;
        }

    }

}
