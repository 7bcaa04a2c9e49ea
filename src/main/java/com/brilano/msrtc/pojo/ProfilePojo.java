/*
 * Keeps a user's name alone; the database needs the public empty constructor to create it.
 */
package com.brilano.msrtc.pojo;

/**
 * One child of "users"; the database fills it through setName.
 */
public class ProfilePojo {

    private String name;

    public ProfilePojo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
