package com.fenvolia.autotools.util;

import com.fenvolia.common.AppContext;

/**
 * The app's application class, named in the manifest; getContext() is AppContext's.
 */
public class AutoTools extends AppContext {
}
