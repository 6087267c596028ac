/*
 * Runs RegisterNotificationsWorker two ways. In the real path, MainActivity queues it after a
 * session cookie and WorkManager runs it to completion. In the direct path, WorkManager's default
 * worker factory builds it at chosen attempt numbers. Together they pin the outcomes: success for
 * a known session, retry for an unknown session through the third attempt and failure from the
 * fourth, and failure at once without a cookie.
 */
package com.evmetor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegisterNotificationsWorkerTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startHost() throws Exception {
        // Each test starts with fresh startup and WorkManager singletons and the manifest's
        // providers created.
        AppHost.startProviders(app);
    }

    /** Runs the worker as WorkManager's default factory creates it, at the given attempt. */
    private ListenableWorker.Result run(Data input, int runAttemptCount) throws Exception {
        // Inline executors make the worker's future complete on the calling thread;
        // runAttemptCount decides between retry and failure below.
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), input, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), runAttemptCount, Runnable::run,
                new WorkManagerTaskExecutor(Runnable::run),
                WorkerFactory.getDefaultWorkerFactory(), null, null);
        // The default factory instantiates the worker by class name; the 30-second limit turns a
        // hang into a failure.
        return WorkerFactory.getDefaultWorkerFactory().createWorkerWithDefaultFallback(app,
                RegisterNotificationsWorker.class.getName(), parameters).startWork().get(30, TimeUnit.SECONDS);
    }

    @Test
    public void knownSessionSucceedsWhenMainActivityQueuesIt() throws Exception {
        // The queued work requires a connected network, so without this it would never run.
        AppHost.connectNetwork(app);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = activity.webView;
        // The cookie is set for the page the activity actually loaded, so the page-finished
        // handling finds it.
        String page = shadowOf(webView).getLastLoadedUrl();
        CookieManager.getInstance().setCookie(page, "SESSIONID=e5f6a7b8");
        shadowOf(webView).getWebViewClient().onPageFinished(webView, page);

        WorkInfo work = AppHost.awaitFinished(app, "RegisterNotifications").get(0);
        assertEquals(WorkInfo.State.SUCCEEDED, work.getState());
    }

    @Test
    public void unknownSessionRetriesUpToTheFourthRunThenFails() throws Exception {
        Data unknown = new Data.Builder().putString("authCookie", "SESSIONID=unknown").build();
        // Attempt 3 still retries and attempt 4 gives up, so the boundary lies between them.
        assertEquals(ListenableWorker.Result.retry(), run(unknown, 3));
        assertEquals(ListenableWorker.Result.failure(), run(unknown, 4));
    }

    @Test
    public void missingCookieFailsAtOnce() throws Exception {
        // With no authCookie input the worker fails on the very first attempt.
        assertEquals(ListenableWorker.Result.failure(), run(Data.EMPTY, 0));
    }
}
