package com.selralix.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.selralix.db.publicDB.model.CountryCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneNumberEditTextTest {

    @Test
    public void aNumberTypedBeforeTheCountryIsChosenIsReportedValid() {
        PhoneNumberEditText field = new PhoneNumberEditText(RuntimeEnvironment.getApplication(), null);
        List<Boolean> reports = new ArrayList<>();
        field.setTexChangedListener(reports::add);
        field.setText("13800138000");

        CountryCode china = new CountryCode();
        china.setIdd("86");
        field.setCountryCode(china);

        assertEquals(Boolean.TRUE, reports.get(reports.size() - 1));
    }
}
