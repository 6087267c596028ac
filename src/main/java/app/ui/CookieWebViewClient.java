package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.webkit.WebViewClientCompat;

import java.util.List;

public final class CookieWebViewClient extends WebViewClientCompat {
    public final kotlin.jvm.functions.Function1<String, kotlin.Unit> tokenCallback;
    public final ContextHolder tokenStore;

    public CookieWebViewClient(Context context, kotlin.jvm.functions.Function1<? super String, kotlin.Unit> registerNotifications) {
        super();


        this.tokenCallback = (kotlin.jvm.functions.Function1<String, kotlin.Unit>) registerNotifications;
        this.tokenStore = new ContextHolder(context);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Holds the whole "SESSIONID=..." entry rather than only its value; that full entry is
        // stored and passed on.
        Object sessionCookie = null;
        // A null url skips the lookup; nothing is stored and the callback is not invoked.
        if (url != null) {
            String cookie = CookieManager.getInstance().getCookie(url);
            if (cookie != null) {
                String cookie2 = CookieManager.getInstance().getCookie(url);
                // Find the first "SESSIONID=..." entry of the cookie string.
                for (Object entry : kotlin.text.StringsKt.split(cookie2, new String[]{";"}, false, 0)) {
                    List parts = kotlin.text.StringsKt.split((String) entry, new String[]{"="}, false, 0);
                    String cookieName = (String) (parts.isEmpty() ? null : parts.get(0));
                    // The first matching entry wins; any later SESSIONID entries are ignored.
                    if (kotlin.jvm.internal.Intrinsics.areEqual(cookieName == null ? null : kotlin.text.StringsKt.trim((CharSequence) cookieName).toString(), "SESSIONID")) {
                        sessionCookie = entry;
                        break;
                    }
                }
            }
            if (sessionCookie != null) {
                String token = (String) sessionCookie;
                ContextHolder tokenStore = this.tokenStore;
                // Stored in the "XAuthToken" preferences under "id.key"; apply() writes
                // asynchronously and overwrites the previous value.
                SharedPreferences sharedPreferences = tokenStore.context.getSharedPreferences("XAuthToken", 0);
                sharedPreferences.edit().putString("id.key", token).apply();
                ((kotlin.jvm.functions.Function1) this.tokenCallback).invoke(sessionCookie);
            }
        }
    }
}
