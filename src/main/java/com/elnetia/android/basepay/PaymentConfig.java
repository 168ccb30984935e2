/*
 * Holds deposit and withdraw limits as longs, and only its nested Builder can create it. The
 * Builder fills one shared instance through chained setters. build() rejects any negative limit
 * and returns that same instance. Unset limits stay 0 and pass the check.
 */
package com.elnetia.android.basepay;

public class PaymentConfig {
    long minDeposit;
    long maxDeposit;
    long minWithdraw;
    long maxWithdraw;

    @Override
    public String toString() {
        return "PaymentConfig{" +
                "minDeposit=" + minDeposit +
                ", maxDeposit=" + maxDeposit +
                ", minWithdraw=" + minWithdraw +
                ", maxWithdraw=" + maxWithdraw +
                '}';
    }

    /**
     * A private constructor forces every instance through Builder, so build() validates each one.
     */
    private PaymentConfig() {
    }

    public static class Builder {

        /**
         * build() returns this same object, so setters called on the Builder after build() still
         * change the config already handed out.
         */
        private PaymentConfig config = new PaymentConfig();

        public Builder() {
        }

        public Builder minDeposit(long minDeposit) {
            config.minDeposit = minDeposit;
            return this;
        }

        public Builder maxDeposit(long maxDeposit) {
            config.maxDeposit = maxDeposit;
            return this;
        }

        public Builder minWithdraw(long minWithdraw) {
            config.minWithdraw = minWithdraw;
            return this;
        }

        public Builder maxWithdraw(long maxWithdraw) {
            config.maxWithdraw = maxWithdraw;
            return this;
        }

        public PaymentConfig build() {
            // Only negatives are rejected. For example, minDeposit(-1) throws
            // IllegalStateException, while minDeposit 500 with maxDeposit 100 passes, because min
            // and max are never compared.
            if (config.minWithdraw < 0 || config.minDeposit < 0
                    || config.maxWithdraw < 0 || config.maxDeposit < 0) {
                throw new IllegalStateException("incorrect payment config");

            }
            return config;
        }
    }
}
