/*
 * Builds the request payload for flexible bet data. A caller sets fits and selections, then
 * toParamData serializes them to a JSON string. That string holds fits plus an outcomes array with
 * one eventId/eventMarketId/outcomeId object per selection, read through the nested class's static
 * accessors.
 */
package com.elnetia.android.data;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFlexibleBetData {
    public int fits;
    public List<FlexibleBetSelection> selections;

    public String toParamData() {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("fits", fits);
            // When selections is null the outcomes key is left out entirely, while an empty list
            // still produces an empty outcomes array.
            if (selections != null) {
                JSONArray list = new JSONArray();
                JSONObject element = null;
                for (FlexibleBetSelection item : selections) {
                    element = new JSONObject();
                    element.put("eventId", FlexibleBetSelection.getEventId(item));
                    element.put("eventMarketId", FlexibleBetSelection.getEventMarketId(item));
                    element.put("outcomeId", FlexibleBetSelection.getOutcomeId(item));
                    list.put(element);
                }
                jObj.put("outcomes", list);
            }
        } catch (JSONException ignored) {
        }
        return jObj.toString();
    }

    /**
     * One chosen outcome, given as three ids that are set only in the constructor. Outside code
     * reads them only through the package-private static getters, which toParamData uses.
     */
    public static class FlexibleBetSelection {
        private String eventId;
        private String eventMarketId;
        private String outcomeId;

        public FlexibleBetSelection(String eventId, String eventMarketId, String outcomeId) {
            this.eventId = eventId;
            this.eventMarketId = eventMarketId;
            this.outcomeId = outcomeId;
        }

        static String getEventId(FlexibleBetSelection fbs) {
            return fbs.eventId;
        }

        static String getEventMarketId(FlexibleBetSelection fbs) {
            return fbs.eventMarketId;
        }

        static String getOutcomeId(FlexibleBetSelection fbs) {
            return fbs.outcomeId;
        }
    }
}
