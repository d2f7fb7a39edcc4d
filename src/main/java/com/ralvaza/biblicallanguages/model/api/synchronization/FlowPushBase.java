/*
 * Base for push flows; Synchronization processes these from their own deltas.
 */
package com.ralvaza.biblicallanguages.model.api.synchronization;

public abstract class FlowPushBase<M> extends FlowBase<M> {

    protected FlowPushBase(String name, M model) {
        super(name, model);
    }
}
