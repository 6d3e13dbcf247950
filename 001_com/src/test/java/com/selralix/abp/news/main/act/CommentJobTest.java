package com.selralix.abp.news.main.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.news.main.fragment.InputDialogFragment;
import com.selralix.abp.news.main.fragment.ReviewListDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * On a post's picture page the comments are listed, a comment is published, a comment is answered,
 * and a comment names a person of the post picked from the input's list.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentJobTest {
    private HomeBackend backend;
    private StoriesNewImageAct post;

    @Before
    public void openPost() throws Exception {
        // The back end's people of the post (storiesRelationUser) hold Reed, user 10002.
        backend = HomeBackend.start("/backend-news-mention");
        // As the feed opens it (StoriesImageAdapter): the post id and the picture tapped.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoriesNewImageAct.class)
                .putExtra("id", "s-2001").putExtra("INDEX", 0).putExtra("IS_SHOW_REVIEW", false);
        post = Robolectric.buildActivity(StoriesNewImageAct.class, intent).setup().visible().windowFocusChanged(true).get();
        TextView caption = post.findViewById(R.id.contentText);
        assertTrue(HomeBackend.idleUntil(() -> caption.getText().length() > 0));
    }

    @After
    public void stop() throws Exception {
        backend.close();
    }

    @Test
    public void aCommentIsPublishedAndCounted() throws Exception {
        Dialog list = openComments();
        InputDialogFragment input = shownInput();

        ((EditText) input.findViewById(R.id.etText)).setText("Nice bass!");
        HomeBackend.tap(input.findViewById(R.id.tvSend));

        TextView count = post.findViewById(R.id.tvCommentCount);
        assertTrue(HomeBackend.idleUntil(() -> "2".equals(count.getText().toString())));
        assertTrue(!input.isShowing() && list.isShowing());
    }

    @Test
    public void replyingToACommentStartsWithItsAuthor() throws Exception {
        Dialog list = openComments();
        shownInput().dismiss();

        HomeBackend.tap(list.findViewById(R.id.tvReply));
        InputDialogFragment input = shownInput();
        EditText text = input.findViewById(R.id.etText);
        String prefix = post.getString(R.string.public_General_Reply) + "Tide Lin: ";
        assertEquals(prefix, text.getText().toString());

        text.append("Live shrimp.");
        HomeBackend.tap(input.findViewById(R.id.tvSend));
        TextView count = post.findViewById(R.id.tvCommentCount);
        assertTrue(HomeBackend.idleUntil(() -> "2".equals(count.getText().toString())));
    }

    @Test
    public void aNamedPersonIsSentAsTheirUserNumber() throws Exception {
        openComments();
        InputDialogFragment input = shownInput();
        EditText text = input.findViewById(R.id.etText);
        RecyclerView people = input.findViewById(R.id.rvRelationUsers);

        // Typing "@Re" offers the people of the post once the back end has named them.
        assertTrue(HomeBackend.idleUntil(() -> {
            text.setText("");
            text.setSelection(0);
            text.getText().insert(0, "@Re");
            return HomeBackend.shown(people);
        }));
        HomeBackend.tapRecyclerRow(people, 0);
        assertEquals("@Reed ", text.getText().toString());
        text.append("look at this");
        HomeBackend.tap(input.findViewById(R.id.tvSend));

        assertTrue(HomeBackend.idleUntil(() -> backend.lastBody("angler/v2/stories@reviewStories") != null));
        String content = JsonParser.parseString(backend.lastBody("angler/v2/stories@reviewStories"))
                .getAsJsonObject().get("content").getAsString();
        assertEquals("@10002 look at this", content);
    }

    /** Taps the comment button; the list shows the back end's comments and then opens the input. */
    private Dialog openComments() throws InterruptedException {
        HomeBackend.tap(post.findViewById(R.id.rlReview));
        Dialog list = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof ReviewListDialogFragment).findFirst().get();
        assertTrue(HomeBackend.idleUntil(() -> HomeBackend.findText(list.getWindow().getDecorView(), "Good size!") != null));
        return list;
    }

    private InputDialogFragment shownInput() throws InterruptedException {
        assertTrue(HomeBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof InputDialogFragment
                && ShadowDialog.getLatestDialog().isShowing()));
        return (InputDialogFragment) ShadowDialog.getLatestDialog();
    }
}
