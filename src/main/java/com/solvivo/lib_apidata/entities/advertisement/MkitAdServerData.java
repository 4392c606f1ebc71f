package com.solvivo.lib_apidata.entities.advertisement;

import java.util.List;

/**
 * All ad slots and placement configs, as the ad server sends them.
 */
public class MkitAdServerData {
    private int status;
    private List<MkitAdItemBean> ads;
    private List<MkitAdChannelConfig> configs;

    public int getStatus() {
        return status;
    }

    public List<MkitAdItemBean> getAds() {
        return ads;
    }

    public List<MkitAdChannelConfig> getConfigs() {
        return configs;
    }
}
