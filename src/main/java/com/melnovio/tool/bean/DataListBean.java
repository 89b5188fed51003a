package com.melnovio.tool.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable wrapper for the DataBean history list, stored under "Data".
 */
public class DataListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private ArrayList<DataBean> dataBeanList;

    public ArrayList<DataBean> getDataBeanList() {
        return dataBeanList;
    }

    public void setDataBeanList(ArrayList<DataBean> dataBeanList) {
        this.dataBeanList = dataBeanList;
    }
}
