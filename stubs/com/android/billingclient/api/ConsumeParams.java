// Stand-in for part of Google Play's billing library: Play's billing service cannot be had here.
// The params are their own builder.
package com.android.billingclient.api;

public final class ConsumeParams {
    String purchaseToken;

    public static ConsumeParams newBuilder() {
        return new ConsumeParams();
    }

    public ConsumeParams setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
        return this;
    }

    public ConsumeParams build() {
        return this;
    }
}
