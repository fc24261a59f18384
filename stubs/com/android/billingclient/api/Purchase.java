// Stand-in for part of Google Play's billing library: Play's billing service cannot be had here.
package com.android.billingclient.api;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Purchase {
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    private final String productId;
    private final String orderId;
    private final String purchaseToken;
    private final int purchaseState;
    private final String obfuscatedAccountId;
    boolean acknowledged;

    Purchase(String productId, String orderId, String purchaseToken, int purchaseState, String obfuscatedAccountId) {
        this.productId = productId;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
        this.obfuscatedAccountId = obfuscatedAccountId;
    }

    /**
     * Always exactly one id here.
     */
    public List<String> getProducts() {
        return List.of(productId);
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    /** The account id that the app gave the billing flow, obfuscated by the app itself. */
    public String getAccountIdentifiers() {
        // Gives the bare string here, unlike Play, which returns an AccountIdentifiers object
        // holding it.
        return obfuscatedAccountId;
    }

    /** The purchase as the store reports it, in JSON. */
    public String getOriginalJson() {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("orderId", orderId);
        json.put("productId", productId);
        json.put("purchaseToken", purchaseToken);
        json.put("purchaseState", purchaseState);
        json.put("acknowledged", acknowledged);
        json.put("obfuscatedAccountId", obfuscatedAccountId);
        return new JSONObject(json).toString();
    }

    @Override
    public String toString() {
        return "Purchase" + getOriginalJson();
    }
}
