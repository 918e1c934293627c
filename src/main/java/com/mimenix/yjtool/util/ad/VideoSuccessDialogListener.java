/*
 * On a dialog click, reports onAdShow to the listener, then opens a second dialog on the ABCSdk's
 * context. Its positive button reports onVideoPlayComplete followed by onAdClose, and its negative
 * button reports only onAdClose. The dialog is non-cancelable, so back presses and outside touches
 * do not close it, and the user leaves through one of the two buttons, each of which ends with
 * onAdClose.
 */
package com.mimenix.yjtool.util.ad;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.mimenix.yjtool.util.ad.interfac.AbcAllCallBackListener;

class VideoSuccessDialogListener implements DialogInterface.OnClickListener {
    final ABCSdk sdk;
    private final AbcAllCallBackListener vcbl;

    VideoSuccessDialogListener(ABCSdk sdk, AbcAllCallBackListener listener) {
        this.sdk = sdk;
        this.vcbl = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        vcbl.onAdShow();
        new AlertDialog.Builder(sdk.context)
                .setTitle("视频广告成功")
                .setPositiveButton("视频播放完毕", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        vcbl.onVideoPlayComplete();
                        vcbl.onAdClose();
                    }
                })
                .setNegativeButton("关闭视频", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        vcbl.onAdClose();
                    }
                })
                .setCancelable(false)
                .show();
    }
}
