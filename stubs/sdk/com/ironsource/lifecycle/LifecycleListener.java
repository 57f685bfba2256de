package com.ironsource.lifecycle;

/**
 * Stand-in for ironSource mediation's LifecycleListener: told when the app comes to the foreground or
 * goes to the background.
 */
public interface LifecycleListener {

    void onForegrounded();

    void onBackgrounded();
}
