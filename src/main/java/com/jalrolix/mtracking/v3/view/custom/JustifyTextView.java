/*
 * Draws the TextView's own laid-out lines one at a time. Lines that end a paragraph or hold a
 * single word are drawn as they are. The others go to drawJustified, which spreads their words
 * evenly across the layout width. The view's paint is used for all drawing.
 */
package com.jalrolix.mtracking.v3.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose lines are justified: the words of every line but the last of a paragraph are
 * spread to fill the width. Line breaking stays the TextView's own.
 */
public class JustifyTextView extends TextView {

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // Before the first layout there are no lines to place, so the stock drawing is used
        // instead.
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        // The text is not drawn by super here, so the current colour and drawable state are copied
        // onto the paint by hand.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();

        CharSequence text = getText();
        float left = getTotalPaddingLeft();
        float top = getTotalPaddingTop();
        float width = layout.getWidth();
        int lineCount = layout.getLineCount();
        for (int i = 0; i < lineCount; i++) {
            String line = text.subSequence(layout.getLineStart(i), layout.getLineEnd(i)).toString();
            float baseline = top + layout.getLineBaseline(i);
            // A line ending in a newline, or the last line, closes a paragraph and stays
            // left-aligned.
            boolean endsParagraph = i == lineCount - 1 || line.endsWith("\n");
            String words = stripTrailingSpace(line);
            if (endsParagraph || words.indexOf(' ') < 0) {
                canvas.drawText(words, left, baseline, paint);
            } else {
                drawJustified(canvas, words, left, baseline, width, paint);
            }
        }
    }

    /**
     * Draws the words of line from left with equal gaps so the last one ends at left + width.
     */
    private void drawJustified(Canvas canvas, String line, float left, float baseline, float width, TextPaint paint) {
        String[] words = line.trim().split(" +");
        if (words.length < 2) {
            canvas.drawText(line, left, baseline, paint);
            return;
        }
        float wordsWidth = 0;
        for (String word : words) {
            wordsWidth += paint.measureText(word);
        }
        // Example: width 300 and words measuring 60, 80 and 70 (210 in all) give a gap of (300 -
        // 210) / 2 = 45. The words then start at 0, 105 and 230, and the last one ends at 300.
        float gap = (width - wordsWidth) / (words.length - 1);
        // Words wider than the line would overlap with a negative gap, so the line is drawn
        // unspread.
        if (gap < 0) {
            canvas.drawText(line, left, baseline, paint);
            return;
        }
        float x = left;
        for (String word : words) {
            canvas.drawText(word, x, baseline, paint);
            x += paint.measureText(word) + gap;
        }
    }

    private static String stripTrailingSpace(String line) {
        int end = line.length();
        // Removes the newline and the spaces TextView leaves at a wrap, so they are neither drawn
        // nor counted when the line is measured.
        while (end > 0 && Character.isWhitespace(line.charAt(end - 1))) {
            end--;
        }
        return line.substring(0, end);
    }
}
