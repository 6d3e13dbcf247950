package com.selralix.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.selralix.act.topic.CommunityCourseDetailActivity_;
import com.selralix.model.OtherPersonal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Taps on another angler's profile page. */
@RunWith(RobolectricTestRunner.class)
public class NewPersonalAcitivityUtilTest {

    @Test
    public void theCourseOfAProfileWithoutGenderOpensItsDetail() {
        // an angler who never set a gender: the server sends none
        OtherPersonal profile = new Gson().fromJson("{\"nickname\":\"Lin\",\"fans\":3,"
                + "\"lastCourse\":{\"id\":\"c1\",\"content\":\"Night lure basics\",\"upCounts\":2}}", OtherPersonal.class);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        new NewPersonalAcitivityUtil(page, profile).courseContentGrp(profile);

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(CommunityCourseDetailActivity_.class.getName(), next.getComponent().getClassName());
    }
}
