package com.solvivo.lib_mkit_advertise.adapterwrapper;

/**
 * Where ad rows sit among a list's rows (headers left out): the first at startPos, then one every
 * step rows, at most maxShow of them, and each only with a data row after it.
 */
public class AdPositionHelper {
    private int startPos;
    private int step = 1;
    private int maxShow;

    public void setStep(int step) {
        this.step = step;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public void setMaxShow(int maxShow) {
        this.maxShow = maxShow;
    }

    public boolean isAdPosition(int position, int maxShow) {
        return position >= startPos && (position - startPos) % step == 0 && (position - startPos) / step < maxShow;
    }

    /**
     * The data index of a row that is not an ad: its position less the ads before it.
     */
    public int getDataPosition(int position, int maxShow, int dataCount) {
        if (position < startPos) {
            return position;
        }
        return position - Math.min((position - startPos) / step + 1, getAdCount(maxShow, dataCount));
    }

    /**
     * The ads that dataCount data rows hold: ad k needs more than startPos + k * (step - 1) of them.
     */
    public int getAdCount(int maxShow, int dataCount) {
        int count = 0;
        while (count < maxShow && startPos + count * (step - 1) < dataCount) {
            count++;
        }
        return count;
    }
}
