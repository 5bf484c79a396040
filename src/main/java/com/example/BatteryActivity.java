/*
 * Shows a screen where the image and the button run the same logic for one external package. If
 * the app is installed, it is launched. If not, the market helper is tried, with the browser
 * helper as a fallback when that returns false. Each path sends an analytics event that names the
 * branch taken. The two listeners are separate copies, so a change to one must be repeated in the
 * other.
 */
package com.example;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import korea.flash.light.flashlight.R;

public class BatteryActivity extends AppCompatActivity {

    private ImageView batteryImage;
    private Button batteryButton;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.battery);

        // Both views are looked up after setContentView, because before it findViewById would
        // return null and the setOnClickListener calls below would throw.
        batteryImage = (ImageView) findViewById(R.id.img_battery);
        batteryButton = (Button) findViewById(R.id.button2);
        batteryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(PackageUtils.isAppInstalled(getApplicationContext(),"com.tools.dbattery")){
                    PackageUtils.launchApp(getApplicationContext(),"com.tools.dbattery");
                    AnalyticsTracker.getInstance(getApplicationContext()).sendEvent("手电筒4", "应用_互推", "S电池_打开");
                }else {
                    // The browser helper runs only when the market helper returns false; the event
                    // on the next lines is sent either way.
                    if(!PackageUtils.openInMarket(getApplicationContext(),"com.tools.dbattery")){
                        PackageUtils.openInBrowser(getApplicationContext(),"com.tools.dbattery");
                    }
                    AnalyticsTracker.getInstance(getApplicationContext()).sendEvent("手电筒4", "应用_互推", "S电池_google");
                }
            }
        });

        // This listener duplicates the button's listener, so tapping the image behaves exactly
        // like tapping the button, events included.
        batteryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(PackageUtils.isAppInstalled(getApplicationContext(),"com.tools.dbattery")){
                    PackageUtils.launchApp(getApplicationContext(),"com.tools.dbattery");
                    AnalyticsTracker.getInstance(getApplicationContext()).sendEvent("手电筒4", "应用_互推", "S电池_打开");
                }else {
                    if(!PackageUtils.openInMarket(getApplicationContext(),"com.tools.dbattery")){
                        PackageUtils.openInBrowser(getApplicationContext(),"com.tools.dbattery");
                    }
                    AnalyticsTracker.getInstance(getApplicationContext()).sendEvent("手电筒4", "应用_互推", "S电池_google");
                }
            }
        });

    }

}
