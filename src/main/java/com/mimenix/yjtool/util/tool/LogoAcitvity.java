/*
 * Launch screen that reads the channel, main-activity class and logo flag from the manifest
 * meta-data. It may show a logo image for three seconds. On API 23 and above it collects the
 * requested runtime permissions that are still missing and shows a custom dialog before asking for
 * them. Every path ends in next(), which waits for the server message, applies its ad flags and
 * posts message 1 to the handler. The handler then starts a splash activity or the MAIN_ACTIVITY
 * class and finishes. lackedPermission is static so other activities can re-request through
 * checkPermisssion.
 */
package com.mimenix.yjtool.util.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.mimenix.yjtool.util.ad.ABCSdk;
import com.mimenix.yjtool.util.ad.SplashActivity;
import com.mimenix.yjtool.util.dhm.SharedPrefsUtil;
import com.mimenix.yjtool.util.other.ABCSdk1;
import com.mimenix.yjtool.util.other.SplashActivity1;
import com.mimenix.yjtool.util.takeNum.HttpUtil;
import com.mimenix.yjtool.util.takeNum.MessageUtil;
import com.mimenix.yjtool.util.takeNum.takeNumCallbackListener;
import com.mimenix.yjtool.util.tool.ui.ClickListn;
import com.mimenix.yjtool.util.tool.ui.DialogLibaoView;
import com.mimenix.yjtool.util.tool.ui.MyCanvasView;
import com.mimenix.yjtool.util.tool.ui.MyImageButton;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogoAcitvity extends Activity {

	/**
	 * Fully qualified class name from the MAIN_ACTIVITY meta-data; the handler loads it with
	 * Class.forName, so a null or wrong name ends in a toast instead of navigation.
	 */
	public static String loginActCla= null;
	/**
	 * Set to true on every onCreate and never reset here; public static so other code can tell
	 * this activity has started.
	 */
	public static boolean isInitLogoAct = false;
	Context context;
	public static  String onlineNumName=null;// 渠道号
	/**
	 * Created in onCreate on the main thread, so message 1 posted from next()'s callback is
	 * handled on that thread.
	 */
	handle hd;
	int lps;

	int width, height;

	DialogLibaoView dlv;

	/**
	 * Key and value are the same full permission name; addPermission fills it, and because it is a
	 * map a name matched by several short names is stored once.
	 */
	private Map<String, String> permissionMap;
	/**
	 * Short names matched by substring, so a requested "android.permission.CAMERA" is kept because
	 * it contains "CAMERA".
	 */
	String[] requirePermission = new String[] { "READ_CALENDAR","WRITE_CALENDAR","CAMERA","READ_CONTACTS","WRITE_CONTACTS","GET_ACCOUNTS","ACCESS_FINE_LOCATION","ACCESS_COARSE_LOCATION","RECORD_AUDIO","READ_PHONE_STATE",
			"CALL_PHONE","READ_CALL_LOG","WRITE_CALL_LOG","ADD_VOICEMAIL","USE_SIP","PROCESS_OUTGOING_CALLS","BODY_SENSORS","SEND_SMS","RECEIVE_SMS","READ_SMS","RECEIVE_WAP_PUSH","RECEIVE_MMS","READ_EXTERNAL_STORAGE","WRITE_EXTERNAL_STORAGE"};
	/**
	 * Static so onResume and checkPermisssion can re-request it; rebuilt by each
	 * checkAndRequestPermission call and null until the first one.
	 */
	static List<String> lackedPermission;
	/**
	 * When true, onResume re-requests lackedPermission once and resets it to false.
	 */
	boolean hashelp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		permissionMap = new HashMap<>();
		addPermission();

		isInitLogoAct = true;

		hd = new handle();

		boolean hasLogoAct=false;
		try {

			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			onlineNumName =appInfo.metaData.getString("UMENG_CHANNEL");
			loginActCla= appInfo.metaData.getString("MAIN_ACTIVITY");
			// A missing LOGO key reads as 0, which means no logo image.
			hasLogoAct= appInfo.metaData.getInt("LOGO")!=0;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}

		// The default 0 hides the virtual keys and system bars; any nonzero noHideBottomUIMenu
		// value leaves them visible.
		int noHideBottomUIMenu=0;
		try {

			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			noHideBottomUIMenu= appInfo.metaData.getInt("noHideBottomUIMenu");
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}

		if(noHideBottomUIMenu==0) {
			//隐藏虚拟按键
			GolablMthodUtil.hide(this);
			GolablMthodUtil.hideBottomUIMenu(this);
		}

		// Screen size in pixels; it chooses portrait or landscape art and is the exact target size
		// for imgMatix.
		width = getWindowManager().getDefaultDisplay().getWidth();
		height = getWindowManager().getDefaultDisplay().getHeight();

		// Without a logo the permission step or next() runs at once, and the return skips the
		// image and the three-second delay.
		if(hasLogoAct ==false) {
			// 系统版本>=23 时需动态申请权限
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				System.out.println("=======checkAndRequestPermission===");
				checkAndRequestPermission();
			}else
				next();

			return;
		}

		// Only width < height picks portrait art; a square screen uses the landscape file.
		if(width<height)
			logo = getImageFromAssetsFile(LogoAcitvity.this, "logo_por.jpg");
		else
			logo = getImageFromAssetsFile(LogoAcitvity.this, "logo_land.jpg");

		// Any exception while scaling or showing the image only shows a toast; the delayed step
		// below still runs.
		try {
			logo =imgMatix(logo, width, height);

			ImageView logoImg = new ImageView(LogoAcitvity.this);
			logoImg.setBackground(new BitmapDrawable(logo));
			setContentView(logoImg);
		} catch (Exception e) {
			Toast.makeText(context, "===没有闪屏===请检查assets里有没有资源文件=logo_por.jpg或者logo_land.jpg===", Toast.LENGTH_LONG).show();
		}

		System.out.println("=======show =一些别的渠道的要显示logo=logo=====");
		// After 3000 ms on the main thread, takes the same API-level branch as the no-logo path.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					System.out.println("=======checkAndRequestPermission===");
					checkAndRequestPermission();
				}else{
					System.out.println("=======insent act====");
					next();
				}
			}
		}, 3 * 1000);
	}

	/**
	 * Finds "SD" in msg and reads the single character after it; e.g. "xxSD1" gives substring "1",
	 * so app data is cleared. A non-digit there makes Integer.valueOf throw, and "SD" at the very
	 * end makes substring throw.
	 */
	public void qingdang( String msg) {
		String tag="SD";
		int index=msg.indexOf(tag);
		if (index!=-1) {
			boolean isQD=Integer.valueOf(msg.substring(index+2, index+3)).intValue()==1;
			if (isQD) {
				// A stored 0 means data has never been cleared, so the first "SD1" always clears
				// and records the time.
				long today =SharedPrefsUtil.getValue(this, "recordTime", 0L);
				if (today==0) {
					new ClearData(this).clearAllDataOfApplication(null);
					SharedPrefsUtil.putValue(this, "recordTime", System.currentTimeMillis());
				}else {
					// 24*60*60*1000 is 86,400,000 ms, so later clears happen at most once per full
					// day since the last recorded clear.
					if(System.currentTimeMillis()-today>=24*60*60*1000l){
						new ClearData(this).clearAllDataOfApplication(null);
						SharedPrefsUtil.putValue(this, "recordTime", System.currentTimeMillis());
					}
				}
			}
		}
	}

	/**
	 * Reads this package's requested permissions and keeps each one whose full name contains any
	 * entry of requirePermission; a lookup failure is only logged and leaves permissionMap empty.
	 */
	public void addPermission(){

		try {
			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			String pkgName = pi.packageName;

			PackageInfo pkgInfo = pm.getPackageInfo(pkgName,
					PackageManager.GET_PERMISSIONS);
			//取出权限名
			String[] requestedPermissions = pkgInfo.requestedPermissions;
			for (int i = 0; i < requestedPermissions.length; i++) {
				String permName = requestedPermissions[i];

				for(int j=0;j<requirePermission.length;j++) {
					boolean b=permName.contains(requirePermission[j]);
					if(b){
						permissionMap.put(permName,permName);
						System.out.println("需要动态申请的权限："+permName);
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("##ddd", "Could'nt retrieve permissions for package");
		}

	}
	/**
	 * Looks up PermissionInfo and group info for each requested permission without keeping them; a
	 * NameNotFoundException stops the walk and is logged.
	 */
	private void getPermisson(Context context){

		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			String pkgName = pi.packageName;

			PackageInfo pkgInfo = pm.getPackageInfo(pkgName,
					PackageManager.GET_PERMISSIONS);
			//取出权限名
			String[] requestedPermissions = pkgInfo.requestedPermissions;
			for (int i = 0; i < requestedPermissions.length; i++) {
				String permName = requestedPermissions[i];
				PermissionInfo tmpPermInfo = pm.getPermissionInfo(
						requestedPermissions[i], 0);
				pm.getPermissionGroupInfo(
						tmpPermInfo.group, 0);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("##ddd", "Could'nt retrieve permissions for package");
		}

	}
	/**
	 * Returns null when the asset cannot be opened, and decodeStream can also yield null for
	 * undecodable data.
	 */
	public Bitmap getImageFromAssetsFile(Context context, String fileName) {
		Bitmap image = null;
		AssetManager am = context.getResources().getAssets();
		try {
			InputStream is = am.open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}

	/**
	 * Scales each axis independently to fill exactly width × height, so aspect ratio is not kept;
	 * e.g. a 1000×1000 image on a 1080×1920 screen gets scale 1.08 × 1.92.
	 */
	public Bitmap imgMatix(Bitmap bitmap, float width, float height) {
		if (bitmap == null) {
			System.out.println("该图片不存在");
			return null;

		} else {
			int wid = bitmap.getWidth(); // 得到图片的宽，高
			int hei = bitmap.getHeight();

			// 计算缩放比例
			float scaleWidth = width / wid;
			float scaleHeight = height / hei;
			// 取得想要缩放的matrix参数
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);

			// 得到新的图片
			Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, wid, hei,
					matrix, true);

			return resizeBmp;
		}
	}



	/**
	 * Rebuilds lackedPermission from permissionMap; if nothing is missing it goes straight to
	 * next(), otherwise the system request only happens when a dialog button is tapped.
	 */
	private void checkAndRequestPermission() {

		lackedPermission = new ArrayList<>();
		for(String permission:permissionMap.keySet()){

			if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				// 没有该权限，记录下来稍后请求
				lackedPermission.add(permission);
			}
		}

		if (lackedPermission.size()==0) {
			System.out.println("权限都已经有了,下一步取值");
			next();
		}else{

			logo1 = getImageFromAssetsFile(this, "logo_fullscreen.jpg");
			try{
				System.out.println("width:height"+width+"+"+height);
				// If logo_fullscreen.jpg is missing, logo1 is null and this throws; the catch just
				// prints, and the dialog is still shown.
				System.out.println("logo1:width:height"+logo1.getWidth()+"+"+logo1.getHeight());
				logo1 =imgMatix(logo1, width,height);

				ImageView logoImg = new ImageView(this);
				logoImg.setBackground(new BitmapDrawable(logo1));
				setContentView(logoImg);
			}catch(Exception e)
			{
				e.printStackTrace();
				String str= "===assets里没有logo_fullscreen.jpg的闪屏图片，请自行定义添加===";
				System.out.println(str);
			}

			dlv = new DialogLibaoView(context,new DialogView(context));
			dlv.show();
		}
	}
	Bitmap logo1,logo;

	/**
	 * Lays out on a fixed canvas of 1280×720 or 720×1280. For example, a 600×400 bg on 720×1280
	 * sits at (60,440), close at (630,450) and the start button's top at y 757.
	 */
	class DialogView extends MyCanvasView{
		public DialogView(final Context c) {
			super(c);

			int ww,hh;
			if(width>height)
			{
				setWH(1280,720);
				ww= 1280;
				hh= 720;
			}
			else
			{
				setWH(720,1280);
				ww= 720;
				hh= 1280;
			}

			Bitmap bp=	getImageFromAssetsFile(c, "dialog/bg.png");
			MyImageButton bg=new MyImageButton(c, bp, ww/2-bp.getWidth()/2, hh/2-bp.getHeight()/2);
			addImageButton(bg);


			Bitmap closebp=	getImageFromAssetsFile(c, "dialog/close.png");
			MyImageButton close=new MyImageButton(c, closebp, ww/2+bp.getWidth()/2-30, hh/2-bp.getHeight()/2+10);
			addImageButton(close);

			Bitmap buttonbp=	getImageFromAssetsFile(c, "dialog/start.png");
			MyImageButton button=new MyImageButton(c, buttonbp, ww/2-buttonbp.getWidth()/2, hh/2+bp.getHeight()/2-83);
			addImageButton(button);


			// Both buttons dismiss and request the same list with code 1024, so closing the dialog
			// still brings up the system prompt.
			close.setOnClickListen(new ClickListn() {
				@Override
				public void onclick() {
					//close
					dlv.dismiss();
					String[] requestPermissions=new String[lackedPermission.size()];
					lackedPermission.toArray(requestPermissions);
					requestPermissions(requestPermissions, 1024);
				}
			});

			button.setOnClickListen(new ClickListn() {
				@Override
				public void onclick() {
					//action
					dlv.dismiss();
					String[] requestPermissions=new String[lackedPermission.size()];
					lackedPermission.toArray(requestPermissions);
					requestPermissions(requestPermissions, 1024);
				}
			});
		}
	}

	/**
	 * In the callback, ADOpen ≥ 1 turns the second ad on and GGOpen ≥ 1 then turns it off, so
	 * GGOpen wins when both are set and the flag is unchanged when neither is.
	 */
	public void next() {
		HttpUtil.getInstance().init(LogoAcitvity.this, new takeNumCallbackListener() {
			@Override
			public void dealNumer(String msg) {
				qingdang(msg);
				Log.i("print", "===msg===" + msg );
				if (MessageUtil.getInstance().getADOpen() >= 1) {
					YJSDKManager.getInstance().setSecondAd(true);
				}
				if (MessageUtil.getInstance().getGGOpen() >= 1) {
					YJSDKManager.getInstance().setSecondAd(false);
				}

				if (YJSDKManager.getInstance().isSecondAd()) {
					Log.i("print", "===开广告模式第二个==="+MessageUtil.getInstance().getADOpen());
				}

				//ABC广告
				ABCSdk.getInstance().setGGType(MessageUtil.getInstance().getGGOpen());

				ABCSdk1.getInstance().setGGType(MessageUtil.getInstance().getADOpen());

				hd.sendEmptyMessage(1);

			}
		});
	}

	/**
	 * Returns true for an empty array, since no entry is denied.
	 */
	private boolean hasAllPermissionsGranted(int[] grantResults) {
		for (int grantResult : grantResults) {
			if (grantResult == PackageManager.PERMISSION_DENIED) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(hashelp){

			String[] requestPermissions=new String[lackedPermission.size()];
			lackedPermission.toArray(requestPermissions);
			requestPermissions(requestPermissions, 1024);

			hashelp=false;
		}
	}

	/**
	 * The context must be an Activity because of the cast; does nothing when no check has run yet
	 * or nothing was missing.
	 */
	public static void checkPermisssion(Context context) {
		if(lackedPermission!=null&&lackedPermission.size()>0)
		{
		String[] requestPermissions=new String[lackedPermission.size()];
		lackedPermission.toArray(requestPermissions);
			((Activity) context).requestPermissions(requestPermissions, 1024);

		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		
		System.out.println("requestCode:"+requestCode);
		for(int i=0;i<permissions.length;i++)
			System.out.println("permissions:"+permissions[i]);
		for(int i=0;i<grantResults.length;i++)
			System.out.println("grantResults:"+grantResults[i]);
		
		// An empty result array does nothing, leaving this screen open; otherwise both branches
		// call next(), so denying permissions does not stop the launch.
		if (grantResults.length > 0) {
				if (requestCode == 1024 &&hasAllPermissionsGranted(grantResults) ) {
				System.out.println("都已经同意权限了");
				next();
			} else {
				// Permission Denied
				System.out.println("不同意游戏也可以进入游戏");
				next();
			}

		}
	}

	/**
	 * For message 1, sleeps in 50 ms steps on this handler's thread until hasTakeNumCallback is
	 * set or 3000 ms pass. It then opens SplashActivity1 when isSecondAd is set, else
	 * SplashActivity. If hasSplashActivity is off or that start fails, it falls back to the
	 * MAIN_ACTIVITY class.
	 */
	class handle extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what==1) {

				long stat=System.currentTimeMillis();
				while(true){

					if(System.currentTimeMillis()-stat<3000l&&!HttpUtil.getInstance().hasTakeNumCallback)
					{
						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					else
						break;
				}


				System.out.println("====logo=hasSplashActivity=="+ YJSDKManager.getInstance().hasSplashActivity);

				if( YJSDKManager.getInstance().hasSplashActivity)
				{
					try {
						Intent in;
						Class intentClass;

							if (YJSDKManager.getInstance().isSecondAd()) {
								intentClass = SplashActivity1.class;
							} else {
								intentClass = SplashActivity.class;
							}
							in = new Intent(LogoAcitvity.this, intentClass);

						startActivity(in);
						finish();
					} catch (Exception e) {
						e.printStackTrace();

						try {
							Intent in;
							// Class.forName(null) throws NullPointerException, which is caught
							// with ClassNotFoundException so a missing meta-data entry shows the
							// toast and keeps this activity open.
							Class intentClass=Class.forName(loginActCla);
							in = new Intent(LogoAcitvity.this, intentClass);
							startActivity(in);
							finish();
						} catch (ClassNotFoundException | NullPointerException e1) {
							e1.printStackTrace();
							Toast.makeText(LogoAcitvity.this, "检查AndroidManifest里是否有配置MAIN_ACTIVITY", Toast.LENGTH_LONG).show();
							return;
						}
					}
				}
				else{
					System.out.println("====loginActCla=_");
					try {
						Intent in;
						Class intentClass=Class.forName(loginActCla);
						in = new Intent(LogoAcitvity.this, intentClass);
						startActivity(in);
						finish();
					} catch (ClassNotFoundException | NullPointerException e1) {
						e1.printStackTrace();
						Toast.makeText(LogoAcitvity.this, "检查AndroidManifest里是否有配置MAIN_ACTIVITY", Toast.LENGTH_LONG).show();
						return;
					}
				}
			}
		}
	}
}
