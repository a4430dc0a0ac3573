/*
 * Shows the screen for an abnormal device state, with a back arrow that closes it and a help row
 * that opens the phone dialer with a fixed support number.
 */
package com.zaldalor.pinan.activity.route;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;

public class ObdUnusualActivity extends BaseActivity {

    private ObdUnusualActivity mContext = this;

    //打电话
    private RelativeLayout mHelp;

    private final String TAG = "ObdUnusualActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain iv_back, tv_title and rl_help, because each is looked up and
        // used without a null check.
        super.setContentView(R.layout.route_obd_status_unusual);

        super.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) (super.findViewById(R.id.tv_title)))
                .setText(getString(R.string.device_unusual));

        //打电话
        mHelp = (RelativeLayout) super.findViewById(R.id.rl_help);
        mHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用intent启动拨打电话
                Uri uris = Uri.parse("tel:000-55501234");
                // ACTION_DIAL only fills in the number in the dialer, so the user places the call
                // and no call permission is needed.
                Intent call = new Intent(Intent.ACTION_DIAL, uris);
                startActivity(call);
            }
        });
    }
}
