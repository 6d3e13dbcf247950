package com.selralix.abp.message.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.message.ChatStandIn;
import com.selralix.abp.message.main.fragment.MessageMainAct;
import com.selralix.abp.message.others.act.ReviewListAct;
import com.selralix.db.imDB.helper.DBChatSessionHelper;
import com.selralix.db.imDB.model.ChatSession;
import com.selralix.util.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/**
 * The comment reviews: the message page lists the back end's latest review below the chats, and
 * tapping that entry opens the reviews list with one row per review the back end gives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReviewListJobTest {
    private ChatStandIn standIn;

    @Before
    public void signIn() throws Exception {
        standIn = ChatStandIn.signIn();
    }

    @After
    public void stop() throws Exception {
        standIn.close();
    }

    @Test
    public void theMessagePagesReviewEntryListsTheReviews() throws Exception {
        // A chat already on the page: the review entry joins the list below it.
        ChatSession chat = new ChatSession();
        chat.setChatType(0);
        chat.setFromNumber(10002L);
        chat.setFromName("Reed");
        chat.setMsgType(1);
        chat.setMsgText("tight lines");
        chat.setCreateTime(System.currentTimeMillis());
        DBChatSessionHelper.getInstance().insertOrUpdate(chat);

        MessageMainAct page = Robolectric.buildActivity(MessageMainAct.class).setup().visible()
                .windowFocusChanged(true).get();
        RecyclerView sessions = page.findViewById(R.id.msgRecyclerView);
        assertTrue("no review entry on the message page",
                HomeBackend.idleUntil(() -> sessions.getAdapter() != null && sessions.getAdapter().getItemCount() == 3));
        View entry = HomeBackend.row(sessions, 2);
        assertTrue(((TextView) entry.findViewById(R.id.msg)).getText().toString().startsWith("Tide Lin"));

        HomeBackend.tap(entry);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(ReviewListAct.class.getName(), opened.getComponent().getClassName());
        ReviewListAct reviews = Robolectric.buildActivity(ReviewListAct.class, opened).setup().visible()
                .windowFocusChanged(true).get();
        View screen = reviews.getWindow().getDecorView();
        assertNotNull(HomeBackend.findText(screen, StringUtils.getString(R.string.Home_StoryReview_Comment)));

        RecyclerView rows = reviews.findViewById(R.id.fans_recycler);
        assertTrue("no reviews listed", HomeBackend.idleUntil(() -> rows.getAdapter() != null));
        View comment = HomeBackend.row(rows, 0);
        assertNotNull(HomeBackend.findText(comment, "Tide Lin"));
        assertNotNull(HomeBackend.findText(comment, "Good size! What bait?"));
        assertNotNull(HomeBackend.findText(HomeBackend.row(rows, 1), "Reel Sam"));
    }
}
