package com.melnovio.tool.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date text helpers.
 */
public class DateUtils {

    /**
     * The current local time as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getStringDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(new Date());
    }
}
