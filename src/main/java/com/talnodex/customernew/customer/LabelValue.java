/*
 * Holds a fixed label/value string pair, set once in the constructor with no setters, together
 * with a reference to a detail presenter.
 */
package com.talnodex.customernew.customer;

public class LabelValue {
    private String label;
    private String value;
    final  CustomerDetailPresenter presenter;

    public LabelValue(CustomerDetailPresenter presenter, String label, String value) {
        this.presenter = presenter;
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
