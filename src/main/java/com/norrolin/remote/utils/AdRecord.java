package com.norrolin.remote.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One AD structure of a BLE advertisement: length byte, type byte, then length - 1 data bytes.
 */
public class AdRecord {
    private int type;
    private byte[] data;

    public AdRecord() {
    }

    private AdRecord(int type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    /**
     * Splits a scan record into its AD structures, stopping at the first zero length or at a
     * structure that runs past the end.
     */
    public static List<AdRecord> parseScanRecord(byte[] scanRecord) {
        List<AdRecord> records = new ArrayList<>();
        int index = 0;
        while (scanRecord != null && index < scanRecord.length) {
            int length = scanRecord[index] & 0xFF;
            if (length == 0 || index + length >= scanRecord.length) {
                break;
            }
            int type = scanRecord[index + 1] & 0xFF;
            byte[] data = Arrays.copyOfRange(scanRecord, index + 2, index + 1 + length);
            records.add(new AdRecord(type, data));
            index += length + 1;
        }
        return records;
    }

    /**
     * AD type, e.g. 0xFF for manufacturer specific data.
     */
    public int getType() {
        return type;
    }

    /**
     * The record's data; for a manufacturer record the first two bytes are the company id.
     */
    public byte[] getManufectureData(AdRecord record) {
        return record.data;
    }
}
