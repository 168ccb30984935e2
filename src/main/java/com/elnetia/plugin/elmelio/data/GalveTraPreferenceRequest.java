/*
 * Gathers the preferred league ids, market ids and an odds filter into one request, filled through
 * the nested Builder's chained setters.
 */
package com.elnetia.plugin.elmelio.data;

import java.util.List;

/**
 * The recommender setting saved as JSON: the preferred league and market ids and the odds filter.
 */
public class GalveTraPreferenceRequest {
    public List<String> leagues;
    public List<String> markets;
    public GalveTraOddsFilterRequest oddsFilter;

    public static class Builder {
        /**
         * One instance per Builder; build returns this same object, not a copy, so any setter
         * called afterwards still changes it, and fields never set stay null.
         */
        private final GalveTraPreferenceRequest request = new GalveTraPreferenceRequest();

        public Builder setLeagues(List<String> leagues) {
            // Keeps the caller's list object itself, so later edits to that list show in the
            // request.
            request.leagues = leagues;
            return this;
        }

        public Builder setMarkets(List<String> markets) {
            request.markets = markets;
            return this;
        }

        public Builder setOddsFilter(GalveTraOddsFilterRequest oddsFilter) {
            request.oddsFilter = oddsFilter;
            return this;
        }

        public GalveTraPreferenceRequest build() {
            return request;
        }
    }
}
