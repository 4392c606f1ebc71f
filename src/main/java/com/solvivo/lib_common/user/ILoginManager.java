package com.solvivo.lib_common.user;

/**
 * One way of signing in (Facebook, Google, phone number), as a login screen starts it.
 */
public interface ILoginManager
{
    /**
     * Starts the sign-in from the login screen.
     */
    void login();

    /**
     * Starts the sign-in with this phone number filled in, where the way of signing in takes one.
     */
    void loginWithPhone(String phoneNumber);

    /**
     * Starts the sign-in from the main screen, under its own request code.
     */
    void loginMain();
}
