/*
 * Text view that can draw an outline behind its text and widens each gap between characters. When
 * stroking is on, onDraw paints an outline pass with the border colour and a stroked paint, then
 * restores the fill paint and draws the text over it. setText inserts a no-break space between
 * each pair of characters and scales those spaces with ScaleXSpan by a factor taken from spacing.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.zalnenia.client.tv.R;

public class StrokeTextView extends AppCompatTextView {

    private Paint mTextPaint;
    private boolean hasStroke = false;
    private int borderColor;
    private float borderWidth;
    private float spacing = 0f;
    /**
     * Text as passed to setText, before the spaces are inserted.
     */
    private CharSequence originalText = "";
    private ColorStateList textColor;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getPaint returns the paint TextView draws with, so the style changes in onDraw alter the
        // super.onDraw calls that follow them.
        mTextPaint = getPaint();
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr){
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);

        hasStroke = array.getBoolean(R.styleable.StrokeTextView_hasStroke, false);
        borderWidth = array.getDimension(R.styleable.StrokeTextView_border_width, 5.0f);
        borderColor = array.getColor(R.styleable.StrokeTextView_border_color, 0xffffff);

        array.recycle();

        // Captured here and again before each outlined draw, so onDraw restores the current
        // colour after the outline pass.
        textColor = getTextColors();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(hasStroke){
            // 先用描边颜色绘制描边
            textColor = getTextColors();
            setTextColor(borderColor);
            mTextPaint.setStrokeWidth(borderWidth);
            mTextPaint.setStyle(Paint.Style.STROKE);
            mTextPaint.setFakeBoldText(true);
            mTextPaint.setShadowLayer(1, 0, 0, 0);
            super.onDraw(canvas);

            // 恢复原文字颜色和画笔样式
            setTextColor(textColor);
            mTextPaint.setStrokeWidth(0);
            mTextPaint.setStyle(Paint.Style.FILL);
            mTextPaint.setFakeBoldText(false);
            mTextPaint.setShadowLayer(0, 0, 0, 0);
        }

        // Drawn last so the filled glyphs cover the inner half of the outline stroke.
        super.onDraw(canvas);
    }

    /**
     * Takes effect only on the next setText; the current text keeps its old gap widths.
     */
    public void setSpacing(float space){
        this.spacing = space;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        originalText = text;
        applySpacing();
    }

    private void applySpacing(){
        // A null text leaves the displayed text unchanged.
        if(originalText == null)return;

        StringBuilder builder = new StringBuilder();
        for(int i = 0; i < originalText.length(); i ++){
            builder.append(originalText.charAt(i));
            // No space is added after the last character, so n characters become 2n-1; for example
            // "ab" becomes "a", a space, then "b".
            if(i + 1 < originalText.length()){
                builder.append("\u00A0");
            }
        }

        SpannableString finalText = new SpannableString(builder.toString());

        if(builder.toString().length() > 1){
            // Odd indices are exactly the inserted spaces. Each is scaled to (spacing + 1) / 10 of
            // its width, so the default spacing of 0 gives 0.1 and a spacing of 9 gives 1.0, a
            // full-width space.
            for(int i = 1; i < builder.toString().length(); i+= 2){
                finalText.setSpan(new ScaleXSpan((spacing + 1)/10f),
                        i, i+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // Always stored as SPANNABLE, whatever buffer type the caller asked for.
        super.setText(finalText, BufferType.SPANNABLE);
    }
}
