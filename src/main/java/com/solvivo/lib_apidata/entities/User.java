/*
 * Holds one user's profile as mutable fields. The ten-argument constructor sets the ten stored
 * fields together in column order, while permissions can only be reached through their own getter
 * and setter. getDescribe and getDescription return the same description field.
 */
package com.solvivo.lib_apidata.entities;

import com.solvivo.lib_apidata.entities.wemedia.PermissionsBean;

import java.util.List;

/**
 * A user or author. uid is the account id (a guest has utype "0"), pid the public profile id.
 * The permissions come from the server and are not stored.
 */
public class User {
    public String uid;
    private String pid;
    private String nickname;
    private String avatar;
    private String description;
    private String utype;
    private String phoneAcc;
    private String inviteCode;
    private String name;
    /**
     * follower is a primitive int, so a user built with the no-argument constructor has 0
     * followers rather than null.
     */
    private int follower;
    /**
     * Not passed to either constructor, so it stays null until setPermissions is called.
     */
    private List<PermissionsBean> permissions;

    public User() {
    }

    /**
     * The parameter order must stay aligned with the USER table's column order, because rows are
     * rebuilt by passing the columns to this constructor by position.
     */
    public User(String uid, String pid, String nickname, String avatar, String description, String utype,
                String phoneAcc, String inviteCode, String name, int follower) {
        this.uid = uid;
        this.pid = pid;
        this.nickname = nickname;
        this.avatar = avatar;
        this.description = description;
        this.utype = utype;
        this.phoneAcc = phoneAcc;
        this.inviteCode = inviteCode;
        this.name = name;
        this.follower = follower;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUtype() {
        return utype;
    }

    public void setUtype(String utype) {
        this.utype = utype;
    }

    public String getPhoneAcc() {
        return phoneAcc;
    }

    public void setPhoneAcc(String phoneAcc) {
        this.phoneAcc = phoneAcc;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFollower() {
        return follower;
    }

    public void setFollower(int follower) {
        this.follower = follower;
    }

    public String getUid() {
        return uid;
    }

    /**
     * uid is also the table's primary key, so a changed uid no longer matches the row the user was
     * loaded from.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Reads description, the same field that setDescription writes.
     */
    public String getDescribe() {
        return description;
    }

    public List<PermissionsBean> getPermissions() {
        return permissions;
    }

    public void setPermissions(List<PermissionsBean> permissions) {
        this.permissions = permissions;
    }
}
