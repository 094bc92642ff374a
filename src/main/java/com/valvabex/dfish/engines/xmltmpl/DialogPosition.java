/*
 * Dialog placements, each holding one integer code returned by both intValue and getKernelValue;
 * middle is 0, northeastPopFromRight 3.
 */
package com.valvabex.dfish.engines.xmltmpl;

/**
 * 弹窗弹出时的位置
 */
public enum DialogPosition {
    southwest (6),
    southeast (5),
    northwest (1),
    northeast (2),
    northeastPopFromRight (3),
    middle (0);

    private int value;
    private DialogPosition(int v){ this.value = v;}
    public final int intValue(){ return this.value;}
    public final int getKernelValue(){ return this.value;}
}
