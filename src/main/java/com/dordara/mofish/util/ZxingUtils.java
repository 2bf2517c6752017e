/*
 * Turns text into a QR code bitmap: createQRCode hands the UTF-8 bytes to encode, which picks the
 * smallest version whose data capacity holds them. It builds padded data codewords, adds
 * Reed-Solomon error correction with block interleaving, then draws the symbol once per mask and
 * keeps the one with the lowest penalty. Symbol holds the module matrix plus a matching isFunction
 * matrix that marks the fixed patterns, so codeword placement and masking skip them. The lookup
 * tables are indexed by version and must agree with getNumRawDataModules, because data capacity is
 * raw codewords minus blocks times ECC codewords per block.
 */
package com.dordara.mofish.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.nio.charset.StandardCharsets;

/**
 * QR code images for share pictures. No barcode library is bundled, so the symbol is encoded
 * here following ISO/IEC 18004: byte mode (UTF-8 text), error correction level L (level H when a
 * logo covers the middle), the smallest version (1 to 40) that holds the text, and the mask with
 * the lowest penalty score.
 */
public class ZxingUtils {

    /** White border around the symbol, in modules. */
    private static final int QUIET_ZONE = 2;

    /** Level L: error correction codewords per block, by version (index 0 unused). */
    private static final int[] ECC_CODEWORDS_PER_BLOCK = {-1, 7, 10, 15, 20, 26, 18, 20, 24, 30, 18, 20, 24,
            26, 30, 22, 24, 28, 30, 28, 28, 28, 28, 30, 30, 26, 28, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30,
            30, 30, 30};

    /** Level L: number of error correction blocks, by version (index 0 unused). */
    private static final int[] NUM_ERROR_CORRECTION_BLOCKS = {-1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 4, 4, 4, 4, 4,
            6, 6, 6, 6, 7, 8, 8, 9, 9, 10, 12, 12, 12, 13, 14, 15, 16, 17, 18, 19, 19, 20, 21, 22, 24, 25};

    /** Level H: error correction codewords per block, by version (index 0 unused). */
    private static final int[] ECC_CODEWORDS_PER_BLOCK_H = {-1, 17, 28, 22, 16, 22, 28, 26, 26, 24, 28, 24,
            28, 22, 24, 24, 30, 28, 28, 26, 28, 30, 24, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30,
            30, 30, 30, 30};

    /** Level H: number of error correction blocks, by version (index 0 unused). */
    private static final int[] NUM_ERROR_CORRECTION_BLOCKS_H = {-1, 1, 1, 2, 4, 4, 4, 5, 6, 8, 8, 11, 11, 16,
            16, 18, 16, 19, 21, 25, 25, 25, 34, 30, 32, 35, 37, 40, 42, 45, 48, 51, 54, 57, 60, 63, 66, 70, 74,
            77, 81};

    /** Format information bits of level L. */
    private static final int ECC_FORMAT_BITS_L = 1;

    /** Format information bits of level H. */
    private static final int ECC_FORMAT_BITS_H = 2;

