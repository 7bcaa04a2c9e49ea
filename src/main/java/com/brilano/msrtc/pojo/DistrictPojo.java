/*
 * Only name is mapped; the public empty constructor lets the database create the object before it
 * calls setName.
 */
package com.brilano.msrtc.pojo;

/**
 * One child of "districts" or of "depo/<district>"; the database fills it through setName.
 */
public class DistrictPojo {

    private String name;

    public DistrictPojo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
