/*
 * RelativeLayout whose drawing is routed through a RoundMaskHelper, with the layout passed to it
 * as the draw callback. Size changes and the corner radius are forwarded to the same helper.
 */
package com.quarovex.hot.ty.holy.statistics.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.ui.mask.RoundMaskHelper;

public class RoundRelativeLayout extends RelativeLayout implements RoundMaskHelper.DrawCallback {

    private RoundMaskHelper mRoundRectViewUnits;

    public RoundRelativeLayout(Context context) {
        super(context);
        init();
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so the helper exists before any draw or size change reaches
     * it.
     */
    private void init() {
        mRoundRectViewUnits = new RoundMaskHelper(this);
    }

    @Override
    public void draw(Canvas canvas) {
        // The helper draws the background and children itself, through superDraw, clipped to its mask.
        mRoundRectViewUnits.draw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The base class handles the new size first, then the helper is told.
        super.onSizeChanged(w, h, oldw, oldh);
        mRoundRectViewUnits.onSizeChanged(w, h, oldw, oldh);
    }

    public void setRadius(float r) {
        mRoundRectViewUnits.setRadius(r);
    }

    @Override
    public void superDraw(Canvas canvas) {
        // This must call super.draw rather than draw, since draw goes back into the helper and
        // would recurse without end.
        super.draw(canvas);
    }
}
