package com.solvivo.lib_apidata.entities.wemedia;

/**
 * One permission of a user in one system.
 */
public class PermissionsBean {
    private int level;
    private int systemId;

    public int getLevel() {
        return level;
    }

    public int getSystemId() {
        return systemId;
    }
}
