// Stand-in for Play Billing's BillingResult under its obfuscated name `j` (the library is served only as an AAR):
// the response code `b()` and debug message `a()`.
package com.android.billingclient.api;

public class j {

    int responseCode;
    String debugMessage = "";

    public int b() {
        return responseCode;
    }

    public String a() {
        return debugMessage;
    }
}
