// Stand-in for Play Billing's com.android.billingclient.api.BillingClient: the SkuDetails-era members (PBL 3) used by
// billingnew/MainPurchaseItemActivity and the ProductDetails ones (PBL 5-7) used by billingv5/MainSubscribeActivity.
// It connects at once, finds no purchase, lists the products asked for that are in its catalogue.properties (a
// resource beside this class), and answers every purchase BILLING_UNAVAILABLE: nothing can be bought here and
// nothing is ever recorded. Callbacks arrive asynchronously on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public class BillingClient {
    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("a PurchasesUpdatedListener is required");
            return new BillingClient(listener);
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        main.post(() -> listener.onBillingSetupFinished(status()));
    }

    public boolean isReady() {
        return ready;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        BillingResult status = status();
        main.post(() -> listener.onQueryPurchasesResponse(status, new ArrayList<>()));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new ArrayList<>());
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        BillingResult status = status();
        List<ProductDetails> found = new ArrayList<>();
        if (ready) {
            for (QueryProductDetailsParams.Product asked : params.products) {
                Product p = find(asked.productId, asked.productType);
                if (p != null) found.add(new ProductDetails(p));
            }
        }
        main.post(() -> listener.onProductDetailsResponse(status, found));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        BillingResult status = status();
        List<SkuDetails> found = new ArrayList<>();
        if (ready) {
            for (String sku : params.skus) {
                Product p = find(sku, params.type);
                if (p != null) found.add(new SkuDetails(p));
            }
        }
        main.post(() -> listener.onSkuDetailsResponse(status, found));
    }

    /** Every purchase is answered unpaid: no purchase flow exists here. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "no store here: nothing can be bought");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        BillingResult notOwned = new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "no such purchase");
        main.post(() -> listener.onAcknowledgePurchaseResponse(notOwned));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        BillingResult notOwned = new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "no such purchase");
        main.post(() -> listener.onConsumeResponse(notOwned, params.purchaseToken));
    }

    private BillingResult status() {
        return ready ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "startConnection first");
    }

    /** A catalogue entry: "id = type, price, currency, title". */
    static final class Product {
        final String id, type, title, formattedPrice;
        final long priceMicros;

        Product(String id, String spec) {
            String[] f = spec.split(",", 4);
            if (f.length != 4) throw new IllegalStateException("bad catalogue entry: " + id + " = " + spec);
            this.id = id;
            this.type = f[0].trim();
            BigDecimal price = new BigDecimal(f[1].trim());
            this.priceMicros = price.movePointRight(6).longValueExact();
            NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
            format.setCurrency(Currency.getInstance(f[2].trim()));
            this.formattedPrice = format.format(price);
            this.title = f[3].trim();
        }
    }

    private static Map<String, Product> catalogue;

    private static synchronized Product find(String id, String type) {
        if (catalogue == null) {
            Properties props = new Properties();
            try (InputStream in = BillingClient.class.getResourceAsStream("catalogue.properties")) {
                if (in == null) throw new IllegalStateException("catalogue.properties is not on the class path");
                props.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("cannot read catalogue.properties", e);
            }
            Map<String, Product> m = new HashMap<>();
            for (String key : props.stringPropertyNames()) m.put(key, new Product(key, props.getProperty(key)));
            catalogue = m;
        }
        Product p = catalogue.get(id);
        return p != null && p.type.equals(type) ? p : null;
    }
}
