package com.dev.kit.basemodule.util;

/**
 * Values sent as headers with every request (see BaseServiceUtil); set at start and at login.
 */
public class HttpHeadParm {
    public static String TOKEN = "";
    public static String DEVEICEID = "";
    public static String VERSION_CODE = "";
    public static String VERSION_NAME = "";
}
