/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.norrolin.remote.csbconfiguration;

public class ScanBluetooth {
}
