package com.c3733.sdk.params;

/** Stand-in for the 3733 game SDK: the role that the game reports. */
public class RoleInfo {
    public String roleId;
    public String roleName;
    public String serverId;
    public String serverName;
    public String roleLevel;
    public long createTime;
}
