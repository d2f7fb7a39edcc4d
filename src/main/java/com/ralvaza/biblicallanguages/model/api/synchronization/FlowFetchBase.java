/*
 * Base for fetch flows; Synchronization treats every non-push flow as a fetch.
 */
package com.ralvaza.biblicallanguages.model.api.synchronization;

public abstract class FlowFetchBase<M> extends FlowBase<M> {

    protected FlowFetchBase(String name, M model) {
        super(name, model);
    }
}
