package app.ui;

import c.d.a.x;

import g.z;

import j.a0;
import j.g_2;
import j.i_2;
import j.r;
import j.v;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Everything is built in the static initializer; any exception thrown here surfaces as
 * ExceptionInInitializerError when the class is first used.
 */
public final class ApiClient {
    public static final MobileInfoService service;
    public static final a0 retrofit;

    static {
        v platform = v.a;
        List converterFactories = new ArrayList<>();
        ArrayList callAdapterFactories = new ArrayList<>();
        g.v.a urlBuilder = new g.v.a();
        urlBuilder.c(null, "https://api.service.example/v1/app/");
        g.v baseUrl = urlBuilder.a();
        // The base URL path must end with a slash.
        List<String> pathSegments = baseUrl.g_3;
        // A trailing slash leaves an empty last path segment: ".../app/" passes this check, while
        // ".../app" throws.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        x.a moshiBuilder = new x.a();
        x moshi = new x(moshiBuilder);
        converterFactories.add(new j.f0.a.a(moshi, false, false, false));
        z client = new z();
        Executor callbackExecutor = platform.a();
        ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
        i_2 defaultAdapterFactory = new i_2(callbackExecutor);
        // The g_2.a factory is added only when platform.b is true; the default factory always
        // comes last.
        adapterFactories.addAll(platform.b
                ? Arrays.asList(new j.e_2.a[]{g_2.a, defaultAdapterFactory})
                : Collections.singletonList(defaultAdapterFactory));
        // Capacity is the built-in converter plus the configured ones, plus one more when
        // platform.b is set: 1 + 1 + 1 = 3.
        ArrayList converters = new ArrayList<>(converterFactories.size() + 1 + (platform.b ? 1 : 0));
        converters.add(new j.c_2());
        converters.addAll(converterFactories);
        converters.addAll(platform.b ? Collections.singletonList(r.a) : Collections.emptyList());
        a0 retrofit2 = new a0(client, baseUrl, Collections.unmodifiableList(converters),
                Collections.unmodifiableList(adapterFactories), callbackExecutor, false);
        retrofit = retrofit2;
        // The service type and its super-interfaces must be non-generic interfaces.
        if (!MobileInfoService.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // Breadth-first walk over the interface and its super-interfaces; a type parameter on any
        // of them aborts startup.
        ArrayDeque deque = new ArrayDeque<>(1);
        deque.add(MobileInfoService.class);
        while (!deque.isEmpty()) {
            Class candidate = (Class) deque.removeFirst();
            if (candidate.getTypeParameters().length != 0) {
                StringBuilder message = new StringBuilder("Type parameters are unsupported on ");
                message.append(candidate.getName());
                // The root interface is named only when the offending type is one of its
                // ancestors.
                if (candidate != MobileInfoService.class) {
                    message.append(" which is an interface of ");
                    message.append(MobileInfoService.class.getName());
                }
                throw new IllegalArgumentException(message.toString());
            }
            Collections.addAll(deque, candidate.getInterfaces());
        }
        // When f is set, methods are resolved up front; static methods are skipped, and default
        // methods are skipped when platform.b holds.
        if (retrofit.f) {
            v eagerPlatform = v.a;
            for (Method method : MobileInfoService.class.getDeclaredMethods()) {
                if (!(eagerPlatform.b && method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
                    retrofit.b(method);
                }
            }
        }
        Object createService = Proxy.newProxyInstance(MobileInfoService.class.getClassLoader(),
                new Class[]{MobileInfoService.class}, new j.z(retrofit, MobileInfoService.class));
        service = (MobileInfoService) createService;
    }
}
