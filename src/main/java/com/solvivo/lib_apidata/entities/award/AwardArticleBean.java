package com.solvivo.lib_apidata.entities.award;

/**
 * An article that earns coins when shared.
 */
public class AwardArticleBean {
    private String uuid;
    private String title;
}
