/*
 * Builds time-ordered lyric rows for display, either by parsing raw LRC text line by line or by
 * copying fields from subtitle entities. One shared instance serves callers, since the class keeps
 * no state between calls. For raw text, each row's duration is worked out from the gap to the next
 * row's start time, and the final row gets a fixed length. Subtitle entities already carry their
 * durations, so the second path copies them as given.
 */
package com.zalnenia.client.tv.widget.lrcview;

import android.text.TextUtils;

import com.zalnenia.library.bean.SubtitleEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DefaultLrcParser implements ILrcParser {

    private static final DefaultLrcParser istance = new DefaultLrcParser();


    private DefaultLrcParser(){

    }

    public static final DefaultLrcParser getIstance() {
        return istance;
    }


    @Override
    public List<LrcRow> getLrcRows(String rawLrc) {
        // Empty or null text yields null rather than an empty list.
        if(TextUtils.isEmpty(rawLrc)){
            return null;
        }
        BufferedReader br = new BufferedReader(new StringReader(rawLrc));
        String line = null;
        List<LrcRow> rows = new ArrayList<LrcRow>();
        try {
            while((line = br.readLine()) != null){
                // One text line can produce several rows, so all of them are collected before
                // sorting.
                List<LrcRow> lrcRows = LrcRow.createRows(line);
                if(lrcRows != null && lrcRows.size() > 0){
                    rows.addAll(lrcRows);
                }
            }
            // Sorting uses LrcRow's own ordering, and the duration loop below expects rows in
            // start-time order.
            Collections.sort(rows);

            // Each row lasts until the next one starts. For example, starts at 1000, 3500 and 7000
            // give durations of 2500, 3500 and then 5000 for the last row.
            for(int i=0;i<rows.size()-1;i++){
                rows.get(i).setTotalTime(rows.get(i+1).getTime()-rows.get(i).getTime());
            }

            // If no line produced a row, this access throws, and the catch below turns that into a
            // null result.
            rows.get(rows.size()-1).setTotalTime(5000);
            return rows;
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            try {
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public List<LrcRow> getLrcRows(List<SubtitleEntity> subtitleEntities) {
        if(subtitleEntities == null || subtitleEntities.size() == 0){
            return null;
        }
        List<LrcRow> lrcRows = new ArrayList<>();
        LrcRow lrcRow;
        for(int i=0;i<subtitleEntities.size();i++){
            lrcRow = new LrcRow();
            // Times are narrowed to int, and the row text is the entity's English subtitle.
            lrcRow.setTime((int) subtitleEntities.get(i).getBeginTime());
            lrcRow.setTimeStr(subtitleEntities.get(i).getTimeStr());
            lrcRow.setTotalTime((int) subtitleEntities.get(i).getTotalTime());
            lrcRow.setContent(subtitleEntities.get(i).getEnSubtitle());
            lrcRows.add(lrcRow);
        }
        return lrcRows;
    }

}
