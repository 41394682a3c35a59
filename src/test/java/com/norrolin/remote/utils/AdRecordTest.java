/*
 * Builds a scan record by hand, a three-byte record followed by a manufacturer record of type 0xFF
 * holding 0x18 0x02 and a 15-character payload, then ten zero bytes, and checks what
 * AdRecord.parseScanRecord and getManufectureData make of it.
 */
package com.norrolin.remote.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;

public class AdRecordTest {

    /** A client-mode beacon (manufacturer data 0x18 0x02 + "id type size value") as the scan screen reads it. */
    @Test
    public void findsTheManufacturerRecordOfABoxBeacon() {
        byte[] packet = "0042108HomeWiFi".getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(new byte[]{2, 0x01, 0x06}, 0, 3);
        // The length byte counts the type byte, the two prefix bytes and the payload after it: 1 +
        // 2 + 15 = 18.
        record.write(packet.length + 3);
        record.write(0xFF);
        record.write(0x18);
        record.write(0x02);
        record.write(packet, 0, packet.length);
        // The expected count of 2 below means these trailing zero bytes yield no record.
        record.write(new byte[10], 0, 10);

        List<AdRecord> records = AdRecord.parseScanRecord(record.toByteArray());

        assertEquals(2, records.size());
        AdRecord manufacturer = records.get(1);
        assertEquals(255, manufacturer.getType() & 0xFF);
        byte[] data = new AdRecord().getManufectureData(manufacturer);
        assertTrue(String.format("%02x%02x", data[0], data[1]).startsWith("1802"));
        // The payload starts at index 2, after the two prefix bytes.
        assertEquals("0042108HomeWiFi", new String(data, StandardCharsets.UTF_8).substring(2));
    }
}
