/* Stand-in for the vector UpdateAppManager library (see UpdateAppManager). */
package com.vector.update_app;

public abstract class UpdateCallback {

    /** Turns the server's reply into the bean. */
    protected abstract UpdateAppBean parseJson(String json);

    /**
     * Abstract here; the library's default shows its update dialog.
     */
    protected abstract void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager);

    /** Before the check. */
    public void onBefore() {
    }

    /** After the check. */
    public void onAfter() {
    }

    /** No newer version. */
    public void noNewApp() {
    }
}
