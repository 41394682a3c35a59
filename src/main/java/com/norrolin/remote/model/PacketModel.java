package com.norrolin.remote.model;

/**
 * One packet of a box's BLE beacon: packet id (the box), type, value size and value.
 */
public class PacketModel {
    private String packetId;
    private String type;
    private int size;
    private String name;
    /**
     * Set on the SSID packet once the box's IP answered a ping.
     */
    private boolean ping;

    public String getPacketId() {
        return packetId;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isPing() {
        return ping;
    }

    public void setPing(boolean ping) {
        this.ping = ping;
    }
}
