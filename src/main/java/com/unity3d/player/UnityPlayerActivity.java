/*
 * Connects a Unity game to YJSDKManager for payments, order queries, ads and timed free-gift
 * buttons. Unity calls the static methods, and results go back through
 * UnityPlayer.UnitySendMessage to a named game object, under method names such as "buyresult",
 * "freeCoin", "addMedals", "addLife" and "freeReliveResult". The methods share static state: the
 * activity in context, the handler rd, the three button views, flags that arm the buttons, and
 * timestamps that throttle ads. Two daily counters in SharedPrefsUtil, "freecoin" and
 * "freeMedals", each start at 5. onCreate must run before any static call, because those calls use
 * context and rd.
 */
package com.unity3d.player;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.mimenix.yjtool.util.ad.interfac.AbcAllCallBackListener;
import com.mimenix.yjtool.util.dhm.SharedPrefsUtil;
import com.mimenix.yjtool.util.tool.YJSDKManager;
import com.mimenix.yjtool.util.tool.interfac.Callback;
import com.mimenix.yjtool.util.tool.interfac.ExitGameInterface;
import com.mimenix.yjtool.util.tool.interfac.PaySuccessInterface;
import com.mimenix.yjtool.util.tool.ui.ClickListn;
import com.mimenix.yjtool.util.tool.ui.ExtendButtonView;
import com.mimenix.yjtool.util.tool.ui.ImageUtil;
import com.mimenix.yjtool.util.tool.ui.MyCanvasView;
import com.mimenix.yjtool.util.tool.ui.MyImageButton;
import com.mimenix.yjtool.util.tool.ui.Positon;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class UnityPlayerActivity extends UnityPlayerNativeActivity {
    /**
     * Set in onCreate. Every static method and both dialog views use it for preferences and views,
     * so it is null until the activity has been created.
     */
    public static UnityPlayerActivity context;
    /**
     * Holds the last game object name passed to pay, showGiftButton1 or init. Message 1 of rhandle
     * sends the order query result to this object.
     */
    public static String objname;
    /**
     * pricearr, payidarr and gooditemArr are parallel arrays that share one index. pay finds the
     * index whose payidarr entry equals payId. For example, payId 19 gives index 6, which is price
     * 10f and the item name at index 6.
     */
    public static float[] pricearr = {10f,20f,36f,68f,128f,5f,10f,30f};
    public static int[] payidarr = {0,1,2,3,4,18,19,20};
    public static String[] gooditemArr = new String[]{"一把金币","一袋金币","一罐金币","一箱金币","一堆金币","一把金牌","一堆堆金牌","一箱子金牌"};
    /**
     * Index into the three parallel arrays, chosen by pay. pay does not reset it, so a payId that
     * is not in payidarr leaves the index from the previous call in place (0 on the first call).
     */
    public static int id = 0;

    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The reward counters are checked once right away and again one second later, just before
        // YJSDKManager.init and adduiBt.
        super.onCreate(savedInstanceState);
        context = this;
        YJSDKManager.getInstance().startWKP(this);
        // The handler is created on the thread that runs onCreate, so messages 0 to 4 are handled
        // on that thread. It must exist before Unity calls showGiftButton1, hideGiftButton1 or
        // showGameMenuGiftButton, since each of those sends it messages.
        rd = new rhandle();
        // For this first second, YJSDKManager is not initialised and coinButton, coinVideoButton
        // and medalButton are still null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initAwartLimitNum();
                YJSDKManager.getInstance().init(context);
                adduiBt();
            }
        },1000);
        initAwartLimitNum();
    }
    public void initAwartLimitNum(){
        Date d = new Date();
        // getDay() is the weekday, 0 to 6, not the date. The counters reset whenever the current
        // weekday differs from the stored one, or none is stored yet.
        int day = d.getDay();
        // The default of -1 means nothing is stored yet. Since day is always 0 to 6, -1 never
        // matches, so the first run always resets the counters.
        int d1 = SharedPrefsUtil.getValue(context, "day", -1);
        if(day!=d1){
            SharedPrefsUtil.putValue(context,"day",day);
            // Both daily counters are reset to 5. Each rewarded video lowers one of them by 1, and
            // a counter of 0 or less blocks further rewards.
            SharedPrefsUtil.putValue(context,"freecoin",5);
            SharedPrefsUtil.putValue(context,"freeMedals",5);
        }
    }


    //支付调用弹出
    public static void pay(String gameObjectName, int paytype, int payId)
    {
        // The name, type and id are stored in preferences so that payResult, payResultOrder and
        // doOrderQuery can rebuild the reply later from those stored values.
        objname = gameObjectName;
        SharedPrefsUtil.putValue(context, "objname", gameObjectName);
        SharedPrefsUtil.putValue(context, "paytype", paytype);
        SharedPrefsUtil.putValue(context, "payid", payId);
        //金币0-4       金牌 18-20
        for(int i=0;i<payidarr.length;i++){
            if(payidarr[i]==payId){
                id = i;
            }
        }

        // The purchase runs inside the runUiThead callback and reads the static id at that moment.
        // A second pay call made before the callback runs would change which item is bought.
        YJSDKManager.getInstance().runUiThead(new Callback() {
            @Override
            public void doCallBack() {
                YJSDKManager.getInstance().pay(id, pricearr[id], gooditemArr[id],new PaySuccessInterface() {
                    @Override
                    public void doPaySuccess(int payCode) {
                        // Success reports true. Failure and cancel both report false, so the game
                        // cannot tell those two apart.
                        payResult(true);

                    }

                    @Override
                    public void doPayFalse(int payCode) {
                        payResult(false);
                    }

                    @Override
                    public void doPayCancel(int payCode) {
                        payResult(false);
                    }
                });
            }
        });
    }

    /**
     * Builds the reply "paytype,flag,payid" from the stored preferences. When paytype is 1, 18 is
     * subtracted from payid, so ids 18 to 20 become 0 to 2. For example, paytype 1, payid 19 and
     * success give "1,true,1", and paytype 0, payid 3 and failure give "0,false,3".
     */
    public static void payResult(boolean flag) {
        String objname1 = SharedPrefsUtil.getValue(context, "objname", "");
        int paytype = SharedPrefsUtil.getValue(context, "paytype", 0);
        int payid = SharedPrefsUtil.getValue(context, "payid", 0);
        if (paytype == 1){
            payid -= 18;
        }
        String paystate_paytype_payid = paytype + "," + flag + "," + payid;
        System.out.println(paystate_paytype_payid);
        UnityPlayer.UnitySendMessage (objname1, "buyresult", paystate_paytype_payid);
    }
    /**
     * Works like payResult, but payid comes from the caller and the flag is always true. The
     * object name and paytype are still read from the preferences written by pay.
     */
    public static void payResultOrder(int payid) {
        String objname1 = SharedPrefsUtil.getValue(context, "objname", "");
        int paytype = SharedPrefsUtil.getValue(context, "paytype", 0);
        if (paytype == 1){
            payid -= 18;
        }
        String paystate_paytype_payid = paytype + "," + "true" + "," + payid;
        System.out.println(paystate_paytype_payid);
        UnityPlayer.UnitySendMessage (objname1, "buyresult", paystate_paytype_payid);
    }

    //弹出游戏菜单

    static boolean menushow1 , menushow2 ;
    /**
     * Set once in onCreate. Message codes: 0 hides the coin buttons, 1 runs a delayed order query,
     * 2 shows the coin buttons, 3 plays one animation run, and 4 moves the medal button.
     */
    public  static rhandle rd ;
    static  long stattime ;

    /**
     * Always sends message 1 and sets menushow1, whatever the ad level. Only when isAward() is
     * true does it record giftObjName and send message 2. The coin buttons exist only in that
     * case, so the check keeps message 2 away from null views.
     */
    public static void showGiftButton1(String objName){
        objname = objName;
        rd.sendEmptyMessage(1);
        menushow1 = true;
        if (isAward()==false){
            return;
        }
        giftObjName = objName;
        rd.sendEmptyMessage(2);
        System.out.println("===showGiftButton1===" + objName);
    }
    //复活
    static String giftObjName ;
    /**
     * When isAward() is true, shows the freeFHview dialog, which reports the result later.
     * Otherwise it reports "false" at once, so the game always gets a reply.
     */
    public static void showAdFreeRelife(String objName){
        System.out.println("===showAdFreeRelife===" + objName);
        if(isAward()){
            showMFFH(objName);
        }else{
            showAdFreeRelifeResult(objName,false);
        }
    }
    /**
     * flag is sent as the string "true" or "false".
     */
    public static void showAdFreeRelifeResult(String objName , boolean flag){
        UnityPlayer.UnitySendMessage(objName, "freeReliveResult", "" + flag);
    }
    /**
     * Unlike showAdFreeRelife, nothing is sent back when isAward() is false. The game gets
     * "addLife" only from a completed video in freeBMview.
     */
    public static void showFreeAdLife(String objName){
        System.out.println("===showFreeAdLife===" + objName);
        if(isAward()){
            showBM(objName);
        }
    }
    public static void showFreeAdLifeResult(String objName){
        UnityPlayer.UnitySendMessage(objName, "addLife", "1");
    }
      public static void viewMore(){
          YJSDKManager.getInstance().moreGame();
      }


    /**
     * menushow1 is cleared before the isAward() check, so the back-key rule in onKeyDown updates
     * even when the buttons were never built.
     */
    public static void hideGiftButton1(){
         menushow1 = false;
         if(isAward()==false){
             return;
         }
         rd.sendEmptyMessage(0);
        System.out.println("===hideGiftButton1===");
    }
    //每隔两分钟免费金币
    public void adduiBt(){
        // The buttons are created only when isAward() is true at this moment. Otherwise
        // coinButton, coinVideoButton and medalButton stay null, and every later user of them is
        // guarded by isAward().
        if(!isAward())
            return;
        // The timer callback sets all three gates back to true. This re-arms the coin buttons for
        // message 2, the medal button for showGameMenuGiftButton, and freeCoin, after a reward has
        // cleared them.
        YJSDKManager.getInstance().defineTimerTast(0, 1000 * 60 * 2, new Callback() {
            @Override
            public void doCallBack() {
                coinButtonsArmed = true;
                medalButtonArmed = true;
                freeb = true;
                System.out.println("freeb"+freeb);
            }
        });

        // Loads pjb/pjb1.png to pjb/pjb13.png into the 13 slots of bitarr. These are the frames
        // that message 3 plays on coinButton.
        for(int i=0;i<bitarr.length;i++){
            Bitmap bit = ImageUtil.getImageFromAssetsFile(context,"pjb/pjb"+(i+1)+".png");
            bitarr[i] = bit;
        }
        System.out.println("====addbtn=====");
        // Its click does nothing. It is only shown and hidden together with coinVideoButton.
        coinButton = new ExtendButtonView(this, "pjb/button.png", new Callback() {
            @Override
            public void doCallBack() {

            }
        }, 15f, 110f, 800,480);
        // vidstatime is shared with medalButton, freeCoin and freeBMview. A second video request
        // within 3000 ms of any of them is ignored.
        coinVideoButton = new ExtendButtonView(this, "pjb/button1.png", new Callback() {
            @Override
            public void doCallBack() {
                if(System.currentTimeMillis()-vidstatime<3000)
                    return;
                vidstatime = System.currentTimeMillis();
                YJSDKManager.getInstance().showvabc(new AbcAllCallBackListener() {
                    @Override
                    public void onAdReady() {

                    }

                    @Override
                    public void onAdFailed(String error) {

                    }

                    @Override
                    public void onAdClose() {
                        YJSDKManager.getInstance().toastShow("没有完整视频无法获得奖励");
                    }

                    @Override
                    public void onVideoPlayComplete() {
                        // The daily limit is checked only after the video has finished, so a sixth
                        // video still plays but gives no coins.
                        if(SharedPrefsUtil.getValue(context,"freecoin",0)<=0){
                            YJSDKManager.getInstance().toastShow("您已经领取了5次免费金币，请明天再来");
                            return;
                        }
                        int fm = SharedPrefsUtil.getValue(context,"freecoin",0) -1;
                        SharedPrefsUtil.putValue(context,"freecoin",fm);
                        // r is 0 to 8, so coins range from 200 to 1000 in steps of 100. For
                        // example, r = 3 gives (2+3)*100 = 500.
                        int r = (int)(Math.random()*9);
                        int coins = (2+r)*100;
                        UnityPlayer.UnitySendMessage (giftObjName, "freeCoin", "" + coins);
                        coinButton.hide();
                        coinVideoButton.hide();
                        // Clearing coinButtonsArmed keeps message 2 from showing the coin buttons
                        // again until the two-minute timer re-arms it.
                        coinButtonsArmed = false;
                        YJSDKManager.getInstance().toastShow("恭喜您免费获得"+coins+"金币");
                    }

                    @Override
                    public void onAdClick() {

                    }

                    @Override
                    public void onAdShow() {
                        YJSDKManager.getInstance().toastShow("观看完整视频免费获取随机金币奖励哦");
                    }
                });

            }
        }, 15f, 85f, 800,480);
        // Both buttons start hidden. Message 2 shows them, and message 0 or a completed reward
        // hides them again.
        coinButton.hide();
        coinVideoButton.hide();
        YJSDKManager.getInstance().addViewButton(coinButton);
        YJSDKManager.getInstance().addViewButton(coinVideoButton);

        // Placed at 50,0 with 1280 and 720, not 800 and 480 as the coin buttons use. Message 4
        // repositions it before each showing.
        medalButton = new ExtendButtonView(this, "pjb/mechanics_gourmet_j2.png", new Callback() {
            @Override
            public void doCallBack() {
                if(System.currentTimeMillis()-vidstatime<3000)
                    return;
                vidstatime = System.currentTimeMillis();
                YJSDKManager.getInstance().showvabc(new AbcAllCallBackListener() {
                    @Override
                    public void onAdReady() {

                    }

                    @Override
                    public void onAdFailed(String error) {
                        // onAdShow stops the button's move action. Both failure and close resume
                        // it so the button keeps falling.
                        medalButton.resumeMoveAction();
                    }

                    @Override
                    public void onAdClose() {
                        medalButton.resumeMoveAction();
                        YJSDKManager.getInstance().toastShow("没有完整视频无法获得奖励");
                    }

                    @Override
                    public void onVideoPlayComplete() {
                        // Same rule as the coins: the check comes after the video. With
                        // "freeMedals" at 0 the video still plays but gives no medal.
                        if(SharedPrefsUtil.getValue(context,"freeMedals",0)<=0){
                            YJSDKManager.getInstance().toastShow("您已经领取了5枚金牌，请明天再来");
                            return;
                        }
                        int fm = SharedPrefsUtil.getValue(context,"freeMedals",0 ) -1;
                        SharedPrefsUtil.putValue(context,"freeMedals",fm);
                        UnityPlayer.UnitySendMessage(giftObjName, "addMedals", "1");
                        YJSDKManager.getInstance().toastShow("恭喜获得一枚金牌");
                        // Clearing medalButtonArmed makes showGameMenuGiftButton() return early
                        // until the timer re-arms it.
                        medalButtonArmed = false;
                        medalButton.hide();
                    }

                    @Override
                    public void onAdClick() {

                    }

                    @Override
                    public void onAdShow() {
                        medalButton.stopMoveAction();
                        YJSDKManager.getInstance().toastShow("观看完整视频获取免费金牌");
                    }
                });

            }
        }, 50f, 0f, 1280,720);
        medalButton.hide();
        YJSDKManager.getInstance().addViewButton(medalButton);


    }
    /**
     * Every call asks YJSDKManager afresh. Level 1 or more enables the showAd rules and the exit
     * ad, level 2 or more is isAward(), and level 3 adds the achievement ad.
     */
    public static  int getGGtype(){
        return YJSDKManager.getInstance().getGGType();
    }
    /**
     * insstatime is the shared 60-second throttle for ads from showAd and exitGame. adcount1 and
     * adcount2 count main-menu and level-select requests.
     */
    static long insstatime ;
    static int adcount1 , adcount2 ;
    /**
     * Unity passes the ordinal as an int: MAIN_MENU 0, SELECTLEVEL_MENU 1, PAUSE 2, GAMEOVER 3,
     * ACHIEVEMENT 4, EXITGAME 5.
     */
    static     enum adtype{
        MAIN_MENU,SELECTLEVEL_MENU,PAUSE,GAMEOVER,ACHIEVEMENT, EXITGAME
    }
    /**
     * Runs on the UI thread. It counts the request, decides from the level and counter whether an
     * ad is due, and then applies the 60-second throttle.
     */
    public static void showAd(final int type){
        YJSDKManager.getInstance().runUiThead(new Callback() {
            @Override
            public void doCallBack() {
                // Calls within 500 ms of the previous one return before the counters are raised,
                // so repeated calls do not advance the every-nth rules.
                if (System.currentTimeMillis()-adtimecount < 500)
                    return;
                adtimecount = System.currentTimeMillis();

                System.out.println("showAd:"+type);
                if(type==adtype.MAIN_MENU.ordinal()){
                    adcount1 ++;
                }else if(type==adtype.SELECTLEVEL_MENU.ordinal()){
                    adcount2++;
                }


                boolean flag = false;
                if(getGGtype()>=1){
                    // Main menu: below level 3, every second request (counts 2, 4, 6 and so on).
                    // At level 3, every request after the first.
                    if(type==adtype.MAIN_MENU.ordinal()){

                        if( getGGtype()< 3  && adcount1%2 ==0){
                            flag = true;
                        }else if(getGGtype() == 3 && adcount1>1){
                            flag = true;
                        }
                    }else if(type == adtype.SELECTLEVEL_MENU.ordinal()){
                        // Level select: below level 3, every third request (counts 3, 6 and so
                        // on). At level 3, every second request.
                        if( getGGtype()< 3  && adcount2%3 ==0){
                            flag = true;
                        }else if(getGGtype() == 3 && adcount2 %2 ==0){
                            flag = true;
                        }
                    }else if(type==adtype.GAMEOVER.ordinal()||type==adtype.PAUSE.ordinal()){
                        flag = true;
                    }


                    // EXITGAME needs level 2 or more, and ACHIEVEMENT needs exactly level 3. At
                    // level 1 these two types never show an ad.
                    if(getGGtype()>=2 && type==adtype.EXITGAME.ordinal() ){
                        flag = true;
                    }



                    if(getGGtype()==3 && type==adtype.ACHIEVEMENT.ordinal()){
                        flag = true;
                    }

                }
                if(flag == true){
                    // A request that is due but falls within 60000 ms of the last ad is dropped,
                    // and insstatime is left as it was.
                    if(System.currentTimeMillis()-insstatime<1000*60){
                        return;
                    }
                    insstatime = System.currentTimeMillis();

                    YJSDKManager.getInstance().showIabc(new AbcAllCallBackListener() {
                        @Override
                        public void onAdReady() {

                        }

                        @Override
                        public void onAdFailed(String error) {

                        }

                        @Override
                        public void onAdClose() {

                        }

                        @Override
                        public void onVideoPlayComplete() {

                        }

                        @Override
                        public void onAdClick() {

                        }

                        @Override
                        public void onAdShow() {

                        }
                    });
                }
            }
        });
    }
    /**
     * showGiftButton2 and hideGiftButton2 only toggle menushow2. While it is true, onKeyDown does
     * not open the exit flow.
     */
    public static void showGiftButton2(){
        menushow2 = true;
        System.out.println("===showGiftButton2===");
    }
    public static void hideGiftButton2(){
        menushow2 = false;
        System.out.println("===hideGiftButton2===");
    }



    /**
     * All three stay null unless adduiBt ran while isAward() was true.
     */
    static ExtendButtonView coinButton;
    static ExtendButtonView coinVideoButton;
    static ExtendButtonView medalButton;
    /**
     * The armed flags are cleared after a coin or medal reward and set again by the two-minute
     * timer. freeb gates freeCoin in the same way.
     */
    static boolean coinButtonsArmed = true ,medalButtonArmed = true ;
    static boolean freeb = true ;

    public boolean IsUnityAdsReady() {
        return  true;
    }

    /**
     * adtimecount is the 500 ms debounce for showAd. vidstatime is the 3000 ms debounce shared by
     * every video request.
     */
    static long adtimecount , vidstatime ;

    public static boolean isAward(){
        return  getGGtype() >= 2 ;
    }
    /**
     * freeb is checked before any video. If the gate is closed, a toast is shown and no video
     * plays. A completed video sends "addcoin" with "300" and closes the gate until the timer
     * runs. The "freecoin" daily counter is not used here.
     */
    public static void freeCoin(final String name) {
        System.out.println("freecoin--freeb-" + freeb);
        if (freeb == false) {
            YJSDKManager.getInstance().toastShow("您已经领取了奖励，请过段时间再来");
            return;
        }
        YJSDKManager.getInstance().runUiThead(new Callback() {
            @Override
            public void doCallBack() {
                if(System.currentTimeMillis()-vidstatime<3000)
                    return;
                vidstatime = System.currentTimeMillis();
                YJSDKManager.getInstance().showvabc(new AbcAllCallBackListener() {
                    @Override
                    public void onAdReady() {

                    }

                    @Override
                    public void onAdFailed(String error) {

                    }

                    @Override
                    public void onAdClose() {
                     YJSDKManager.getInstance().toastShow("未观看完整视频无法获取免费金币");
                    }

                    @Override
                    public void onVideoPlayComplete() {
                        UnityPlayer.UnitySendMessage(name, "addcoin", "300");
                        freeb = false;
                        YJSDKManager.getInstance().toastShow("获得300金币");
                        System.out.println("freeb1111" + freeb);

                    }

                    @Override
                    public void onAdClick() {

                    }

                    @Override
                    public void onAdShow() {
                        YJSDKManager.getInstance().toastShow("观看完整视频获取免费金币");
                    }
                });

            }
        });
    }


    public void addadce(){

    }



    /**
     * Runs on the thread that created rd in onCreate. Worker threads send it messages 3 and 4 so
     * that the button views are changed on that thread.
     */
    class  rhandle extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    coinButton.hide();
                    coinVideoButton.hide();
                    System.out.println("--hide---");
                    break;
                case 1:
                    // Waits 1000 ms, then queries orders. Each success sends its payCode as a
                    // string to "orderResult" on objname, read at the time the callback runs.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            YJSDKManager.getInstance().orderQuery(new PaySuccessInterface() {
                                @Override
                                public void doPaySuccess(int payCode) {
                                    System.out.println(objname+"==2222222=order==="+payCode);
                                    UnityPlayer.UnitySendMessage (objname, "orderResult", "" + payCode);
                                }
                                @Override
                                public void doPayFalse(int payCode) {

                                }

                                @Override
                                public void doPayCancel(int payCode) {

                                }
                            });
                        }
                    },1000);
                break;
                // The return statements leave handleMessage completely. The buttons appear only
                // while coinButtonsArmed is true and "freecoin" is above 0.
                case 2:{
                    if(coinButtonsArmed == false){
                        return;
                    }

                    int fm = SharedPrefsUtil.getValue(context,"freecoin",0);
                    if(fm<=0){
                        return;
                    }
                        coinButton.show();
                        coinVideoButton.show();

                    // 按钮可见期间每3秒播放一次动画
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The loop keeps running while coinButton is visible. Every 3000 ms it
                            // sends message 3, so the frame animation itself runs on the handler
                            // thread. The loop ends once message 0 or a reward hides the button.
                            long stat = System.currentTimeMillis();
                            dh = false;
                            while (coinButton.isVisiable()){

                                if(System.currentTimeMillis()-stat>=3000){

                                    stat = System.currentTimeMillis();
                                    rd.sendEmptyMessage(3);
                                }
                            }
                        }
                    }).start();
                }
                    break;
                case 3:
                    coinButton.runAcitonAnimation(bitarr,false);
                    break;
                case 4:
                    // Puts the medal button at the top centre before showGameMenuGiftButton's
                    // thread makes it visible.
                    medalButton.setPx(YJSDKManager.getInstance().screenWidth/2);
                    medalButton.setPy(0);


            }

        }
    }

    boolean dh;

    /**
     * Holds the 13 animation frames loaded in adduiBt.
     */
    static Bitmap[] bitarr = new Bitmap[13];
    /**
     * Only records the object name used for order query results.
     */
    public static void init(String obj){
        System.out.println("=======init======="+obj);
        objname = obj;
    }
    /**
     * Set false when a medal drop is scheduled and true by hideGameMenuGiftButton. The sleeping
     * thread checks it on waking.
     */
    static boolean ishide2 ;
    /**
     * giftObjName is updated before the armed check, so medal rewards go to the latest name even
     * when no drop is scheduled.
     */
    public static void showGameMenuGiftButton(String giftname){
        if(isAward()==false)
            return;
        giftObjName = giftname;
        System.out.println("===showGameMenuGiftButton==="+giftname);
        if(medalButtonArmed == false){
            return;
        }
        ishide2 = false;
        stattime = System.currentTimeMillis();
       rd.sendEmptyMessage(4);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // r is 10 to 19, so the button appears 10 to 19 seconds later. For example,
                // Math.random() = 0.37 gives (int)13.7 = 13 seconds.
                int r = (int)(Math.random()*10 +10);
                try {
                    Thread.sleep(1000*r);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Skips showing if the menu was hidden during the sleep or the daily medals have
                // run out.
                if(ishide2)
                    return;
                int fm = SharedPrefsUtil.getValue(context,"freeMedals",0);
                if(fm<=0){
                    return;
                }
                System.out.println("r:"+r);
                medalButton.show();
                // The target x lies between sw/3 and 2*sw/3, and y is 1.5 times the screen height.
                // For example, with sw = 1280, x is between 426 and 852. The completion callback
                // hides the button.
                int sw = YJSDKManager.getInstance().screenWidth;
                int sh = 3*YJSDKManager.getInstance().screenHeight/2;
                Positon p = new Positon((float) (sw/3+(Math.random()*(sw/3))),sh);
                medalButton.runActionMove(p, 15, new Callback() {
                    @Override
                    public void doCallBack() {
                        medalButton.hide();
                    }
                });
            }
        }).start();
    }
    /**
     * Setting ishide2 stops a drop that is still sleeping from appearing later, and the button is
     * hidden right away.
     */
    public static void hideGameMenuGiftButton(){
        if(isAward()==false)
            return;
        ishide2 = true;
        System.out.println("===hideGameMenuGiftButton===");
        medalButton.hide();
    }



    /**
     * Each lifecycle override calls super first and then the matching YJSDKManager method.
     */
    @Override
    public void onResume() {
        super.onResume();
        YJSDKManager.getInstance().onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
        YJSDKManager.getInstance().onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        YJSDKManager.getInstance().onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        YJSDKManager.getInstance().onStop();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        YJSDKManager.getInstance().onNewIntentInvoked(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        YJSDKManager.getInstance().onDestroy();
    }


    @Override
    public void onRestart() {
        super.onRestart();
        YJSDKManager.getInstance().onRestart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YJSDKManager.getInstance().onActivityResult(requestCode,resultCode,data);
    }

    /**
     * The exit dialog's callbacks only log. If the level is 1 or more, an ad is also attempted
     * under the same 60-second insstatime throttle that showAd uses, without showAd's 500 ms
     * debounce.
     */
    public static void exitGame() {
        YJSDKManager.getInstance().exitGame(new ExitGameInterface() {
            @Override
            public void exit() {
                System.out.println("exit====");
            }

            @Override
            public void cancel() {
                System.out.println("cancel====");
            }
        });
        if(getGGtype()>=1){
            YJSDKManager.getInstance().runUiThead(new Callback() {
                @Override
                public void doCallBack() {
                    if(System.currentTimeMillis()-insstatime<1000*60){
                        return;
                    }
                    insstatime = System.currentTimeMillis();

                    YJSDKManager.getInstance().showIabc(new AbcAllCallBackListener() {
                        @Override
                        public void onAdReady() {

                        }

                        @Override
                        public void onAdFailed(String error) {

                        }

                        @Override
                        public void onAdClose() {

                        }

                        @Override
                        public void onVideoPlayComplete() {

                        }

                        @Override
                        public void onAdClick() {

                        }

                        @Override
                        public void onAdShow() {

                        }
                    });
                }
            });
        }
    }

    /**
     * The back key starts exitGame only while menushow1 is true and menushow2 is false. Every path
     * returns false without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(menushow1 == true && menushow2 == false && keyCode ==KeyEvent.KEYCODE_BACK){
            exitGame();
            return false;
        }
        return false;
    }

    /**
     * Forwards the intent to YJSDKManager, as the onNewIntent override does.
     */
    public void onNewIntentInvoked(final Intent paramIntent)
    {
        YJSDKManager.getInstance().onNewIntentInvoked(paramIntent);
    }


    /**
     * On each success it rebuilds "paytype,true,payid" from the preferences stored by pay and
     * sends it to the stored object. The result depends on those stored values, not on objectName
     * or payCode.
     */
    public static void doOrderQuery(String objectName){
        YJSDKManager.getInstance().orderQuery(new PaySuccessInterface() {

            @Override
            public void doPaySuccess(int payCode) {
                String objname1 = SharedPrefsUtil.getValue(context, "objname", "");
                int paytype = SharedPrefsUtil.getValue(context, "paytype", 0);
                int payid = SharedPrefsUtil.getValue(context, "payid", 0);
                if (paytype == 1){
                    payid -= 18;
                }
                String paystate_paytype_payid = paytype + "," + "true" + "," + payid;
                System.out.println(paystate_paytype_payid);
                UnityPlayer.UnitySendMessage (objname1, "buyresult", paystate_paytype_payid);

            }

            @Override
            public void doPayFalse(int payCode) {

            }

            @Override
            public void doPayCancel(int payCode) {

            }
        });
    }

    /**
     * showMFFH and showBM each build their dialog view on the UI thread and pass it to
     * showDialogView.
     */
    public static void showMFFH(String name){
        YJSDKManager.getInstance().runUiThead(new Callback() {
            @Override
            public void doCallBack() {
                freeFHview ffh = new freeFHview(context,name);
                YJSDKManager.getInstance().showDialogView(ffh);
            }
        });

    }
    public static void showBM(String name){
        YJSDKManager.getInstance().runUiThead(new Callback() {
            @Override
            public void doCallBack() {
                freeBMview ffh = new freeBMview(context,name);
                YJSDKManager.getInstance().showDialogView(ffh);
            }
        });
    }
    /**
     * Cleared before each relive video, set when the video completes, and read in onAdClose to
     * choose the result.
     */
    static boolean reliveVideoComplete = false;
    /**
     * An 800 by 480 dialog with a background, a close button and a relive button. Close reports
     * "false". The relive button reports "true" only if the video completed before the ad was
     * closed.
     */
    static class freeFHview extends MyCanvasView{
        public freeFHview(Context context, final String giftname) {
            super(context);
            this.setWH(800,480);
            MyImageButton bg = new MyImageButton(context,"pjb/bg.png",200f,120f);
            addImageButton(bg);
            MyImageButton close = new MyImageButton(context,"pjb/guanbi.png",550f,133f);
            addImageButton(close);
            MyImageButton button = new MyImageButton(context,"pjb/fuhuo.png",350f,220f);
            addImageButton(button);
            close.setOnClickListen(new ClickListn() {
                @Override
                public void onclick() {
                    YJSDKManager.getInstance().Closedialogview();
                    showAdFreeRelifeResult(giftname,false);
                }
            });

            button.setOnClickListen(new ClickListn() {
                @Override
                public void onclick() {
                    YJSDKManager.getInstance().runUiThead(new Callback() {
                        @Override
                        public void doCallBack() {
                            reliveVideoComplete = false;
                                YJSDKManager.getInstance().showvabc(new AbcAllCallBackListener() {
                                    @Override
                                    public void onAdReady() {

                                    }

                                    // Reports failure but leaves the dialog open, so the player
                                    // can try again or close it.
                                    @Override
                                    public void onAdFailed(String error) {
                                        showAdFreeRelifeResult(giftname,false);
                                        YJSDKManager.getInstance().toastShow("暂时无广告");
                                    }

                                    @Override
                                    public void onAdClose() {
                                        System.out.println("onadclose");
                                        System.out.println("reliveVideoComplete:"+reliveVideoComplete);
                                        // On success, the dialog closes and "true" is sent 500 ms
                                        // after the ad closes. Otherwise both happen immediately
                                        // with "false".
                                        if(reliveVideoComplete) {
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    YJSDKManager.getInstance().Closedialogview();
                                                    showAdFreeRelifeResult(giftname,true);
                                                }
                                            },500);
                                        }else{
                                            showAdFreeRelifeResult(giftname,false);
                                            YJSDKManager.getInstance().Closedialogview();
                                        }
                                    }

                                    @Override
                                    public void onVideoPlayComplete() {
                                        YJSDKManager.getInstance().toastShow("恭喜免费复活成功");
                                        reliveVideoComplete = true;
                                        System.out.println("onVideoPlayComplete");

                                    }

                                    @Override
                                    public void onAdClick() {

                                    }

                                    @Override
                                    public void onAdShow() {
                                        YJSDKManager.getInstance().toastShow("观看完整视频免费复活");
                                        System.out.println("onAdShow");

                                    }
                                },true);

                        }
                    });

                }
            });
        }


    }

    /**
     * Same layout as freeFHview, but close sends no result. The 3000 ms vidstatime debounce
     * applies, the dialog closes when the ad is ready, is shown or completes, and "addLife" is
     * sent only on completion.
     */
    static class freeBMview extends MyCanvasView{
        public freeBMview(Context context, final String giftname) {
            super(context);
            this.setWH(800,480);
            MyImageButton bg = new MyImageButton(context,"pjb/bmbg.png",200f,120f);
            addImageButton(bg);
            MyImageButton close = new MyImageButton(context,"pjb/bmclose.png",550f,133f);
            addImageButton(close);
            MyImageButton button = new MyImageButton(context,"pjb/bmbutton.png",350f,250f);
            addImageButton(button);
            close.setOnClickListen(new ClickListn() {
                @Override
                public void onclick() {
                    YJSDKManager.getInstance().Closedialogview();

                }
            });
            button.setOnClickListen(new ClickListn() {
                @Override
                public void onclick() {
                    YJSDKManager.getInstance().runUiThead(new Callback() {
                        @Override
                        public void doCallBack() {
                            if(System.currentTimeMillis()-vidstatime<3000)
                                return;
                            vidstatime = System.currentTimeMillis();
                            YJSDKManager.getInstance().showvabc(new AbcAllCallBackListener() {
                                @Override
                                public void onAdReady() {
                                    YJSDKManager.getInstance().Closedialogview();
                                }

                                @Override
                                public void onAdFailed(String error) {

                                }

                                @Override
                                public void onAdClose() {

                                }

                                @Override
                                public void onVideoPlayComplete() {
                                    YJSDKManager.getInstance().Closedialogview();
                                    showFreeAdLifeResult(giftname);
                                }

                                @Override
                                public void onAdClick() {

                                }

                                @Override
                                public void onAdShow() {
                                    YJSDKManager.getInstance().Closedialogview();
                                }
                            });
                        }
                    });
                }
            });
        }

    }

    long hjgtime ;
    static int btzindex ;
    int timecount = 0;



     /**
      * Written every second by the timer thread started in isqiantai().
      */
     boolean isqiantai ;

    /**
     * After an initial 1000 ms, a Timer fires every 1000 ms and starts a thread. That thread finds
     * this package's process and sets the field true when its importance is FOREGROUND or VISIBLE,
     * and false otherwise. If no process matches, the field keeps its previous value.
     */
    public void isqiantai(){   //定时监听程序是否在后台前台

        Timer t = new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                        List<ActivityManager.RunningAppProcessInfo> runningProcesses =
                                am.getRunningAppProcesses();//获得当前运行的进程信息
                        for(ActivityManager.RunningAppProcessInfo processInfo : runningProcesses)
                        {
                            if(!processInfo.processName.equals(context.getPackageName()))
                            {
                                continue;
                            }

                            if (processInfo.importance
                                    == ActivityManager.RunningAppProcessInfo
                                    .IMPORTANCE_FOREGROUND || processInfo.importance
                                    == ActivityManager.RunningAppProcessInfo
                                    .IMPORTANCE_VISIBLE) {
                                isqiantai = true;
                            } else {
                                isqiantai = false;
                            }
                            break;
                        }
                    }
                }).start();
            }
        },1000,1000);

    }



}
