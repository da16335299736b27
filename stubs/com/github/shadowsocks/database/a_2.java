// Stand-in for the VPN core's key/value pair: a key, a value type (4 = long) and the value's bytes.
package com.github.shadowsocks.database;

import java.nio.ByteBuffer;

public class a_2 {
    public static final int TYPE_LONG = 4;

    public String a;
    public int b;
    public byte[] c = new byte[0];

    /** The value as a long (8 bytes, big-endian), null when it holds no long. */
    public Long a() {
        if (b != TYPE_LONG || c == null || c.length != 8) return null;
        return ByteBuffer.wrap(c).getLong();
    }
}
