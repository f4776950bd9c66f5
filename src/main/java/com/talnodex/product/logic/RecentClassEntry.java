/*
 * Gson form of one recently used category in the stored filter JSON. Gson uses the field names
 * name, code and lable as JSON keys, so renaming a field changes the stored format and older
 * stored entries lose that value when read.
 */
package com.talnodex.product.logic;

import com.talnodex.util.NoProguard;

@NoProguard
class RecentClassEntry {
        private String name;
        private String code;
        private String lable;

        public void setLabel(String lable) {
            this.lable = lable;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
