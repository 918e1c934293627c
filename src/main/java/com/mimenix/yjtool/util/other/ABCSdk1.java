/*
 * Simulates an ad SDK behind AbcInterface. A single shared instance keeps the Context passed to
 * init, and each show method builds a non-cancelable AlertDialog from it. The dialog's three
 * buttons report show, click, failure or close to the listener passed in. The lifecycle hooks do
 * nothing, so init is the only call that must come before showing a dialog.
 */
package com.mimenix.yjtool.util.other;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.mimenix.yjtool.util.ad.interfac.AbcAllCallBackListener;
import com.mimenix.yjtool.util.ad.interfac.AbcInterface;
import com.mimenix.yjtool.util.tool.YJSDKManager;
import com.mimenix.yjtool.util.tool.interfac.Callback;

/**
 * Test ad implementation: each ad call shows a dialog whose buttons fire the ad callbacks.
 */
public class ABCSdk1 implements AbcInterface {

    /**
     * Created by getInstance on its first call and reused after that; being public, it can also be
     * read or replaced directly.
     */
    public static ABCSdk1 instance;
    /**
     * Ad type flag, 0 until setGGType changes it; this class only stores and returns it and never
     * acts on it.
     */
    private int ggType = 0;

    public static ABCSdk1 getInstance() {
        if (instance == null) {
            instance = new ABCSdk1();
        }
        return instance;
    }

    /**
     * Set only by init; every dialog is built from it, so init must run before any show method.
     */
    Context context;
    AbcAllCallBackListener aacbl;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void applicationInit(Context applicationContext) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onNewIntentInvoked(Intent intent) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves every key event unconsumed, so the host handles it as usual.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
    }

    @Override
    public int getGGType() {
        return ggType;
    }

    @Override
    public void setGGType(int type) {
        this.ggType = type;
    }

    /**
     * Keeps the listener in a field; each dialog's buttons call the listener it was shown for.
     */
    public void showIabc(AbcAllCallBackListener abcCallBackListener){
        aacbl=abcCallBackListener;
        // Dialog creation is handed to YJSDKManager's runUiThead as a Callback instead of being
        // done directly on the calling thread.
        YJSDKManager.getInstance().runUiThead(new Callback() {
            @Override
            public void doCallBack() {
                // With cancelable off, back presses and outside touches don't dismiss the dialog,
                // so it closes only through a button, and each press runs the listener calls of
                // that one button.
                new AlertDialog.Builder(context)
                        .setTitle("插屏广告展示1")
                        .setPositiveButton("展示广告成功", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                abcCallBackListener.onAdShow();
                            }
                        }).setNeutralButton("模拟点击广告", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        abcCallBackListener.onAdClick();
                    }
                }).setNegativeButton("关闭广告", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        abcCallBackListener.onAdClose();
                    }
                }).setCancelable(false).show();
            }
        });
    }

    /**
     * Same flow as showIabc, except the neutral button reports a failure with a fixed reason text
     * instead of a click, and the listener is not kept in aacbl.
     */
    public void showbabc(AbcAllCallBackListener abcCallBackListener){
        YJSDKManager.getInstance().runUiThead(new Callback() {
            @Override
            public void doCallBack() {
                new AlertDialog.Builder(context)
                        .setTitle("横幅广告展示1")
                        .setPositiveButton("展示横幅成功", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                abcCallBackListener.onAdShow();
                            }
                        }).setNeutralButton("展示横幅失败", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        abcCallBackListener.onAdFailed("展示失败，失败原因不知道");
                    }
                }).setNegativeButton("关闭广告", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        abcCallBackListener.onAdClose();
                    }
                }).setCancelable(false).show();
            }
        });
    }

    /**
     * Video variant: the positive button reports completion, the neutral one a failure, and the
     * negative one a successful show.
     */
    public void showvabc(AbcAllCallBackListener vcbl){
        YJSDKManager.getInstance().runUiThead(new Callback() {
            @Override
            public void doCallBack() {
                new AlertDialog.Builder(context)
                        .setTitle("视频广告展示1")
                        .setPositiveButton("视频播放完毕", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Completion is reported before close, so the listener sees both
                                // for the same dialog in that order.
                                vcbl.onVideoPlayComplete();
                                vcbl.onAdClose();
                            }
                        }).setNeutralButton("展示视频失败", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Unlike showbabc, the failure reason passed here is an empty string.
                        vcbl.onAdFailed("");
                    }
                }).setNegativeButton("视频展示成功", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        vcbl.onAdShow();
                    }
                }).setCancelable(false).show();
            }
        });
    }
}
