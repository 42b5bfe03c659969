package com.fenvolia.common.genericactions;

import android.content.Context;

import java.io.Serializable;

/**
 * Something a notification does when the user taps it. It travels in the notification's intent and
 * ActivityGenericAction runs it.
 */
public abstract class GenericAction implements Serializable {
    public abstract void execute(Context context);
}
