/*
 * Holds the absolute distance between two instants and expresses it in seconds, minutes, hours,
 * days, months and years. Each value is given both as a total and as the remainder within the next
 * larger unit. Each total is computed lazily from the one below it and cached, with -1 meaning not
 * yet computed. The @TaskerVariable string getters format these values with a DecimalFormat whose
 * count of fractional digits is set at construction.
 */
package com.fenvolia.common;

import android.os.Build;
import android.text.format.Time;

import com.fenvolia.common.tasker.TaskerVariable;
import com.fenvolia.common8.AndroidVersion;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class TimeSpan {

    /**
     * -1 marks an empty cache slot. Because the span is absolute, a computed value is never
     * negative and cannot collide with it.
     */
    private double cachedSeconds;
    private double cachedMinutes;
    private double cachedHours;
    private double cachedDays;
    private double cachedMonths;
    private double cachedYears;
    private long startMillis;
    private long endMillis;
    private long diffMillis;

    DecimalFormat formatter;

    public TimeSpan(long startMillis, long endMillis, int decimals) {
        cachedSeconds = -1;
        cachedMinutes = -1;
        cachedHours = -1;
        cachedDays = -1;
        cachedMonths = -1;
        cachedYears = -1;
        this.startMillis = startMillis;
        this.endMillis = endMillis;

        // Argument order does not matter: a start after the end gives the same positive span.
        diffMillis = Math.abs(startMillis - endMillis);
        // The pattern is # followed by optional digits, one per decimal; decimals 2 gives #.## and
        // 0 gives #.
        String pattern = "#";
        if (decimals != 0) pattern += ".";
        for (int i = 0; i < decimals; i++) {
            pattern += "#";
        }

        formatter = new DecimalFormat(pattern);
        // Rounding down means a value never shows more than has actually been reached; 1.999 hours
        // prints as 1.99, not 2. Before Gingerbread the formatter keeps its default rounding.
        if (AndroidVersion.isAtLeast(Build.VERSION_CODES.GINGERBREAD)) formatter.setRoundingMode(RoundingMode.DOWN);
    }

    public TimeSpan(Time startTime, Time endTime, int decimals) {
        this(startTime.toMillis(false), endTime.toMillis(false),decimals);
    }

    public double getTotalDays() {
        if (cachedDays == -1) {
            // Days are hours divided by 24, so 36 hours give 1.5 days.
            cachedDays = getTotalHours() / 24;
        }
        return cachedDays;
    }

    public double getCumulativeDays() {
        // The int cast drops the fraction, then the value is wrapped at a 30-day month; 45.7 total
        // days give 15.
        double days = (int) getTotalDays();
        if (days >= 30) {
            days = days % 30;
        }
        return days;
    }

    public double getTotalHours() {
        if (cachedHours == -1) {
            cachedHours = getTotalMinutes() / 60;
        }
        return cachedHours;
    }

    public double getCumulativeHours() {
        // Whole hours past whole days; 50.5 total hours give 2.
        double hours = (int) getTotalHours();
        if (hours >= 24) {
            hours = hours % 24;
        }
        return hours;
    }

    public long getMillis() {
        return diffMillis;
    }

    public double getTotalMinutes() {
        if (cachedMinutes == -1) {
            cachedMinutes = getTotalSeconds() / 60;
        }
        return cachedMinutes;
    }

    public double getCumulativeMinutes() {
        // Whole minutes past whole hours; 125.9 total minutes give 5.
        double minutes = (int) getTotalMinutes();
        if (minutes >= 60) {
            minutes = minutes % 60;
        }
        return minutes;
    }
    
    @TaskerVariable(Label = "Cumulative Days to next alarm", Name = "daysc")
    public String getDaysCumulativeString() {
        return formatter.format(getCumulativeDays());
    }

    @TaskerVariable(Label = "Days to next alarm", Name = "days")
    public String getDaysString() {
        return formatter.format(getTotalDays());
    }

    @TaskerVariable(Label = "Cumulative Hours to next alarm", Name = "hoursc")
    public String getHoursCumulativeString() {
        return formatter.format(getCumulativeHours());
    }

    @TaskerVariable(Label = "Hours to next alarm", Name = "hours")
    public String getHoursString() {
        return formatter.format(getTotalHours());
    }

    @TaskerVariable(Label = "Miliseconds to next alarm", Name = "milis")
    public String getMillisString() {
        // Milliseconds are printed as a plain whole number, without the formatter.
        return Long.toString(getMillis());
    }

    @TaskerVariable(Label = "Cumulative Minutes to next alarm", Name = "minutesc")
    public String getMinutesCumulativeString() {
        return formatter.format(getCumulativeMinutes());
    }

    @TaskerVariable(Label = "Minutes to next alarm", Name = "minutes")
    public String getMinutesString() {
        return formatter.format(getTotalMinutes());
    }

    @TaskerVariable(Label = "Cumulative Months to next alarm", Name = "monthsc")
    public String getMonthsCumulativeString() {
        return formatter.format(getCumulativeMonths());
    }

    @TaskerVariable(Label = "Months to next alarm", Name = "months")
    public String getMonthsString() {
        return formatter.format(getTotalMonths());
    }

    @TaskerVariable(Label = "Cumulative Seconds to next alarm", Name = "secondsc")
    public String getSecondsCumulativeString() {
        return formatter.format(getCumulativeSeconds());
    }

    @TaskerVariable(Label = "Seconds to next alarm", Name = "seconds")
    public String getSecondsString() {
        return formatter.format(getTotalSeconds());
    }

    @TaskerVariable(Label = "Cumulative Years to next alarm", Name = "yearsc")
    public String getYearsCumulativeString() {
        // This uses whole years only, truncated, rather than the decimal formatter.
        return Integer.toString((int)getTotalYears());
    }

    @TaskerVariable(Label = "Years to next alarm", Name = "years")
    public String getYearsString() {
        double years = getTotalYears();
        return formatter.format(years);
    }

    public double getTotalMonths() {
        if (cachedMonths == -1) {
            // Months are derived from years, so they use an average month of 365.2425/12 days,
            // unlike the 30-day wrap in getCumulativeDays.
            cachedMonths = getTotalYears() * 12;
        }
        return cachedMonths;
    }

    public double getCumulativeMonths() {
        // Whole months past whole years; 14.2 total months give 2.
        double months = (int) getTotalMonths();
        if (months >= 12) {
            months = months % 12;
        }
        return months;
    }

    public double getTotalSeconds() {
        if (cachedSeconds == -1) {
            // The 1000d divisor forces floating-point division, so 1500 ms give 1.5 s, not 1.
            cachedSeconds = getMillis() / 1000d;
        }
        return cachedSeconds;
    }

    public double getCumulativeSeconds() {
        // Whole seconds past whole minutes; 125.4 total seconds give 5.
        double seconds = (int) getTotalSeconds();
        if (seconds >= 60) {
            seconds = seconds % 60;
        }
        return seconds;
    }

    public double getTotalYears() {
        if (cachedYears == -1) {
            // 365.2425 is the mean Gregorian year length in days.
            cachedYears = getTotalDays() / 365.2425;
        }
        return cachedYears;
    }
}
