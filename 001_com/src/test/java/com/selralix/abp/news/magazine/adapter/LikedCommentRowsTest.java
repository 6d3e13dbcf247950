package com.selralix.abp.news.magazine.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.SharedDataJobsTest;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.news.magazine.model.ReviewsEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Comment lists of a post showing a comment the angler has liked. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LikedCommentRowsTest {
    private FragmentActivity host;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        SharedDataJobsTest.restartPreferences();
        SharedDataJobsTest.acceptPrivacy();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().windowFocusChanged(true).get();
        list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
    }

    private static List<ReviewsEntity> likedComment() {
        ReviewsEntity comment = NewNoteAdapterTest.comment("r1", "Nice perch", 5);
        comment.setNickname("Reed");
        comment.setIsZan(1);
        return new ArrayList<>(Arrays.asList(comment));
    }

    @Test
    public void theCommentListShowsALikedCommentsCountInOrange() {
        list.setAdapter(new CommentAdapter(host, likedComment(), "7001"));

        TextView likes = HomeBackend.row(list, 0).findViewById(R.id.tv_star_num);
        assertEquals("5", likes.getText().toString());
        assertEquals(ContextCompat.getColor(host, R.color.orange_spot), likes.getCurrentTextColor());
    }

    @Test
    public void theMagazineCommentListShowsALikedComment() {
        list.setAdapter(new MagazineCommentAdapter(likedComment(), host));

        TextView time = HomeBackend.row(list, 0).findViewById(R.id.tv_time);
        assertTrue(HomeBackend.shown(time));
    }
}
