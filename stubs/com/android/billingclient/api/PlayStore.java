// Stand-in for part of Google Play's billing library: Play's billing service cannot be had here.
// The store's state: its catalogue, empty until a test or the start adds a product; the purchases
// made and not consumed; and whether the next billing flow is paid. It is not: the store answers
// unpaid, so a flow ends as cancelled, unless a test's own call sets the next flow paid.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PlayStore {
    static final Map<String, ProductDetails> catalogue = new LinkedHashMap<>();
    static final List<Purchase> purchases = new ArrayList<>();
    static boolean nextFlowPaid;

    public static void addProduct(String productId, String formattedPrice, String priceCurrencyCode) {
        catalogue.put(productId, new ProductDetails(productId, formattedPrice, priceCurrencyCode));
    }

    /** Whether the next billing flow is paid; a paid flow uses it up. */
    public static void setNextFlowPaid(boolean paid) {
        nextFlowPaid = paid;
    }

    /** The purchase made and not consumed with this token, or null. */
    static Purchase find(String purchaseToken) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                return purchase;
            }
        }
        return null;
    }
}
