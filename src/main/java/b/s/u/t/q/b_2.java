package b.s.u.t.q;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.utils.SerialExecutor;

import java.util.concurrent.Executor;

/**
 * Tasks submitted through c always run on the main looper's thread, never inline on the caller's
 * thread.
 */
public class b_2 implements a {
  public final Handler b = new Handler(Looper.getMainLooper());

  public final SerialExecutor a;
  // Posts each task to the main thread.
  public final Executor c =
      new Executor() {
        @Override
        public void execute(Runnable command) {
          b.post(command);
        }
      };

  public b_2(Executor executor) {
    a = new SerialExecutor(executor);
  }
}
