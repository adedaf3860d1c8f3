/*
 * Shows one agency's profile: it reads the agency id from the launching intent, requests the
 * agency's details, and fills the header views from the result. The same response builds three tab
 * fragments, and showFragment switches between them inside a single container. The user can share
 * the agency in two ways: a mini-program card built from the banner image, or a picture captured
 * from a hidden share layout after its texts, QR code and cover are filled in. A follow button
 * posts a follow request and shows whatever state the server returns. Most actions read
 * agencyInfo, which stays null until the detail request succeeds.
 */
package com.renredor.cn.renredor.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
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
import com.dev.kit.basemodule.util.StringUtil;
import com.dev.kit.basemodule.widget.NetProgressDialog;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.entity.AgencyInfo;
import com.renredor.cn.renredor.entity.CollectState;
import com.renredor.cn.renredor.entity.TabEntity;
import com.renredor.cn.renredor.entity.UserInfo;
import com.renredor.cn.renredor.fragment.AgencyCircleFragment;
import com.renredor.cn.renredor.fragment.AgencyDetailFragment;
import com.renredor.cn.renredor.fragment.AgencyTeacherFragment;
import com.renredor.cn.renredor.utils.CacheManager;
import com.renredor.cn.renredor.utils.ImageUtil2;
import com.renredor.cn.renredor.utils.ShareUtil;
import com.renredor.cn.renredor.view.ShareDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 机构介绍界面:
 */
