package com.melnovio.tool.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PingListBean implements Serializable {
    /**
     * A fixed version keeps earlier serialized forms readable after compatible edits to this
     * class.
     */
    private static final long serialVersionUID = 1L;

    private ArrayList<PingBean> pingBeanList;

    /**
     * Despite the DataBeanList name, this getter and its setter read and write pingBeanList.
     */
    public ArrayList<PingBean> getDataBeanList() {
        return pingBeanList;
    }

    public void setDataBeanList(ArrayList<PingBean> dataBeanList) {
        this.pingBeanList = dataBeanList;
    }


}
