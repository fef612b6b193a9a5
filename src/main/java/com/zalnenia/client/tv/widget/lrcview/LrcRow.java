package com.zalnenia.client.tv.widget.lrcview;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One timed lyric line: its start time and time tag, how long it lasts (both in ms) and its text.
 */
public class LrcRow implements Comparable<LrcRow> {

    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d{1,3}):(\\d{1,2})(?:[.:](\\d{1,3}))?]");

    private String timeStr;
    private int time;
    private int totalTime;
    private String content;

    /**
     * One row for each leading time tag of an LRC line, e.g. "[00:05.00][01:05.00]la" gives two;
     * a line without a time tag ([ti:...], blank) gives null.
     */
    public static List<LrcRow> createRows(String line) {
        if (line == null) {
            return null;
        }
        Matcher m = TIME_TAG.matcher(line);
        List<LrcRow> rows = new ArrayList<>();
        int end = 0;
        while (m.find() && m.start() == end) {
            LrcRow row = new LrcRow();
            row.timeStr = m.group(1) + ":" + m.group(2) + (m.group(3) == null ? "" : "." + m.group(3));
            String fraction = m.group(3) == null ? "0" : (m.group(3) + "00").substring(0, 3);
            row.time = (Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2))) * 1000
                    + Integer.parseInt(fraction);
            rows.add(row);
            end = m.end();
        }
        if (rows.isEmpty()) {
            return null;
        }
        String text = line.substring(end).trim();
        for (LrcRow row : rows) {
            row.content = text;
        }
        return rows;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int compareTo(LrcRow another) {
        return Integer.compare(time, another.time);
    }

    @Override
    public String toString() {
        return "[" + timeStr + "]" + content;
    }
}
