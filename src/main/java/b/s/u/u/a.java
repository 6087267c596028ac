package b.s.u.u;

import androidx.work.impl.workers.ConstraintTrackingWorker;

public class a implements Runnable {

  public final ConstraintTrackingWorker n;
  public final c.c.b.a.a.a m;

  public a(ConstraintTrackingWorker work, c.c.b.a.a.a completer) {
    n = work;
    m = completer;
  }

  @Override
  public void run() {
    // Holds the lock on n.s so n.t cannot change under that lock between the check and the call.
    synchronized (n.s) {
      if (n.t) {
        n.h();
      } else {
        n.u.l(m);
      }
    }
  }
}
