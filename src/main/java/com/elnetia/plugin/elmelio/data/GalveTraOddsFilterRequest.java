/*
 * Holds the odds bounds of a preference request; the nested Builder sets each value by chained
 * calls and build hands back the finished object.
 */
package com.elnetia.plugin.elmelio.data;

/**
 * The odds filter part of a {@link GalveTraPreferenceRequest}.
 */
public class GalveTraOddsFilterRequest {
    public double min;
    public double max;
    public boolean isMax;

    public static class Builder {
        /**
         * One instance per Builder: fields left unset stay 0.0 and false, and build returns this
         * same object, so setter calls made after build still change it.
         */
        private final GalveTraOddsFilterRequest request = new GalveTraOddsFilterRequest();

        public Builder setMin(double min) {
            request.min = min;
            return this;
        }

        public Builder setMax(double max) {
            request.max = max;
            return this;
        }

        public Builder setIsMax(boolean isMax) {
            request.isMax = isMax;
            return this;
        }

        public GalveTraOddsFilterRequest build() {
            return request;
        }
    }
}
