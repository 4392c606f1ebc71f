package com.solvivo.lib_apidata.entities.camerabean;

import java.util.ArrayList;

/**
 * Media picked in the album, and the kind of post they are for.
 */
public class SelectImagesBean {
    private ArrayList<String> selectPath;
    private String type;

    public ArrayList<String> getSelectPath() {
        return selectPath;
    }

    public void setSelectPath(ArrayList<String> selectPath) {
        this.selectPath = selectPath;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
