/*
 * Once the inner worker's future exists, decides whether the outer ConstraintTrackingWorker
 * reports a retry or passes that future's result through, reading the flag under the worker's
 * lock.
 */
package androidx.work.impl.workers;

import com.google.common.util.concurrent.ListenableFuture;

public class InnerFutureListener implements Runnable {

  public final ConstraintTrackingWorker worker;
  public final ListenableFuture innerFuture;

  public InnerFutureListener(ConstraintTrackingWorker worker, ListenableFuture innerFuture) {
    this.worker = worker;
    this.innerFuture = innerFuture;
  }

  @Override
  public void run() {
    // Holds the lock on worker.mLock so worker.mAreConstraintsUnmet cannot change between the
    // check and the call.
    synchronized (worker.mLock) {
      if (worker.mAreConstraintsUnmet) {
        worker.setFutureRetry();
      } else {
        // mFuture now completes only when innerFuture does, and with the same result.
        worker.mFuture.setFuture(innerFuture);
      }
    }
  }
}
