package com.ralvaza.biblicallanguages.model.api.synchronization;

import java.util.ArrayList;
import java.util.List;

public class Deltas {

    /**
     * Returns null for a null or empty list. A single delta is sent unchanged.
     */
    public static String[] toParams(final List<Delta> deltas) {
        if (deltas != null && !deltas.isEmpty()) {
            if (deltas.size() == 1) {
                return deltas.get(0).toParams();
            } else {
                // All items are sent as one comma-separated list under the first delta's component
                // and the oldest delta's time, or no time when one was never synced, so that the
                // answer covers every item
                final String component = deltas.get(0).getName();
                Integer synced = deltas.get(0).getSynced();

                // Items 3, 7 and 9 give "[3, 7, 9]", and stripping the brackets leaves "3, 7, 9".
                // A null item shows as "null".
                List<Long> items = new ArrayList<>();
                for (Delta delta : deltas) {
                    items.add(delta.getItem());
                    if (synced != null && (delta.getSynced() == null || delta.getSynced() < synced)) {
                        synced = delta.getSynced();
                    }
                }

                return new String[] {
                    "delta[component]", component == null ? "" : component,
                    "delta[item]", !items.isEmpty() ? items.toString().replaceAll("[\\[\\]]", "") : "",
                    "delta[time]", synced != null ? synced.toString() : ""
                };
            }
        }

        return null;
    }
}
