/*
 * One chart point: axis label, raw value, preformatted text and highlight flag.
 */
package com.talnodex.report.firstpage;

public class ChartPoint {
    public String label;
    public float value;
    public String displayText;
    public boolean highlighted;
}
