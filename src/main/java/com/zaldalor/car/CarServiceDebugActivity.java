/*
 * Shows a debug screen with two buttons, each opening a car screen through ARouter by its route
 * path: one for the service screen and one for the rescue screen.
 */
package com.zaldalor.car;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

public class CarServiceDebugActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_service_debug);

        // The path string must match a @Route path declared on the target screen, or navigation
        // has nothing to open.
        findViewById(R.id.btn_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/car/CarServiceActivity").navigation();

            }
        });

        findViewById(R.id.btn_rescue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/car/CarRescueActivity").navigation();
            }
        });

    }
}
