package app.ui;

import androidx.lifecycle.Observer;
import androidx.work.Operation;

import com.evmetor.MainActivity;

public final class MainActivityObserver implements Observer {
    public final MainActivity activity;

    @Override
    public final void onChanged(Object obj) {
        Operation.State state = (Operation.State) obj;

        // Only the SUCCESS state sets the flag; other states leave it as it was and never reset it to
        // false.
        if (state instanceof Operation.State.SUCCESS) {

            this.activity.notificationsRegistered = true;
        }
    }

    public MainActivityObserver(MainActivity activity) {
        this.activity = activity;
    }
}
