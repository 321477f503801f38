/*
 * Adds a waiting box that a subclass must assign to waitingBox before it calls the show or hide
 * method.
 */
package com.elvorio.wsy;

import android.view.View;

public class UIBaseActivity extends MyBaseActivity {

    // 等待提示框
    protected View waitingBox;

    public void showWaitingView() {
        waitingBox.setVisibility(View.VISIBLE);
    }

    public void hideWaitingView() {
        waitingBox.setVisibility(View.GONE);
    }
}
