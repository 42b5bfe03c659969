/*
 * Runs a connectivity action, built from a setting, a device MAC and an enable flag, as a queued
 * job that requires network. Failures are retried up to three times.
 */
package tethering;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.fenvolia.autotools.intent.IntentConnectivity;
import com.fenvolia.reactive.rx.util.RxJob;

import jobs.JobCallback;

public class ConnectivityJob extends RxJob {
    public ConnectivityJob(String setting, String deviceMac, Integer enableDisable, JobCallback callback) {
        super(new Params(10000).requireNetwork() , callback, IntentConnectivity.createConnectivityAction(setting, deviceMac, enableDisable));
    }

    @Override
    protected int getRetryLimit() {
        return 3;
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        String message = throwable.getMessage();
        // A failure whose message contains "MAC" is cancelled at once, since retrying cannot
        // change it; a null message falls through to the default retry rule.
        if (message != null && message.contains("MAC"))
            return RetryConstraint.CANCEL;
        return super.shouldReRunOnThrowable(throwable, runCount, maxRunCount);
    }
}
