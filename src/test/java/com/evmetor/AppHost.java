/*
 * Sets up what an installed app on a device would already have before its code runs: fresh
 * androidx.startup and WorkManager singletons, the manifest's content providers and a validated
 * network. awaitFinished then pumps the main looper while polling WorkManager until a named unique
 * work finishes. All methods are static, and each takes the application context.
 */
package com.evmetor;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.startup.AppInitializer;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import backend.BackendStub;

import java.lang.reflect.Field;
import java.util.List;

import org.robolectric.android.controller.ContentProviderController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Android's part of the app's start that Robolectric leaves out: providers, network, looper time. */
final class AppHost {
    /**
     * Creates the content providers the manifest declares (startup initializes WorkManager), with
     * the backend stand-in as the app's backend.
     */
    static void startProviders(Context context) throws Exception {
        BackendStub.useForApiClient();
        // androidx.startup and WorkManager keep singletons that would outlive this test's application.
        clear(AppInitializer.class, "sInstance");
        clear(WorkManagerImpl.class, "sDelegatedInstance");
        clear(WorkManagerImpl.class, "sDefaultInstance");
        // GET_PROVIDERS is what fills app.providers; without it that field is null.
        PackageInfo app = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : app.providers) {
            // Each provider is built with its no-argument constructor, and create attaches its
            // manifest entry and calls onCreate, as the system does at start.
            ContentProviderController.of(Class.forName(provider.name).asSubclass(ContentProvider.class)
                    .getDeclaredConstructor().newInstance()).create(provider);
        }
    }

    /** Makes the active network connected and validated, which WorkManager's CONNECTED needs. */
    static void connectNetwork(Context context) {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities network = ShadowNetworkCapabilities.newInstance();
        shadowOf(network).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(network).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Applies to whatever network Robolectric reports as active.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), network);
    }

    /** Lets the main looper and WorkManager's threads run until the unique work has finished. */
    static List<WorkInfo> awaitFinished(Context context, String uniqueName) throws Exception {
        List<WorkInfo> work = null;
        // Polls every 50 ms until a 30-second deadline; on timeout the loop just ends and the
        // last, unfinished list is returned without an error.
        for (long end = System.nanoTime() + 30_000_000_000L; System.nanoTime() < end; Thread.sleep(50)) {
            // Tasks WorkManager posts to the main thread run only when the looper is idled here.
            shadowOf(Looper.getMainLooper()).idle();
            work = WorkManager.getInstance(context).getWorkInfosForUniqueWork(uniqueName).get();
            // Only the first WorkInfo is checked; the unique name is expected to hold one work.
            if (!work.isEmpty() && work.get(0).getState().isFinished()) {
                break;
            }
        }
        // One more idle so main-thread observers of the finished state have run before the caller
        // looks.
        shadowOf(Looper.getMainLooper()).idle();
        return work;
    }

    private static void clear(Class<?> owner, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        // A null receiver sets the static field.
        field.set(null, null);
    }

    private AppHost() {
    }
}
