/*
 * Holds a single label string, which is set once in the constructor.
 */
package com.draralio.sdk.ui.little.label;

public class LabelHolder {
    private String label;

    public LabelHolder(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
