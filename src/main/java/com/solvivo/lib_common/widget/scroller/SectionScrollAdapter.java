package com.solvivo.lib_common.widget.scroller;

/**
 * The sections that a {@link BubbleScroller} shows, in order.
 */
public interface SectionScrollAdapter {

    int getSectionCount();

    String getSectionTitle(int sectionPosition);
}
