// Stand-in for Google Play Billing's BillingFlowParams: the product bought and the account (order) it is for.
package com.android.billingclient.api;

public final class BillingFlowParams {
    final String productId;
    final String accountId;

    private BillingFlowParams(String productId, String accountId) {
        this.productId = productId;
        this.accountId = accountId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String productId;
        private String accountId;

        /**
         * Here this value names the product bought; in Play Billing it only tags a profile.
         */
        public Builder setObfuscatedProfileId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder setObfuscatedAccountId(String accountId) {
            this.accountId = accountId;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(productId, accountId);
        }
    }
}
