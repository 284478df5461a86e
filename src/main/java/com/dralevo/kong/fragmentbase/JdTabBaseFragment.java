package com.dralevo.kong.fragmentbase;

/**
 * XgsTabBaseFragment's page under JdFragment's param: an empty baseClass lists all articles.
 */
public abstract class JdTabBaseFragment extends XgsTabBaseFragment {
}
