/*
 * Immutable pair of an int index and a text label, both set once in the constructor.
 */
package com.talnodex.report.module.project;

public class IndexedLabel {
    private int index;
    private String label;

    public IndexedLabel(int index, String label) {
        this.index = index;
        this.label = label;
    }

    public int getIndex() {
        return index;
    }

    public String getLabel() {
        return label;
    }
}
