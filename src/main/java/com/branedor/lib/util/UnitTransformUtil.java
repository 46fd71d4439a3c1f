/*
 * Converts between dp and px, and turns amounts in cents (分) into yuan (元) or 万 strings using
 * BigDecimal with HALF_UP rounding, optionally stripping trailing zeros; unit2cent goes the other
 * way. Null amounts give "0" in the string methods.
 */
package com.branedor.lib.util;

import android.content.Context;
import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 单位转换工具
 * 
 */

public class UnitTransformUtil {
    public static float dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The 0.5 is added but not truncated, e.g. density 1.5 and 10 dp gives 15.5, which a
        // caller rounds by casting.
        return dpValue * scale + 0.5f;
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds, e.g. density 2 and 21 px gives (int) 11.0 = 11.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 分为单位的金额转换为元单位，转换未加入逗号
     * <p>
     * 若为null 返回 0
     * </p>
     * 
     * @param total
     *            分为单位的
     * @return 元为单位
     */
    public static String cent2unit(Long total) {
        String s = "0";
        if (total == null) {
        } else {
            BigDecimal rtv = new BigDecimal(total);
            // One decimal place, e.g. 1234 gives "12.3" and 1235 gives "12.4".
            rtv = rtv.divide(new BigDecimal(100), 1,
                BigDecimal.ROUND_HALF_UP);
            s = String.format("%.1f", rtv.doubleValue());
        }
        return s;
    }

    /**
     * @param total
     * @return
     */
    public static Double cent2unitDouble(Long total) {
        // total must be non-null, because it is unboxed to build the BigDecimal.
        BigDecimal rtv = new BigDecimal(total);
        return rtv.divide(new BigDecimal(100), 1,
            BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 分为单位的金额转换为元单位，转换未加入逗号
     * <p>
     * 若为null 返回 0
     * </p>
     * 
     * @param total
     *            分为单位的
     * @param lenth
     * @return 元为单位
     */
    public static String cent2unit(Long total, int lenth) {
        String s = "0";
        if (total == null) {
        } else {
            BigDecimal rtv = new BigDecimal(total);
            // Example with lenth 2: 1200 gives "12.00", stripped to "12"; 1205 gives "12.05".
            rtv = rtv.divide(new BigDecimal(100), lenth,
                BigDecimal.ROUND_HALF_UP);
            s = String.format("%." + lenth + "f", rtv.doubleValue());
            s = subZeroAndDot(s);
        }
        return s;
    }

    /**
     * 分为单位的金额转换为元单位，转换未加入逗号
     * <p>
     * 若为null 返回 0
     * </p>
     * 
     * @param total
     *            分为单位的
     * @param lenth
     * @return 元为单位
     */
    public static String cent2unitNoSubZeroAndDot(Long total, int lenth) {
        String s = "0";
        if (total == null) {
        } else {
            BigDecimal rtv = new BigDecimal(total);
            rtv = rtv.divide(new BigDecimal(100), lenth,
                BigDecimal.ROUND_HALF_UP);
            // Keeps the zeros, e.g. 1200 with lenth 2 gives "12.00".
            s = String.format("%." + lenth + "f", rtv.doubleValue());
        }
        return s;
    }

    /**
     * 分为单位的金额转换为元单位，转换未加入逗号 保留一位小数
     * <p>
     * 若为null 返回 0
     * </p>
     * 
     * @param total
     *            分为单位的
     * @return 元为单位
     */
    public static String cent2unitNoFormat(Long total) {
        String s = "0";
        if (total == null) {
        } else {
            // Same rounding and format as cent2unit(Long), so the results are identical.
            BigDecimal rtv = new BigDecimal(total);
            rtv = rtv.divide(new BigDecimal(100), 1,
                BigDecimal.ROUND_HALF_UP);
            s = String.format("%.1f", rtv.doubleValue());
        }
        return s;
    }

    /**
     * 分为单位的金额转换为元单位，转换未加入逗号
     * <p>
     * 若为null 返回 0
     * </p>
     * 
     * @param total
     *            分为单位的
     * @return 元为单位
     */
    public static String cent2unitPrint(Long total) {
        String s = "0";
        if (total == null) {
        } else {
            BigDecimal rtv = new BigDecimal(total);
            rtv = rtv.divide(new BigDecimal(100), 2,
                BigDecimal.ROUND_HALF_UP);
            // toPlainString avoids exponent notation; 1250 gives "12.50", stripped to "12.5".
            s = rtv.toPlainString();
            s = subZeroAndDot(s);
        }
        return s;
    }

    /**
     * 分为单位的金额转换为万为单位，转换未加入逗号
     * <p>
     * 若为null 返回 0
     * </p>
     * 
     * @param total
     *            分为单位的
     * @return 万为单位
     */
    public static String cent2Wan(Long total) {
        String s = "0";
        if (total == null) {
        } else {
            BigDecimal rtv = new BigDecimal(total);
            // One 万 yuan is 1,000,000 cents, e.g. 123456789 gives 123.456789, rounded to
            // 123.45679.
            rtv = rtv.divide(new BigDecimal(1000000), 5,
                BigDecimal.ROUND_HALF_UP);
            s = String.format("%.5f", rtv.doubleValue());
            s = subZeroAndDot(s);
        }
        return s;
    }

    /**
     * 元转分
     * <p>
     * 为空时返回0
     * </p>
     * 
     * @param total
     *            元为单位的
     * @return 单位为分的金额
     */
    public static long unit2cent(String total) {
        long back = 0;
        // ".".endsWith(total) is true only for "" and "."; other text that is not a number makes
        // the BigDecimal constructor throw NumberFormatException.
        if (TextUtils.isEmpty(total) || "".equals(total.trim())
            || ".".endsWith(total)) {
            return 0;
        }
        BigDecimal rtv = new BigDecimal(total);
        // longValue drops any fraction, e.g. "1.239" gives 123.9, then 123.
        back = rtv.multiply(new BigDecimal(100)).longValue();
        return back;
    }

    private static String subZeroAndDot(String s) {
        // Only strings with a dot after the first character are trimmed, so "100" keeps its zeros.
        if (s.indexOf(".") > 0) {
            // The end anchor still removes every trailing zero, e.g. "12.000" becomes "12.", then
            // "12".
            s = s.replaceAll("0+?$", "");// 去掉多余的0
            s = s.replaceAll("[.]$", "");// 如最后一位是.则去掉
        }
        return s;
    }
}
