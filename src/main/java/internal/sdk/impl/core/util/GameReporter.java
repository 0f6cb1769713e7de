/*
 * Static shortcuts that send named events through ReportManager: SDK init, login start, and role
 * details with each RoleInfo field as a key and value pair.
 */
package internal.sdk.impl.core.util;

import com.caltalia.sdk.api.RoleInfo;

public class GameReporter {
    public static void init() {
        ReportManager.getInstance().report("sdk_init");
    }

    public static void prepareLogin() {
        ReportManager.getInstance().report("login_start");
    }

    public static void sendRoleInfo(RoleInfo roleInfo) {
        // A null role sends nothing.
        if (roleInfo == null) return;
        ReportManager.getInstance().report("role", "server_id", roleInfo.getServerId(),
                "server_name", roleInfo.getServerName(), "role_id", roleInfo.getRoleId(),
                "role_name", roleInfo.getRoleName(), "role_level", roleInfo.getRoleLevel(),
                "type", String.valueOf(roleInfo.getType()));
    }
}
