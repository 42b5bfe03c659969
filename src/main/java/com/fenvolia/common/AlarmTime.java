/*
 * Wraps an android.text.format.Time and exposes its fields, with the month shifted to start at 1,
 * plus string forms marked with @TaskerVariable so each can be published under the given variable
 * name. The constructor also builds a TimeSpan from the current moment to the alarm time, so the
 * countdown is fixed when the object is created and never moves forward afterwards.
 */
package com.fenvolia.common;

import android.text.format.Time;

import com.fenvolia.common.tasker.TaskerVariable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AlarmTime {
    private Time alarmTime;
    private TimeSpan countdown;

    public AlarmTime(Time alarmTime) {
        super();
        this.alarmTime = alarmTime;
        Time nowTime = new Time();
        nowTime.setToNow();

        // Two decimals lets countdown values show up to two fractional digits. TimeSpan takes the
        // absolute difference, so an alarm already in the past still yields a positive span.
        countdown = new TimeSpan(nowTime, this.alarmTime, 2);
    }

    private Locale getLocale() {
        return Locale.getDefault();
    }

    public Date getDate() {
        // toMillis(false) makes Time use its isDst field instead of ignoring it. The result is the
        // alarm instant in epoch milliseconds, which the day-name and day-of-week getters format.
        return new Date(getAlarmTime().toMillis(false));
    }

    public int getDayOfMonth() {
        return getAlarmTime().monthDay;
    }

    public int getHour() {
        return getAlarmTime().hour;
    }

    public int getMinute() {
        return getAlarmTime().minute;
    }

    public int getMonth() {
        // Time.month counts from 0 for January, so 1 is added; a stored 11 returns 12 for
        // December.
        return getAlarmTime().month + 1;
    }

    public int getSecond() {
        return getAlarmTime().second;
    }

    @TaskerVariable(Label = ("Name of the day the alarm will go off"), Name = ("dayname"))
    public String getDayName() {
        // The EEEE pattern gives the full weekday name in the device's default locale, e.g. Monday
        // in English.
        return (new SimpleDateFormat("EEEE", getLocale())).format(getDate());
    }

    @TaskerVariable(Label = ("Day of the Week"), Name = ("dayweek"))
    public String getDayOfTheWeek() {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getDate());
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so an alarm on a Monday
        // yields "2".
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

        return Integer.toString(dayOfWeek);
    }

    @TaskerVariable(Label = ("Short Name of the day the alarm will go off"), Name = ("shortdayname"))
    public String getDayShortName() {
        // EEE gives the abbreviated weekday in the default locale, e.g. Mon.
        return (new SimpleDateFormat("EEE", getLocale())).format(getDate());
    }

    @TaskerVariable(Label = ("Day of the month alarm will go off"), Name = ("day"))
    public String getDayString() {
        return Integer.toString(getDayOfMonth());
    }

    @TaskerVariable(Label = ("Hour alarm will go off"), Name = ("hour"))
    public String getHourString() {
        return Integer.toString(getHour());
    }

    @TaskerVariable(Label = ("Minute alarm will go off"), Name = ("minute"))
    public String getMinuteString() {
        return Integer.toString(getMinute());
    }

    @TaskerVariable(Label = ("Month alarm will go off"), Name = ("month"))
    public String getMonthString() {
        return Integer.toString(getMonth());
    }

    @TaskerVariable(Label = ("Second alarm will go off"), Name = ("second"))
    public String getSecondString() {
        return Integer.toString(getSecond());
    }

    @TaskerVariable(Label = ("Year alarm will go off"), Name = ("year"))
    public String getYearString() {
        return Integer.toString(getYear());
    }

    public Time getAlarmTime() {
        return alarmTime;
    }

    public TimeSpan getCountdown() {
        return countdown;
    }

    public int getYear() {
        return getAlarmTime().year;
    }
}
