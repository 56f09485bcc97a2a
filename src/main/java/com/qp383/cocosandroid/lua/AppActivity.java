/*
 * Hosts the Cocos2d-x game and exposes static methods that the Lua side calls to reach Android
 * features: permissions, clipboard, launching other apps, sharing through WXEntryActivity and the
 * QQ SDK, picker and popup dialogs, HTTP GET requests, QR poster images, install and wake-up data
 * from OpenInstall, and string storage in preferences. Most static methods reach the activity
 * through the static appActivity, which onCreate sets, so they depend on onCreate having run. UI
 * work is posted with runOnUiThread, and Lua callbacks are posted with runOnGLThread, where each
 * callback id is called and then released. The static callbackLuaFunction links
 * goNativeWebviewGame and the callback-taking WX share methods to onResume, which fires that id
 * when the activity comes back to the foreground.
 */
package com.qp383.cocosandroid.lua;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Proxy;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.qp383.cocosandroid.R;
import com.qp383.cocosandroid.bean.CustomerEvent;
import com.qp383.cocosandroid.bean.ShareBean;
import com.qp383.cocosandroid.helper.DragButtonHelper;
import com.qp383.cocosandroid.helper.customer.CustomerWebViewHelper;
import com.qp383.cocosandroid.lua.game.WebGameActivity;
import com.qp383.cocosandroid.tools.AppDensityUtil;
import com.qp383.cocosandroid.tools.FileUtils;
import com.qp383.cocosandroid.tools.SharedPreferencesUtils;
import com.qp383.cocosandroid.tools.SoftKeyBoardListener;
import com.qp383.cocosandroid.tools.SystemUtil;
import com.qp383.cocosandroid.tools.Util;
import com.qp383.cocosandroid.tools.Utils;
import com.qp383.cocosandroid.tools.notchtools.NotchTools;
import com.qp383.cocosandroid.wxapi.WXEntryActivity;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.xiongmao.security.xiongmao.android.sdk.XiongMao;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lib.Cocos2dxWebViewHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IUiListener so that qqShare can pass this activity as the result listener to
 * mTencent.shareToQQ; the three listener methods below only log the outcome.
 */
public class AppActivity extends Cocos2dxActivity implements IUiListener {
	public static final String PACKAGE_WX = "com.tencent.mm";
	public static final String PACKAGE_QQ = "com.tencent.mobileqq";
	public static final String PACKAGE_ALIPAY = "com.eg.android.AlipayGphone";
	private static final String TAG = "AppActivity";
	/**
	 * ARGB pixel values that createQRCode writes for unset and set QR modules.
	 */
	private static final int WHITE = 0xFFFFFFFF;
	private static final int BLACK = 0xFF000000;
	/**
	 * Gates the call to super in onWindowFocusChanged; homeButtons clears it while the drag-button
	 * dialog is in use, and confirmBack or onCancel set it back to true one second later.
	 */
	private static boolean isFocus = true;
	/**
	 * True after Lua has registered a wake-up callback that has not yet been used; getWakeup
	 * forwards new wake-up data only while this is true, and registerWakeupCallback clears it once
	 * it delivers held data.
	 */
	private static boolean isRegister;
	/**
	 * Built once by exitApp and reused on later calls.
	 */
	private static AlertDialog mExitAppDialog;

	//授权类
	private static Tencent mTencent;
	private String QQapp = "com.tencent.mobileqq";
	private String QQ_ID = "YOUR_QQ_APP_ID";

	//lua相关属性
	private static int callbackLuaFunction = -1;
	/**
	 * Share content parsed by sendQQ and later read by qqShare for the title and summary.
	 */
	private static ShareBean.DataBean shareBean;
	/**
	 * Text encoded into the QR image by mergeBitmap, mergeBitmap2 and mergePosterBitmap; sendQQ
	 * and savaPicture set it before those run.
	 */
	private static String urlOfQr;
	/**
	 * JSON from the most recent wake-up, kept until a registered Lua callback consumes it; null
	 * means nothing is waiting.
	 */
	private static String wakeupDataHolder;//唤起数据
	private static int wakeupLuaFunction = -1;//Lua注册的唤起回调
	/**
	 * Last JSON built by getOpeninstall; if building fails, the previous value, starting empty, is
	 * sent to Lua instead.
	 */
	public static String json = "";//openintall返回的json数据
	/**
	 * The running activity instance, set in onCreate; the static bridge methods use it as their
	 * context and to post to the UI and GL threads.
	 */
	private static AppActivity appActivity;
	/**
	 * Stays true only until the end of the first onResume, so the resume that follows onCreate
	 * never fires a pending Lua callback.
	 */
	private boolean isFirstLogin = true;

	private AlertDialog mPermissionDialog;
	/**
	 * Permissions checked in onCreate; all three are requested together if any one of them is
	 * missing.
	 */
	private String[] permissions = new String[]{
		Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.INTERNET
	};
	/**
	 * Filled in onCreate with the permissions not yet granted; only its size is used, to decide
	 * whether to make a request.
	 */
	private List<String> mPermissionList = new ArrayList<>();

	/**
	 * Request code matched in onRequestPermissionsResult so that results from other requests are
	 * ignored.
	 */
	private final int mRequestCode = 100;//权限请求码
	public static IWXAPI api;

	//设置APP_ID
	public static final String APP_ID = "YOUR_WX_APP_ID";

	//阿里云接口信息
	public static final String qp383_openinstall = "YOUR_OPENINSTALL_APP_KEY";
	public static final String qp383_app_key = "YOUR_APP_KEY";
	public static final String qp383_app_id = "YOUR_APP_ID";
	/**
	 * Result of the last startAliyun call: either the ip/port JSON or the failure marker "1".
	 */
	private static String jsonObjStr;
	/**
	 * Return code of the latest XiongMao call inside startAliyun; zero is treated as success.
	 */
	private static int ret;
	/**
	 * Gallery path of the merged share image written by sendQQ and read by qqShare.
	 */
	private static String shareQQLocalPath;

	public static void start(Context context) {
		Intent starter = new Intent(context, AppActivity.class);
		context.startActivity(starter);
	}


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned right after super so that getBundleID on the next line, and any static bridge
		// Lua calls after this point, can reach the activity.
		appActivity = AppActivity.this;
		Log.i(TAG, getBundleID());


		//检查权限

