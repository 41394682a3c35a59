/*
 * Shows the CSB box settings screen. After inflating its layout and binding views, it sets up the
 * toolbar with a custom title and a back-navigating icon. It then builds an in-memory list of six
 * settings entries, each labelled from a string resource. A floating action button opens the
 * multiple-view screen. ButterKnife.bind must run after setContentView and before inittoolbar,
 * because the toolbar fields stay null until binding finds them in the inflated layout.
 */
package com.norrolin.remote.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrolin.remote.R;
import com.norrolin.remote.customviews.CustomTextViewRegular;
import com.norrolin.remote.gallery.model.CSBSettingsModel;
import com.norrolin.remote.multipleScreens.MultipleViewScreen;

import java.util.ArrayList;

public class CSBSettingsScreen extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_text)
    CustomTextViewRegular toolbar_title;
    private Activity mActivity;
    /**
     * Filled once per onCreate in a fixed order: guest password, Ethernet/Wi-Fi, admin
     * credentials, paired box, firmware update, software update. Each position holds one entry.
     */
    private ArrayList<CSBSettingsModel> csbSettingsList = new ArrayList<CSBSettingsModel>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.csb_settings_screen);
        ButterKnife.bind(this);
        mActivity = CSBSettingsScreen.this;
        inittoolbar();
        CSBSettingsModel guestSettingsModel = new CSBSettingsModel();
        guestSettingsModel.setCsbSetting(mActivity.getResources().getString(R.string.guest_password));
        CSBSettingsModel ethernetWifiSettingsModel = new CSBSettingsModel();
        ethernetWifiSettingsModel.setCsbSetting(mActivity.getResources().getString(R.string.ethernet_wifi));
        CSBSettingsModel csbAdminCridientialsModel = new CSBSettingsModel();
        csbAdminCridientialsModel.setCsbSetting(mActivity.getResources().getString(R.string.admin_credentials));
        CSBSettingsModel pairedCsbModel = new CSBSettingsModel();
        pairedCsbModel.setCsbSetting(mActivity.getResources().getString(R.string.paired_csb_box));
        CSBSettingsModel firmWareUpdateModel = new CSBSettingsModel();
        firmWareUpdateModel.setCsbSetting(mActivity.getResources().getString(R.string.firmware_update));
        CSBSettingsModel softwareUpdateModel = new CSBSettingsModel();
        softwareUpdateModel.setCsbSetting(mActivity.getResources().getString(R.string.software_update));


        // Each add uses an index equal to the current size, so it appends; an index past the size
        // would throw IndexOutOfBoundsException.
        csbSettingsList.add(0,guestSettingsModel);
        csbSettingsList.add(1,ethernetWifiSettingsModel);
        csbSettingsList.add(2,csbAdminCridientialsModel);
        csbSettingsList.add(3,pairedCsbModel);
        csbSettingsList.add(4,firmWareUpdateModel);
        csbSettingsList.add(5,softwareUpdateModel);
    }
    private void inittoolbar() {
        setSupportActionBar(toolbar);
        // The default title is hidden so that only the custom toolbar_title text view shows the
        // screen name.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar_title.setText(R.string.csb_box_settings);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.hamburger);
        // The navigation icon is drawn as a hamburger but acts as back, leaving this screen
        // through onBackPressed.
        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        }

    @OnClick(R.id.multiple_scree_fab) void openMultipleScreen(){
        startActivity(new Intent(this,MultipleViewScreen.class));
    }


}
