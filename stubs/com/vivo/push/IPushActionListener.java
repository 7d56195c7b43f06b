package com.vivo.push;

/**
 * Stand-in for the vivo push SDK's action listener: the state of an action, 0 for success.
 */
public interface IPushActionListener {
    void onStateChanged(int state);
}
