package app.misc;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Price text for the pay items.
 */
public class PriceFormat {

    /**
     * Whole prices without decimals ("30"), others with at most two ("9.9", "0.01").
     */
    public static String formatPriceInt(float price) {
        // Through the float's shortest decimal form, so 9.9f stays 9.9 rather than 9.899999.
        return new BigDecimal(Float.toString(price))
                .setScale(2, RoundingMode.HALF_UP)
                .stripTrailingZeros()
                .toPlainString();
    }
}
