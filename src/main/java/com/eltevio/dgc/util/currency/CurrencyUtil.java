package com.eltevio.dgc.util.currency;

/**
 * An amount as the wallet shows it: money (currency type 2) with two decimals, points as they are;
 * the currency's name after it.
 */
public class CurrencyUtil {
    public static final int TYPE_POINTS = 1;
    public static final int TYPE_MONEY = 2;

    public static String formatAmount(int currencyType, String sum, String currencyName) {
        String amount = sum == null ? "0" : sum;
        if (currencyType == TYPE_MONEY) {
            try {
                amount = String.format("%.2f", Double.parseDouble(amount));
            } catch (NumberFormatException e) {
                // shown as the server sent it
            }
        }
        return amount + (currencyName == null ? "" : currencyName);
    }
}
