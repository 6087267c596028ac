package app.ui;

import com.evmetor.LoginResponse;

import j.g0.i_2;

public interface MobileInfoService {

    @j.g0.f_2("employees/mobile/info")
    Object getMobileInfo(@i_2("Cookie") String token, e.h.d_2<? super LoginResponse> continuation);
}
