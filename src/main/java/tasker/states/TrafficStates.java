/*
 * Reports cumulative network byte counters since boot as Tasker variables, each read straight from
 * android.net.TrafficStats and turned into a decimal string. The mobile getters cover mobile
 * interfaces only, and the total getters cover all of them. The combined getters add received and
 * sent bytes. Nothing is cached, so each call reads the current counters.
 */
package tasker.states;

import android.net.TrafficStats;

import com.fenvolia.autotools.intent.IntentSystemStates;
import com.fenvolia.common.tasker.TaskerVariable;

public class TrafficStates extends StateProvider {
    public TrafficStates(IntentSystemStates systemStates) {
        super(systemStates);
    }

    @Override
    public boolean isSupported() {
        return getSystemStates().isTrafficEnabled();
    }

    @TaskerVariable(HtmlLabel = "Mobile number of bytes transmitted since boot", Label = "Traffic Mobile", Name = "trafficmobile")
    public String getTrafficMobile() {
        // TrafficStats returns -1 (UNSUPPORTED) for a counter it can't report, so this sum can be
        // -2 instead of a byte count. With support, 1000 received plus 500 sent gives "1500".
        return Long.toString(TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes());
    }

    @TaskerVariable(HtmlLabel = "Number of mobile bytes received since boot", Label = "Traffic Mobile Received", Name = "trafficmobilereceived")
    public String getTrafficMobileReceived() {
        return Long.toString(TrafficStats.getMobileRxBytes());
    }

    @TaskerVariable(HtmlLabel = "Number of mobile bytes sent since boot", Label = "Traffic Mobile Sent", Name = "trafficmobilesent")
    public String getTrafficMobileSent() {
        return Long.toString(TrafficStats.getMobileTxBytes());
    }

    @TaskerVariable(HtmlLabel = "Total number of bytes transmitted since boot", Label = "Traffic Total", Name = "traffictotal")
    public String getTrafficTotal() {
        // The two counters are read in separate calls, so traffic between them can make the sum
        // differ from a single snapshot.
        return Long.toString(TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes());
    }

    @TaskerVariable(HtmlLabel = "Total number of bytes received since boot", Label = "Traffic Total Received", Name = "traffictotalreceived")
    public String getTrafficTotalReceived() {
        return Long.toString(TrafficStats.getTotalRxBytes());
    }

    @TaskerVariable(HtmlLabel = "Total number of bytes sent since boot", Label = "Traffic Total Sent", Name = "traffictotalsent")
    public String getTrafficTotalSent() {
        return Long.toString(TrafficStats.getTotalTxBytes());
    }
}
