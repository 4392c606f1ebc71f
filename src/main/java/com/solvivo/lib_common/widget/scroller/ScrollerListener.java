package com.solvivo.lib_common.widget.scroller;

/**
 * What a {@link BubbleScroller} reports: a tap on a section, and a drag along it (the position as
 * a fraction of its height, 0 to 1, and the section under it).
 */
public interface ScrollerListener {

    void onSectionClicked(int sectionPosition);

    void onScrollPositionChanged(float position, int sectionPosition);
}
