/*
 * Holds prompt texts as static strings, together with the country code of the current locale. The
 * texts are loaded from the app's string resources through MyApplication.getInstance(). All fields
 * are filled by static initializers, so the first access to any HttpCode member loads every value
 * at once. Later changes to locale or resources do not reach the stored strings.
 */
package com.melnovio.tool.https;

import com.melnovio.tool.MyApplication;
import com.melnovio.tool.R;

/**
 * Each value is computed once, when the class is first initialized, so the application instance
 * must already be reachable through getInstance() by then.
 */
public class HttpCode {
    // 当前系统地区的国家代码
    public static String ABLE = MyApplication.getInstance().getResources().getConfiguration().locale.getCountry();

    // 弹窗提示语
    public static   String FILD = MyApplication.getInstance().getString(R.string.FILD);
    /**
     * None of these fields is final, so any code can overwrite them, and the new text is then seen
     * by every later reader.
     */
    public static   String FILD_NULL = MyApplication.getInstance().getString(R.string.FILD_NULL);
    public static   String ADD_DOMAIN = MyApplication.getInstance().getString(R.string.ADD_DOMAIN);
    public static   String PROMPT = MyApplication.getInstance().getString(R.string.PROMPT);
    public static   String INPUT_DOMAIN = MyApplication.getInstance().getString(R.string.INPUT_DOMAIN);
    public static   String unfilled_DOMAIN = MyApplication.getInstance().getString(R.string.unfilled_DOMAIN);
    public static   String CANCEL = MyApplication.getInstance().getString(R.string.CANCEL);
    public static   String DEFINE = MyApplication.getInstance().getString(R.string.DEFINE);
    public static   String EXISTED = MyApplication.getInstance().getString(R.string.EXISTED);
    /**
     * The field name matches the resource id, so each entry is looked up under the same identifier
     * it is read by.
     */
    public static   String Press_again = MyApplication.getInstance().getString(R.string.Press_again);
    public static   String Storage = MyApplication.getInstance().getString(R.string.Storage);
    public static   String Location_Information = MyApplication.getInstance().getString(R.string.Location_Information);
    public static   String Location_Detail = MyApplication.getInstance().getString(R.string.Location_Detail);
    public static   String Device_Information = MyApplication.getInstance().getString(R.string.Device_Information);
    public static   String Device_Information_Detail = MyApplication.getInstance().getString(R.string.Device_Information_Detail);
    public static   String Storage_Detail = MyApplication.getInstance().getString(R.string.Storage_Detail);
    public static   String DELETE_NOT = MyApplication.getInstance().getString(R.string.DELETE_NOT);
    public static   String DELETE_YES = MyApplication.getInstance().getString(R.string.DELETE_YES);
    public static   String DELETE_NO = MyApplication.getInstance().getString(R.string.DELETE_NO);
    public static   String Google_Store = MyApplication.getInstance().getString(R.string.Google_Store);
    public static   String QQ = MyApplication.getInstance().getString(R.string.QQ);
    public static   String WIFI = MyApplication.getInstance().getString(R.string.WIFI);
    public static   String PERMISSION = MyApplication.getInstance().getString(R.string.PERMISSION);
    public static   String NODES = MyApplication.getInstance().getString(R.string.NODES);
}
