package androidx.work.impl.workers;

import com.google.common.util.concurrent.ListenableFuture;

public class a implements Runnable {

  public final ConstraintTrackingWorker n;
  public final ListenableFuture m;

  public a(ConstraintTrackingWorker work, ListenableFuture completer) {
    n = work;
    m = completer;
  }

  @Override
  public void run() {
    // Holds the lock on n.mLock so n.mAreConstraintsUnmet cannot change between the check and
    // the call.
    synchronized (n.mLock) {
      if (n.mAreConstraintsUnmet) {
        n.setFutureRetry();
      } else {
        n.mFuture.setFuture(m);
      }
    }
  }
}
