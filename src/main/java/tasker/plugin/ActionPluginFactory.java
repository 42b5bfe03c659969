/*
 * Maps a Tasker action intent to a new action plugin object. The single-argument get first asks
 * the superclass factory and returns its result if there is one. Otherwise it tests each plugin
 * type in a fixed order with IntentTaskerPlugin.isOfType and builds the first match from the
 * context and the intent, returning null if none match. The three-argument get resolves only the
 * Toast, GesturesScreen and Http types itself and hands every other intent to the superclass
 * overload.
 */
package tasker.plugin;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.autotools.intent.IntentAVRCP;
import com.fenvolia.autotools.intent.IntentAppShortcuts;
import com.fenvolia.autotools.intent.IntentBadge;
import com.fenvolia.autotools.intent.IntentChromeCustomTabs;
import com.fenvolia.autotools.intent.IntentConnectivity;
import com.fenvolia.autotools.intent.IntentDate;
import com.fenvolia.autotools.intent.IntentDialog;
import com.fenvolia.autotools.intent.IntentFingerprint;
import com.fenvolia.autotools.intent.IntentFlashlight;
import com.fenvolia.autotools.intent.IntentGesturesScreen;
import com.fenvolia.autotools.intent.IntentHTMLRead;
import com.fenvolia.autotools.intent.IntentHttp;
import com.fenvolia.autotools.intent.IntentLauncher;
import com.fenvolia.autotools.intent.IntentLogCat;
import com.fenvolia.autotools.intent.IntentMath;
import com.fenvolia.autotools.intent.IntentMuzei;
import com.fenvolia.autotools.intent.IntentOCR;
import com.fenvolia.autotools.intent.IntentRegex;
import com.fenvolia.autotools.intent.IntentReport;
import com.fenvolia.autotools.intent.IntentSSH;
import com.fenvolia.autotools.intent.IntentSensors;
import com.fenvolia.autotools.intent.IntentShortenURL;
import com.fenvolia.autotools.intent.IntentSortArrays;
import com.fenvolia.autotools.intent.IntentSystemStates;
import com.fenvolia.autotools.intent.IntentText;
import com.fenvolia.autotools.intent.IntentToast;
import com.fenvolia.autotools.intent.IntentVibration;
import com.fenvolia.autotools.intent.IntentWait;
import com.fenvolia.autotools.intent.IntentWebScreen;
import com.fenvolia.autotools.intent.IntentXmlRead;
import com.fenvolia.autotools.intent.Intentsettings;
import com.fenvolia.common.tasker.IntentTaskerActionPlugin;
import com.fenvolia.common.tasker.IntentTaskerPlugin;

import tasker.base.TaskerPluginFactory;

/**
 * The context field used by every check and constructor below is inherited, and it is set through
 * the constructor's super call.
 */
public class ActionPluginFactory extends TaskerPluginFactory
{

	public ActionPluginFactory(Context context) {
		super(context);
	}

