/*
 * Static helpers that do double arithmetic through BigDecimal and return either a double or, for
 * division, a BigDecimal rounded half-up to a chosen scale.
 */
package com.galdarix.washcallmanager.mvp.modle.been.chartline;

import android.util.Log;

import java.math.BigDecimal;

public class Arith {
    public static double add(double d1, double d2) {
        // BigDecimal(double) keeps the exact binary value of the double, not its decimal text.
        BigDecimal b1 = new BigDecimal(Double.valueOf(d1));
        BigDecimal b2 = new BigDecimal(Double.valueOf(d2));
        return b1.add(b2).doubleValue();
    }

    public static double sub(double d1, double d2) {
        BigDecimal b1 = new BigDecimal(Double.valueOf(d1));
        BigDecimal b2 = new BigDecimal(Double.valueOf(d2));
        return b1.subtract(b2).doubleValue();
    }

    public static double mul(String d1, String d2) {
        // Parses the decimal text, so non-numeric input, including null which becomes "null",
        // throws NumberFormatException.
        BigDecimal b1 = new BigDecimal(d1 + "");
        BigDecimal b2 = new BigDecimal(d2 + "");
        return b1.multiply(b2).doubleValue();
    }


    public static BigDecimal div(double d1, double d2, int scale) throws IllegalAccessException {
        if (scale < 0) {
            throw new IllegalAccessException("精确度不能小于0");
        } else {
            BigDecimal b1 = new BigDecimal(d1 + "");
            // Both operands are rounded to the scale before dividing: div(1, 0.005, 2) divides
            // 1.00 by 0.01 and gives 100.00, and a divisor that rounds to 0.00 throws
            // ArithmeticException.
            b1 = b1.setScale(scale, BigDecimal.ROUND_HALF_UP);

            BigDecimal b2 = new BigDecimal(d2 + "");
            b2 = b2.setScale(scale, BigDecimal.ROUND_HALF_UP);

            BigDecimal divide = b1.divide(b2, BigDecimal.ROUND_HALF_UP);

            divide = divide.setScale(scale, BigDecimal.ROUND_HALF_UP);

            Log.i("BIGDECI", "divide=" + divide.toString());
            return divide;
        }
    }
}
