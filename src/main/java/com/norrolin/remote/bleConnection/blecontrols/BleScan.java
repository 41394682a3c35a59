/*
 * Scans for a Bluetooth LE peripheral whose advertised name matches a configured device id. It
 * connects to the first named result and confirms a pairing request only from that same device.
 * After service discovery it enables notifications on one characteristic of a known service, and
 * the descriptor-write callback then writes the bytes of "RESET_NETWORK" to that characteristic,
 * disconnects when the write is accepted and tells the listener the reset finished. Notifications
 * from that characteristic switch on a second, data-source characteristic and, for category-zero
 * messages, write a request to a control-point characteristic, whose reply arrives in data-source
 * packets that are joined into an app id string. All state lives in one shared instance, and the
 * callbacks rely on the order scan, connect, discover, descriptor write, notification.
 */
package com.norrolin.remote.bleConnection.blecontrols;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.norrolin.remote.listener.BLEScanListener;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.GlobalConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * The class relies on BluetoothLeScanner, ScanSettings and ScanFilter, which were added in API
 * level 21 (Lollipop).
 */
@SuppressWarnings("unused")
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class BleScan {

    /**
     * Single shared instance, also read by the static PairingRequest receiver to find the current
     * GATT connection.
     */
    private static BleScan bleScan;
    /**
     * Static and replaced by every getInstance call, so scanning, connecting and receiver
     * registration use whichever activity was passed last.
     */
    private static Activity mActivity;

    /*********************
     * App ID Notification variables
     ********************/

    private boolean isNotificationInProcess = false;
    /**
     * Written only by disconnectBlePeripheral when the disconnect is not flagged as coming from
     * Android; initScan only logs it.
     */
    private static String peripheral_Name = "";
    /**
     * These UUID strings are compared with equalsIgnoreCase against discovered UUIDs, so letter
     * case does not matter; the first two select the service and the characteristic that receives
     * the reset write.
     */
    private String DVDO_DEVICE_SERVICE_UUID = "04fb62e2-c2af-11e7-abc4-cec278b6b50a";
    private String DVDO_CHARACTERISTICS_UUID = "04fb68dc-c2af-11e7-abc4-cec278b6b50a";
    /**
     * The control point receives the six-byte request built in processNotificationReceived; the
     * data source carries the packets of the reply parsed in onCharacteristicChanged.
     */
    private String Control_Point_UUID = "69D1D8F3-45E1-49A8-9821-9BBDFDAAD9D9";
    private String Data_Source_UUID = "22EAC6E9-24D6-4BB5-BE44-B36ACE7C7BFB";
    /**
     * Both stay null until onServicesDiscovered finds them inside the matching service.
     */
    private BluetoothGattCharacteristic controlPointCharachteristic = null;
    private BluetoothGattCharacteristic DataSourceCharacheteristic = null;
    /**
     * Set on the first notification from the main characteristic so the data-source descriptor is
     * written once per connection; cleared on disconnect.
     */
    private boolean isEnabled = false;
    /**
     * Holds at most one entry, because processNotificationReceived peeks it and clears the queue
     * straight away.
     */
    Queue<byte[]> incomingNotifications = new LinkedList<>();
    /**
     * Characters of the app id being joined; a new list is created each time a control-point
     * request is written.
     */
    ArrayList<Character> notificationBytes;
    /**
     * otherValueCount counts data-source packets of the current reply (0 means the next packet
     * carries the length header), total_length is the expected app id length, and messageCount is
     * byte 3 of the last processed notification.
     */
    private int otherValueCount = 0 , total_length = 0 , messageCount = 0 , count = 0 ;
    private BLEScanListener bleScanListener;

    /**
     * Cleared on each connect; set only by disconnectBlePeripheral when the disconnect is not from
     * the Android side.
     */
    private static boolean is_ble_externally_disconnected = false;
    private StringBuilder app_Id;
    /**
     * Set on STATE_CONNECTED and required by disconnectBlePeripheral before it disconnects.
     */
    private boolean is_connected = false;
    private boolean is_disconnected_for_android = false;
    /**
     * Created and registered on the application context at the first named scan result, then kept,
     * so registration happens once per instance.
     */
    private PairingRequest pairingRequest;

    /**
     * Private so that instances come only through getInstance.
     */
    private BleScan(Activity activity) {
        mActivity = activity;
    }

    /**
     * Creates the instance lazily on the first call; later calls return the same instance but
     * still replace the stored activity.
     */
    public static BleScan getInstance(Activity activity) {
        mActivity = activity;
        if (bleScan == null)
            bleScan = new BleScan(mActivity);
        return bleScan;
    }

    /****************************
     * Android Bluetooth Low Energy variable declaration section
     **********************/

    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Built in initScan and reused by scanLeDevice every time scanning starts.
     */
    private ScanSettings settings;
    private List<ScanFilter> filters;
    private BluetoothLeScanner mLEScanner;
    /**
     * The current connection; while it is non-null connectToDevice opens no other, and every close
     * path sets it back to null.
     */
    private BluetoothGatt mGatt;

    private String TAG = BleScan.class.getSimpleName();

    /****************************
     * BLE Start scan after calling this module
     ******************************/

    public void initScan(BLEScanListener bleScanListener) {
        // The listener is stored before the feature check, so it is kept even on a device without
        // BLE, where nothing else happens.
        this.bleScanListener = bleScanListener;
        if (mActivity.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE)) {
            final BluetoothManager bluetoothManager = (BluetoothManager) mActivity.getSystemService(Context
                    .BLUETOOTH_SERVICE);

            mBluetoothAdapter = bluetoothManager.getAdapter();
            AndroidAppUtils.showLog(TAG, "batching supported: " + mBluetoothAdapter.isOffloadedScanBatchingSupported
                    ());
            mLEScanner = mBluetoothAdapter.getBluetoothLeScanner();
            // Low-latency mode scans most often, trading power for faster discovery.
            settings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .build();
            filters = new ArrayList<ScanFilter>();
            AndroidAppUtils.showLog(TAG, "Peripheral Name: " + peripheral_Name);
            String device_id = GlobalConstants.DEVICE_ID;
            // Only advertisements whose device name equals GlobalConstants.DEVICE_ID pass this
            // filter, so onScanResult sees matching devices only.
            ScanFilter scanFilter = new ScanFilter.Builder()
                    .setDeviceName(device_id)
                    .build();
            filters.add(scanFilter);
            scanLeDevice(true);
        }
    }

    /**
     * Stops scanning only while the adapter is on, then closes and drops any GATT connection so
     * that a later connectToDevice can open a new one.
     */
    public void stopBleScan() {
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            scanLeDevice(false);
        }
        if (mGatt == null) {
            return;
        }
        mGatt.close();
        mGatt = null;
    }

    /**************************
     * BLE functions to scan and find the device
     ***********************************************/

    // Device scan callback.
    private ScanCallback mScanCallback = new ScanCallback() {
        // Every result with a non-null name leads to connectToDevice, which ignores later results
        // while mGatt is set.
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice btDevice = result.getDevice();
            if (btDevice.getName() != null) {
                connectToDevice(btDevice);
                if (pairingRequest == null) {
                    pairingRequest = new PairingRequest();
                    IntentFilter intent = new IntentFilter(BluetoothDevice.ACTION_PAIRING_REQUEST);
                    mActivity.getApplicationContext().registerReceiver(pairingRequest, intent);
                }
            }else {
                AndroidAppUtils.showLog(TAG,"device name is null");
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            // Batch results are only logged; no connection is made from them.
            for (ScanResult sr : results) {
                Log.i("Alex result", sr.toString());
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            Log.e("Scan Failed", "Error Code: " + errorCode);
        }
    };

    /**
     * Static so it can be created without an outer instance; it reaches the connection through the
     * static bleScan field.
     */
    public static class PairingRequest extends BroadcastReceiver {
        public PairingRequest() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            if (action.equals(BluetoothDevice.ACTION_PAIRING_REQUEST)) {
                try {
                    //the below pairing is auto, to make manual pairing, dialogue has to be shown to user and get the pin from user input and set here..
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // Pairing requests from any other device are left alone, so only the device
                    // held in mGatt is paired automatically.
                    if (!isConnectingDevice(device)) {
                        return;
                    }
                    // The pairing key, read as an int with 0 when absent, becomes its decimal
                    // text; for example 123456 becomes "123456", whose UTF-8 bytes go to setPin.
                    int pin = intent.getIntExtra("android.bluetooth.device.extra.PAIRING_KEY", 0);

                    String pinvalue = "" + pin;
                    Log.d("Bonded", device.getName());
                    device.setPin(pinvalue.getBytes("UTF-8"));
                    device.setPairingConfirmation(true);
                } catch (Exception e) {
                    // Any exception is printed and swallowed, which leaves that pairing
                    // unconfirmed.
                    e.printStackTrace();
                }
            }
        }

        /**
         * Returns true only when the device, the shared instance, its connection and the
         * connection's device all exist and the two hardware addresses are equal.
         */
        private static boolean isConnectingDevice(BluetoothDevice device) {
            BleScan scan = bleScan;
            BluetoothGatt gatt = scan != null ? scan.mGatt : null;
            if (device == null || gatt == null || gatt.getDevice() == null) {
                return false;
            }
            return device.getAddress().equals(gatt.getDevice().getAddress());
        }
    }

    /**
     * Does nothing when initScan never created a scanner; stopping passes the same callback object
     * that started the scan, which is how the scanner identifies it.
     */
    private void scanLeDevice(final boolean enable) {
        if (mLEScanner != null) {
            if (enable) {
                mLEScanner.startScan(filters, settings, mScanCallback);
            } else {
                mLEScanner.stopScan(mScanCallback);
            }
        }
    }

    /**
     * Connects only when no connection exists; because mGatt is null here, stopBleScan only halts
     * the scan. autoConnect false asks for a direct connection attempt.
     */
    public void connectToDevice(BluetoothDevice connectDevice) {
        if (mGatt == null) {
            stopBleScan();
            AndroidAppUtils.showLog(TAG, "connecting device called");
            mGatt = connectDevice.connectGatt(mActivity, false, gattCallback);
        }
    }

    /***
     * Gatt callback for GATT services and characteristics
     ***/

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        // STATE_CONNECTED stops scanning and starts discovery; STATE_DISCONNECTED resets the
        // notification state and releases the connection; other states are only logged.
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.i("onConnectionStateChange", "Status: " + status + "  :  " + newState);
            switch (newState) {
                case BluetoothProfile.STATE_CONNECTED:
                    AndroidAppUtils.showLog("gattCallback", "STATE_CONNECTED");
                    scanLeDevice(false);
                    // The discovered services arrive later in onServicesDiscovered.
                    gatt.discoverServices();
                    is_connected = true;
                    is_ble_externally_disconnected = false;
                    is_disconnected_for_android = false;
                    break;
                case BluetoothProfile.STATE_DISCONNECTED:
                    AndroidAppUtils.showLog("gattCallback", "STATE_DISCONNECTED");
                    isNotificationInProcess = false;
                    isEnabled = false;
                    otherValueCount =0;
                    isNotificationInProcess = false;
                    total_length =0;

                    // Closing and nulling mGatt lets the next connectToDevice call open a fresh
                    // connection; scanning is not restarted here.
                    gatt.close();
                    mGatt = null;
                    break;

                default:
                    AndroidAppUtils.showLog("gattCallback", "STATE_OTHER");
            }
        }

        // Walks every service and, inside the one matching the service UUID, enables notifications
        // on the main characteristic and keeps the data-source and control-point characteristics
        // for later steps.
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            List<BluetoothGattService> services = gatt.getServices();
            for (BluetoothGattService service : services) {
                String service_uuid = "" + service.getUuid();
                AndroidAppUtils.showLog(TAG, service_uuid);
                if (service_uuid.equalsIgnoreCase(DVDO_DEVICE_SERVICE_UUID)) {
                    List<BluetoothGattCharacteristic> characteristics =
                            service.getCharacteristics();
                    AndroidAppUtils.showLog(TAG, "service discovered");
                    for (BluetoothGattCharacteristic characteristic : characteristics) {
                        String characheristicUUID = characteristic.getUuid().toString();
                        AndroidAppUtils.showLog(TAG, "characheristicUUID: " + characheristicUUID);
                        if(characheristicUUID.equalsIgnoreCase(DVDO_CHARACTERISTICS_UUID)){
                            AndroidAppUtils.showLog(TAG,"Notification Source charachteristic discovered");
                            AndroidAppUtils.showLog(TAG,"enabling Notification_Source notification.....");
                            gatt.setCharacteristicNotification(characteristic, true);
                            // The first descriptor is the one that gets the enable value; the
                            // result of this write arrives in onDescriptorWrite.
                            BluetoothGattDescriptor descriptor = characteristic.getDescriptors().get(0);
                            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            boolean isDescriptorWritten = gatt.writeDescriptor(descriptor);
                            AndroidAppUtils.showLog(TAG,isDescriptorWritten+"writing "+"Notification_Source"+" descriptor");
                        }
                        if(characheristicUUID.equalsIgnoreCase(Data_Source_UUID)){
                            AndroidAppUtils.showLog(TAG,"DATA Source charachteristic discovered");
                            AndroidAppUtils.showLog(TAG,"enabling DATA  source notification.....");
                            DataSourceCharacheteristic = characteristic;
                        }
                        if(characheristicUUID.equalsIgnoreCase(Control_Point_UUID)){
                            controlPointCharachteristic = characteristic;
                        }
                    }
                }
            }
        }

        // Acts only on the main characteristic's descriptor, so the later data-source descriptor
        // write triggers nothing, and the reset write follows as soon as main notifications are
        // on.
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (descriptor.getCharacteristic().getUuid().toString().equalsIgnoreCase(DVDO_CHARACTERISTICS_UUID)) {
                writeResetDataToDevice(descriptor.getCharacteristic());
            }
        }

        // The main-characteristic branch enables the data source once and starts a request; the
        // data-source branch joins the reply packets.
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            if(characteristic.getUuid().toString().equalsIgnoreCase(DVDO_CHARACTERISTICS_UUID)) {
                AndroidAppUtils.showLog(TAG, "oncharahctirstic change called");
                // Data-source notifications are enabled on the first main notification, which
                // needs DataSourceCharacheteristic to have been found during discovery.
                if(!isEnabled){
                    isEnabled = true;
                    gatt.setCharacteristicNotification(DataSourceCharacheteristic, true);
                    BluetoothGattDescriptor descriptor = DataSourceCharacheteristic.getDescriptors().get(0);
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    boolean isDescriptorWrittenValue = gatt.writeDescriptor(descriptor);
                    AndroidAppUtils.showLog(TAG,isDescriptorWrittenValue+"writing "+"DATA_Source"+" descriptor");
                }else {
                    AndroidAppUtils.showLog(TAG,"Data source charact already enabled");
                }

                byte[] value = characteristic.getValue();
                AndroidAppUtils.showLog(TAG, "value[0]: " + value[0]);
                // Only notifications whose first byte is 0 are queued, and only while none is in
                // process; the flag is cleared by showNotificationForOtherCategory or by a reset
                // path in processNotificationReceived.
                if(!isNotificationInProcess && value[0] == 0) {
                    // Builds a log string of signed decimal byte values run together; for example
                    // bytes {0, -1, 12} give "0-112".
                    String data = "";
                    for (byte byChar : value)
                        data += byChar;
                    AndroidAppUtils.showLog(TAG, "data :::::::::::::" + data);
                    /**Queue logic**/
                    AndroidAppUtils.showLog(TAG,"adding notification to queue"+incomingNotifications.size());
                    incomingNotifications.add(value);
                    isNotificationInProcess = true;
                    processNotificationReceived(gatt);
                }else {
                    AndroidAppUtils.showLog(TAG,"skipping notification..previous notification not processed yet!!....Notification Process value=====>"+ isNotificationInProcess);
                }
            }
            if(characteristic.getUuid().toString().equalsIgnoreCase(Data_Source_UUID)) {
                byte[] value = characteristic.getValue();

                String data = "";
                for (byte byChar : value)
                    data += byChar;
                AndroidAppUtils.showLog(TAG, "data source :::::::::::::" + data);

                /**
                 * In the first packet bytes 6 and 7 give the app id length and the app id starts at byte 8;
                 * later packets carry only app id bytes
                 */

                AndroidAppUtils.showLog(TAG,"count value: "+otherValueCount);
                // The first packet holds a little-endian length in bytes 6 and 7; for example 0x2C
                // and 0x01 give 44 | (1 << 8) = 300.
                if(otherValueCount == 0){
                    int first_word = value[6] & 0xFF;
                    int second_word = value[7] & 0xFF;
                    total_length = first_word | (second_word << 8);
                    AndroidAppUtils.showLog(TAG,"App Id length :::::::::::::"+total_length);
                    for (int i = 8; i < value.length; i++) {
                        // Each signed byte is widened to a char, so bytes 0 to 127 map to the same
                        // ASCII characters; 65 becomes 'A'.
                        notificationBytes.add((char)value[i]);
                    }
                    // The app id is complete only when the count of collected chars equals
                    // total_length exactly.
                    if(notificationBytes.size() == total_length){
                        showNotificationForOtherCategory();
                    }
                    otherValueCount ++;
                }else {
                    // Later packets carry no header, so every byte is appended.
                    for (int i = 0; i < value.length; i++) {
                        notificationBytes.add((char) value[i]);
                    }
                    if(notificationBytes.size() == total_length){
                        showNotificationForOtherCategory();
                    }
                    otherValueCount ++;
                }
            }
        }

        // Any completed characteristic read ends the connection.
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic
                                                 characteristic, int status) {
            gatt.disconnect();
        }
    };

    /**
     * Writes the bytes of "RESET_NETWORK" in the platform default charset as a write with
     * response, disconnects depending on the outcome, and then tells the listener.
     */
    private void writeResetDataToDevice(BluetoothGattCharacteristic characteristic) {
        if (characteristic != null) {
            String data_To_Send = "RESET_NETWORK";
            byte data[] = data_To_Send.getBytes();
            characteristic.setValue(data);
            characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);

            boolean status = false;
            if (mGatt != null)
                status = mGatt.writeCharacteristic(characteristic);
            AndroidAppUtils.showLog(TAG, "Sending status " + status);
            // On success the disconnect follows at once; on failure it happens only while
            // GlobalConstants.CONNECTED_STATE is true.
            if (status) {
                AndroidAppUtils.showLog(TAG, "----SEND DATA TO BEACONIX successful----");
                mGatt.disconnect();
            } else {
                AndroidAppUtils.showLog(TAG, "----SEND DATA TO BEACONIX failed----");
                if (GlobalConstants.CONNECTED_STATE) {
                    mGatt.disconnect();
                }
            }
            // The listener is notified whether or not the write was accepted.
            sendBroadcastToActivity(status);
        } else {
            AndroidAppUtils.showLog(TAG, "Gatt Characteristics in NULL");
        }
    }

    /**
     * Calls onResetCompeleted when a listener has been set by initScan.
     */
    private void sendBroadcastToActivity(boolean status) {
        if(bleScanListener != null){
            bleScanListener.onResetCompeleted();
        }
    }

    /**
     * Joins the collected chars into app_Id and clears isNotificationInProcess, so the next main
     * notification with first byte 0 can be processed.
     */
    private void showNotificationForOtherCategory() {
        app_Id = new StringBuilder();
        for (Character ch : notificationBytes) {
            app_Id.append(ch);
        }

        String current_app_id = app_Id.toString();
        isNotificationInProcess = false;
        AndroidAppUtils.showLog(TAG,"App ID: "+app_Id.toString()+messageCount+" messages");
    }

    /**
     * Takes the one queued notification and uses its flag byte and category byte to decide whether
     * to write a control-point request.
     */
    private void processNotificationReceived(BluetoothGatt gatt) {
        byte[] byteChars =  incomingNotifications.peek();
        incomingNotifications.clear();

        /*** Check message flags *****/
        String flag = String.format("%8s", Integer.toBinaryString(byteChars[1] & 0xFF)).replace(' ', '0');
        AndroidAppUtils.showLog(TAG, "flag: " + flag);
        /*****************************/

        byte categoryID = byteChars[2];
        // Byte 3 is kept for the app id log line.
        messageCount = byteChars[3];
        AndroidAppUtils.showLog(TAG, "categoryId: " + categoryID);

        // Byte 1 is turned into an 8-digit binary string padded with zeros, so charAt(5) is the
        // bit of value 4; for example 0x04 gives "00000100" and the notification is dropped with
        // the reply state reset.
        if( byteChars == null || flag.charAt(5) == '1'){
            AndroidAppUtils.showLog(TAG,"not considering this notification");
            isNotificationInProcess = false;
            otherValueCount =0;
            total_length =0;
            return;
        }else if (categoryID == 0) {
            // Only category 0 builds a control-point request.
            AndroidAppUtils.showLog(TAG, "OTHER category notification");
            if(controlPointCharachteristic != null){
                boolean writePerformed = false;
                // Six bytes: 0x00, bytes 4 to 7 of the notification unchanged, then 0x00.
                byte[] data_to_send = {0x00,byteChars[4],byteChars[5],byteChars[6],byteChars[7],0x00};
                AndroidAppUtils.showLog(TAG, "writing packet: " + Arrays.toString(data_to_send));
                controlPointCharachteristic.setValue(data_to_send);
                if(gatt != null){
                    writePerformed = gatt.writeCharacteristic(controlPointCharachteristic);
                    // The reply state is reset before the reply arrives, so the next data-source
                    // packet is parsed as a first packet with a length header.
                    otherValueCount = 0;
                    notificationBytes = new ArrayList<>();
                    AndroidAppUtils.showLog(TAG, "writePerformed :"+writePerformed);
                    // A refused write brings no reply, so the in-process state is cleared to
                    // accept the next notification.
                    if(!writePerformed){
                        isNotificationInProcess = false;
                        otherValueCount =0;
                        total_length =0;
                    }

                }else {
                    isNotificationInProcess = false;
                    otherValueCount =0;
                    total_length =0;
                    AndroidAppUtils.showLog(TAG, "gatt is null");
                }
            }else {
                isNotificationInProcess = false;
                otherValueCount =0;
                total_length =0;
                AndroidAppUtils.showLog(TAG, "controlPointCharachteristic is NULL");
            }
        }
    }

    /**
     * Disconnects only when a connection exists and was reported connected; the boolean records
     * whether the request came from the Android side, and otherwise the given name is stored.
     */
    public void disconnectBlePeripheral(String peripheral_Name, boolean is_disconnected_fromAndroid) {
        AndroidAppUtils.showLog(TAG, "Disconnecting BLE");
        if (mGatt != null && is_connected) {
            if (!is_disconnected_fromAndroid) {
                is_ble_externally_disconnected = true;
                BleScan.peripheral_Name = peripheral_Name;
            } else {
                is_disconnected_for_android = true;
            }
            mGatt.disconnect();
        } else {
            AndroidAppUtils.showLog(TAG, "mGatt is null or BLE is not connected");
        }
    }
}
