package com.evletix.mzsdk;

/**
 * Base of a channel's user plug-in: the user calls that a game makes through MZSDK.
 */
public abstract class MZUserAdapter {
	/**
	 * Tells the game whether methodName, such as "login", does anything in this plug-in.
	 */
	public abstract boolean isSupportMethod(String methodName);

	public abstract void login();

	public abstract void logout();

	public abstract void submitExtraData(UserExtraData extraData);

	public abstract void exit();

	public abstract void switchLogin();

	public abstract void report(RoleParams data);
}
