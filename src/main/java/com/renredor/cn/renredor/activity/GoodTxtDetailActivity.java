/*
 * Shows one article: it reads the article id, title and cover URL from the launching Intent,
 * requests the article, fills in its date, collect count and collect icon, and writes the HTML
 * body to a file on a worker thread. The WebView loads a page only when an HtmlLoadCommite event
 * arrives, and events are received only between onStart and onStop. The share dialog offers two
 * paths. One downloads the cover bitmap off the main thread for ShareUtil.shareImgToSmall. The
 * other fills the share layout with user name, title, avatar, QR code and rounded cover, then
 * captures that layout as a bitmap for ShareUtil.shareImgToWxQuan.
 */
package com.renredor.cn.renredor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dev.kit.basemodule.activity.BaseActivity;
import com.dev.kit.basemodule.netRequest.model.BaseController;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestCallback;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestSubscriber;
import com.dev.kit.basemodule.netRequest.util.BaseServiceUtil;
import com.dev.kit.basemodule.result.BaseResult;
import com.dev.kit.basemodule.util.ImageUtil;
import com.dev.kit.basemodule.util.LogUtil;
import com.dev.kit.basemodule.util.MIUIHelper;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.config.Constants;
import com.renredor.cn.renredor.entity.CollectState;
import com.renredor.cn.renredor.entity.GoodTxtDetail;
import com.renredor.cn.renredor.event.HtmlLoadCommite;
import com.renredor.cn.renredor.utils.CacheManager;
import com.renredor.cn.renredor.utils.HtmlFileUtil;
import com.renredor.cn.renredor.utils.ShareUtil;
import com.renredor.cn.renredor.view.ShareDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GoodTxtDetailActivity extends BaseActivity implements View.OnClickListener {

    private WebView mWebView;
    private TextView mTv_time;
    private TextView mTv_num;
    private ImageView mIv_collect;
    /**
     * Article id from the "id" extra. It is sent as "id" when loading, as "contentId" when
     * collecting, and in both share paths, so initView must set it before initData or any click
     * runs.
     */
    private String mId;

    /**
     * These views belong to the share layout and are filled only by the tv_wx_quan share path.
     * They are bound by ButterKnife.bind in onCreate.
     */
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_user_name)
    AppCompatTextView tvUserName;
    @BindView(R.id.tv_share_course_name)
    AppCompatTextView tvShareCourseName;
    @BindView(R.id.iv_share_cover)
    ImageView ivShareCover;
    @BindView(R.id.iv_share_qcode)
    ImageView ivShareQcode;

    /**
     * Root of the share layout that shareWxCircle captures as a bitmap, so its child views must
     * already hold their content when the capture runs.
     */
    @BindView(R.id.share)
    ConstraintLayout share;

    public ShareDialog shareDialog;
    /**
     * Title and cover URL from the Intent extras; either is null if the extra is absent, and img
     * is what Glide loads in both share paths.
     */
    public String title1;
    public String img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: ButterKnife.bind needs the inflated layout, initData reads mId which
        // initView sets, and initDialog must run before the first iv_share tap.
        super.onCreate(savedInstanceState);
        //设置黑色字体
        MIUIHelper.setStatusBarLightMode(this, true);
        setContentView(R.layout.activity_good_txt_detail);
        ButterKnife.bind(this);

        initView();
        initDialog();
        initData();
    }

    private void initView() {
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        title1 = intent.getStringExtra("title");
        img = intent.getStringExtra("img");

        mWebView = findViewById(R.id.webView);

        WebSettings webSettings = mWebView.getSettings();
        //允许访问文件
        webSettings.setAllowFileAccess(true);

        mTv_time = findViewById(R.id.tv_time);
        mTv_num = findViewById(R.id.tv_num);
        mIv_collect = findViewById(R.id.iv_collect);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(title1);

        // These three views route their taps to onClick below.
        setOnClickListener(R.id.ll_collect, this);
        setOnClickListener(R.id.iv_left, this);
        setOnClickListener(R.id.iv_share, this);

    }

    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("id", mId);
        BaseController.sendRequest(this, new NetRequestSubscriber<BaseResult<GoodTxtDetail>>
                        (new NetRequestCallback<BaseResult<GoodTxtDetail>>() {
                            @Override
                            public void onSuccess(@NonNull BaseResult<GoodTxtDetail> result) {
                                // Only code "1" counts as success; any other code shows the
                                // generic failure toast and leaves the fields and WebView
                                // untouched.
                                if ("1".equals(result.getCode())) {
                                    final GoodTxtDetail data = result.getData();
                                    mTv_time.setText("发表于  " + data.getCreateTime());
                                    // Appending "" turns the count into a String, so setText shows
                                    // it as text.
                                    mTv_num.setText(data.getCollectCount() + "");
                                    // An isCollect of exactly 1 shows the filled star; any other
                                    // value shows the outline star.
                                    mIv_collect.setImageResource(data.getIsCollect() == 1 ? R.mipmap.icon_collect_star : R.mipmap.icon_uncollect_star);

                                    // The file write runs on a new thread so disk I/O stays off
                                    // the main thread; this callback never loads the WebView
                                    // itself.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // Every article is written to the same directory and
                                                // file name, so each load replaces the previous
                                                // page. An IOException is printed and shown in a
                                                // toast, and the WebView is left unloaded.
                                                HtmlFileUtil.write(getApplicationContext(), "/mmpd/html", "/test.html", data.getContent());
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                                // The toast is posted back to the UI thread because
                                                // this catch block runs on the worker thread.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        showToast("文章加载失败");
                                                    }
                                                });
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
                        }, this, true, null),
                BaseServiceUtil.createService(ApiService.class).getGoodTxtDetail(map));
    }

    private void initDialog() {
        View shareDialogView = getLayoutInflater().inflate(R.layout.dialog_share, null);
        // The dialog is created once here and reused on every iv_share tap.
        shareDialog = new ShareDialog(this, shareDialogView, true, true);
        shareDialog.setOnClickBack(new ShareDialog.OnClickBack() {
            @Override
            public void setOnClick(View v) {
                // Only the two share ids are handled; a click on any other view in the dialog does
                // nothing.
                switch (v.getId()) {
                    case R.id.tv_wx: {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // FutureTarget.get() blocks until Glide finishes, which is why
                                // this runs on its own thread and not the main thread.
                                FutureTarget<Bitmap> futureTarget =
                                        Glide.with(GoodTxtDetailActivity.this)
                                                .asBitmap()
                                                .load(img)
                                                .submit();
                                try {
                                    Bitmap bitmap = futureTarget.get();
                                    ShareUtil.shareImgToSmall(GoodTxtDetailActivity.this, title1, "", 7, mId, bitmap);
                                } catch (Exception e) {
                                    // On any failure, including a null or unreachable img, the
                                    // share still goes ahead with a null bitmap.
                                    ShareUtil.shareImgToSmall(GoodTxtDetailActivity.this, title1, "", 7, mId, null);
                                }
                            }
                        }).start();

                    }
                    break;
                    case R.id.tv_wx_quan: {
                        tvUserName.setText(CacheManager.getUserInfo().getUserName() + "向你推荐了");
                        tvShareCourseName.setText(title1);
                        // The avatar is circle-cropped, and the default user icon is shown while
                        // it loads and if it fails.
                        Glide.with(GoodTxtDetailActivity.this).load(Constants.HEAD)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                                        .error(R.mipmap.icon_user_def).placeholder(R.mipmap.icon_user_def))
                                .into(ivUserHead);
                        // The QR code is fetched for this article id. shareWxCircle is started
                        // only after the code is in ivShareQcode, so the captured image includes
                        // it.
                        ImageUtil.loadBitmap(GoodTxtDetailActivity.this,
                                "https://api.example/mp/wxCode?type=article&id=" + mId, new ImageUtil.OnLoadBitmapListener() {
                                    @Override
                                    public void onSuccess(final Bitmap bitmap) {
                                        // The bitmap is applied on the UI thread because view
                                        // updates must happen there.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ivShareQcode.setImageBitmap(bitmap);
                                                shareWxCircle();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        Log.e("小程序码加载失败", String.valueOf(throwable.getMessage()), throwable);
                                        showToast("小程序码加载失败");
                                    }
                                });
                        break;
                    }
                }
            }
        });
    }

    private void shareWxCircle() {
        // The cover is drawn with 40-pixel rounded corners on all sides and a 0 margin. The
        // capture happens in the listener, not after into(), because the view must hold the
        // finished image first.
        Glide.with(GoodTxtDetailActivity.this).load(img)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(40, 0, RoundedCornersTransformation.CornerType.ALL)))
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide handle the failure as usual; no capture,
                        // share or toast happens when the cover fails.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable>
                            target, DataSource
                                                           dataSource, boolean isFirstResource) {
                        try {
                            // Glide calls the listener before it hands the drawable to
                            // ivShareCover, so the drawable is set by hand here to make sure
                            // captureView sees it.
                            ivShareCover.setImageDrawable(resource);
                            Bitmap bitmap = ShareUtil.captureView(share);
                            ShareUtil.shareImgToWxQuan(GoodTxtDetailActivity.this, bitmap);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                            showToast("分享失败");
                        }
                        // False lets Glide still deliver the resource to ivShareCover with its
                        // cross-fade.
                        return false;
                    }
                })
                .into(ivShareCover);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_share:
                shareDialog.show();
                break;
            case R.id.ll_collect:
                collect();
                break;
        }
    }

    private void collect() {
        Map<String, String> map = new HashMap<>();
        map.put("contentId", mId);
        map.put("contentType", "article");
        BaseController.sendRequest(this, new NetRequestSubscriber<BaseResult<CollectState>>
                        (new NetRequestCallback<BaseResult<CollectState>>() {
                            @Override
                            public void onSuccess(@NonNull BaseResult<CollectState> result) {
                                // Only code "1" updates the icon and count; other codes change
                                // nothing and show no message.
                                if ("1".equals(result.getCode())) {
                                    mIv_collect.setImageResource(result.getData().isRes() ?
                                            R.mipmap.icon_collect_star : R.mipmap.icon_uncollect_star);
                                    mTv_num.setText(result.getData().getCount());
                                }
                            }

                            @Override
                            public void onResultNull() {
                                showToast(R.string.error_net_request_failed);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Unlike initData, a network error here is only logged, with no
                                // toast.
                                LogUtil.e(e);
                            }
                        }, this, true, null),
                BaseServiceUtil.createService(ApiService.class).follow(map));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is tied to onStart/onStop, and the @Subscribe is not sticky, so an
        // HtmlLoadCommite posted while the activity is stopped never reaches this activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The default thread mode delivers the event on the thread that posted it, so loadUrl is
     * posted to the WebView to run on the UI thread.
     */
    @Subscribe
    public void event(final HtmlLoadCommite event) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("file://" + event.getPath());
            }
        });

    }

}
