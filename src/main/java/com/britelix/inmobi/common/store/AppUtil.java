package com.britelix.inmobi.common.store;

public class AppUtil {

    // The purchase value that is reported: the amount in its own currency, as the project holds no exchange rates.
    public static double convertValue(String currency, double amount) {
        return amount;
    }
}
