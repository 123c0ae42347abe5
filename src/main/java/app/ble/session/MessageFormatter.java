/*
 * Static helpers that build strings with String.format, where each template and each inserted
 * separator is assembled at runtime by StringDecoder from characters recovered by XOR-ing fixed
 * constants with values from the CharMask key methods. Every method decodes its pieces again on
 * each call rather than caching them, so results depend on those key methods returning the same
 * values every time. Caller arguments are passed through untouched, in the order shown.
 */
package app.ble.session;

public class MessageFormatter {
    //Do not allow instances of this class
    private MessageFormatter(){}

    /**
     * Decoded once during class initialization, so an exception thrown by a key method here would
     * surface as a class initialization failure on first use of any method.
     */
    private static final String ENCODED_TEXT = StringDecoder.decode("",
            (char)(0xe2ad9299 ^ CharMaskC.key1()),
            (char)(0xe2ad9258 ^ CharMaskC.key1()),
            (char)(0xb6197164 ^ CharMaskB.key2()));

    /**
     * Formats the caller's text followed by one decoded piece; a null text is handed to
     * String.format as is.
     */
    public static String format1(String formatText){
        return String.format(StringDecoder.decodeChars("",
                (char) (0xb6197180 ^ CharMaskB.key2()),
                (char) (0xe2ad92d3 ^ CharMaskC.key1())), formatText, StringDecoder.decodeChars("",
                (char) (0xe2ad92e0 ^ CharMaskC.key1()),
                (char) (0x478fad1d ^ CharMaskA.key3())));
    }

    /**
     * The two texts are separated by a decoded piece passed as the middle format argument.
     */
    public static String format2(String formatText1, String formatText2){
        return String.format(StringDecoder.decode("",
                (char) (0xe2ad928f ^ CharMaskC.key1()),
                (char) (0xc160dc22 ^ CharMaskB2.key4()),
                (char) (0xc160dc9d ^ CharMaskB2.key4())), formatText1,
                StringDecoder.decodeChars("",
                        (char) (0xe2ad928c ^ CharMaskC.key1()),
                        (char) (0x478fad1c ^ CharMaskA.key3())),
                formatText2);
    }

    /**
     * When formatText3 is null the last argument becomes an empty string; otherwise a decoded
     * prefix is joined to formatText3 before formatting, since the ternary covers the whole
     * concatenation.
     */
    public static String format3(String formatText1, String formatText2, String formatText3){
        String template = StringDecoder.decode("",
                (char) (0xb619714d ^ CharMaskB.key2()),
                (char) (0x478fadfe ^ CharMaskA.key3()),
                (char) (0x478fad1b ^ CharMaskA.key3()));
        String result = String.format(template, formatText1,
                StringDecoder.decodeChars("",
                        (char) (0xc160dc9c ^ CharMaskB2.key4()),
                        (char) (0x478fad1f ^ CharMaskA.key3())),
                formatText2, formatText3 != null ? StringDecoder.decodeChars("",
                        (char) (0x478fad4e ^ CharMaskA.key3()),
                        (char) (0xb6197166 ^ CharMaskB.key2())) + formatText3 : "");
        return result;
    }

    public static String format4(String format1){
        return String.format(StringDecoder.decodeChars("",
                (char) (0xe2ad92e5 ^ CharMaskC.key1()),
                (char) (0xe2ad92d4 ^ CharMaskC.key1())), format1,
                StringDecoder.decodeChars("",
                        (char) (0xc160dcd0 ^ CharMaskB2.key4()),
                        (char) (0xc160dc94 ^ CharMaskB2.key4())));
    }

    /**
     * The separator between the two texts is decoded from three characters, the template from two.
     */
    public static String format5(String formatTxt1, String formatTxt2){
        return String.format(StringDecoder.decodeChars("",
                (char) (0xe2ad928c ^ CharMaskC.key1()),
                (char) (0xe2ad92d9 ^ CharMaskC.key1())), formatTxt1,
                StringDecoder.decode("",
                        (char) (0xc160dc78 ^ CharMaskB2.key4()),
                        (char) (0xc160dccc ^ CharMaskB2.key4()),
                        (char) (0x478fad1a ^ CharMaskA.key3())), formatTxt2);
    }

    public static String format6(String formatTxt1, String formatTxt2){
        return String.format(StringDecoder.decode("",
                (char) (0x478fad18 ^ CharMaskA.key3()),
                (char) (0xe2ad9252 ^ CharMaskC.key1()),
                (char) (0x478fad1f ^ CharMaskA.key3())), formatTxt1,
                StringDecoder.decodeChars("",
                        (char) (0xc160dc68 ^ CharMaskB2.key4()),
                        (char) (0xb6197163 ^ CharMaskB.key2())),
                formatTxt2);
    }

    /**
     * Same null rule as format3: a null formatTxt2 contributes an empty string, otherwise a
     * three-character decoded prefix precedes it.
     */
    public static String format7(String formatTxt1, String formatTxt2){
        String result = String.format(StringDecoder.decodeChars("",
                (char) (0xb6197188 ^ CharMaskB.key2()),
                (char) (0xc160dc9c ^ CharMaskB2.key4())), formatTxt1,
                StringDecoder.decode("",
                        (char) (0xc160dcc6 ^ CharMaskB2.key4()),
                        (char) (0x478faddb ^ CharMaskA.key3()),
                        (char) (0xe2ad92d3 ^ CharMaskC.key1())),
                formatTxt2 != null ? StringDecoder.decode("",
                        (char) (0xb61971bc ^ CharMaskB.key2()),
                        (char) (0x478fad83 ^ CharMaskA.key3()),
                        (char) (0xc160dc9c ^ CharMaskB2.key4()))
                + formatTxt2 : "");
        return result;
    }
}
