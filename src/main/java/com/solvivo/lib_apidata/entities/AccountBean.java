package com.solvivo.lib_apidata.entities;

/**
 * One sign-in account bound to the current user.
 */
public class AccountBean {
    private String utype;
    private String account;
}
