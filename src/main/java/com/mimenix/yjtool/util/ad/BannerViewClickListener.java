/*
 * Dialog button handler that, whichever button is pressed, constructs a BannerView with the
 * ABCSdk's stored context and the given listener, so init must have set that context first.
 */
package com.mimenix.yjtool.util.ad;

import android.content.DialogInterface;

import com.mimenix.abcsdk.tool.BannerView;
import com.mimenix.yjtool.util.ad.interfac.AbcAllCallBackListener;

class BannerViewClickListener implements DialogInterface.OnClickListener {
    final ABCSdk sdk;
    private final AbcAllCallBackListener listener;

    BannerViewClickListener(ABCSdk sdk, AbcAllCallBackListener listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        new BannerView(sdk.context, this.listener);
    }
}
