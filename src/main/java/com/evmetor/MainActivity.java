/*
 * Hosts the app's web content in a single WebView and starts a background job once the web client
 * reports an auth cookie. onCreate installs a CookieWebViewClient whose callback enqueues a unique
 * RegisterNotificationsWorker request carrying the cookie. It enables JavaScript, DOM storage and
 * third-party cookies, then either loads a start URL or restores saved WebView state.
 * onSaveInstanceState and onBackPressed act on the same webView field, so they rely on onCreate
 * having assigned it.
 */
package com.evmetor;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.WorkManagerImpl;

import app.ui.CookieWebViewClient;
import app.ui.MainActivityObserver;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

@SuppressLint("SetJavaScriptEnabled")
public final class MainActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate from the layout. Every other method reads it and throws if it was never
     * assigned.
     */
    public WebView webView;
    /**
     * While true, the cookie callback returns without enqueuing another registration.
     */
    public boolean notificationsRegistered;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        View view = this.findViewById(R.id.webView);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.webView)");
        this.webView = (WebView) view;
        if (this.webView != null) {
            // One-argument callback that receives the cookie string. It returns Unit because the
            // function type expects a value.
            class AuthCookieCallback extends Lambda implements Function1 {
                @Override
                public Object invoke(Object value) {
                    final String authCookie = (String) value;
                    Intrinsics.checkNotNullParameter(authCookie, "authCookie");

                    final MainActivity mainActivity = MainActivity.this;

                    if (notificationsRegistered) {
                        return Unit.INSTANCE;
                    }

                    final OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(RegisterNotificationsWorker.class);

                    // The cookie goes to the worker as input data under the key "authCookie", so
                    // whatever reads the input must use that exact key.
                    final Pair[] pairs = new Pair[]{new Pair<>("authCookie", authCookie)};

                    final Data.Builder dataBuilder = new Data.Builder();
                    for (Pair it : pairs) {
                        dataBuilder.put((String) it.getFirst(), it.getSecond());
                    }
                    final Data inputData = dataBuilder.build();
                    Intrinsics.checkNotNullExpressionValue(inputData, "dataBuilder.build()");
                    builder.setInputData(inputData);

                    // With LINEAR backoff and the minimum base delay, retry waits grow in equal
                    // steps of about 10, 20 and 30 seconds.
                    final BackoffPolicy backoffPolicy = BackoffPolicy.LINEAR;
                    final TimeUnit unit = TimeUnit.MILLISECONDS;
                    // the backoff delay is kept between 10 seconds and 5 hours
                    builder.setBackoffCriteria(backoffPolicy, OneTimeWorkRequest.MIN_BACKOFF_MILLIS, unit);

                    final Constraints.Builder constraintsBuilder = new Constraints.Builder();
                    // The job is held until some network connection is available.
                    constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
                    final Constraints constraints = constraintsBuilder.build();
                    builder.setConstraints(constraints);
                    final OneTimeWorkRequest work = builder.build();
                    Intrinsics.checkNotNullExpressionValue(work, "OneTimeWorkRequestBuilder<RegisterNotificationsWorker>()\n                .apply {\n                    setInputData(workDataOf(authCookieKey to authCookie))\n                    setBackoffCriteria(\n                            BackoffPolicy.LINEAR,\n                            OneTimeWorkRequest.MIN_BACKOFF_MILLIS,\n                            TimeUnit.MILLISECONDS)\n                    setConstraints(\n                            Constraints\n                                    .Builder()\n                                    .setRequiredNetworkType(NetworkType.CONNECTED)\n                                    .build()\n                    )\n                }\n                .build()");

                    final WorkManagerImpl workManager = WorkManagerImpl.getInstance(mainActivity);
                    Objects.requireNonNull(workManager);
                    // REPLACE replaces existing work with the same name
                    final Operation operation = new WorkContinuationImpl(workManager, "RegisterNotifications", ExistingWorkPolicy.REPLACE, Collections.singletonList(work), null).enqueue();
                    Intrinsics.checkNotNullExpressionValue(operation, "getInstance(this)\n                .enqueueUniqueWork(\"RegisterNotifications\", ExistingWorkPolicy.REPLACE, work)");
                    // With the activity as lifecycle owner, state changes are delivered only while
                    // it is active, and the observer is dropped when it is destroyed.
                    operation.getState().observe(mainActivity, new MainActivityObserver(mainActivity));
                    return Unit.INSTANCE;
                }

                AuthCookieCallback() {
                    super(1);
                }
            }
            webView.setWebViewClient(new CookieWebViewClient(this, new AuthCookieCallback()));

            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.acceptThirdPartyCookies(webView);

            WebView targetView;
            // A fresh start loads a URL. A recreation with saved state restores the saved history
            // and page instead, so the user is not sent back to the start page.
            if (savedInstanceState == null) {
                String urlExtra = this.getIntent().getStringExtra("URL");
                String initialURL = urlExtra;
                String defaultURL = "https://www3.learning.example/member/home?platform=android";
                // The URL extra is used only if isSameSite accepts it. A missing extra, or one
                // pointing elsewhere, falls back to the default start page.
                if (urlExtra == null || !isSameSite(urlExtra, defaultURL)) {
                    initialURL = defaultURL;
                }

                targetView = webView;
                if (targetView != null) {
                    targetView.loadUrl(initialURL);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                }
            } else {
                targetView = webView;
                if (targetView != null) {
                    targetView.restoreState(savedInstanceState);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
        }
    }

    /**
     * Returns true only when the scheme is https, ignoring case, and the host equals the reference
     * host, ignoring case. Port, path and query are not compared. An http link to the same host,
     * an https link to another host, or a string with no host all return false.
     */
    private static boolean isSameSite(String url, String reference) {
        Uri uri = Uri.parse(url);
        Uri base = Uri.parse(reference);
        return "https".equalsIgnoreCase(uri.getScheme())
                && uri.getHost() != null
                && uri.getHost().equalsIgnoreCase(base.getHost());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        WebView view = this.webView;
        if (view != null) {
            // Writes the WebView's history into the same bundle that onCreate later passes to
            // restoreState.
            view.saveState(outState);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
        }
    }

    @Override
    public void onBackPressed() {
        WebView view = this.webView;
        if (view != null) {
            // Steps back one page while the WebView has history. Only on its first page does the
            // default handling leave the activity.
            if (view.canGoBack()) {
                view = this.webView;
                if (view != null) {
                    view.goBack();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                }
            } else {
                super.onBackPressed();
            }

        } else {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
        }
    }
}
