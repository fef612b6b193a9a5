/*
 * Parses SRT subtitle text into a list of SubtitleEntity objects, one entity per block of
 * non-blank lines. Each parser reads line by line and joins a block's lines into a StringBuffer
 * separated by "@". On a blank line it splits the buffer back into lines: the second line is the
 * time range, the third is cnSubtitle and an optional fourth is enSubtitle. The time range is cut
 * at fixed character offsets into begin and end times in milliseconds. Every parser is static
 * synchronized and stores its new list in the shared static field before returning it, so parses
 * run one at a time.
 */
package com.zalnenia.library.utils;

import android.text.TextUtils;
import android.util.Log;

import com.zalnenia.library.bean.SubtitleEntity;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * SRT字幕文件工具类
 */
public class SrtUtils {
    /**
     * Lazily created instance returned by getInstance. All parsing methods are static and do not
     * read it.
     */
    private static SrtUtils srtUtils;

    /**
     * Replaced with a fresh ArrayList at the start of each parse. A list returned by an earlier
     * call is not cleared by later calls.
     */
    private static List<SubtitleEntity> subtitleEntities;

    /**
     * Returns the stored instance, creating it on the first call when the field is still null.
     */
    public static SrtUtils getInstance() {
        if (srtUtils == null) {
            synchronized (SrtUtils.class) {
                srtUtils = new SrtUtils();
            }
        }
        return srtUtils;
    }

