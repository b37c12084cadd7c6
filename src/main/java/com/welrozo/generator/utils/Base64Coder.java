package com.welrozo.generator.utils;

import java.util.Base64;

public class Base64Coder {

    /**
     * Standard Base64 with padding and no line breaks.
     */
    public static char[] encode(byte[] in) {
        // Every 3 bytes become 4 chars; bytes 1, 2, 3 give "AQID".
        return Base64.getEncoder().encodeToString(in).toCharArray();
    }
}
