/*
 * Checks that ApiClient's class initialization rejects an api.baseUrl system property without a
 * trailing slash, by loading the class again in its own class loader with the property set.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Test;

public class ApiClientTest {
    @Test
    public void baseUrlWithoutTrailingSlashIsRejected() throws Exception {
        // ApiClient reads its base URL once, when its class initializes: load it afresh.
        URL classes = ApiClient.class.getProtectionDomain().getCodeSource().getLocation();
        // Child-first for app.ui classes: they are defined again from the same code location, so
        // ApiClient's static initializer runs anew, while everything else comes from the parent.
        ClassLoader fresh = new URLClassLoader(new URL[]{classes}, getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    // Checking findLoadedClass first keeps a class from being defined twice in
                    // this loader, which would throw LinkageError.
                    return loaded != null ? loaded : name.startsWith("app.ui.") ? findClass(name) : super.loadClass(name, resolve);
                }
            }
        };
        String previous = System.setProperty("api.baseUrl", "http://127.0.0.1:8080/v1/app");
        try {
            // Initializing in the fresh loader runs the static initializer, whose exception
            // arrives wrapped in ExceptionInInitializerError; getCause unwraps it.
            Throwable thrown = assertThrows(ExceptionInInitializerError.class,
                    () -> Class.forName(ApiClient.class.getName(), true, fresh)).getCause();
            assertEquals("baseUrl must end in /: http://127.0.0.1:8080/v1/app", thrown.getMessage());
        } finally {
            // setProperty returned the old value, or null if there was none, so the property is
            // put back as it was.
            if (previous == null) {
                System.clearProperty("api.baseUrl");
            } else {
                System.setProperty("api.baseUrl", previous);
            }
        }
    }
}
