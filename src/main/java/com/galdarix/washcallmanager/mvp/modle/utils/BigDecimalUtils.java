/*
 * BigDecimal arithmetic that treats null operands as zero. add and subtract keep the operands' own
 * scale; divide and multiply round to 2 decimal places with HALF_UP.
 */
package com.galdarix.washcallmanager.mvp.modle.utils;

import java.math.BigDecimal;

public class BigDecimalUtils {

    ///////////////////////////////////
    ///   加法
    ///////////////////////////////////
    public static BigDecimal add(BigDecimal... decimals){
        // Starts from zero, so calling with no arguments returns 0. Example: add(1.5, null, 2)
        // gives 3.5.
        BigDecimal sum=BigDecimal.valueOf(0);
        for(int i=0;i<decimals.length;i++){
            sum = sum.add(decimals[i] == null ? new BigDecimal(0) : decimals[i]);
        }
        return sum;
    }

    ///////////////////////////////////
    ///   减法
    ///////////////////////////////////
    public static BigDecimal subtract(BigDecimal... decimals){
        // The first argument is the minuend. A null first argument returns 0 whatever follows, and
        // an empty argument list throws ArrayIndexOutOfBoundsException. Example: subtract(10, 3,
        // null) gives 7.
        BigDecimal number = decimals[0];
        if(number == null){
            return new BigDecimal(0);
        }
        for(int i=1;i<decimals.length;i++){
            number = number.subtract(decimals[i] == null ? new BigDecimal(0) : decimals[i]);
        }
        return number;

    }

    ///////////////////////////////////
    ///   除法
    ///////////////////////////////////
    public static BigDecimal divide(BigDecimal num1,BigDecimal num2){
        // A null or zero divisor throws ArithmeticException. The quotient is already at scale 2,
        // so the trailing setScale changes nothing. Example: 10 / 3 gives 3.33.
        return (num1 == null?new BigDecimal(0):num1).divide(num2 == null?new BigDecimal(0):num2, 2, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    ///////////////////////////////////
    ///   乘法
    ///////////////////////////////////
    public static BigDecimal multiply(BigDecimal num1,BigDecimal num2){
        // Example: 0.125 × 1 gives 0.13, and 1.005 × 2 = 2.010 gives 2.01.
        return (num1 == null?new BigDecimal(0):num1).multiply(num2 == null?new BigDecimal(0):num2).setScale(2, BigDecimal.ROUND_HALF_UP);
    }


    ///////////////////////////////////
    ///   判空
    ///////////////////////////////////
    public static boolean isEmpty(BigDecimal num1){
        // Always returns the opposite of isNotEmpty; both rest on StringUtil.strIsNotNull.
        if(!StringUtil.strIsNotNull(num1)){
            return true;
        }else{
            return false;
        }
    }

    public static boolean isNotEmpty(BigDecimal num1){
        if(StringUtil.strIsNotNull(num1)){
            return true;
        }else{
            return false;
        }
    }

}
