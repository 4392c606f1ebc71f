/*
 * Carries one report's fields as plain mutable properties with no validation or defaults; every
 * field stays null until its setter is called, and each getter returns whatever was last set.
 */
package com.solvivo.lib_apidata.entities;

/**
 * A content report as the H5 report page hands it to the app, and the page to show after it.
 */
public class NewReportBean {
    private String id;
    private String userName;
    /**
     * number is held as a String, so leading zeros or symbols are kept exactly as given.
     */
    private String number;
    private String email;
    private String desc;
    private String succUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSuccUrl() {
        return succUrl;
    }

    public void setSuccUrl(String succUrl) {
        this.succUrl = succUrl;
    }
}
