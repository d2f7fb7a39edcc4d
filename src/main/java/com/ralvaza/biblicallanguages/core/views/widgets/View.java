/*
 * A plain View that carries one arbitrary object of data, set and read by callers.
 */
package com.ralvaza.biblicallanguages.core.views.widgets;

import android.content.Context;

public class View extends android.view.View {

    private Object data;

    public View(Context context) {
        super(context);
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return this.data;
    }
}
