/*
 * Does double arithmetic through BigDecimal. add, sub and mul build each operand from its exact
 * binary value. div builds each operand from Double.toString and rounds the quotient half-up to
 * the given scale, and every result is converted back to double.
 */
package com.galdarix.washcallmanager.mvp.modle.utils;

import java.math.BigDecimal;

/**
 * 运算工具  double运算还是用这个
 */
public class Arith {
    public static double add(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.valueOf(v1));
        BigDecimal b2 = new BigDecimal(Double.valueOf(v2));
        return b1.add(b2).doubleValue();
    }


    public static double sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.valueOf(v1));
        BigDecimal b2 = new BigDecimal(Double.valueOf(v2));
        return b1.subtract(b2).doubleValue();
    }


    public static double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.valueOf(v1));
        BigDecimal b2 = new BigDecimal(Double.valueOf(v2));
        return b1.multiply(b2).doubleValue();
    }

    public static double div(double v1, double v2, int scale) throws IllegalAccessException {
        // A negative scale is rejected with IllegalAccessException, and a zero divisor makes
        // BigDecimal.divide throw ArithmeticException. Example: div(2, 3, 2) gives 0.67.
        if (scale < 0) {
            throw new IllegalAccessException("精确度不能小于0");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));

        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
