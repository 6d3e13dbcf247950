package com.selralix.abp.news.interlocution.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.android.controller.ActivityController;

/** Answers of a question without answers, and the answer draft a user empties. */
@RunWith(RobolectricTestRunner.class)
public class InterlocutionEmptyAnswersTest {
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
    public void theReviewLinkOfAQuestionWithoutAnswersClosesTheScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerDatailsAct.class)
                .putExtra("id", "q-4001").putExtra("IS_SHOW_REVIEW", true);
        AnswerDatailsAct answers = Robolectric.buildActivity(AnswerDatailsAct.class, intent).setup().visible().windowFocusChanged(true).get();
        assertTrue(HomeBackend.idleUntil(answers::isFinishing));
    }

    @Test
    public void anEmptiedAnswerDraftIsNotRestored() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteAnswerAct.class).putExtra("id", "q-4001");
        ActivityController<WriteAnswerAct> first = Robolectric.buildActivity(WriteAnswerAct.class, intent).setup().visible().windowFocusChanged(true);
        assertTrue(HomeBackend.idleUntil(() -> first.get().findViewById(R.id.et_text) != null));
        EditText text = first.get().findViewById(R.id.et_text);
        text.setText("Size 1 circle hooks.");
        text.setSelection(text.length());
        text.setText("");
        text.setSelection(0);
        first.pause().stop().destroy();

        WriteAnswerAct again = Robolectric.buildActivity(WriteAnswerAct.class, intent).setup().visible().windowFocusChanged(true).get();
        assertTrue(HomeBackend.idleUntil(() -> again.findViewById(R.id.et_text) != null));
        assertEquals("", ((EditText) again.findViewById(R.id.et_text)).getText().toString());
    }
}
