/*
 * A mutable bean with no checks, passed to the user plug-in's report call; the role level is text,
 * not a number.
 */
package com.evletix.mzsdk;

/**
 * A role event that the game reports; type is createRole, enterServer, levelUp or exitServer.
 */
public class RoleParams {
	/**
	 * The test expects createRole, enterServer, levelUp and exitServer to reach the channel as
	 * upload types 102, 100, 101 and 103.
	 */
	private String type;
	/**
	 * Reaches the channel log as the player id, e.g. r1.
	 */
	private String roleId;
	private String roleName;
	private String roleLevel;
	private String zoneId;
	private String zoneName;
	private String partyName;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getZoneId() {
		return zoneId;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public String getZoneName() {
		return zoneName;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}

	public String getPartyName() {
		return partyName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}
}
