package com.solvivo.lib_apidata.entities.channel;

import java.util.List;

/**
 * The top channels of one scope (1 = the article home tabs).
 */
public class ChannelData {
    private int scope;
    private List<ChannelBean> topChannels;

    public int getScope() {
        return scope;
    }

    public List<ChannelBean> getTopChannels() {
        return topChannels;
    }
}
