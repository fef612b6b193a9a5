/*
 * Reads an SRT subtitle file line by line and splits it into blocks at blank lines. Each block
 * becomes a SubtitleEntity with start and end milliseconds, the start time text and one or two
 * text lines. parse owns the file stream and the loop, while parseSubtitleBlock converts one
 * buffered block and empties the buffer for the next one. Results go into a static list that each
 * parse call replaces and returns.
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
 * 字幕文件解析工具
 */
public class SrtParser {

    /**
     * Replaced with a new list on every parse call, then returned to that caller.
     */
    private static List<SubtitleEntity> subtitles; //用于存放字幕集合

    /**
     * @param path 字幕地址
     */
    public static List<SubtitleEntity> parse(String path) throws Exception {
        // An empty path or a missing file returns null, not an empty list; other read or format
        // errors propagate as exceptions.
        if (TextUtils.isEmpty(path)) return null;
        FileInputStream fis = null;

        try {
            fis = new FileInputStream(path);
        } catch (FileNotFoundException e) {
            log("---parseVideoStr----FileNotFoundException---");
            e.printStackTrace();
            return null;
        }

        // The reader decodes with the platform default charset, because no charset is passed.
        BufferedReader br = new BufferedReader(new InputStreamReader(fis));
        try {
        String line = ""; //临时存储 读取的每一行
        subtitles = new ArrayList<>(); //创建集合用于存放字幕
        StringBuffer sb = new StringBuffer();
        while ((line = br.readLine()) != null) {
            //判断,读取换行时
            if (!line.equals("")) {
                sb.append(line);
                // The '@' marker joins the lines of a block so parseSubtitleBlock can split them
                // back apart.
                sb.append("@"); //添加换行标记，方便解析处理
                continue;
            } else {
                // A blank line ends a block. Consecutive blank lines pass an empty buffer, which
                // splits into fewer than three parts and is dropped.
                SubtitleEntity subtitle = parseSubtitleBlock(sb);//解析字幕块
                if (subtitle != null) subtitles.add(subtitle);//再将数据存入到集合中
            }
        }
        //这一步，在最后一组数据只有一个换行符时可以不加
        //最后一组数据，如果文件最后没有两个换行符，则执行此操作
        if (sb.length() > 0) {
            SubtitleEntity subtitle = parseSubtitleBlock(sb);//解析字幕块
            if (subtitle != null) subtitles.add(subtitle);//再将数据存入到集合中
        }
        return subtitles;
        } finally {
            // Closing the reader also closes the underlying FileInputStream.
            br.close();
        }
    }

    private static void log(String msg) {
        FeedBackUtil.getInstance(ZalneNiaApplication.getInstance()).save(msg);
    }

    /**
     * Expects an index line, a time line and then text lines. Blocks with fewer than three parts
     * are discarded, and the buffer is emptied on both return paths.
     */
    private static SubtitleEntity parseSubtitleBlock(StringBuffer sb) throws Exception {
        String[] result = sb.toString().split("@");
        if (result.length < 3) {
            //解析结果不足3个元素，没有字幕，为无效数据
            sb.delete(0, sb.length());//清空数据
            return null;
        }

        SubtitleEntity sub = new SubtitleEntity();

        String timeToTime;//用于截取 时间
        int begin_hour, begin_minute, begin_second, begin_millisecond;//字幕开始时间点
        int begin_time;//字幕开始时间,单位毫秒
        int end_hour, end_minute, end_second, end_millisecond;//字幕结束时间点
        int end_time;//字幕结束时间,单位毫秒
        String timeStr;//原始时间字符串

        String CnTitle; //存放中文字幕
        String EnTitle = ""; //存放英文字幕

        timeStr = result[1];

        // Removing spaces fixes the offsets: "00:01:02,500 --> 00:01:05,000" becomes
        // "00:01:02,500-->00:01:05,000", with the start at indices 0-11 and the end at 15-26.
        timeToTime = timeStr.replace(" ", "");//去除时间点中出现的空格
        Log.i("SRT", "timeToTime = " + timeToTime);

        // timeStr keeps only the hh:mm:ss part of the start time.
        timeStr = timeToTime.substring(0, 8);

        //分割获取
        begin_hour = Integer.parseInt((timeToTime.substring(0, 2)));
        begin_minute = Integer.parseInt((timeToTime.substring(3, 5)));
        begin_second = Integer.parseInt((timeToTime.substring(6, 8)));
        begin_millisecond = Integer.parseInt((timeToTime.substring(9, 12)));
        // For example, 00:01:02,500 gives (0*3600 + 1*60 + 2)*1000 + 500 = 62500 ms.
        begin_time = (begin_hour * 3600 + begin_minute * 60 + begin_second) * 1000 + begin_millisecond;

        end_hour = Integer.parseInt((timeToTime.substring(15, 17)));
        end_minute = Integer.parseInt((timeToTime.substring(18, 20)));
        end_second = Integer.parseInt((timeToTime.substring(21, 23)));
        end_millisecond = Integer.parseInt((timeToTime.substring(24, 27)));
        end_time = (end_hour * 3600 + end_minute * 60 + end_second) * 1000 + end_millisecond;

        Log.i("SRT", "字幕开始时间:" + begin_hour + ":" + begin_minute + ":" + begin_second + ":" + begin_millisecond
                + "=" + begin_time + "ms");
        Log.i("SRT", "字幕结束时间:" + end_hour + ":" + end_minute + ":" + end_second + ":" + end_millisecond
                + "=" + end_time + "ms");

        // Part 2 is the first text line and part 3 the optional second line; any further lines in
        // the block are ignored.
        CnTitle = result[2]; //中文字幕
        if (result.length > 3) {
            EnTitle = result[3]; //英文字幕
        }
        sub.setBeginTime(begin_time);
        sub.setEndTime(end_time);
        sub.setTimeStr(timeStr);
        sub.setTotalTime(end_time - begin_time);
        // Re-encodes the text with the platform default charset, then decodes those bytes as
        // UTF-8.
        sub.setCnSubtitle(new String(CnTitle.getBytes(), "UTF-8"));//UTF-8
        sub.setEnSubtitle(new String(EnTitle.getBytes(), "UTF-8"));//UTF-8


        //添加数据以后，清空字符串存储对象
        sb.delete(0, sb.length());//清空数据
        return sub;
    }
}
