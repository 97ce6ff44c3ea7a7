/*
 * Writes Data Matrix ECC200 symbols through the ZXing Writer interface. encode checks its input,
 * reads the shape and size hints, turns the text into codewords with HighLevelEncoder, picks the
 * symbol size with SymbolInfo.lookup, appends error-correction codewords and lays out the bits of
 * the data regions with DefaultPlacement. encodeToMatrix then wraps each data region in its solid
 * and alternating border lines, and renderBitMatrix scales the finished symbol into the requested
 * size.
 */
package datamatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Dimension;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.encoder.DefaultPlacement;
import com.google.zxing.datamatrix.encoder.ErrorCorrection;
import com.google.zxing.datamatrix.encoder.HighLevelEncoder;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import com.google.zxing.qrcode.encoder.ByteMatrix;

import java.util.Map;

public final class DataMatrixWriter implements Writer {

    /**
     * Scales by a whole-number factor and centres the result. Example: a 12 by 12 symbol asked for
     * at 100 by 80 gets multiple min(8, 6) = 6, so 72 by 72, with left padding (100-72)/2 = 14 and
     * top padding (80-72)/2 = 4.
     */
    private static BitMatrix renderBitMatrix(ByteMatrix input, int width, int height) {
        BitMatrix output;
        int inputWidth = input.getWidth();
        int inputHeight = input.getHeight();
        int outputWidth = Math.max(width, inputWidth);
        int outputHeight = Math.max(height, inputHeight);
        int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
        int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
        int topPadding = (outputHeight - (inputHeight * multiple)) / 2;
        // If either requested side is smaller than the symbol, that side's ratio is 1, so the
        // multiple is 1 and the output is the bare symbol with no padding; width or height 0 lands
        // here.
        if (height < inputHeight || width < inputWidth) {
            output = new BitMatrix(inputWidth, inputHeight);
            leftPadding = 0;
            topPadding = 0;
        } else {
            output = new BitMatrix(width, height);
        }
        output.clear();
        int outputY = topPadding;
        int inputY = 0;
        while (inputY < inputHeight) {
            int outputX = leftPadding;
            int inputX = 0;
            while (inputX < inputWidth) {
                if (input.get(inputX, inputY) == 1) {
                    output.setRegion(outputX, outputY, multiple, multiple);
                }
                inputX++;
                outputX += multiple;
            }
            inputY++;
            outputY += multiple;
        }
        return output;
    }

    /**
     * Builds the full symbol, borders included, from the placed data bits. For each data region it
     * writes a top row alternating dark on even x before the region's first data row, a solid dark
     * module before each region's first column, a right column dark when the data row y is even,
     * and a solid row after the region's last data row. Example: a 10 by 10 symbol with one 8 by 8
     * region gets 1 + 8 + 1 rows, each 1 + 8 + 1 modules wide.
     */
    private static BitMatrix encodeToMatrix(DefaultPlacement placement, SymbolInfo symbolInfo, int width, int height) {
        int dataWidth = symbolInfo.getSymbolDataWidth();
        int dataHeight = symbolInfo.getSymbolDataHeight();
        ByteMatrix matrix = new ByteMatrix(symbolInfo.getSymbolWidth(), symbolInfo.getSymbolHeight());
        int matrixY = 0;
        for (int y = 0; y < dataHeight; y++) {
            if (y % symbolInfo.matrixHeight == 0) {
                int matrixX = 0;
                for (int x = 0; x < symbolInfo.getSymbolWidth(); x++) {
                    matrix.set(matrixX, matrixY, x % 2 == 0);
                    matrixX++;
                }
                matrixY++;
            }
            int matrixX = 0;
            for (int x = 0; x < dataWidth; x++) {
                if (x % symbolInfo.matrixWidth == 0) {
                    matrix.set(matrixX, matrixY, true);
                    matrixX++;
                }
                matrix.set(matrixX, matrixY, placement.getBit(x, y));
                matrixX++;
                int regionWidth = symbolInfo.matrixWidth;
                if (x % regionWidth == regionWidth - 1) {
                    matrix.set(matrixX, matrixY, y % 2 == 0);
                    matrixX++;
                }
            }
            matrixY++;
            int regionHeight = symbolInfo.matrixHeight;
            if (y % regionHeight == regionHeight - 1) {
                int borderX = 0;
                for (int x = 0; x < symbolInfo.getSymbolWidth(); x++) {
                    matrix.set(borderX, matrixY, true);
                    borderX++;
                }
                matrixY++;
            }
        }
        return renderBitMatrix(matrix, width, height);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat barcodeFormat, int width, int height, Map<EncodeHintType, ?> hints) {
        Dimension minSize;
        Dimension maxSize;
        // Checked in this order: empty text, wrong format, then negative dimensions.
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        } else if (barcodeFormat != BarcodeFormat.DATA_MATRIX) {
            StringBuilder builder = new StringBuilder();
            builder.append("Can only encode DATA_MATRIX, but got ");
            builder.append(barcodeFormat);
            throw new IllegalArgumentException(builder.toString());
        } else if (width >= 0 && height >= 0) {
            // FORCE_NONE lets the size lookup choose a square or a rectangular symbol.
            SymbolShapeHint shape = SymbolShapeHint.FORCE_NONE;
            if (hints != null) {
                SymbolShapeHint requestedShape = (SymbolShapeHint) hints.get(EncodeHintType.DATA_MATRIX_SHAPE);
                if (requestedShape != null) {
                    shape = requestedShape;
                }
                Dimension requestedMinSize = (Dimension) hints.get(EncodeHintType.MIN_SIZE);
                if (requestedMinSize != null) {
                    minSize = requestedMinSize;
                } else {
                    minSize = null;
                }
                Dimension requestedMaxSize = (Dimension) hints.get(EncodeHintType.MAX_SIZE);
                if (requestedMaxSize != null) {
                    maxSize = requestedMaxSize;
                } else {
                    maxSize = null;
                }
            } else {
                minSize = null;
                maxSize = null;
            }
            String encoded = HighLevelEncoder.encodeHighLevel(contents, shape, minSize, maxSize);
            // The last argument makes lookup throw when no symbol within the shape and size limits
            // can hold the codewords.
            SymbolInfo symbolInfo = SymbolInfo.lookup(encoded.length(), shape, minSize, maxSize, true);
            // The placement grid covers the data regions only, without border lines;
            // encodeToMatrix adds those afterwards.
            DefaultPlacement placement = new DefaultPlacement(ErrorCorrection.encodeECC200(encoded, symbolInfo), symbolInfo.getSymbolDataWidth(), symbolInfo.getSymbolDataHeight());
            placement.place();
            return encodeToMatrix(placement, symbolInfo, width, height);
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append("Requested dimensions can't be negative: ");
            builder.append(width);
            builder.append(height);
            throw new IllegalArgumentException(builder.toString());
        }
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat barcodeFormat, int width, int height) {
        return encode(contents, barcodeFormat, width, height, null);
    }
}
