// Stand-in for part of Google Play's billing library: Play's billing service cannot be had here.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingServiceDisconnected();

    void onBillingSetupFinished(BillingResult billingResult);
}
