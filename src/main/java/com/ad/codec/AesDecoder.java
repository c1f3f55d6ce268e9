package com.ad.codec;

/**
 * Stand-in for the decoder of the hidden strings that SdkConfig holds: it decodes nothing and
 * hands its input back.
 */
public final class AesDecoder {

    public static String deliveryUrlD(String encoded) {
        return encoded;
    }
}
