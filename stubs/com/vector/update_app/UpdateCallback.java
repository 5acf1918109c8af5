/* Stand-in for the vector UpdateAppManager library (see UpdateAppManager), under the names the app calls. */
package com.vector.update_app;

public abstract class UpdateCallback {

    /** Turns the server's reply into the bean. */
    protected abstract UpdateAppBean parseJson(String json);

    protected abstract void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager);

    /** Before the check (onBefore). */
    public void a() {
    }

    /** After the check (onAfter). */
    public void b() {
    }

    /** No newer version (noNewApp). */
    public void c() {
    }
}
