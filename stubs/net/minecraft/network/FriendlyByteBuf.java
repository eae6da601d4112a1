// Stand-in for Minecraft's FriendlyByteBuf (the stand-in host, see README): bytes written in order, then read back in order.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    /**
     * Fixed at 4096 bytes, unlike Minecraft's buffer, which grows as it is written.
     */
    private final ByteBuffer data = ByteBuffer.allocate(4096);
    private ByteBuffer reader;

    private ByteBuffer reader() {
        if (reader == null) reader = data.duplicate().flip();
        return reader;
    }

    public void writeBoolean(boolean value) { data.put((byte) (value ? 1 : 0)); }

    public boolean readBoolean() { return reader().get() != 0; }

    /**
     * Always four bytes, unlike Minecraft's VarInt, which takes one to five bytes by size.
     */
    public void writeVarInt(int value) { data.putInt(value); }

    public int readVarInt() { return reader().getInt(); }

    public void writeDouble(double value) { data.putDouble(value); }

    public double readDouble() { return reader().getDouble(); }

    public void writeUtf(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        data.put(bytes);
    }

    public String readUtf() {
        byte[] bytes = new byte[readVarInt()];
        reader().get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public void writeVarIntArray(int[] values) {
        writeVarInt(values.length);
        for (int value : values) writeVarInt(value);
    }

    public int[] readVarIntArray() {
        int[] values = new int[readVarInt()];
        for (int i = 0; i < values.length; i++) values[i] = readVarInt();
        return values;
    }
}
