/*
 * Serializable wrapper around one list of LeanCloudBean, read and replaced whole through its
 * getter and setter; the list is null until set.
 */
package com.melnovio.tool.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class LeanCloudBeanList implements Serializable {

    private ArrayList<LeanCloudBean> leanCloudBeanlist;

    public ArrayList<LeanCloudBean> getLeanCloudBeanlist() {
        return leanCloudBeanlist;
    }

    public void setLeanCloudBeanlist(ArrayList<LeanCloudBean> leanCloudBeanlist) {
        this.leanCloudBeanlist = leanCloudBeanlist;
    }

}
