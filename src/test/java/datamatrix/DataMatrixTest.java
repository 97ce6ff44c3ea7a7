/*
 * Round-trips text through DataMatrixWriter and DataMatrixReader by drawing the encoded matrix as
 * an RGB image and binarizing it again. It also checks that bad encode requests and a blank image
 * are refused. The square case is read from the whole image; the rectangular case uses the
 * pure-barcode hint.
 */
package datamatrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;
import java.util.Map;
import org.junit.Test;

public class DataMatrixTest {

    /** Draws the matrix black on white, with a quiet zone of 10 pixels around it. */
    private static BinaryBitmap image(BitMatrix m) {
        // Ten white pixels go on each side: a 120×120 matrix gives a 140×140 image, and pixel
        // (10,10) shows module (0,0).
        int w = m.getWidth() + 20;
        int h = m.getHeight() + 20;
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                boolean black = x >= 10 && y >= 10 && x < w - 10 && y < h - 10 && m.get(x - 10, y - 10);
                // Pixels are opaque ARGB; RGBLuminanceSource reduces them to luminance and
                // HybridBinarizer thresholds that back to black and white.
                pixels[y * w + x] = black ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
    }

    @Test
    public void writtenThenReadBack() throws Exception {
        BitMatrix m = new DataMatrixWriter().encode("Hello, DataMatrix 42", BarcodeFormat.DATA_MATRIX, 120, 120);
        // The matrix has exactly the requested width, whatever number of modules the symbol itself
        // needs.
        assertEquals(120, m.getWidth());
        Result r = new DataMatrixReader().decode(image(m));
        assertEquals("Hello, DataMatrix 42", r.getText());
        assertEquals(BarcodeFormat.DATA_MATRIX, r.getBarcodeFormat());
    }

    @Test
    public void rectangularSymbolReadAsPureBarcode() throws Exception {
        // Asked for size 0, the matrix comes back at its own size; the second encode asks for four
        // times that in each direction.
        BitMatrix m = new DataMatrixWriter().encode("ABC123", BarcodeFormat.DATA_MATRIX, 0, 0,
                Map.of(EncodeHintType.DATA_MATRIX_SHAPE, SymbolShapeHint.FORCE_RECTANGLE));
        assertTrue(m.getWidth() > m.getHeight());
        BitMatrix scaled = new DataMatrixWriter().encode("ABC123", BarcodeFormat.DATA_MATRIX, m.getWidth() * 4, m.getHeight() * 4,
                Map.of(EncodeHintType.DATA_MATRIX_SHAPE, SymbolShapeHint.FORCE_RECTANGLE));
        Result r = new DataMatrixReader().decode(image(scaled), Map.of(DecodeHintType.PURE_BARCODE, true));
        assertEquals("ABC123", r.getText());
        // Decoding with the pure-barcode hint reports no result points.
        assertEquals(0, r.getResultPoints().length);
    }

    @Test
    public void rejectsBadRequestsAndBlankImages() {
        DataMatrixWriter w = new DataMatrixWriter();
        assertThrows(IllegalArgumentException.class, () -> w.encode("", BarcodeFormat.DATA_MATRIX, 10, 10));
        assertThrows(IllegalArgumentException.class, () -> w.encode("x", BarcodeFormat.QR_CODE, 10, 10));
        assertThrows(IllegalArgumentException.class, () -> w.encode("x", BarcodeFormat.DATA_MATRIX, -1, 10));
        // An all-white 40×40 matrix holds no symbol, so even the pure-barcode path gives
        // NotFoundException.
        assertThrows(NotFoundException.class, () -> new DataMatrixReader().decode(image(new BitMatrix(40, 40)),
                Map.of(DecodeHintType.PURE_BARCODE, true)));
    }
}
