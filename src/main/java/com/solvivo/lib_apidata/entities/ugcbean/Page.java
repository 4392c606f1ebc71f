package com.solvivo.lib_apidata.entities.ugcbean;

import java.util.List;

/**
 * One page of a list.
 */
public class Page<T> {
    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
