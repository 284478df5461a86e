/*
 * A single callback with no arguments, so it carries no result from the reload.
 */
package com.dralevo.kong.listener;

/**
 * Told when a page has finished reloading.
 */
public interface HomeFreshListener {
    void afterFresh();
}
