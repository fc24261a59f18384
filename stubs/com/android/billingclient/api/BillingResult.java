// Stand-in for part of Google Play's billing library: Play's billing service cannot be had here.
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String toString() {
        return "BillingResult(responseCode=" + responseCode + ")";
    }
}
