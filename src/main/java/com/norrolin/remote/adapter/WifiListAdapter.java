/*
 * Lists scanned Wi-Fi networks, each row showing a name, a strength text, a lock/strength icon and
 * a connect button. A click on connect opens a credentials dialog for locked networks (type "0")
 * or an open-network dialog (type "1"). On a positive answer it shows a waiting dialog, sets
 * GlobalConstants.NETWORK_CHANGE and sends a command built with code 109 over the shared
 * AppWebSocketConnectionHandler singleton. The response listener waits for a message with
 * command_id "110" addressed to this device's id, then clears the activity task and opens
 * WifiInfoScreen with the network name. If the socket is down, a reconnect is started instead of
 * sending.
 */
package com.norrolin.remote.adapter;

import android.app.Activity;
import android.content.Context;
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

public class WifiListAdapter extends BaseAdapter {
	private String TAG = WifiListAdapter.class.getSimpleName();
	private Activity mActivity;
	private LayoutInflater mLayoutInflater;
	private Handler handler;
	/**
	 * Held by reference, so the adapter reflects whatever the caller's list holds when the view
	 * next binds.
	 */
	private ArrayList<CSBNwModel> csbNwScanList;
	String wifiName;
	private static final long DELAY_TIME = 5000;

	public enum NetwotkConf {
		INITIALS, SETTINGS
	}

	/**
	 * Replaced on every connect click; the positive callbacks read this field, so they show their
	 * waiting dialog through the instance of the latest click.
	 */
	private AppDialogUtils appDialogUtils;

	public WifiListAdapter(Activity activity, ArrayList<CSBNwModel> mCSBNwList) {
		this.mActivity = activity;
		csbNwScanList = mCSBNwList;
		handler = new Handler();
		mLayoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return csbNwScanList.size();
	}

