/*
 * Maps a province name, or any fragment of one, to the label of the first of seven fixed groups
 * that has an entry containing it. getArea scans the static arrays in declared order and returns
 * that group's label, or null when nothing matches.
 */
package com.melnovio.tool.utils;

public class AreaUtils {
    /**
     * Each array lists the full names in one group, and getArea returns the array's own field name
     * as the label for a hit.
     */
    static String[] dongbei = new String[]{"黑龙江省", "吉林省", "辽宁省"};
    static String[] huabei = new String[]{"北京市", "天津市", "河北省", "山西省", "内蒙古自治区"};
    static String[] huadong = new String[]{"上海市", "江苏省", "浙江省", "安徽省", "山东省", "福建省"};
    static String[] huazhong = new String[]{"河南省", "湖北省", "湖南省"};
    static String[] huanan = new String[]{"广东省", "广西壮族自治区", "海南省"};
    static String[] xibei = new String[]{"陕西省", "甘肃省", "宁夏回族自治区", "新疆维吾尔自治区", "青海省"};
    static String[] xinan = new String[]{"贵州省", "四川省", "西藏自治区", "重庆市", "云南省"};

    /**
     * The test is entry.contains(province), so partial input still matches: "北京" is found inside
     * "北京市" and yields "huabei"; a null argument makes String.contains throw NullPointerException.
     */
    public static String getArea(String province) {
        for (int i = 0; i < dongbei.length; i++) {
            if (dongbei[i].contains(province)) {
                return "dongbei";
            }
        }
        for (int i = 0; i < huabei.length; i++) {
            if (huabei[i].contains(province)) {
                return "huabei";
            }
        }
        for (int i = 0; i < huadong.length; i++) {
            if (huadong[i].contains(province)) {
                return "huadong";
            }
        }
        for (int i = 0; i < huazhong.length; i++) {
            if (huazhong[i].contains(province)) {
                return "huazhong";
            }
        }
        for (int i = 0; i < huanan.length; i++) {
            if (huanan[i].contains(province)) {
                return "huanan";
            }
        }
        for (int i = 0; i < xibei.length; i++) {
            if (xibei[i].contains(province)) {
                return "xibei";
            }
        }
        for (int i = 0; i < xinan.length; i++) {
            if (xinan[i].contains(province)) {
                return "xinan";
            }
        }
        // Reached only when no entry in any group contains the input.
        return null;
    }
}
