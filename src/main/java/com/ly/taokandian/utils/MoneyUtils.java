package com.ly.taokandian.utils;

import java.math.BigDecimal;
import java.util.Locale;

public class MoneyUtils {
    /** Fen to yuan, without trailing zeros: 1250 gives "12.5", 100 gives "1". */
    public static String toYuan(long fen) {
        return BigDecimal.valueOf(fen, 2).stripTrailingZeros().toPlainString();
    }

    /** Coins to yuan at 10000 coins a yuan, two decimals: 12345 gives "1.23". */
    public static String toMoney(long coin) {
        return String.format(Locale.US, "%.2f", coin / 10000d);
    }

    /** The price of one showing, in fen, from an eCPM in fen per thousand showings. */
    public static long ecpm2Price(double ecpm) {
        return Math.round(ecpm / 1000);
    }
}
