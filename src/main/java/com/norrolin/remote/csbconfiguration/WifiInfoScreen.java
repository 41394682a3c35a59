/*
 * Shows setup instructions naming the Wi-Fi network passed in the intent extra "name", then
 * returns to CSBScanScreen. The OK control closes this screen and the activities beneath it before
 * starting the scan screen with extra OK set to true. The back key finishes only this screen and
 * starts the scan screen without that extra.
 */
package com.norrolin.remote.csbconfiguration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrolin.remote.R;
import com.norrolin.remote.customviews.CustomTextViewRegular;
import com.norrolin.remote.view.CSBScanScreen;

public class WifiInfoScreen extends AppCompatActivity {

    Activity mActivity;

    @BindView(R.id.ok)
    TextView ok_button;

    @BindView(R.id.instructions)
    CustomTextViewRegular instructions;

    String wifiName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_info_screen);
        ButterKnife.bind(this);
        mActivity = this;

        // get the wifi name
        if (getIntent().getExtras() != null) {
            wifiName = getIntent().getExtras().getString("name");
        }
        instructions.setText(getString(R.string.csb_home_nw_conn_text) + " " + wifiName + getString(R.string.csb_home_nw_conn_text1));

    }

    @OnClick(R.id.ripple_ok)
    void onClick() {
        // finishAffinity runs first, closing this screen and the activities beneath it with the
        // same affinity, so the scan screen starts without them.
        finishAffinity();
        startActivity(new Intent(WifiInfoScreen.this, CSBScanScreen.class).putExtra("OK", true));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(WifiInfoScreen.this, CSBScanScreen.class));
    }
}
