package com.fenvolia.autotools.activity;

import android.app.Activity;

/**
 * The screen that shows a web screen in activity mode.
 */
public class ActivityWebScreen extends Activity {
}
