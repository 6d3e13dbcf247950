package com.selralix.abp.news.addarticle.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** In the article editor the vote button opens the vote screen; the vote made there goes out inside the article. */
@RunWith(RobolectricTestRunner.class)
public class ArticleVoteJobTest {
    private HomeBackend backend;
    private ActivityController<WriteArticleAct> editor;

    @Before
    public void start() throws Exception {
        backend = HomeBackend.start();
    }

    @After
    public void stop() throws Exception {
        // The editor subscribes to the process-wide EventBus.
        if (editor != null) editor.pause().stop().destroy();
        backend.close();
    }

    @Test
    public void aVoteMadeInTheEditorIsPostedWithTheArticle() throws Exception {
        // As WriteArticleAct.startActivity opens it when there is no draft.
        editor = Robolectric.buildActivity(WriteArticleAct.class,
                new Intent(RuntimeEnvironment.getApplication(), WriteArticleAct.class).putExtra("key", true)).setup().visible().windowFocusChanged(true);
        WriteArticleAct article = editor.get();
        HomeBackend.idleUntil(() -> article.findViewById(R.id.shape_2) != null);
        // the header (title, cover) is row 0; the text box follows it
        EditText body = HomeBackend.row((RecyclerView) article.findViewById(R.id.articleRecy), 1).findViewById(R.id.etText);
        body.setText("Which bait works best for autumn perch on the river? Tell me below.");
        body.setSelection(body.length());
        HomeBackend.tap(article.findViewById(R.id.shape_2));
        ShadowActivity.IntentForResult picker = shadowOf(article).getNextStartedActivityForResult();
        shadowOf(article).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(HomeBackend.jpeg("cover.jpg"))));
        HomeBackend.idleUntil(() -> article.findViewById(R.id.headerTitleEdt) != null);
        ((EditText) article.findViewById(R.id.headerTitleEdt)).setText("Autumn perch baits");

        HomeBackend.tap(article.findViewById(R.id.fraVote));
        Intent opened = shadowOf(article).getNextStartedActivity();
        assertEquals(ReleaseVoteAct.class.getName(), opened.getComponent().getClassName());
        ReleaseVoteAct vote = Robolectric.buildActivity(ReleaseVoteAct.class, opened).setup().visible().windowFocusChanged(true).get();
        RecyclerView options = vote.findViewById(R.id.recyclerView);
        ((EditText) HomeBackend.row(options, 0).findViewById(R.id.etTitle)).setText("Best perch bait");
        ((EditText) HomeBackend.row(options, 1).findViewById(R.id.etTitle)).setText("Worm");
        EditText second = HomeBackend.row(options, 2).findViewById(R.id.etTitle);
        // The option typed last holds the focus (Robolectric's activity keeps its own record of it).
        second.requestFocus();
        shadowOf(vote).setCurrentFocus(second);
        second.setText("Spinner");
        HomeBackend.tap(vote.findViewById(R.id.tvType));
        shadowOf(Looper.getMainLooper()).idle();
        ListView types = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        HomeBackend.tapRow(types, 0);
        HomeBackend.tap(vote.findViewById(R.id.tvTime));
        HomeBackend.idleUntil(() -> vote.getSupportFragmentManager().findFragmentByTag("year_month_day") != null);
        Dialog date = ((DialogFragment) vote.getSupportFragmentManager().findFragmentByTag("year_month_day")).getDialog();
        HomeBackend.tap(HomeBackend.findText(date.getWindow().getDecorView(), "Sure"));
        HomeBackend.tap(vote.findViewById(R.id.ivRight));
        assertTrue(vote.isFinishing());

        HomeBackend.tap(article.findViewById(R.id.ivRight));

        assertTrue(HomeBackend.idleUntil(() -> backend.lastBody("angler/v2/stories@postStories") != null));
        JsonObject posted = JsonParser.parseString(backend.lastBody("angler/v2/stories@postStories")).getAsJsonObject();
        JsonObject voteItem = null;
        for (JsonElement item : posted.getAsJsonArray("content")) {
            if ("vt".equals(item.getAsJsonObject().get("type").getAsString())) voteItem = item.getAsJsonObject();
        }
        assertEquals("Best perch bait", voteItem.get("theme").getAsString());
        assertEquals("1", voteItem.get("voteType").getAsString());
        JsonArray answers = voteItem.getAsJsonArray("voteOptions");
        assertEquals("Worm", answers.get(0).getAsString());
        assertEquals("Spinner", answers.get(1).getAsString());
    }

    /** The list of the vote-type sheet. */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
