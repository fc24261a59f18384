// Stand-in for part of Google Play's billing library: Play's billing service cannot be had here.
// The params are their own builder. Every product here is in-app, so the type selects nothing.
package com.android.billingclient.api;

public final class QueryPurchasesParams {
    public static QueryPurchasesParams newBuilder() {
        return new QueryPurchasesParams();
    }

    public QueryPurchasesParams setProductType(String productType) {
        return this;
    }

    public QueryPurchasesParams build() {
        return this;
    }
}
