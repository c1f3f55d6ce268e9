/*
 * Every call returns the same constant; nothing is read or computed.
 */
package com.bravonor.adsdk.device;

/**
 * The key that Crypto signs and encrypts with, shared by both ends of the protocol. The project
 * gives no key value, so it stays empty (Crypto then pads it to an all-zero AES key).
 */
public class KeyProvider {

    public static String getKey() {
        return "";
    }
}