public class AgencyActivity extends BaseActivity{
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_summary)
    TextView tvSummary;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tab)
    CommonTabLayout tab;
    @BindView(R.id.fly)
    FrameLayout fly;
    /**
     * Read from the intent extra "id" in initView and sent as the "agencyId" request parameter in
     * initData, so initView must run first.
     */
    public String id;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    //分享对话框
    public ShareDialog shareDialog;
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_user_name)
    AppCompatTextView tvUserName;
    @BindView(R.id.tv_user_txt)
    AppCompatTextView tvUserTxt;
    @BindView(R.id.iv_share_cover)
    ImageView ivShareCover;
    @BindView(R.id.iv_share_qcode)
    ImageView ivShareQcode;
    @BindView(R.id.tv_auth_tag)
    TextView tvAuthTag;
    @BindView(R.id.tv_share_agency_txt)
    AppCompatTextView tvShareAgencyTxt;
    @BindView(R.id.tv_share_agency_name)
    TextView tvShareAgencyName;
    /**
     * The view that ShareUtil.captureView turns into the bitmap for the moments share; the user
     * name, texts, QR code and cover set in the share flows must be in place before capture.
     */
    @BindView(R.id.share)
    ConstraintLayout share;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    /**
     * Stays null until a detail response with code "1" arrives; the share button checks it before
     * opening the dialog.
     */
    private AgencyInfo agencyInfo;
    /**
     * The three fragments are created only inside the success branch of initData; until then they
     * are null and a tab tap does nothing, because showFragment returns on null.
     */
    public AgencyDetailFragment agencyDetailFragment;//机构介绍
    public AgencyTeacherFragment agencyTeacherFragment;
    public AgencyCircleFragment agencyCircleFragment;
    FragmentManager mManager;
    NetProgressDialog progressDialog;
    /**
     * The fragment now visible in R.id.fly; showFragment compares against it to decide whether to
     * hide one and show another.
     */
    Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: ButterKnife.bind must come before initView touches tab, initView sets id
        // before initData sends it, and initDialog creates shareDialog before any click can show
        // it.
        super.onCreate(savedInstanceState);
        MIUIHelper.setStatusBarLightMode(this,true);
        setContentView(R.layout.activity_agency);
        ButterKnife.bind(this);
        initView();
        initDialog();
        initData();
    }

    /**
     * Sends a single detail request for the agency id; every view and fragment setup happens in
     * the success callback, and every failure path only shows a network-error toast.
     */
    private void initData() {
        Map<String, String> param = new HashMap<>();
        param.put("agencyId", id);
        BaseController.sendRequest(this, new NetRequestSubscriber<>(new NetRequestCallback<BaseResult<AgencyInfo>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<AgencyInfo> result) {
                // Only code "1" counts as success; any other code leaves agencyInfo null, so
                // sharing and fragments stay unavailable.
                if ("1".equals(result.getCode())) {
                    agencyInfo = result.getData();
                    //数据加载
                    tvShareAgencyName.setText(agencyInfo.getName());
                    Glide.with(AgencyActivity.this).load(agencyInfo.getAvatar())
                            .apply(RequestOptions.bitmapTransform(new CircleCrop())
                                    .error(R.mipmap.icon_user_def)
                                    .placeholder(R.mipmap.icon_user_def))
                            .into(ivUserHead);
                    // The avatar is drawn with a 20 radius into both head views, and the banner is
                    // drawn with radius 0 into the background, each with its own placeholder and
                    // error image.
                    ImageUtil2.showRadiusImg(AgencyActivity.this, agencyInfo.getAvatar(), R.mipmap.icon_user_def
                            , R.mipmap.icon_user_def, ivUserHead, 20);
                    ImageUtil2.showRadiusImg(AgencyActivity.this, agencyInfo.getAvatar(), R.mipmap.icon_user_def
                            , R.mipmap.icon_user_def, ivImg, 20);
                    ImageUtil2.showRadiusImg(AgencyActivity.this, agencyInfo.getBanner(), R.mipmap.icon_img_def2
                            , R.mipmap.icon_img_def2, iv_bg, 0);
                    tvName.setText(agencyInfo.getName());
                    tvSummary.setText(agencyInfo.getSummary());
                    tvType.setText(agencyInfo.getType());
                    // The address row is made visible only when the trimmed address is non-empty;
                    // otherwise its visibility is left untouched.
                    String trimText = StringUtil.getTrimText(agencyInfo.getAddress());
                    if (!StringUtil.isEmpty(trimText)) {
                        tvAddress.setText(trimText);
                        tvAddress.setVisibility(View.VISIBLE);
                    }
                    //加载机构介绍碎片
                    agencyDetailFragment = new AgencyDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", agencyInfo);
                    agencyDetailFragment.setArguments(bundle);
                    showFragment(agencyDetailFragment);

                    //入驻老师
                    agencyTeacherFragment = new AgencyTeacherFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("id", agencyInfo.getId());
                    agencyTeacherFragment.setArguments(bundle1);
                    //圈
                    agencyCircleFragment = new AgencyCircleFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("id", agencyInfo.getId());
                    bundle2.putString("name", agencyInfo.getName());
                    agencyCircleFragment.setArguments(bundle2);

                    // The auth tag appears only when the server sends a non-empty value.
                    if (!StringUtil.isEmpty(agencyInfo.getAuthTag())) {
                        tvAuthTag.setVisibility(View.VISIBLE);
                        tvAuthTag.setText(agencyInfo.getAuthTag());
                    }
                    tvFollow.setVisibility(View.VISIBLE);
                    // Followed agencies show the concerned string in grey, others the concern
                    // string in the normal text colour; collectAgency applies the same mapping
                    // later.
                    tvFollow.setText(agencyInfo.isHasFollow() ? R.string.concerned : R.string.concern);
                    tvFollow.setTextColor(!agencyInfo.isHasFollow() ? getResources().getColor(R.color.color_common_text) : getResources().getColor(R.color.color_common_text_grey));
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
        }, this, true, null), BaseServiceUtil.createService(ApiService.class).getAgencyInfo(param));
    }

    /**
     * Sets up the tab bar. Tab selection is matched on the title string rather than the position,
     * so each case label must equal the title added here.
     */
    private void initView() {
        id = getIntent().getStringExtra("id");
        mManager = getSupportFragmentManager();
        ArrayList<CustomTabEntity> mTabs = new ArrayList<>();
        // Tab order is intro, circle, teachers, so position 1 maps to the circle fragment and
        // position 2 to the teacher fragment.
        mTabs.add(new TabEntity("机构介绍", R.mipmap.icon_org_sel, R.mipmap.icon_org));
        mTabs.add(new TabEntity("圈子", R.mipmap.icon_circle_sel, R.mipmap.icon_circle));
        mTabs.add(new TabEntity("入驻老师", R.mipmap.icon_teacher_sel, R.mipmap.icon_teacher));
        tab.setTabData(mTabs);
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (mTabs.get(position).getTabTitle()) {
                    case "机构介绍":
                        showFragment(agencyDetailFragment);
                        break;
                    case "入驻老师":
                        showFragment(agencyTeacherFragment);
                        break;
                    case "圈子":
                        showFragment(agencyCircleFragment);
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

    }

    /**
     * 碎片显示和隐藏的方法
     *
     * @param fragment
     */
    private void showFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        // The first call puts the fragment in place of any that the system restored, shows it and
        // makes it current. Control then falls through to the check below, which does nothing
        // because current and requested are now the same.
        if (currentFragment == null) {
            currentFragment = fragment;
            mManager.beginTransaction().replace(R.id.fly, currentFragment).show(currentFragment).commit();

        }
        // Switching hides the old fragment instead of removing it, so each fragment keeps its
        // state. Example: on the detail tab, tapping teachers hides detail and adds teachers;
        // tapping detail again hides teachers and only shows detail, since it is already added.
        if (currentFragment != fragment) {
            FragmentTransaction transaction = mManager.beginTransaction();
            transaction.hide(currentFragment);
            currentFragment = fragment;
            // isAdded decides between add and show, so a fragment is never added to the container
            // twice.
            if (!fragment.isAdded()) {
                transaction.add(R.id.fly, fragment).show(fragment).commit();
            } else {
                transaction.show(fragment).commit();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When the player reports true, it has handled the back press itself and the activity
        // stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video whenever the activity leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @OnClick({R.id.iv_left, R.id.iv_share, R.id.tv_follow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_share:
                //分享
                if (agencyInfo == null) {
                    break;
                }
                shareDialog.show();
                break;
            case R.id.tv_follow:
                //收藏
                collectAgency();
                break;
        }
    }

    /**
     * 分享机构
     */
    private void shareAgency() {
        // The progress dialog is created once on first share, cannot be cancelled by the user, and
        // is reused for later shares.
        if (progressDialog == null) {
            progressDialog = NetProgressDialog.getInstance(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // Downloads the banner for the card thumbnail. Both callbacks switch to the UI thread
        // before touching the dialog, and a failed load falls back to the bundled default share
        // icon, so the share still goes out.
        ImageUtil.loadBitmap(this, agencyInfo.getBanner(), new ImageUtil.OnLoadBitmapListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        //分享到小程序
                        shareAgencyToSmall(bitmap);
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        Bitmap bmp1 = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_default_share);
                        shareAgencyToSmall(bmp1);
                    }
                });
            }
        });
    }

    /**
     * 分享到微信小程序
     */
    private void shareAgencyToSmall(Bitmap bitmap) {
        progressDialog.dismiss();
        // Without cached user info no title can be built, so the share stops with a toast.
        UserInfo userInfo = CacheManager.getUserInfo();
        if(userInfo==null){
            showToast(R.string.user_info_empty);
            return;
        }
        String content = agencyInfo.getSummary();
        String userName = userInfo.getWxName();
        // The display name prefers the cached wxName and falls back to userName when that is
        // empty.
        if (StringUtil.isEmpty(userName)) {
            userName = userInfo.getUserName();
        }
        // Example: user name A and agency name B give the title 【A】为你推荐了#B#, with the agency
        // summary as the card description.
        String title = "【" + userName + "】" + "为你推荐了#" + agencyInfo.getName() + "#";
        ShareUtil.shareImgToSmall(AgencyActivity.this, title, content, 17, agencyInfo.getId(), bitmap);
    }

    /**
     * Builds the share dialog once. The tv_wx option goes through shareAgency; the tv_wx_quan
     * option fills the share layout and then fetches the QR code.
     */
    private void initDialog() {
        View inflate = getLayoutInflater().inflate(R.layout.dialog_share, null);
        shareDialog = new ShareDialog(this, inflate, true, true);
        shareDialog.setOnClickBack(new ShareDialog.OnClickBack() {
            @Override
            public void setOnClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_wx://分享微信内容
                        shareAgency();
                        break;
                    case R.id.tv_wx_quan:

                        // The moments picture shows the sharer's name, so it also needs the cached
                        // user info.
                        UserInfo userInfo = CacheManager.getUserInfo();
                        if (userInfo == null) {
                            showToast(R.string.user_info_empty);
                            break;
                        }
                        tvUserName.setText(userInfo.getUserName());
                        tvUserTxt.setText("向你推荐了" + agencyInfo.getName());
                        String summary = agencyInfo.getSummary();
                        // Summaries longer than 35 characters are cut. Example: a 50-character
                        // summary becomes its first 35 characters plus "...", 38 characters in
                        // all.
                        if (summary.length() > 35)
                            summary = agencyInfo.getSummary().substring(0, 35) + "...";
                        tvShareAgencyTxt.setText(summary);
                        // The QR code image is requested with this agency's id. Only when it
                        // arrives is it placed in the share layout, and only then does
                        // shareWxCircle run, so the capture always includes the code.
                        ImageUtil.loadBitmap(AgencyActivity.this, "https://www.app-host.example/app/wxCode?type=qz_org" + "&id=" + agencyInfo.getId(), new ImageUtil.OnLoadBitmapListener() {
                            @Override
                            public void onSuccess(Bitmap imgBitmap) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ivShareQcode.setImageBitmap(imgBitmap);
                                        shareWxCircle();
                                    }
                                });
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure the flow ends here with a log entry and a toast; no
                                // picture is captured or shared.
                                LogUtil.e("小程序码加载失败", e.getMessage());
                                showToast("小程序码加载失败");
                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * 加载图片
     */
    private void shareWxCircle() {
        //切圆角
        Glide.with(this).load(agencyInfo.getBanner())
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(20, 0, RoundedCornersTransformation.CornerType.TOP)))
                .listener(new RequestListener<Drawable>() {
                    // Returning false lets Glide handle the failure as usual; nothing is captured
                    // or shared when the banner fails to load.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The cover is set by hand before capture because the listener runs before
                        // Glide fills the target; without this, the captured picture would lack
                        // the banner.
                        ivShareCover.setImageDrawable(resource);
                        Bitmap imgBitmap;
                        // Any error from capturing the layout or from the share call is printed
                        // and swallowed, so the image request still completes.
                        try {
                            imgBitmap = ShareUtil.captureView(share);
                            ShareUtil.shareImgToWxQuan(AgencyActivity.this, imgBitmap);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                        return false;
                    }
                })
                .into(ivShareCover);
    }

    /**
     * 收藏机构
     */
    private synchronized void collectAgency() {
        // Posts a follow request for this agency. The button then shows the state returned by the
        // server (isRes) instead of flipping locally, so it matches whatever the server decided.
        NetRequestSubscriber subscriber = new NetRequestSubscriber<>(new NetRequestCallback<BaseResult<CollectState>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<CollectState> result) {
                if ("1".equals(result.getCode())) {
                    CollectState data = result.getData();
                    // isRes true shows concerned in grey; false shows concern in the normal
                    // colour, the same mapping used after loading.
                    tvFollow.setText(data.isRes() ? R.string.concerned : R.string.concern);
                    tvFollow.setTextColor(!data.isRes() ? getResources().getColor(R.color.color_common_text) : getResources().getColor(R.color.color_common_text_grey));
                } else {
                    showToast(result.getMessage());
                }
            }

            @Override
            public void onResultNull() {
                showToast(R.string.no_response_data);
            }

            @Override
            public void onError(Throwable e) {
                showToast(R.string.error_net_request_failed);
            }
        }, this);
        Map<String, String> param = new HashMap<>();
        // The follow request identifies the agency by its id together with the fixed content type
        // "qz_org", the same type used in the QR code request.
        param.put("contentId", agencyInfo.getId());
        param.put("contentType", "qz_org");
        BaseController.sendRequest(subscriber, BaseServiceUtil.createService(ApiService.class).follow(param));
    }

}
