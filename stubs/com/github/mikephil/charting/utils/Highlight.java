// Stand-in for MPAndroidChart's Highlight (not served here): names a highlighted entry; the app only passes it along.
package com.github.mikephil.charting.utils;

public class Highlight {
}
