/*
 * Reports a single pay_page_exit event through the shared ReportManager instance.
 */
package sdk.core.impl.common.manager;

import internal.sdk.impl.core.util.ReportManager;

public class SdkManager {
    public static void onPayPageExit() {
        ReportManager.getInstance().report("pay_page_exit");
    }
}
