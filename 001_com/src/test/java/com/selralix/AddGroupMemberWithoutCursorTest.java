package com.selralix;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;

import com.selralix.database.TableHandleQuery;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The add-group-member screen when the local queries for the group's members and for a name search give no cursor. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AddGroupMemberWithoutCursorTest {

    /** Answers the member and name-search queries with no cursor. */
    static class NoCursorQuery extends TableHandleQuery {
        @Override
        public Cursor queryGroupMember(String groupId, String owner) {
            return null;
        }

        @Override
        public Cursor likeFriends(String text, long owner) {
            return null;
        }
    }

    @Before
    public void useNoCursorQuery() throws Exception {
        setQuery(new NoCursorQuery());
    }

    @After
    public void restoreQuery() throws Exception {
        setQuery(null);
    }

    private static void setQuery(TableHandleQuery query) throws Exception {
        Field instance = TableHandleQuery.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, query);
    }

    @Test
    public void opensWithAnEmptyListAndSearchesWithoutACursor() {
        Intent intent = new Intent().putExtra("str", "300001");
        AddGroupMemberActivity activity = Robolectric.buildActivity(AddGroupMemberActivity.class, intent).setup().windowFocusChanged(true).get();
        ListView friends = activity.findViewById(R.id.userList);
        assertEquals(0, friends.getAdapter().getCount());

        ((EditText) activity.findViewById(R.id.searchEdit)).setText("pike");
        assertEquals(0, friends.getAdapter().getCount());
    }
}
