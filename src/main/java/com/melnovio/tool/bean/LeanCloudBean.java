package com.melnovio.tool.bean;

import java.io.Serializable;

/**
 * One test node from the node list: description, ping host, test URL and area state.
 */
public class LeanCloudBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String desString;
    private String pingUrl;
    private String testUrl;
    private String aeraState;

    public String getDesString() {
        return desString;
    }

    public void setDesString(String desString) {
        this.desString = desString;
    }

    public String getPingUrl() {
        return pingUrl;
    }

    public void setPingUrl(String pingUrl) {
        this.pingUrl = pingUrl;
    }

    public String getTestUrl() {
        return testUrl;
    }

    public void setTestUrl(String testUrl) {
        this.testUrl = testUrl;
    }

    public String getAeraState() {
        return aeraState;
    }

    public void setAeraState(String aeraState) {
        this.aeraState = aeraState;
    }
}
