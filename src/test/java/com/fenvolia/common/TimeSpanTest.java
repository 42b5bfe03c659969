/*
 * Checks AlarmTime and TimeSpan through the values that a host reads. The variables helper
 * reflects over public methods and collects each @TaskerVariable getter's result under its
 * annotated name. The time helper builds an android.text.format.Time from calendar fields, with
 * the month counted from zero.
 */
package com.fenvolia.common;

import static org.junit.Assert.assertEquals;

import android.text.format.Time;

import com.fenvolia.common.tasker.TaskerVariable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TimeSpanTest {
    /** What the host reads: each @TaskerVariable getter's value under its name. */
    private static Map<String, String> variables(Object source) throws Exception {
        Map<String, String> vars = new HashMap<>();
        for (Method method : source.getClass().getMethods()) {
            TaskerVariable variable = method.getAnnotation(TaskerVariable.class);
            // The cast expects each annotated getter to return a String.
            if (variable != null) vars.put(variable.Name(), (String) method.invoke(source));
        }
        return vars;
    }

    private static Time time(int year, int month, int day, int hour, int minute, int second) {
        Time time = new Time();
        // Time.set takes the fields from second up to year, the reverse of this helper's parameter
        // order.
        time.set(second, minute, hour, day, month, year);
        return time;
    }

    @Test
    public void alarmTimeGivesItsPartsAndCountdown() throws Exception {
        Time alarm = time(2030, 4, 17, 8, 9, 10);
        Map<String, String> vars = variables(new AlarmTime(alarm));
        assertEquals("17", vars.get("day"));
        // Month 4, counted from zero, comes back as 5.
        assertEquals("5", vars.get("month"));
        assertEquals("2030", vars.get("year"));
        assertEquals("8", vars.get("hour"));
        assertEquals("9", vars.get("minute"));
        assertEquals("10", vars.get("second"));
        // 17 May 2030 is a Friday and comes back as 6, so the days of the week count from Sunday
        // as 1.
        assertEquals("6", vars.get("dayweek"));

        Time inAnHour = new Time();
        inAnHour.setToNow();
        // An alarm one hour from now must give a countdown of one hour, within 0.01.
        inAnHour.set(inAnHour.toMillis(false) + 3600_000);
        assertEquals(1, new AlarmTime(inAnHour).getCountdown().getTotalHours(), 0.01);
    }

    @Test
    public void givesEachUnitUnderItsOwnName() throws Exception {
        long span = ((26 * 60 + 3) * 60 + 4) * 1000L; // 1 day 2 h 3 min 4 s
        // The arguments are two millisecond values in either order and a count of decimals: 2
        // gives 1.08 days here, and 1 gives 47.5 days below.
        Map<String, String> vars = variables(new TimeSpan(span, 0, 2));
        assertEquals(13, vars.size());
        // 93784000 ms divided by 86400000 is 1.0854..., which is cut to 1.08, not rounded up.
        assertEquals("1.08", vars.get("days"));
        // The names ending in c give the part left over after the larger units: 1 day, 2 h, 3 min
        // and 4 s.
        assertEquals("1", vars.get("daysc"));
        assertEquals("26.05", vars.get("hours"));
        assertEquals("2", vars.get("hoursc"));
        assertEquals("3", vars.get("minutesc"));
        assertEquals("4", vars.get("secondsc"));
        // Whole seconds: 86400 + 7200 + 180 + 4 = 93784.
        assertEquals("93784", vars.get("seconds"));
        assertEquals("93784000", vars.get("milis"));
        assertEquals("0.03", vars.get("months"));
        assertEquals("0", vars.get("years"));
    }

    @Test
    public void takesTimesOrMillisInEitherOrderAndWrapsCumulativeParts() {
        TimeSpan fromTimes = new TimeSpan(time(2024, 0, 31, 12, 0, 0), time(2024, 0, 1, 0, 0, 0), 0);
        // The later time comes first here, yet the span is positive: 30 days and 12 hours.
        assertEquals(30.5 * 86400_000, fromTimes.getMillis(), 0);
        assertEquals("30", fromTimes.getDaysString());
        // Cumulative days count what is left after whole 30-day months, so 30.5 days gives 0 and
        // 47.5 days gives 17.
        assertEquals(0, fromTimes.getCumulativeDays(), 0);
        assertEquals(12, fromTimes.getCumulativeHours(), 0);

        TimeSpan longSpan = new TimeSpan(0, (long) (47.5 * 86400_000), 1);
        assertEquals(17, longSpan.getCumulativeDays(), 0);
        assertEquals("47.5", longSpan.getDaysString());
        assertEquals("1", longSpan.getMonthsCumulativeString());
        assertEquals(90, new TimeSpan(0, 90 * 60_000, 0).getTotalMinutes(), 0);
        // 90 minutes: 90 in total, and 30 left after the whole hour.
        assertEquals(30, new TimeSpan(0, 90 * 60_000, 0).getCumulativeMinutes(), 0);
    }
}
