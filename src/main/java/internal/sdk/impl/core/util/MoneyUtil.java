/*
 * Scale 2 turns fen into yuan exactly with BigDecimal, without floating-point rounding.
 */
package internal.sdk.impl.core.util;

import java.math.BigDecimal;

public class MoneyUtil {
    /** fen to yuan: 650 -> "6.5", 600 -> "6" */
    public static String toYuan(int fen) {
        return BigDecimal.valueOf(fen, 2).stripTrailingZeros().toPlainString();
    }
}
