package com.ralvaza.biblicallanguages.model.api.synchronization;

import java.util.List;

public interface SynchronizationFlow {

    String getName();

    List<Delta> getDeltas();

    /**
     * Called once for each item id, either from a fetch response or from a local delta.
     */
    boolean process(final Long item);
}
