/*
 * Opens links for the channel. showHttpUrl fires a view intent for a URL, and showWxMiniApp
 * launches a WeChat mini program by its original id. initialize must run first; it captures the
 * activity and loads WeChat settings from gamepayConf.json in assets. When the linker is not
 * initialized, the config is missing, or WeChat is absent or too old, showWxMiniApp falls back to
 * the default web page.
 */
package com.brineria.channel_pujia8.social;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.brineria.channel_pujia8.data.QAndroidConfigFile;
import com.brineria.gameworks_payment_java.BaseGameCenterChannel;
import com.brineria.gameworks_payment_java.utility.GLog;
import com.brineria.gameworks_payment_java.utility.Utility;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 打开网页链接或跳转微信小程序
 */
public class SocialLinker {

	private boolean isInitialized = false;
	private Activity mActivity;
	private BaseGameCenterChannel mGameCenter;

	/**
	 * Null when the assets config could not be read or parsed; the WeChat path then falls back to
	 * the default page.
	 */
	private QAndroidConfigFile mPayInfo;

	private static final String		CFG_NAME = "gamepayConf.json";
	private static final String CFG_WX_MINIAPP_ID = "gh_000000000000";
	private static final String CFG_DEFAULT_HTTP = "https://www.channel-portal.example/";

	public void initialize(BaseGameCenterChannel gameCenter) {
		if (isInitialized)
			return;

		mGameCenter = gameCenter;
		mActivity = mGameCenter.getCurrentActivity();

		// 从assets读取配置文件
		try {
			// Any read or parse failure lands in the catch, and the linker is still marked
			// initialized, with no config.
			mPayInfo = Utility.JsonDeserialize(Utility.ReadTextFileFromAssets(mGameCenter.getPaymentController().getActivity(), CFG_NAME), QAndroidConfigFile.class);
			GLog.Log(String.format("Got Wxpay APP ID:%s; Wxpay Channel ID:%s", mPayInfo.WXPAY_APP_ID, mPayInfo.SUB_CHANNEL_ID));
		} catch (Exception e) {
			GLog.Log("Error: gamepayConf.json serilization failed");
			e.printStackTrace();
			mPayInfo = null;
		}

		isInitialized = true;
	}

	public void showWxMiniApp(String ghId) {
		GLog.Log("[showWxMiniApp] 获取小程序miniapp id: " + ghId);
		// An empty or null id is replaced by the built-in default id.
		if(TextUtils.isEmpty(ghId)) {
			ghId = CFG_WX_MINIAPP_ID;
		}
		if(!this.isInitialized){
			GLog.LogError("SocialLinker未初始化");
			this.showHttpUrl(CFG_DEFAULT_HTTP);
			return;
		}
		if((this.mPayInfo==null)||(this.mGameCenter==null)||this.mGameCenter.getPaymentController()==null){
			GLog.LogError("[SocialLinker]微信组件未初始化或未找到配置文件");
			this.showHttpUrl(CFG_DEFAULT_HTTP);
			return;
		}
		if(this.isWXAppInstalledAndSupported()){
			// Concatenation turns a null app id into the text "null" instead of throwing.
			String APP_ID       = ""+mPayInfo.WXPAY_APP_ID;
			GLog.Log(String.format("[SocialLinker]当前微信应用ID: %s, 小程序原始ID: %s，开始跳转！", APP_ID,ghId));
			IWXAPI _wxApi = WXAPIFactory.createWXAPI(mActivity, APP_ID);
			WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
			req.userName = ghId;
			// Targets the released build of the mini program.
			req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
			_wxApi.sendReq(req);
		}else {
			GLog.LogError("[SocialLinker]设备内未找到微信或者微信版本不支持,将跳转到默认页面");
			this.showHttpUrl(CFG_DEFAULT_HTTP);
		}
	}

	public void showHttpUrl(String Link){
		Uri uri = Uri.parse(Link);
		Intent intent = new Intent(Intent.ACTION_VIEW,uri);
		try {
			// A missing handler app is logged here rather than thrown to the caller.
			mActivity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			GLog.LogError("[SocialLinker]没有可以打开链接的应用: " + Link);
		}
	}


	/**
	 * 检查微信是否已安装且版本支持
	 * */
	private boolean isWXAppInstalledAndSupported() {
		if(!this.isInitialized){
			return false;
		}
		if((this.mPayInfo==null)||(this.mGameCenter==null)||this.mGameCenter.getPaymentController()==null){
			return false;
		}
		// Any exception from the WeChat SDK calls below counts as not supported.
		try {
			String APP_ID = "" + mPayInfo.WXPAY_APP_ID;
			IWXAPI _wxApi = WXAPIFactory.createWXAPI(mActivity, APP_ID);
			// Registers the app id before querying WeChat's install state and API level.
			_wxApi.registerApp(APP_ID);
			// 所需的最低微信API版本
			boolean bIsWXAppInstalledAndSupported = _wxApi.isWXAppInstalled()
					&& (_wxApi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT);
			return bIsWXAppInstalledAndSupported;
		} catch (Exception e) {
			return false;
		}
	}
}
