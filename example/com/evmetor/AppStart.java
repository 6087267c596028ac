/*
 * Drives the app through one user session from start to finish and prints what each step produced
 * rather than asserting it. It launches the launcher activity and lets two seconds of main-looper
 * time pass so the splash starts the next activity, which it then launches. It then plays the
 * site's part by setting a session cookie and reporting the page finished. That cookie is expected
 * to land in the XAuthToken preferences and queue the RegisterNotifications work, which is
 * awaited. Finally a push message goes to the messaging service, and every posted notification is
 * printed with the URL its tap would open.
 */
package com.evmetor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.work.WorkInfo;

import com.google.firebase.messaging.RemoteMessage;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: runs the app as a user starts it, with Robolectric as its host. This class
 * and AppHost do Android's part only (launching, looper time, the manifest's content providers, a
 * connected network) and play the site's and the push service's part; the rest is the app's code.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.startProviders(app);
        AppHost.connectNetwork(app);

        Activity splash = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The splash waits two seconds before starting the next activity, as SplashActivityTest
        // pins down; less idle time would leave getNextStartedActivity null and launch would fail
        // on it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity main = launch(shadowOf(splash).getNextStartedActivity());
        WebView webView = main.findViewById(R.id.webView);
        String url = shadowOf(webView).getLastLoadedUrl();
        System.out.println("WebView loaded: " + url);

        // The site sets its session cookie and the page finishes, as the WebView would report it.
        CookieManager.getInstance().setCookie(url, "SESSIONID=a1b2c3d4");
        // Robolectric's WebView loads no pages, so the client's onPageFinished is called by hand
        // with the loaded URL.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        System.out.println("Stored XAuthToken id.key: "
                + app.getSharedPreferences("XAuthToken", 0).getString("id.key", null));

        // Blocks for up to thirty seconds while WorkManager runs the work, which needs the network
        // connected above.
        List<WorkInfo> work = AppHost.awaitFinished(app, "RegisterNotifications");
        System.out.println("RegisterNotifications work: " + work);
        System.out.println("notificationsRegistered: " + ((MainActivity) main).notificationsRegistered);

        // The gcm.n keys give RemoteMessage a notification part; without them the service posts
        // nothing, as the data-only test shows.
        Bundle message = new Bundle();
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "New course");
        message.putString("gcm.n.body", "A course was added to your plan");
        message.putString("URL", "https://www3.learning.example/member/courses");
        Robolectric.buildService(BlueoceanbrainFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(message));
        for (Notification posted : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
            System.out.println("Notification: " + shadowOf(posted).getContentTitle() + " / "
                    + shadowOf(posted).getContentText() + ", opens " + opens.getStringExtra("URL"));
        }
    }

    /**
     * Builds whichever activity class the intent names and runs it through setup, which creates,
     * starts and resumes it.
     */
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        System.out.println("Showing " + activity.getClass().getSimpleName());
        return activity;
    }
}