    /**
     * A width x height image of the QR code for content: black modules on white, the symbol
     * scaled to fit the smaller side and centred. A non-null logo is drawn in the middle, one
     * fifth of the symbol wide, and the symbol then uses level H so scanners can restore the
     * modules it covers. Returns null for empty content or text longer than a QR code holds.
     */
    public static Bitmap createQRCode(String content, int width, int height, Bitmap logo) {
        // Non-positive sizes are turned away because they could not make a bitmap or a pixel
        // array.
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        // The choice of level hangs on the logo alone; the level-H tables hold fewer data
        // codewords per version, so the same text may need a larger version.
        boolean[][] modules = encode(content.getBytes(StandardCharsets.UTF_8), logo != null);
        if (modules == null) {
            return null;
        }
        int size = modules.length;
        int total = size + 2 * QUIET_ZONE;
        // One float scale for both axes keeps modules square. For a version 1 symbol (21 + 4 = 25
        // modules) in 300 × 200 px, the scale is 8 and offsetX is 50.
        float scale = Math.min(width, height) / (float) total;
        float offsetX = (width - scale * total) / 2f;
        float offsetY = (height - scale * total) / 2f;
        int[] pixels = new int[width * height];
        for (int py = 0; py < height; py++) {
            // Every pixel maps back to one module by floor; pixels in the quiet zone or in the
            // side margins get indexes outside 0..size-1 and stay white.
            int my = (int) Math.floor((py - offsetY) / scale) - QUIET_ZONE;
            for (int px = 0; px < width; px++) {
                int mx = (int) Math.floor((px - offsetX) / scale) - QUIET_ZONE;
                // In the 300 × 200 example, pixel x 66 gives (66 - 50) / 8 = 2, minus the quiet
                // zone, which is module column 0.
                boolean dark = mx >= 0 && my >= 0 && mx < size && my < size && modules[my][mx];
                pixels[py * width + px] = dark ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            // One fifth of the drawn symbol width, e.g. 8 × 21 / 5 = 33 px; it is centred on the
            // bitmap centre, which is also the symbol centre.
            int logoSize = (int) (scale * size / 5);
            int left = (width - logoSize) / 2;
            int top = (height - logoSize) / 2;
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + logoSize, top + logoSize), null);
        }
        return bitmap;
    }

    /**
     * The module matrix, [y][x] with true for dark, or null when the data does not fit. high picks
     * error correction level H instead of L.
     */
    static boolean[][] encode(byte[] data, boolean high) {
        // Tries versions from 1 upwards. At level L, version 1 has 19 data codewords (152 bits),
        // and a text needs 4 + 8 + 8n bits, so up to 17 bytes fit; an 18-byte text moves to
        // version 2.
        int version = 1;
        while (true) {
            int capacityBits = getNumDataCodewords(version, high) * 8;
            // Mode indicator, then a character count of 8 bits up to version 9 and 16 bits above,
            // then the bytes themselves.
            int usedBits = 4 + (version <= 9 ? 8 : 16) + data.length * 8;
            if (usedBits <= capacityBits) {
                break;
            }
            // Past version 40 nothing holds the data, and the caller gets null.
            if (++version > 40) {
                return null;
            }
        }
        byte[] dataCodewords = buildDataCodewords(data, version, high);
        byte[] allCodewords = addEccAndInterleave(dataCodewords, version, high);

        Symbol best = null;
        int minPenalty = Integer.MAX_VALUE;
        for (int mask = 0; mask < 8; mask++) {
            // A fresh Symbol per mask is needed because applyMask flips modules in place; reusing
            // one would stack the masks.
            Symbol symbol = new Symbol(version);
            symbol.drawFunctionPatterns();
            symbol.drawCodewords(allCodewords);
            symbol.applyMask(mask);
            // Format bits are written after masking so they carry the real mask number and are not
            // themselves flipped.
            symbol.drawFormatBits(high ? ECC_FORMAT_BITS_H : ECC_FORMAT_BITS_L, mask);
            int penalty = symbol.penaltyScore();
            // The strict comparison keeps the lowest mask number on a tie; best is never null
            // because every penalty is below Integer.MAX_VALUE.
            if (penalty < minPenalty) {
                minPenalty = penalty;
                best = symbol;
            }
        }
        return best.modules;
    }

    // ---- Codewords ----

    private static byte[] buildDataCodewords(byte[] data, int version, boolean high) {
        // The buffer is sized to the exact capacity, so encode's size check must run first or
        // append would write past the array.
        int capacityBits = getNumDataCodewords(version, high) * 8;
        BitBuffer bb = new BitBuffer(capacityBits);
        bb.append(0x4, 4); // byte mode
        bb.append(data.length, version <= 9 ? 8 : 16);
        for (byte b : data) {
            bb.append(b & 0xFF, 8);
        }
        // Up to four zero bits end the data; appending zeros only advances the length, since the
        // array starts zeroed.
        bb.append(0, Math.min(4, capacityBits - bb.length)); // terminator
        bb.append(0, (8 - bb.length % 8) % 8);
        // Fills the rest with whole pad bytes: XOR with both values swaps pad between 0xEC and
        // 0x11 on each round.
        for (int pad = 0xEC; bb.length < capacityBits; pad ^= 0xEC ^ 0x11) {
            bb.append(pad, 8);
        }
        return bb.bytes;
    }

    /** Splits into blocks, appends Reed-Solomon codewords to each, and interleaves them. */
    private static byte[] addEccAndInterleave(byte[] data, int version, boolean high) {
        // Blocks differ by at most one data codeword: the first numShortBlocks blocks hold one
        // fewer. Version 5 at level H has 134 raw codewords and 4 blocks of 22 ECC codewords, so 2
        // short blocks of 11 data codewords and 2 long ones of 12 hold the 46 data codewords.
        int numBlocks = (high ? NUM_ERROR_CORRECTION_BLOCKS_H : NUM_ERROR_CORRECTION_BLOCKS)[version];
        int blockEccLen = (high ? ECC_CODEWORDS_PER_BLOCK_H : ECC_CODEWORDS_PER_BLOCK)[version];
        int rawCodewords = getNumRawDataModules(version) / 8;
        int numShortBlocks = numBlocks - rawCodewords % numBlocks;
        int shortBlockLen = rawCodewords / numBlocks;

        byte[][] blocks = new byte[numBlocks][];
        byte[] divisor = reedSolomonDivisor(blockEccLen);
        for (int i = 0, k = 0; i < numBlocks; i++) {
            // Short blocks hold one data codeword fewer; k walks through the data so the blocks
            // take it in order.
            int dataLen = shortBlockLen - blockEccLen + (i < numShortBlocks ? 0 : 1);
            // Every array has the long-block length, so interleaving can index all blocks alike.
            byte[] block = new byte[shortBlockLen + 1];
            System.arraycopy(data, k, block, 0, dataLen);
            k += dataLen;
            // The remainder only reads the first dataLen codewords, so the unused slot in a short
            // block does not affect it.
            byte[] ecc = reedSolomonRemainder(block, dataLen, divisor);
            // Short blocks leave one unused slot before their ECC so all blocks line up.
            System.arraycopy(ecc, 0, block, shortBlockLen + 1 - blockEccLen, blockEccLen);
            blocks[i] = block;
        }

        byte[] result = new byte[rawCodewords];
        int pos = 0;
        for (int i = 0; i < shortBlockLen + 1; i++) {
            for (int j = 0; j < numBlocks; j++) {
                // Skips the unused slot of short blocks, so the result has exactly rawCodewords
                // entries: first data codewords column by column across blocks, then ECC codewords
                // the same way.
                if (i != shortBlockLen - blockEccLen || j >= numShortBlocks) {
                    result[pos++] = blocks[j][i];
                }
            }
        }
        return result;
    }

    /**
     * Builds the generator polynomial of the given degree by multiplying in (x - 2^i) for i from 0
     * upwards; the coefficients are kept highest first and the leading 1 is left out.
     */
    private static byte[] reedSolomonDivisor(int degree) {
        byte[] result = new byte[degree];
        result[degree - 1] = 1;
        int root = 1;
        for (int i = 0; i < degree; i++) {
            for (int j = 0; j < degree; j++) {
                // Multiplies the kept polynomial by the current root and adds in the next
                // coefficient, one step of the product.
                result[j] = (byte) gfMultiply(result[j] & 0xFF, root);
                if (j + 1 < degree) {
                    result[j] ^= result[j + 1];
                }
            }
            root = gfMultiply(root, 0x02);
        }
        return result;
    }

    /**
     * Polynomial long division over GF(2^8) done as a shift register: each data codeword is
     * combined with the top remainder term and the divisor is subtracted, scaled by that factor.
     */
    private static byte[] reedSolomonRemainder(byte[] data, int dataLen, byte[] divisor) {
        byte[] result = new byte[divisor.length];
        for (int n = 0; n < dataLen; n++) {
            int factor = (data[n] ^ result[0]) & 0xFF;
            System.arraycopy(result, 1, result, 0, result.length - 1);
            result[result.length - 1] = 0;
            for (int i = 0; i < result.length; i++) {
                result[i] ^= (byte) gfMultiply(divisor[i] & 0xFF, factor);
            }
        }
        return result;
    }

    /** Multiplication in GF(2^8) modulo x^8 + x^4 + x^3 + x^2 + 1. */
    private static int gfMultiply(int x, int y) {
        // Shift and add, from the top bit of y down: each step doubles z and reduces it when bit 8
        // is set, then adds x if that bit of y is 1. For 0x80 × 2 this gives 0x100 reduced to
        // 0x1D.
        int z = 0;
        for (int i = 7; i >= 0; i--) {
            z = (z << 1) ^ ((z >>> 7) * 0x11D);
            z ^= ((y >>> i) & 1) * x;
        }
        return z & 0xFF;
    }

    /** Modules available for data and ECC after all function patterns. */
    private static int getNumRawDataModules(int version) {
        // All modules minus finders, separators, timing patterns and format areas, as a formula;
        // version 1 gives (16 + 128) + 64 = 208, which is exactly 26 codewords.
        int result = (16 * version + 128) * version + 64;
        if (version >= 2) {
            // Takes off the alignment patterns, less their overlap with the timing patterns, and
            // from version 7 the two version-information areas.
            int numAlign = version / 7 + 2;
            result -= (25 * numAlign - 10) * numAlign - 55;
            if (version >= 7) {
                result -= 36;
            }
        }
        return result;
    }

    /**
     * Raw codewords less all ECC codewords; version 1 gives 26 - 7 = 19 at level L and 26 - 17 = 9
     * at level H.
     */
    private static int getNumDataCodewords(int version, boolean high) {
        return getNumRawDataModules(version) / 8 - (high
                ? ECC_CODEWORDS_PER_BLOCK_H[version] * NUM_ERROR_CORRECTION_BLOCKS_H[version]
                : ECC_CODEWORDS_PER_BLOCK[version] * NUM_ERROR_CORRECTION_BLOCKS[version]);
    }

    /**
     * Bits are written most significant first, packed from the high bit of each byte; length
     * counts bits, not bytes.
     */
    private static class BitBuffer {
        final byte[] bytes;
        int length;

        BitBuffer(int capacityBits) {
            bytes = new byte[(capacityBits + 7) / 8];
        }

        void append(int value, int bits) {
            for (int i = bits - 1; i >= 0; i--, length++) {
                if (((value >>> i) & 1) != 0) {
                    bytes[length >>> 3] |= (byte) (0x80 >>> (length & 7));
                }
            }
        }
    }

    // ---- Module matrix ----

    private static class Symbol {
        final int version;
        final int size;
        final boolean[][] modules;
        final boolean[][] isFunction;

        /**
         * Each side is 4 modules longer per version, so version 1 is 21 modules and version 40 is
         * 177.
         */
        Symbol(int version) {
            this.version = version;
            this.size = version * 4 + 17;
            modules = new boolean[size][size];
            isFunction = new boolean[size][size];
        }

        void setFunction(int x, int y, boolean dark) {
            modules[y][x] = dark;
            isFunction[y][x] = true;
        }

        void drawFunctionPatterns() {
            for (int i = 0; i < size; i++) {
                // Timing patterns along row and column 6; finders and alignment patterns drawn
                // later overwrite the ends they share.
                setFunction(6, i, i % 2 == 0);
                setFunction(i, 6, i % 2 == 0);
            }
            drawFinder(3, 3);
            // Each finder is drawn 9 × 9 around its centre, with the light separator included and
            // clipped at the edges of the symbol.
            drawFinder(size - 4, 3);
            drawFinder(3, size - 4);

            int[] align = alignmentPositions();
            int n = align.length;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    // Skips the three grid points that fall on the finder corners.
                    boolean nearFinder = (i == 0 && j == 0) || (i == 0 && j == n - 1) || (i == n - 1 && j == 0);
                    if (!nearFinder) {
                        drawAlignment(align[i], align[j]);
                    }
                }
            }
            // Marking the format area as function before codewords are placed keeps data bits out
            // of it.
            drawFormatBits(ECC_FORMAT_BITS_L, 0); // reserves the area; redrawn after masking
            drawVersion();
        }

        private void drawFinder(int cx, int cy) {
            for (int dy = -4; dy <= 4; dy++) {
                for (int dx = -4; dx <= 4; dx++) {
                    int dist = Math.max(Math.abs(dx), Math.abs(dy));
                    int x = cx + dx;
                    int y = cy + dy;
                    if (x >= 0 && x < size && y >= 0 && y < size) {
                        // Chebyshev rings: distances 0 and 1 dark, 2 light, 3 dark, 4 light, which
                        // gives the 3 × 3 core, ring, and separator.
                        setFunction(x, y, dist != 2 && dist != 4);
                    }
                }
            }
        }

        private void drawAlignment(int cx, int cy) {
            for (int dy = -2; dy <= 2; dy++) {
                for (int dx = -2; dx <= 2; dx++) {
                    // A 5 × 5 square whose only light modules form the ring at distance 1.
                    setFunction(cx + dx, cy + dy, Math.max(Math.abs(dx), Math.abs(dy)) != 1);
                }
            }
        }

        private int[] alignmentPositions() {
            if (version == 1) {
                return new int[0];
            }
            int numAlign = version / 7 + 2;
            // Alignment centres run back from size - 7 in equal even steps, with the first fixed
            // at 6. Version 7 gives step (28 + 6 + 1) / 4 × 2 = 16, so 6, 22 and 38.
            int step = version == 32 ? 26 : (version * 4 + numAlign * 2 + 1) / (numAlign * 2 - 2) * 2;
            int[] result = new int[numAlign];
            result[0] = 6;
            for (int i = numAlign - 1, pos = size - 7; i >= 1; i--, pos -= step) {
                result[i] = pos;
            }
            return result;
        }

        void drawFormatBits(int eccFormatBits, int mask) {
            // Two level bits followed by three mask bits, extended with a 10-bit remainder that
            // comes from 10 shift-and-reduce steps, then XORed with a fixed pattern.
            int data = eccFormatBits << 3 | mask;
            int rem = data;
            for (int i = 0; i < 10; i++) {
                rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
            }
            int bits = (data << 10 | rem) ^ 0x5412;

            // First copy runs around the top-left finder, skipping row and column 6 where the
            // timing patterns lie.
            for (int i = 0; i <= 5; i++) {
                setFunction(8, i, bit(bits, i));
            }
            setFunction(8, 7, bit(bits, 6));
            setFunction(8, 8, bit(bits, 7));
            setFunction(7, 8, bit(bits, 8));
            for (int i = 9; i < 15; i++) {
                setFunction(14 - i, 8, bit(bits, i));
            }
            // Second copy is split: bits 0 to 7 along row 8 at the right edge, bits 8 to 14 down
            // column 8 at the bottom.
            for (int i = 0; i < 8; i++) {
                setFunction(size - 1 - i, 8, bit(bits, i));
            }
            for (int i = 8; i < 15; i++) {
                setFunction(8, size - 15 + i, bit(bits, i));
            }
            // This module next to the bottom-left finder is set dark every time format bits are
            // drawn.
            setFunction(8, size - 8, true);
        }

        private void drawVersion() {
            if (version < 7) {
                return;
            }
            // 6 version bits plus a 12-bit remainder from 12 shift-and-reduce steps give the 18
            // bits.
            int rem = version;
            for (int i = 0; i < 12; i++) {
                rem = (rem << 1) ^ ((rem >>> 11) * 0x1F25);
            }
            int bits = version << 12 | rem;
            for (int i = 0; i < 18; i++) {
                boolean dark = bit(bits, i);
                int a = size - 11 + i % 3;
                int b = i / 3;
                // Writes a 6 × 3 block above the bottom-left finder and, with x and y swapped, a 3
                // × 6 block left of the top-right finder.
                setFunction(a, b, dark);
                setFunction(b, a, dark);
            }
        }

        /** Places the codeword bits in the two-column zigzag from the bottom right corner. */
        void drawCodewords(byte[] codewords) {
            int i = 0;
            for (int right = size - 1; right >= 1; right -= 2) {
                // Column 6 holds the vertical timing pattern, so the pair that would cover it
                // moves one column left and later pairs stay aligned.
                if (right == 6) {
                    right = 5;
                }
                // The first pair (columns size-1 and size-2) goes upward; after that the direction
                // alternates with each pair.
                boolean upward = ((right + 1) & 2) == 0;
                for (int vert = 0; vert < size; vert++) {
                    int y = upward ? size - 1 - vert : vert;
                    for (int j = 0; j < 2; j++) {
                        int x = right - j;
                        // Modules left once the codewords run out stay light; version 2 has 359
                        // raw modules for 352 bits, which leaves 7.
                        if (!isFunction[y][x] && i < codewords.length * 8) {
                            modules[y][x] = bit(codewords[i >>> 3], 7 - (i & 7));
                            i++;
                        }
                    }
                }
            }
        }

        void applyMask(int mask) {
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (isFunction[y][x]) {
                        continue;
                    }
                    boolean invert;
                    switch (mask) {
                        case 0: invert = (x + y) % 2 == 0; break;
                        case 1: invert = y % 2 == 0; break;
                        case 2: invert = x % 3 == 0; break;
                        case 3: invert = (x + y) % 3 == 0; break;
                        case 4: invert = (x / 3 + y / 2) % 2 == 0; break;
                        case 5: invert = x * y % 2 + x * y % 3 == 0; break;
                        case 6: invert = (x * y % 2 + x * y % 3) % 2 == 0; break;
                        default: invert = ((x + y) % 2 + x * y % 3) % 2 == 0; break;
                    }
                    // XOR only touches data modules, since function modules were skipped above, so
                    // format, finder and timing patterns stay as drawn.
                    modules[y][x] ^= invert;
                }
            }
        }

        /** The standard penalty: long runs, 2x2 blocks, finder-like patterns, dark balance. */
        int penaltyScore() {
            // One pass scores both directions: a is the row for horizontal runs and the column for
            // vertical runs, so each row and each column is scanned once.
            int penalty = 0;
            int dark = 0;
            for (int a = 0; a < size; a++) {
                int runRow = 1;
                int runCol = 1;
                for (int b = 0; b < size; b++) {
                    if (modules[a][b]) {
                        dark++;
                    }
                    if (b > 0) {
                        if (modules[a][b] == modules[a][b - 1]) {
                            runRow++;
                        } else {
                            runRow = 1;
                        }
                        if (modules[b][a] == modules[b - 1][a]) {
                            runCol++;
                        } else {
                            runCol = 1;
                        }
                        // A run of 5 costs 3 and each further module costs 1 more, so a run of 7
                        // costs 5.
                        if (runRow == 5) {
                            penalty += 3;
                        } else if (runRow > 5) {
                            penalty++;
                        }
                        if (runCol == 5) {
                            penalty += 3;
                        } else if (runCol > 5) {
                            penalty++;
                        }
                    }
                    // Each 2 × 2 block of one colour costs 3, and overlapping blocks are each
                    // counted.
                    if (a + 1 < size && b + 1 < size) {
                        boolean c = modules[a][b];
                        if (c == modules[a][b + 1] && c == modules[a + 1][b] && c == modules[a + 1][b + 1]) {
                            penalty += 3;
                        }
                    }
                    if (b + 10 < size) {
                        if (finderLike(a, b, true)) {
                            penalty += 40;
                        }
                        if (finderLike(a, b, false)) {
                            penalty += 40;
                        }
                    }
                }
            }
            int total = size * size;
            // Costs 10 for each full 5% step the dark share lies away from half. For version 1
            // (441 modules) with 250 dark: |5000 - 4410| = 590, which rounds up to 2, minus 1
            // gives a penalty of 10.
            int k = (int) ((Math.abs(dark * 20L - total * 10L) + total - 1) / total) - 1;
            penalty += Math.max(0, k) * 10;
            return penalty;
        }

        /**
         * The two 11-module patterns, each a 1:1:3:1:1 run with four light modules after or before
         * it.
         */
        private static final boolean[] PATTERN_A = {true, false, true, true, true, false, true, false, false, false, false};
        private static final boolean[] PATTERN_B = {false, false, false, false, true, false, true, true, true, false, true};

        /** An 11-module 1:1:3:1:1 run with four light modules on one side, along a row or column. */
        private boolean finderLike(int a, int b, boolean row) {
            boolean matchA = true;
            boolean matchB = true;
            // Stops early once neither pattern can match any more.
            for (int i = 0; i < 11 && (matchA || matchB); i++) {
                boolean m = row ? modules[a][b + i] : modules[b + i][a];
                matchA &= m == PATTERN_A[i];
                matchB &= m == PATTERN_B[i];
            }
            return matchA || matchB;
        }

        /**
         * True when bit i of value is set, counting from the least significant bit.
         */
        private static boolean bit(int value, int i) {
            return ((value >>> i) & 1) != 0;
        }
    }
}
