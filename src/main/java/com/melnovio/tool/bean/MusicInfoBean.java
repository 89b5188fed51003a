/*
 * Serializable type holding one private name field with no accessors.
 */
package com.melnovio.tool.bean;

import java.io.Serializable;

public class MusicInfoBean implements Serializable {

    private String name;
}
