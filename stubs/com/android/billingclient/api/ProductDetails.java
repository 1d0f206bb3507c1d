// Stand-in for Play Billing's com.android.billingclient.api.ProductDetails (PBL 5-7): a catalogue product. A
// subscription has one offer (its base plan) with one pricing phase; a one-time product has no offers (null).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class ProductDetails {
    private final BillingClient.Product product;

    ProductDetails(BillingClient.Product product) {
        this.product = product;
    }

    public String getProductId() {
        return product.id;
    }

    /**
     * Fixed shape: subscriptions get one offer with one phase, token id plus ":base"; Play Billing
     * returns the offers and tokens of the Play catalogue.
     */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return BillingClient.ProductType.SUBS.equals(product.type)
                ? Collections.singletonList(new SubscriptionOfferDetails()) : null;
    }

    @Override
    public String toString() {
        return "ProductDetails{" + product.id + ", " + product.type + ", " + product.formattedPrice + "}";
    }

    public final class SubscriptionOfferDetails {
        public String getOfferToken() {
            return product.id + ":base";
        }

        public PricingPhases getPricingPhases() {
            return new PricingPhases();
        }
    }

    public final class PricingPhases {
        public List<PricingPhase> getPricingPhaseList() {
            return Collections.singletonList(new PricingPhase());
        }
    }

    public final class PricingPhase {
        public long getPriceAmountMicros() {
            return product.priceMicros;
        }

        public String getFormattedPrice() {
            return product.formattedPrice;
        }
    }
}
