/*
 * Declares an empty public class with no members.
 */
package com.melnovio.tool.https;

public class HttpUrl {
}
