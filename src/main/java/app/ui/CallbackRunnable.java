package app.ui;

public final class CallbackRunnable implements Runnable {
    public final kotlin.jvm.functions.Function0 callback;

    @Override
    public final void run() {
        kotlin.jvm.functions.Function0 action = this.callback;
        // The callback runs on whatever thread calls run().
        action.invoke();
    }

    public CallbackRunnable(kotlin.jvm.functions.Function0 callback) {
        this.callback = callback;
    }
}
