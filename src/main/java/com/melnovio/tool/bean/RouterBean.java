package com.melnovio.tool.bean;

/**
 * One device row of the ARP table: flag, IP and MAC address.
 */
public class RouterBean {

    private String flag;
    private String ip;
    private String mac;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
