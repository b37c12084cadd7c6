/*
 * Two start kinds, cold and hot, each exposing a lowercase string through getValue().
 */
package com.welrozo.generator.core.enums;

public enum StartType {

    Cold("cold"),
    Hot("hot");
    private String value;

    StartType(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
