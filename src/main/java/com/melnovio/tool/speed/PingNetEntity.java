package com.melnovio.tool.speed;

/**
 * Input and result of one PingNet.ping run. pingTime is the last reply's time; pingTimeTotal is
 * the sum of the reply times in ms and pingSuccessCount the number of replies, both as text and
 * null when nothing came back.
 */
public class PingNetEntity {

    private String ip;
    private int pingCount;
    private int pingWtime;
    private StringBuffer resultBuffer;
    private String pingTime;
    private boolean result;
    private String pingTimeTotal;
    private String pingSuccessCount;

    public PingNetEntity(String ip, int pingCount, int pingWtime, StringBuffer resultBuffer) {
        this.ip = ip;
        this.pingCount = pingCount;
        this.pingWtime = pingWtime;
        this.resultBuffer = resultBuffer;
    }

    public String getIp() {
        return ip;
    }

    public int getPingCount() {
        return pingCount;
    }

    public int getPingWtime() {
        return pingWtime;
    }

    public StringBuffer getResultBuffer() {
        return resultBuffer;
    }

    public String getPingTime() {
        return pingTime;
    }

    public void setPingTime(String pingTime) {
        this.pingTime = pingTime;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getPingTimeTotal() {
        return pingTimeTotal;
    }

    public void setPingTimeTotal(String pingTimeTotal) {
        this.pingTimeTotal = pingTimeTotal;
    }

    public String getPingSuccessCount() {
        return pingSuccessCount;
    }

    public void setPingSuccessCount(String pingSuccessCount) {
        this.pingSuccessCount = pingSuccessCount;
    }
}
