/*
 * Shows the splash layout, then after a delay of 2000 ms opens MainActivity with a fade and
 * finishes itself.
 */
package com.evmetor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.CallbackRunnable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SplashActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splash);

        final Looper looper = Looper.myLooper();
        // Looper.myLooper returns null on a thread without a looper. onCreate runs on the main
        // thread, which has one.
        final Handler handler = looper == null ? null : new Handler(looper);

        // When the activity is recreated with saved state, nothing is posted or run.
        final Function0 action = new Function0() {
            @Override
            public Object invoke() {

                final Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // Finishing removes the splash from the back stack, so Back in MainActivity does
                // not return here.
                finish();
                return Unit.INSTANCE;
            }
        };

        // without a handler to post to, the action runs at once
        if (savedInstanceState == null
                && (handler != null ? Boolean.valueOf(handler.postDelayed(new CallbackRunnable(action), 2000L)) : null) == null) {
            action.invoke();
        }
    }
}
