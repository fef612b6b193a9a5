/*
 * Shows timed subtitle or lyric rows as a vertically scrolling list with one highlighted row. Rows
 * come from one or two files on disk or from a list of SubtitleEntity, and are parsed by
 * DefaultLrcParser and adjusted by LrcFixer. seekTo maps a playback time to curRow and scrolls so
 * that row sits at a fixed height; if the row is wider than the view, a ValueAnimator slides it
 * sideways. onDraw draws a window of rows around curRow, growing the current row's text and
 * shrinking the previous one as the Scroller runs. Touch drags pick the row under the scroll
 * offset and report its time on release, and a tap without a drag goes to the click listener.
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

public class SrtView extends View implements com.zalnenia.client.tv.widget.lrcview.ILrcView {
    private static final float DEFAULT_PADDING = 30;
    private static final String DEFAULT_TEXT = "";
    ResolutionUtil resolutionUtil;
    private List<LrcRow> lrcRows;
    private List<SubtitleEntity> mSrtList;
    /**
     * Static, so init overwrites these shared sizes with values from ResolutionUtil each time any
     * instance is built, and every instance reads the last ones computed.
     */
    private static float default_size_for_other_lrc = 32;
    private static float default_size_for_hight_light_lrc = 40;
    ;
    private static final String COLOR_FOR_TIME_LINE = "#EA0000";
    private static final int SIZE_FOR_TIME = 18;
    private static final int DURATION_FOR_LRC_SCROLL = 1500;//全局歌词滚动
    private static final int DURATION_FOR_ACTION_UP = 400;
    private static final float FIRST_LRC_HIGHT = 10;
    private Paint paintForOtherLrc;
    private Paint paintForHighLightLrc;
    private Paint paintForTimeLine;
    private Scroller scroller;
    /**
     * Worked out once, on the first draw that has rows, and then kept for the life of the view.
     */
    private int totleDrawRow;
    private float lastX;
    private float lastY;
    private boolean mIsDrawTimeLine = false;
    private OnSeekToListener onSeekToListener;
    private OnLrcClickListener onLrcClickListener;
    /**
     * -1 means no row chosen yet; lastRow keeps the previous current row so onDraw can shrink it
     * back.
     */
    private int curRow = -1;
    private int lastRow = -1;
    /**
     * Runs from 0 to 1 and drives the text size change of curRow and lastRow; computeScroll sets
     * it from Scroller time and a drag start sets it straight to 1.
     */
    private float curFraction = 0;
    private float firstY;
    /**
     * Horizontal draw position of a current row that is wider than the view; the animator moves it
     * from 0 to a negative value so the text slides left.
     */
    private float curTextXForHighLightLrc;
    /**
     * Per-instance palette that the setLrc overloads replace; onDraw reads it again whenever
     * notTouch is set.
     */
    private String DEFAULT_COLOR_FOR_HIGHT_LIGHT_LRC = "#ffffff";
    private String DEFAULT_COLOR_FOR_OTHER_LRC = "#66ffffff";
    private int touchSlop;
    private boolean canDrag = false;
    private String lrcUrl;
    private boolean notTouch = false;

    /**
     * Each setLrc(String) call appends here, and exactly two entries make setLrc merge both files.
     */
    private List<String> lrcPaths = new ArrayList<>();


    public SrtView(Context context) {
        super(context);
        init();
    }

    public SrtView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 设置监听器
     *
     * @param onLrcClickListener 单击监听器
     */
    public void setOnLrcClickListener(OnLrcClickListener onLrcClickListener) {
        this.onLrcClickListener = onLrcClickListener;
    }

    /**
     * 拖动歌词之前的时间线
     */
    @Override
    public void showPaintForTimeLine() {
        // A new Paint is built on every call, replacing any earlier one.
        paintForTimeLine = new Paint();
        paintForTimeLine.setColor(Color.parseColor(COLOR_FOR_TIME_LINE));
        paintForTimeLine.setTextSize(SIZE_FOR_TIME);
    }

    public void setnotTouch(boolean notTouch) {
        this.notTouch = notTouch;
    }

    /**
     * 触摸滚动，惯性滑动
     */
    @Override
    public void computeScroll() {
        // Only the Y position of the Scroller is applied. While a drag is active the finger owns
        // the offset, so the computed Y is skipped but the redraw still happens.
        if (!scroller.isFinished()) {
            if (scroller.computeScrollOffset()) {
                int oldY = getScrollY();
                int y = scroller.getCurrY();

                if (oldY != y && !canDrag) {
                    scrollTo(getScrollX(), y);
                }

                // The size change runs three times faster than the scroll: after 250 ms of a 1500
                // ms scroll the fraction is 250*3/1500 = 0.5, and it reaches 1 at 500 ms.
                curFraction = scroller.timePassed() * 3.0f / DURATION_FOR_LRC_SCROLL;
                curFraction = Math.min(curFraction, 1.0f);

                invalidate();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (lrcRows == null || lrcRows.size() == 0) {
            // With no rows, DEFAULT_TEXT is drawn at a third of the width and a quarter of the
            // height.
            float textLength = paintForOtherLrc.measureText(DEFAULT_TEXT);
            canvas.drawText(DEFAULT_TEXT, (getWidth() - textLength) / 3, getHeight() / 4, paintForOtherLrc);
            return;
        }

        if (totleDrawRow == 0) {
            // Example: with a 720 px height and a row pitch of 52 px, 720/52 = 13, plus 400 gives
            // 413 rows.
            totleDrawRow = (int) (getHeight() / (default_size_for_other_lrc + DEFAULT_PADDING)) + 400;
        }

        //算出当前焦点歌词两边能画的行数
        int sideDrawingRow = (totleDrawRow - 1) / 2;
        // Continuing the example, (413-1)/2 = 206 rows on each side of curRow, clamped just below
        // to the list bounds.
        int minRaw = curRow - sideDrawingRow;
        int maxRaw = curRow + sideDrawingRow;

        minRaw = Math.max(minRaw, 0);
        maxRaw = Math.min(maxRaw, lrcRows.size() - 1);

        //计算出需要向两边扩散的行数
        sideDrawingRow = Math.max(maxRaw - curRow, curRow - minRaw);

        float y;
        Log.i("curRow", "curRow==========" + curRow);
        Log.i("curRow", "maxRaw==========" + maxRaw);
        Log.i("curRow", "minRaw==========" + minRaw);
        // With scrolling at curRow * row height, starting at half the height keeps the current row
        // centred. When advancing without immediate, rows up to 3 do not scroll, so drawing starts
        // at a sixth of the height. Once minRaw moves off 0, drawing starts minRaw row heights
        // further down.
        if (curRow > 3) {
            y = getHeight() / 2 + (default_size_for_other_lrc + DEFAULT_PADDING) * minRaw;
        } else {
            y = getHeight() / 6 + FIRST_LRC_HIGHT * minRaw;
        }

        //for循环画每行
        for (int row = minRaw; row <= maxRaw; row++) {
            //高亮歌词和非高亮歌词分别处理
            if (row == curRow) {
                //做字号渐变动画
                float textSize = default_size_for_other_lrc + (default_size_for_hight_light_lrc - default_size_for_other_lrc) * curFraction;
                paintForHighLightLrc.setTextSize(textSize);
                String text = lrcRows.get(row).getContent();
                float textLength = paintForHighLightLrc.measureText(text);

                Log.i("curRow", "boolean==========" + (textLength > getWidth()));
                // A row wider than the view starts at the animated offset; a narrower one is
                // centred.
                if (textLength > getWidth()) {
                    canvas.drawText(text, curTextXForHighLightLrc, y, paintForHighLightLrc);
                } else {
                    canvas.drawText(text, (getWidth() - textLength) / 2, y, paintForHighLightLrc);
                }
            } else {
                try {
                    // In notTouch mode, a row sharing curRow's time string gets the highlight
                    // colour. A row whose next row shares it gets the dim colour, and every other
                    // row is fully transparent. Without notTouch the paint keeps whatever colour
                    // it last had.
                    if (notTouch) {
                        if(curRow !=-1 && lrcRows.get(row).getTimeStr().equals(lrcRows.get(curRow).getTimeStr())){
                            paintForOtherLrc.setColor(Color.parseColor(DEFAULT_COLOR_FOR_HIGHT_LIGHT_LRC));
                        }else if(curRow > 0 && lrcRows.get(row + 1).getTimeStr().equals(lrcRows.get(curRow).getTimeStr())){
                            paintForOtherLrc.setColor(Color.parseColor(DEFAULT_COLOR_FOR_OTHER_LRC));
                        }
                        else {
                            paintForOtherLrc.setColor(Color.parseColor("#00000000"));
                        }
                    }

                }catch (IndexOutOfBoundsException e){
                    paintForOtherLrc.setColor(Color.parseColor(DEFAULT_COLOR_FOR_OTHER_LRC));
                }
                if (row == lastRow) {
                    // Mirror of the highlight growth: lastRow starts at the highlight size and
                    // shrinks to the normal size as the fraction reaches 1.
                    float textSize = default_size_for_hight_light_lrc - (default_size_for_hight_light_lrc - default_size_for_other_lrc) * curFraction;
                    paintForOtherLrc.setTextSize(textSize);
                } else {
                    paintForOtherLrc.setTextSize(default_size_for_other_lrc);
                }
                String text = lrcRows.get(row).getContent();//歌词内容
                float textLength = paintForOtherLrc.measureText(text);//长度 （像素）
                // Clamping to 0 makes over-wide rows start at the left edge instead of off-screen.
                canvas.drawText(text, Math.max((getWidth() - textLength) / 2, 0), y, paintForOtherLrc);
            }
            // Every row advances by the same pitch whatever its drawn text size, so the row
            // positions match the scroll math in seekTo and onTouchEvent.
            y += default_size_for_other_lrc + DEFAULT_PADDING;
        }
    }

    /**
     * 缓慢滚动到某个位置
     *
     * @param scrollY 某个位置
     * @param time    时间
     */
    private void smoothScrollTo(int scrollY, int time) {
        int oldScrollY = getScrollY();
        // The invalidate leads to computeScroll, which keeps stepping the Scroller until it
        // finishes.
        scroller.startScroll(getScrollX(), oldScrollY, getScrollX(), scrollY - oldScrollY, time);
        invalidate();
    }

    public interface OnSeekToListener {
        void onSeekTo(int time);
    }

    public interface OnLrcClickListener {
        void onClick();
    }

    private ValueAnimator animator;

    /**
     * 开启歌词滚动
     */
    private void startScrollLrc(float distence, long duration) {
        // One animator is reused. On reuse the offset goes back to 0 and the running animation is
        // cancelled before the new range is set.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0, distence);
            animator.addUpdateListener(updateListener);
        } else {
            curTextXForHighLightLrc = 0;
            animator.cancel();
            animator.setFloatValues(0, distence);
        }

        animator.setDuration(duration);

        //延迟更新歌词
        animator.setStartDelay((long) (duration * 0.3));

        animator.start();
    }

    private void stopScrollLrc() {
        if (animator != null) {
            animator.cancel();
        }
        // Puts the text back at x = 0 even when no animator exists yet.
        curTextXForHighLightLrc = 0;
    }

    ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Each frame stores the new offset and asks for a redraw, which onDraw uses for the
            // wide current row.
            curTextXForHighLightLrc = (float) animation.getAnimatedValue();
            invalidate();
        }
    };

    /**
     * This drops the last path from lrcPaths and reloads through setLrc(String), which appends it again.
     */
    public void resetUrl() {
        // Does nothing if no path was ever set.
        if (!TextUtils.isEmpty(lrcUrl)) {
            if (!lrcPaths.isEmpty()) {
                // Removing the last entry before setLrc appends lrcUrl again keeps the path count
                // the same, so a merged pair is merged again.
                lrcPaths.remove(lrcPaths.size() - 1);
            }
            setLrc(lrcUrl);
        }
    }

    public void setOnSeekToListener(com.zalnenia.client.tv.widget.lrcview.SrtView.OnSeekToListener onSeekToListener) {
        this.onSeekToListener = onSeekToListener;
    }

    @Override
    public void init() {
        // Both constructors call this. onDraw, seekTo and reset all use the scroller and paints
        // built here.
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        default_size_for_other_lrc = resolutionUtil.px2dp2pxHeight(22);
        default_size_for_hight_light_lrc = resolutionUtil.px2dp2pxHeight(25);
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
        Log.d("--------------------1", "----------" + DEFAULT_COLOR_FOR_HIGHT_LIGHT_LRC);

        // Minimum vertical movement before a touch becomes a drag.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public void clearLrcPaths() {
        lrcPaths.clear();
    }

    @Override
    public void setLrcScalingFactor(float factor) {

    }

    @Override
    public void seekTo(int progress, boolean isSeekTo, boolean immediate) {
        // With no rows there is no row to select or scroll to.
        if (lrcRows == null || lrcRows.size() == 0) {
            return;
        }

        // A seek reported with isSeekTo is dropped while the user drags, so playback does not pull
        // the list away from the finger.
        if (isSeekTo) {
            if (canDrag) {
                return;
            }
        }

        int mTime = progress;

        // Scans from the last row back, and the first row whose time is not after progress wins.
        // Example: row times 0, 2000 and 5000 with progress 3000 give row 1. If every row starts
        // after progress, curRow stays as it was.
        for (int i = lrcRows.size() - 1; i >= 0; i--) {
            if (mTime >= lrcRows.get(i).getTime()) {
                // Repeated ticks inside the same row change nothing, so animations are not
                // restarted.
                if (curRow != i) {
                    //lastRow即最开始显示大写的歌词，即显示过后需要缩小
                    lastRow = curRow;
                    curRow = i;

                    //适时滚动
                    if (immediate) {
                        //恢复滚动
                        if (!scroller.isFinished()) {
                            scroller.forceFinished(true);
                        }
                        // Offset = row index times the row pitch, which puts the row where onDraw
                        // centres it.
                        scrollTo(getScrollX(), (int) (curRow * (default_size_for_other_lrc + DEFAULT_PADDING)));
                    } else {
                        if (i > 3) {
                            // This 1500 ms Scroller run also drives curFraction through
                            // computeScroll.
                            smoothScrollTo((int) (i * (default_size_for_other_lrc + DEFAULT_PADDING)), DURATION_FOR_LRC_SCROLL);
                        }
                    }
                    //动画更新
                    String lightStr = lrcRows.get(curRow).getContent();
                    // Measured with whatever text size the highlight paint was last given in
                    // onDraw.
                    float lightLrcLength = paintForHighLightLrc.measureText(lightStr);
                    if (lightLrcLength > getWidth()) {
                        if (immediate) {
                            scroller.forceFinished(true);
                        }

                        // Example: a 1280 px view and a 1600 px row give -320, slid over 60% of
                        // the row's total time, so 5000 ms gives 3000 ms.
                        float textdistance = getWidth() - lightLrcLength;
                        startScrollLrc(textdistance, (long) (lrcRows.get(curRow).getTotalTime() * 0.6));
                    }
                    invalidate();
                }
                break;
            }
        }
    }

    public void setLrc(String lrcUrl, boolean isVodPlayer) {
        // Picks one of two palettes before loading; only the highlight paint takes its colour
        // here.
        if (isVodPlayer) {
            this.DEFAULT_COLOR_FOR_HIGHT_LIGHT_LRC = "#ffffff";
            this.DEFAULT_COLOR_FOR_OTHER_LRC = "#66ffffff";
        } else {
            this.DEFAULT_COLOR_FOR_HIGHT_LIGHT_LRC = "#ff5000";
            this.DEFAULT_COLOR_FOR_OTHER_LRC = "#b1b1b1";
        }
        paintForHighLightLrc.setColor(Color.parseColor(DEFAULT_COLOR_FOR_HIGHT_LIGHT_LRC));
        setLrc(lrcUrl);
        Log.d("--------------------2", "----------" + DEFAULT_COLOR_FOR_HIGHT_LIGHT_LRC);
    }

    @Override
    public void setLrc(String url) {
        // Order matters. The URL is kept for resetUrl, the path is appended, then reset clears the
        // old rows and scroll before the new rows load.
        this.lrcUrl = url;
        Log.d("--------------------3", "----------" + DEFAULT_COLOR_FOR_HIGHT_LIGHT_LRC);
        lrcPaths.add(url);
        reset();

        // Exactly two collected paths are merged. Any other count loads only the latest path on
        // its own.
        if (lrcPaths.size() == 2) {
            File zhFile = new File(lrcPaths.get(0));

            File enFile = new File(lrcPaths.get(1));
            // If either file is missing, nothing is loaded and lrcRows stays null after reset.
            if (zhFile.exists() && enFile.exists()) {
                List<LrcRow> mLrcRows = null;
                List<LrcRow> mOthLrcRows = null;
                int minlength = 0;
                BufferedReader buffreader = null;
                try {
                    buffreader = new BufferedReader(new InputStreamReader(new FileInputStream(zhFile), "utf-8"));
                    ;
                    StringBuffer lrcBuffer = new StringBuffer();
                    String line;

                    while ((line = buffreader.readLine()) != null) {
                        lrcBuffer.append(line + "\n");
                    }
                    mLrcRows = DefaultLrcParser.getIstance().getLrcRows(lrcBuffer.toString());
                    buffreader.close();
                    buffreader = new BufferedReader(new InputStreamReader(new FileInputStream(enFile), "utf-8"));
                    ;
                    lrcBuffer = new StringBuffer();

                    while ((line = buffreader.readLine()) != null) {
                        lrcBuffer.append(line + "\n");
                    }
                    mOthLrcRows = DefaultLrcParser.getIstance().getLrcRows(lrcBuffer.toString());
                    // If reading fails before this point, lrcRows stays null and minlength stays
                    // 0, so the merge loop does not run.
                    lrcRows = new ArrayList<>();
                    minlength = Math.min(mLrcRows.size(), mOthLrcRows.size());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (buffreader != null) {
                        try {
                            buffreader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Per index, up to the shorter list: the first file's row, then the second file's
                // row if the first has text. Last, an empty spacer with the second row's timing if
                // that row has text. Two non-empty rows give three entries.
                for (int i = 0; i < minlength; i++) {
                    try {
                    LrcRow rowEn = mLrcRows.get(i);
                    LrcRow rowZh = mOthLrcRows.get(i);
                    lrcRows.add(rowEn);
                    if (!TextUtils.isEmpty(rowEn.getContent())) {
                        lrcRows.add(rowZh);
                    }
                    if (!TextUtils.isEmpty(rowZh.getContent())) {
                        LrcRow rowZhSp = new LrcRow();
                        rowZhSp.setContent("");
                        rowZhSp.setTotalTime(rowZh.getTotalTime());
                        rowZhSp.setTimeStr(rowZh.getTimeStr());
                        rowZhSp.setTime(rowZh.getTime());
                        lrcRows.add(rowZhSp);
                    }
                    // LrcFixer runs on the whole list after each index. An exception skips the
                    // rest of that index only.
                    LrcFixer.fix(lrcRows);}catch (Exception e){

                    }
                }
                invalidate();
            }
        } else {
            File file = new File(lrcUrl);
            if (file.exists()) {
                BufferedReader buffreader = null;
                try {
                    // Reads the whole file as UTF-8 text, one line at a time, before parsing it.
                    buffreader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "utf-8"));
                    StringBuffer lrcBuffer = new StringBuffer();
                    String line;
                    while ((line = buffreader.readLine()) != null) {
                        lrcBuffer.append(line + "\n");
                    }
                    lrcRows = DefaultLrcParser.getIstance().getLrcRows(lrcBuffer.toString());
                    Log.i("LrcView", "lrcRows" + "------>" + lrcRows.toString());
                    LrcFixer.fix(lrcRows);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    //歌词文件解码出错，删除该文件
                    File lrcFail = new File(lrcUrl);
                    if (lrcFail.isFile() && lrcFail.exists()) {
                        lrcFail.delete();
                    }
                } finally {
                    if (buffreader != null) {
                        try {
                            buffreader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                invalidate();
            }
        }
    }

    /**
     * Rebuilds from the last list passed to setLrc(List).
     */
    public void resetSrt() {
        reset();
        setLrc(mSrtList);
    }

    @Override
    public void reset() {
        // Stops any scroll in progress so computeScroll cannot move the view back after the reset.
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        curRow = -1;
        // seekTo runs while the old rows are still set, so curRow can end at a row whose time is 0
        // or less rather than -1.
        seekTo(0, true, false);
        scrollTo(getScrollX(), 0);
        lrcRows = null;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch pass on when there is nothing to drag or touch is turned
        // off.
        if (lrcRows == null || lrcRows.size() == 0) {
            return false;
        }
        if (notTouch) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // firstY and lastX are the origin used to decide whether the movement is mainly
                // vertical.
                firstY = event.getRawY();
                lastX = event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:

                if (!canDrag) {
                    // Example with a slop of 16: 20 px down and 5 px sideways starts a drag; 10 px
                    // down does not.
                    if (Math.abs(event.getRawY() - firstY) > touchSlop && Math.abs(event.getRawY() - firstY) > Math.abs(event.getRawX() - lastX)) {
                        canDrag = true;
                        //满足了移动距离的条件，就显示迷人的时间线
                        mIsDrawTimeLine = true;
                        // Stops auto scrolling and the sideways slide, and fixes the sizes at
                        // their end values while dragging.
                        scroller.forceFinished(true);
                        stopScrollLrc();
                        curFraction = 1.0f;
                    }
                    lastY = event.getRawY();
                }

                if (canDrag) {
                    float diffY = event.getRawY() - lastY;

                    // Past the top or the bottom, finger movement is divided by 3, so a 30 px pull
                    // moves 10 px.
                    float offsetLimit = 3.0f;
                    if (getScrollY() - diffY < 0 && diffY > 0) {
                        diffY /= offsetLimit;
                    } else if (getScrollY() - diffY > (lrcRows.size() * (default_size_for_other_lrc + DEFAULT_PADDING)) - DEFAULT_PADDING && diffY < 0) {
                        diffY /= offsetLimit;
                    }

                    scrollBy(getScrollX(), (int) (-diffY));
                    lastY = event.getRawY();

                    // Example with a 52 px pitch: a scrollY of 260 gives row 5, clamped to the
                    // list.
                    int tempRow = (int) (getScrollY() / (default_size_for_other_lrc + DEFAULT_PADDING));
                    //确保row在有效范围内
                    tempRow = Math.min(tempRow, lrcRows.size() - 1);
                    tempRow = Math.max(tempRow, 0);
                    curRow = tempRow;
                } else {
                    lastY = event.getRawY();
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release or cancel with no drag counts as a click.
                if (!canDrag) {
                    if (onLrcClickListener != null) {
                        onLrcClickListener.onClick();
                    }
                } else {
                    if (onSeekToListener != null && curRow != -1) {
                        // Reports the start time of the row chosen by the drag.
                        onSeekToListener.onSeekTo(lrcRows.get(curRow).getTime());
                    }

                    // Snaps back within 400 ms when the drag ended past the top or the bottom.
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
    public void setLrc(List<SubtitleEntity> mLrcRows) {
        Log.d("LrcView", "2---------->setLrc");
        // Always uses the first palette. Unlike the file loaders, it does not call reset or touch
        // lrcPaths, so curRow and the scroll offset are kept.
        this.DEFAULT_COLOR_FOR_HIGHT_LIGHT_LRC = "#ffffff";
        this.DEFAULT_COLOR_FOR_OTHER_LRC = "#66ffffff";
        this.mSrtList = mLrcRows;
        paintForHighLightLrc.setColor(Color.parseColor("#ffffff"));
        lrcRows = DefaultLrcParser.getIstance().getLrcRows(mLrcRows);

        Log.i("LrcView", "lrcRows======>" + lrcRows.toString());
        LrcFixer.fix(lrcRows);
        invalidate();
    }
}
