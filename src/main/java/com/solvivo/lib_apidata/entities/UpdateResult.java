/*
 * Holds an update check result: page carries an id, an upgrade type and four description strings,
 * and its targetVersion carries md5Key, version and url. Page and Target are non-static inner
 * classes.
 */
package com.solvivo.lib_apidata.entities;

public class UpdateResult {


    public Page page;
    public String sinfo;
    public String scode;



    public class Page {

        public int id;

        public int upgradeType;

        public String descTi;

        public String descMr;

        public String descHi;

        public String descEn;

        public Target targetVersion;
    }

    public class Target {
        public String md5Key;

        public int distChannel;

        public String appName;

        public String version;

        public int os;

        public String url;

        public int id;
    }



}
