/*
 * Runs Runnables on the main thread. By default every call is posted to a Handler on the main
 * looper. When runDirectly is set, a call already made on the main thread runs at once instead.
 */
package com.fenvolia.common;

import android.os.Handler;
import android.os.Looper;

@SuppressWarnings("ConstantConditions")
public class MainThreadRunner {
	private Handler handler;
	private boolean runDirectly;

	public MainThreadRunner() {
		super();
		// On the main thread the no-argument Handler binds to the current looper, which is the
		// main one, so both branches target the main looper.
		if (Util.isMainThread()) handler = new Handler();
		else handler = new Handler(Looper.getMainLooper());
	}

	public Handler getHandler() {
		return handler;
	}

	public boolean isRunDirectly() {
		return runDirectly;
	}

	public void runOrPost(Runnable runnable) {
		if (handler != null){
			if (isRunDirectly() && Util.isMainThread()) runnable.run();
			else handler.post(runnable);
		}else{
			runnable.run() ;
		}
			
	}

	public void run(Runnable runnable) {
		runOrPost(runnable);
	}

	public MainThreadRunner setRunDirectly(boolean runDirectly) {
		this.runDirectly = runDirectly;
		return this;
	}
}
