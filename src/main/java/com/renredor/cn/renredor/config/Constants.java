/*
 * Gathers app-wide values: fixed keys, course-type and security-code intent codes, grade label
 * lists, and public static mutable fields for the token, user id, search history and login state.
 * The mutable fields are shared by every caller in the process and return to their initial values
 * when the process restarts.
 */
package com.renredor.cn.renredor.config;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class Constants {
    public static final String KEY_USER_INFO = "userInfo";

    /**友盟推送*/
    public static String UMENG_PUSH_DEVICE_TOKEN = "";

    /**
     * 用户个人信息, token
     */
    public static String TOKEN = "";

    public static String USER_ID = "";

    /**
     * One shared, unsynchronized list; the field is not final, so it can be replaced as well as
     * changed.
     */
    public static ArrayList<String> SEARCH_HISTORY = new ArrayList<>();

    public static final String ALI_VIDEO_END = "?x-oss-process=video/snapshot,t_1000,f_jpg,w_0,h_0,m_fast";
    /**
     * Codes 1 to 6, each used once.
     */
    public static final int COURSE_TYPE_FAMILY_DEU = 1;
    public static final int COURSE_TYPE_LEARN_DATA = 2;
    public static final int COURSE_TYPE_PRIMARY = 3;
    public static final int COURSE_TYPE_JUNIOR = 4;
    public static final int COURSE_TYPE_SENIOR = 5;
    public static final int COURSE_TYPE_FEATURE = 6;

    //关注圈子type
    public static final String COLLECTION_TYPE_AGENCY = "qz_org";


    /**
     * 分享二维码
     */
    public static Drawable SHARE_QCODE;
    /**
     * 登录的时候 是否是第一次登录
     */
    public static int IS_NEW;

    /**
     * 登录的时候 是否是vip
     */
    public static int IS_VIP;

    /**
     * 头像
     */
    public static Drawable HEAD;

    /**
     * These are string codes, so compare them with equals rather than ==.
     */
    public static final String SECURITY_CODE_INTENT_LOGIN = "1";
    public static final String SECURITY_CODE_INTENT_REGISTER = "2";
    public static final String SECURITY_CODE_INTENT_OTHER = "3";


    //小学年级
    public static final List<String> PRIMARY_GRADE = new ArrayList<String>() {
        {
            // Double-brace initialization makes an anonymous ArrayList subclass; final fixes only
            // the reference, so the list contents can still change at run time.
            add("一年级");
            add("二年级");
            add("三年级");
            add("四年级");
            add("五年级");
            add("六年级");
        }
    };
    //初中年级
    public static final List<String> JUNIOR_GRADE = new ArrayList<String>() {
        {
            add("初一");
            add("初二");
            add("初三");
        }
    };
    //高中年级
    public static final List<String> SENIOR_GRADE = new ArrayList<String>() {
        {
            add("高一");
            add("高二");
            add("高三");
        }
    };
}
