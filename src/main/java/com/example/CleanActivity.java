/*
 * Shows a screen with two animated images, a grid of app icons and a button that launches or
 * promotes one external package. The grid reads the static FlashLightApp.appList, which is filled
 * at app start on a worker thread. If the list is still null or empty when the screen opens, it is
 * loaded again on a new thread, and the handler attaches the adapter once message 10 arrives. The
 * adapter reads that static list on every call and keeps no copy, so the list must not shrink
 * while the grid shows it.
 */
package com.example;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import korea.flash.light.flashlight.R;

public class CleanActivity extends AppCompatActivity {

    private ImageView leftImage;
    private ImageView rightImage;

    private GridView gridView;
    private Button cleanButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clean);

        leftImage = (ImageView) findViewById(R.id.img1);
        rightImage = (ImageView) findViewById(R.id.img2);
        gridView = (GridView) findViewById(R.id.gv_view);

        // Reuses the list loaded at app start once it is loaded and has entries. Otherwise the list
        // is reloaded on a worker thread and the adapter is built after message 10.
        if(FlashLightApp.appList!=null && FlashLightApp.appList.size()>0){
            gridView.setAdapter(new GridAdapter());
        }else{
            new Thread(new Runnable() {
                @Override
                public void run() {
                    FlashLightApp.appList = AppRepository.loadInstalledApps(FlashLightApp.instance);
                    // The adapter is not set on this thread, because views may only be touched on
                    // the main thread. Message 10 passes that step to the handler. If the reload
                    // yields an empty list, the grid simply shows zero items.
                    handler.sendEmptyMessage(10);
                }
            }).start();
        }

        // load the animation
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.img_animation);
        Animation operatingAnim2 = AnimationUtils.loadAnimation(this, R.anim.img_animation2);
        LinearInterpolator lin = new LinearInterpolator();
        // Both animations share one LinearInterpolator, so they advance at a constant rate instead
        // of the default ease-in and ease-out.
        operatingAnim.setInterpolator(lin);
        operatingAnim2.setInterpolator(lin);
        leftImage.startAnimation(operatingAnim);
        rightImage.startAnimation(operatingAnim2);


        cleanButton = (Button) findViewById(R.id.btn_app_clean);
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(PackageUtils.isAppInstalled(getApplicationContext(),"com.tools.dsuperclean")){
                    PackageUtils.launchApp(getApplicationContext(),"com.tools.dsuperclean");
                    AnalyticsTracker.getInstance(getApplicationContext()).sendEvent("手电筒4", "应用_互推", "S清理_打开");
                }else {
                    // The browser helper runs only when the market helper returns false, and the
                    // "google" event is sent in both cases.
                    if(!PackageUtils.openInMarket(getApplicationContext(),"com.tools.dsuperclean")){
                        PackageUtils.openInBrowser(getApplicationContext(),"com.tools.dsuperclean");
                    }
                    AnalyticsTracker.getInstance(getApplicationContext()).sendEvent("手电筒4", "应用_互推", "S清理_google");
                }
            }
        });
    }

    /**
     * The handler is created with the activity on the main thread, so handleMessage runs there and
     * may touch gridView. Only what == 10 has an action; any other code is ignored.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 10:
                    gridView.setAdapter(new GridAdapter());
                    break;
            }
        }
    };

    /**
     * Serves items straight from FlashLightApp.appList, so valid positions run from 0 to size
     * minus 1 of whatever list is current at call time.
     */
    class GridAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return FlashLightApp.appList.size();
        }

        @Override
        public Object getItem(int position) {
            return FlashLightApp.appList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A view is inflated only when the grid offers none to recycle. The ViewHolder stored
            // as its tag saves a findViewById on every later bind.
            if(convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.gv_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }

            ViewHolder vh = (ViewHolder) convertView.getTag();

            // An entry without an icon gets the launcher mipmap. Setting an image in both branches
            // keeps a recycled view from showing the previous item's icon.
            if(FlashLightApp.appList.get(position).icon != null){
                vh.icon.setImageDrawable(FlashLightApp.appList.get(position).icon);
            }else {
                vh.icon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_launcher));
            }
            return convertView;
        }

        /**
         * Holds the icon view found once per inflated item view.
         */
        class ViewHolder{

            ImageView icon;

            public ViewHolder(View root){
                icon = (ImageView) root.findViewById(R.id.iv_item);
            }
        }
    }
}
