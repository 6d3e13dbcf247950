/*
 * Shows the current user's friends from the local database as a pick list and sends the chosen one
 * back as a card. onCreate sets the custom title and calls init, which loads the list through
 * getFriendData before it wires the item click listener. A tap broadcasts the chosen friend under
 * the "object" key with action "chat.send.card", then closes the screen.
 */
package com.selralix.act.im;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.adapter.AddChatCardAdapter;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.UserInfo;
import com.selralix.model.im.FriendInfo;
import com.selralix.util.CursorUtilsIM;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.UtilityConversion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddChatCardActivity extends Activity {

    private String tag = "AddChatCardActivity";
    private ListView listfriends;
    private List<FriendInfo> friendInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.add_friends);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
        init();
    }

    private void init() {
        // Nothing is filtered here, so the search field of the shared add_friends layout is
        // hidden.
        findViewById(R.id.searchEdit).setVisibility(View.GONE);
        listfriends = (ListView) findViewById(R.id.userList);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getString(R.string.friend_selector));
        getFriendData();
        listfriends.setOnItemClickListener(onItem);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void getFriendData() {
        // Starts as an empty list, so the adapter still gets a list when no user is stored or the
        // query returns no rows; onItem indexes into this same list.
        friendInfo = new ArrayList<FriendInfo>();
        UserInfo info = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
        if (info != null) {
            // The stored uid string is converted to a long for the friends query.
            Cursor cursor = TableHandleQuery.getInstance().queryFriends(UtilityConversion.stringToLong(info.getUid()));
            try {
                if (cursor != null && cursor.getCount() > 0) {
                    friendInfo = CursorUtilsIM.getInstance().getFriendList(cursor);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        listfriends.setAdapter(new AddChatCardAdapter(AddChatCardActivity.this, friendInfo));
    }


    AdapterView.OnItemClickListener onItem = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                final int position, long id) {
            Intent mIntent = new Intent("chat.send.card");
            Bundle mBundle = new Bundle();
            // The position matches friendInfo because the adapter was built from this list; the
            // cast lets the friend travel in the Bundle, and receivers read it back under
            // "object".
            mBundle.putSerializable("object", (Serializable) friendInfo.get(position));
            mIntent.putExtras(mBundle);
            sendBroadcast(mIntent);

            // Closing right after the broadcast means each visit sends at most one card.
            finish();
        }
    };

}
