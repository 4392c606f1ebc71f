package com.solvivo.lib_apidata.entities.award;

/**
 * A notification of the award programme.
 */
public class AwardNotificationBean {
    private String content;
}
