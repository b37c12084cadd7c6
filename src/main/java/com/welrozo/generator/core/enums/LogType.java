package com.welrozo.generator.core.enums;

/**
 * Log kind written as lty; getType gives the lowercase form.
 */
public enum LogType {
    Action("action");

    /**
     * Action is the only constant, so getType can only return "action".
     */
    private String type;

    LogType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
