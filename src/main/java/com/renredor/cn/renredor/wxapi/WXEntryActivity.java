/*
 * Receives WeChat open SDK callbacks for login and share requests. onCreate builds the API object
 * and passes it the launching intent, and onNewIntent does the same for intents that reach an
 * already running instance. In both cases the SDK calls back into onResp. A successful login is
 * turned into an event on the default EventBus, and refusals, cancellations and failed shares show
 * a toast. The activity finishes after every auth response and after share responses.
 */
package com.renredor.cn.renredor.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.dev.kit.basemodule.util.LogUtil;
import com.dev.kit.basemodule.util.ToastUtil;
import com.google.gson.Gson;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.event.WxLoginEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * Assigned in onCreate, which runs before onNewIntent can be called, so onNewIntent can use it
	 * directly.
	 */
	private IWXAPI wxapi;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this new intent instead of the original
		// launching one.
		setIntent(intent);
		wxapi.handleIntent(intent, this);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxentry);
		wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		wxapi.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	//登录回调、分享回调都走这里
	@Override
	public void onResp(BaseResp resp) {
		// An auth response is cast to SendAuth.Resp to reach its code. Error codes other than the
		// three handled cases show nothing but still reach finish().
		if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
			SendAuth.Resp resp1 = (SendAuth.Resp) resp;
			System.out.println("------------登陆回调的结果------------：" + new Gson().toJson(resp1));
			int errorCode = resp1.errCode;
			switch (errorCode) {
				case BaseResp.ErrCode.ERR_AUTH_DENIED:
					Toast.makeText(this, "用户拒绝授权", Toast.LENGTH_LONG).show();
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					Toast.makeText(this, "用户取消登录", Toast.LENGTH_LONG).show();
					break;
				case BaseResp.ErrCode.ERR_OK:
					LogUtil.e("授权成功");
					String code = String.valueOf(resp1.code);
					// Subscribers on the default EventBus receive the authorization code wrapped
					// in WxLoginEvent.
					EventBus.getDefault().post(new WxLoginEvent(code));
					break;
			}
			finish();
		} else {
			// For non-auth responses, only the send-message type finishes the activity. Other
			// types leave it open.
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {//分享成功回调
					finish();
				}
			} else {
				if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
					Log.i("WXEntryActivity", ">>>errCode = " + resp.errCode);
					ToastUtil.showToast(getApplicationContext(), "分享失败");
					finish();
				}
			}
		}
	}
}
