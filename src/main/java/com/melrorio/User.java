/*
 * Keeps one User for the process, made on the first getInstance call; getUserInfo hands back its
 * userInfo field unchanged.
 */
package com.melrorio;

/**
 * The signed-in user.
 */
public class User {
    private static User instance = null;
    // Set by the channel's sign-in, which this program does not hold, so it stays null.
    private Object userInfo = null;

    public static User getInstance() {
        if (null == instance) {
            instance = new User();
        }
        return instance;
    }

    public Object getUserInfo() {
        return userInfo;
    }
}
