/*
 * Bridges Google Play Billing to native code through the IAP_* methods. SetActivity must run
 * before onCreate, because onCreate builds the BillingClient from the stored context. Once setup
 * succeeds, connectStatus becomes connected, and details for the fixed product ids are queried,
 * reported to native code one by one and cached in the static products list. purchaseProduct looks
 * up a cached detail and launches the purchase screen. Results arrive in onPurchasesUpdated, which
 * acknowledges new purchases and then, through ackPurchaseListener, re-queries owned items for
 * native verification. AlreadyPurchaseItems, Consume and Remain return silently until the client
 * is connected.
 */
package sonar.systems.frameworks.GoogleBilling;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.List;

import sonar.systems.frameworks.BaseClass.Framework;

public class GoogleBilling extends Framework implements PurchasesUpdatedListener {
    /**
     * Static, so it is shared by every instance, and it is set only by a successful details query.
     * getSkuDetail and purchaseProduct depend on it having been filled.
     */
    public static List<ProductDetails> products;
    /**
     * Connection lifecycle: waiting from construction, then connected or fail once setup ends, and
     * disconnect if the service drops. Only connected lets the query methods proceed.
     */
    public enum connectStatusType
    {
        waiting,
        connected,
        fail,
        disconnect,
    }

    public connectStatusType connectStatus;
    private static final int PURCHASE_FLOW_REQUEST_CODE = 32459;
    private Activity activity;
    private Context context;
    private BillingClient mBillingClient;
    private ArrayList<String> ids;
    private Purchase mPurchase;
    private String mPayLoad;
    private final String iap_key = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

