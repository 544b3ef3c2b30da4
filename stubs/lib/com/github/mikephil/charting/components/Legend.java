/* Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which no registry serves:
 * only the members the app calls; it keeps the chart data and settings and draws nothing of its own. */
package com.github.mikephil.charting.components;

/** The legend naming the data sets. */
public class Legend extends ComponentBase {
}
