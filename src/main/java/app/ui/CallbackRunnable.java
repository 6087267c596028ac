/*
 * Adapts a Kotlin no-argument function to Runnable, invoking it on each run() and discarding its
 * result.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

public final class CallbackRunnable implements Runnable {
    public final Function0 callback;

    @Override
    public final void run() {
        this.callback.invoke();
    }

    public CallbackRunnable(Function0 callback) {
        this.callback = callback;
    }
}