    /**
     * 解析SRT字幕文件
     */
    public static synchronized List<SubtitleEntity> parseStr(String filePath) {
        // A null or empty path returns null at once. An unopenable file also returns null, while
        // any failure after opening returns the entities collected so far.
        if (TextUtils.isEmpty(filePath))
            return null;

        FileInputStream fis;
        try {
            fis = new FileInputStream(filePath);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            return null;
        }
        // Wrapping fis in the reader means closing bufReader in the finally block also releases
        // the file.
        BufferedReader bufReader = new BufferedReader(new InputStreamReader(fis));

        subtitleEntities = new ArrayList<SubtitleEntity>();
        StringBuffer strBuffer = new StringBuffer();
        try {
            String tempStr;
            while ((tempStr = bufReader.readLine()) != null) {
                // Only a truly empty line ends a block. A line holding just spaces is appended
                // like text, and several blank lines in a row each reach the converter with an
                // empty buffer, which yields null.
                if (!tempStr.equals("")) {
                    strBuffer.append(tempStr);
                    strBuffer.append("@");
                    continue;
                }
                SubtitleEntity entity = convertToSubtitleEntity(strBuffer);

                if (entity != null) {
                    subtitleEntities.add(entity);
                }
            }
            //判断当缓冲区还有字符串，再转成一个entity对象，添加到集合中
            if (null != strBuffer && strBuffer.length() > 0) {
                // Handles a last block that is not followed by a blank line before the end of the
                // file.
                SubtitleEntity entity = convertToSubtitleEntity(strBuffer);
                if (entity != null) {
                    subtitleEntities.add(entity);
                }
            }
        } catch (Exception e) {
            // Catches format errors from the converter as well, such as NumberFormatException or
            // StringIndexOutOfBoundsException. Entities parsed before the bad block are kept and
            // returned.
            e.printStackTrace();
        } finally {
            try {
                bufReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return subtitleEntities;
    }

    /**
     * Converts one buffered block such as "1@00:00:01,000 --> 00:00:04,000@Hello@" into an entity,
     * or returns null. The buffer is emptied on every return path that does not throw, so the
     * caller can keep appending to it.
     */
    private static SubtitleEntity convertToSubtitleEntity(StringBuffer strBuffer) {
        String[] lineArray;//每个字幕元素的行数组

        //如果字幕元素行数组的长度小于3，字符串缓冲区清空
        lineArray = strBuffer.toString().split("@");
        // split drops trailing empty strings, so the block above gives 3 elements. A block with
        // only an index and a time line gives 2 and is discarded.
        if (lineArray.length < 3) {
            strBuffer.delete(0, strBuffer.length());
            return null;
        }

        SubtitleEntity entity = new SubtitleEntity();

        //时间点
        String timeToTime;
        int beginTime;
        int endTime;
        String timeStr;

        String enSubtitle = "";
        String cnSubtitle;

        //去除标识符@，将一条数据符串转成数组，分别为时间点字符串、中文字幕字符串、英文字幕字符串
        timeToTime = lineArray[1];
        // Removing every space turns "00:00:01,000 --> 00:00:04,000" into
        // "00:00:01,000-->00:00:04,000". This places the end time at offset 15, which the
        // substrings below depend on.
        timeToTime = timeToTime.replace(" ", "");

        Log.i("SRT", "timeToTime = " + timeToTime);

        // Keeps only "HH:MM:SS" of the begin time, without the milliseconds.
        timeStr = timeToTime.substring(0, 8);

        int beginHour = Integer.parseInt(timeToTime.substring(0, 2));
        int beginMin = Integer.parseInt(timeToTime.substring(3, 5));
        int beginSec = Integer.parseInt(timeToTime.substring(6, 8));
        int beginMliS = Integer.parseInt(timeToTime.substring(9, 12));
        // For "01:02:03,456": (1*3600 + 2*60 + 3) * 1000 + 456 = 3723456 ms.
        beginTime = (beginHour * 3600 + beginMin * 60 + beginSec) * 1000 + beginMliS;

        // After "-->" (offsets 12 to 14), the end time starts at 15: hours 15-17, minutes 18-20,
        // seconds 21-23, millis 24-27.
        int endHour = Integer.parseInt(timeToTime.substring(15, 17));
        int endMin = Integer.parseInt(timeToTime.substring(18, 20));
        int endSec = Integer.parseInt(timeToTime.substring(21, 23));
        int endMliS = Integer.parseInt(timeToTime.substring(24, 27));
        endTime = (endHour * 3600 + endMin * 60 + endSec) * 1000 + endMliS;

        Log.i("SRT", "字幕开始时间:" + beginHour + ":" + beginMin + ":" + beginSec + ":" + beginMliS + "=" + beginTime + "ms");
        Log.i("SRT", "字幕结束时间:" + endHour + ":" + endMin + ":" + endSec + ":" + endMliS + "=" + endTime + "ms");

        cnSubtitle = lineArray[2];

        // A text line containing "@" would also be split here, with its second part taken as
        // enSubtitle.
        if (lineArray.length > 3) {
            enSubtitle = lineArray[3];
        }

        entity.setBeginTime(beginTime);
        entity.setEndTime(endTime);
        entity.setTimeStr(timeStr);
        // Duration in ms. For 00:00:01,000 to 00:00:04,000 this is 4000 - 1000 = 3000.
        entity.setTotalTime((endTime - beginTime));
        try {
            // Encodes with the platform default charset and decodes as UTF-8. When the default is
            // UTF-8, as on Android, the text comes back unchanged.
            entity.setCnSubtitle(new String(cnSubtitle.getBytes(), CODE_UTF8));
            entity.setEnSubtitle(new String(enSubtitle.getBytes(), CODE_UTF8));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        strBuffer.delete(0, strBuffer.length());
        return entity;
    }

    /**
     * 解析SRT字幕文件
     */
    public static synchronized List<SubtitleEntity> parseVideoStr(String filePath) throws Exception {
        // Same loop as parseStr(String), but parse and I/O errors propagate to the caller instead
        // of being printed. The reader is still closed in the finally block.
        if (TextUtils.isEmpty(filePath))
            return null;

        FileInputStream fis;
        try {
            fis = new FileInputStream(filePath);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            return null;
        }
        BufferedReader bufReader = new BufferedReader(new InputStreamReader(fis));

        subtitleEntities = new ArrayList<SubtitleEntity>();
        StringBuffer strBuffer = new StringBuffer();
        try {
            String tempStr;
            while ((tempStr = bufReader.readLine()) != null) {
                if (!tempStr.equals("")) {
                    strBuffer.append(tempStr);
                    strBuffer.append("@");
                    continue;
                }
                SubtitleEntity entity = convertToSubtitleEntity(strBuffer);

                if (entity != null) {
                    subtitleEntities.add(entity);
                }
            }

            //判断当缓冲区还有字符串，再转成一个entity对象，添加到集合中
            if (null != strBuffer && strBuffer.length() > 0) {
                // Blocks ended by a blank line go through convertToSubtitleEntity, and only the
                // trailing block uses this method. For well-formed input both produce the same
                // entity.
                SubtitleEntity entity = convertToVideoSubtitleEntity(strBuffer);
                if (entity != null) {
                    subtitleEntities.add(entity);
                }
            }
        } finally {
            bufReader.close();
        }
        return subtitleEntities;
    }

    /**
     * Same offsets and rules as convertToSubtitleEntity, but an unsupported charset or a malformed
     * time line is thrown instead of caught.
     */
    private static SubtitleEntity convertToVideoSubtitleEntity(StringBuffer sb) throws Exception {
        String[] lineArray;//每个字幕元素的行数组

        //如果字幕元素行数组的长度小于3，字符串缓冲区清空
        lineArray = sb.toString().split("@");
        if (lineArray.length < 3) {
            sb.delete(0, sb.length());
            return null;
        }

        SubtitleEntity entity = new SubtitleEntity();

        //时间点
        String timeToTime;
        int beginTime;
        int endTime;
        String timeStr;

        String enSubtitle = "";
        String cnSubtitle;

        //去除标识符@，将一条数据符串转成数组，分别为时间点字符串、中文字幕字符串、英文字幕字符串
        timeToTime = lineArray[1];
        timeToTime = timeToTime.replace(" ", "");
        Log.i("SRT", "timeToTime = " + timeToTime);
        timeStr = timeToTime.substring(0, 8);
        int beginHour = Integer.parseInt(timeToTime.substring(0, 2));
        int beginMin = Integer.parseInt(timeToTime.substring(3, 5));
        int beginSec = Integer.parseInt(timeToTime.substring(6, 8));
        int beginMliS = Integer.parseInt(timeToTime.substring(9, 12));
        beginTime = (beginHour * 3600 + beginMin * 60 + beginSec) * 1000 + beginMliS;

        int endHour = Integer.parseInt(timeToTime.substring(15, 17));
        int endMin = Integer.parseInt(timeToTime.substring(18, 20));
        int endSec = Integer.parseInt(timeToTime.substring(21, 23));
        int endMliS = Integer.parseInt(timeToTime.substring(24, 27));
        endTime = (endHour * 3600 + endMin * 60 + endSec) * 1000 + endMliS;

        Log.i("SRT", "字幕开始时间:" + beginHour + ":" + beginMin + ":" + beginSec + ":" + beginMliS + "=" + beginTime + "ms");
        Log.i("SRT", "字幕结束时间:" + endHour + ":" + endMin + ":" + endSec + ":" + endMliS + "=" + endTime + "ms");

        cnSubtitle = lineArray[2];

        if (lineArray.length > 3) {
            enSubtitle = lineArray[3];
        }

        entity.setBeginTime(beginTime);
        entity.setEndTime(endTime);
        entity.setTimeStr(timeStr);
        entity.setTotalTime((endTime - beginTime));
        entity.setCnSubtitle(new String(cnSubtitle.getBytes(), CODE_UTF8));
        entity.setEnSubtitle(new String(enSubtitle.getBytes(), CODE_UTF8));
        sb.delete(0, sb.length());
        return entity;
    }

    /**
     * Charset name passed to new String(byte[], String) by all three parsers.
     */
    private static String CODE_UTF8 = "UTF-8";

    /**
     * 解析SRT字幕文件
     */
    public static synchronized List<SubtitleEntity> parseStr(InputStreamReader isrCode) {
        // The caller owns isrCode and picks its charset. This method never closes the reader.
        BufferedReader bufReader = new BufferedReader(isrCode);

        //时间点
        String timeToTime;
        int beginTime;
        int endTime;
        String timeStr;

        //时分秒
        int beginHour;
        int beginMin;
        int beginSec;
        int beginMliS;

        int endHour;
        int endMin;
        int endSec;
        int endMliS;

        String enSubtitle;
        String cnSubtitle;

        subtitleEntities = new ArrayList<SubtitleEntity>();
        StringBuffer strBuffer = new StringBuffer();

        try {
            String[] lineArray;//每个字幕元素的行数组
            SubtitleEntity entity;
            String tempStr;
            while ((tempStr = bufReader.readLine()) != null) {
                // Non-empty lines are joined with "@", as in the file-based parsers. A final block
                // with no blank line after it is never converted here.
                if (!tempStr.equals("")) {
                    strBuffer.append(tempStr);
                    strBuffer.append("@");
                    continue;
                }

                //如果字幕元素行数组的长度小于3，字符串缓冲区清空
                lineArray = strBuffer.toString().split("@");
                // Blocks with fewer than 3 lines are skipped, and the buffer is emptied so that
                // the next block starts clean.
                if (lineArray.length < 3) {
                    strBuffer.delete(0, strBuffer.length());
                    continue;
                }

                entity = new SubtitleEntity();

                //去除标识符@，将一条数据符串转成数组，分别为时间点字符串、中文字幕字符串、英文字幕字符串
                timeToTime = lineArray[1];
                // Spaces are not removed here, so the time line must keep the exact form
                // "HH:MM:SS,mmm --> HH:MM:SS,mmm".
                timeStr = timeToTime.substring(0, 8);
                beginHour = Integer.parseInt(timeToTime.substring(0, 2));
                beginMin = Integer.parseInt(timeToTime.substring(3, 5));
                beginSec = Integer.parseInt(timeToTime.substring(6, 8));
                beginMliS = Integer.parseInt(timeToTime.substring(9, 12));
                beginTime = (beginHour * 3600 + beginMin * 60 + beginSec) * 1000 + beginMliS;

                // With " --> " at offsets 12 to 16, the end time starts at 17: hours 17-19,
                // minutes 20-22, seconds 23-25, millis 26-29.
                endHour = Integer.parseInt(timeToTime.substring(17, 19));
                endMin = Integer.parseInt(timeToTime.substring(20, 22));
                endSec = Integer.parseInt(timeToTime.substring(23, 25));
                endMliS = Integer.parseInt(timeToTime.substring(26, 29));
                endTime = (endHour * 3600 + endMin * 60 + endSec) * 1000 + endMliS;

                // Reset for every block, so a two-line block does not keep a previous block's
                // enSubtitle.
                enSubtitle = "";
                cnSubtitle = lineArray[2];

                if (lineArray.length > 3) {
                    enSubtitle = lineArray[3];
                }

                entity.setBeginTime(beginTime);
                entity.setEndTime(endTime);
                entity.setTimeStr(timeStr);
                entity.setTotalTime((endTime - beginTime));
                entity.setCnSubtitle(new String(cnSubtitle.getBytes(), CODE_UTF8));
                entity.setEnSubtitle(new String(enSubtitle.getBytes(), CODE_UTF8));

                // The entity is added before the buffer is cleared. If a parse exception is thrown
                // earlier, the partial block stays in the buffer, but the catch below ends the
                // loop anyway.
                subtitleEntities.add(entity);
                strBuffer.delete(0, strBuffer.length());
            }
        } catch (Exception e) {
            // Any exception stops reading, and the entities parsed up to that block are returned.
            e.printStackTrace();
        }
        return subtitleEntities;
    }
}
