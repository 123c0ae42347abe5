// Stand-in for QRGen's Android module (not served by the registry), on the served QRGen core and
// zxing: encodes the text into a QR matrix and draws it as a Bitmap.
package net.glxn.qrgen.android;

import android.graphics.Bitmap;
import android.graphics.Color;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import net.glxn.qrgen.core.AbstractQRCode;
import net.glxn.qrgen.core.exception.QRGenerationException;

/**
 * Builds a zxing QR matrix from the text and paints it into an ARGB_8888 Bitmap, black on white.
 */
public class QRCode extends AbstractQRCode {
    private final String text;

    protected QRCode(String text) {
        this.text = text;
        this.qrWriter = new com.google.zxing.qrcode.QRCodeWriter(); // core's AbstractQRCode leaves the writer to each module
    }

    public static QRCode from(String text) {
        return new QRCode(text);
    }

    @Override
    public QRCode withSize(int width, int height) {
        super.withSize(width, height);
        return this;
    }

    @Override
    public QRCode withHint(EncodeHintType hintType, Object value) {
        super.withHint(hintType, value);
        return this;
    }

    @Override
    public QRCode withErrorCorrection(ErrorCorrectionLevel level) {
        super.withErrorCorrection(level);
        return this;
    }

    public Bitmap bitmap() {
        try {
            BitMatrix matrix = createMatrix(text);
            int w = matrix.getWidth(), h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            throw new QRGenerationException("Failed to create QR image from text", e);
        }
    }

    @Override
    public File file() {
        // Both file() overloads throw in this stub, unlike QRGen, which writes the image to a file
        // and returns it.
        throw new UnsupportedOperationException("not used");
    }

    @Override
    public File file(String name) {
        throw new UnsupportedOperationException("not used");
    }

    @Override
    protected void writeToStream(OutputStream stream) throws IOException {
        bitmap().compress(Bitmap.CompressFormat.PNG, 100, stream);
    }
}
