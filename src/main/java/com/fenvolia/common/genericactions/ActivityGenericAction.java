/*
 * Runs, without a screen of its own, the GenericAction that a notification tap puts in the
 * launching intent, using this activity as its context, then closes.
 */
package com.fenvolia.common.genericactions;

import android.app.Activity;
import android.os.Bundle;

/**
 * Runs the GenericAction that a tapped notification carries, then closes.
 */
public class ActivityGenericAction extends Activity {
    public static final String EXTRA_ACTION = "com.fenvolia.common.genericactions.EXTRA_ACTION";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GenericAction action = (GenericAction) getIntent().getSerializableExtra(EXTRA_ACTION);
        if (action != null) action.execute(this);
        // Runs whether or not an action came, so a tap without the extra leaves no empty activity
        // open.
        finish();
    }
}
