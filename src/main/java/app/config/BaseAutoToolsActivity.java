/*
 * Runs a preference-based plugin settings screen with fixed answers for the full-version unlock
 * package, post-ad behaviour, purchase route, trial and first-run help. Lite status comes from
 * TaskerActionUtil.isUnlicensed. isLiteWithCheck starts the FullVersionChecker check with the
 * public key only when that local test says lite. Exceptions go to
 * TaskerActionUtil.reportException with the activity's context.
 */
package app.config;

import android.os.Bundle;

import com.fenvolia.common.billing.FullVersionChecker;
import com.fenvolia.common.billing.PreferenceActivitySingleInAppFullVersion;
import com.fenvolia.common.tasker.IntentTaskerPlugin;
import com.fenvolia.autotools.util.TaskerActionUtil;

import callbacks.ClickCallback;

public abstract class BaseAutoToolsActivity extends PreferenceActivitySingleInAppFullVersion {
    @Override
    protected String getSeparateFullVersionPackageName() {
        return "com.example.autotools.unlock";
    }

    @Override
    protected boolean shouldCloseAfterAds() {
        return false;
    }

    @Override
    protected boolean shouldFinishWithTaskerIntentAfterAds() {
        return false;
    }

    @Override
    protected boolean shouldPurchaseThroughAutoApps() {
        return true;
    }

    @Override
    protected String getVarNamePrefix() {
        return "at";
    }

    @Override
    protected boolean isResultValid(IntentTaskerPlugin forReturn) {
        // Every result is accepted here; subclasses such as the JSON settings screen override this
        // with their own check.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void notifyException(Throwable e) {
        TaskerActionUtil.reportException(this.context, e);
    }

    @Override
    protected boolean isLite() {
        return TaskerActionUtil.isUnlicensed(this);
    }

    @Override
    public void isLiteWithCheck(final ClickCallback callback) {
        if (isLite()) {
            FullVersionChecker.checkLite(this, getPublicKey(), callback);
        } else {
            // Not lite, so the callback gets FALSE at once and no check with the public key runs.
            callback.run(Boolean.FALSE);
        }
    }

    @Override
    protected boolean offerTrial() {
        return false;
    }

    @Override
    protected boolean showHelpScreenOnTheFirstTime() {
        return true;
    }
}
