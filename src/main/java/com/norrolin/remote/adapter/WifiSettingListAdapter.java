/*
 * Shows scanned Wi-Fi networks as list rows, each with a name, a signal-strength label, a
 * lock-and-strength icon and a connect button, and drives the connect flow from that button. A tap
 * either asks an admin in moderator mode to end the session first, by sending command 220, or
 * opens a password or open-network dialog. After that dialog is confirmed, command 127 goes over
 * the shared websocket after a short delay. All replies go through one listener built by
 * manageResponse. Reply 128 for this phone opens WifiInfoScreen, and reply 221 reopens the dialog
 * for the row saved in csbNwModelPrev and positionPrev when the button was tapped.
 */
package com.norrolin.remote.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrolin.remote.R;
import com.norrolin.remote.control.AppWebSocketConnectionHandler;
import com.norrolin.remote.csbconfiguration.WifiInfoScreen;
import com.norrolin.remote.gallery.model.CSBNwModel;
import com.norrolin.remote.iclasses.WebSocketResponseListener;
import com.norrolin.remote.ihelper.AlertDialogClickListener;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.AppDialogUtils;
import com.norrolin.remote.utils.GlobalConstants;
import com.norrolin.remote.utils.WebSocketCommandUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WifiSettingListAdapter extends BaseAdapter {

    private AppDialogUtils appDialogUtils;
    private Activity mActivity;
    private LayoutInflater mLayoutInflater;
    /**
     * Held by reference from the constructor, so rows always reflect the caller's current list
     * contents when views are rebuilt.
     */
    private ArrayList<CSBNwModel> csbNwScanList;

    /**
     * Row position saved on each connect tap, so a later 221 reply can reopen the dialog for that
     * row.
     */
    private int positionPrev;
    private static final long DELAY_TIME = 5000;
    /**
     * Network saved together with positionPrev on each connect tap; both are read only by the 221
     * branch of the response listener.
     */
    private CSBNwModel csbNwModelPrev;
    private String Networkname;
    private android.os.Handler handler;
    String wifiName;
    private String TAG = WifiSettingListAdapter.class.getSimpleName();
    public WifiSettingListAdapter(Activity a, ArrayList<CSBNwModel> csbNwScanList) {
        this.mActivity = a;
        this.csbNwScanList = csbNwScanList;
        mLayoutInflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        handler = new android.os.Handler();
    }

    /**
     * View holder stored as the row's tag so recycled rows skip the four findViewById lookups.
     */
    public class Holder {
        TextView CSB_Nw_SSID;
        TextView CSB_Nw_Strength;
        ImageView CSB_NW_Type;
        TextView connect_btn;
    }

    @Override
    public int getCount() {
        return csbNwScanList.size();
    }

    @Override
    public Object getItem(int position) {
        return csbNwScanList.get(position);
    }

    /**
     * Uses the list index as the id, so ids are not stable if the list is reordered.
     */
    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        View rowView = convertView;

        // A null convertView means no recycled row exists, so a row is inflated and its holder
        // attached; otherwise the holder is read back from the tag.
        if (convertView == null) {
            holder = new Holder();
            rowView = mLayoutInflater.inflate(R.layout.csb_nw_setup_list_row, null);

            holder.CSB_Nw_SSID = (TextView) rowView
                    .findViewById(R.id.csb_nw_ssid);
            holder.CSB_Nw_Strength = (TextView) rowView
                    .findViewById(R.id.csb_nw_signal_strength);
            holder.CSB_NW_Type = (ImageView) rowView
                    .findViewById(R.id.wifi_lock_img);
            holder.connect_btn = (TextView) rowView
                    .findViewById(R.id.connect_btn);
            rowView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Captured as final so the click listener below acts on this row's network even after the
        // row view is recycled for another position.
        final CSBNwModel csbNwModel = csbNwScanList.get(position);
        // A name that is empty after trimming shows the no_name string instead.
        if (!(csbNwScanList.get(position).getCsbNwSSID().trim().equals(""))) {
            holder.CSB_Nw_SSID.setText(csbNwScanList.get(position).getCsbNwSSID().trim());
        }
        else
        holder.CSB_Nw_SSID.setText(mActivity.getString(R.string.no_name));
        holder.CSB_Nw_Strength.setText(csbNwScanList.get(position).getCsbNWStrenth());
        // Type "0" gets a locked icon and any other type an open icon. Strength is matched by the
        // first letter of its lowercased label: "l" low, "m" medium, anything else, including an
        // empty label, high. For example, type "0" with "Medium" becomes "medium" and picks
        // wifi_locked_med.
        if ((csbNwModel.getCsbNwType().equals("0"))) {

            if (csbNwModel.getCsbNWStrenth().toLowerCase().startsWith("l")) {
                holder.CSB_NW_Type.setImageResource(R.drawable.wifi_locked_low);
            } else if (csbNwModel.getCsbNWStrenth().toLowerCase().startsWith("m")) {
                holder.CSB_NW_Type.setImageResource(R.drawable.wifi_locked_med);
            } else {
                holder.CSB_NW_Type.setImageResource(R.drawable.wifi_locked_high);
            }
        } else {

            if (csbNwModel.getCsbNWStrenth().toLowerCase().startsWith("l")) {
                holder.CSB_NW_Type.setImageResource(R.drawable.wifi_low);
            } else if (csbNwModel.getCsbNWStrenth().toLowerCase().startsWith("m")) {
                holder.CSB_NW_Type.setImageResource(R.drawable.wifi_med);
            } else {
                holder.CSB_NW_Type.setImageResource(R.drawable.wifi_high);
            }
        }
        // A new listener is set on every bind, replacing the one from the row's previous position.
        holder.connect_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WifiSettingListAdapter.this.csbNwModelPrev = csbNwModel;
                WifiSettingListAdapter.this.positionPrev = position;
                Networkname = csbNwModel.getCsbNwSSID();
                // Only an admin with moderator mode set to 1 is stopped here; pressing OK sends
                // the stop command, and the password dialog follows only when the 221 reply
                // arrives.
                if (GlobalConstants.IS_MODERATOR_MODE_ON == 1 && GlobalConstants.IS_ADMIN) {

                    AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, "To change network settings. First you have to end the moderator session.");
                    builder.setPositiveButton(mActivity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sendStopSessionCommand(csbNwModel.getCsbNwSSID());

                        }
                    });

                    builder.setNegativeButton(mActivity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();

                }else {
                    showPasswordpopup(csbNwModel,position);
                }
            }
        });
        return rowView;
    }

    /**
     * Picks the dialog by network type: "0" shows the password dialog and "1" the open-network
     * dialog. Any other type shows nothing. A new AppDialogUtils is created on each call and kept
     * in the field for the callbacks below.
     */
    private void showPasswordpopup(CSBNwModel csbNwModel,int position){
        appDialogUtils = new AppDialogUtils();
        if (csbNwModel.getCsbNwType().equals("0")) {
            appDialogUtils.showCSBConnectionDialogWifi(mActivity, csbNwScanList.get(position).csbNwSSID, new AlertDialogClickListener() {
                @Override
                public void onClickOfAlertDialogPositive(String pass, String ip, String gatway, String dns1,int mode,int self) {
                    // Passwords shorter than 8 characters get only a toast, and nothing is sent.
                    if(pass.length()<8) {
                        AndroidAppUtils.showToast(mActivity,mActivity.getString(R.string.wifi_pass_error));
                    }
                    else {
                        appDialogUtils.showMessageDialog(mActivity, mActivity.getResources().getString(R.string.please_wait), mActivity.getResources().getString(R.string.csb_connection_waiting_msg));
                        // Shows the wait message first, then sends the command 500 ms later on
                        // this thread's looper. The reserved argument is always 0.
                        new android.os.Handler().postDelayed(new Runnable() {
                            public void run() {
                                GlobalConstants.NETWORK_CHANGE = true;
                                sendCommandToSetUpWIFIPass(csbNwModel, pass, ip, gatway, dns1,mode,0,self);

                            }
                        }, 500);
                    }
                }

                @Override
                public void onClickOfAlertDialogNegative() {

                }

                @Override
                public void onClickofAlertDialogAdmin() {

                }

                @Override
                public void onClickofAlertDialogGuest() {

                }
            },false,"");

            //+++++++++++++++++++++++ For Open WIFI Connections +++++++++++++++++++++++++++++++++
        } else if (csbNwModel.getCsbNwType().equals("1")) {
            // The open-network dialog still returns pass, ip, gateway, dns and mode values, and
            // these are sent unchanged with no length check.
            appDialogUtils.showCSBConnectionDialogWifiOpen(mActivity, csbNwScanList.get(position).csbNwSSID, new AlertDialogClickListener() {
                @Override
                public void onClickOfAlertDialogPositive(String pass, String ip, String gatway, String dns1, int mode,int self) {
                    appDialogUtils.showMessageDialog(mActivity, mActivity.getResources().getString(R.string.please_wait), mActivity.getResources().getString(R.string.csb_connection_waiting_msg));
                    new android.os.Handler().postDelayed(new Runnable() {
                        public void run() {
                            GlobalConstants.NETWORK_CHANGE = true;
                            sendCommandToSetUpWIFIPass(csbNwModel, pass, ip, gatway, dns1,mode,0,self);
                        }
                    }, 500);
                }

                @Override
                public void onClickOfAlertDialogNegative() {

                }

                @Override
                public void onClickofAlertDialogAdmin() {

                }

                @Override
                public void onClickofAlertDialogGuest() {

                }
            });
        }
    }

    private void sendCommandToSetUpWIFIPass(CSBNwModel csbNwModel, String password, String ip, String gatway, String dns1,int mode,int reserved,int self) {
        // With no live connection the command is dropped and only a reconnect is started; nothing
        // here sends it again afterwards.
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            String networkName="";
            // A blank name is sent as the no_name string, matching what the row displays.
            if(csbNwModel.getCsbNwSSID().trim().equals(""))
                networkName =mActivity.getString(R.string.no_name);
            else
            networkName = csbNwModel.getCsbNwSSID();

            // 127 is the connect command id. The command carries the network type and the static
            // IP settings along with the password.
            String command = WebSocketCommandUtils.checkNetworkStatus(mActivity, 127, networkName, password,ip,gatway,dns1,mode,csbNwModel.csbNwType,self);
            // The command carries the Wi-Fi password, so only the network name is logged.
            AndroidAppUtils.showLog(TAG, "wifi connect ::" + networkName);
            // The listener is given the raw name, not the no_name placeholder, so WifiInfoScreen
            // receives the name exactly as scanned.
            AppWebSocketConnectionHandler.getInstance().sendCommand(command, manageResponse(csbNwModel.getCsbNwSSID()), mActivity, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());
        }
    }

    /**
     * The name is used only to build the response listener; command 220 itself carries no network
     * data.
     */
    private void sendStopSessionCommand(String csbNwSSID) {
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            String command = WebSocketCommandUtils.sendStopModSessionCommand(mActivity, 220);
            AndroidAppUtils.showLog(TAG, "wifi connect ::" + command);
            AppWebSocketConnectionHandler.getInstance().sendCommand(command, manageResponse(csbNwSSID), mActivity, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());
        }
    }

    /**
     * Each returned listener handles both reply types, whichever command it was registered for.
     * Replies for other phones, or with other command ids, are ignored. Malformed JSON is printed
     * and dropped.
     */
    private WebSocketResponseListener manageResponse(final String csbNwSSID) {
        return new WebSocketResponseListener() {
            @Override
            public void onGetResponseFromWebSocket(String resultJSON) {
                AndroidAppUtils.showLog(TAG, resultJSON);
                try {
                    JSONObject object = new JSONObject(resultJSON);
                    String commandId = object.getString("command_id");
                    //wifi connection response of CSB.
                    if (commandId.equals("128")) {
                        JSONObject jsonObjectdata = object.getJSONObject("data");
                        String phoneId = jsonObjectdata.getString("phone_id");
                        // The reply is acted on only when its phone_id equals this device's id, so
                        // connect replies meant for other phones do nothing here.
                        if (phoneId.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                            // Finishes this activity and those below it in the task before opening
                            // the info screen, so the screen opens without the old activities
                            // behind it.
                            mActivity.finishAffinity();
                            mActivity.startActivity(new Intent(mActivity,
                                    WifiInfoScreen.class).putExtra("name",csbNwSSID));

                        }
                    } else if (commandId.equals("221")) {
                        try {
                            JSONObject jsonObjectdata = object.getJSONObject("data");
                            String phoneId = jsonObjectdata.getString("phone_id");
                            // Reopens the dialog using the fields saved on the last connect tap
                            // rather than this listener's name argument.
                            if (phoneId.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                                showPasswordpopup(csbNwModelPrev,
                                        positionPrev);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onConnectionOpenMode(boolean openMode) {

            }
        };
    }
}
