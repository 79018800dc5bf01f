/*
 * Defines the actions a control screen hands to its presenter: a dance toggle, four single-command
 * actions, and stop.
 */
package com.minonix.rtoyapp.motion.presenter;

public interface ControlActivityPresenter {
    void onDance();

    void onHoutui();

    void onQianjin();

    void onYouzhuan();

    void onZuozhuan();

    void sendStop();

}
