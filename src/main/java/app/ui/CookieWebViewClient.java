package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.webkit.WebViewClientCompat;

import java.util.List;

public final class CookieWebViewClient extends WebViewClientCompat {
    public final e.j.a.b_2<String, e.f_2> tokenCallback;
    public final ContextHolder tokenStore;

    public CookieWebViewClient(Context context, e.j.a.b_2<? super String, e.f_2> registerNotifications) {
        super();


        this.tokenCallback = (e.j.a.b_2<String, e.f_2>) registerNotifications;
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
                for (Object entry : e.o.f_2.h(cookie2, new String[]{";"}, false, 0, 6)) {
                    List parts = e.o.f_2.h((String) entry, new String[]{"="}, false, 0, 6);
                    String cookieName = (String) (parts.isEmpty() ? null : parts.get(0));
                    // The first matching entry wins; any later SESSIONID entries are ignored.
                    if (e.j.b.e_2.a(cookieName == null ? null : e.o.f_2.i(cookieName).toString(), "SESSIONID")) {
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
                ((e.j.a.b_2) this.tokenCallback).c(sessionCookie);
            }
        }
    }
}
