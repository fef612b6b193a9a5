/*
 * Checks DefaultLrcParser and LrcFixer on short LRC texts, with plain Application instead of the
 * app's own class.
 */
package com.zalnenia.client.tv.widget.lrcview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The LRC rules the lyric view's timing rests on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LrcParserTest {

    @Test
    public void rowsAreTimedSortedAndLastOnesFiveSeconds() {
        // The ti line, the blank line and the untagged line give no rows. The line with two time
        // tags gives two rows with the same text, so three rows come out, sorted as 2000, 10500
        // and 60123 ms. [00:10.50] is 10 s plus 50 hundredths, which is 10500.
        String lrc = "[ti:Song]\n[00:10.50]second\n[00:02.00][01:00.123]first and last\n\nno tag\n";
        List<LrcRow> rows = DefaultLrcParser.getIstance().getLrcRows(lrc);
        assertEquals(3, rows.size());
        assertEquals(2000, rows.get(0).getTime());
        assertEquals("first and last", rows.get(0).getContent());
        assertEquals(10500, rows.get(1).getTime());
        assertEquals(60123, rows.get(2).getTime());
        // A row's total time is the gap to the next row: 10500 − 2000 = 8500 and 60123 − 10500 =
        // 49623. The last row gets 5000.
        assertEquals(8500, rows.get(0).getTotalTime());
        assertEquals(49623, rows.get(1).getTotalTime());
        assertEquals(5000, rows.get(2).getTotalTime());
        // Text with no timed line at all, and empty text, both give null rather than an empty
        // list.
        assertNull(DefaultLrcParser.getIstance().getLrcRows("[ti:only a title]\n"));
        assertNull(DefaultLrcParser.getIstance().getLrcRows(""));
    }

    /** A word wider than a whole row gets a row of its own, with the row's time, and is not lost. */
    @Test
    public void aWordWiderThanARowIsKept() {
        String word = "Abcdefghijklmnopqrstuvwxyzabcdefghijklmnopqrstuvwxyz";
        List<LrcRow> rows = DefaultLrcParser.getIstance().getLrcRows("[00:01.00]Sing " + word + "\n");
        LrcFixer.fix(rows);
        assertEquals(2, rows.size());
        assertEquals(word, rows.get(1).getContent());
        assertEquals(1000, rows.get(1).getTime());
    }
}
