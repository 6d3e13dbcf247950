package com.selralix.abp.find.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.SharedDataJobsTest;
import com.selralix.abp.find.FindBackend;
import com.selralix.abp.find.merchant.act.MerchantSearchAct;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.my.merchants.shopRelated.act.ShopInfoActivity;
import com.selralix.preferences.MyPreferences;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** Searching the shops: the answers are listed nearest first, and a tap opens the shop. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MerchantSearchJobTest {
    private FindBackend backend;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        backend = FindBackend.start(folder.getRoot().toPath());
        SharedDataJobsTest.restartPreferences();
        // The angler stands in Hangzhou, next to Lakeside Bait; Harbor Tackle is in Shanghai
        MyPreferences.setMyLocation("wtmkq0000");
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void searchListsTheShopsNearestFirst() throws Exception {
        MerchantSearchAct activity = Robolectric.buildActivity(MerchantSearchAct.class).setup().visible().windowFocusChanged(true).get();
        EditText search = activity.findViewById(R.id.search);
        search.setText("Tackle");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        RecyclerView list = activity.findViewById(R.id.search_recycler);
        FindBackend.idleUntil(() -> list.getChildCount() > 0);
        // The back end answers Harbor Tackle first; the nearer Lakeside Bait heads the list
        List<String> first = FindBackend.texts(list.getChildAt(0));
        assertTrue(first.toString(), first.contains("Lakeside Bait"));

        HomeBackend.tap(list.getChildAt(0));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(880003L, next.getLongExtra("ShopNo", 0));
    }

    @Test
    public void aSearchThatFindsNoShopClearsTheEarlierAnswers() throws Exception {
        MerchantSearchAct activity = Robolectric.buildActivity(MerchantSearchAct.class).setup().visible().windowFocusChanged(true).get();
        EditText search = activity.findViewById(R.id.search);
        search.setText("Tackle");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = activity.findViewById(R.id.search_recycler);
        FindBackend.idleUntil(() -> FindBackend.texts(list).contains("Harbor Tackle"));
        assertTrue(FindBackend.texts(list).contains("Harbor Tackle"));

        // The back end finds no shop for the next search
        Path answer = folder.getRoot().toPath().resolve("angler/v2/merchant@shopList.json");
        Files.createDirectories(answer.getParent());
        Files.write(answer, "{\"code\":0,\"data\":[]}".getBytes());
        search.setText("Pier");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        FindBackend.idleUntil(() -> !FindBackend.texts(list).contains("Harbor Tackle"));
        List<String> shown = FindBackend.texts(list);
        assertFalse(shown.toString(), shown.contains("Harbor Tackle"));
        assertFalse(shown.toString(), shown.contains("Lakeside Bait"));
    }
}
