/*
 * Holds the two base addresses as mutable static strings; MyCommentHandle appends its request
 * paths to BASE_URL.
 */
package com.dralevo.kong.utils;

/**
 * Where the app sends its requests and loads its images from. Static settings like AppUtils'
 * fields: point them at the server before the first request.
 */
public class HttpUtils {
    public static String BASE_URL = "http://127.0.0.1:8080";
    public static String IMG_BASE_URL = "http://127.0.0.1:8080";
}
