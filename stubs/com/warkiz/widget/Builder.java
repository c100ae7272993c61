/*
 * Stand-in for com.warkiz.widget.Builder (IndicatorSeekBar 2.1.2, not served): the settings the
 * app gives the bar. Those that only change the library's drawing are kept and not used.
 */
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Color;

public class Builder {
    final Context context;
    float max = 100;
    float min = 0;
    float progress = 0;
    boolean progressValueFloat = false;
    boolean seekSmoothly = false;
    boolean onlyThumbDraggable = false;
    int showIndicatorType = 0;
    int thumbSize = 0;
    boolean showThumbText = false;
    int tickCount = 0;
    int showTickMarksType = 0;
    int tickMarksSize = 0;
    boolean showTickText = false;
    int tickTextsColor = Color.BLACK;
    String[] tickTextsCustomArray = null;
    int trackProgressSize = 0;

    Builder(Context context) {
        this.context = context;
    }

    public IndicatorSeekBar build() {
        return new IndicatorSeekBar(this);
    }

    public Builder max(float max) {
        this.max = max;
        return this;
    }

    public Builder min(float min) {
        this.min = min;
        return this;
    }

    public Builder progress(float progress) {
        this.progress = progress;
        return this;
    }

    public Builder progressValueFloat(boolean isFloatProgress) {
        this.progressValueFloat = isFloatProgress;
        return this;
    }

    public Builder seekSmoothly(boolean seekSmoothly) {
        this.seekSmoothly = seekSmoothly;
        return this;
    }

    public Builder onlyThumbDraggable(boolean onlyThumbDraggable) {
        this.onlyThumbDraggable = onlyThumbDraggable;
        return this;
    }

    public Builder showIndicatorType(int showIndicatorType) {
        this.showIndicatorType = showIndicatorType;
        return this;
    }

    public Builder thumbSize(int thumbSize) {
        this.thumbSize = thumbSize;
        return this;
    }

    public Builder showThumbText(boolean showThumbText) {
        this.showThumbText = showThumbText;
        return this;
    }

    public Builder tickCount(int tickCount) {
        this.tickCount = tickCount;
        return this;
    }

    public Builder showTickMarksType(int tickMarksType) {
        this.showTickMarksType = tickMarksType;
        return this;
    }

    public Builder tickMarksSize(int tickMarksSize) {
        this.tickMarksSize = tickMarksSize;
        return this;
    }

    public Builder showTickTexts(boolean showTickText) {
        this.showTickText = showTickText;
        return this;
    }

    public Builder tickTextsColor(int tickTextsColor) {
        this.tickTextsColor = tickTextsColor;
        return this;
    }

    public Builder tickTextsArray(String[] tickTextsArray) {
        this.tickTextsCustomArray = tickTextsArray;
        return this;
    }

    public Builder trackProgressSize(int trackProgressSize) {
        this.trackProgressSize = trackProgressSize;
        return this;
    }
}
