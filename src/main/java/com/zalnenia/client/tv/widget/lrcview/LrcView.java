/*
 * Draws time-synced lyric or subtitle rows, enlarging and highlighting the current row and
 * scrolling vertically so that row stays at a fixed height in the view. Rows come from one of the
 * setLrc overloads: a SubtitleEntity list, a single file, or two files merged row by row. Each is
 * parsed by DefaultLrcParser and adjusted by LrcFixer. seekTo maps playback time to a row and
 * starts a Scroller that computeScroll advances, while curFraction drives the size change between
 * lastRow and curRow. A vertical drag moves the scroll offset directly, derives curRow from it,
 * and on release reports that row's time through OnSeekToListener; a tap calls OnLrcClickListener.
 * The constructors run init, which creates the paints that setLrc and onDraw rely on.
 */
package com.zalnenia.client.tv.widget.lrcview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.bean.SubtitleEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class LrcView extends View implements ILrcView {

    /**
     * These colors are instance fields that the setLrc overloads reassign. onDraw parses them on
     * every frame for non-current rows, while the highlight paint takes its color only when setLrc
     * runs.
     */
    private String DEFAULT_COLOR_FOR_HIGHT_LIGHT_LRC = "#ffffff";
    private String DEFAULT_COLOR_FOR_OTHER_LRC = "#66ffffff";
    private static final String COLOR_FOR_TIME_LINE = "#EA0000";

    ResolutionUtil resolutionUtil;


    /**
     * Static and overwritten by init, so every LrcView shares the sizes computed by the most
     * recent init.
     */
    private static float default_size_for_hight_light_lrc = 40;
    private static final float FIRST_LRC_HIGHT = 10;
    private static float default_size_for_other_lrc = 36;
    /**
     * Row pitch is default_size_for_other_lrc + DEFAULT_PADDING. onDraw, seekTo and onTouchEvent
     * all use it to convert between a row index and a vertical scroll offset.
     */
    private static final float DEFAULT_PADDING = 30;


    private static final String DEFAULT_TEXT = "";

    private Paint paintForHighLightLrc;
    private Paint paintForOtherLrc;
    private Paint paintForTimeLine;

    private static final int SIZE_FOR_TIME = 18;

    private boolean mIsDrawTimeLine = false;

    private List<LrcRow> lrcRows;

    private String lrcUrl;

    private List<SubtitleEntity>  mSrtList ;

    /**
     * -1 means no row chosen yet. seekTo and dragging set it, but reset does not return it to -1.
     */
    private int curRow = -1;

    /**
     * Previous current row, drawn shrinking from highlight size back to normal size as curFraction
     * rises.
     */
    private int lastRow = -1;

    /**
     * Progress of the size transition, from 0 to 1. computeScroll sets it to timePassed * 3 /
     * 1500, so 250 ms gives 0.5 and 500 ms reaches 1. It changes only while the Scroller runs or
     * when a drag starts.
     */
    private float curFraction = 0;

    /**
     * Computed once in onDraw from the first drawn height and then kept.
     */
    private int totleDrawRow;

    /**
     * Raw Y recorded at ACTION_DOWN; the drag threshold compares later moves against it.
     */
    private float firstY;

    private float lastX;

    /**
     * Raw Y of the last processed move, so each drag step scrolls only by the change since then.
     */
    private float lastY;

    private int touchSlop;

    /**
     * True during a vertical drag. While it is set, computeScroll does not move the view and
     * seekTo calls with fromSeekBar are ignored.
     */
    private boolean canDrag = false;

    /**
     * When set, onTouchEvent consumes nothing and onDraw uses the stricter coloring that hides
     * most rows.
     */
    private boolean notTouch = false;

    private Scroller scroller;

    private static final int DURATION_FOR_ACTION_UP = 400;

    private static final int DURATION_FOR_LRC_SCROLL = 1500;

    /**
     * Makes curFraction finish in a third of DURATION_FOR_LRC_SCROLL: 1500 / 3 = 500 ms.
     */
    private static final float LRC_SCALING_FACTOR = 3.0f;

    private ValueAnimator animator;

    /**
     * setLrc(String) appends to this list. When it holds exactly two paths, both files are merged.
     */
    private List<String> lrcPaths = new ArrayList<>();

    /**
     * Horizontal draw position for a current row wider than the view. It is animated from 0 toward
     * the negative value width - textWidth.
     */
    private float curTextXForHighLightLrc;

    private OnSeekToListener onSeekToListener;

    private OnLrcClickListener onLrcClickListener;

    public LrcView(Context context) {
        super(context);
        init();
    }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    @Override
    public void init() {
        // Text sizes come from ResolutionUtil. touchSlop is the platform distance a finger must
        // move before a drag starts.
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        default_size_for_other_lrc  = resolutionUtil.px2dp2pxHeight(22.0F);
        default_size_for_hight_light_lrc = resolutionUtil.px2dp2pxHeight(25.0F);
        scroller = new Scroller(getContext());
        paintForHighLightLrc = new Paint();
        paintForHighLightLrc.setTextSize(default_size_for_hight_light_lrc);
        paintForHighLightLrc.setFlags(Paint.ANTI_ALIAS_FLAG);
        paintForHighLightLrc.setAntiAlias(true);
        paintForOtherLrc = new Paint();
        paintForOtherLrc.setColor(Color.parseColor(DEFAULT_COLOR_FOR_OTHER_LRC));
        paintForOtherLrc.setTextSize(default_size_for_other_lrc);
        paintForOtherLrc.setFlags(Paint.ANTI_ALIAS_FLAG);
        paintForOtherLrc.setAntiAlias(true);
        Log.d("--------------------1","----------"+DEFAULT_COLOR_FOR_HIGHT_LIGHT_LRC);


        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Only the Y part of the scroll is applied, because computeScroll uses getCurrY alone.
     * invalidate triggers the draw pass that calls computeScroll.
     */
    private void smoothScrollTo(int destY, int duration) {
        int curY = getScrollY();
        int deltaY = destY - curY;
        scroller.startScroll(getScrollX(), curY, getScrollX(), deltaY, duration);
        invalidate();
    }

    @Override
    public void showPaintForTimeLine(){
        paintForTimeLine = new Paint();
        paintForTimeLine.setColor(Color.parseColor(COLOR_FOR_TIME_LINE));
        paintForTimeLine.setTextSize(SIZE_FOR_TIME);
    }


    /**
     * On each animation frame, stores the new x offset of the wide current row and redraws.
     */
    ValueAnimator.AnimatorUpdateListener updateListener = animation -> {
        curTextXForHighLightLrc = (Float) animation.getAnimatedValue();
        invalidate();
    };

    /**
     * Reuses one animator. On a restart it zeroes the offset, cancels the running animation and
     * sets the new range. The start waits 30% of the duration, so a 2000 ms run starts after 600
     * ms.
     */
    private void startScrollLrc(float endX, long duration) {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0, endX);
            animator.addUpdateListener(updateListener);
        } else {
            curTextXForHighLightLrc = 0;
            animator.cancel();
            animator.setFloatValues(0, endX);
        }
        animator.setDuration(duration);
        animator.setStartDelay((long) (duration * 0.3));
        animator.start();
    }

    /**
     * Zeroing the offset makes a wide row draw from the left edge again.
     */
    private void stopScrollLrc() {
        if (animator != null) {
            animator.cancel();
        }
        curTextXForHighLightLrc = 0;
    }

    @Override
    public void clearLrcPaths() {
        lrcPaths.clear();
    }

    @Override
    public void computeScroll() {
        if (!scroller.isFinished()) {
            if (scroller.computeScrollOffset()) {
                int oldY = getScrollY();
                int y = scroller.getCurrY();
                if (oldY != y && !canDrag) {
                    scrollTo(getScrollX(), y);
                }
                curFraction = scroller.timePassed() * LRC_SCALING_FACTOR / DURATION_FOR_LRC_SCROLL;
                curFraction = Math.min(curFraction, 1);
                invalidate();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        // With no rows, only DEFAULT_TEXT is drawn, centered horizontally at a quarter of the
        // height.
        if (lrcRows == null || lrcRows.size() == 0) {
            float textWidth = paintForOtherLrc.measureText(DEFAULT_TEXT);
            canvas.drawText(DEFAULT_TEXT, (getWidth() - textWidth) / 2, getHeight() / 4, paintForOtherLrc);
            return;
        }

        if (totleDrawRow == 0) {
            // The number of rows that fit in the height, plus 400. With a 720 px height and a 52
            // px pitch: 13 + 400 = 413. Half of that is taken on each side of curRow.
            totleDrawRow = (int) (getHeight() / (default_size_for_other_lrc + DEFAULT_PADDING))+400;
        }
        // Clamped to the list. With curRow at -1 the window starts at row 0.
        int beginRow = Math.max(curRow - (totleDrawRow - 1) / 2, 0);
        int endRow = Math.min(curRow + (totleDrawRow - 1) / 2, lrcRows.size() - 1);

        int deltaFront = Math.max(endRow - curRow, curRow - beginRow);
        // The baseline is half the height once curRow is past 3, otherwise a quarter. Row i is
        // drawn at baseline + i * pitch, and seekTo scrolls to curRow * pitch. Example: height
        // 720, pitch 52, curRow 5: the row sits at 360 + 260 = 620, and scrollY 260 shows it at
        // 360.
        float deltaY = (curRow>3?(getHeight()/2):(getHeight()/4));
        deltaY += (beginRow * (default_size_for_other_lrc + DEFAULT_PADDING));
        for (int i = beginRow; i <= endRow; i++) {
            if (i == curRow) {
                // Grows from normal to highlight size as curFraction goes from 0 to 1.
                paintForHighLightLrc.setTextSize(default_size_for_other_lrc +
                        (default_size_for_hight_light_lrc - default_size_for_other_lrc) * curFraction);
                String curText = lrcRows.get(i).getContent();
                float width = paintForHighLightLrc.measureText(curText);
                // Wide rows use the animated x from startScrollLrc; others are centered.
                if (width > getWidth()) {
                    //文本宽度大于控件宽度需要滚动显示
                    canvas.drawText(curText, curTextXForHighLightLrc, deltaY, paintForHighLightLrc);
                } else {
                    canvas.drawText(curText, (getWidth() - width) / 2, deltaY, paintForHighLightLrc);
                }
            } else {
                try {
                    // Rows sharing curRow's time string, such as a merged pair, get the highlight
                    // color. A row whose next row shares that time gets the normal color. All
                    // other rows are transparent.
                    if(notTouch){
                        if(curRow !=-1&&lrcRows.get(i).getTimeStr().equals(lrcRows.get(curRow).getTimeStr())){
                            paintForOtherLrc.setColor(Color.parseColor(DEFAULT_COLOR_FOR_HIGHT_LIGHT_LRC));
                        }else if(curRow>0&&lrcRows.get(i+1).getTimeStr().equals(lrcRows.get(curRow).getTimeStr())){
                            paintForOtherLrc.setColor(Color.parseColor(DEFAULT_COLOR_FOR_OTHER_LRC));
                        }else{
                            paintForOtherLrc.setColor(Color.parseColor("#00000000"));
                        }
                    }else{
                        // Outside notTouch mode, rows sharing curRow's time are highlighted and
                        // every other row uses the normal color.
                        if(curRow !=-1&&lrcRows.get(i).getTimeStr().equals(lrcRows.get(curRow).getTimeStr())){
                            paintForOtherLrc.setColor(Color.parseColor(DEFAULT_COLOR_FOR_HIGHT_LIGHT_LRC));
                        }else{
                            paintForOtherLrc.setColor(Color.parseColor(DEFAULT_COLOR_FOR_OTHER_LRC));
                        }
                    }


                }catch (IndexOutOfBoundsException e){
                    // Reached when the i + 1 lookahead runs past the last row; that row falls back
                    // to the normal color.
                    paintForOtherLrc.setColor(Color.parseColor(DEFAULT_COLOR_FOR_OTHER_LRC));
                }


                // lastRow shrinks by the same fraction that grows curRow, so the two size changes
                // stay in step.
                if (i == lastRow) {
                    paintForOtherLrc.setTextSize(default_size_for_hight_light_lrc -
                            (default_size_for_hight_light_lrc - default_size_for_other_lrc) * curFraction);
                } else {
                    paintForOtherLrc.setTextSize(default_size_for_other_lrc);
                }
                String text = lrcRows.get(i).getContent();
                float textWidth = paintForOtherLrc.measureText(text);
                // Clamped at 0 so a row wider than the view starts at the left edge rather than
                // off-screen.
                canvas.drawText(text,  Math.max((getWidth() - textWidth) / 2, 0), deltaY, paintForOtherLrc);
            }
            deltaY += (default_size_for_other_lrc + DEFAULT_PADDING);
        }

        if (mIsDrawTimeLine && paintForTimeLine != null) {
            //绘制当前行时间和时间线
            float centerYForTimeLine = getHeight() / 2 + getScrollY();
            canvas.drawText(lrcRows.get(curRow).getTimeStr(), 0, centerYForTimeLine - 5, paintForTimeLine);
            canvas.drawLine(0, centerYForTimeLine, getWidth(), centerYForTimeLine, paintForTimeLine);
        }
    }

    @Override
    public void setLrc(List<SubtitleEntity> srtList){
        Log.d("LrcView","2---------->setLrc");
    	// A list always loads with the light color pair. Scroll position and curRow are left
    	// unchanged, and the list is kept so resetSrt can parse it again.
    	DEFAULT_COLOR_FOR_HIGHT_LIGHT_LRC = "#ffffff";
    	DEFAULT_COLOR_FOR_OTHER_LRC = "#66ffffff";
        mSrtList = srtList;
        paintForHighLightLrc.setColor(Color.parseColor(DEFAULT_COLOR_FOR_HIGHT_LIGHT_LRC));
        lrcRows = DefaultLrcParser.getIstance().getLrcRows(srtList);
        Log.i("LrcView","lrcRows======>"+lrcRows.toString());
        LrcFixer.fix(lrcRows);
        invalidate();

    }
    


    @Override
    public void setLrc(String lrcUrl) {
        // Stored so resetUrl can reload it.
        this.lrcUrl = lrcUrl;
        Log.d("--------------------3","----------"+DEFAULT_COLOR_FOR_HIGHT_LIGHT_LRC);


        // The path is appended before reset, which clears the rows and returns the view to the
        // top.
        lrcPaths.add(lrcUrl);
        reset();
        // Runs only when exactly two paths are held. A third call takes the single-file branch
        // with just the newest path, and if either of the two files is missing, no rows are
        // loaded.
        if(lrcPaths.size()==2){
            File fileone = new File(lrcPaths.get(0));
            File filetwo = new File(lrcPaths.get(1));
            if (fileone.exists()&&filetwo.exists()) {
                try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(fileone), "utf-8"));
                     BufferedReader brr = new BufferedReader(new InputStreamReader(new FileInputStream(filetwo), "utf-8"))) {
                    StringBuffer sb = new StringBuffer();
                    String line = null;
                    while ((line = br.readLine()) != null) {
                        sb.append(line + "\n");
                    }

                    List<LrcRow> lrcRowsone = DefaultLrcParser.getIstance().getLrcRows(sb.toString());
                    StringBuffer srr = new StringBuffer();
                    String linetwo = null;
                    while ((linetwo = brr.readLine()) != null) {
                        srr.append(linetwo+ "\n");
                    }
                    List<LrcRow> lrcRowstwo = DefaultLrcParser.getIstance().getLrcRows(srr.toString());

                    lrcRows  = new ArrayList<>();

                    // Rows past the shorter file's length are dropped.
                    int minsize = Math.min(lrcRowsone.size(),lrcRowstwo.size());

                    // For each index, adds the first file's row, then the second file's row only
                    // if the first has content, then an empty spacer carrying the second row's
                    // timing if the second has content. Example: "Hello" and "Bonjour" give Hello,
                    // Bonjour and a blank. An exception skips the rest of that index.
                    for(int i = 0;i<minsize;i++){
                        try {
                            LrcRow one =  lrcRowsone.get(i);
                            LrcRow two = lrcRowstwo.get(i);
                         
                            lrcRows.add(one);
                            if(!TextUtils.isEmpty(one.getContent())){
                                lrcRows.add(two);
                            }
                            if(!TextUtils.isEmpty(two.getContent())){
                                LrcRow blank = new LrcRow();
                                blank.setContent("");
                                blank.setTotalTime(two.getTotalTime());
                                blank.setTimeStr(two.getTimeStr());
                                blank.setTime(two.getTime());
                                lrcRows.add(blank);
                            }
                            // Runs on the whole accumulated list after each index, not once at the
                            // end.
                            LrcFixer.fix(lrcRows);
                        }catch (Exception e){

                        }

                    }


                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                invalidate();
            }


        }
        else{
            File file = new File(lrcUrl);
            if (file.exists()) {
                try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "utf-8"))) {
                    StringBuffer sb = new StringBuffer();
                    String line = null;
                    while ((line = br.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    lrcRows = DefaultLrcParser.getIstance().getLrcRows(sb.toString());
                    Log.i("LrcView","lrcRows------>"+lrcRows.toString());
                    LrcFixer.fix(lrcRows);

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure other than an encoding error, including one from parsing,
                    // deletes the file at lrcUrl.
                    File f = new File(lrcUrl);
                    if (f.isFile() && f.exists()) {
                        f.delete();
                    }
                }
                invalidate();
            }
        }


    }

    @Override
    public void setLrcScalingFactor(float scalingFactor) {

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (lrcRows == null || lrcRows.size() == 0||notTouch) {
            // Returning false leaves the event unconsumed, so the view gets no further events from
            // that gesture.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstY = event.getRawY();
                lastX = event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!canDrag) {
                    // A drag starts only when vertical travel exceeds the touch slop and also
                    // exceeds horizontal travel. It then stops any scroll and marquee, fixes the
                    // highlight at full size and enables the time line.
                    if (Math.abs(event.getRawY() - firstY) > touchSlop && Math.abs(event.getRawY() - firstY) > Math.abs(event.getRawX() - lastX)) {
                        canDrag = true;
                        mIsDrawTimeLine = true;
                        scroller.forceFinished(true);
                        stopScrollLrc();
                        curFraction = 1;
                    }
                    // Sets the origin for the first drag step.
                    lastY = event.getRawY();

                }
                if (canDrag) {
                    // offset is positive when the finger moves down, and scrollBy with -offset
                    // moves the content down with it.
                    float offset = event.getRawY() - lastY;
                    //对超出边界的情况进行处理
                    if ((getScrollY() - offset) < 0 && offset > 0) {
                        // Past the top or bottom limit the content moves at a third of the
                        // finger's speed. The bottom limit is rows * (normal size + DEFAULT_PADDING)
                        // - DEFAULT_PADDING.
                        offset /= 3;
                    } else if (getScrollY() - offset > lrcRows.size() * (default_size_for_other_lrc + DEFAULT_PADDING) - DEFAULT_PADDING &&
                            offset < 0) {
                        offset /= 3;
                    }
                    scrollBy(getScrollX(), -(int) offset);
                    lastY = event.getRawY();

                    // The row comes from the scroll offset divided by the pitch and is clamped to
                    // the list. Example: scrollY 130 with a 52 px pitch gives row 2.
                    int tempRow = (int) (getScrollY() / (default_size_for_other_lrc + DEFAULT_PADDING));
                    tempRow = Math.min(tempRow, lrcRows.size() - 1);
                    tempRow = Math.max(tempRow, 0);
                    curRow = tempRow;

                    return true;
                }
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Release without a drag is a click. Release after a drag seeks to the selected
                // row's time and springs back over 400 ms if the view was scrolled past the top or
                // bottom limit.
                if (!canDrag) {
                    if (onLrcClickListener != null) {
                        onLrcClickListener.onClick();
                    }
                }else{

                    if(onSeekToListener!=null&&curRow!=-1){
                        onSeekToListener.onSeekTo(lrcRows.get(curRow).getTime());
                    }

                    if (getScrollY() < 0) {
                        smoothScrollTo(0, DURATION_FOR_ACTION_UP);

                    } else if (getScrollY() > lrcRows.size() * (default_size_for_other_lrc + DEFAULT_PADDING) - DEFAULT_PADDING) {
                        smoothScrollTo((int) (lrcRows.size() * (default_size_for_other_lrc + DEFAULT_PADDING) - DEFAULT_PADDING), DURATION_FOR_ACTION_UP);

                    }
                    canDrag = false;
                    mIsDrawTimeLine = false;
                    invalidate();

                }
                break;
        }
        return true;
    }

    @Override
    public void reset() {
        // seekTo runs before the rows are cleared, so it moves curRow within the old rows. It
        // returns early if a drag is in progress.
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        seekTo(0, true, false);
        scrollTo(getScrollX(), 0);
        lrcRows = null;
        invalidate();
    }

    public void resetSrt(){
        // Reparses the list last passed to setLrc(List).
        reset();
        setLrc(mSrtList);
    }

    public void resetUrl(){
        if(!TextUtils.isEmpty(lrcUrl)){
            // The last path is removed before setLrc adds lrcUrl back, so the path count stays the
            // same and the same branch runs again.
            if (!lrcPaths.isEmpty()) {
                lrcPaths.remove(lrcPaths.size() - 1);
            }
            setLrc(lrcUrl);
        }
    }

    @Override
    public void seekTo(int time, boolean fromSeekBar, boolean smooth) {
        // Scans from the last row backward for the last row starting at or before time. With
        // starts 0, 5000 and 9000, a time of 7000 selects row 1. If no row qualifies, or the match
        // is already current, nothing changes.
        if (lrcRows == null || lrcRows.size() == 0 || (fromSeekBar && canDrag)) {
            return;
        }
        for (int i = lrcRows.size() - 1; i >= 0; i--) {
            LrcRow temp = lrcRows.get(i);
            if (time >= temp.getTime()) {
                if (curRow == i) {
                    break;
                }
                lastRow = curRow;
                curRow = i;
                // A true smooth value jumps instantly. Otherwise an animated scroll runs only past
                // row 3, so the first four rows keep the quarter-height layout without scrolling.
                if (smooth) {
                    //瞬间移动到新位置
                    if (!scroller.isFinished()) {
                        scroller.forceFinished(true);
                    }
                    scrollTo(getScrollX(), (int) (curRow * (default_size_for_other_lrc + DEFAULT_PADDING)));
                } else if (curRow > 3) {
                    smoothScrollTo(
                            (int) (curRow * (default_size_for_other_lrc + DEFAULT_PADDING)), DURATION_FOR_LRC_SCROLL);
                }
                float textWidth = paintForHighLightLrc.measureText(lrcRows.get(curRow).getContent());
                if (textWidth > getWidth()) {
                    if (smooth) {
                        scroller.forceFinished(true);
                    }
                    // A row wider than the view is scrolled horizontally over 60% of that row's
                    // total time.
                    startScrollLrc(getWidth() - textWidth, (long) (lrcRows.get(curRow).getTotalTime() * 0.6));

                }
                invalidate();
                break;
            }
        }

    }

    public void setLrc(String lrcUrl, boolean lightTheme) {
        // A true lightTheme picks white with translucent white; false picks orange with grey. The
        // choice applies before the file loads.
        if (lightTheme) {
            DEFAULT_COLOR_FOR_HIGHT_LIGHT_LRC = "#ffffff";
            DEFAULT_COLOR_FOR_OTHER_LRC = "#66ffffff";
        } else {
            DEFAULT_COLOR_FOR_HIGHT_LIGHT_LRC = "#ff5000";
            DEFAULT_COLOR_FOR_OTHER_LRC = "#b1b1b1";
        }
        paintForHighLightLrc.setColor(Color.parseColor(DEFAULT_COLOR_FOR_HIGHT_LIGHT_LRC));


        setLrc(lrcUrl);

        Log.d("--------------------2","----------"+DEFAULT_COLOR_FOR_HIGHT_LIGHT_LRC);
    }




    public void setOnSeekToListener(OnSeekToListener onSeekToListener) {
        this.onSeekToListener = onSeekToListener;
    }

    public void setOnLrcClickListener(OnLrcClickListener onLrcClickListener) {
        this.onLrcClickListener = onLrcClickListener;
    }
    public void setnotTouch(boolean state) {
        // No redraw is requested, so the new coloring shows on the next draw.
        this.notTouch = state;
    }

    public interface OnSeekToListener {
        /**
         * Receives the getTime value of the row selected by a drag.
         */
        void onSeekTo(int progress);
    }

    public interface OnLrcClickListener {
        void onClick();
    }

}
