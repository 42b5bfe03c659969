/*
 * Maps a Tasker condition intent to a new condition plugin object. The get method tests each
 * condition type in turn with IntentTaskerPlugin.isOfType and builds the first match from the
 * context and the intent.
 */
package tasker.plugin;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.autotools.intent.IntentAssistantCondition;
import com.fenvolia.autotools.intent.IntentBadgeCondition;
import com.fenvolia.autotools.intent.IntentConnectivityCondition;
import com.fenvolia.autotools.intent.IntentFingerprintCondition;
import com.fenvolia.autotools.intent.IntentMediaStateCondition;
import com.fenvolia.common.tasker.IntentTaskerConditionPlugin;
import com.fenvolia.common.tasker.IntentTaskerConditionPluginFactory;
import com.fenvolia.common.tasker.IntentTaskerPlugin;

public class ConditionPluginFactory extends IntentTaskerConditionPluginFactory
{
	public ConditionPluginFactory(Context context) {
		super(context);
	}

	@Override
	public IntentTaskerConditionPlugin get(Intent taskerIntent)
	{
		// No superclass lookup happens first, so only the five types checked here can ever be
		// produced.
		if (IntentTaskerPlugin.isOfType(context,taskerIntent, IntentConnectivityCondition.class))
			return new IntentConnectivityCondition(context, taskerIntent);

		if (IntentTaskerPlugin.isOfType(context,taskerIntent, IntentFingerprintCondition.class))
			return new IntentFingerprintCondition(context, taskerIntent);

		if (IntentTaskerPlugin.isOfType(context,taskerIntent, IntentBadgeCondition.class))
			return new IntentBadgeCondition(context, taskerIntent);

		if (IntentTaskerPlugin.isOfType(context,taskerIntent, IntentMediaStateCondition.class))
			return new IntentMediaStateCondition(context, taskerIntent);

		if (IntentTaskerPlugin.isOfType(context,taskerIntent, IntentAssistantCondition.class))
			return new IntentAssistantCondition(context, taskerIntent);

		// Returns null when the intent matches none of the condition types, and the caller must
		// handle that case.
		return null;
	}
}
