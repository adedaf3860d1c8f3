package com.renredor.cn.renredor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.dev.kit.basemodule.activity.BaseActivity;
import com.dev.kit.basemodule.netRequest.model.BaseController;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestCallback;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestSubscriber;
import com.dev.kit.basemodule.netRequest.util.BaseServiceUtil;
import com.dev.kit.basemodule.result.BaseResult;
import com.dev.kit.basemodule.util.LogUtil;
import com.dev.kit.basemodule.util.MIUIHelper;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.entity.OrgH5Entity;
import com.renredor.cn.renredor.event.HtmlLoadCommite;
import com.renredor.cn.renredor.utils.HtmlFileUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 机构h5详情页
 */
public class OrgWebActivity extends BaseActivity implements View.OnClickListener {
	private WebView mWebView;
	private String mId;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MIUIHelper.setStatusBarLightMode(OrgWebActivity.this, true);
		setContentView(R.layout.activity_org_web);
		initView();
		initData();

	}

	private void initView() {
		Intent intent = getIntent();
		mId = intent.getStringExtra("id");
		String title = intent.getStringExtra("title");
		mWebView = findViewById(R.id.webView);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setAllowFileAccess(true);
		((TextView) findViewById(R.id.tv_title)).setText(title);
		setOnClickListener(R.id.iv_left, this);
	}

	private void initData() {
		Map<String, String> paramsMap = new HashMap<>();
		// This is the id extra read in initView, so initView must run before initData.
		paramsMap.put("id", mId);
		BaseController.sendRequest(OrgWebActivity.this,
				new NetRequestSubscriber<>(new NetRequestCallback<BaseResult<OrgH5Entity>>() {
					@Override
					public void onSuccess(@NonNull  BaseResult<OrgH5Entity> result) {
						if ("1".equals(result.getCode())) {
							OrgH5Entity data=result.getData();
							// The file is written off the main thread. The callback returns right
							// away and does not load the page itself.
							new Thread(new Runnable() {
								@Override
								public void run() {
									try {
										// Passes the content of the response with the "/mmpd/html"
										// and "/test.html" arguments, along with the application
										// context.
										HtmlFileUtil.write(getApplicationContext(),"/mmpd/html","/test.html",data.getContent());
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}).start();
						} else {
							showToast(R.string.error_net_request_failed);
						}
					}

					@Override
					public void onResultNull() {
						showToast(R.string.error_net_request_failed);
					}

					@Override
					public void onError(Throwable e) {
						showToast(R.string.error_net_request_failed);
						LogUtil.e(e);
					}
				}, OrgWebActivity.this, true, null), BaseServiceUtil.createService(
				ApiService.class).
				getOrgWeb(paramsMap));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_left:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registers here and unregisters in onStop, so events are received only while the activity
		// is started.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}
	@Subscribe
	public void event(final HtmlLoadCommite event) {
		// With EventBus's default thread mode, this handler runs on whichever thread posted the
		// event. Posting to the WebView moves the load onto the main thread.
		mWebView.post(new Runnable() {
			@Override
			public void run() {
				mWebView.loadUrl("file://"+event.getPath());
			}
		});
	}
}
