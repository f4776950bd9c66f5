package com.talnodex.plugin.model.entity;

import java.io.Serializable;

/**
 * A choice request: holds the item type of the single- and multiple-choice list.
 */
public class SelectRequest {

    /**
     * One choice: its name and whether it is chosen.
     */
    public static class SelectItem implements Serializable {
        private static final long serialVersionUID = 1L;

        private String name;

        private boolean selected;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
