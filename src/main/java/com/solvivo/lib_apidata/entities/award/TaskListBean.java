package com.solvivo.lib_apidata.entities.award;

/**
 * A task of the award programme, its reward and whether the user has done it.
 */
public class TaskListBean {
    private String id;
    private String title;
    private int coins;
    private boolean done;
}
