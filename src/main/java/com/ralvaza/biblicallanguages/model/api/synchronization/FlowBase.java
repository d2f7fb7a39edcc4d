/*
 * Common base for synchronization flows, holding the name they report and a model object fixed by
 * the constructor.
 */
package com.ralvaza.biblicallanguages.model.api.synchronization;

public abstract class FlowBase<M> implements SynchronizationFlow {

    private String mName;

    private M mModel;

    protected FlowBase(String name, M model) {
        this.mName = name;
        this.mModel = model;
    }

    public String getName() {
        return this.mName;
    }

    public M getModel() {
        return this.mModel;
    }
}
