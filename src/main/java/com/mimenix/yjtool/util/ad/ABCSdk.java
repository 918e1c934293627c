/*
 * Wraps the Mimo ad SDK behind AbcInterface as one shared instance that loads and shows
 * interstitial, banner and rewarded-video ads over an activity. applicationInit must run first: it
 * reads the ad IDs from manifest meta-data, rebuilds the interstitial ID pool from the "insertad"
 * preferences and starts MimoSdk. init then stores the activity that every show method casts to
 * Activity and posts its work onto. For interstitials, showIabc picks an ID through initInsertAd,
 * and a load failure goes through faildChange, which prunes that ID and saves the rest, so a
 * dropped ID stays dropped across restarts.
 */
package com.mimenix.yjtool.util.ad;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.ad.IRewardVideoAdWorker;
import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;
import com.mimenix.yjtool.util.ad.interfac.AbcAllCallBackListener;
import com.mimenix.yjtool.util.ad.interfac.AbcInterface;
import com.mimenix.yjtool.util.dhm.SharedPrefsUtil;
import com.mimenix.yjtool.util.tool.nointerface.DebugLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ABCSdk implements AbcInterface {

    /**
     * Shared instance, created lazily by getInstance.
     */
    public static ABCSdk instance;
    /**
     * Credentials and position IDs filled from manifest meta-data by applicationInit; they stay
     * empty strings until then, and a key missing from the meta-data leaves null.
     */
    public  String APPID="";
    public  String APP_KEY="";
    public  String APP_TOKEN="";
    public  String BannerID="";
    public  String SPLASH_POS_ID="";
    public  String VIDEO_POS_ID="";
    /**
     * Read with Bundle.getInt, so a missing key gives 0, which places the banner at the top.
     */
    public  int BannerAD_Y=0;
    /**
     * Working pool of interstitial IDs as Strings: rebuilt in applicationInit, shrunk by
     * faildChange and refilled from InsertADIDArr once it empties.
     */
    public List InsertADID;
    /**
     * Full comma-split list from the manifest, used only to refill InsertADID.
     */
    public String[] InsertADIDArr;

    String TG="ABCSdk";

    boolean initOnce=false;
    /**
     * Written every second by the isqiantai timer: true while this process is foreground or
     * visible.
     */
    boolean isqiantai=true;
    int timecount=0;
    int timeLimitRandom = 0;
    /**
     * Time in ms of the last interstitial show or dismissal; it starts at 0, so the first showIabc
     * call passes the 60 s check.
     */
    long stattime;
    /**
     * Activity given to init; every show method casts it to Activity, so init must run before any
     * of them.
     */
    Context context;
    Context applicationContext;
    ReceiverHandler rh;
    int screenOrientation;//0竖屏 1横屏
    int screenWidth;
    int screenHeight;
    /**
     * Interstitial worker, replaced on every showIabc pass that reaches the UI thread.
     */
    IAdWorker mAdWorker;
    IAdWorker mBannerAd;
    /**
     * Container of the current banner; bannerAdPorit removes it before adding a new one.
     */
    FrameLayout fl;
    String TAG = "THIRDADSDKPay";
     /**
      * Returns the shared instance, creating it on the first call.
      */
     public static ABCSdk getInstance(){
        if(instance==null){
            instance=new ABCSdk();
        }
        return instance;
    }
    /**
     * Returns true only when there is an active network and its type is WiFi; with no active
     * network it returns false.
     */
    private static boolean isWifi(Context mContext) {
        ConnectivityManager con = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = con.getActiveNetworkInfo();
        if (activeNetInfo != null
                && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }
    /**
     * Stores the activity, measures its default display and derives screenOrientation. It can be
     * called again with a new activity; each call replaces context and rh.
     */
    public void init(final Context gameActivity){
        context=gameActivity;
        if(!initOnce){
            initOnce=true;

        }
        screenWidth = ((Activity) gameActivity).getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = ((Activity) gameActivity).getWindowManager().getDefaultDisplay().getHeight();

        // Only a strictly taller display counts as portrait: 1080x1920 gives 0, while 1920x1080 or
        // a square 1080x1080 gives 1.
        if ((screenHeight > screenWidth)) {
            screenOrientation = 0;
        } else {
            screenOrientation = 1;
        }


            // Handler() binds to the calling thread's Looper, so init has to run on a thread that
            // has one, such as the main thread.
            rh=new ReceiverHandler();



        initOnce=true;

    }
    public void ggpb() {
    }

    /**
     * Only marks the SDK as initialised; unlike init it keeps no context.
     */
    public void onlyInit(Context context) {
        initOnce=true;
    }

    /**
     * Starts a Timer that, after 1 s and then every 1 s, spawns a thread that scans running
     * processes for this package and sets isqiantai from its importance. It uses context, so init
     * must come first; if the package is not found, the field keeps its last value.
     */
    public void isqiantai() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ActivityManager am = (ActivityManager) context
                                .getSystemService(Context.ACTIVITY_SERVICE);
                        List<ActivityManager.RunningAppProcessInfo> runnings = am.getRunningAppProcesses();
                        // 枚举进程
                        for (ActivityManager.RunningAppProcessInfo appProcessInfo : runnings) {
                            // The scan stops at the first process whose name equals the package
                            // name.
                            if (appProcessInfo.processName.equals(context.getPackageName())) {
                                if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                                        || appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                                    isqiantai = true;
                                } else {
                                    isqiantai = false;
                                }

                                break;
                            }
                        }
                    }
                }).start();
            }
        }, 1000, 1000);
    }

    /**
     * Hands every message to the base Handler and adds no handling of its own.
     */
    class ReceiverHandler extends Handler {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * Interstitial mode set through setGGType: 1 turns on the 60-second gap in showIabc, and 0,
     * the default, loads on every call.
     */
    private int ggType=0;
    /**
     * Drops the current interstitial ID and saves the remaining list under "insertadarr". When the
     * list runs empty it is refilled from InsertADIDArr and no retry is made. Otherwise showIabc
     * is retried after 1.5 s with aacbl as it is then (null when called from onAdFailed).
     */
    public void faildChange(String errMsg) {
                Log.i(TG, "广告位无效换一个");
                SharedPreferences ispf = context.getSharedPreferences("insertad", Context.MODE_PRIVATE);
                SharedPreferences.Editor ped = ispf.edit();
            // List.remove(Object) drops the first equal entry; if the ID is not in the pool,
            // nothing changes.
            InsertADID.remove(tempInsertAdid);
                if (InsertADID.size() == 0) {
                    Log.i(TG, "全部无效重新开始");
                    for (int i = 0; i < InsertADIDArr.length; i++) {
                        InsertADID.add(InsertADIDArr[i]);
                    }
                } else {
                    Log.i(TG, "重新开启广告");
                    // Handler() here uses the Looper of the thread running faildChange.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {

                            showIabc(aacbl);
                        }
                    }, 1500);
                }
                // Joins the pool with commas, the same format applicationInit splits on a later
                // start: [a, b, c] becomes "a,b,c".
                String tmpstr = "";
                for (int x = 0; x < InsertADID.size(); x++) {
                    tmpstr = tmpstr + InsertADID.get(x);
                    if (x < InsertADID.size() - 1) {
                        tmpstr = tmpstr + ",";
                    }
                }
                System.out.println("insertadarr====" + tmpstr);
                ped.putString("insertadarr", tmpstr);
                ped.commit();
    }
    /**
     * Chooses tempInsertAdid for the next interstitial and saves it under "tempInsertAdid". A
     * saved ID is kept while it is still in InsertADID; otherwise a random pool entry replaces it.
     * Example: with pool [a, b, c] and saved "b", b is kept; once faildChange removes b, the next
     * call finds no match and picks index (int)(Math.random()*2), so 0 or 1. The value "0" marks
     * that nothing was saved yet.
     */
    public void initInsertAd() {

        SharedPreferences ispf = context.getSharedPreferences("insertad", Context.MODE_PRIVATE);
        SharedPreferences.Editor ped = ispf.edit();
        tempInsertAdid=ispf.getString("tempInsertAdid", "0");
        System.out.println("tempInsertAdid-000--"+tempInsertAdid);
        if(!(tempInsertAdid.equals("0"))){
            boolean find=false;
            for(int i=0;i<InsertADID.size();i++){
                if(tempInsertAdid.equals(InsertADID.get(i))){
                    find=true;
                }
            }
            if(!find){
                tempInsertAdid= (String) InsertADID.get((int)(Math.random()*InsertADID.size()));
                ped.putString("tempInsertAdid", tempInsertAdid);
            }
        }else{
            // With an empty pool the ID stays "0", and "0" is saved.
            if (InsertADID.size() > 0) {
                tempInsertAdid = (String) InsertADID.get((int) (Math.random() * InsertADID.size()));
            }
            ped.putString("tempInsertAdid", tempInsertAdid);
        }
        System.out.println("tempInsertAdid-111--"+tempInsertAdid);
        ped.commit();

    }
    /**
     * Interstitial ID chosen by initInsertAd and removed from the pool by faildChange.
     */
    String tempInsertAdid;
    /**
     * Listener for the current interstitial; each showIabc call replaces it, and a close or
     * failure clears it.
     */
    AbcAllCallBackListener aacbl;
    AbcAllCallBackListener banneraacbl;
    /**
     * Stores the listener, then either skips or loads an interstitial. With ggType 1 and less than
     * 60000 ms since stattime, nothing is loaded and the listener gets no callback: after a show
     * at t=0 s, a call at 45 s is skipped and one at 61 s loads. Otherwise, on the UI thread, it
     * picks an ID, builds a worker over the window's decor view and loads it; onAdLoaded then
     * shows the ad.
     */
    @Override
    public void showIabc(AbcAllCallBackListener aacbl1) {
        aacbl=aacbl1;
        if(getInstance().getGGType()==1&&System.currentTimeMillis()-stattime<60000){
            DebugLog.log(context,"时间尚未到60秒，不弹广告");
        }else{
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initInsertAd();
                    System.out.println("zx---2");
                    Log.i(TG, "++++++++++++++++loadInsertAd++id+" + tempInsertAdid);
                    try {
                        mAdWorker = AdWorkerFactory.getAdWorker(context, (ViewGroup) ((Activity) context).getWindow().getDecorView(), new MimoAdListener() {
                            @Override
                            public void onAdPresent() {
                                Log.e(TAG, "onAdPresent");
                            }
                            // A click reaches the listener as both a click and a completed view;
                            // then the "clickAdTime" counter is increased.
                            @Override
                            public void onAdClick() {
                                Log.e(TAG, "onAdClick");
                                if (aacbl != null) {
                                    aacbl.onAdClick();
                                }
                                if (aacbl != null) {
                                    aacbl.onVideoPlayComplete();
                                }
                                int cat = SharedPrefsUtil.getValue(context, "clickAdTime", 0);
                                SharedPrefsUtil.putValue(context, "clickAdTime", cat + 1);
                            }

                            // Clearing aacbl keeps later callbacks from reaching a closed ad's
                            // listener; stattime is reset so the 60 s gap counts from dismissal.
                            @Override
                            public void onAdDismissed() {
                                Log.e(TAG, "onAdDismissed");
                                if (aacbl != null) {
                                    aacbl.onAdClose();
                                    aacbl = null;
                                }
                                stattime=System.currentTimeMillis();
                            }

                            // faildChange runs first, pruning the pool and possibly scheduling a
                            // retry; the listener then gets the error and is detached.
                            @Override
                            public void onAdFailed(String s) {
                                Log.e(TAG, "onAdFailed:" + s);
                                faildChange(s);
                                if (aacbl != null) {
                                    aacbl.onAdFailed(s);
                                    aacbl = null;
                                }
                            }

                            // Shows the loaded ad, increases the "showAdTime" and "zdtgg" counters
                            // and stamps stattime; if show throws, the counters and timestamp are
                            // left unchanged.
                            @Override
                            public void onAdLoaded(int i) {
                                Log.e(TAG, "ad loaded");
                                try {
                                    mAdWorker.show();
                                    int cat = SharedPrefsUtil.getValue(context, "showAdTime", 0);
                                    SharedPrefsUtil.putValue(context, "showAdTime", cat + 1);
                                    SharedPreferences zdtgg = context.getSharedPreferences("insertad", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor ped = zdtgg.edit();
                                    ped.putInt("zdtgg", zdtgg.getInt("zdtgg", 0)+1);
                                    ped.commit();
                                    stattime=System.currentTimeMillis();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onStimulateSuccess() {

                            }

                        }, AdType.AD_INTERSTITIAL);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // Loading sits in its own try, so its failure is printed separately from a
                    // failure in worker creation.
                    try {
                        mAdWorker.load(tempInsertAdid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }


    }

    /**
     * Keeps the listener in banneraacbl and builds a new banner.
     */
    @Override
    public void showbabc(AbcAllCallBackListener aacbl1) {
        banneraacbl=aacbl1;
        bannerAdPorit();
    }
    /**
     * On the UI thread, removes the old container, adds a new wrap-content one through
     * addContentView, creates a banner worker into it and calls loadAndShow with BannerID.
     * addContentView lays the container over the existing content, so the banner overlays the
     * layout instead of resizing it. Banner callbacks only log, and exceptions from creating or
     * loading are caught with nothing reported.
     */
    public void bannerAdPorit() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The previous banner container is removed with its ad.
                if (fl != null) {
                    ((ViewGroup) fl.getParent()).removeView(fl);
                }
                fl = new FrameLayout(context);
                FrameLayout.LayoutParams vlp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                vlp.gravity = Gravity.TOP;
                // BannerAD_Y 0 puts the banner at the top and any other value at the bottom.
                if (BannerAD_Y==0) {
                    vlp.gravity = Gravity.TOP;
                } else {
                    vlp.gravity = Gravity.BOTTOM;
                }
                System.out.println("BannerAD_Y："+BannerAD_Y);
                System.out.println("vlp.topMargin："+vlp.topMargin);
                ((Activity) context).addContentView(fl, vlp);

                try {
                    mBannerAd = AdWorkerFactory.getAdWorker(context, fl, new MimoAdListener() {
                        @Override
                        public void onAdPresent() {
                            Log.e(TAG, "onAdPresent");
                        }

                        @Override
                        public void onAdClick() {
                            Log.e(TAG, "onAdClick");
                        }

                        @Override
                        public void onAdDismissed() {

                        }

                        @Override
                        public void onAdFailed(String s) {
                            System.out.println("err:" + s);
                        }

                        @Override
                        public void onAdLoaded(int i) {

                        }


                        @Override
                        public void onStimulateSuccess() {

                        }
                    }, AdType.AD_BANNER);
                    System.out.println("BannerID："+BannerID);
                    mBannerAd.loadAndShow(BannerID);
                }catch (Exception e){

                }
            }
        });
    }
    /**
     * Rewarded-video worker, replaced on each showvabc call.
     */
    private IRewardVideoAdWorker adWorker;
    /**
     * Creates a rewarded-video worker for VIDEO_POS_ID on the UI thread, forwards its completion,
     * click, dismissal and failure to vcbl, and loads it; the ad is shown as soon as it loads.
     * vcbl is captured per call rather than kept in a field, and every callback uses it without a
     * null check, so it must not be null.
     */
    @Override
    public void showvabc(AbcAllCallBackListener vcbl) {

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                System.out.println("VIDEO_POS_ID:"+VIDEO_POS_ID);
                try {
                adWorker = AdWorkerFactory.getRewardVideoAdWorker(context, VIDEO_POS_ID, AdType.AD_REWARDED_VIDEO);

                adWorker.setListener(new MimoRewardVideoListener() {
                    @Override

                    public void onAdPresent() {

                        Log.e(TAG, "onAdPresent");

                    }



                    @Override

                    public void onVideoStart() {

                    }



                    @Override

                    public void onVideoPause() {



                    }



                    @Override

                    public void onVideoComplete() {

                        vcbl.onVideoPlayComplete();

                    }



                    @Override

                    public void onAdClick() {

                        Log.e(TAG, "onAdClick");
                        vcbl.onAdClick();

                    }



                    @Override

                    public void onAdDismissed() {

                        Log.e(TAG, "onAdDismissed");
                        vcbl.onAdClose();

                    }



                    @Override

                    public void onAdFailed(String s) {

                        Log.e(TAG, "onAdFailed : " + s);
                        vcbl.onAdFailed(s);

                    }



                    @Override

                    public void onAdLoaded(int i) {

                        Log.e(TAG, "onAdLoaded : " +i);
                        try {

                            adWorker.show();

                        }catch (Exception e) {

                            e.printStackTrace();

                        }
                        // onAdShow is reported after the show attempt even if show threw.
                        vcbl.onAdShow();

                    }



                    @Override

                    public void onStimulateSuccess() {
                    }

                });



                // No ID is passed here because the position ID was already given to the factory.
                adWorker.load();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * This hook and the others down to onRestart are empty.
     */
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

    /**
     * Reads the IDs from manifest meta-data and the interstitial pool from the "insertad"
     * preferences, then starts MimoSdk. It must run before init and any show call, since
     * InsertADID is created here.
     */
    @Override
    public void applicationInit(Context applicationContext) {
        this.applicationContext=applicationContext;
        try {
            ApplicationInfo appInfo = applicationContext.getPackageManager()
                    .getApplicationInfo(applicationContext.getPackageName(),
                            PackageManager.GET_META_DATA);
            APPID = appInfo.metaData.getString("APPID");
            APP_KEY = appInfo.metaData.getString("APP_KEY");
            APP_TOKEN = appInfo.metaData.getString("APP_TOKEN");
            BannerID = appInfo.metaData.getString("BannerID");
            SPLASH_POS_ID = appInfo.metaData.getString("SPLASH_POS_ID");
            VIDEO_POS_ID = appInfo.metaData.getString("VIDEO_POS_ID");
            BannerAD_Y = appInfo.metaData.getInt("BannerAD_Y");
            // The meta-data value is a comma list: "id1,id2,id3" gives three entries.
            String baid=appInfo.metaData.getString("InsertADID");
            String[] oid=baid.split(",");
            InsertADIDArr=oid;
            InsertADID=new ArrayList();

            SharedPreferences isdp = applicationContext.getSharedPreferences("insertad", Context.MODE_PRIVATE);
            boolean isfirstTime = isdp.getBoolean("insertadidinit", true);
            // "insertadidinit" defaults to true, so the first start uses and saves the manifest
            // list. Later starts restore the saved list.
            if (isfirstTime) {
                SharedPreferences.Editor ied = isdp.edit().putString("insertadarr", baid).putBoolean("insertadidinit", false);
                for (int i = 0; i < oid.length; i++) {
                    InsertADID.add(oid[i]);
                }
                ied.commit();
            }else{
                // Restores the pool faildChange last saved, for example "id2,id3" after id1 was
                // dropped.
                String otxt = isdp.getString("insertadarr", "0");
                String[] otxts = otxt.split(",");
                for (int i = 0; i < otxts.length; i++) {
                    InsertADID.add(otxts[i]);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        System.out.println("APPID,APP_KEY,APP_TOKEN："+APPID+","+APP_KEY+","+APP_TOKEN);
        // Runs even when reading the meta-data failed, with whatever IDs were read; success only
        // logs, and failure does nothing.
        MimoSdk.init(applicationContext, APPID, APP_KEY, APP_TOKEN,
                new IMimoSdkListener() {

                    @Override
                    public void onSdkInitSuccess() {
                        System.out.println("小米广告初始化 成功");
                    }

                    @Override
                    public void onSdkInitFailed() {
                    }
                });

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Never consumes a key event.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public void onNewIntentInvoked(Intent intent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public int getGGType() {
        return ggType;
    }

    @Override
    public void setGGType(int GGType) {
        this.ggType=GGType;
    }
}
