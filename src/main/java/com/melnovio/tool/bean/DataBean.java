package com.melnovio.tool.bean;

import java.io.Serializable;

/**
 * One speed-test result in the history. Type 1 is Wi-Fi, 0 mobile. Speeds are kept as text in
 * Mbps, KB/s and MB/s. check is the history screen's selection mark.
 */
public class DataBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int type;
    private String time;
    private String ping;
    private String download;
    private String dwonloadKB;
    private String dwonloadMB;
    private String upload;
    private String uploadKB;
    private String uploadMB;
    private boolean check;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPing() {
        return ping;
    }

    public void setPing(String ping) {
        this.ping = ping;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getDwonloadKB() {
        return dwonloadKB;
    }

    public void setDwonloadKB(String dwonloadKB) {
        this.dwonloadKB = dwonloadKB;
    }

    public String getDwonloadMB() {
        return dwonloadMB;
    }

    public void setDwonloadMB(String dwonloadMB) {
        this.dwonloadMB = dwonloadMB;
    }

    public String getUpload() {
        return upload;
    }

    public void setUpload(String upload) {
        this.upload = upload;
    }

    public String getUploadKB() {
        return uploadKB;
    }

    public void setUploadKB(String uploadKB) {
        this.uploadKB = uploadKB;
    }

    public String getUploadMB() {
        return uploadMB;
    }

    public void setUploadMB(String uploadMB) {
        this.uploadMB = uploadMB;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
