package com.evmetor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import backend.BackendStub;

import com.google.firebase.messaging.RemoteMessage;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ContentProviderController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The README's start: runs the app as a user starts it, with Robolectric as its host. This class
 * does Android's part only (launching, looper time, the manifest's content providers, a connected
 * network) and plays the site's and the push service's part; everything else is the app's own code.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        BackendStub.useForApiClient();
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        for (ProviderInfo provider : pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            ContentProviderController.of(Class.forName(provider.name).asSubclass(android.content.ContentProvider.class)
                    .getDeclaredConstructor().newInstance()).create(provider);
        }
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities network = ShadowNetworkCapabilities.newInstance();
        shadowOf(network).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(network).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), network);

        Activity splash = launch(pm.getLaunchIntentForPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity main = launch(shadowOf(splash).getNextStartedActivity());
        WebView webView = main.findViewById(R.id.webView);
        String url = shadowOf(webView).getLastLoadedUrl();
        System.out.println("WebView loaded: " + url);

        // The site sets its session cookie and the page finishes, as the WebView would report it.
        CookieManager.getInstance().setCookie(url, "SESSIONID=a1b2c3d4");
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        System.out.println("Stored XAuthToken id.key: "
                + app.getSharedPreferences("XAuthToken", 0).getString("id.key", null));

        List<WorkInfo> work = null;
        for (long end = System.nanoTime() + 30_000_000_000L; System.nanoTime() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("RegisterNotifications").get();
            if (!work.isEmpty() && work.get(0).getState().isFinished()) {
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("RegisterNotifications work: " + work);
        System.out.println("notificationsRegistered: " + ((MainActivity) main).notificationsRegistered);

        Bundle message = new Bundle();
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "New course");
        message.putString("gcm.n.body", "A course was added to your plan");
        message.putString("URL", "https://www3.learning.example/member/courses");
        Robolectric.buildService(BlueoceanbrainFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(message));
        for (Notification posted : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            System.out.println("Notification: " + shadowOf(posted).getContentTitle() + " / "
                    + shadowOf(posted).getContentText() + " opens " + shadowOf(posted.contentIntent).getSavedIntent().getStringExtra("URL"));
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        System.out.println("Showing " + activity.getClass().getSimpleName());
        return activity;
    }
}
