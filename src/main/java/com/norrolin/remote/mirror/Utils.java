/*
 * Sends a text message as a single UDP broadcast on the Wi-Fi network. getBroadcastAddress works
 * out the subnet broadcast address from DHCP info, and sendBroadcastMessage sends the message to
 * that address on the given port.
 */
package com.norrolin.remote.mirror;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class Utils {
    //Gets the InetAddress of the broadcast address to be used.
    public static InetAddress getBroadcastAddress(Context context) throws IOException {
        WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = wifi.getDhcpInfo();

        if(dhcp == null){
            return null;
        }

        int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
        byte[] quads = new byte[4];
        for (int k = 0; k < 4; k++)
            quads[k] = (byte) ((broadcast >> k * 8) & 0xff);
        return InetAddress.getByAddress(quads);
    }

    /**
     * Returns false when there is no DHCP info or an IOException occurs. The socket's broadcast
     * flag is set on every call, and the message is encoded with the platform default charset.
     */
    public static boolean sendBroadcastMessage(Context context, DatagramSocket socket, int port, String message){
        try {
            InetAddress broadcast = getBroadcastAddress(context);
            if(broadcast == null){
                return false;
            }
            socket.setBroadcast(true);
            byte[] data = message.getBytes();
            DatagramPacket packet = new DatagramPacket(data, data.length, broadcast, port);
            socket.send(packet);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }


}
