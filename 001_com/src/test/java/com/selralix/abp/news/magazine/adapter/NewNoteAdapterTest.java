package com.selralix.abp.news.magazine.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.news.magazine.model.ReviewsEntity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The comments under a post: a comment the angler liked stays liked in its row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewNoteAdapterTest {
    private HomeBackend backend;

    @Before
    public void start() throws Exception {
        // the back end accepts a comment's like
        backend = HomeBackend.start("/backend-note-like");
    }

    @After
    public void stop() throws Exception {
        backend.close();
    }

    public static ReviewsEntity comment(String reviewid, String content, int likes) {
        ReviewsEntity comment = new ReviewsEntity();
        comment.setReviewid(reviewid);
        comment.setContent(content);
        comment.setZanCount(likes);
        comment.setCreatetime(System.currentTimeMillis());
        return comment;
    }

    public static String likes(ListView list, int position) {
        return ((TextView) HomeBackend.row(list, position).findViewById(R.id.tv_star_num)).getText().toString();
    }

    @Test
    public void aLikedCommentStaysLikedWhenItsRowIsBoundAgain() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().windowFocusChanged(true).get();
        ListView list = new ListView(host);
        host.setContentView(list);
        NewNoteAdapter adapter = new NewNoteAdapter(host, "7001");
        list.setAdapter(adapter);
        adapter.setData(new ArrayList<>(Arrays.asList(comment("r1", "Nice perch", 4), comment("r2", "Which lure?", 0))));

        HomeBackend.tap(HomeBackend.row(list, 0).findViewById(R.id.iv_star));
        assertTrue(HomeBackend.idleUntil(() -> "5".equals(likes(list, 0))));
        // the row is bound again, as when it scrolls back into view
        adapter.notifyDataSetChanged();
        assertEquals("5", likes(list, 0));
        // a second tap is refused instead of liking again
        HomeBackend.tap(HomeBackend.row(list, 0).findViewById(R.id.iv_star));
        assertEquals(host.getString(R.string.public_SysTip_NoteLiked), ShadowToast.getTextOfLatestToast());
    }
}
