package com.melnovio.tool.bean;

import java.io.Serializable;

/**
 * One host of the ping tool and its last time text, for example "30ms".
 */
public class PingBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String ping;
    private String time;

    public String getPing() {
        return ping;
    }

    public void setPing(String ping) {
        this.ping = ping;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
