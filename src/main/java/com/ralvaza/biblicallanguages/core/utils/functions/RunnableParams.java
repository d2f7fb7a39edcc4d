package com.ralvaza.biblicallanguages.core.utils.functions;

import java.util.List;

/**
 * A Runnable that carries its parameters; run() is left to the subclass.
 */
public abstract class RunnableParams<T> implements Runnable {

    private final List<T> params;

    public RunnableParams(List<T> params) {
        this.params = params;
    }

    public List<T> getParamsAsList() {
        return params;
    }
}
