/*
 * Strips markup from a string.
 */
package com.dralevo.kong;

public class Tool {
	/**
	 * Removes every HTML tag, keeping the text between them.
	 */
	public static String delHTMLTag(String htmlStr) {
		// Example: "<b>Hi</b>!" becomes "Hi!"; entities such as &amp; are left as they are, and a
		// null input throws.
		return htmlStr.replaceAll("<[^>]*>", "");
	}
}
