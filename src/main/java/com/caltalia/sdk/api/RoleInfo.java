/*
 * Mutable holder for a game role's server and role details plus an event type, which
 * GameReporter.sendRoleInfo turns into report fields. The string fields start empty rather than
 * null, so a report carries empty values for anything never set unless a setter is given null.
 */
package com.caltalia.sdk.api;

public class RoleInfo {
    /**
     * Event type values for setType; the type field itself defaults to 0, which matches none of
     * them.
     */
    public static final int TYPE_ENTER_GAME = 1;
    public static final int TYPE_CREATE_ROLE = 2;
    public static final int TYPE_LEVEL_UP = 3;
    public static final int TYPE_EXIT_GAME = 4;

    private String serverId = "";
    private String serverName = "";
    private String roleId = "";
    private String roleName = "";
    /**
     * The level is kept as a string because every report field is sent as a string.
     */
    private String roleLevel = "";
    private int type;

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public int getType() {
        return type;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setType(int type) {
        this.type = type;
    }
}
