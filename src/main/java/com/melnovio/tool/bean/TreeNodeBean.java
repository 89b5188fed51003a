/*
 * Serializable wrapper around one list of LeanCloudBean, read and replaced whole through its
 * getter and setter.
 */
package com.melnovio.tool.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TreeNodeBean implements Serializable {

    private ArrayList<LeanCloudBean> list;

    public ArrayList<LeanCloudBean> getList() {
        return list;
    }

    public void setList(ArrayList<LeanCloudBean> list) {
        this.list = list;
    }

}
