package com.fenvirio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvirio.MePage;
import com.fenvirio.act.VipRechargeActivity;
import com.fenvirio.adapter.CurrentsAdapter;
import com.fenvirio.adapter.MicrobeLeftAdapter;
import com.fenvirio.adapter.WindWavesAdapter;
import com.fenvirio.model.CurrentsItemModel;
import com.fenvirio.model.MicrobeItemModel;
import com.fenvirio.model.WindWavesModel;
import com.selralix.R;
import com.selralix.SharedDataJobsTest;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.other.weather.tide.act.NewTideActV2;
import com.selralix.network.BackendUrl;
import com.selralix.preferences.MyPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import stubs.backend.BackendServer;

/**
 * The tabs of a port page: the back end's three-hourly weather forecast (made for today, as the
 * back end serves it) is shown day by day on the weather tab, hour by hour under its days on the
 * waves tab (and the currents forecast likewise on the currents tab), and scored hour by hour on
 * the fishing tab's freshwater index; the microbe tab shows today's sea readings by depth; the
 * calendar tab's
 * tide month, from the port's tide constants, pages two months ahead for free and then asks for
 * VIP.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PortTabsJobTest {
    private static final String PORT = "wx4g0b";
    private static final int DAYS = 3;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        SharedDataJobsTest.restartPreferences();
        Path root = folder.getRoot().toPath();
        Path tide = root.resolve("v2/tidal/" + PORT + "@byGeohash.json");
        Files.createDirectories(tide.getParent());
        Files.copy(Paths.get(getClass().getResource("/backend-h2/v2/tidal/" + PORT + "@byGeohash.json").toURI()), tide);
        Path weather = root.resolve("v1/forecast/getweatherall/" + PORT + ".json");
        Files.createDirectories(weather.getParent());
        Files.write(weather, forecastFromTodaysMidnight().getBytes("UTF-8"));
        backend = BackendServer.start(0, root);
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
    }

    @After
    public void stopBackend() throws Exception {
        MePage.close();
        System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:9/");
        backend.close();
        SharedDataJobsTest.restartPreferences();
    }

    @Test
    public void weatherTabShowsTheForecastDays() throws Exception {
        NewTideActV2 port = openPortTab(R.string.public_General_Weather);
        WeatherDetailFragment weather = page(port, WeatherDetailFragment.class);
        RecyclerView days = weather.requireView().findViewById(R.id.recyclerView);
        MePage.await(() -> days.getAdapter() != null && days.getAdapter().getItemCount() > 0);
        assertEquals(DAYS, days.getAdapter().getItemCount());
    }

    @Test
    public void weatherTabShowsTheForecastDaysWhenTheLakeSeriesMissesAnHour() throws Exception {
        List<Double> lmlt = new ArrayList<>();
        for (int i = 0; i < slots().size(); i++) lmlt.add(i == slots().size() / 2 ? null : 2.5);
        Path laket = folder.getRoot().toPath().resolve("v1/forecast/laket/" + PORT + ".json");
        Files.createDirectories(laket.getParent());
        Files.write(laket, ("{\"dataset\":{\"ftime\":" + utcTimes() + ",\"lmlt\":" + lmlt
                + ",\"upperLimit\":10,\"lowerLimit\":0}}").getBytes("UTF-8"));
        NewTideActV2 port = openPortTab(R.string.public_General_Weather);
        WeatherDetailFragment weather = page(port, WeatherDetailFragment.class);
        RecyclerView days = weather.requireView().findViewById(R.id.recyclerView);
        MePage.await(() -> days.getAdapter() != null && days.getAdapter().getItemCount() > 0);
        assertNotNull("no forecast days", days.getAdapter());
        assertEquals(DAYS, days.getAdapter().getItemCount());
    }

    @Test
    public void fishingTabScoresTodaysHours() throws Exception {
        NewTideActV2 port = openPortTab(R.string.text_fishing);
        YQNewFragment fishing = page(port, YQNewFragment.class);
        MePage.await(() -> hours(fishing) != null && hours(fishing).getChildCount() > 0);
        RecyclerView hours = hours(fishing);
        assertEquals(8, hours.getAdapter().getItemCount());
        for (int i = 0; i < hours.getChildCount(); i++) {
            String index = ((TextView) hours.getChildAt(i).findViewById(R.id.tvIndex)).getText().toString();
            assertTrue("index " + index, index.matches("\\d+"));
        }
    }

    @Test
    public void wavesTabListsEachComingHourUnderItsDay() throws Exception {
        NewTideActV2 port = openPortTab(R.string.Weather_Details_Waves);
        WindWavesFragment waves = page(port, WindWavesFragment.class);
        RecyclerView rows = waves.requireView().findViewById(R.id.recyclerView);
        MePage.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        List<Integer> types = new ArrayList<>();
        for (WindWavesModel row : ((WindWavesAdapter) rows.getAdapter()).getData()) types.add(row.getType());
        assertComingHoursUnderTheirDays(types);
    }

    @Test
    public void currentsTabListsEachComingHourUnderItsDay() throws Exception {
        Path currents = folder.getRoot().toPath().resolve("v2/forecast/gopaf/" + PORT + ".json");
        Files.createDirectories(currents.getParent());
        Files.write(currents, ("{\"dataset\":{\"ftime\":" + utcTimes() + ",\"oa\":" + series(slots().size(), 45)
                + ",\"ol\":" + series(slots().size(), 0.3) + ",\"sst\":" + series(slots().size(), 291.2) + "}}").getBytes("UTF-8"));
        NewTideActV2 port = openPortTab(R.string.text_currents);
        CurrentsFragment page = page(port, CurrentsFragment.class);
        RecyclerView rows = page.requireView().findViewById(R.id.recyclerView);
        MePage.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        List<Integer> types = new ArrayList<>();
        for (CurrentsItemModel row : ((CurrentsAdapter) rows.getAdapter()).getData()) types.add(row.getType());
        assertComingHoursUnderTheirDays(types);
    }

    @Test
    public void microbeTabShowsTodaysReadingsShallowestFirst() throws Exception {
        // one reading a day at each of three depths, listed deepest first
        List<String> times = new ArrayList<>();
        List<Double> depths = new ArrayList<>();
        List<String> all = utcTimes();
        for (int day = 0; day < DAYS; day++) {
            for (double depth : new double[]{30, 0.5, 10}) {
                times.add(all.get(day * 8));
                depths.add(depth);
            }
        }
        Path microbe = folder.getRoot().toPath().resolve("v2/forecast/gobaf/" + PORT + ".json");
        Files.createDirectories(microbe.getParent());
        Files.write(microbe, ("{\"dataset\":{\"ftime\":" + times + ",\"depth\":" + depths
                + ",\"o2\":" + series(times.size(), 215.4) + ",\"chl\":" + series(times.size(), 0.42) + "}}").getBytes("UTF-8"));
        NewTideActV2 port = openPortTab(R.string.text_microbe);
        MicrobeFragment page = page(port, MicrobeFragment.class);
        RecyclerView rows = page.requireView().findViewById(R.id.recyclerViewLeft);
        MePage.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        List<Double> shown = new ArrayList<>();
        for (MicrobeItemModel row : ((MicrobeLeftAdapter) rows.getAdapter()).getData()) shown.add(row.getDepth());
        assertEquals(Arrays.asList(0.5, 10.0, 30.0), shown);
    }

    @Test
    public void microbeTabOrdersReadingsLessThanAMetreApart() throws Exception {
        List<String> times = new ArrayList<>();
        List<Double> depths = new ArrayList<>();
        for (int day = 0; day < DAYS; day++) {
            for (double depth : new double[]{0.8, 0.2, 0.5}) {
                times.add(utcTimes().get(day * 8));
                depths.add(depth);
            }
        }
        Path microbe = folder.getRoot().toPath().resolve("v2/forecast/gobaf/" + PORT + ".json");
        Files.createDirectories(microbe.getParent());
        Files.write(microbe, ("{\"dataset\":{\"ftime\":" + times + ",\"depth\":" + depths
                + ",\"o2\":" + series(times.size(), 215.4) + ",\"chl\":" + series(times.size(), 0.42) + "}}").getBytes("UTF-8"));
        MicrobeFragment page = page(openPortTab(R.string.text_microbe), MicrobeFragment.class);
        RecyclerView rows = page.requireView().findViewById(R.id.recyclerViewLeft);
        MePage.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        List<Double> shown = new ArrayList<>();
        for (MicrobeItemModel row : ((MicrobeLeftAdapter) rows.getAdapter()).getData()) shown.add(row.getDepth());
        assertEquals(Arrays.asList(0.2, 0.5, 0.8), shown);
    }

    /** The rows are a day header (type 1) for each coming day and an hour row (type 0) for each coming slot. */
    private static void assertComingHoursUnderTheirDays(List<Integer> types) {
        Calendar hour = Calendar.getInstance();
        hour.set(Calendar.MINUTE, 0);
        hour.set(Calendar.SECOND, 0);
        hour.set(Calendar.MILLISECOND, 0);
        int comingHours = 0;
        Set<Integer> comingDays = new HashSet<>();
        for (long slot : slots()) {
            if (slot < hour.getTimeInMillis()) continue;
            comingHours++;
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(slot);
            comingDays.add(day.get(Calendar.DAY_OF_YEAR));
        }
        assertEquals(comingDays.size(), Collections.frequency(types, 1));
        assertEquals(comingHours, Collections.frequency(types, 0));
    }

    @Test
    public void calendarTabPagesTwoFreeMonthsAheadThenAsksForVip() throws Exception {
        NewTideActV2 port = openPortTab(R.string.text_calendar);
        CalendarFragment calendar = page(port, CalendarFragment.class);
        HomeBackend.tap(calendar.requireView().findViewById(R.id.tvRight));
        MePage.await(() -> tideMonth(calendar) != null);
        CalendarRightFragment month = tideMonth(calendar);
        RecyclerView days = month.requireView().findViewById(R.id.recyclerView);
        TextView monthText = month.requireView().findViewById(R.id.tvMonth);
        Calendar shown = Calendar.getInstance();
        int[] loads = {0};
        for (int step = 0; step <= 2; step++) {
            int daysInMonth = shown.getActualMaximum(Calendar.DAY_OF_MONTH);
            if (step == 0) {
                MePage.await(() -> days.getAdapter().getItemCount() == daysInMonth);
                days.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        loads[0]++;
                    }
                });
            } else {
                int load = step;
                MePage.await(() -> loads[0] >= load);
            }
            String number = String.format(Locale.ENGLISH, "%02d", shown.get(Calendar.MONTH) + 1);
            assertTrue("month " + monthText.getText(), monthText.getText().toString().startsWith(number));
            assertEquals(daysInMonth, days.getAdapter().getItemCount());
            HomeBackend.tap(month.requireView().findViewById(R.id.flMinusTime));
            shown.add(Calendar.MONTH, 1);
        }
        Intent next = shadowOf(port).getNextStartedActivity();
        assertNotNull("no VIP page", next);
        assertEquals(VipRechargeActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Opens the port page and, once its tabs are there, taps the one with the given title. */
    private NewTideActV2 openPortTab(int title) throws Exception {
        MyPreferences.putBenType("OLAT");
        Intent intent = new Intent()
                .putExtra(NewTideActV2.EXTRA_GEO_HASH, PORT)
                .putExtra(NewTideActV2.EXTRA_TITLE, "Harbour");
        NewTideActV2 port = MePage.start(Robolectric.buildActivity(NewTideActV2.class, intent));
        RecyclerView tabs = port.findViewById(R.id.recyclerViewTabs);
        String text = port.getString(title);
        MePage.await(() -> tab(tabs, text) != null);
        if (tab(tabs, text) == null) {
            // the strip is wider than the screen: swipe it to its end
            tabs.scrollToPosition(tabs.getAdapter().getItemCount() - 1);
            MePage.await(() -> tab(tabs, text) != null);
        }
        assertNotNull("no tab " + text, tab(tabs, text));
        HomeBackend.tap(tab(tabs, text));
        return port;
    }

    private static ViewGroup tab(RecyclerView tabs, String text) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView label = tabs.getChildAt(i).findViewById(R.id.tvTab);
            if (label != null && text.contentEquals(label.getText())) return (ViewGroup) tabs.getChildAt(i);
        }
        return null;
    }

    private static <T extends Fragment> T page(NewTideActV2 port, Class<T> type) {
        for (Fragment f : port.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName() + " not on the port page");
    }

    private static CalendarRightFragment tideMonth(CalendarFragment calendar) {
        for (Fragment f : calendar.getChildFragmentManager().getFragments()) {
            if (f instanceof CalendarRightFragment && f.getView() != null) return (CalendarRightFragment) f;
        }
        return null;
    }

    private static RecyclerView hours(YQNewFragment fishing) {
        for (Fragment f : fishing.getChildFragmentManager().getFragments()) {
            if (f instanceof YQFreshWaterFragment && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.recyclerViewContent);
                return list.getAdapter() == null ? null : list;
            }
        }
        return null;
    }

    /** The forecast's times: every three hours for DAYS days from today's local midnight. */
    private static List<Long> slots() {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        List<Long> slots = new ArrayList<>();
        for (int h = 0; h < DAYS * 24; h += 3) slots.add(midnight.getTimeInMillis() + h * 3600_000L);
        return slots;
    }

    /** The slots as the back end writes them: quoted, in UTC. */
    private static List<String> utcTimes() {
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        List<String> times = new ArrayList<>();
        for (long slot : slots()) times.add("\"" + utc.format(slot) + "\"");
        return times;
    }

    /** A three-hourly GFS forecast at the slots. */
    private static String forecastFromTodaysMidnight() {
        List<String> times = utcTimes();
        int n = times.size();
        return "{\"atmos\":{\"geohash\":\"" + PORT + "\",\"updateTime\":" + times.get(0)
                + ",\"dataset\":{\"ftime\":" + times
                + ",\"tmp\":" + series(n, 291.4) + ",\"pres\":" + series(n, 101320) + ",\"wind\":" + series(n, 3.2)
                + ",\"wdir\":" + series(n, 135) + ",\"rh\":" + series(n, 72) + ",\"apcp\":" + series(n, 0)
                + ",\"tcdc\":" + series(n, 35) + ",\"vis\":" + series(n, 20000) + ",\"gust\":" + series(n, 5.1) + "}}}";
    }

    private static String series(int n, double value) {
        List<Double> values = new ArrayList<>();
        for (int i = 0; i < n; i++) values.add(value);
        return values.toString();
    }
}
