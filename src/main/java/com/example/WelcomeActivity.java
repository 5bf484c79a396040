/*
 * Shows a splash layout and polls once per second with message 1000 on timerHandler until a_2's
 * p() returns true or the elapsed time reaches a limit read through a_2, then opens
 * FlashlightActivity and finishes. startTime is taken on the first tick, so the limit is counted
 * from about one second after onCreate.
 */
package com.example;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;

import com.welvelio.adsplugin.ads.a_2;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;
import korea.flash.light.flashlight.R;

public class WelcomeActivity extends AppCompatActivity {

    /**
     * -1 means no tick has run yet; the first tick stores the current time.
     */
    private long startTime = -1;
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1000:
                        if (startTime == -1) {
                            startTime = System.currentTimeMillis();
                        }
                        // Once the limit is reached, the screen moves on whatever p() returns; the
                        // result only picks the logged event and whether t() is called.
                        if (System.currentTimeMillis() - startTime >= a_2.a(WelcomeActivity.this).b().m.m) {
                            if (!a_2.a(getApplicationContext()).p()) {
                                AnalyticsTracker.getInstance(getApplicationContext()).log("广告", "广告没准备好", "全屏全部");
                                a_2.a(getApplicationContext()).t();
                            } else {
                                AnalyticsTracker.getInstance(getApplicationContext()).log("广告", "广告准备好", "全屏全部");
                            }
                            Intent intent = new Intent(WelcomeActivity.this, FlashlightActivity.class);
                            startActivity(intent);
                            finish();

                        } else {
                            // Before the limit, a true p() ends the wait early; otherwise one more
                            // tick is queued. Example: with a 5000 ms limit the splash closes by
                            // about 6 s after onCreate.
                            if (a_2.a(getApplicationContext()).p()) {
                                AnalyticsTracker.getInstance(getApplicationContext()).log("广告", "广告准备好", "全屏全部");
                                Intent intent = new Intent(WelcomeActivity.this, FlashlightActivity.class);
                                startActivity(intent);
                                finish();

                            } else {
                                timerHandler.sendEmptyMessageDelayed(1000, 1000);
                            }
                        }
                        break;
                }


            } catch (Exception e) {
                // A failed tick ends the wait as the limit does, so the splash never stays.
                Crashlytics.logException(e);
                startActivity(new Intent(WelcomeActivity.this, FlashlightActivity.class));
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);

        // fabric
        Fabric.with(this, new Crashlytics());

        a_2.a(getApplicationContext()).r();
        a_2.a(getApplicationContext()).t();
        a_2.a(getApplicationContext()).s();

        // The first tick runs one second after onCreate.
        timerHandler.sendEmptyMessageDelayed(1000, 1000);


    }

    @Override
    protected void onDestroy() {
        // Left with Back before the timer ended: the pending tick must not open the torch screen.
        timerHandler.removeMessages(1000);
        super.onDestroy();
    }
}
