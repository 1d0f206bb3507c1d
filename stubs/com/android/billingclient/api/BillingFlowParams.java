// Stand-in for Play Billing's com.android.billingclient.api.BillingFlowParams: what a purchase flow is for, by a
// SkuDetails (PBL 3) or by a list of ProductDetailsParams (PBL 5-7).
package com.android.billingclient.api;

import java.util.List;

/**
 * Holds the product being bought, either as SkuDetails or as a list of ProductDetailsParams;
 * fields stay null until set.
 */
public class BillingFlowParams {
    SkuDetails skuDetails;
    List<ProductDetailsParams> productDetailsParamsList;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails skuDetails) {
            params.skuDetails = skuDetails;
            return this;
        }

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
            params.productDetailsParamsList = list;
            return this;
        }

        /**
         * Hands back the same object each call and checks nothing; Play Billing's build() makes a
         * new one and throws when no product details are set.
         */
        public BillingFlowParams build() {
            return params;
        }
    }

    public static class ProductDetailsParams {
        ProductDetails productDetails;
        String offerToken;

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            private final ProductDetailsParams params = new ProductDetailsParams();

            public Builder setProductDetails(ProductDetails productDetails) {
                params.productDetails = productDetails;
                return this;
            }

            public Builder setOfferToken(String offerToken) {
                params.offerToken = offerToken;
                return this;
            }

            public ProductDetailsParams build() {
                return params;
            }
        }
    }
}
