/*
 * Engine contract with no-argument, no-result launch and stop methods.
 */
package com.welrozo.generator.core;

/**
 * 引擎实现类需要具备的基本功能
 */
public interface Engine {

    void launch();

    void stop();

}
