/*
 * Static factories for RalvazaService. The shorter overloads pass null for the sign-out listener,
 * or for both listeners, to the full constructor. There are no options to preset, so every
 * overload ends in the same constructor.
 */
package com.ralvaza.biblicallanguages.model.users.integrations.ralvaza;

import android.content.Context;

import com.ralvaza.biblicallanguages.core.integrations.ServiceBase;

public class RalvazaServiceBuilder {

    public static RalvazaService build(Context context, ServiceBase.OnServiceListener onSignInListener, ServiceBase.OnServiceListener onSignOutListener) {

        return new RalvazaService(context, onSignInListener, onSignOutListener);

    }

    public static RalvazaService build(Context context, ServiceBase.OnServiceListener onSignInListener) {
        return build(context, onSignInListener, null);
    }

    public static RalvazaService build(Context context) {

        return build(context, null, null);
    }


}
