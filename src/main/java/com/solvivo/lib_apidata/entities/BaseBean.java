package com.solvivo.lib_apidata.entities;

/**
 * Plain server reply: a status code and its text (scode "200" means success).
 */
public class BaseBean {
    private String scode;
    private String sinfo;

    public String getScode() {
        return scode;
    }

    public void setScode(String scode) {
        this.scode = scode;
    }
}
