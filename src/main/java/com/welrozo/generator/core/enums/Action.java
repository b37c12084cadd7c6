/*
 * Action names; AccessBean and AccessEngine store Action.access.name() as an event's act value.
 */
package com.welrozo.generator.core.enums;

public enum Action {
    exposure,
    access,
    click,
    scroll,
    pulldown,
    pullup,
    appstart,
    append,
    videoact
}
