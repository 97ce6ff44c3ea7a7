/*
 * Reads Data Matrix symbols through the ZXing Reader interface. decode picks one of two ways to
 * get a grid of modules: the library Detector for arbitrary images, or, with the PURE_BARCODE
 * hint, extractBitMatrix for an unrotated symbol on a plain background. Either grid goes to one
 * reused Decoder, and its text, raw bytes, points and optional metadata are wrapped in a Result.
 * The reader keeps no per-scan state, so reset has nothing to clear.
 */
package datamatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.datamatrix.decoder.Decoder;
import com.google.zxing.datamatrix.detector.Detector;

import java.util.List;
import java.util.Map;

public final class DataMatrixReader implements Reader {

    private static final ResultPoint[] NO_POINTS = new ResultPoint[0];
    private final Decoder decoder = new Decoder();

    /**
     * Crops to the bounding box of dark pixels and samples each module at its centre. Example:
     * topLeft (10,20), bottomRight (49,59) and module size 4 give a 10 by 10 grid, (49-10+1)/4 =
     * 10; the nudge is 2, so samples fall at x = 12, 16, ..., 48 and y = 22, 26, ..., 58.
     */
    private static BitMatrix extractBitMatrix(BitMatrix image) throws NotFoundException {
        int[] topLeft = image.getTopLeftOnBit();
        int[] bottomRight = image.getBottomRightOnBit();
        if (topLeft == null || bottomRight == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        int moduleSize = computeModuleSize(topLeft, image);
        int top = topLeft[1];
        int bottom = bottomRight[1];
        int left = topLeft[0];
        int matrixWidth = ((bottomRight[0] - left) + 1) / moduleSize;
        int matrixHeight = ((bottom - top) + 1) / moduleSize;
        // A bounding box narrower or shorter than one module gives zero columns or rows and counts
        // as no symbol.
        if (matrixWidth <= 0 || matrixHeight <= 0) {
            throw NotFoundException.getNotFoundInstance();
        }
        int nudge = moduleSize / 2;
        int topCenter = top + nudge;
        int leftCenter = left + nudge;
        BitMatrix bits = new BitMatrix(matrixWidth, matrixHeight);
        for (int y = 0; y < matrixHeight; y++) {
            int sampleY = (y * moduleSize) + topCenter;
            for (int x = 0; x < matrixWidth; x++) {
                if (image.get((x * moduleSize) + leftCenter, sampleY)) {
                    bits.set(x, y);
                }
            }
        }
        return bits;
    }

    /**
     * The top edge of a Data Matrix alternates dark and light modules starting with dark, so the
     * first run of dark pixels from the top-left corner is one module wide. Example: dark from x =
     * 10 to 13 and light at 14 gives 4. A run that reaches the image edge means no light module
     * was found.
     */
    private static int computeModuleSize(int[] topLeft, BitMatrix image) throws NotFoundException {
        int width = image.getWidth();
        int x = topLeft[0];
        int y = topLeft[1];
        while (x < width && image.get(x, y)) {
            x++;
        }
        if (x == width) {
            throw NotFoundException.getNotFoundInstance();
        }
        int moduleSize = x - topLeft[0];
        if (moduleSize != 0) {
            return moduleSize;
        }
        throw NotFoundException.getNotFoundInstance();
    }

    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException, ChecksumException, FormatException {
        DecoderResult decoderResult;
        ResultPoint[] points;
        // Only the presence of the PURE_BARCODE key matters, not its value; null hints take the
        // detector path.
        if (hints == null || !hints.containsKey(DecodeHintType.PURE_BARCODE)) {
            DetectorResult detectorResult = new Detector(image.getBlackMatrix()).detect();
            decoderResult = this.decoder.decode(detectorResult.getBits());
            points = detectorResult.getPoints();
        } else {
            decoderResult = this.decoder.decode(extractBitMatrix(image.getBlackMatrix()));
            // No detection ran, so there are no corner points to report.
            points = NO_POINTS;
        }
        Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.DATA_MATRIX);
        // Metadata is added only for what the decoder supplied.
        List byteSegments = decoderResult.getByteSegments();
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult.getECLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }

    @Override
    public void reset() {
    }

    @Override
    public Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException {
        return decode(image, null);
    }
}
