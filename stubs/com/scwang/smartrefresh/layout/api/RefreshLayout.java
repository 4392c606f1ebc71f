package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout's layout interface (the library is not served): the layout
 * that load-more listeners are told about.
 */
public interface RefreshLayout {
}
