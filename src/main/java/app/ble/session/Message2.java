package app.ble.session;

import com.assaabloy.seos.access.internal.util.ArrayUtils;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;
import com.assaabloy.seos.access.internal.util.HexUtils;

/**
 * Holds one command with its payload and turns it into the byte form built by encode.
 */
public class Message2 {

    private final Protocol2.Command type;
    private final byte[] data;

    public Message2(Protocol2.Command type, byte[] data) {
        this.type = type;
        this.data = ArrayUtils.copy(data);
    }

    public static Message2 ofType(Protocol2.Command type) {
        // The payload is empty, so the encoded form carries only the command code and a zero
        // length.
        return new Message2(type, new byte[]{});
    }

    public static Message2 of(Protocol2.Command type, byte[] data) {
        return new Message2(type, data);
    }

    @Override
    public String toString() {
        // Debug text is the command name, a space, then the payload in hex.
        return type.name() + " " + HexUtils.toHex(data);
    }

    public byte[] getData() {
        return ArrayUtils.copy(data);
    }

    public int getEncodedLength() {
        // Measures by building the full encoding on each call, so the result matches what encode
        // returns, length field included.
        return encode().length;
    }

    // Layout: command code, length of the payload, payload
    public byte[] encode() {
        return new FluentOutputStream()
                .write(type.getCode())
                .writeLength(data.length)
                .write(data)
                .toByteArray();
    }

    public Protocol2.Command getType() {
        return type;
    }

}
