/*
 * Stand-in for com.warkiz.widget.IndicatorSeekBar (IndicatorSeekBar 2.1.2, not served). The
 * library draws its own ticked bar; this stand-in wraps a platform SeekBar whose positions are the
 * ticks (or whole units when there are no ticks) between min and max, and shows the value picked.
 */
package com.warkiz.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class IndicatorSeekBar extends LinearLayout {

    private final float max;
    private final float min;
    private final boolean progressValueFloat;
    private final int tickCount;
    private final SeekBar seekBar;
    private final TextView valueView;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    IndicatorSeekBar(Builder builder) {
        super(builder.context);
        setOrientation(VERTICAL);
        max = builder.max;
        min = builder.min;
        progressValueFloat = builder.progressValueFloat;
        tickCount = builder.tickCount;

        valueView = new TextView(builder.context);
        valueView.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(valueView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        seekBar = new SeekBar(builder.context);
        seekBar.setMax(positions() - 1);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int position, boolean fromUser) {
                showValue();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });

        // Only the first and last tick texts are shown, one at each end of the bar, where the
        // library puts a text under every tick.
        if (builder.showTickText && builder.tickTextsCustomArray != null
                && builder.tickTextsCustomArray.length > 0) {
            LinearLayout ends = new LinearLayout(builder.context);
            TextView first = new TextView(builder.context);
            first.setText(builder.tickTextsCustomArray[0]);
            first.setTextColor(builder.tickTextsColor);
            TextView last = new TextView(builder.context);
            last.setText(builder.tickTextsCustomArray[builder.tickTextsCustomArray.length - 1]);
            last.setTextColor(builder.tickTextsColor);
            last.setGravity(Gravity.END);
            ends.addView(first, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            ends.addView(last, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            addView(ends, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        setProgress(builder.progress);
    }

    /** Number of positions of the bar: the ticks, or every whole unit from min to max. */
    private int positions() {
        if (tickCount > 1) {
            return tickCount;
        }
        return Math.max(1, Math.round(max - min) + 1);
    }

    private float step() {
        int positions = positions();
        return positions > 1 ? (max - min) / (positions - 1) : 0f;
    }

    private void showValue() {
        valueView.setText(progressValueFloat
                ? String.valueOf(getProgressFloat())
                : String.valueOf(getProgress()));
    }

    public float getMax() {
        return max;
    }

    public float getMin() {
        return min;
    }

    /** Moves to the position nearest to the value, kept within min and max. */
    public synchronized void setProgress(float progress) {
        float step = step();
        float clamped = Math.max(min, Math.min(max, progress));
        int position = step > 0 ? Math.round((clamped - min) / step) : 0;
        seekBar.setProgress(position);
        showValue();
    }

    public float getProgressFloat() {
        float value = min + seekBar.getProgress() * step();
        // One decimal, as the library keeps it.
        return Math.round(value * 10f) / 10f;
    }

    public int getProgress() {
        return Math.round(min + seekBar.getProgress() * step());
    }
}
