package com.renredor.cn.renredor.utils;

import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The backend sends amounts in fen (1/100 yuan); the screens show yuan.
 */
public class AmountUtil {

    /**
     * Yuan with two decimals, e.g. "1250" gives "12.50".
     */
    public static String changeF2Y(Context context, String fen) {
        return fen2Yuan(fen).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Yuan without trailing zeros, e.g. "1250" gives "12.5" and "9900" gives "99".
     */
    public static String changeF2Y2(String fen) {
        BigDecimal yuan = fen2Yuan(fen);
        return yuan.signum() == 0 ? "0" : yuan.stripTrailingZeros().toPlainString();
    }

    private static BigDecimal fen2Yuan(String fen) {
        if (fen == null || fen.trim().isEmpty()) {
            return BigDecimal.ZERO;
        }
        return new BigDecimal(fen.trim()).movePointLeft(2);
    }
}
