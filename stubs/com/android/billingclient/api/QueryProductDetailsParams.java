// Stand-in for part of Google Play's billing library: Play's billing service cannot be had here.
// The params are their own builder. Every product here is in-app, so the type selects nothing.
package com.android.billingclient.api;

import java.util.List;

public final class QueryProductDetailsParams {
    List<Product> productList;

    public static QueryProductDetailsParams newBuilder() {
        return new QueryProductDetailsParams();
    }

    public QueryProductDetailsParams setProductList(List<Product> productList) {
        this.productList = productList;
        return this;
    }

    public QueryProductDetailsParams build() {
        return this;
    }

    public static final class Product {
        String productId;

        public static Product newBuilder() {
            return new Product();
        }

        public Product setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public Product setProductType(String productType) {
            return this;
        }

        /**
         * No checks here, unlike Play, whose build throws when id or type is unset.
         */
        public Product build() {
            return this;
        }
    }
}
