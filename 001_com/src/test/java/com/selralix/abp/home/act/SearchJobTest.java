package com.selralix.abp.home.act;

import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search pages of the Q&A and second-hand channels list what the back end finds for the typed words. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {
    private HomeBackend backend;

    @After
    public void stop() throws Exception {
        backend.close();
    }

    @Test
    public void typingInQuestionSearchListsTheQuestionsFound() throws Exception {
        backend = HomeBackend.start("/backend-h2-qa");
        QuestionSearchAct search = Robolectric.buildActivity(QuestionSearchAct.class).setup().visible().windowFocusChanged(true).get();

        // The page searches half a second after the last key.
        ((EditText) search.findViewById(R.id.etSearch)).setText("hook");

        assertTrue(HomeBackend.idleUntil(() -> HomeBackend.findText(search.findViewById(R.id.rvSearch), "Which hook size") != null));
    }

    @Test
    public void theSearchKeyInSecondHandSearchListsTheItemsFound() throws Exception {
        backend = HomeBackend.start("/backend-h2-secondhand");
        SecondHandSearchAct search = Robolectric.buildActivity(SecondHandSearchAct.class).setup().visible().windowFocusChanged(true).get();
        EditText words = search.findViewById(R.id.etSearch);

        words.setText("reel");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        assertTrue(HomeBackend.idleUntil(() -> HomeBackend.findText(search.findViewById(R.id.rvSearch), "Spinning reel 3000") != null));
    }
}
