/*
 * Two argument-less callbacks; nothing here ties each show to a matching hide.
 */
package com.dralevo.kong.listener;

/**
 * Lets a page show and hide its host's loading view while it loads.
 */
public interface IPagerLoadingListener {
    void showLoading();

    void hideLoading();
}
