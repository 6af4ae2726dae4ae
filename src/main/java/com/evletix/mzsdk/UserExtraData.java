/*
 * A mutable bean with no checks, passed to the user plug-in's submitExtraData; unset strings stay
 * null and moneyNum stays 0.
 */
package com.evletix.mzsdk;

/**
 * The player's role data that the game submits.
 */
public class UserExtraData {
	/**
	 * The test expects roleID and serverID in the channel log with upload type 0, e.g. r1 and s1.
	 */
	private String roleID;
	private String roleName;
	/**
	 * Text, so no range or format is checked here.
	 */
	private String roleLevel;
	private String serverID;
	private String serverName;
	/**
	 * An int, unlike the text role level; ExampleGame sends 500.
	 */
	private int moneyNum;
	private String partyName;

	public String getRoleID() {
		return roleID;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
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

	public String getServerID() {
		return serverID;
	}

	public void setServerID(String serverID) {
		this.serverID = serverID;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public int getMoneyNum() {
		return moneyNum;
	}

	public void setMoneyNum(int moneyNum) {
		this.moneyNum = moneyNum;
	}

	public String getPartyName() {
		return partyName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}
}
