/*
 * Reads an SRT subtitle file into a list of entries, each with start and end times in milliseconds
 * and up to two text lines. parseSrtFile reads line by line and joins a block's lines with "@" in
 * a shared buffer. At each blank line, and once more at end of file, it hands the buffer to
 * parseSubtitleBlock. That method splits the buffer, reads the times from fixed character
 * positions and clears the buffer for the next block.
 */
package com.zalnenia.client.tv.utils;

import android.text.TextUtils;
import android.util.Log;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.bean.SubtitleEntity;
import com.zalnenia.library.utils.FeedBackUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 解析　.srt 字幕文件
 */
public class SubtitleParser {
    /**
     * Replaced by a new list on each parseSrtFile call, and that list is returned, so a later
     * parse does not change an earlier result.
     */
    private static List<SubtitleEntity> subtitles; //存放字幕列表内容

    /**
     * 解析一块字幕，转换为对象
     */
    private static SubtitleEntity parseSubtitleBlock(StringBuffer sb) throws Exception {
        // The parts are the index line, the timing line, then the text lines. A text line
        // containing "@" is split further, since "@" is the separator.
        String[] strArray = sb.toString().split("@");
        // A block needs an index, a timing line and at least one text line; shorter blocks are
        // dropped.
        if (strArray.length < 3) {
            //字幕信息数据过少，跳过
            sb.delete(0, sb.length());
            return null;
        }
        SubtitleEntity subtitleEntity = new SubtitleEntity();

        // With spaces removed, "00:01:02,345 --> 00:01:04,567" becomes
        // "00:01:02,345-->00:01:04,567", which the fixed offsets below rely on. Any other layout
        // throws, and the exception ends the whole parse.
        String timeStr = strArray[1].replace(" ", ""); //消除空格
        Log.i("SRT", "timeToTime = " + timeStr);
        // The first eight characters, hh:mm:ss, are kept as the display time.
        String startTimeStr = timeStr.substring(0, 8);
        int startHour = Integer.parseInt(timeStr.substring(0, 2)); //开始小时
        int startMinute = Integer.parseInt(timeStr.substring(3, 5)); //开始分钟
        int startSecond = Integer.parseInt(timeStr.substring(6, 8)); //开始秒
        int startMillSec = Integer.parseInt(timeStr.substring(9, 12)); //开始毫秒
        // 计算出字幕开始显示时间（毫秒）
        int startTime = (startHour * 60 * 60 + startMinute * 60 + startSecond) * 1000 + startMillSec;

        // Example: 00:01:02,345 gives (0*3600 + 1*60 + 2) * 1000 + 345 = 62345 ms. Offsets 12 to
        // 14 hold the arrow, so the end time starts at 15.
        int endHour = Integer.parseInt(timeStr.substring(15, 17)); //结束小时
        int endMinute = Integer.parseInt(timeStr.substring(18, 20)); //结束分钟
        int endSecond = Integer.parseInt(timeStr.substring(21, 23)); //结束秒
        int endMillSec = Integer.parseInt(timeStr.substring(24, 27)); //结束毫秒
        // 计算出字幕结束显示时间（毫秒）
        int endTime = (endHour * 60 * 60 + endMinute * 60 + endSecond) * 1000 + endMillSec;

        Log.i("SRT", "字幕开始时间:" + startHour + ":" + startMinute + ":" + startSecond + ":" + startMillSec + "=" + startTime + "ms");
        Log.i("SRT", "字幕结束时间:" + endHour + ":" + endMinute + ":" + endSecond + ":" + endMillSec + "=" + endTime + "ms");

        String cnSubtitle = strArray[2]; //中文字幕
        String enSubtitle = "";
        // Only the first two text lines are kept; any later line is ignored.
        if (strArray.length > 3) {
            enSubtitle = strArray[3]; //英文字幕
        }

        // With an end of 00:01:04,567, that is 64567 ms, the total time is 64567 - 62345 = 2222
        // ms.
        subtitleEntity.setBeginTime(startTime);
        subtitleEntity.setEndTime(endTime);
        subtitleEntity.setTimeStr(startTimeStr);
        subtitleEntity.setTotalTime(endTime - startTime);
        subtitleEntity.setCnSubtitle(new String(cnSubtitle.getBytes(), "UTF-8"));
        subtitleEntity.setEnSubtitle(new String(enSubtitle.getBytes(), "UTF-8"));
        sb.delete(0, sb.length()); //清空缓存
        return subtitleEntity;
    }

    /**
     * 解析SRT格式字幕文件，返回字幕信息列表
     *
     * @param srtPath SRT字幕文件路径
     */
    public static List<SubtitleEntity> parseSrtFile(String srtPath) throws Exception {
        // An empty path or a missing file returns null, not an empty list. A missing file is also
        // written to the feedback log.
        if (TextUtils.isEmpty(srtPath)) {
            return null;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(srtPath);
        } catch (FileNotFoundException e) {
            saveLog("---parseVideoStr----FileNotFoundException---");
            e.printStackTrace();
            return null;
        }

        // The reader uses the platform default charset.
        BufferedReader br = new BufferedReader(new InputStreamReader(fis));
        String line;
        subtitles = new ArrayList<SubtitleEntity>();
        SubtitleEntity subtitle;
        // 使用StringBuffer存放一块字幕
        StringBuffer sb = new StringBuffer();
        try {
        // 每次读取一行字符串，当字符串为""时表示读取到一块字幕
        while (null != (line = br.readLine())) {
            // A line of spaces is not empty here, so it joins the current block.
            if (!line.equals("")) {
                sb.append(line);
                sb.append("@");
            } else {
                //一块字幕结束
                subtitle = parseSubtitleBlock(sb);
                if (subtitle != null) {
                    subtitles.add(subtitle);
                }
            }
        }
        // Handles a last block that has no blank line after it.
        if (sb.length() > 0) {
            subtitle = parseSubtitleBlock(sb);
            if (subtitle != null) {
                subtitles.add(subtitle);
            }
        }
        } finally {
            // Closing the reader also closes the file stream, even when a block fails to parse.
            br.close();
        }
        return subtitles;
    }

    private static void saveLog(String log) {
        FeedBackUtil.getInstance(ZalneNiaApplication.getInstance()).save(log);
    }
}
