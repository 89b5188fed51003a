/*
 * Serializable wrapper around one list of PingBean with a getter and setter; the fixed
 * serialVersionUID keeps serialized copies readable across compatible changes.
 */
package com.melnovio.tool.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PingListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private ArrayList<PingBean> pingBeanList;

    public ArrayList<PingBean> getPingBeanList() {
        return pingBeanList;
    }

    public void setPingBeanList(ArrayList<PingBean> pingBeanList) {
        this.pingBeanList = pingBeanList;
    }


}
