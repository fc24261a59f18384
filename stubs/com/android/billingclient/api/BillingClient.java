// Stand-in for part of Google Play's billing library: Play's billing service cannot be had here.
// The client answers from PlayStore's state and calls its listeners at once.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    private PurchasesUpdatedListener listener;

    /** The client is its own builder. */
    public static BillingClient newBuilder(Context context) {
        // The context is ignored here.
        return new BillingClient();
    }

    /** Every purchase here completes at once, so none is ever pending. */
    public BillingClient enablePendingPurchases() {
        return this;
    }

    public BillingClient setListener(PurchasesUpdatedListener listener) {
        this.listener = listener;
        return this;
    }

    public BillingClient build() {
        return this;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    /** The details of each asked-for product that the store sells, in the order asked. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> sold = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            ProductDetails details = PlayStore.catalogue.get(product.productId);
            if (details != null) {
                sold.add(details);
            }
        }
        responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), sold);
    }

    /**
     * Buys the first product of the flow. A product the store does not sell fails; an unpaid flow
     * ends as cancelled; a paid one adds an unacknowledged purchase. The listener hears each end.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        ProductDetails details = params.productDetailsParamsList.get(0).productDetails;
        if (details == null || !PlayStore.catalogue.containsKey(details.getProductId())) {
            BillingResult unavailable = new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE);
            listener.onPurchasesUpdated(unavailable, null);
            return unavailable;
        }
        if (!PlayStore.nextFlowPaid) {
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
        } else {
            PlayStore.nextFlowPaid = false;
            Purchase purchase = new Purchase(details.getProductId(), "GPA." + UUID.randomUUID(),
                    UUID.randomUUID().toString(), Purchase.PurchaseState.PURCHASED, params.obfuscatedAccountId);
            PlayStore.purchases.add(purchase);
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), List.of(purchase));
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        Purchase purchase = PlayStore.find(params.purchaseToken);
        if (purchase != null) {
            purchase.acknowledged = true;
        }
        responseListener.onAcknowledgePurchaseResponse(new BillingResult(
                purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED));
    }

    /** The purchases made and not consumed. */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        // The params are ignored: every unconsumed purchase comes back, unlike Play's, which
        // filters by product type.
        responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), new ArrayList<>(PlayStore.purchases));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        boolean consumed = PlayStore.purchases.remove(PlayStore.find(params.purchaseToken));
        responseListener.onConsumeResponse(new BillingResult(
                consumed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED), params.purchaseToken);
    }
}
