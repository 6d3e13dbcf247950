package com.selralix.abp.other.magazine.adapter;

import static com.selralix.abp.news.magazine.adapter.NewNoteAdapterTest.comment;
import static com.selralix.abp.news.magazine.adapter.NewNoteAdapterTest.likes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.news.magazine.model.CommentSecondListModel;
import com.selralix.abp.news.magazine.model.ReviewsEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The comment rows of a magazine post: a like stays recorded, and a tap reaches the reply tapped. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MagazineCommentRowsTest {
    private HomeBackend backend;
    private FragmentActivity host;

    @Before
    public void start() throws Exception {
        // the back end accepts a comment's like
        backend = HomeBackend.start("/backend-note-like");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().windowFocusChanged(true).get();
    }

    @After
    public void stop() throws Exception {
        backend.close();
    }

    private static List<ReviewsEntity> comments() {
        return new ArrayList<>(Arrays.asList(comment("r1", "Nice perch", 4), comment("r2", "Which lure?", 0)));
    }

    @Test
    public void aCommentLikedInTheNoteListStaysLiked() throws Exception {
        ListView list = new ListView(host);
        host.setContentView(list);
        NewNoteAdapter adapter = new NewNoteAdapter(host, "7001");
        list.setAdapter(adapter);
        adapter.setData(comments());

        HomeBackend.tap(HomeBackend.row(list, 0).findViewById(R.id.iv_star));
        assertTrue(HomeBackend.idleUntil(() -> "5".equals(likes(list, 0))));
        // the row is bound again, as when it scrolls back into view
        adapter.notifyDataSetChanged();
        assertEquals("5", likes(list, 0));
        // a second tap is refused instead of liking again
        HomeBackend.tap(HomeBackend.row(list, 0).findViewById(R.id.iv_star));
        assertEquals(host.getString(R.string.public_SysTip_NoteLiked), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReplyBelowAnInsertedReplyIsTappedAtItsNewPosition() {
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        Gson gson = new Gson();
        List<CommentSecondListModel.DataBean> replies = new ArrayList<>(Arrays.asList(
                gson.fromJson("{\"nickname\":\"Ann\",\"content\":\"First\",\"iszan\":\"0\"}", CommentSecondListModel.DataBean.class),
                gson.fromJson("{\"nickname\":\"Bo\",\"content\":\"Second\",\"iszan\":\"0\"}", CommentSecondListModel.DataBean.class)));
        CommentSecondAdapter adapter = new CommentSecondAdapter(host, replies);
        List<Integer> opened = new ArrayList<>();
        adapter.setOnItemListener(opened::add);
        list.setAdapter(adapter);
        HomeBackend.row(list, 1);

        adapter.addItem(gson.fromJson("{\"nickname\":\"Cy\",\"content\":\"Newest\",\"iszan\":\"0\"}", CommentSecondListModel.DataBean.class), 0);

        View second = HomeBackend.row(list, 2);
        assertEquals("Second", ((TextView) second.findViewById(R.id.tv_content)).getText().toString());
        HomeBackend.tap(second);
        assertEquals(Arrays.asList(2), opened);
    }
}
