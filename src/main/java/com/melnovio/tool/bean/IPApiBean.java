package com.melnovio.tool.bean;

/**
 * The ip-api JSON answer, read by Gson. query is the public IP address the request came from.
 */
public class IPApiBean {

    private String countryCode;
    private String country;
    private String isp;
    private String query;

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountry() {
        return country;
    }

    public String getIsp() {
        return isp;
    }

    public String getQuery() {
        return query;
    }
}
