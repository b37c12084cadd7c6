package com.welrozo.generator.core.subject;

/**
 * max count listener
 */
public interface MaxCountListener {

    /**
     * the task count met the max count
     */
    void onMaxCount();
}
