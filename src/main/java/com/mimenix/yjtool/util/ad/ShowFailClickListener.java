/*
 * Dialog click handler that reports a fixed show-failure message, saying the cause is unknown, to
 * the listener given at construction, whichever button was pressed.
 */
package com.mimenix.yjtool.util.ad;

import android.content.DialogInterface;

import com.mimenix.yjtool.util.ad.interfac.AbcAllCallBackListener;

class ShowFailClickListener implements DialogInterface.OnClickListener {
    private final AbcAllCallBackListener listener;

    ShowFailClickListener (AbcAllCallBackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        listener.onAdFailed("展示失败，失败原因不知道");
    }
}
