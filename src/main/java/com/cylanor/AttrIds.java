package com.cylanor;

public class AttrIds {

    /** RoundCanvas: its colour, index 0. */
    public static final int[] roundCanvasAttrs = R.styleable.RoundCanvas;
}
