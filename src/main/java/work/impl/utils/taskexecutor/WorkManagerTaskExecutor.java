/*
 * Bundles two executors for work: a serial one over the executor it is given, for background
 * tasks, and one that hands tasks to the main thread.
 */
package work.impl.utils.taskexecutor;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.utils.SerialExecutor;

import java.util.concurrent.Executor;

/**
 * Tasks submitted through mainThreadExecutor always run on the main looper's thread, never inline
 * on the caller's thread.
 */
public class WorkManagerTaskExecutor implements TaskExecutor {
  /**
   * Bound to the main looper when the object is built, so that looper must already exist by then.
   */
  public final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

  public final SerialExecutor backgroundExecutor;
  // Posts each task to the main thread.
  public final Executor mainThreadExecutor =
      new Executor() {
        @Override
        public void execute(Runnable command) {
          mainThreadHandler.post(command);
        }
      };

  public WorkManagerTaskExecutor(Executor executor) {
    // Background tasks go through SerialExecutor, which runs them one at a time on the executor
    // passed in.
    backgroundExecutor = new SerialExecutor(executor);
  }
}
