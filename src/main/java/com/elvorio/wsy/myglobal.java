/*
 * Static state shared by all screens of the process, written in one place and read in others.
 */
package com.elvorio.wsy;

import com.elvorio.wsy.items.UserItem;

public class myglobal {
	// The screen's real width in px, set from the display metrics when a screen starts.
	public static int SCR_WIDTH;
	// The logged-in user: the app's login sets it.
	public static UserItem user;
}