    public GoogleBilling()
    {
        super();
        connectStatus = connectStatusType.waiting;
        Log.d("Billing", "Billing init");
        // Product ids queried for details after connection. A product can be bought through
        // purchaseProduct only if its id is listed here and the store returns details for it.
        ids = new ArrayList<String>();
        ids.add("farm_g0001");
        ids.add("farm_g0002");
        ids.add("farm_g0003");
        ids.add("farm_g0004");
        ids.add("farm_m0001");

        ids.add("farm_p0001");
        ids.add("farm_p0002");
        ids.add("farm_p0003");

        ids.add("farm_noads");
        ids.add("farm_reset");
        ids.add("farm_inventory");

        ids.add("farm_c001");
        ids.add("farm_c002");
        ids.add("farm_c003");
        ids.add("farm_c004");
        ids.add("farm_weather");

        // Stays null until onCreate runs, and the query methods check it, so calls made before
        // onCreate do nothing.
        mBillingClient = null;
    }
    /**
     * Asks for the user's owned one-time products and passes each one's raw JSON and first product
     * id to native code for verification. Nothing is consumed here. It runs again after every
     * successful acknowledgement.
     */
    public void AlreadyPurchaseItems()
    {
        if( mBillingClient == null)
            return;
        if( connectStatus!= connectStatusType.connected)
            return;

        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();
        mBillingClient.queryPurchasesAsync(
                queryPurchasesParams,
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                        for (Purchase purchase : list) {
                            // 구매 완료시 발급한 오더정보가 반환됩니다.
                            Log.d("billing", "AlreadyPurchaseItems : " + purchase );
                            Log.d("billing", "AlreadyPurchaseItems : " + purchase.getOrderId() );
                            // Only the first product id is passed on, so a purchase that holds
                            // several products reports just one of them.
                            Log.d("billing", "AlreadyPurchaseItems : " + purchase.getProducts().get(0) );
                            IAP_ReqAuth( purchase.getOriginalJson(), purchase.getProducts().get(0));
                        }
                    }
                }
        );

    }
    @Override
    public void Consume()
    {
        if( mBillingClient == null)
            return;
        if( connectStatus != connectStatusType.connected)
            return;

        Log.d("billing", "IAP_Consume !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        //소모성 및 비소모성 아이템을 소진할수 있는 함수입니다.
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();
        mBillingClient.queryPurchasesAsync(
                queryPurchasesParams,
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                        for (Purchase purchase : list) {
                            // 구매 완료시 발급한 오더정보가 반환됩니다.
                            Log.d("billing", "Consume : " + purchase );
                            ConsumeParams consumeParams =
                                    ConsumeParams.newBuilder()
                                            .setPurchaseToken(purchase.getPurchaseToken())
                                            .build();

                            mBillingClient.consumeAsync(consumeParams, consumeListener);
                        }
                    }
                }
        );
    }
    /**
     * Shared by Consume and Remain. A failed consume is only ignored, so the item stays owned and
     * shows up again in the next purchases query.
     */
    ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
        @Override
        public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                Log.d("billing", "onConsumeResponse" );
            }
        }
    };

    @Override
    public void Remain(){
        if( mBillingClient == null)
            return;
        if( connectStatus != connectStatusType.connected)
            return;

        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();
        mBillingClient.queryPurchasesAsync(
                queryPurchasesParams,
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                        for (Purchase purchase : list) {
                            // 구매 완료시 발급한 오더정보가 반환됩니다.
                            Log.d("billing", "Remain : " + purchase );
                            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                                continue;
                            }

                            Log.d("billing 6.0 :", "getAccountIdentifiers:" + purchase.getAccountIdentifiers());
                            Log.d("billing 6.0 :","getOriginalJson:" + purchase.getOriginalJson());
                            Log.d("billing 6.0 :","getOrderId:" + purchase.getOrderId());
                            Log.d("billing 6.0 :","products:" + purchase.getProducts().get(0));
                            // Native code is told before consumption starts, and the consume
                            // result does not change this report.
                            IAP_PayedItem( purchase.getProducts().get(0), purchase.getOriginalJson() );

                            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();

                            mBillingClient.consumeAsync(consumeParams, consumeListener);
                        }

                    }
                }
        );



    }
    @Override
    public void SetActivity(Activity _activity )
    {
        Log.d("billing", "SetActivity " + _activity );
        activity = _activity;
        context = _activity;
    }
    /**
     * Linear search of the cached details by exact product id. Returns null when nothing matches,
     * for example an id the store did not return.
     */
    public ProductDetails getSkuDetail(String productId)
    {
        for(ProductDetails pd : products) {
            String skuDetail = pd.getProductId();
            Log.d("Billing", "getSkuDetail" + skuDetail);
            if( skuDetail.equals(productId)){
                return pd;
            }
        }
        return null;
    }
    /**
     * Acknowledges only a purchase that is not yet acknowledged and leaves an acknowledged one
     * alone. The item reaches native code later, when a successful acknowledgement triggers
     * AlreadyPurchaseItems.
     */
    public void hadlePurchase( Purchase purchase )
    {
        Log.d("billing", "hadlePurchase " + purchase );
        Log.d("billing", "hadlePurchase getPurchaseState " + purchase.getPurchaseState() );

        if( !purchase.isAcknowledged() ){
            Log.d("billing", "hadlePurchase isAcknowledged " + purchase.isAcknowledged() );
            AcknowledgePurchaseParams params =
                    AcknowledgePurchaseParams
                            .newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            mBillingClient.acknowledgePurchase(params, ackPurchaseListener);
        }
    }
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        Log.d("billing", "Billing " + context );

        // setListener(this) routes every purchase-flow result to onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        // The connection is asynchronous, so connectStatus stays waiting until one of these
        // callbacks runs.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                connectStatus = connectStatusType.disconnect;
                Log.d("Billing", "onBillingServiceDisconnected");
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.d("billing", "onBillingSetupFinished " + billingResult.getResponseCode() );

                if( billingResult.getResponseCode() == BillingResponseCode.OK ){
                    connectStatus = connectStatusType.connected;

                    // Builds one INAPP product entry for each id in ids, and all of them are
                    // queried in a single request.
                    List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
                    for( String itemname : ids )
                    {
                        productList.add
                                (QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId(itemname)
                                        .setProductType(BillingClient.ProductType.INAPP)
                                        .build());
                    }
                    QueryProductDetailsParams queryProductDetailsParams =
                            QueryProductDetailsParams.newBuilder()
                                    .setProductList(productList)
                                    .build();

                    mBillingClient.queryProductDetailsAsync(
                            queryProductDetailsParams,
                            new ProductDetailsResponseListener() {
                                @Override
                                public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                                    // Only a successful response with a list replaces the cache.
                                    // Otherwise products keeps its earlier value.
                                    if( billingResult.getResponseCode() ==BillingResponseCode.OK) {

                                        if( productDetailsList != null ) { // 상품이 살아있는 경우
                                            for( ProductDetails skuDetail : productDetailsList ) {
                                                String productId = skuDetail.getProductId();
                                                // The store's display-formatted price string and its
                                                // currency code are sent to native code once for
                                                // each product returned.
                                                String price = skuDetail.getOneTimePurchaseOfferDetails().getFormattedPrice();
                                                String currency_code = skuDetail.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                                                Log.d("Billing", productId + " : " + price);
                                                IAP_Info(productId, price, currency_code);
                                            }
                                            // Ids the store did not return are missing from this
                                            // list, so getSkuDetail returns null for them.
                                            products = productDetailsList;
                                        }
                                    }
                                }
                            }
                    );

                }
                else{
                    connectStatus = connectStatusType.fail;
                }
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        Log.d("billing", "onPurchasesUpdated :"+ billingResult );
        // OK with a purchase list acknowledges each purchase. A user cancel reports 0 to native
        // code, and any other outcome, including OK with a null list, reports 1. The message is
        // empty in both cases.
        if( billingResult.getResponseCode() == BillingResponseCode.OK && purchases != null ) {
            for (Purchase purchase : purchases) {
                Log.d("billing", "onPurchasesUpdated " + purchase);
                hadlePurchase(purchase);
            }
        }else if (billingResult.getResponseCode() == BillingResponseCode.USER_CANCELED) {
            IAP_Result( 0, "" );
        } else {
            IAP_Result( 1, "" );
        }
    }
    /**
     * Declared here and implemented in native code. IAP_Info, IAP_ReqAuth, IAP_Result and
     * IAP_PayedItem carry billing results out of this class.
     */
    public native void IAP_Info(String _name, String _price, String _currency_code);
    public native void IAP_ReqAuth(String _originJSON, String _itemid);
    public native void IAP_Result(int _ret, String _msg);
    public native void IAP_PayedItem(String _sku, String _key);
    public native String IAP_getServerTime();

    @Override
    public void purchaseProduct( String id, String payload ) {
        Log.d("billing", "purchaseProduct : " + payload );
        mPayLoad = payload;

        ProductDetails firstproduct = getSkuDetail( id );
        List<BillingFlowParams.ProductDetailsParams> desireProducts =
                new ArrayList<>();
        desireProducts.add
                (BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(firstproduct)
                        .build());


        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(desireProducts)
                .setObfuscatedAccountId(payload)
                .build();

        BillingResult billingResult = mBillingClient.launchBillingFlow(activity, billingFlowParams);
        Log.d("billing", "purchaseProduct ret : " + billingResult );
    }

    @Override
    public void onActivityResult( int requestCode,  int resultCode, Intent data ) {
        Log.d("Billing", "onActivityResult " + requestCode + " " + resultCode + " " + data );
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * After an acknowledgement succeeds, all owned purchases are re-queried and sent to native
     * code. One acknowledgement can therefore re-report items that were owned earlier as well.
     */
    AcknowledgePurchaseResponseListener ackPurchaseListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                Log.d("billing", "onAcknowledgePurchaseResponse" );
                AlreadyPurchaseItems();
            }
        }
    };


}
