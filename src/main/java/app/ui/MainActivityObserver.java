package app.ui;

import b.k.o;
import b.s.m;

import com.evmetor.MainActivity;

public final class MainActivityObserver implements o {
    public final MainActivity activity;

    @Override
    public final void a(Object obj) {
        MainActivity mainactivity = this.activity;
        m.b_2 statedata = (m.b_2) obj;

        // Only the c_2 state sets the flag; other states leave it as it was and never reset it to
        // false.
        if (statedata instanceof m.b_2.c_2) {

            mainactivity.notificationsRegistered = true;
        }
    }

    public MainActivityObserver(MainActivity activity) {
        this.activity = activity;
    }
}
