package com.selralix.abp.news.interlocution.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** On an unanswered question the answer button opens the editor, and a written answer is posted to the question. */
@RunWith(RobolectricTestRunner.class)
public class AnswerQuestionJobTest {
    private HomeBackend backend;

    @Before
    public void start() throws Exception {
        backend = HomeBackend.start("/backend-h2-qa");
    }

    @After
    public void stop() throws Exception {
        backend.close();
    }

    @Test
    public void anAnswerIsPostedToTheQuestion() throws Exception {
        // As a question of a feed or search opens it (Utility.goToStories, type 6).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionDetailsAct.class).putExtra("id", "q-4001");
        QuestionDetailsAct question = Robolectric.buildActivity(QuestionDetailsAct.class, intent).setup().visible().windowFocusChanged(true).get();
        assertTrue(HomeBackend.idleUntil(() -> HomeBackend.findText(question.getWindow().getDecorView(), "Which hook size") != null));

        HomeBackend.tap(question.findViewById(R.id.layBottom));
        Intent opened = shadowOf(question).getNextStartedActivity();
        assertEquals(WriteAnswerAct.class.getName(), opened.getComponent().getClassName());
        assertEquals("q-4001", opened.getStringExtra("id"));

        WriteAnswerAct answer = Robolectric.buildActivity(WriteAnswerAct.class, opened).setup().visible().windowFocusChanged(true).get();
        assertTrue(HomeBackend.idleUntil(() -> answer.findViewById(R.id.et_text) != null));
        EditText text = answer.findViewById(R.id.et_text);
        text.setText("Size 1 or 1/0 circle hooks with live shrimp.");
        text.setSelection(text.length());
        HomeBackend.tap(answer.findViewById(R.id.ivRight));

        assertTrue(HomeBackend.idleUntil(answer::isFinishing));
    }
}
