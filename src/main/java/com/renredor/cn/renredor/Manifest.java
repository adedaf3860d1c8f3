/*
 * Defines this package's custom permission names as string constants: one for C2D messages, one
 * for push messages and one for MiPush receiving.
 */
package com.renredor.cn.renredor;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.renredor.cn.renredor.permission.C2D_MESSAGE";
        public static final String MESSAGE="com.renredor.cn.renredor.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE="com.renredor.cn.renredor.permission.MIPUSH_RECEIVE";
    }
}
