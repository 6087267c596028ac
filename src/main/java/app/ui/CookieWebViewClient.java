/*
 * Captures a session cookie from pages loaded in a WebView. After each finished page it reads that
 * URL's cookies and takes the first entry whose trimmed name is exactly SESSIONID. It saves the
 * whole entry in private shared preferences, then hands it to the constructor's callback; pages
 * without such a cookie change nothing.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.webkit.WebViewClientCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.List;

public final class CookieWebViewClient extends WebViewClientCompat {
    public final Function1<? super String, Unit> tokenCallback;
    public final ContextHolder tokenStore;

    public CookieWebViewClient(Context context, Function1<? super String, Unit> registerNotifications) {
        super();


        this.tokenCallback = registerNotifications;
        this.tokenStore = new ContextHolder(context);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Object sessionCookie = null;
        if (url != null) {
            String cookie = CookieManager.getInstance().getCookie(url);
            if (cookie != null) {
                // Find the first "SESSIONID=..." entry of the cookie string.
                for (Object entry : StringsKt.split(cookie, new String[]{";"}, false, 0)) {
                    List parts = StringsKt.split((String) entry, new String[]{"="}, false, 0);
                    String cookieName = (String) (parts.isEmpty() ? null : parts.get(0));
                    // Only the name is trimmed, so "a=1; SESSIONID=xyz" matches on "
                    // SESSIONID=xyz", and that untrimmed entry, with its leading space and name,
                    // becomes the token.
                    if (Intrinsics.areEqual(cookieName == null ? null : StringsKt.trim((CharSequence) cookieName).toString(), "SESSIONID")) {
                        sessionCookie = entry;
                        break;
                    }
                }
            }
            if (sessionCookie != null) {
                String token = (String) sessionCookie;
                SharedPreferences sharedPreferences = this.tokenStore.context.getSharedPreferences("XAuthToken", Context.MODE_PRIVATE);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so the callback below already sees the new value.
                sharedPreferences.edit().putString("id.key", token).apply();
                this.tokenCallback.invoke(token);
            }
        }
    }
}
