/*
 * Central singleton that game code calls to set up third-party SDKs and to route payments, ads,
 * lifecycle events and store links to them. init stores the Activity and then, on the UI thread,
 * records the screen size and posts message 1 to ReceiverHandler, which starts every SDK, sets
 * initover and queues message 0 so onResume reaches the SDKs once setup is done. pay, the ad show
 * methods and exitGame all read the shared context, and exitGame and onResume also depend on
 * initover. pay picks a payment channel from server values held by MessageUtil. The ad methods
 * wrap the caller's listener and use shared flags to decide whether onAdClose is passed on.
 */
package com.mimenix.yjtool.util.tool;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.umeng.analytics.game.UMGameAgent;
import com.mimenix.yjtool.util.ConfigData;
import com.mimenix.yjtool.util.QDSDKPay;
import com.mimenix.yjtool.util.SysApplication;
import com.mimenix.yjtool.util.ad.ABCSdk;
import com.mimenix.yjtool.util.ad.interfac.AbcAllCallBackListener;
import com.mimenix.yjtool.util.ccsdk.CCSdkPay;
import com.mimenix.yjtool.util.dhm.AdcsdkManager;
import com.mimenix.yjtool.util.other.ABCSdk1;
import com.mimenix.yjtool.util.other.OtherSdk;
import com.mimenix.yjtool.util.takeNum.HttpUtil;
import com.mimenix.yjtool.util.takeNum.MessageUtil;
import com.mimenix.yjtool.util.takeNum.takeNumCallbackListener;
import com.mimenix.yjtool.util.tool.interfac.BaseSDKPayInterface;
import com.mimenix.yjtool.util.tool.interfac.Callback;
import com.mimenix.yjtool.util.tool.interfac.ExitGameInterface;
import com.mimenix.yjtool.util.tool.interfac.MainActivityInterface;
import com.mimenix.yjtool.util.tool.interfac.PaySuccessInterface;
import com.mimenix.yjtool.util.tool.nointerface.DebugLog;
import com.mimenix.yjtool.util.tool.ui.DialogLibaoView;
import com.mimenix.yjtool.util.umeng.UmengSDKPay;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class YJSDKManager implements BaseSDKPayInterface,MainActivityInterface {
	/**
	 * init shows a warning dialog while this is still false when its UI runnable runs.
	 */
	public boolean isjicheng = false;
	boolean ccpay ;
	
	public Context context;
	/**
	 * Lazily created; the first getInstance call builds it, and every later call returns the same
	 * object.
	 */
	public static YJSDKManager instance;
	/**
	 * When true, every ad show method uses ABCSdk1 instead of ABCSdk.
	 */
	boolean secondAd;
	public boolean hasSplashActivity = true;

	public static YJSDKManager getInstance(){
		if(instance == null){
			instance = new YJSDKManager();
		}
		return instance;
	}
	
	/**
	 * On API 28 and above, makes the window fullscreen and lets layout extend into the display
	 * cutout along the short edges; context must be an Activity or the cast throws.
	 */
	public void startWKP(Context context) {
		System.out.println(Build.VERSION.SDK_INT+","+Build.VERSION_CODES.LOLLIPOP);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			((Activity) context).getWindow().getDecorView()
					.setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_FULLSCREEN);
			((Activity) context).getWindow().getAttributes().layoutInDisplayCutoutMode =  WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
		}
	}
	
	/**
	 * context must be an Activity. It is stored before the runnable because the runnable reads
	 * this.context, not the parameter. SDK setup is asynchronous, so initover is still false when
	 * this returns.
	 */
	public void init(Context context){
		this.context = context;
		((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
						screenWidth = ((Activity)YJSDKManager.this.context).getWindowManager().getDefaultDisplay().getWidth();
						screenHeight = ((Activity)YJSDKManager.this.context).getWindowManager().getDefaultDisplay().getHeight();

						// Built inside the UI runnable so the handler is bound to the main looper;
						// message 1 runs the SDK init sequence later on that thread.
						rh = new ReceiverHandler();
						rh.sendEmptyMessage(1);
						if(!isjicheng){
							new AlertDialog.Builder(YJSDKManager.this.context).setMessage("接入有问题，没有继承SDKApplication,或者检查下AndroidManifest.xml里有没有加入你的application·").setPositiveButton("确定", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									
								}
							}).show();
						}
						if(!LogoAcitvity.isInitLogoAct){
							System.out.println("没有调用LogoAcitvity");
						}

            }
        });
	}
	/**
	 * Points the manager at another Activity and reruns the full message 1 sequence, so every SDK
	 * init is called again with the new context. It builds a Handler directly, so it must run on a
	 * thread with a Looper, normally the UI thread.
	 */
	public void ChangeActivity(Activity ac){
		context = ac;

		screenWidth = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = ((Activity)context).getWindowManager().getDefaultDisplay().getHeight();
		rh = new ReceiverHandler();
		rh.sendEmptyMessage(1);
	}

	public void runUiThead(final Callback cb){
		((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cb.doCallBack();
            }
        });
	}
	
	/**
	 * Returns null in three cases: the package is not found, the app has no meta-data, or the key
	 * is absent. A manifest value written as a plain number is stored as a number, and getString
	 * also yields null for it.
	 */
	public String getAppLicationMetaString(Context context,String str){
		ApplicationInfo appInfo;
		try {
			appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA);
			// no <meta-data> entries at all
			if (appInfo.metaData == null) {
				return null;
			}
			return appInfo.metaData.getString(str);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Reads the label through its resource id. If the label is not a resource, labelRes is 0,
	 * getString throws, and the catch returns null.
	 */
	public static synchronized String getAppName(Context context) {
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			int labelRes = packageInfo.applicationInfo.labelRes;
			return context.getResources().getString(labelRes);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}



    @Override
	public void pay(final int id, final float price, final String goodItem, final PaySuccessInterface psif) {
		System.out.println(MessageUtil.getInstance().getSdkKind());
		System.out.println(MessageUtil.getInstance().getAdDefenceOf());

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				((Activity) context).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if(MessageUtil.getInstance().getSdkKind().equals("3")){
							ccpay = false;
							// pcodeid is a comma list of product ids; the CC channel is chosen
							// when any entry equals id. For example "2,5" with id 5 sets ccpay.
							// The default "0000" matches only id 0, and an entry that is not a
							// pure integer, such as " 5", makes Integer.valueOf throw.
							String pcodeid = getAppLicationMetaString(context, "pcodeid");
							System.out.println(pcodeid);
							if(pcodeid == null ){
								pcodeid = "0000";
							}
							String[] str = pcodeid.split(",");
							for(int i=0;i<str.length;i++){
								System.out.println(str[i]+","+id);
								if(Integer.valueOf(str[i]) == id){
									ccpay = true;
								}
							}

							String[] str2 = "广州,深圳,北京,杭州,上海,东莞,南京,珠海,厦门".split(",");

							// Only when getAdDefenceOf is "0": if the location string from
							// HttpUtil contains any listed city name, ccpay is cleared and the QD
							// channel is used. The loop stops at the first match.
							if (MessageUtil.getInstance().getAdDefenceOf().equals("0")){
								for(int i=0;i<str2.length;i++){
									if(HttpUtil.getInstance().getShenFen().indexOf(str2[i]) != -1){
										ccpay = false;
										System.out.println(str2[i]);
										break;
									}
								}
							}

							// A free flag of "1" reports success immediately, without calling any
							// channel or the analytics report.
							if(MessageUtil.getInstance().getFree().equals("1")) {
								psif.doPaySuccess(id);
							}else{
								if(ccpay)
								{
									System.out.println("ccpay");
									CCSdkPay.getInstance().pay(id,price,goodItem,psif);
								}else{
									System.out.println("qdpay");
									QDSDKPay(id,price,goodItem,psif);
								}
							}
						}else if(MessageUtil.getInstance().getSdkKind().equals("4")){
							// The test mode charges 0.01 whatever price was passed, and shows a
							// toast saying so.
							QDSDKPay(id,0.01f,goodItem,psif);
							toastShow("测试模式，支付为0.01");
						}else{
							QDSDKPay(id,price,goodItem,psif);
						}
					}
				});
			}
		},100);
	}
	
	/**
	 * Wraps the caller's listener so that only a success also reports the payment to analytics.
	 * The game callback runs first and the report second. Failure and cancel are passed straight
	 * through.
	 */
	public void QDSDKPay(int id,final float price, final String goodItem, final PaySuccessInterface psif){
		PaySuccessInterface paySuccessListener = new PaySuccessInterface(){
            @Override
            public void doPaySuccess(int id) {
                psif.doPaySuccess(id);
                // Reports one unit, using price both as the amount paid and as the unit price.
                UMGameAgent.pay(price,goodItem,1,price, 2);
                System.out.println("友盟统计付费："+price+"元");
            }
            @Override
            public void doPayFalse(int id) {
                psif.doPayFalse(id);
            }
            @Override
            public void doPayCancel(int id) {
                psif.doPayCancel(id);
            }
        };
		QDSDKPay.getInstance().pay(id, price, goodItem, paySuccessListener);
	}
	@Override
	public void exitGame(final ExitGameInterface egif) {
				// Before initover is set, only a log line is printed and egif is never called.
				if (initover) {
					((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            QDSDKPay.getInstance().exitGame(egif);
                        }
                    });
				}else{
					System.out.println("没有完成初始化");
				}
	}

	/**
	 * Created by init or ChangeActivity; orderQuery sends to it, so one of those must run first.
	 */
	ReceiverHandler rh;
	public int screenWidth, screenHeight;

	/**
	 * Banner wrapper: every event is forwarded, including close. A click also sets the isClicked
	 * flag that showIabc reads.
	 */
	public void showbabc(final AbcAllCallBackListener cb) {

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				AbcAllCallBackListener callback = new AbcAllCallBackListener() {

					@Override
					public void onVideoPlayComplete() {
						if (cb != null) {
							cb.onVideoPlayComplete();
						}
					}

					@Override
					public void onAdShow() {
						if (cb != null) {
							cb.onAdShow();
						}
					}

					@Override
					public void onAdReady() {
						if (cb != null) {
							cb.onAdReady();
						}

					}

					@Override
					public void onAdFailed(String errMsg) {
						if (cb != null) {
							cb.onAdFailed(errMsg);
						}
					}

					@Override
					public void onAdClose() {
						if (cb != null) {
							cb.onAdClose();
						}
					}

					@Override
					public void onAdClick() {
						isClicked = true;
						if (cb != null) {
							cb.onAdClick();
						}
					}
				};
				
				// Chosen when the delayed runnable runs, so a setSecondAd call made during the 100
				// ms delay still applies.
				if(isSecondAd()){
					ABCSdk1.getInstance().showbabc(callback);
				}else{
					ABCSdk.getInstance().showbabc(callback);
				}
			}
		}, 100);

	}

	boolean isClicked;

	/**
	 * Interstitial wrapper: isClicked is reset when the show starts. onAdClose reaches the caller
	 * only if no click happened after that reset.
	 */
	public void showIabc(final AbcAllCallBackListener cb) {

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				isClicked = false;

				AbcAllCallBackListener callback = new AbcAllCallBackListener() {

					@Override
					public void onVideoPlayComplete() {
						if (cb != null) {
							cb.onVideoPlayComplete();
						}

					}

					@Override
					public void onAdShow() {
						if (cb != null) {
							cb.onAdShow();
						}

					}

					@Override
					public void onAdReady() {
						if (cb != null) {
							cb.onAdReady();
						}

					}

					@Override
					public void onAdFailed(String errMsg) {
						if (cb != null) {
							cb.onAdFailed(errMsg);
						}

					}

					@Override
					public void onAdClose() {
						if (isClicked == false) {
							System.out.println("如果没有点击广告，关闭按钮的方法生效");
							if (cb != null) {
								cb.onAdClose();
							}

						} else {
							System.out.println("已经点击广告，关闭按钮的功能不再提示");
						}
					}

					@Override
					public void onAdClick() {
						isClicked = true;
						if (cb != null) {
							cb.onAdClick();
						}
					}
				};
				
				if(isSecondAd()){
					ABCSdk1.getInstance().showIabc(callback);
				}else{
					ABCSdk.getInstance().showIabc(callback);
				}
			}
		}, 100);

	}

	/**
	 * Shared by both showvabc overloads and reset when each show starts.
	 */
	boolean isOnVideoPlayComplete;

	/**
	 * Rewarded video wrapper: after onVideoPlayComplete, the later onAdClose is not forwarded. A
	 * close before the video finishes is forwarded.
	 */
	public void showvabc(final AbcAllCallBackListener cb) {

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				isOnVideoPlayComplete = false;

				AbcAllCallBackListener callback = new AbcAllCallBackListener() {

					@Override
					public void onVideoPlayComplete() {
						isOnVideoPlayComplete = true;
						if (cb != null) {
							cb.onVideoPlayComplete();
						}

					}

					@Override
					public void onAdShow() {
						if (cb != null) {
							cb.onAdShow();
						}
					}

					@Override
					public void onAdReady() {
						if (cb != null) {
							cb.onAdReady();
						}
					}

					@Override
					public void onAdFailed(String errMsg) {
						if (cb != null) {
							cb.onAdFailed(errMsg);
						}
					}

					@Override
					public void onAdClose() {
						if (isOnVideoPlayComplete == false) {
							System.out.println("如果没有观看完完整视频，关闭按钮的方法生效");
							if (cb != null) {
								cb.onAdClose();
							}
						} else {
							System.out.println("已经点击广告，关闭按钮的功能不再提示");
						}

					}

					@Override
					public void onAdClick() {
						if (cb != null) {
							cb.onAdClick();
						}
					}
				};
				
				if(isSecondAd()){
					ABCSdk1.getInstance().showvabc(callback);
				}else{
					ABCSdk.getInstance().showvabc(callback);
				}
			}
		}, 100);
	}

	/**
	 * With closeAd true, onAdClose is always forwarded. With closeAd false, this behaves like the
	 * one-argument showvabc.
	 */
	public void showvabc(final AbcAllCallBackListener cb,final boolean closeAd) {

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				isOnVideoPlayComplete = false;

				AbcAllCallBackListener callback = new AbcAllCallBackListener() {

					@Override
					public void onVideoPlayComplete() {
						isOnVideoPlayComplete = true;
						if (cb != null) {
							cb.onVideoPlayComplete();
						}

					}

					@Override
					public void onAdShow() {
						if (cb != null) {
							cb.onAdShow();
						}
					}

					@Override
					public void onAdReady() {
						if (cb != null) {
							cb.onAdReady();
						}
					}

					@Override
					public void onAdFailed(String errMsg) {
						if (cb != null) {
							cb.onAdFailed(errMsg);
						}
					}

					@Override
					public void onAdClose() {
						if (closeAd == true){
							if (cb != null) {
								cb.onAdClose();
							}
						} else {
							if (isOnVideoPlayComplete == false) {
								System.out.println("如果没有观看完完整视频，关闭按钮的方法生效");
								if (cb != null) {
									cb.onAdClose();
								}
							} else {
								System.out.println("已经点击广告，关闭按钮的功能不再提示");
							}
						}

					}

					@Override
					public void onAdClick() {
						if (cb != null) {
							cb.onAdClick();
						}
					}
				};

				if(isSecondAd()){
					ABCSdk1.getInstance().showvabc(callback);
				}else{
					ABCSdk.getInstance().showvabc(callback);
				}
			}
		}, 100);
	}

	
	/**
	 * Forwarded only after the init sequence has set initover. The queued message 0 calls this
	 * again once setup is done.
	 */
	@Override
	public void onResume() {
		if (initover == true) {
			System.out.println("onresume");
			UmengSDKPay.getInstance().onResume();
			QDSDKPay.getInstance().onResume();
			CCSdkPay.getInstance().onResume();
			ABCSdk.getInstance().onResume();
			ABCSdk1.getInstance().onResume();
			OtherSdk.getInstance().onResume();
		}
		

	}

	/**
	 * Unlike onResume, this runs whether or not init has finished.
	 */
	@Override
	public void onPause() {

		System.out.println("onPause");
		UmengSDKPay.getInstance().onPause();
		QDSDKPay.getInstance().onPause();
		CCSdkPay.getInstance().onPause();
		ABCSdk.getInstance().onPause();
		ABCSdk1.getInstance().onPause();
		OtherSdk.getInstance().onPause();

	}

	Callback timeCB;
	Timer timeTimer;

	// A new definition replaces the running timer and its callback.
	public void defineTimerTast(int delay, int jiange, Callback timeCB) {
		this.timeCB = timeCB;
		if (timeTimer != null) {
			timeTimer.cancel();
		}
		Timer timer = timeTimer = new Timer();
		TimerTask tt = new TimerTask() {

			@Override
			public void run() {

				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);

			}
		};
		timer.schedule(tt, delay, jiange);
	}

	/**
	 * Built when the singleton is constructed, so getInstance must first be called on a thread
	 * with a Looper, and timer callbacks run on that thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				timeCB.doCallBack();
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Only the listener of the most recent call is kept; message 2 reads it when it is handled.
	 */
	@Override
	public void orderQuery(PaySuccessInterface psif) {
		this.orderpsif = psif;
		rh.sendEmptyMessage(2);
	}

	PaySuccessInterface orderpsif;
	PaySuccessInterface paysif;

	/**
	 * Set near the end of message 1; exitGame and onResume check it.
	 */
	boolean initover;

	/**
	 * Uses GGOpen when it is at least 1, otherwise ADOpen. For example, GGOpen 0 and ADOpen 2
	 * return 2.
	 */
	public int getGGType() {
		if (MessageUtil.getInstance().getGGOpen() >= 1) {
			return MessageUtil.getInstance().getGGOpen();
		} else {
			return MessageUtil.getInstance().getADOpen();
		}
	}

	public boolean isSecondAd() {
		return secondAd;
	}

	public void setSecondAd(boolean secondAd) {
		this.secondAd = secondAd;
	}

	/**
	 * Only three of the SDKs get an application-level init here; the rest are set up by message 1.
	 */
	@Override
	public void applicationInit(Context context) {
		QDSDKPay.getInstance().applicationInit(context);
		ABCSdk1.getInstance().applicationInit(context);
		OtherSdk.getInstance().applicationInit(context);

	}

	@Override
	public void onDestroy() {
		QDSDKPay.getInstance().onDestroy();
		CCSdkPay.getInstance().onDestroy();
		ABCSdk.getInstance().onDestroy();
		ABCSdk1.getInstance().onDestroy();
		OtherSdk.getInstance().onDestroy();
	}

	@Override
	public void onStart() {
		QDSDKPay.getInstance().onStart();
		CCSdkPay.getInstance().onStart();
		ABCSdk.getInstance().onStart();
		ABCSdk1.getInstance().onStart();
		OtherSdk.getInstance().onStart();

	}

	@Override
	public void onStop() {
		QDSDKPay.getInstance().onStop();
		CCSdkPay.getInstance().onStop();
		ABCSdk.getInstance().onStop();
		ABCSdk1.getInstance().onStop();
		OtherSdk.getInstance().onStop();

	}

	/**
	 * Message 1 runs the init steps in order: analytics, activity registration, payment SDKs, ad
	 * managers, then initover. It schedules a permission check 20 s later, starts OtherSdk, and
	 * queues message 0. Message 0 is handled after message 1 finishes, so the resulting onResume
	 * finds initover set.
	 */
	class ReceiverHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 0){
				onResume();
			}
			if (msg.what == 1) {
				System.out.println("======UmengSDKPay===init==");
				UmengSDKPay.getInstance().init(context);
				System.out.println("======UmengSDKPay===over==");
				SysApplication.getInstance().addActivity((Activity) context);
				QDSDKPay.getInstance().init(context);
				CCSdkPay.getInstance().init(context);
				AdcsdkManager.getInstane().init(context);
				ABCSdk.getInstance().init(context);
				ABCSdk1.getInstance().init(context);
				initover = true;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						System.out.println("======checkPermisssion==");
						LogoAcitvity.checkPermisssion(YJSDKManager.this.context);
					}
				}, 20000);
				OtherSdk.getInstance().init(YJSDKManager.this.context);
				YJSDKManager.this.rh.sendEmptyMessage(0);
			} else if (msg.what == 2) {
				// Order queries are skipped when ConfigData.noLogin is true; the stored listener
				// is then never called.
				if(!ConfigData.noLogin){
					QDSDKPay.getInstance().orderQuery(YJSDKManager.this.orderpsif);
				}else{
					System.out.println("no order");
				}
			}
		}
	}



	@Override
	public void toastShow(final String str){
		YJSDKManager.this.runUiThead(new Callback(){
			@Override
			public void doCallBack() {
				Toast.makeText(YJSDKManager.this.context, str, Toast.LENGTH_LONG).show();
			}});
	}
	

	/**
	 * Exceptions from the login call are printed and swallowed, so the caller gets no failure
	 * signal.
	 */
	public void Login(Context context){
		try{
			QDSDKPay.getInstance().Login(context);
		}catch(Exception e){
			e.printStackTrace();
		}
		
        
	}

    /**
     * Builds and shows the dialog directly, so it needs the UI thread. cb runs only on the
     * positive button; the negative button just dismisses.
     */
    public void dialogShow(String title,String mes,String yes,String no,final Callback cb){
        new AlertDialog.Builder(context).setTitle(title).setMessage(mes).setPositiveButton(yes, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				cb.doCallBack();
			}
		}).setNegativeButton(no, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		}).show();
    }
    
    /**
     * Each call starts a new foreground poll and a new timer, and neither is cancelled. The
     * callback runs on the timer thread and is skipped while the app is in the background. time is
     * in seconds, and 0 makes schedule throw because the period must be positive.
     */
    public void myTimer(final Callback cb,int time){
    	isqiantai();
    	Timer t = new Timer();
		t.schedule(new TimerTask(){
			@Override
			public void run() {
				if(isqiantai){
					cb.doCallBack();
				}
			}},0,time*1000);
    }
    boolean isqiantai;
    // polls every second whether the app process is in the foreground or visible
    public void isqiantai(){
    	Timer t = new Timer();
		t.schedule(new TimerTask(){

			@Override
			public void run() {
				
				new Thread(new Runnable(){
					@Override
					public void run() {
						ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
						List<RunningAppProcessInfo> rapis = mActivityManager.getRunningAppProcesses();
						for(RunningAppProcessInfo rapi : rapis)
						{
							if(rapi.processName.equals(context.getPackageName()))
							{
								if(rapi.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
										rapi.importance != RunningAppProcessInfo.IMPORTANCE_VISIBLE)
								{
									isqiantai = false;
								}else{
									isqiantai = true;
								}
								break;
							}
						}
					}}).start();
				}}, 1000,1000);
    }

	@Override
	public void onRestart() {
		QDSDKPay.getInstance().onRestart();
		CCSdkPay.getInstance().onRestart();
		ABCSdk.getInstance().onRestart();
		ABCSdk1.getInstance().onRestart();
		OtherSdk.getInstance().onRestart();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	/**
	 * If the QD more-games call throws, it falls back to the store link fetched by morePush.
	 */
	public void moreGame(){
		try {
			QDSDKPay.getInstance().moreGame();
		}catch (Exception e){
			e.printStackTrace();
			morePush();
		}
    }
	/**
	 * Returns 1 when ntOnlineNumName is non-empty, otherwise 0.
	 */
	public int hasMoreGame(){
		if(MessageUtil.getInstance().ntOnlineNumName.equals("")) {
			return 0;
		}else{
			return 1;
		}
	}
	/**
	 * "error" opens a fixed web page: jumpApkDetails gets "error" as the source id, which falls
	 * through to its generic branch. "" and "-1" are only logged. Any other reply uses the first
	 * three characters of onlineNumName as the source id, and substring throws if that name is
	 * shorter than three.
	 */
	public void morePush(){
		final HttpGetUtil httpGetUtil = new HttpGetUtil(YJSDKManager.this.context);
		httpGetUtil.start(httpGetUtil.getUrl(), new takeNumCallbackListener() {
			@Override
			public void dealNumer(final String url) {
				System.out.println("获取到的地址："+url);
				if (url.equals("error")) {
					DebugLog.log(YJSDKManager.this.context, "后台参数配置有误,跳转百度");
					jumpApkDetails(url,"https://www.baidu.com");
				} else if (url.equals("")) {
					DebugLog.log(YJSDKManager.this.context, "未知错误");
				} else if (url.equals("-1")) {
					DebugLog.log(YJSDKManager.this.context, "网络出问题了");
				} else {
					String sourseID = httpGetUtil.onlineNumName.substring(0,3);
					jumpApkDetails(sourseID,url);
				}
			}
		});
	}

	/**
	 * NT1 and NT2 send a market details URI to a specific store package. NT3 builds an app-link
	 * URI and logs if no activity can open it. Any other id opens url as a plain VIEW intent. Only
	 * the NT3 launch is guarded by a catch.
	 */
	private void jumpApkDetails(String sourseID, String url) {
		if (sourseID.equals("NT1")) {
			String pkg = "com.oppo.market";
			String urlp = "market://details?id=" + url +"&caller=" + context.getPackageName();
			System.out.println("urlp:"+urlp);
			Uri uri = Uri.parse(urlp);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setPackage(pkg);
			((Activity) context).startActivity(intent);
		} else if (sourseID.equals("NT2")) {
			String bbkPkg = "com.bbk.appstore";
			String urlp = "market://details?id=" + url +"&caller=" + context.getPackageName();
			System.out.println("urlp:"+urlp);
			Uri uri = Uri.parse(urlp);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setPackage(bbkPkg);
			((Activity) context).startActivity(intent);
		} else if (sourseID.equals("NT3")) {
			String urlp = "hiapplink://com.huawei.appmarket?"+ url;
			System.out.println(urlp);
			Uri uri = Uri.parse(urlp);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);

			try {
				((Activity) context).startActivity(intent);
			}catch (Exception e){
				Log.e("mfad---","广告未添加或不是华为手机");
			}
		} else {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			((Activity) context).startActivity(intent);
		}
	}

    @Override
	public void onNewIntentInvoked(Intent intent) {
		QDSDKPay.getInstance().onNewIntentInvoked(intent);
		CCSdkPay.getInstance().onNewIntentInvoked(intent);
		ABCSdk.getInstance().onNewIntentInvoked(intent);
		ABCSdk1.getInstance().onNewIntentInvoked(intent);
		OtherSdk.getInstance().onNewIntentInvoked(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		QDSDKPay.getInstance().onActivityResult(requestCode, resultCode, data); 
		ABCSdk.getInstance().onActivityResult(requestCode, resultCode, data);
		ABCSdk1.getInstance().onActivityResult(requestCode, resultCode, data);
		OtherSdk.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * showDialogView builds a new dialog only while this is false; nothing in this class sets it.
	 */
	public boolean dialogLibaoShow;
	DialogLibaoView dlv;
	/**
	 * Each call replaces dlv, so Closedialogview dismisses only the latest dialog.
	 */
	public void showDialogView(View typeView){
		if(dialogLibaoShow == false){
			dlv = new DialogLibaoView(context, typeView);
			dlv.show();
		}
	}
	/**
	 * When a log host is configured, each call opens a new thread that sends str over TCP to port
	 * 12345 on that host.
	 */
	public void ipLog(String str){
		System.out.println("str==="+str);
		if(MessageUtil.getInstance().logIp!=null){
			int port = 12345;
			System.out.println("sent=="+"str="+str);
			TcpClientThread mThread = new TcpClientThread(MessageUtil.getInstance().logIp, port, str);
			mThread.start();
		}
	}
	/**
	 * Requires showDialogView to have created a dialog first, because dlv starts out null.
	 */
	public void Closedialogview(){
		dlv.dismiss();
	}
	/**
	 * Adds the view on top of the current content at its own wrapped size; with no gravity set it
	 * sits in the top-start corner.
	 */
	public void addViewButton(View view){
        FrameLayout.LayoutParams vlp = new FrameLayout.LayoutParams(
        		FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        ((Activity) context).addContentView(view, vlp);
	}

}
