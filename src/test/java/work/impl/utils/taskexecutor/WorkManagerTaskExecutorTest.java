/*
 * Checks the two executors of WorkManagerTaskExecutor. The main-thread executor posts tasks to the
 * main looper instead of running them inline, even when it is called on that thread, and they run
 * only once the looper is idled. The background executor passes tasks to the wrapped executor one
 * at a time.
 */
package work.impl.utils.taskexecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorkManagerTaskExecutorTest {
    @Test
    public void mainThreadExecutorPostsToTheMainLooperNeverInline() throws Exception {
        WorkManagerTaskExecutor executors = new WorkManagerTaskExecutor(Runnable::run);
        List<Thread> ranOn = new ArrayList<>();
        executors.mainThreadExecutor.execute(() -> ranOn.add(Thread.currentThread()));
        // Under Robolectric the test runs on the main looper's thread, yet the task is still only
        // queued.
        assertTrue("posted, not run inline", ranOn.isEmpty());
        // Calling get() waits until a second thread has made its post, so both tasks are queued
        // before idling.
        Executors.newSingleThreadExecutor().submit(() -> executors.mainThreadExecutor.execute(() -> ranOn.add(Thread.currentThread()))).get();

        // Idling runs the queued posts in the order they were made.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ranOn.size());
        assertEquals(Looper.getMainLooper().getThread(), ranOn.get(0));
        assertEquals(Looper.getMainLooper().getThread(), ranOn.get(1));
    }

    @Test
    public void serialExecutorHandsTasksOnOneAfterAnother() {
        List<Runnable> handedOn = new ArrayList<>();
        List<String> ran = new ArrayList<>();
        WorkManagerTaskExecutor executors = new WorkManagerTaskExecutor(handedOn::add);
        executors.backgroundExecutor.execute(() -> ran.add("first"));
        executors.backgroundExecutor.execute(() -> ran.add("second"));
        // The second task is held back until the first handed-on runnable has run.
        assertEquals(1, handedOn.size());

        handedOn.remove(0).run();
        assertEquals(List.of("first"), ran);
        // Running the first task is what hands on the second.
        assertEquals(1, handedOn.size());
        handedOn.remove(0).run();
        assertEquals(List.of("first", "second"), ran);
    }
}
