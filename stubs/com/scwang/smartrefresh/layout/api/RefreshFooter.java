package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout's footer type (the library is not served): a view that the
 * layout shows at its bottom while it loads more.
 */
public interface RefreshFooter {
}
