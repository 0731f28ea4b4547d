// Stand-in for AndroidAutoSize (not served): an Activity implementing this names its own design
// size. Nothing here scales layouts; the values are only declared.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    /** true: adapt to the width, false: to the height. */
    boolean isBaseOnWidth();

    /** Design size in dp along the chosen side. */
    float getSizeInDp();
}
