// Stand-in for com.ppwdplib.atools, an exit-prompt promotion library that no registry serves: it offers no promotion.
package com.ppwdplib.atools;

public class a {
	// the promotion's label; there is none
	public static String d() {
		return "";
	}

	// the exit prompt's message
	public static String e() {
		return "Do you want to exit the game?";
	}

	// 1 when a promotion takes the exit prompt's place; never here
	public static int f() {
		return 0;
	}
}
