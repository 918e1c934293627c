/*
 * On any dialog button, reports a fixed load-failure message to ABCSdk's current aacbl, which must
 * be set then.
 */
package com.mimenix.yjtool.util.ad;

import android.content.DialogInterface;

class LoadFailClickListener implements DialogInterface.OnClickListener {
    final ABCSdk sdk;

    LoadFailClickListener(ABCSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        sdk.aacbl.onAdFailed("加载失败");
    }
}
