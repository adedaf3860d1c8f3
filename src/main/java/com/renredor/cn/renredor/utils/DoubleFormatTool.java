package com.renredor.cn.renredor.utils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic on the amount strings the backend sends.
 */
public class DoubleFormatTool {

    /**
     * a - b, e.g. "500" and "120" give "380".
     */
    public static String subtract2(String a, String b) {
        return toDecimal(a).subtract(toDecimal(b)).stripTrailingZeros().toPlainString();
    }

    private static BigDecimal toDecimal(String value) {
        return value == null || value.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(value.trim());
    }
}
