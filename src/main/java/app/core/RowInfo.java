/*
 * Holds one scanned row's number, its counts and its start and end points at height y. Equality
 * and hashing use only the row number, so two infos for the same row count as one in sets and
 * maps.
 */
package app.core;

import com.google.zxing.ResultPoint;

public final class RowInfo {
    private final int[] counts;
    private final int row;
    private final ResultPoint[] points;

    public RowInfo(int row, int[] counts, int startX, int endX, int y) {
        this.row=row;
        // The array is stored as passed, so later writes by the caller show through getCounts.
        this.counts=counts;
        this.points = new ResultPoint[]{new ResultPoint(startX, y), new ResultPoint(endX, y)};
    }

    public ResultPoint[] getPoints() {
        return points;
    }

    public int[] getCounts() {
        return counts;
    }

    public int getRow() {
        return row;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof RowInfo))
        {
           return false;
        }
        RowInfo info = (RowInfo)o;
        return row == info.row;
    }


    @Override
    public int hashCode()
    {
        return row;
    }
}