	@Override
	public Object getItem(int position) {
		return csbNwScanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		Holder holder = null;
		// Captured as final so the click listener below reads this row's model when the button is
		// pressed, not when the row was bound.
		final CSBNwModel csbNwModel = csbNwScanList.get(i);
		if (view == null) {
			holder = new Holder();
			view = mLayoutInflater.inflate(R.layout.csb_nw_setup_list_row, null);
			holder.CSB_Nw_SSID = (TextView) view.findViewById(R.id.csb_nw_ssid);
			holder.CSB_Nw_Strength = (TextView) view.findViewById(R.id.csb_nw_signal_strength);
			holder.CSB_NW_Type = (ImageView) view.findViewById(R.id.wifi_lock_img);
			holder.connect_btn = (TextView) view.findViewById(R.id.connect_btn);

			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}

		// An SSID that is empty or only whitespace shows the no_name string; the SSID must not be
		// null, since trim would throw.
		if (!csbNwScanList.get(i).getCsbNwSSID().trim().equals("")) {
			holder.CSB_Nw_SSID.setText(csbNwScanList.get(i).getCsbNwSSID().trim());
		} else {
			holder.CSB_Nw_SSID.setText(mActivity.getString(R.string.no_name));
		}
		holder.CSB_Nw_Strength.setText(csbNwScanList.get(i).getCsbNWStrenth());
		// if 0 then locked wifi
		// if 1 then open wifi
		if (csbNwModel.getCsbNwType().equals("0")) {
			// Strength is matched by first letter, ignoring case: "Low" picks the low icon,
			// "Medium" the medium one, and anything else, e.g. "High" or an empty string, falls
			// through to the high icon.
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

		// The listener is set again on every bind, so a recycled row's button acts on the model
		// now shown, not on the row it was first made for.
		holder.connect_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				appDialogUtils = new AppDialogUtils();
				// The dialog is chosen by network type; a type that is neither "0" nor "1" only
				// logs and opens no dialog.
				if (csbNwModel.getCsbNwType().equals("0")) {
					// The raw SSID field is passed, untrimmed, as the dialog's network name.
					appDialogUtils.showCSBConnectionDialogWifi(mActivity,
					                                           csbNwScanList.get(i).csbNwSSID,
					                                           new AlertDialogClickListener() {
						                                    
						                                           @Override
						                                           public void onClickofAlertDialogGuest() {
						                                              
						                                           }
						                                           
						                                           @Override
						                                           public void onClickofAlertDialogAdmin() {
						                                              
						                                           }
						                                    
						                                           @Override
						                                           public void onClickOfAlertDialogPositive(	String asSSID,
						                                                                                     String asBSSID,
						                                                                                     String asSecurityType,
						                                                                                     String asPwd,
						                                                                                     int asWifiFreq,
						                                                                                     int asChannelLevel) {
							                                    
							                                           // The waiting dialog goes up before the command is
							                                           // sent, so it covers the socket round trip until the
							                                           // response handler replaces the screen.
							                                           appDialogUtils.showMessageDialog(mActivity,
							                                                                            mActivity.getResources()
							                                                                                                     .getString(R.string.please_wait),
							                                                                            mActivity.getResources()
							                                                                                                     .getString(R.string.csb_connection_waiting_msg));
							                                           // The shared flag is set before the command is sent,
							                                           // so it is already true when the send starts.
							                                           GlobalConstants.NETWORK_CHANGE = true;
							                                           // The credentials, frequency and channel come from
							                                           // the dialog, while the type and display name come
							                                           // from the captured row model.
							                                           sendCommandToSetUpWIFIPass(csbNwModel,
							                                                                      asSSID,
							                                                                      asBSSID,
							                                                                      asSecurityType,
							                                                                      asPwd,
							                                                                      asWifiFreq,
							                                                                      asChannelLevel);
						                                           }
						                                    
						                                           @Override
						                                           public void onClickOfAlertDialogNegative() {
						                                              
						                                           }
					                                           },
					                                           false,
					                                           "");
				} else if (csbNwModel.getCsbNwType().equals("1")) {
					appDialogUtils.showCSBConnectionDialogWifiOpen(mActivity,
					                                               csbNwScanList.get(i).csbNwSSID,
					                                               new AlertDialogClickListener() {
						                                        
						                                               @Override
						                                               public void onClickofAlertDialogGuest() {
						                                                  
						                                               }
						                                        
						                                               @Override
						                                               public void onClickofAlertDialogAdmin() {
						                                                  
						                                               }
						                                        
						                                               @Override
						                                               public void onClickOfAlertDialogPositive(	String asSSID,
						                                                                                         String asBSSID,
						                                                                                         String asSecurityType,
						                                                                                         String asPwd,
						                                                                                         int asWifiFreq,
						                                                                                         int asChannelLevel) {
							                                        
							                                               // Same sequence as the locked-network branch:
							                                               // waiting dialog, shared flag, then the setup
							                                               // command.
							                                               appDialogUtils.showMessageDialog(mActivity,
							                                                                                mActivity.getResources()
							                                                                                                         .getString(R.string.please_wait),
							                                                                                mActivity.getResources()
							                                                                                                         .getString(R.string.csb_connection_waiting_msg));
							                                               GlobalConstants.NETWORK_CHANGE = true;
							                                               sendCommandToSetUpWIFIPass(csbNwModel,
							                                                                          asSSID,
							                                                                          asBSSID,
							                                                                          asSecurityType,
							                                                                          asPwd,
							                                                                          asWifiFreq,
							                                                                          asChannelLevel);
							                                        
						                                               }
						                                        
						                                               @Override
						                                               public void onClickOfAlertDialogNegative() {
						                                                  
						                                               }
					                                               });
				} else {
					// Reached only for an unrecognised network type; the click then has no other
					// effect.
					AndroidAppUtils.showLog(TAG, " Neither 0 nor 1 is wifi strength");
				}
			}
		});

		return view;
	}

	/**
	 * This method sends command to device to set up wifi password.
	 */
	private void sendCommandToSetUpWIFIPass(CSBNwModel csbNwModel, String asSSID, String asBSSID, String asSecurityType, String asPwd, int asWifiFreq, int asChannelLevel) {
		AppWebSocketConnectionHandler appWebSocketConnectionHandler = AppWebSocketConnectionHandler.getInstance();
		// The command is sent only over an open socket; otherwise a reconnect is started, and this
		// code does not resend the chosen credentials afterwards.
		if (appWebSocketConnectionHandler.isWebSocketConnectionEstablished()) {
			String wifiName;

			// A blank SSID is sent under the no_name string, matching what the row displays.
			if (csbNwModel.getCsbNwSSID().trim().equals("")) {
				wifiName = mActivity.getString(R.string.no_name);
			} else {
				wifiName = csbNwModel.getCsbNwSSID();
			}
			// During setup of WIFI
			String builder = WebSocketCommandUtils.checkNetworkStatus(mActivity, 109, wifiName,
			                                                          asSSID, asBSSID, asSecurityType, asPwd,
			                                                          asWifiFreq, csbNwModel.csbNwType, asChannelLevel);
			// The log shows the substituted name, not the raw SSID.
			AndroidAppUtils.showLog(TAG, "wifi connect ::" + wifiName);
			// The response listener is built from the raw SSID, not the substituted name, so
			// WifiInfoScreen later receives the network name as scanned.
			appWebSocketConnectionHandler.sendCommand(builder, manageResponse(csbNwModel.getCsbNwSSID()), mActivity, true, true);
		} else {
			AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());
		}
	}

	/**
	 * This method listens for response from the web socket and performs operation associated with it.
	 */
	private WebSocketResponseListener manageResponse(final String csbNwModel) {
		// Every socket response passes through this listener; text that is not JSON, or that lacks
		// command_id, data or phone_id, raises JSONException, which is printed and otherwise
		// ignored.
		return new WebSocketResponseListener() {
			@Override
			public void onGetResponseFromWebSocket(String response) {
				AndroidAppUtils.showLog(TAG, response);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(response);
					// Responses with any other command_id are ignored, so the screen stays as it
					// is until a "110" message arrives.
					if (jsonObject.getString("command_id").equals("110")) {
						// The phone_id check makes a "110" reply meant for another phone do
						// nothing on this one.
						if (jsonObject.getJSONObject("data")
						              .getString("phone_id")
						              .equals(AndroidAppUtils.getDeviceID(mActivity))) {
							// finishAffinity closes this activity and those below it in the task
							// first, so Back from WifiInfoScreen does not return to the network
							// list; the network name travels in the "name" extra.
							mActivity.finishAffinity();
							mActivity.startActivity(new Intent(mActivity, WifiInfoScreen.class).putExtra("name",
							                                                                             csbNwModel));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			// Open-mode changes are ignored by this listener.
			@Override
			public void onConnectionOpenMode(boolean openMode) {
			}
		};
	}

	/**
	 * Caches the four row views looked up at inflation, so rebinding a recycled row needs no
	 * findViewById calls.
	 */
	public class Holder {
		TextView CSB_Nw_SSID, CSB_Nw_Strength;
		ImageView CSB_NW_Type;
		TextView connect_btn;

	}
}
