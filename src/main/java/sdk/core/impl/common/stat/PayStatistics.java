/*
 * Reports a pay_state event whose state field carries the given integer as a decimal string.
 */
package sdk.core.impl.common.stat;

import internal.sdk.impl.core.util.ReportManager;

public class PayStatistics {
    public static void report(int state) {
        ReportManager.getInstance().report("pay_state", "state", String.valueOf(state));
    }
}
