/*
 * Covers MainActivity's WebView: which URL it loads on start, how it restores from saved state,
 * how Back walks page history, and what a finished page does with or without a session cookie. The
 * cookie test follows the chain to WorkManager. The cookie string is saved in the XAuthToken
 * preferences. One RegisterNotifications work is queued with that cookie as input, linear backoff
 * and a connected-network constraint. The activity's flag is set once the enqueue succeeds. A
 * later session cookie does not replace that work.
 */
package com.evmetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.work.BackoffPolicy;
import androidx.work.NetworkType;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String HOME = "https://www3.learning.example/member/home?platform=android";

    /**
     * Each call builds a new activity from the intent and returns the URL its WebView loaded.
     */
    private static String loadedUrl(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    @Test
    public void loadsTheDefaultPageOrAnHttpsUrlExtraOnItsHost() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        assertTrue(activity.webView.getSettings().getDomStorageEnabled());
        assertEquals(HOME, shadowOf(activity.webView).getLastLoadedUrl());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // The host is matched regardless of letter case, and the accepted URL is loaded exactly as
        // given.
        String courses = "https://WWW3.Learning.Example/member/courses";
        // putExtra replaces the same URL extra on the shared intent for each following call.
        assertEquals(courses, loadedUrl(intent.putExtra("URL", courses)));
        // Plain http is refused and the default page loads instead.
        assertEquals(HOME, loadedUrl(intent.putExtra("URL", "http://www3.learning.example/member/courses")));
        // The parent domain is a different host, so it is refused as well.
        assertEquals(HOME, loadedUrl(intent.putExtra("URL", "https://learning.example/member/courses")));
    }

    @Test
    public void recreatedActivityRestoresHistoryAndLoadsNothing() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        // Robolectric's WebView loads nothing itself, so history entries are pushed directly.
        shadowOf(first.get().webView).pushEntryToHistory(HOME);
        shadowOf(first.get().webView).pushEntryToHistory("https://www3.learning.example/member/courses");
        Bundle saved = new Bundle();
        first.saveInstanceState(saved);

        // Passing the saved bundle makes this a recreation; the restored history supplies the page
        // instead of HOME.
        WebView restored = Robolectric.buildActivity(MainActivity.class).setup(saved).get().webView;
        assertEquals("https://www3.learning.example/member/courses", shadowOf(restored).getLastLoadedUrl());
        // Both pushed entries came back, so one step back is possible.
        assertTrue(restored.canGoBack());
    }

    @Test
    public void backWalksThePageHistoryThenFinishes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowWebView webView = shadowOf(activity.webView);
        webView.pushEntryToHistory(HOME);
        webView.pushEntryToHistory("https://www3.learning.example/member/courses");

        // History has a previous page, so Back goes back in the WebView and the activity stays.
        activity.onBackPressed();
        assertEquals(1, webView.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // Now at the first page, Back has nowhere to go and finishes the activity without another
        // goBack.
        activity.onBackPressed();
        assertEquals(1, webView.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sessionCookieIsStoredAndQueuesRegistrationOnce() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // WorkManager must be initialized by its startup provider before the activity queues work.
        AppHost.startProviders(app);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = activity.webView;
        String page = "https://www3.learning.example/member/courses";

        // A cookie without SESSIONID stores nothing and queues nothing.
        CookieManager.getInstance().setCookie(HOME, "theme=dark");
        shadowOf(webView).getWebViewClient().onPageFinished(webView, HOME);
        // Idling runs whatever the page-finished handling posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(app.getSharedPreferences("XAuthToken", 0).getString("id.key", null));
        WorkManager workManager = WorkManager.getInstance(app);
        assertTrue(workManager.getWorkInfosForUniqueWork("RegisterNotifications").get().isEmpty());

        CookieManager.getInstance().setCookie(page, "SESSIONID=s1");
        shadowOf(webView).getWebViewClient().onPageFinished(webView, page);
        shadowOf(Looper.getMainLooper()).idle();
        String stored = app.getSharedPreferences("XAuthToken", 0).getString("id.key", null);
        // trim allows for whitespace around the stored cookie string.
        assertEquals("SESSIONID=s1", stored.trim());
        List<WorkInfo> work = workManager.getWorkInfosForUniqueWork("RegisterNotifications").get();
        assertEquals(1, work.size());
        // Room refuses queries on the main thread by default, so the lookup runs on another
        // thread.
        WorkSpec spec = CompletableFuture.supplyAsync(() -> WorkManagerImpl.getInstance(app).getWorkDatabase()
                .workSpecDao().getWorkSpec(work.get(0).getId().toString())).get();
        assertEquals(RegisterNotificationsWorker.class.getName(), spec.workerClassName);
        assertEquals(stored, spec.input.getString("authCookie"));
        assertEquals(BackoffPolicy.LINEAR, spec.backoffPolicy);
        assertEquals(NetworkType.CONNECTED, spec.constraints.getRequiredNetworkType());
        // The enqueue operation's SUCCESS is delivered on the main thread, so the looper is idled
        // before the flag is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the operation's SUCCESS sets it", activity.notificationsRegistered);

        // A second session must not requeue: the unique work keeps its first id.
        CookieManager.getInstance().setCookie(page, "SESSIONID=s2");
        shadowOf(webView).getWebViewClient().onPageFinished(webView, page);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(work.get(0).getId(),
                workManager.getWorkInfosForUniqueWork("RegisterNotifications").get().get(0).getId());
    }
}
