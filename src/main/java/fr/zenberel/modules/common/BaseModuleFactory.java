package fr.zenberel.modules.common;

import android.content.Context;

/** A module's factory: registered in {@link fr.zenberel.modules.common.config.Config}. */
public abstract class BaseModuleFactory {

    /** Called once at application start, after the app's services are set up. */
    public void onAppCreate(Context context) {
    }
}
