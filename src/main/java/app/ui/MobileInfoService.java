/*
 * Declares a GET on a path relative to the base URL, sending the token as the Cookie header.
 */
package app.ui;

import com.evmetor.LoginResponse;

import retrofit2.http.GET;
import retrofit2.http.Header;

public interface MobileInfoService {

    @GET("employees/mobile/info")
    Object getMobileInfo(@Header("Cookie") String token, kotlin.coroutines.Continuation<? super LoginResponse> continuation);
}
