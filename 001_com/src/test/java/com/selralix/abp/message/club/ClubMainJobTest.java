package com.selralix.abp.message.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.message.ChatStandIn;
import com.selralix.abp.message.club.ui.ClubMainAct;
import com.selralix.abp.message.main.fragment.MessageMainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The message page's "subscribed posts" entry: its screen lists what others did about you on its
 * first tab and what the followed anglers did on its second, as the back end reports them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClubMainJobTest {
    private ChatStandIn standIn;

    @Before
    public void signIn() throws Exception {
        standIn = ChatStandIn.signIn();
    }

    @After
    public void stop() throws Exception {
        standIn.close();
    }

    private static int data(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** The text a user reads in the view of that id in the row at the position. */
    private static String text(RecyclerView list, int position, int id) {
        TextView view = HomeBackend.row(list, position).findViewById(id);
        assertTrue("not shown", HomeBackend.shown(view));
        return view.getText().toString();
    }

    @Test
    public void subscribedPostsListBothTabs() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().windowFocusChanged(true).get();
        MessageMainFragment page = new MessageMainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ShadowLooper.idleMainLooper();
        RecyclerView messages = page.getView().findViewById(R.id.msgRecyclerView);
        HomeBackend.tap(HomeBackend.row(messages, 0).findViewById(R.id.msgSearch));
        Intent opened = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(ClubMainAct.class.getName(), opened.getComponent().getClassName());

        ClubMainAct club = Robolectric.buildActivity(ClubMainAct.class, opened).setup().windowFocusChanged(true).get();
        RecyclerView aboutYou = club.findViewById(R.id.rvClubRight);
        // the actions about you, then the recommendations' title and the two anglers recommended
        assertTrue(HomeBackend.idleUntil(() -> aboutYou.getAdapter() != null && data(aboutYou) == 5));
        assertTrue(text(aboutYou, 0, R.id.tvContent).contains("Bream Kai"));
        assertTrue(text(aboutYou, 1, R.id.tvContent).contains("Tide Lin"));
        assertEquals("Pike", text(aboutYou, 3, R.id.tvName));

        HomeBackend.tap(((ViewGroup) club.findViewById(R.id.tab_layouts)).getChildAt(1));
        HomeBackend.drawFrames(club.getWindow().getDecorView());
        RecyclerView following = club.findViewById(R.id.rvHome);
        assertTrue(HomeBackend.idleUntil(() -> following.getAdapter() != null && data(following) == 3));
        String first = text(following, 0, R.id.tvTitle);
        assertTrue(first, first.contains("Reed") && first.contains("Marlin"));
        assertTrue(text(following, 1, R.id.tvTitle).contains("Pike"));
        // a like: who liked and whose post
        String like = text(following, 2, R.id.tvTitle);
        assertTrue(like, like.contains("Pike") && like.contains("Marlin"));
    }

    @Test
    public void aLikeWhosePostIsMissingStillLists() throws Exception {
        // the back end reports a like on a post of yours without the post's details
        standIn.close();
        Path folder = Files.createTempDirectory("club");
        Path about = folder.resolve("angler/v2/subscribe@usersActionsAboutYou.json");
        Files.createDirectories(about.getParent());
        Files.write(about, ("{\"code\":0,\"unreadNum\":1,\"data\":[{\"type\":2,\"storiesid\":\"s-2002\",\"relateId\":\"\","
                + "\"lastTime\":1765851000000,\"isRead\":0,\"subscribed\":0,\"reviewContent\":\"\","
                + "\"actionUsers\":[{\"userno\":20004,\"nickname\":\"Bream Kai\",\"avatar\":\"\"}]}]}")
                .getBytes(StandardCharsets.UTF_8));
        standIn = ChatStandIn.signIn(folder);

        ClubMainAct club = Robolectric.buildActivity(ClubMainAct.class).setup().windowFocusChanged(true).get();
        RecyclerView aboutYou = club.findViewById(R.id.rvClubRight);
        assertTrue(HomeBackend.idleUntil(() -> aboutYou.getAdapter() != null && data(aboutYou) == 4));
        HomeBackend.drawFrames(club.getWindow().getDecorView());
        assertTrue(text(aboutYou, 0, R.id.tvContent).contains("Bream Kai"));
        assertEquals("Pike", text(aboutYou, 2, R.id.tvName));
    }
}
