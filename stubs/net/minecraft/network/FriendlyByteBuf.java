// Minecraft stand-in.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private final ByteBuffer bytes = ByteBuffer.allocate(1 << 16);
    private int reader;

    public FriendlyByteBuf writeUtf(String s) {
        byte[] utf = s.getBytes(StandardCharsets.UTF_8);
        // Writes a four-byte length; Minecraft writes a VarInt length.
        bytes.putInt(utf.length).put(utf);
        return this;
    }

    public String readUtf() {
        byte[] utf = new byte[bytes.getInt(reader)];
        bytes.get(reader + 4, utf);
        reader += 4 + utf.length;
        return new String(utf, StandardCharsets.UTF_8);
    }
}
