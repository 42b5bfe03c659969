/*
 * Turns a comma-separated string of millisecond durations into a long array and passes it to the
 * system Vibrator. The pattern is normalized first: one trailing comma is dropped, and "0" or
 * empty means no vibration. It is then checked against a regex of digits and commas, and an
 * invalid pattern raises a notification unless that is switched off. The Vibrator is looked up
 * once and kept in a static field shared by all instances.
 */
package com.fenvolia.common;

import android.content.Context;
import android.os.Vibrator;

import com.fenvolia.common8.NotificationInfo;

import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

public class VibrationPattern {
	private String pattern;

	/**
	 * The pattern must have at least three characters and start and end with a digit. So 50 fails
	 * while 500 passes, and spaces are never accepted.
	 */
	private static final Pattern validPattern = Pattern.compile("^[0-9][0-9,]+[0-9]$");

	private boolean showErrorNotification = true;
	private static Vibrator vibrator;

	public VibrationPattern(String pattern) {
		this.pattern = pattern;
	}

	private static Vibrator getVibrator() {
		if (vibrator == null) vibrator = (Vibrator) AppContext.get().getSystemService(Context.VIBRATOR_SERVICE);
		return vibrator;
	}

	public void cancelVibration(){
		getVibrator().cancel();
	}

	public String normalizePattern() {
		// normalizePattern rewrites the field, so later calls see the trimmed value. Only one
		// trailing comma is removed per call.
		if (pattern != null && pattern.endsWith(",")) pattern = pattern.substring(0, pattern.length() - 1);
		if ("0".equals(pattern)) pattern = null;
		if ("".equals(pattern)) pattern = null;
		return pattern;
	}

	public long[] toLongArray() {
		String pattern = normalizePattern();
		// Null means there is nothing to vibrate, so callers get null rather than an empty array.
		if (pattern == null || pattern.equals("")) return null;
		StringTokenizer st = new StringTokenizer(pattern, ",");
		ArrayList<Long> times = new ArrayList<Long>();

		while (st.hasMoreElements()) {
			String timeString = st.nextToken();
			// Whitespace around tokens is trimmed, though in vibrateWithRepeat the regex check has
			// already rejected spaces.
			timeString = timeString.trim();
			times.add(Long.parseLong(timeString));
		}

		long[] longArray = new long[times.size()];
		int i = 0;
		for (Long number : times) {
			longArray[i] = number.longValue();
			i++;
		}

		return longArray;
	}

	public boolean isValidPattern(Context c) {
		String pattern = normalizePattern();
		// An absent pattern counts as valid, so no error notification appears. toLongArray then
		// returns null and nothing vibrates.
		if (pattern == null || pattern.equals("") || pattern.equals("0")) return true;

		boolean isValid = validPattern.matcher(pattern).matches();
		if (!isValid && showErrorNotification)
			new NotificationInfo(c).setTitle("Invalid Vibration Pattern")
					.setText("Check your actions for the invalid vibration pattern: " + pattern).notifyAutomaticType();
		return isValid;
	}

	public VibrationPattern setShowErrorNotification(boolean showErrorNotification) {
		this.showErrorNotification = showErrorNotification;
		return this;
	}

	public void vibrate(Context c) {
		vibrate(c, false);
	}

	public void vibrate(Context c, boolean shouldWait) {
		// A repeat value of -1 tells Vibrator to play the pattern once.
		vibrateWithRepeat(c, shouldWait, -1);
	}

	public void vibrateWithRepeat(Context c, boolean shouldWait, int repeat) {
		if (isValidPattern(c)) {
			Vibrator vibrator = getVibrator();
			long[] longArray = toLongArray();
			if (longArray == null) return;
			// Vibrator reads the array as alternating off and on times, starting with a delay.
			// repeat is the index to loop back to.
			vibrator.vibrate(longArray, repeat);
			if (shouldWait) {
				// The wait is the sum of all entries, so 0,200,100,200 blocks this thread for 500
				// ms. With repeat set, the vibration can run on past the wait.
				long totalTime = 0;
				for (long time : longArray) {
					totalTime += time;
				}
				try {
					Thread.sleep(totalTime);
				} catch (InterruptedException e) {
					// An interrupt ends the wait early; the exception is only printed.
					e.printStackTrace();
				}
			}
		}
	}

}
