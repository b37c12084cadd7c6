package com.welrozo.generator.core.enums;

/**
 * Each event carries a fixed integer code; getValue returns it, not ordinal().
 */
public enum Event {
    //点击事件，就是click
    click(0),
    //曝光，创建item
    exposure(1),
    //onload加载完成后返回数据事件
    onload(2),
    //展开事件，折叠的内容点击后展开
    expand(3),
    //拖动事件
    drag(4),
    //播放事件
    play(5),
    //暂停事件
    pause(6),
    //结束事件
    stop(7),
    //访问事件
    access(8);

    private int value;

    Event(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
