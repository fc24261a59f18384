// Stand-in for part of Google Play's billing library: Play's billing service cannot be had here.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
