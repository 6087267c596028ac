package app.ui;

public final class CallbackRunnable implements Runnable {
    public final e.j.a.a callback;

    @Override
    public final void run() {
        e.j.a.a action = this.callback;
        // The callback runs on whatever thread calls run().
        action.a();
    }

    public CallbackRunnable(e.j.a.a callback) {
        this.callback = callback;
    }
}
