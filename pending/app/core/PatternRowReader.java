/*
 * Supplies shared scratch buffers and static helpers for row-scanning readers built on RowReader.
 * Subclasses fill the arrays reached through the getters and test them with isCandidatePattern.
 * They can nudge counts with decrementMinCount and incrementMaxCount, then map them to a pattern
 * index with findBestPatternIndex. Each array is allocated once per instance and every getter
 * returns that same array, so each reuse overwrites what the last call left there.
 */
package app.core;

import com.google.zxing.NotFoundException;

import barcode.RowReader;

public abstract class PatternRowReader extends RowReader{
    private final int[] symbolCounters = new int[4];
    private final int[] counters = new int[8];
    private final float[] weights = new float[4];
    private final float[] scores = new float[4];

    /**
     * Both halves are sized from counters, giving 4 slots each for its 8 entries.
     */
    private final int[] evenCounters = new int[counters.length / 2];
    private final int[] oddCounters = new int[counters.length / 2];

    protected PatternRowReader() {
    }

    /**
     * Empty input gives 0; a total above Integer.MAX_VALUE wraps silently.
     */
    protected static int sum(int[] values) {
        int total = 0;
        int length = values.length;

        for(int index = 0; index < length; ++index) {
            int value = values[index];
            total += value;
        }

        return total;
    }

    /**
     * counts must be non-empty and errors at least as long. Ties keep the lowest index because the
     * test is strict, so errors {0.2, 0.1, 0.1} decrements counts[1]; incrementMaxCount breaks
     * ties the same way.
     */
    protected static void decrementMinCount(int[] counts, float[] errors) {
        int minIndex = 0;
        float minError = errors[minIndex];

        for(int index = 1; index < counts.length; ++index) {
            if(errors[index] < minError) {
                minError = errors[index];
                minIndex = index;
            }
        }

        --counts[minIndex];
    }

    protected static void incrementMaxCount(int[] counts, float[] errors) {
        int maxIndex = 0;
        float maxError = errors[maxIndex];

        for(int index = 1; index < counts.length; ++index) {
            if(errors[index] > maxError) {
                maxError = errors[index];
                maxIndex = index;
            }
        }

        ++counts[maxIndex];
    }

    /**
     * All-zero counts give 0/0 = NaN, which fails both range tests and returns false. Example:
     * {5,5,1,1} gives 10/12 ≈ 0.833, inside the range, and max 5 < 10 × min 1 = 10, so it returns
     * true. With non-negative counts, any single zero makes 10 × minCount zero and fails the
     * second test.
     */
    protected static boolean isCandidatePattern(int[] counts) {
        int firstPairSum = counts[0] + counts[1];
        float ratio = (float)firstPairSum / (float)(firstPairSum + counts[2] + counts[3]);
        if(ratio >= 0.7916667F && ratio <= 0.89285713F) {
            int minCount = Integer.MAX_VALUE;
            int maxCount = Integer.MIN_VALUE;
            int length = counts.length;
            boolean candidate = false;

            for(int index = 0; index < length; ++index) {
                int count = counts[index];
                if(count > maxCount) {
                    maxCount = count;
                }

                if(count < minCount) {
                    minCount = count;
                }
            }

            if(maxCount < 10 * minCount) {
                candidate = true;
            }

            return candidate;
        } else {
            return false;
        }
    }

    /**
     * Returns the first pattern whose patternMatchVariance result (called with 115) is below 51,
     * not the lowest-variance one. An empty array or no match throws NotFoundException.
     */
    protected static int findBestPatternIndex(int[] counts, int[][] patterns) throws NotFoundException {
        for(int index = 0; index < patterns.length; ++index) {
            int[] pattern = patterns[index];
            int variance = patternMatchVariance(counts, pattern, 115);
            if(variance < 51) {
                return index;
            }
        }

        throw NotFoundException.getNotFoundInstance();
    }

    protected final int[] getCounters() {
        return this.counters;
    }

    protected final int[] getSymbolCounters() {
        return this.symbolCounters;
    }

    protected final int[] getOddCounters() {
        return this.oddCounters;
    }

    protected final float[] getScores() {
        return this.scores;
    }

    protected final int[] getEvenCounters() {
        return this.evenCounters;
    }

    protected final float[] getWeights() {
        return this.weights;
    }
}
