package com.selralix.abp.message.contact;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.message.ChatStandIn;
import com.selralix.abp.message.contact.act.ContactMainAct;
import com.selralix.abp.message.others.act.SendFriendRequestAct;
import com.selralix.abp.news.main.bean.StoriesBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Adding a friend: with no friends yet, the contacts page recommends anglers from the back end;
 * "add" leads to the request screen, the chat server takes the request, and that angler leaves
 * the recommendations.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AddFriendJobTest {
    private ChatStandIn standIn;

    @Before
    public void signIn() throws Exception {
        standIn = ChatStandIn.signIn();
        standIn.connect();
    }

    @After
    public void stop() throws Exception {
        standIn.close();
    }

    @Test
    public void requestToARecommendedAnglerIsSent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactMainAct.class).putExtra("pos", ContactMainAct.ContactEnum.Friend.ordinal());
        ContactMainAct contacts = Robolectric.buildActivity(ContactMainAct.class, intent).setup().windowFocusChanged(true).get();
        RecyclerView recommended = contacts.findViewById(R.id.rvRecommend);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) recommended.getAdapter();
        ChatStandIn.waitFor(() -> adapter.getData().size() == 2);
        View pike = HomeBackend.row(recommended, 0);
        assertEquals("Pike", ((TextView) pike.findViewById(R.id.tvName)).getText().toString());

        HomeBackend.tap(pike.findViewById(R.id.btSubscribe));
        Intent next = Shadows.shadowOf(contacts).getNextStartedActivity();
        assertEquals(SendFriendRequestAct.class.getName(), next.getComponent().getClassName());
        SendFriendRequestAct request = Robolectric.buildActivity(SendFriendRequestAct.class, next).setup().windowFocusChanged(true).get();
        HomeBackend.tap(request.findViewById(R.id.rightText));
        ChatStandIn.waitFor(request::isFinishing);

        assertEquals(request.getString(R.string.MessagesHome_AddFriend_RequestSentTip), ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        assertEquals(1, adapter.getData().size());
        assertEquals(10007L, ((StoriesBean.RecommendBean) adapter.getData().get(0)).getUserno());
    }
}
