/*
 * Checks both branches of InnerFutureListener.run. With constraints unmet, the outer future
 * resolves to retry at once. With them met, it waits for the inner future and then carries its
 * result.
 */
package androidx.work.impl.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InnerFutureListenerTest {
    /**
     * Every executor here runs tasks inline on the calling thread, so the worker's futures settle
     * without any background thread; attempt 0 with empty data and tags is enough for the
     * constructor.
     */
    private static ConstraintTrackingWorker worker() {
        return new ConstraintTrackingWorker(RuntimeEnvironment.getApplication(), new WorkerParameters(
                UUID.randomUUID(), Data.EMPTY, Collections.emptyList(), new WorkerParameters.RuntimeExtras(), 0,
                Runnable::run, new WorkManagerTaskExecutor(Runnable::run), WorkerFactory.getDefaultWorkerFactory(),
                null, null));
    }

    @Test
    public void unmetConstraintsRetryElseTheInnerResultIsHandedOn() throws Exception {
        ConstraintTrackingWorker unmet = worker();
        unmet.mAreConstraintsUnmet = true;
        // The inner future is never completed; the retry does not wait for it.
        new InnerFutureListener(unmet, SettableFuture.create()).run();
        assertEquals(ListenableWorker.Result.retry(), unmet.mFuture.get(5, TimeUnit.SECONDS));

        ConstraintTrackingWorker met = worker();
        SettableFuture<ListenableWorker.Result> inner = SettableFuture.create();
        new InnerFutureListener(met, inner).run();
        // setFuture linked the two, but the outer future stays pending until the inner one has a
        // value.
        assertFalse(met.mFuture.isDone());
        inner.set(ListenableWorker.Result.success());
        // The timeout turns a missing hand-off into a failure instead of a hung test.
        assertEquals(ListenableWorker.Result.success(), met.mFuture.get(5, TimeUnit.SECONDS));
    }
}
