package com.melnovio.tool.bean;

/**
 * A region heading in the node picker.
 */
public class AreaBean {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
