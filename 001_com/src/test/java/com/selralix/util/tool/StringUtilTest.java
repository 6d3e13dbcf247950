package com.selralix.util.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StringUtilTest {

    @Test
    public void serverRepliesCountOnlyWithContent() throws Exception {
        assertFalse(StringUtil.jsonObjNotEmpty(null));
        assertFalse(StringUtil.jsonObjNotEmpty(new JSONObject()));
        assertTrue(StringUtil.jsonObjNotEmpty(new JSONObject("{\"code\":0}")));
        assertFalse(StringUtil.jsonNotEmpty(new JSONArray()));
        assertTrue(StringUtil.jsonNotEmpty(new JSONArray("[1]")));
    }

    @Test
    public void textCleanUps() {
        assertEquals("a\nb", StringUtil.topicRelaceBlank("  a\n\n \nb  "));
        assertEquals("a b c", StringUtil.replaceBlank3(" a \n\t b   c "));
        assertEquals("", StringUtil.getTextString("null"));
        assertEquals("https://fish.example/a?b=1", StringUtil.getUrlToString("see https://fish.example/a?b=1 now"));
        assertEquals("", StringUtil.getUrlToString("no link here"));
    }
}
