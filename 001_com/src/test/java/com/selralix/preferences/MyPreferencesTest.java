package com.selralix.preferences;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The recent-emoji row and the signed-in angler's shop, as the app stores them. */
@RunWith(RobolectricTestRunner.class)
public class MyPreferencesTest {

    /** Thumbs up, used after thumbs up with a skin tone, is still added to the front of the recent row. */
    @Test
    public void aShorterEmojiIsAddedToTheRecentRow() {
        String thumbsUpLight = "\uD83D\uDC4D\uD83C\uDFFB";
        String thumbsUp = "\uD83D\uDC4D";
        MyPreferences.setEmoji(thumbsUpLight);
        MyPreferences.setEmoji(thumbsUp);
        assertArrayEquals(new String[]{thumbsUp, thumbsUpLight}, MyPreferences.getEmoji());
    }

    /** Signing out resets the shop he had chosen; it is not there when he signs in again. */
    @Test
    public void signingOutResetsHisSelectedShop() {
        String me = "{\"data\":{\"userno\":10001,\"accessToken\":\"token-1\",\"nickname\":\"Angler\"}}";
        MyPreferences.setMyInformation(me);
        MyPreferences.setSelectedShopNo(7);
        MyPreferences.clearLogin();
        MyPreferences.setMyInformation(me);
        assertEquals(-1, MyPreferences.getSelectedShopNo());
    }
}
