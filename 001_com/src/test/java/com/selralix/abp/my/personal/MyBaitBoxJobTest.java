package com.selralix.abp.my.personal;

import static org.junit.Assert.assertEquals;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.my.MyJobs;
import com.selralix.abp.my.personal.act.BaitClassAct;
import com.selralix.abp.my.personal.act.MyBaitsAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.BackendServer;

/** My bait box opened with nothing said about whose it is: the signed-in angler's own box, where baits are added. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyBaitBoxJobTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = MyJobs.start(null);
        MyJobs.signIn();
    }

    @After
    public void tearDown() throws Exception {
        MyJobs.stop(backend);
    }

    @Test
    public void myOwnBoxOffersAddingABait() throws Exception {
        MyBaitsAct box = Robolectric.buildActivity(MyBaitsAct.class).setup().windowFocusChanged(true).get();

        HomeBackend.tap(box.findViewById(R.id.ivRightimage));
        assertEquals(BaitClassAct.class.getName(), MyJobs.next(box));
    }
}
