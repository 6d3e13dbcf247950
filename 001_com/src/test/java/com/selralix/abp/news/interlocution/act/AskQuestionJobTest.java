package com.selralix.abp.news.interlocution.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.fenvirio.SpeciesDb;
import com.fenvirio.act.LoginStartActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The question types come from the resource sync of the app's start; a question with a picked
 * type is posted, and its page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AskQuestionJobTest {
    private HomeBackend backend;
    private ActivityController<InputQuestionAct> asking;

    @Before
    public void start() throws Exception {
        SpeciesDb.reset();
        backend = HomeBackend.start("/backend-newspost");
    }

    @After
    public void stop() throws Exception {
        // The question editor subscribes to the process-wide EventBus.
        if (asking != null) asking.pause().stop().destroy();
        backend.close();
        SpeciesDb.reset();
    }

    @Test
    public void aQuestionIsPostedWithTheTypePicked() throws Exception {
        MyPreferences.setShowedPrivacyDialog(true);
        Robolectric.buildActivity(LoginStartActivity.class).setup().windowFocusChanged(true);
        assertTrue(HomeBackend.idleUntil(() -> StringUtils.getFishResArray("stories_question_type") != null));

        // As the ask button of the Q&A channel opens it.
        asking = Robolectric.buildActivity(InputQuestionAct.class,
                new Intent(RuntimeEnvironment.getApplication(), InputQuestionAct.class)).setup().visible().windowFocusChanged(true);
        InputQuestionAct ask = asking.get();
        ((EditText) ask.findViewById(R.id.edQuestion)).setText("Which line suits a light spinning rod?");
        HomeBackend.tap(ask.findViewById(R.id.ivRight));
        Intent opened = shadowOf(ask).getNextStartedActivity();
        assertEquals(SelectQuestionTypeAct.class.getName(), opened.getComponent().getClassName());

        SelectQuestionTypeAct type = Robolectric.buildActivity(SelectQuestionTypeAct.class, opened).setup().visible().windowFocusChanged(true).get();
        ListView types = type.findViewById(R.id.labelListView);
        assertNotNull(HomeBackend.findText(types, "Tackle"));
        HomeBackend.tapRow(types, 0);
        HomeBackend.tap(type.findViewById(R.id.ivRight));

        assertTrue(HomeBackend.idleUntil(() -> shadowOf(type).peekNextStartedActivity() != null));
        assertEquals(QuestionDetailsAct.class.getName(), shadowOf(type).getNextStartedActivity().getComponent().getClassName());
        JsonObject posted = JsonParser.parseString(backend.lastBody("angler/v2/stories@postStories")).getAsJsonObject();
        assertEquals(6, posted.get("type").getAsInt());
        assertEquals("Which line suits a light spinning rod?", posted.get("title").getAsString());
        assertEquals("stories_question_type_1", posted.get("questionType").getAsString());
    }

    @Test
    public void aQuestionUnderTenCharactersDoesNotGoOnToTheTypes() {
        asking = Robolectric.buildActivity(InputQuestionAct.class,
                new Intent(RuntimeEnvironment.getApplication(), InputQuestionAct.class)).setup().visible().windowFocusChanged(true);
        ((EditText) asking.get().findViewById(R.id.edQuestion)).setText("Hooks?");
        HomeBackend.tap(asking.get().findViewById(R.id.ivRight));

        assertNull(shadowOf(asking.get()).getNextStartedActivity());
    }
}
