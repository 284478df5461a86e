/*
 * Declares one callback, show, which receives a content string.
 */
package com.dralevo.kong;

public interface ShareInterface {
	void show(String content);
}
