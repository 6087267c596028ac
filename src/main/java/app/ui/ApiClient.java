package app.ui;

import com.squareup.moshi.Moshi;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

import java.util.List;

/**
 * Everything is built in the static initializer; any exception thrown here surfaces as
 * ExceptionInInitializerError when the class is first used.
 */
public final class ApiClient {
    public static final MobileInfoService service;
    public static final Retrofit retrofit;

    static {
        // The system property "api.baseUrl" points the client at another server, such as the
        // backend stand-in on this machine; the check below applies to whatever is set.
        HttpUrl baseUrl = HttpUrl.get(System.getProperty("api.baseUrl", "https://api.service.example/v1/app/"));
        // The base URL path must end with a slash.
        List<String> pathSegments = baseUrl.pathSegments();
        // A trailing slash leaves an empty last path segment: ".../app/" passes this check, while
        // ".../app" throws.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        Moshi moshi = new Moshi.Builder().build();
        OkHttpClient client = new OkHttpClient();
        retrofit = new Retrofit.Builder().client(client).baseUrl(baseUrl)
                .addConverterFactory(MoshiConverterFactory.create(moshi)).build();
        // create() checks that the service and its super-interfaces are non-generic interfaces.
        service = retrofit.create(MobileInfoService.class);
    }
}
