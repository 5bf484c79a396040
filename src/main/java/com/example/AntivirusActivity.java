/*
 * Shows a screen with one button that opens a separate app named by a fixed package string. If
 * PackageUtils reports the app installed, it is launched. Otherwise the market helper is tried,
 * and each branch sends its own AnalyticsTracker event.
 */
package com.example;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import korea.flash.light.flashlight.R;

public class AntivirusActivity extends AppCompatActivity {

    private Button antivirusButton;
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.antivirus);
        antivirusButton = (Button) findViewById(R.id.btn_app_anti);
        antivirusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(PackageUtils.isAppInstalled(getApplicationContext(),"com.tools.dclean")){
                    PackageUtils.launchApp(getApplicationContext(),"com.tools.dclean");
                    AnalyticsTracker.getInstance(getApplicationContext()).sendEvent("手电筒4", "应用_互推", "S杀毒_打开");
                }else {
                    // The browser helper runs only when the market helper returns false, and the
                    // event below is sent on both of those paths.
                    if(!PackageUtils.openInMarket(getApplicationContext(),"com.tools.dclean")){
                        PackageUtils.openInBrowser(getApplicationContext(),"com.tools.dclean");
                    }
                    AnalyticsTracker.getInstance(getApplicationContext()).sendEvent("手电筒4", "应用_互推", "S杀毒_google");
                }
            }
        });

    }
}
