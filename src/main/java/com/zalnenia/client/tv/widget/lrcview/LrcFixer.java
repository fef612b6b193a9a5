/*
 * Splits lyric rows whose text is too wide for one display line into several rows that keep the
 * original timing. Text is first broken into pieces: words starting with an ASCII letter stay
 * whole with their trailing space, and anything else becomes single characters. The pieces are
 * then packed greedily into lines under a width budget, where letter-led words count one unit per
 * character and other characters count two. The fix method rewrites the caller's list in place.
 */
package com.zalnenia.client.tv.widget.lrcview;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LrcFixer {

    /**
     * Width budget shared by the byte-length check and the line packing.
     */
    private static final int LRC_LENGTH = 40;

    private static void addLrcRowToListBySplit(List<LrcRow> rowList, LrcRow row) {
        String content = row.getContent();
        Log.i("lrc__",content);
            // The check uses the platform charset's byte count, so multi-byte characters trip it
            // sooner than the width estimate used in getDivLines.
            if (content.getBytes().length > LRC_LENGTH) {//超过设置范围
                //匹配最好拆分的位置
                List<String> divLines = getDivLines(content, LRC_LENGTH);
                for (String text : divLines) {
                    LrcRow lrcRow = new LrcRow();
                    // Every split piece keeps the source row's start time, time string and
                    // duration, so all pieces of one row show at the same moment.
                    lrcRow.setContent(text);
                    lrcRow.setTime(row.getTime());
                    lrcRow.setTimeStr(row.getTimeStr());
                    lrcRow.setTotalTime(row.getTotalTime());
                    rowList.add(lrcRow);
                }
            } else {
                rowList.add(row);
            }
    }

    public static void fix(List<LrcRow> rowList) {
        // Results go into a separate list first, because the source list is being read while it is
        // filled.
        List<LrcRow> fixRowList = new ArrayList<>();
        for (int i = 0; i < rowList.size(); i++) {
            addLrcRowToListBySplit(fixRowList, rowList.get(i));
        }
       rowList.clear();
       rowList.addAll(fixRowList);
    }


    public static List<String> getDivLines(String lrcline, int length) {
        List<String> divlines = new ArrayList<>();
        List<String> strings = splitString(lrcline);
        StringBuffer buffer = new StringBuffer();
        int bytelen = 0;
        int newbytelen;
        for (int i = 0; i < strings.size(); i++) {
            // Example with length 10 and pieces "hello ", "world ", "ok": 6 fits, then 12
            // overflows, so "hello " is flushed and "world " is retried at 6, and "ok" brings it
            // to 8 on the last piece, giving ["hello ", "world ok"].
            newbytelen = bytelen+(!TextUtils.isEmpty(strings.get(i))&&isEnglishChar(strings.get(i).charAt(0))?strings.get(i).length():strings.get(i).length() * 2);
            if (newbytelen <= length) {
                bytelen = newbytelen;
                buffer = buffer.append(strings.get(i));
                // The buffer is only emitted here, when the last piece fits, so the final line is
                // added exactly once.
                if (i == strings.size() - 1) {
                    divlines.add(buffer.toString());
                    break;
                }
            } else {
                // On overflow the buffer is flushed and the same piece retried. A piece too wide
                // for an empty buffer becomes a line of its own.
                if (buffer.length() > 0 &&buffer.length()<=1024*1024*2) {
                    divlines.add(buffer.toString());
                    buffer.delete(0, buffer.length());
                    bytelen = 0;
                    i--;  //下一次需要重新讲刚才遍历过得字符重新添加到 buffer中
                } else if (buffer.length() == 0) {
                    divlines.add(strings.get(i));
                }
            }
        }
            Log.i("lrc__", divlines.toString());
            return divlines;
    }

    public static List<String> splitString(String lrcline) {
        List<String> lineLetters = new ArrayList<>();
        // Adding a marker after each space keeps the space on the end of the preceding word after
        // the split. For example, "hi there" becomes "hi ", "there".
        lrcline=lrcline.replaceAll(" "," #!");
        String[] strings = lrcline.split("#!");
        for (String string : strings) {
            if (!TextUtils.isEmpty(string)){
                if (isEnglishChar(string.charAt(0))){
                    lineLetters.add(string);
                }else{
                    // Pieces that start with a non-letter, including digits, punctuation and
                    // spaces, are broken into single characters.
                    String[] split = string.split("");
                    for (String s : split) {
                        lineLetters.add(s);
                    }
                }

            }else{
                lineLetters.add(string);
            }
        }

        // Empty strings from the splits are gathered and then removed, so packing never sees them.
        List<String>  res=new ArrayList<>();
        for (int i = 0; i < lineLetters.size(); i++) {
            if (TextUtils.isEmpty(lineLetters.get(i))){
                res.add(lineLetters.get(i));
            }
        }
        lineLetters.removeAll(res);
        return lineLetters;
    }

    /**
     * Only ASCII letters count, so accented letters and digits are treated as double-width
     * characters.
     */
    public static boolean isEnglishChar(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }
}
