/*
 * Locates pairs of bar/space guard patterns in a binary image and returns their corner points for
 * one or several symbols. The entry point walks down the matrix, and each step runs two pattern
 * searches. Each search finds a row where the run lengths fit, climbs to the pattern's top row,
 * then follows it downward while its edges drift by less than 5 pixels, giving top and bottom edge
 * points. Those points go into an eight-slot array through the index tables, and runs are scored
 * by a variance test against relative module widths. If the first pass finds nothing, the search
 * repeats once on a transformed matrix.
 */
package com.google.zxing.pdf417.a;

import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class a {
    // vertex slots filled by the first guard pattern search
    private static final int[] a = {0, 4, 1, 5};
    // vertex slots filled by the second guard pattern search
    private static final int[] b = {6, 2, 7, 3};
    /**
     * Relative widths, in modules, of the alternating runs matched by the first search; the first
     * run is set pixels, and the widths sum to 17.
     */
    private static final int[] c = {8, 1, 1, 1, 1, 1, 1, 3};
    /**
     * Relative run widths for the second search: nine runs summing to 18.
     */
    private static final int[] d = {7, 1, 1, 3, 1, 1, 1, 2, 1};

    /**
     * When neither pass finds anything, the returned b still carries the matrix from the second
     * pass and an empty list.
     */
    public static b a(com.google.zxing.b image, Map<DecodeHintType, ?> map, boolean multiple) throws NotFoundException {
        BitMatrix bitMatrix = image.c();
        List<ResultPoint[]> barcodeCoordinates = a(multiple, bitMatrix);
        if (barcodeCoordinates.isEmpty()) {
            // With no hits, the second pass searches the matrix returned by g() after a() is
            // called on it, and that matrix is the one the result holds.
            bitMatrix = bitMatrix.g();
            bitMatrix.a();
            barcodeCoordinates = a(multiple, bitMatrix);
        }
        return new b(bitMatrix, barcodeCoordinates);
    }

    /**
     * Collects one eight-slot array per hit. With multiple false it stops at the first hit. With
     * multiple true, after a hit the next scan resumes on the same row, starting at the end of a
     * found pattern's top edge. After a miss that follows hits, it jumps below every symbol found
     * so far and restarts at column 0. Any other miss ends the walk, since each scan already
     * searched every row below its start.
     */
    private static List<ResultPoint[]> a(boolean multiple, BitMatrix bitMatrix) {
        List<ResultPoint[]> barcodeCoordinates = new ArrayList();
        int row = 0;
        boolean due = false;
        int column = 0;
        while (row < bitMatrix.getHeight()) {
            ResultPoint[] t_rowPatterns = a(bitMatrix, row, column);
            // Slot 0 is set only when the first search succeeded, and slot 3 only when the second
            // did, so either one counts as a hit.
            if (t_rowPatterns[0] != null || t_rowPatterns[3] != null) {
                due = true;
                barcodeCoordinates.add(t_rowPatterns);
                if (!multiple) {
                    break;
                }
                // Slot 2 is set whenever the second search succeeded; otherwise the first one must
                // have, so slot 4 is non-null here.
                if (t_rowPatterns[2] != null) {
                    column = (int) t_rowPatterns[2].getX();
                    row = (int) t_rowPatterns[2].getY();
                } else {
                    column = (int) t_rowPatterns[4].getX();
                    row = (int) t_rowPatterns[4].getY();
                }
            } else if (due) {
                // Slots 1 and 3 hold the bottom rows of the two patterns, and the walk resumes 5
                // rows below the lowest bottom of any symbol collected so far.
                for (ResultPoint[] t_rowPattern : barcodeCoordinates) {
                    if (t_rowPattern[1] != null) {
                        row = (int) Math.max((float) row, t_rowPattern[1].getY());
                    }
                    if (t_rowPattern[3] != null) {
                        row = Math.max(row, (int) t_rowPattern[3].getY());
                    }
                }
                row += 5;
                due = false;
                column = 0;
            } else {
                break;
            }
        }
        return barcodeCoordinates;
    }

    /**
     * Runs both searches from one start position and merges their points into eight slots. Each
     * search returns top start, top end, bottom start and bottom end. The first writes these to
     * slots 0, 4, 1, 5 and the second to 6, 2, 7, 3; the slots of a failed search stay null.
     */
    private static ResultPoint[] a(BitMatrix bitMatrix, int row, int column) {
        int height = bitMatrix.getHeight();
        int width = bitMatrix.getWidth();
        ResultPoint[] t_rowPattern = new ResultPoint[8];
        a(t_rowPattern, a(bitMatrix, height, width, row, column, c), a);
        // The second search begins where the first pattern's top edge ends, so it looks from that
        // row down and from that column rightward.
        if (t_rowPattern[4] != null) {
            column = (int) t_rowPattern[4].getX();
            row = (int) t_rowPattern[4].getY();
        }
        a(t_rowPattern, a(bitMatrix, height, width, row, column, d), b);
        return t_rowPattern;
    }

    /**
     * Copies the four points of one search into the slots listed in queand, position by position.
     */
    private static void a(ResultPoint[] rowPatterns, ResultPoint[] SPatterns, int[] queand) {
        for (int i = 0; i < queand.length; i++) {
            rowPatterns[queand[i]] = SPatterns[i];
        }
    }

    /**
     * Returns the start and end x of the pattern on its top row, then on its last row; all four
     * are null if it was not found or spans fewer than 10 rows. Candidate rows are sampled every 5
     * rows with a fixed scan column. Downward tracking then starts each row's scan at the previous
     * accepted row's start x.
     */
    private static ResultPoint[] a(BitMatrix bitMatrix, int height, int width, int startRow, int column, int[] pattern) {
        boolean due = false;
        ResultPoint[] result = new ResultPoint[4];
        // Scratch run counters shared by every scanner call in this search; each call clears them
        // first.
        int[] countper = new int[pattern.length];
        for (; startRow < height; startRow += 5) {
            int[] tcountper = a(bitMatrix, column, startRow, width, false, pattern, countper);
            if (tcountper != null) {
                // move up while the pattern is still found one row higher
                while (startRow > 0) {
                    int[] previous = a(bitMatrix, column, startRow - 1, width, false, pattern, countper);
                    if (previous == null) {
                        break;
                    }
                    tcountper = previous;
                    startRow--;
                }
                float rowPosition = (float) startRow;
                result[0] = new ResultPoint((float) tcountper[0], rowPosition);
                result[1] = new ResultPoint((float) tcountper[1], rowPosition);
                due = true;
                break;
            }
        }
        // Tracking starts on the row just below the top row.
        int x_left = startRow + 1;
        if (due) {
            int[] l_q = new int[]{(int) result[0].getX(), (int) result[1].getX()};
            int missing = 0;
            while (x_left < height) {
                int[] tcountper = a(bitMatrix, l_q[0], x_left, width, false, pattern, countper);
                // A row is a miss when the pattern is absent or either edge moved by 5 or more
                // pixels. Edges are compared with the last accepted row, so slow drift is
                // followed.
                if (tcountper == null || Math.abs(l_q[0] - tcountper[0]) >= 5 || Math.abs(l_q[1] - tcountper[1]) >= 5) {
                    // Up to 26 consecutive misses are tolerated; the 27th ends tracking without
                    // advancing x_left.
                    if (missing > 25) {
                        break;
                    }
                    missing++;
                } else {
                    l_q = tcountper;
                    missing = 0;
                }
                x_left++;
            }
            // Steps back over trailing misses to the last accepted row. Example: last match on row
            // 140, misses on rows 141 to 167; the break comes at x_left 167, and 167 - 27 gives
            // 140. When the loop reaches height with no trailing misses, height - 1 is the last
            // row, which matched.
            x_left -= missing + 1;
            float x_left_a = (float) x_left;
            result[2] = new ResultPoint((float) l_q[0], x_left_a);
            result[3] = new ResultPoint((float) l_q[1], x_left_a);
        }
        // Rejects short hits: a top row of 100 and a last row of 105 give all nulls. When nothing
        // was found, x_left is startRow + 1, so this branch also runs.
        if (x_left - startRow < 10) {
            for (int index = 0; index < 4; index++) {
                result[index] = null;
            }
        }
        return result;
    }

    /**
     * Finds a window of runs matching pattern on one row, scanning right from near column. Returns
     * its start x and end x, which is the first pixel after the last run, or width - 1 at the
     * row's end; returns null if none is found. Runs alternate starting with set pixels, because
     * fill arrives false.
     */
    private static int[] a(BitMatrix bitMatrix, int column, int row, int width, boolean fill, int[] pattern, int[] countper) {
        Arrays.fill(countper, 0, countper.length, 0);
        int x = column;
        int black_num = 0;
        // step left over at most three set pixels
        while (bitMatrix.get(x, row) && x > 0) {
            // The post-increment allows three steps left, so x ends at most 3 pixels left of
            // column, or at 0.
            if (black_num++ >= 3) {
                break;
            }
            x--;
        }
        int patternLength = pattern.length;
        // If the pixel at x is unset, the first counter stays 0, and that window always fails the
        // per-run limit, so a match can only start after a slide.
        int patternStart = x;
        int counterPosition = 0;
        while (x < width) {
            // XOR with fill tests whether the pixel has the color of the run now being counted.
            if (bitMatrix.get(x, row) ^ fill) {
                countper[counterPosition]++;
            } else {
                if (counterPosition != patternLength - 1) {
                    counterPosition++;
                } else if (((float) a(countper, pattern, 0.8f)) < 0.42f) {
                    return new int[]{patternStart, x};
                } else {
                    // Drops the first two runs and shifts the rest down by two, so the window
                    // still starts on a set run. patternStart advances by the dropped width, and
                    // counting resumes on the last-but-one counter.
                    patternStart += countper[0] + countper[1];
                    System.arraycopy(countper, 2, countper, 0, patternLength - 2);
                    countper[patternLength - 2] = 0;
                    countper[patternLength - 1] = 0;
                    counterPosition--;
                }
                // The pixel that ended the previous run is the first pixel of the next one.
                countper[counterPosition] = 1;
                fill = !fill;
            }
            x++;
        }
        // A window ending exactly at the row's right edge had no color change to trigger the test,
        // so it is checked here.
        if (counterPosition == patternLength - 1 && ((float) a(countper, pattern, 0.8f)) < 0.42f) {
            return new int[]{patternStart, x - 1};
        }
        return null;
    }

    /**
     * Scores how far counters deviate from pattern scaled to the same total width: total absolute
     * deviation divided by total width, or positive infinity for a rejection. Example with the
     * 17-module pattern: counters 16,2,2,2,2,2,2,6 total 34, so the unit is 2 and the score is 0.
     * Counters 18,2,2,2,2,2,2,4 deviate by 2 on the first run, above 0.8 × 2 = 1.6, so the result
     * is infinity.
     */
    private static float a(int[] counters, int[] pattern, float maxIndividualVariance) {
        int numCounters = counters.length;
        int total = 0;
        int patternLength = 0;

        for (int index = 0; index < numCounters; ++index) {
            total += counters[index];
            patternLength += pattern[index];
        }

        // Fewer pixels than modules means under one pixel per module, so the window is rejected.
        if (total < patternLength) {
            return 1.0F / 0.0F;
        } else {
            float totalWidth = (float) total;
            float unitBarWidth = totalWidth / (float) patternLength;
            maxIndividualVariance *= unitBarWidth;
            float totalVariance = 0.0F;
            for (int index = 0; index < numCounters; ++index) {
                int counter = counters[index];
                float scaledPattern = (float) pattern[index] * unitBarWidth;
                float counterWidth = (float) counter;
                float variance;
                if (counterWidth > scaledPattern) {
                    variance = counterWidth - scaledPattern;
                } else {
                    variance = scaledPattern - counterWidth;
                }

                if (variance > maxIndividualVariance) {
                    return 1.0F / 0.0F;
                }

                totalVariance += variance;
            }

            return totalVariance / totalWidth;
        }
    }
}