	/**
	 * The order of checks is the priority order: the first type that isOfType accepts wins, and a
	 * result from the superclass beats all of them.
	 */
	@Override
	public IntentTaskerActionPlugin get(Intent taskerIntent)
	{


		// A non-null result from the base factory is returned untouched, so a type the base
		// resolves can never be built by the checks below.
		IntentTaskerActionPlugin plugin = super.get(taskerIntent);
		if (plugin != null) {
			return plugin;
		}

		// Each match constructs a fresh plugin on every call, and nothing is cached between
		// lookups.
		if (IntentTaskerPlugin.isOfType(context,taskerIntent, IntentRegex.class))
			return new IntentRegex(context, taskerIntent);
		if (IntentTaskerPlugin.isOfType(context,taskerIntent, IntentText.class))
			return new IntentText(context, taskerIntent);

		if (IntentTaskerPlugin.isOfType(context,taskerIntent, IntentVibration.class))
			return new IntentVibration(context, taskerIntent);

		if (IntentTaskerPlugin.isOfType(context,taskerIntent, IntentShortenURL.class))
			return new IntentShortenURL(context, taskerIntent);

		if (IntentTaskerPlugin.isOfType(context,taskerIntent, IntentDate.class))
			return new IntentDate(context, taskerIntent);

		if (IntentTaskerPlugin.isOfType(context,taskerIntent, IntentConnectivity.class))
			return new IntentConnectivity(context, taskerIntent);

		if (IntentTaskerPlugin.isOfType(context,taskerIntent, IntentMath.class))
			return new IntentMath(context, taskerIntent);

		if (IntentTaskerPlugin.isOfType(context,taskerIntent, IntentChromeCustomTabs.class))
			return new IntentChromeCustomTabs(context, taskerIntent);

		if (IntentTaskerPlugin.isOfType(context,taskerIntent, IntentSortArrays.class))
			return new IntentSortArrays(context, taskerIntent);

		if (IntentTaskerPlugin.isOfType(context,taskerIntent, IntentXmlRead.class))
			return new IntentXmlRead(context, taskerIntent);

		if (IntentTaskerPlugin.isOfType(context,taskerIntent, IntentSystemStates.class))
			return new IntentSystemStates(context, taskerIntent);

		if (IntentTaskerPlugin.isOfType(context,taskerIntent, IntentFlashlight.class))
			return new IntentFlashlight(context, taskerIntent);

		if (IntentTaskerPlugin.isOfType(context,taskerIntent, IntentSSH.class))
			return new IntentSSH(context, taskerIntent);

		if (IntentTaskerPlugin.isOfType(context,taskerIntent, IntentDialog.class))
			return new IntentDialog(context, taskerIntent);

		if (IntentTaskerPlugin.isOfType(context,taskerIntent, IntentFingerprint.class))
			return new IntentFingerprint(context, taskerIntent);

		if (IntentTaskerPlugin.isOfType(context, taskerIntent, IntentWait.class))
			return new IntentWait(context, taskerIntent);

		if (IntentTaskerPlugin.isOfType(context, taskerIntent, IntentReport.class))
			return new IntentReport(context, taskerIntent);

		if (IntentTaskerPlugin.isOfType(context, taskerIntent, IntentSensors.class))
			return new IntentSensors(context, taskerIntent);

		// Toast, GesturesScreen and Http are also handled by the three-argument overload. Here
		// they get the two-argument constructor with no pre or post flags.
		if (IntentTaskerPlugin.isOfType(context, taskerIntent, IntentToast.class))
			return new IntentToast(context, taskerIntent);

		if (IntentTaskerPlugin.isOfType(context, taskerIntent, IntentGesturesScreen.class))
			return new IntentGesturesScreen(context, taskerIntent);

		if (IntentTaskerPlugin.isOfType(context, taskerIntent, IntentHttp.class))
			return new IntentHttp(context, taskerIntent);

		if (IntentTaskerPlugin.isOfType(context,taskerIntent, IntentOCR.class))
			return new IntentOCR(context, taskerIntent);

		if (IntentTaskerPlugin.isOfType(context,taskerIntent, IntentMuzei.class))
			return new IntentMuzei(context, taskerIntent);

		if (IntentTaskerPlugin.isOfType(context,taskerIntent, Intentsettings.class))
			return new Intentsettings(context, taskerIntent);

		if (IntentTaskerPlugin.isOfType(context,taskerIntent, IntentLogCat.class))
			return new IntentLogCat(context, taskerIntent);

		if (IntentTaskerPlugin.isOfType(context,taskerIntent, IntentBadge.class))
			return new IntentBadge(context, taskerIntent);

		if (IntentTaskerPlugin.isOfType(context,taskerIntent, IntentHTMLRead.class))
			return new IntentHTMLRead(context, taskerIntent);

		if (IntentTaskerPlugin.isOfType(context,taskerIntent, IntentAppShortcuts.class))
			return new IntentAppShortcuts(context, taskerIntent);

		if (IntentTaskerPlugin.isOfType(context,taskerIntent, IntentLauncher.class))
			return new IntentLauncher(context, taskerIntent);

		if (IntentTaskerPlugin.isOfType(context,taskerIntent, IntentWebScreen.class))
			return new IntentWebScreen(context, taskerIntent);

		// This is the last type tried, so it is reached only when every earlier check has failed.
		if (IntentTaskerPlugin.isOfType(context,taskerIntent, IntentAVRCP.class))
			return new IntentAVRCP(context, taskerIntent);

		// The caller must handle null, which means neither the base factory nor any listed type
		// recognized the intent.
		return null;
	}
	
	/**
	 * Unlike the single-argument get, this overload runs its own checks before consulting the
	 * superclass.
	 */
	@Override
	public IntentTaskerActionPlugin get(Intent taskerIntent, boolean preSpecified, boolean postSpecified) {

		// Toast and GesturesScreen take false as the third argument, followed by the caller's
		// preSpecified and postSpecified flags.
		if (IntentTaskerPlugin.isOfType(context,taskerIntent, IntentToast.class))
			return new IntentToast(context, taskerIntent, false, preSpecified, postSpecified);

		if (IntentTaskerPlugin.isOfType(context, taskerIntent, IntentGesturesScreen.class))
			return new IntentGesturesScreen(context, taskerIntent, false, preSpecified, postSpecified);

		// Http is built with the same two-argument constructor as in get(Intent), so the two flags
		// do not reach it.
		if (IntentTaskerPlugin.isOfType(context, taskerIntent, IntentHttp.class))
			return new IntentHttp(context, taskerIntent);

		// Any other type, including those that get(Intent) builds here, is resolved by the
		// superclass overload with both flags passed on.
		return super.get(taskerIntent, preSpecified, postSpecified);
	}
}
