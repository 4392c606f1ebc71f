package com.solvivo.lib_common.widget.viewpager;

/**
 * Page callbacks raised by ViewPagerLayoutManager; positions are adapter positions taken from
 * getPosition.
 */
public interface OnViewPagerListener {

    /**
     * 初始化完成
     */
    void onInitComplete(int position);

    /**
     * 释放页面
     * @param isNext    是否是下一页  true 下一页   false 上一页
     * @param position
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 选中的页面
     * @param position  页面位置
     * @param isBottom  是否滑动到底部
     */
    void onPageSelected(int position, boolean isBottom);

    /**
     * 页面摇摆的时候
     * @param position 页面位置
     */
    void onPageSway(int position);
}
