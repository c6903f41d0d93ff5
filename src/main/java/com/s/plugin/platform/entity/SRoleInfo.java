/*
 * The game's role as stored by setRoleInfo; roleLevel is kept as text.
 */
package com.s.plugin.platform.entity;

/**
 * 角色信息
 */
public class SRoleInfo {
    public String roleId;
    public String roleName;
    public String zoneId;
    public String zoneName;
    public String roleLevel;
}
