// Stand-in for Play Billing's com.android.billingclient.api.QueryPurchasesParams (PBL 5-7): the product type to query.
package com.android.billingclient.api;

public class QueryPurchasesParams {
    String productType;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final QueryPurchasesParams params = new QueryPurchasesParams();

        public Builder setProductType(String productType) {
            params.productType = productType;
            return this;
        }

        /**
         * Unchecked here; Play Billing throws when type is unset.
         */
        public QueryPurchasesParams build() {
            return params;
        }
    }
}