		for (int i = 0; i < permissions.length; i++) {
			if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
				mPermissionList.add(permissions[i]);
			}
		}

		if (mPermissionList.size() > 0) {
			// Asks for the whole permissions array, not just the missing ones; the answer arrives
			// in onRequestPermissionsResult.
			ActivityCompat.requestPermissions(AppActivity.this, permissions, mRequestCode);
		}

		//唤起

		getWakeup(getIntent());

		//设置监听键盘弹出打开
		setKeyboardListener();

		String qqAppId = getQQAppId();

		Log.e(TAG, "onCreate获取的值: =================" + qqAppId);

		// The manifest value read by getQQAppId becomes the app id of the QQ SDK instance used for
		// sharing.
		mTencent = Tencent.createInstance(qqAppId, getApplicationContext());

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// A single denied entry is enough to show the settings dialog; when every entry is
		// granted, nothing happens.
		if (requestCode == mRequestCode) {
			boolean isBan = false;
			for (int i = 0; i < grantResults.length; i++) {
				if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
					isBan = true;
				}
			}
			if (isBan) {
				showPermissionDialog();
			}
		}

	}


	/**
	 * 获取清单中的QQ_ID元数据
	 */
	public String getQQAppId() {
		try {
			ApplicationInfo appInfo = getApplicationContext().getPackageManager()
					.getApplicationInfo(getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
			String msg = appInfo.metaData.get("QQ_ID") + "";
			return msg.replace("\"", "");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "错误或者默认的值";

	}


	/**
	 * Builds the dialog on first use and reuses it afterwards. The positive button opens this
	 * app's details page in system settings, built from a package: URI; both buttons cancel the
	 * dialog first.
	 */
	private void showPermissionDialog() {
		if (null == mPermissionDialog) {
			mPermissionDialog = new AlertDialog.Builder(this)
					.setMessage("已禁用部分应用权限，是否去设置界面手动授予?")
					.setPositiveButton("设置", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mPermissionDialog.cancel();
							Uri packageURI = Uri.parse("package:" + appActivity.getPackageName());
							Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
							startActivity(intent);
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mPermissionDialog.cancel();
						}
					})
					.create();
		}
		mPermissionDialog.show();
	}


	//注册页面回调监听
	private void setActivityResultListener() {
		try {
			Log.i(TAG, "setActivityResultListener: 设置监听");
			Set<PreferenceManager.OnActivityResultListener> onActivityResultListeners = Cocos2dxHelper.getOnActivityResultListeners();

			if (onActivityResultListeners == null || onActivityResultListeners.size() == 0) {
				Cocos2dxHelper.addOnActivityResultListener(new PreferenceManager.OnActivityResultListener() {
					@Override
					public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
						Log.i(TAG, "onActivityResult: ");
						CustomerEvent customerEvent = new CustomerEvent(requestCode, resultCode, data);
						CustomerWebViewHelper.getInstance().onResetView(customerEvent);
						return false;
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onComplete(Object o) {
		Log.e("qq分享", o.toString());
	}

	@Override
	public void onError(UiError uiError) {
		Log.e("qq分享", uiError.toString());
	}

	@Override
	public void onCancel() {
		Log.e("qq分享", "qq分享onCancel");
	}

	/**
	 * Runs on the UI thread. An empty number only shows a toast. Otherwise, if PACKAGE_QQ is
	 * installed, it opens a chat URI that ends with the given number through ACTION_VIEW; if not,
	 * it shows a toast instead. The install check runs before the empty-number check, but its
	 * result is used only in the second branch.
	 */
	public static void qqService(final String qq) {

		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				boolean isQQInstalled = checkPackInfo();
				if (TextUtils.isEmpty(qq)) {
					Toast.makeText(appActivity, "qq号为空", Toast.LENGTH_SHORT).show();
				} else {
					if (isQQInstalled) {
						String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
						appActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} else {
						Toast.makeText(appActivity, "请先安装QQ", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	/**
	 * Empty or null URLs are ignored; otherwise the URL is passed to OnLineServiceActivity under
	 * the extra key serviceUrl.
	 */
	public static void onLine(String serviceUrl) {
		if (!TextUtils.isEmpty(serviceUrl)) {
			Intent intent = new Intent(appActivity, OnLineServiceActivity.class);
			intent.putExtra("serviceUrl",serviceUrl);
			appActivity.startActivity(intent);
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		Log.i(TAG, "onResume: 展示界面,callbackLuaFunction==" + callbackLuaFunction);
		NotchTools.statusBarAndNavigationBar(this);
		// On every resume after the first, a pending Lua id is called once on the GL thread,
		// released and reset to -1. Trace: goNativeWebviewGame(7, ...) stores 7 and opens
		// WebGameActivity; when the user returns, this block calls Lua function 7, releases it,
		// and the field goes back to -1. The runnable reads the static field when it runs, not
		// when it is posted.
		if (!isFirstLogin && callbackLuaFunction != -1) {
			appActivity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					try {
						Log.i(TAG, "run: 开始回调Lua");
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callbackLuaFunction, "测试");
						Cocos2dxLuaJavaBridge.releaseLuaFunction(callbackLuaFunction);
						callbackLuaFunction = -1;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
		isFirstLogin = false;
		// Called on every resume; the helper itself skips registration when a listener is already
		// present.
		setActivityResultListener();
	}

	/**
	 * Reapplies the status and navigation bar handling from NotchTools whenever the soft keyboard
	 * appears or hides; exceptions are logged so that keyboard events cannot crash the activity.
	 */
	private void setKeyboardListener() {
		//监听软键盘弹出与隐藏
		SoftKeyBoardListener.setListener(appActivity, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
			@Override
			public void keyBoardShow(int height) {
				Log.i(TAG, "keyBoardShow: ");
				try {
					NotchTools.statusBarAndNavigationBar(appActivity);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void keyBoardHide(int height) {
				Log.i(TAG, "keyBoardHide: ");
				try {
					NotchTools.statusBarAndNavigationBar(appActivity);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}


	/**
	 * 检测qq软件   PACKAGE_QQ
	 */
	public static boolean checkPackInfo() {
		Log.d(TAG, "checkPackInfo:检查qq软件");
		boolean result = false;
		PackageInfo packageInfo = null;
		try {
			packageInfo = getContext().getPackageManager().getPackageInfo(PACKAGE_QQ, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo != null) {
			result = true;
		}
		return result;
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		Log.i(TAG, "onWindowFocusChanged: 焦点====hasFocus" + hasFocus + "\tisFocus===" + isFocus);
		// Super receives the event only when the window gains focus while isFocus is true; focus
		// losses, and any change while homeButtons has cleared isFocus, are not passed on. The bar
		// handling below runs in every case.
		if (isFocus && hasFocus) {
			Log.i(TAG, "onWindowFocusChanged: 进入了");
			super.onWindowFocusChanged(hasFocus);
		}
		try {
			NotchTools.statusBarAndNavigationBar(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 检测微信软件 PACKAGE_WX
	 */
	public static boolean chackWeiXin() {
		System.out.print("chackWeiXin");
		boolean result = false;
		PackageInfo packageInfo = null;
		try {
			packageInfo = getContext().getPackageManager().getPackageInfo(PACKAGE_WX, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo != null) {
			result = true;
		}
		return result;
	}


	/**
	 * 复制文本到剪切板
	 */
	public static boolean copyToClipboard(final String message) {
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.i(TAG, "copyToClipboard: 复制，内容==" + message);
				ClipboardManager cmb = (ClipboardManager) AppActivity.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clipData = ClipData.newPlainText("Label", message);
				cmb.setPrimaryClip(clipData);
				Log.i(TAG, "copyToClipboard: 复制成功");
			}
		});
		return true;
	}


	//游戏跳转  url 游戏连接
	public static void goNativeWebviewGame(int luaFunction, final String url, final boolean lottery, final String loopUrl, final String token) {
		Log.i(TAG, "goNativeWebviewGame: function==" + luaFunction);
		Log.i(TAG, "goNativeWebviewGame: 游戏连接===" + url);
		Log.i(TAG, "goNativeWebviewGame" + lottery);
		callbackLuaFunction = luaFunction;
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				//进入游戏页面
				WebGameActivity.start(appActivity, url, lottery, loopUrl, token);
			}
		});

	}

	//创建自定义View，WebView添加尺寸，与位置
	public static void createCustomerWebView(final String cusUrl, final float width, final float height, final float screenX, final float screenY) {
		Log.i(TAG, "createCustomerWebView: ");
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					CustomerWebViewHelper.getInstance().createCustomer(appActivity, cusUrl, width, height, screenX, screenY);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	//自定义webView，显示与不显示
	public static void setCustomerWebviewIsShow(final boolean isShow) {
		Log.i(TAG, "setCustomerWebviewIsShow:");
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CustomerWebViewHelper.getInstance().setCustomerWebviewVisible(isShow, appActivity);
			}
		});
	}

	//自定义webView,销毁消除
	public static void destoryCustomerWebview() {
		Log.i(TAG, "destoryCustomerWebviewIsShow:");
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CustomerWebViewHelper.getInstance().destoryCustomerWebview();
			}
		});
	}


	//显示返回窗口
	public static void showBackDialog() {
		Log.e(TAG, "showBackDialog: 显示窗口");
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DragButtonHelper.getInstance().showBackDialog(appActivity);
			}
		});
	}

	//品牌
	public static String getBrand() {
		return SystemUtil.getDeviceBrand();
	}


	//系统版本
	public static String getSystemVersion() {
		return SystemUtil.getSystemVersion();
	}

	/**
	 * Each of the four Wuji setter and getter pairs stores one string under its own preference key
	 * and reads it back with an empty-string default.
	 */
	public static void setWujiOne(String userId) {
		SharedPreferencesUtils.saveString(appActivity, "wujiOne", userId);
	}

	public static String getWujiOne() {
		return SharedPreferencesUtils.getString(appActivity, "wujiOne", "");
	}


	public static void setWujiTwo(String userId) {
		SharedPreferencesUtils.saveString(appActivity, "wujiTwo", userId);
	}

	public static String getWujiTwo() {
		return SharedPreferencesUtils.getString(appActivity, "wujiTwo", "");
	}


	public static void setWujiThree(String userId) {
		SharedPreferencesUtils.saveString(appActivity, "wujiThree", userId);
	}

	public static String getWujiThree() {
		return SharedPreferencesUtils.getString(appActivity, "wujiThree", "");
	}

	public static void setWujiFour(String userId) {
		SharedPreferencesUtils.saveString(appActivity, "wujiFour", userId);
	}

	public static String getWujiFour() {
		return SharedPreferencesUtils.getString(appActivity, "wujiFour", "");
	}

	/**
	 * Stored as text; getBucketIndex returns "0" when nothing has been saved yet.
	 */
	public static void setBucketIndex(String userId) {
		Log.e(TAG, "设置的下标：" + userId);
		SharedPreferencesUtils.saveString(appActivity, "bucketIndex", userId);
	}

	public static String getBucketIndex() {
		String bucketIndex = SharedPreferencesUtils.getString(appActivity, "bucketIndex", "0");
		Log.e(TAG, "获取的下标：" + bucketIndex);
		return bucketIndex;
	}

	/**
	 * Stores an opaque config string; getDefaultConfig returns an empty string when nothing has
	 * been saved.
	 */
	public static void setDefaultConfig(String value) {
		SharedPreferencesUtils.saveString(appActivity, "DEFAULT_CONFIG", value);
	}

	public static String getDefaultConfig() {
		return SharedPreferencesUtils.getString(appActivity, "DEFAULT_CONFIG", "");
	}


	/**
	 * Clears isFocus before posting, then installs the drag button on the UI thread. Opening the
	 * dialog keeps focus handling off; confirming or cancelling turns it back on after a
	 * one-second delay. Confirming also removes web views 0 to 9 through Cocos2dxWebViewHelper,
	 * removes the button, and calls Lua functionId on the GL thread. Since the id is released
	 * after that call, it serves only one confirmation.
	 */
	public static void homeButtons(final int functionId) {
		isFocus = false;
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.e(TAG, "homeButtons: functionId===" + functionId);
				DragButtonHelper.getInstance().initDragButton(appActivity, new DragButtonHelper.OnConfirmClickListener() {
					@Override
					public void showDialog() {
						isFocus = false;
					}

					@Override
					public void confirmBack() {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								isFocus = true;
							}
						}, 1000);
						Log.e(TAG, "confirmBack: 点击了");
						//返回大厅，销毁游戏,
						for (int i = 0; i < 10; i++) {
							Cocos2dxWebViewHelper.removeWebView(i);
						}
						DragButtonHelper.getInstance().removeButton();
						//调用lua
						appActivity.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								Cocos2dxLuaJavaBridge.callLuaFunctionWithString(functionId, "测试");
								Cocos2dxLuaJavaBridge.releaseLuaFunction(functionId);

							}
						});
					}

					@Override
					public void onCancel() {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								isFocus = true;
							}
						}, 1000);
					}
				});
			}
		});
	}

	//调用微信
	public static boolean lunchVX() {
		if (chackWeiXin()) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			ComponentName cmp = new ComponentName(PACKAGE_WX, "com.tencent.mm.ui.LauncherUI");
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setComponent(cmp);
			getContext().startActivity(intent);
			return true;
		} else {
			return false;
		}
	}

	//调用支付宝
	public static boolean lunchZFB() {
		if (chackZFB()) {
			PackageManager packageManager = getContext().getPackageManager();
			Intent intent = packageManager.getLaunchIntentForPackage(PACKAGE_ALIPAY);
			getContext().startActivity(intent);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 检测支付宝软件 PACKAGE_ALIPAY
	 */
	public static boolean chackZFB() {
		boolean result = false;
		PackageInfo packageInfo = null;
		try {
			packageInfo = getContext().getPackageManager().getPackageInfo(PACKAGE_ALIPAY, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo != null) {
			result = true;
		}
		return result;
	}


	/**
	 * Sends a GET request through OkGo and reports back on the GL thread: a body that parses as a
	 * JSON object goes to callbackLuaFunction, while any other body and any request error go to
	 * callbackLuaFunctionErro. Only one of the two ids is called and released for each request.
	 * Example: a body of [1,2] is a JSON array, so new JSONObject throws and the error callback
	 * receives it.
	 */
	public static void androidNet(String url, final int callbackLuaFunction, final int callbackLuaFunctionErro) {
		OkGo.<String>get(url) // 请求方式和请求url
				.execute(new StringCallback() {
							 @Override
							 public void onSuccess(final Response<String> response) {
								 Log.e("net", "请求成功============");

								 if (isJSon(response.body())) {
									 appActivity.runOnGLThread(new Runnable() {
										 @Override
										 public void run() {
											 Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callbackLuaFunction, response.body());
											 Cocos2dxLuaJavaBridge.releaseLuaFunction(callbackLuaFunction);
										 }
									 });

								 } else {
									 Log.e("net", "请求失败============" + response.body());
									 appActivity.runOnGLThread(new Runnable() {
										 @Override
										 public void run() {
											 Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callbackLuaFunctionErro, response.body());
											 Cocos2dxLuaJavaBridge.releaseLuaFunction(callbackLuaFunctionErro);
										 }
									 });
								 }

							 }

							 // True only for a non-empty string that parses as a JSONObject;
							 // arrays, plain text and empty bodies all return false.
							 private boolean isJSon(String json) {
								 if (TextUtils.isEmpty(json)) {
									 return false;
								 }
								 try {
									 new JSONObject(json);
								 } catch (JSONException e) {
									 return false;
								 }
								 return true;
							 }

							 //失败
							 @Override
							 public void onError(Response<String> response) {
								 super.onError(response);
								 Log.e("net", "请求失败============" + response.body());
								 appActivity.runOnGLThread(new Runnable() {
									 @Override
									 public void run() {
										 Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callbackLuaFunctionErro, response.body());
										 Cocos2dxLuaJavaBridge.releaseLuaFunction(callbackLuaFunctionErro);
									 }
								 });

							 }
						 }

				);
	}

	/**
	 * 外部应用启启动
	 *
	 * @param luncherPkg 包名
	 */
	public static boolean lunchApplication(String luncherPkg) {
		if (checkAppInstalled(luncherPkg)) {
			PackageManager packageManager = getContext().getPackageManager();
			Intent intent = packageManager.getLaunchIntentForPackage(luncherPkg);
			getContext().startActivity(intent);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Null or empty names return false before any lookup; otherwise the result depends on whether
	 * package info is found.
	 */
	private static boolean checkAppInstalled(String pkgName) {
		if (pkgName == null || pkgName.isEmpty()) {
			return false;
		}
		PackageInfo packageInfo = null;
		try {
			packageInfo = appActivity.getPackageManager().getPackageInfo(pkgName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 阿里云加速服务
	 */
	public static String startAliyun(String accessKeyID, String accessKeySecret, String domainName, String appKey, String appServerCertSecret) {
		Map<String, String> resultMap = new HashMap<>();
		try {

			StringBuffer inetAddr = new StringBuffer("");
			StringBuffer port = new StringBuffer("");
			if (TextUtils.isEmpty(accessKeyID) || TextUtils.isEmpty(accessKeySecret)) {
				jsonObjStr = "1";
			} else {
				ret = XiongMao.initEx(accessKeyID, accessKeySecret);
				if (ret != 0) {
					jsonObjStr = "1";
				} else {
					if (TextUtils.isEmpty(accessKeySecret) || TextUtils.isEmpty(domainName) || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appServerCertSecret)) {
						jsonObjStr = "1";

					} else {
						ret = XiongMao.getProxyTcpByDomain(accessKeySecret, domainName, appKey, appServerCertSecret, inetAddr, port);
						resultMap.put("ip", new String(inetAddr));
						resultMap.put("port", new String(port));

						// The map is wrapped in JSON before ret is checked, but it is used only on
						// the success branch.
						JSONObject jsonObject = new JSONObject(resultMap);
						if (ret == 0) {
							Log.e(TAG, "start:===================================" + "成功");
							jsonObjStr = jsonObject.toString();
						} else {
							Log.e(TAG, "start:====================================" + "失败");
							jsonObjStr = "1";
						}
					}
				}
			}
		} catch (Exception e) {
			Log.i(TAG, "startError: " + e.getMessage());
			jsonObjStr = "1";
		}

		return jsonObjStr;
	}

	//时间选择器弹窗
	public static void showTimeWheelDialog(final String selectedTime, final int luaTimeCallbackFunction) {
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				//时间选择器
				TimePickerView pvCustomTime = new TimePickerBuilder(appActivity, new OnTimeSelectListener() {
					@Override
					public void onTimeSelect(Date date, View v) {//选中事件回调
						try {
							Date now = new Date(System.currentTimeMillis());
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);    //格式化时间

							//比较年~~
							String time = sdf.format(date);
							String timeMills;
							// Both sides use Date.getYear, which counts years from 1900, so the
							// comparison still orders them correctly. A later year is replaced:
							// the yyyy-MM-dd text keeps its -MM-dd part from index 4 onward, the
							// current year is put in front, and the milliseconds come from parsing
							// that text, which gives local midnight. A year that is not later
							// keeps the picked instant's own milliseconds.
							if (date.getYear() > now.getYear()) {
								//选中年份晚于今年，改为今年
								String monthAndDay = time.substring(4);
								Calendar instance = Calendar.getInstance();
								int year = instance.get(Calendar.YEAR);
								time = year + monthAndDay;
								timeMills = String.valueOf(sdf.parse(time).getTime());
							} else {
								//直接使用选中时间
								timeMills = String.valueOf(date.getTime());
							}

							final String finalTime = time;
							final String finalTimeMills = timeMills;
							appActivity.runOnGLThread(new Runnable() {
								@Override
								public void run() {
									Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaTimeCallbackFunction,
											finalTime + "&" + finalTimeMills);
									Cocos2dxLuaJavaBridge.releaseLuaFunction(luaTimeCallbackFunction);
								}
							});
						} catch (ParseException e) {
							e.printStackTrace();
						}

					}
				})
						.build();

				try {
					pvCustomTime.setTitleText("请选择生日");
					Calendar calendar = Calendar.getInstance();
					if (!TextUtils.isEmpty(selectedTime)) {
						calendar.setTimeInMillis(Long.valueOf(selectedTime));
					}
					pvCustomTime.setDate(calendar);
					pvCustomTime.show();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		});

	}

	//选择性别
	public static void showSexWheelDialog(final int luaSexCallbackFunction) {
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final List<String> optionsItems = new ArrayList<>();
				optionsItems.add("男");
				optionsItems.add("女");
				OptionsPickerView pvOptions = new OptionsPickerBuilder(appActivity, new OnOptionsSelectListener() {
					@Override
					public void onOptionsSelect(int options1, int options2, int options3, View v) {
						//返回的分别是三个级别的选中位置
						try {
							final String sex = optionsItems.get(options1);
							appActivity.runOnGLThread(new Runnable() {
								@Override
								public void run() {
									Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaSexCallbackFunction, sex);
									Cocos2dxLuaJavaBridge.releaseLuaFunction(luaSexCallbackFunction);
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				})
						.build();
				try {
					pvOptions.setPicker(optionsItems);
					pvOptions.setTitleText("选择性别");
					pvOptions.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	//性别选择底部弹窗
	public static void openPopupWindow(final int luaSexCallbackFunction) {
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					//获取布局页面
					View popupView = LayoutInflater.from(appActivity).inflate(R.layout.view_popupwindow, null);
					final PopupWindow popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
					popupWindow.setBackgroundDrawable(new BitmapDrawable());
					popupWindow.setFocusable(true);
					popupWindow.setOutsideTouchable(true);
					popupWindow.setAnimationStyle(R.style.PopupWindow);
					int navigation_bar_height = appActivity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
					int height = appActivity.getResources().getDimensionPixelSize(navigation_bar_height) / 2;//底部按钮高度
					popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, height);

					popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							WindowManager.LayoutParams params = appActivity.getWindow().getAttributes();
							params.alpha = 1.0f;
							appActivity.getWindow().setAttributes(params);

						}
					});

					TextView tv_man = popupView.findViewById(R.id.tv_man);
					TextView tv_woman = popupView.findViewById(R.id.tv_woman);
					TextView tv_cancel = popupView.findViewById(R.id.tv_cancel);
					tv_man.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							popupWindow.dismiss();
							appActivity.runOnGLThread(new Runnable() {
								@Override
								public void run() {
									Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaSexCallbackFunction, "男");
									Cocos2dxLuaJavaBridge.releaseLuaFunction(luaSexCallbackFunction);

								}
							});

						}
					});

					tv_woman.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							popupWindow.dismiss();
							appActivity.runOnGLThread(new Runnable() {
								@Override
								public void run() {
									Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaSexCallbackFunction, "女");
									Cocos2dxLuaJavaBridge.releaseLuaFunction(luaSexCallbackFunction);

								}
							});

						}
					});

					tv_cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							popupWindow.dismiss();

						}
					});

					WindowManager.LayoutParams params = appActivity.getWindow().getAttributes();
					params.alpha = 0.5f;//设置透明度
					appActivity.getWindow().setAttributes(params);

				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}

			}
		});

	}

	//将base64图片保存到缓存目录，返回文件路径
	public static String base64ToImg(final String base64) {
		final File file;
		try {
			final String replace = base64.replaceFirst("data:(.+?);base64,", "");//去掉头字符串
			byte[] decode = Base64.decode(replace, Base64.NO_WRAP);
			//解析图片
			Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(decode));

			file = new File(appActivity.getCacheDir(), "base64Icon_" + System.currentTimeMillis() + ".png");
			if (!file.exists()) {
				file.createNewFile();
			}
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
			fileOutputStream.flush();
			fileOutputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return file.getAbsolutePath();
	}


	/**
	 * Deletes every cache file whose name starts with base64Icon_, the prefix used by base64ToImg.
	 * Returns false as soon as one delete fails, and also when no such file exists, because result
	 * starts false. Example: two matching files both deleted gives true; an empty cache gives
	 * false. Exceptions are logged and the current result is returned.
	 */
	public static boolean deleteBase64Img() {
		boolean result = false;
		try {
			File cacheDir = appActivity.getCacheDir();//解析的图片缓存在这个目录中
			if (cacheDir.exists()) {
				File[] files = cacheDir.listFiles();
				for (File file : files) {
					if (!file.getName().startsWith("base64Icon_")) {
						continue;
					}
					if (!file.exists()) {
						return false;
					}
					result = file.delete();
					if (!result) {
						return false;
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * 注册微信分享key
	 */

	public static void registerWxShareKey(final String strJson) {
		Log.i("data", strJson);
		if (strJson != null) {
			WXEntryActivity.getAppId(strJson);
		}
	}

	/**
	 * Reads the package name back through PackageInfo; any exception is logged and null is
	 * returned.
	 */
	public static synchronized String getBundleID() {
		String packageName = null;
		try {
			PackageManager pmanager = appActivity.getPackageManager();
			PackageInfo pinfo = pmanager.getPackageInfo(appActivity.getPackageName(), 0);
			packageName = pinfo.packageName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return packageName;
	}


	/**
	 * @param data 分享数据
	 */
	public static void sendMsgToFriend(final String data, final String wxshareurl) {
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.i("-----data原始----data---", data);
					Log.i("-----wxshareurl------", wxshareurl);
					if (data != null && wxshareurl != null) {
						WXEntryActivity.start(appActivity, data, wxshareurl, 1);
					} else {
						Toast.makeText(appActivity, "分享失败", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Log.i("微信分享", e.getMessage());
				}
			}
		});
	}

	/**
	 * Same as sendMsgToFriend, but passes the mode value 2 to WXEntryActivity.
	 */
	public static void sendMsgToTimeLine(final String data, final String wxshareurl) {
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.i("data---", data);
					Log.i("data---", wxshareurl);
					if (data != null && wxshareurl != null) {
						WXEntryActivity.start(appActivity, data, wxshareurl, 2);
					} else {
						Toast.makeText(appActivity, "-------data为空----", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Log.i("微信朋友圈分享", e.getMessage());
				}
			}
		});
	}


	/**
	 * @param data 分享数据
	 *             使用回调函数，
	 */
	public static void sendMsgToFriendToWx(final String data, final String wxshareurl, int function) {
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.i("-----data回调----data---", data);
					Log.i("-----wxshareurl------", wxshareurl);
					if (data != null && wxshareurl != null) {
						callbackLuaFunction = function;
						WXEntryActivity.start(appActivity, data, wxshareurl, 1);
					} else {
						Toast.makeText(appActivity, "分享失败", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Log.i("微信分享", e.getMessage());
				}
			}
		});
	}

	/**
	 * Mode 2 counterpart of sendMsgToFriendToWx; it stores the Lua id only when the share actually
	 * starts.
	 */
	public static void sendMsgToTimeLineToWx(final String data, final String wxshareurl, int function) {
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.i("data---", data);
					Log.i("data---", wxshareurl);
					if (data != null && wxshareurl != null) {
						callbackLuaFunction = function;
						WXEntryActivity.start(appActivity, data, wxshareurl, 2);
					} else {
						Toast.makeText(appActivity, "-------data为空----", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Log.i("微信朋友圈分享", e.getMessage());
				}
			}
		});
	}


	/**
	 * Parses the share JSON into shareBean and keeps the URL in urlOfQr for the QR code. When the
	 * bean has a share image, Util loads it as a bitmap, mergeBitmap draws the QR code onto it,
	 * the result is saved to the gallery, and qqShare is posted to the GL thread. When the image
	 * has no share entry, or the load fails, nothing is shared and no message is shown.
	 */
	public static void sendQQ(final String data, final String shareurl) {
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.i("-----3------", data);
					Log.i("-----3------", shareurl);
					if (data != null && shareurl != null) {
						shareBean = Utils.parseJSONWithJSONObject(data);
						urlOfQr = shareurl;
						Log.i(TAG, "urlOfQr: " + urlOfQr);
						if (shareBean.getShare() != null) {

							Util.compressImageUrlResultBitmap(appActivity, shareBean.getShare(), new BaseCallBack() {
								@Override
								public void onSuccess(final Object object, String extraMessage) {
									//拼接二维码
									Bitmap bitmap = mergeBitmap((Bitmap) object);

									shareQQLocalPath = FileUtils.saveImageToGallery(bitmap);

									Log.i(TAG, "shareQQLocalPath: " + shareQQLocalPath);

									appActivity.runOnGLThread(new Runnable() {
										@Override
										public void run() {
											qqShare();
										}
									});
								}

								@Override
								public void onFail(int code, String extraMessage) {

								}
							});
						}
					} else {
						Toast.makeText(appActivity, "分享失败", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Log.i("qq分享", e.getMessage());
				}
			}
		});
	}


	/**
	 * Decodes the asset res/public/share_qr_bg.png; an IOException is logged and null is returned.
	 */
	public static Bitmap getBitmapFromAssets() {
		InputStream is = null;
		Bitmap bitmap = null;
		try {
			is = appActivity.getApplicationContext().getAssets().open("res/public/share_qr_bg.png");//原始图片
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Builds an image-only QQ share from shareBean's title and content and the local file at
	 * shareQQLocalPath, so sendQQ must have set both first. The outcome comes back to this
	 * activity's onComplete, onError and onCancel.
	 */
	public static void qqShare() {
		Bundle bundle = new Bundle();
		bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
		bundle.putString(QQShare.SHARE_TO_QQ_TITLE, shareBean.getTitle());
		bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareBean.getContent());
		bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, shareQQLocalPath);
		mTencent.shareToQQ(appActivity, bundle, appActivity);
	}


	// 拼接
	private static Bitmap mergeBitmap2(Bitmap bgBitmap) {
		Bitmap newBitmap;//合成后的图片
		Bitmap qrBitmap = CodeUtils.createImage(urlOfQr, 500, 500, null);//生成二维码
		int width = bgBitmap.getWidth();
		int height = bgBitmap.getHeight();
		Log.e("tag", "mergeBitmap2: width==" + width);
		Log.e("tag", "mergeBitmap2: height==" + height);
		int widthOfQr = width / 2;//选择宽度的1/2
		int top = height - widthOfQr - height / 13;//底部留出高度的1/13
		int left = widthOfQr - widthOfQr / 2 - 1;//调整左边位移
		Bitmap qrBitmapNew = scaleBitmap(qrBitmap, widthOfQr, widthOfQr);
		//这里是绘制逻辑，
		newBitmap = Bitmap.createBitmap(width, height, bgBitmap.getConfig());
		Canvas canvas = new Canvas(newBitmap);
		canvas.drawBitmap(bgBitmap, new Matrix(), null);
		canvas.drawBitmap(qrBitmapNew, left, top, null);
		return newBitmap;
	}

	//保存二维码
	public static void savaPicture(String urlOfQr, String office_url, String userId) {
		if (TextUtils.isEmpty(urlOfQr) || TextUtils.isEmpty(office_url) || TextUtils.isEmpty(userId)) {
			appActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(appActivity, "二维码保存失败", Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			AppActivity.urlOfQr = urlOfQr;
			Log.i(TAG, "savaPicture: " + urlOfQr);
			appActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Resources resources = appActivity.getResources();
					Bitmap bgBitmap = BitmapFactory.decodeResource(resources, R.drawable.share_qr_bg1);
					Bitmap bitmap = mergePosterBitmap(bgBitmap, userId, office_url);
					Utils.saveBitmapToMediaStore(Cocos2dxActivity.getContext(), bitmap);
					Toast.makeText(appActivity, "图片已保存相册", Toast.LENGTH_SHORT).show();
				}
			});

		}
	}

	//保存二维码
	public static void savewxqrimg(String imgUrl) {
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.i(TAG, "savewxqrimg: " + imgUrl);
				Log.i("------savewxqrimg----",imgUrl.toString());
				if(!TextUtils.isEmpty(imgUrl)) {
					Log.i(TAG, "savewxqrimg: " + imgUrl);
					Bitmap bitmap = BitmapFactory.decodeFile(imgUrl);
					if (bitmap != null) {
						Utils.saveBitmapToMediaStore(Cocos2dxActivity.getContext(), bitmap);
						Toast.makeText(appActivity, "图片已保存相册", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(appActivity, "图片保存失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}


	//根据url获取bitmap
	public static void returnBitMap(final String url, final Urltobitmaplistener urltobitmaplistener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Log.i("time1", System.currentTimeMillis() + "start");
				URL myfileurl = null;
				Bitmap bitmap = null;
				try {
					myfileurl = new URL(url);
				} catch (MalformedURLException e) {
					e.printStackTrace();
					urltobitmaplistener.getBitmap(null);
					return;
				}
				try {
					HttpURLConnection conn = (HttpURLConnection) myfileurl
							.openConnection();
					conn.setDoInput(true);
					conn.connect();
					InputStream is = conn.getInputStream();
					bitmap = BitmapFactory.decodeStream(is);
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				finally {
					urltobitmaplistener.getBitmap(bitmap);
					Log.i("time1", System.currentTimeMillis() + "end");
				}
			}
		}).start();
	}

	/**
	 * @param content 二维码内容
	 * @param size    输出二维码图片size
	 * @param path    输出二维码图片存放在本地的路径
	 */
	public static boolean createQRCode(String content, int size, String path) throws WriterException {

		Hashtable<EncodeHintType, String> qrParam = new Hashtable<EncodeHintType, String>();
		qrParam.put(EncodeHintType.CHARACTER_SET, "utf-8");
		BitMatrix matrix = new MultiFormatWriter().encode(content,
				BarcodeFormat.QR_CODE, size, size, qrParam);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int colors[] = new int[width * height];
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				if (matrix.get(j, i)) {
					colors[i * width + j] = BLACK;
				} else {
					colors[i * width + j] = WHITE;
				}
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		bitmap.setPixels(colors, 0, width, 0, 0, width, height);

		saveBitmap(bitmap, path);

		return true;
	}

	/**
	 * 保存图片
	 */
	public static void saveBitmap(Bitmap bm, String filePath) {
		File file = new File(filePath, "qrCode.png");
		if (file.exists()) {
			file.delete();
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Scales each axis separately to the target size with filtering. Example: a 500x500 QR scaled
	 * to 180x180 uses factor 0.36 on both axes.
	 */
	private static Bitmap scaleBitmap(Bitmap bm, int w, int h) {
		int b_w = bm.getWidth();
		int b_h = bm.getHeight();
		float sw = (float) w / b_w;// 算出需要放大的比率
		float sh = (float) h / b_h;
		Matrix matrix = new Matrix();
		matrix.postScale(sw, sh);// 设置需要放大的比率
		return Bitmap.createBitmap(bm, 0, 0, b_w, b_h, matrix, true);// 放大或者压缩成需要比率的图像
	}


	// 拼接
	private static Bitmap mergeBitmap(Bitmap bgBitmap) {
		Bitmap newBitmap;//合成后的图片
		Bitmap qrBitmap = CodeUtils.createImage(urlOfQr, 500, 500, null);//生成二维码
		int width = bgBitmap.getWidth();
		int height = bgBitmap.getHeight();
		int widthOfQr = width / 4;//选择宽度的1/4
		int leftOffset = width / 2 - widthOfQr / 2 - 3;//调整左边位移
		Bitmap qrBitmapNew = scaleBitmap(qrBitmap, widthOfQr, widthOfQr);
		//这里是绘制逻辑，
		newBitmap = Bitmap.createBitmap(width, height, bgBitmap.getConfig());
		Canvas canvas = new Canvas(newBitmap);
		canvas.drawBitmap(bgBitmap, new Matrix(), null);
		canvas.drawBitmap(qrBitmapNew, leftOffset, height - (widthOfQr - 10) * 2, null);
		return newBitmap;
	}

	/**
	 * 保存二维码分享
	 *
	 * @param bgBitmap 底图
	 * @param userId   用户id
	 * @param shareUrl 分享链接
	 * @return Bitmap
	 */
	private static Bitmap mergePosterBitmap(Bitmap bgBitmap, String userId, String shareUrl) {
		Bitmap newBitmap;//合成后的图片
		Paint paint = new Paint();
		float textSizeTitle = AppDensityUtil.dip2px(appActivity.getContext(), 22);
		float textSizeDesc = AppDensityUtil.dip2px(appActivity.getContext(), 9);
		float textSizeLink = AppDensityUtil.dip2px(appActivity.getContext(), 11);//链接

		paint.setTextSize(textSizeTitle);
		paint.setColor(appActivity.getResources().getColor(R.color.red_save_qr));

		Bitmap qrBitmap = CodeUtils.createImage(urlOfQr, 500, 500, null);//生成二维码
		// The placeholder text stands in for an empty shareUrl; later checks compare against the
		// same literal to choose between the two layouts below.
		String linkText = TextUtils.isEmpty(shareUrl) ? "暂无" : shareUrl;
		Bitmap headBitmap = BitmapFactory.decodeResource(appActivity.getResources(), R.drawable.share_qr_bj2);
		Bitmap tipBitmap = BitmapFactory.decodeResource(appActivity.getResources(), R.drawable.share_qr_bj3);
		int width = bgBitmap.getWidth();
		int height = bgBitmap.getHeight();
		//获取宽度高度
		Log.e("mergePosterBitmap: width==", width + "");
		Log.e("mergePosterBitmap: height==", height + "");


		//整个圆框和二维码
		int widthOfQr = width / 2;//选择宽度的1/2
		int qrBitmapWidth = width / 4;//宽度的1/4
		int qrMarginTop = qrBitmapWidth + height / 25;
		int qrMarginLeft = (width - widthOfQr) / 2;

		int tipMarginIcon = 8;//图标和文字的距离
		int iconIntervalTop = (tipBitmap.getHeight() - headBitmap.getHeight()) / 2;//小图标在圆框内的上边距

		int tipMarginTop = qrBitmapWidth + widthOfQr + height / 25 + height / 20;
		int tipMarginLeft = (width - tipBitmap.getWidth()) / 2;


		float userIdTextWidth = paint.measureText(userId);//标题宽度
		// The icon and the user id are centred as one block: the space left after the icon width
		// and the text width is halved for the icon's left edge, and the text starts after the
		// icon plus an 8 dp gap.
		int headIconLeft = (int) ((width - headBitmap.getWidth() - userIdTextWidth) / 2);//图标距离左边位置

		int textLeft = (int) ((width - headBitmap.getWidth() - userIdTextWidth) / 2) + headBitmap.getWidth() + AppDensityUtil.dip2px(appActivity.getContext(), (tipMarginIcon));//文字距离左边位置

		int headIconTop = iconIntervalTop + tipMarginTop;//图标距离顶部位置
		int intervalIconTop = (int) (paint.getFontMetrics().descent - paint.getFontMetrics().ascent);//文字高度
		int userTextOffSet = intervalIconTop / 2;
		// Text baseline: the vertical centre of the tip frame, plus half the text height, minus
		// the descent, which places the glyphs roughly centred inside the frame.
		int textPaddingTop = (int) (tipBitmap.getHeight() / 2 + tipMarginTop - paint.getFontMetrics().descent + userTextOffSet);//userID文字基线位置
		Bitmap qrBitmapNew = scaleBitmap(qrBitmap, widthOfQr, widthOfQr);
		newBitmap = Bitmap.createBitmap(width, height, bgBitmap.getConfig());
		//background
		Canvas canvas = new Canvas(newBitmap);
		canvas.drawBitmap(bgBitmap, new Matrix(), null);

		//qr
		canvas.drawBitmap(qrBitmapNew, qrMarginLeft, qrMarginTop, null);

		//框背景
		canvas.drawBitmap(tipBitmap, tipMarginLeft, tipMarginTop, null);
		// 头像地址的圆框
		canvas.drawBitmap(headBitmap, headIconLeft, headIconTop, null);

		//头像大标题userID
		if (!TextUtils.isEmpty(userId)) canvas.drawText(userId, textLeft, textPaddingTop, paint);

		// 提示内容文字1

		paint.setTextSize(textSizeDesc);
		paint.setColor(appActivity.getResources().getColor(R.color.desc_save_text));

		int tipTextHeight = (int) (paint.getFontMetrics().descent - paint.getFontMetrics().ascent);//文字高度
		// When there is no link, the placeholder is measured as part of the line so that both
		// pieces are centred together; a line wider than the poster starts at x 0.
		int tipTextWidth = TextUtils.equals(linkText, "暂无") ? (int) (paint.measureText("如果邀请二维码不能打开，请访问永久网址：" + "暂无")) :
				(int) (paint.measureText("如果邀请二维码不能打开，请访问永久网址："));
		int tipTextLeft = tipTextWidth < width ? (width - tipTextWidth) / 2 : 0;
		int textTipTop = tipMarginTop + tipBitmap.getHeight() + AppDensityUtil.dip2px(appActivity.getContext(), 15);//文字间距

		canvas.drawText("如果邀请二维码不能打开，请访问永久网址：", tipTextLeft, textTipTop, paint);
		// A real link goes on its own line in the larger link size, one text height plus 2 dp
		// below, with the same left edge; the placeholder is drawn in red on the same line, right
		// after the description text, or at x 0 if that position would fall off the poster.
		if (!TextUtils.equals(linkText, "暂无")) {

			//文字链接内容
			paint.setTextSize(textSizeLink);
			paint.setColor(appActivity.getResources().getColor(R.color.red_save_qr));
			canvas.drawText(linkText, tipTextLeft, textTipTop + tipTextHeight + AppDensityUtil.dip2px(appActivity.getContext(), 2), paint);
		} else {
			paint.setTextSize(textSizeDesc);
			paint.setColor(appActivity.getResources().getColor(R.color.red_save_qr));
			int pxTemp = (int) paint.measureText("如果邀请二维码不能打开，请访问永久网址：");
			int x = tipTextLeft + pxTemp;
			canvas.drawText("暂无", x < width ? x : 0, textTipTop, paint);
		}

		return newBitmap;
	}


	/**
	 * Returns "fail" when the file does not exist or when MediaStore.insertImage throws
	 * FileNotFoundException; otherwise it also broadcasts a media scan for the file's URI and
	 * returns "success".
	 */
	public static String clonePicture(String path) {
		Log.d("e-------", path);
		File file = new File(path);
		if (!file.exists()) {
			return "fail";
		}
		try {
			MediaStore.Images.Media.insertImage(getContext().getContentResolver(), path, "分享图片", "茶馆分享图片");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Log.d("e-------", e.getMessage());
			return "fail";
		}

		Uri uri = Uri.fromFile(file);

		getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

		Log.d("e-------", "插入相册成功");
		return "success";
	}

	//用于点击唤起时再次请求
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		getWakeup(intent);
	}

	//应用被调起
	public void getWakeup(final Intent intent) {
		try {
			OpenInstall.getWakeUp(intent, new AppWakeUpAdapter() {

				@Override
				public void onWakeUp(AppData appData) {
					try {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("channelCode", appData.getChannel());
						jsonObject.put("bindData", appData.getData());
						String json = jsonObject.toString();
						Log.d(TAG, "onWakeUp>>>>json = " + json);
						wakeupDataHolder = json;
						if (!isRegister) {
							Log.d(TAG, "wakeupCallback not register , wakeupData = " + json);
							return;
						}
						//已注册：交给注册的回调
						registerWakeupCallback(wakeupLuaFunction);
					} catch (Exception e) {
						e.printStackTrace();
					}
					Log.e("OpenInstall", "getChannel: " + appData.getChannel() + "getData " + appData.getData());
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//Lua注册回调函数接收唤醒事件
	public static void registerWakeupCallback(final int callbackLuaFunction) {
		isRegister = true;
		wakeupLuaFunction = callbackLuaFunction;
		try {
			if (wakeupDataHolder != null) {
				Log.d(TAG, "registerWakeupCallback>>>>wakeupDataHolder = " + wakeupDataHolder);
				isRegister = false;
				appActivity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callbackLuaFunction, wakeupDataHolder);
						Cocos2dxLuaJavaBridge.releaseLuaFunction(callbackLuaFunction);
						wakeupDataHolder = null;
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests install data from OpenInstall, with i taken in seconds and multiplied by 1000. The
	 * data's shareName and proxyAccount are copied into new JSON, with empty defaults, so
	 * {"shareName":"a"} becomes shareName "a" and proxyAccount "". The finally block always posts
	 * json to Lua and releases the id, even when parsing fails.
	 */
	public static void getOpeninstall(int i, final int callbackLuaFunction) {
		try {
			OpenInstall.getInstall(new AppInstallAdapter() {
				@Override
				public void onInstall(AppData appData) {
					Log.i(TAG, "onInstall: " + appData);
					String shareName = "";
					String proxyAccount = "";
					JSONObject jsonObject = new JSONObject();
					String data = appData.getData();
					try {
						if (!(data == null || TextUtils.isEmpty(data))) {
							JSONObject jsonObject1 = new JSONObject(data);
							shareName = jsonObject1.optString("shareName");
							proxyAccount = jsonObject1.optString("proxyAccount");
						}
						jsonObject.put("shareName", shareName);
						jsonObject.put("proxyAccount", proxyAccount);
						json = jsonObject.toString();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						appActivity.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callbackLuaFunction, json);
								Cocos2dxLuaJavaBridge.releaseLuaFunction(callbackLuaFunction);

							}
						});
					}

				}
			}, i * 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//获取uuid：先取IMEI，取不到取IMSI，再取不到随机生成
	public static String getUUID() {
		String uuid = "";
		try {
			TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
			uuid = tm.getDeviceId();
			if (TextUtils.isEmpty(uuid)) {
				uuid = tm.getSubscriberId();
				if (TextUtils.isEmpty(uuid)) {
					uuid = UUID.randomUUID().toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			uuid = UUID.randomUUID().toString();
		} finally {
			if (TextUtils.isEmpty(uuid)) {
				uuid = "";
			}
		}
		return uuid;
	}


	//showPageViewDialog
	public static void showPageViewDialog(final String jsondata) {
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					//获取布局页面
					View popupView = LayoutInflater.from(appActivity).inflate(R.layout.dialog_viewpager_webview, null);
					final PopupWindow popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
					popupWindow.setBackgroundDrawable(new BitmapDrawable());
					popupWindow.setFocusable(true);
					popupWindow.setOutsideTouchable(true);
					popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
					popupWindow.setAnimationStyle(R.style.PopupWindow);

					//底部按钮高度
					int navigation_bar_height = appActivity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
					int height = appActivity.getResources().getDimensionPixelSize(navigation_bar_height);

					popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);

					popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							WindowManager.LayoutParams params = appActivity.getWindow().getAttributes();
							params.alpha = 1.0f;
							appActivity.getWindow().setAttributes(params);

						}
					});

					final ViewPager vp_notice_viewpager = popupView.findViewById(R.id.vp_notice_viewpager);
					ImageView iv_notice_close = popupView.findViewById(R.id.iv_notice_close);

					final JSONArray jsonArray = new JSONArray(jsondata);
					vp_notice_viewpager.setOffscreenPageLimit(3);
					vp_notice_viewpager.setAdapter(new PagerAdapter() {
						@Override
						public int getCount() {
							return jsonArray.length();
						}

						//如果是文字， 那么就是用webview显示
						@Override
						public Object instantiateItem(@NonNull ViewGroup container, int position) {
							JSONObject jsonObject = (JSONObject) jsonArray.opt(position);
							int isPicture = jsonObject.optInt("isPicture");
							String pictureUrl = jsonObject.optString("pictureUrl");
							String noticeText = jsonObject.optString("noticeText");
							Log.i(TAG, "instantiateItem:isPicture " + isPicture);
							Log.i(TAG, "instantiateItem:pictureUrl " + pictureUrl);
							Log.i(TAG, "instantiateItem:noticeText " + noticeText);
							if (isPicture == 1) {
								ImageView imageView = new ImageView(appActivity);
								ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
								imageView.setLayoutParams(layoutParams);
								imageView.setScaleType(ImageView.ScaleType.FIT_XY);
								setImageURL(imageView, pictureUrl);
								container.addView(imageView);
								return imageView;
							} else {
								WebView webView = new WebView(appActivity);
								webView.getSettings().setJavaScriptEnabled(true);
								webView.getSettings().setSupportZoom(true);
								webView.getSettings().setBuiltInZoomControls(true);
								webView.getSettings().setUseWideViewPort(true);
								webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
								webView.getSettings().setLoadWithOverviewMode(true);
								//隐藏水平和垂直滚动条
								webView.setVerticalScrollBarEnabled(false);//垂直滚动条
								webView.setHorizontalScrollBarEnabled(false);//水平滚动条

								webView.setWebViewClient(new WebViewClient() {
									@Override
									public boolean shouldOverrideUrlLoading(WebView view, String url) {
										// Links tapped inside a notice load in the same WebView
										// instead of leaving the popup.
										view.loadUrl(url);
										return true;
									}

									@Override
									public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
										return super.shouldInterceptRequest(view, request);
									}
								});
								webView.loadDataWithBaseURL(null, noticeText, "text/html", "UTF-8", null);
								container.addView(webView);
								return webView;
							}

						}

						@Override
						public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
							// Pages are removed from the container when the pager drops them,
							// matching the views that instantiateItem returned.
							container.removeView((View) object);
						}

						@Override
						public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
							return view == object;
						}
					});

					iv_notice_close.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							popupWindow.dismiss();
						}
					});

					WindowManager.LayoutParams params = appActivity.getWindow().getAttributes();
					params.alpha = 0.5f;//设置透明度
					appActivity.getWindow().setAttributes(params);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}


	/**
	 * Downloads on a new thread with a 10-second connect timeout; only an HTTP 200 response is
	 * decoded, and the bitmap is set on the UI thread. Other status codes and IOExceptions leave
	 * the ImageView unchanged.
	 */
	public static void setImageURL(final ImageView imageView, final String path) {
		new Thread() {
			public void run() {
				try {
					//这个是用来设置我们可以去访问网络的一个类
					URL url = new URL(path);
					//得到连接对象
					HttpURLConnection con = (HttpURLConnection) url.openConnection();
					//设置请求方式
					con.setRequestMethod("GET");
					//设置连接超时
					con.setConnectTimeout(10 * 1000);
					//得到成功的状态码
					if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
						//流的操作
						InputStream is = con.getInputStream();
						final Bitmap bitmap = BitmapFactory.decodeStream(is);
						appActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								//设置图片
								imageView.setImageBitmap(bitmap);
							}
						});
						//关闭流
						is.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	//判断是否开启了wifi代理
	public static boolean isWifiProxyOrIsEmulator() {
		String proxyAddress;
		int proxyPort;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			proxyAddress = System.getProperty("http.proxyHost");
			String portStr = System.getProperty("http.proxyPort");
			proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
		} else {
			proxyAddress = Proxy.getHost(appActivity);
			proxyPort = Proxy.getPort(appActivity);
		}
		boolean isWifiProxy = (!TextUtils.isEmpty(proxyAddress)) && (proxyPort != -1);
		Log.i(TAG, "isWifiProxy: " + isWifiProxy);
		return isWifiProxy;
	}


	// 显示“非法操作，请退出”弹窗提示，并退出程序
	public static void exitApp() {
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mExitAppDialog == null) {
					mExitAppDialog = new AlertDialog.Builder(appActivity)
							.setMessage("您的操作非法,请退出!")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									System.exit(0);
								}
							}).create();
				}

				mExitAppDialog.setCancelable(false);
				mExitAppDialog.show();
			}
		});
	}

	/**
	 * Time of the last back press that showed the exit toast in exitOnSecondPress; it starts at 0.
	 */
	private long firstTime;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity and ends the process at once, and false is returned;
		// other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishAndExit();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Requires two presses within interval milliseconds to exit. Example with 2000: presses at t
	 * and t+1500 exit; a second press at t+2500 only shows the toast again and restarts the
	 * window.
	 */
	private void exitOnSecondPress(final long interval) {
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (System.currentTimeMillis() - firstTime >= interval) {
					Toast.makeText(appActivity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
					firstTime = System.currentTimeMillis();
				} else {
					finish();
					System.exit(0);
				}
			}
		});
	}

	private void finishAndExit() {
		this.finish();

		System.exit(0);
	}


	/**
	 * Left empty, so the default back handling never runs from here; back presses that reach
	 * onKeyDown are handled there.
	 */
	@Override
	public void onBackPressed() {

	}

	/**
	 * Finishes the activity, then ends the process.
	 */
	private static void exit() {
		Log.i(TAG, "exit");
		appActivity.finish();
		System.exit(0);
	}

	/**
	 * Returns the installed versionCode, or 0 if the package lookup fails.
	 */
	public static int getPackageCode() {
		int versionCode = 0;
		PackageManager pm = appActivity.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(appActivity.getPackageName(), 0);
			versionCode = pi.versionCode;
			Log.i(TAG, "getPackageCode: " + versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}


	/**
	 * Callback for returnBitMap: called exactly once per request on the worker thread, with null
	 * when the URL is malformed or the download fails.
	 */
	public interface Urltobitmaplistener {
		void getBitmap(Bitmap bitmap);
	}
}
