package com.melnovio.tool.service;

/**
 * Told by MusicService each time its countdown changes.
 */
public interface CountDownTimerListener {
    void onChange();
}
