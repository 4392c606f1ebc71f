package com.solvivo.lib_apidata.entities.award;

import com.solvivo.lib_apidata.entities.User;

/**
 * The award profile of the current user.
 */
public class AwardMeUserBean {
    private User user;
    private int coins;

    public User getUser() {
        return user;
    }
}
