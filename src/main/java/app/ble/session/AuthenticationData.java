/*
 * Holds four byte arrays produced during an authentication exchange, rejecting any that is null or
 * empty with a SeosException before the object exists. Arrays are copied on the way in and on the
 * way out, so neither the caller's buffers nor returned arrays share storage with the fields.
 */
package app.ble.session;

import com.assaabloy.seos.access.util.SeosException;

import java.util.Arrays;

public class AuthenticationData {
    private final byte[]	randomIfd;
    private final byte[]	randomIcc;
    private final byte[]	third;
    private final byte[]	fourth;

    /**
     * Checks all four arguments before copying any, so a failure leaves no partly built instance
     * and no field is assigned.
     */
    public AuthenticationData(byte[] randomIfd, byte[] randomIcc, byte[] third, byte[] fourth) {
        requireNonEmpty("randomIfd", randomIfd);
        requireNonEmpty("randomIcc", randomIcc);
        requireNonEmpty("", third);
        requireNonEmpty("", fourth);

        this.randomIfd 	= Arrays.copyOf(randomIfd, randomIfd.length);
        this.randomIcc 	= Arrays.copyOf(randomIcc, randomIcc.length);
        this.third 		= Arrays.copyOf(third, third.length);
        this.fourth 	= Arrays.copyOf(fourth, fourth.length);
    }

    private static void requireNonEmpty(String dataType, byte[] data) {
        if (data == null || data.length == 0)
            throw new SeosException(dataType + " generated during authentication is empty");
    }

    public byte[] getFourth() {
        return Arrays.copyOf(fourth, fourth.length);
    }

    public byte[] getRandomIcc() {
        return Arrays.copyOf(randomIcc, randomIcc.length);
    }

    public byte[] getRandomIfd() {
        return Arrays.copyOf(randomIfd, randomIfd.length);
    }

    public byte[] getThird() {
        return Arrays.copyOf(third, third.length);
    }

}
