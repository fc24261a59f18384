// Stand-in for part of Google Play's billing library: Play's billing service cannot be had here.
// The params are their own builder.
package com.android.billingclient.api;

import java.util.List;

public final class BillingFlowParams {
    List<ProductDetailsParams> productDetailsParamsList;
    String obfuscatedAccountId;

    public static BillingFlowParams newBuilder() {
        return new BillingFlowParams();
    }

    public BillingFlowParams setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList) {
        this.productDetailsParamsList = productDetailsParamsList;
        return this;
    }

    public BillingFlowParams setObfuscatedAccountId(String obfuscatedAccountId) {
        this.obfuscatedAccountId = obfuscatedAccountId;
        return this;
    }

    /**
     * This build checks nothing, unlike Play's billing library, whose builder rejects a missing or
     * empty product details list.
     */
    public BillingFlowParams build() {
        return this;
    }

    public static final class ProductDetailsParams {
        ProductDetails productDetails;

        public static ProductDetailsParams newBuilder() {
            return new ProductDetailsParams();
        }

        public ProductDetailsParams setProductDetails(ProductDetails productDetails) {
            this.productDetails = productDetails;
            return this;
        }

        public ProductDetailsParams build() {
            return this;
        }
    }
}
