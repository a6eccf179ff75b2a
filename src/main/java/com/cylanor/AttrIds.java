package com.cylanor;

/** The attributes that the custom views read from their layouts. */
public class AttrIds {

    /** RoundCanvas: its colour, index 0. */
    public static final int[] roundCanvasAttrs = R.styleable.RoundCanvas;
}
