/*
 * Shows the detail screen of one circle, whose id comes from the "id" intent extra. The screen has
 * a header filled from a circle-info request, a card for the first theme, and three tab fragments
 * that take turns in one frame container. onCreate binds the views, registers with EventBus,
 * builds the tabs and fragments, prepares the share dialog, and then sends the circle-info and
 * theme requests. Joining goes through join(), which either starts a WeChat payment or posts a
 * PaySuccessEvent; the event handler reloads the circle so the membership controls update. The
 * data field holds the last loaded circle and feeds sharing and navigation.
 */
package com.renredor.cn.renredor.activity;

import android.content.Intent;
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
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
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
import com.dev.kit.basemodule.util.StringUtil;
import com.dev.kit.basemodule.widget.NetProgressDialog;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.config.Constants;
import com.renredor.cn.renredor.entity.CircleInfo;
import com.renredor.cn.renredor.entity.CircleTheme;
import com.renredor.cn.renredor.entity.JoinEntity;
import com.renredor.cn.renredor.entity.TabEntity;
import com.renredor.cn.renredor.entity.UserInfo;
import com.renredor.cn.renredor.entity.WxPayApi;
import com.renredor.cn.renredor.event.PaySuccessEvent;
import com.renredor.cn.renredor.fragment.ActionListFragment;
import com.renredor.cn.renredor.fragment.CircleMembersFragment;
import com.renredor.cn.renredor.fragment.CircleSummaryFragment;
import com.renredor.cn.renredor.utils.AmountUtil;
import com.renredor.cn.renredor.utils.CacheManager;
import com.renredor.cn.renredor.utils.ImageUtil2;
import com.renredor.cn.renredor.utils.ShareUtil;
import com.renredor.cn.renredor.utils.WXPayUtils;
import com.renredor.cn.renredor.view.ShareDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CircleDetailActivity extends BaseActivity {
  private FragmentManager mManager;
  /**
   * The fragment now visible in R.id.fly. It is null until the first showFragment call and is
   * hidden when another tab's fragment is shown.
   */
  private Fragment currentFragment;


  @BindView(R.id.iv_left)
  ImageView ivLeft;
  @BindView(R.id.tv_mange)
  TextView tvMange;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.iv_share1)
  ImageView ivShare1;
  @BindView(R.id.iv_share2)
  ImageView ivShare2;
  @BindView(R.id.tv_share)
  TextView tvShare;
  @BindView(R.id.tv_summary)
  TextView tvSummary;
  @BindView(R.id.iv_circle)
  ImageView ivCircle;
  @BindView(R.id.tv_circle_name)
  TextView tvCircleName;
  @BindView(R.id.tv_organization_name)
  TextView tvOrganizationName;
  @BindView(R.id.tv_time)
  TextView tvTime;
  @BindView(R.id.tv_num)
  TextView tvNum;
  @BindView(R.id.tv_price)
  TextView tvPrice;
  @BindView(R.id.rl_jion)
  RelativeLayout rlJion;
  @BindView(R.id.tablayout)
  CommonTabLayout tablayout;
  @BindView(R.id.fly)
  FrameLayout fly;
  @BindView(R.id.btn_write)
  Button btn_write;
  @BindView(R.id.rl_theme)
  RelativeLayout rlTheme;
  @BindView(R.id.iv_theme_img)
  ImageView ivThemeImg;
  @BindView(R.id.tv_theme_name)
  TextView tvThemeName;
  @BindView(R.id.tv_theme_num)
  TextView tvThemeNum;
  @BindView(R.id.tv_zanwu)
  TextView tvZanwu;
  @BindView(R.id.tv_bottom_time)
  TextView tvBottomTime;
  @BindView(R.id.tv_share_circle_name)
  AppCompatTextView tvShareCircleName;
  @BindView(R.id.tv_share_circle_txt)
  AppCompatTextView tvShareCircleTxt;
  @BindView(R.id.tv_share_join_num)
  AppCompatTextView tvShareJoinNum;
  @BindView(R.id.iv_user_head)
  ImageView ivUserHead;
  @BindView(R.id.tv_user_name)
  AppCompatTextView tvUserName;
  @BindView(R.id.iv_share_qcode)
  ImageView ivShareQcode;
  @BindView(R.id.share)
  ConstraintLayout share;
  @BindView(R.id.tv_all_theme)
  TextView tvAllTheme;
  @BindView(R.id.iv_share_cover)
  ImageView ivShareCover;

  /**
   * Set only when the entry fee is neither empty nor "0". A later free response leaves whatever
   * value it held before, which starts as "0".
   */
  public String price = "0";
  public ActionListFragment actionListFragment;
  public CircleSummaryFragment circleSummaryFragment;
  public CircleMembersFragment circleMembersFragment;
  /**
   * Null until the first successful circle-info response and replaced on each reload. The share
   * and all-theme clicks check it for null before using it.
   */
  public CircleInfo data;
  public String id;
  /**
   * Taken from the first theme returned. It stays null when the circle has no theme, yet it is
   * still passed as "subjectId" to the write and theme screens.
   */
  public String themeId;
  public ShareDialog shareDialog;
  /**
   * Created lazily in shareCircle and reused on later shares.
   */
  NetProgressDialog progressDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_circle_detail);
    ButterKnife.bind(this);
    // Registered here and unregistered in onDestroy, so event() receives PaySuccessEvent only
    // while this activity exists, including the one join() posts itself.
    EventBus.getDefault().register(this);
    // initView must run before initData and getThemeFirst, because it reads id from the intent and
    // both requests send that id as circleId. initDialog must run before any share click can reach
    // shareDialog.
    initView();
    initDialog();
    initData();
    getThemeFirst();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Runs when a free join posts the event from join(), and for any other PaySuccessEvent posted
   * while registered. Reloading the circle info switches the join bar, the manage link and the
   * write button to the member state.
   */
  @Subscribe
  public void event(PaySuccessEvent event) {
    initData();
  }

  private void initView() {
    // If the extra is missing, id is null and is still put into every request map and fragment
    // bundle, since HashMap and Bundle both accept null.
    id = getIntent().getStringExtra("id");
    final ArrayList<CustomTabEntity> mTabs = new ArrayList<>();
    mTabs.add(new TabEntity("圈子动态", R.drawable.ic_launcher_background, R.drawable.ic_launcher_background));
    mTabs.add(new TabEntity("圈子成员", R.drawable.ic_launcher_background, R.drawable.ic_launcher_background));
    mTabs.add(new TabEntity("圈子介绍", R.drawable.ic_launcher_background, R.drawable.ic_launcher_background));
    tablayout.setTabData(mTabs);
    // Tabs are dispatched by their title text, not by position. The switch labels must match the
    // mTabs strings exactly, and a title not listed falls to default and changes nothing.
    tablayout.setOnTabSelectListener(new OnTabSelectListener() {
      @Override
      public void onTabSelect(int position) {
        String tabTitle = mTabs.get(position).getTabTitle();
        switch (tabTitle) {
          case "圈子动态":
            showFragment(actionListFragment);
            break;

          case "圈子成员":
            showFragment(circleMembersFragment);
            break;

          case "圈子介绍":
            showFragment(circleSummaryFragment);
            break;

          default:
            break;
        }
      }

      @Override
      public void onTabReselect(int position) {

      }
    });

    // Each fragment gets its own Bundle with the same circle id under "id". The first tab's
    // fragment is shown at once so the container is never empty.
    mManager = getSupportFragmentManager();
    actionListFragment = new ActionListFragment();
    Bundle bundle = new Bundle();
    bundle.putString("id", id);
    actionListFragment.setArguments(bundle);

    circleSummaryFragment = new CircleSummaryFragment();
    Bundle bundle2 = new Bundle();
    bundle2.putString("id", id);
    circleSummaryFragment.setArguments(bundle2);

    circleMembersFragment = new CircleMembersFragment();
    Bundle bundle3 = new Bundle();
    bundle3.putString("id", id);
    circleMembersFragment.setArguments(bundle3);
    showFragment(actionListFragment);
  }

  /**
   * Keeps every visited fragment attached and only toggles which one is shown, so a tab keeps its
   * state across switches. Example: with the first tab shown, selecting the second hides the first
   * and adds the second; going back hides the second and shows the first without adding it again.
   */
  private void showFragment(Fragment fragment) {
    if (currentFragment == null) {
      // Assigned before the next check so that on the first call the second branch sees the same
      // fragment and does not add it twice. Replace drops any fragment the system restored.
      currentFragment = fragment;
      mManager.beginTransaction().replace(R.id.fly, fragment).show(fragment).commit();

    }
    // On the first call this is false because currentFragment was just set to the same fragment.
    // Reselecting the tab already shown also does nothing.
    if (currentFragment != fragment) {
      FragmentTransaction transaction = mManager.beginTransaction();
      transaction.hide(currentFragment);
      currentFragment = fragment;
      // Without this check, a fragment shown before would be added a second time to the same
      // container.
      if (!fragment.isAdded()) {
        transaction.add(R.id.fly, fragment).show(fragment).commit();
      } else {
        transaction.show(fragment).commit();
      }
    }
  }

  private void initData() {
    Map<String, String> params = new HashMap<String, String>();
    params.put("circleId", id);
    NetRequestSubscriber subscriber = new NetRequestSubscriber<>(
        new NetRequestCallback<BaseResult<CircleInfo>>() {
          @Override
          public void onSuccess(@NonNull BaseResult<CircleInfo> baseResult) {
            // Only code "1" counts as success. Any other code leaves the screen unchanged and
            // shows the network-error toast.
            if ("1".equals(baseResult.getCode())) {
              data = baseResult.getData();
              // A member sees no join bar but does see the manage link and the write button; a
              // non-member sees the reverse.
              rlJion.setVisibility(data.isHasJoin() ? View.GONE : View.VISIBLE);
              setVisibility(R.id.tv_mange, data.isHasJoin());
              btn_write.setVisibility(data.isHasJoin() ? View.VISIBLE : View.GONE);
              tvBottomTime.setText("有效期:"
                  + data.getStartTime() + "-" + data.getEndTime());
              // An empty or "0" entry fee shows the free label. Any other value goes through
              // AmountUtil.changeF2Y2 and is shown with a "¥" prefix.
              if (StringUtil.isEmpty(data.getEntryFee()) || data.getEntryFee().equals("0")) {
                tvPrice.setText("免费");
              } else {
                price = AmountUtil.changeF2Y2(data.getEntryFee() + "");
                tvPrice.setText("¥" + AmountUtil.changeF2Y2(data.getEntryFee() + ""));
              }
              tvCircleName.setText(data.getName());
              tvTitle.setText(data.getName());
              tvOrganizationName.setText(data.getAgency().getName());
              // The header shows only the end time, while the bottom bar built above shows start
              // and end.
              tvTime.setText("有效期:" + data.getEndTime());
              tvNum.setText(data.getMemberCount() + "人参与");
              tvSummary.setText(data.getSummary());
              // Loads the banner with a corner radius of 10, using the same default image as
              // placeholder and on error.
              ImageUtil2.showRadiusImg(CircleDetailActivity.this, data.getBanner(), R.mipmap.icon_img_def2,
                  R.mipmap.icon_img_def2, ivCircle, 10);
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
        }, this, true, null);
    BaseController.sendRequest(this, subscriber, BaseServiceUtil.createService(ApiService.class)
        .getCircleInfo(params));
  }

  private void getThemeFirst() {
    Map<String, String> params = new HashMap<String, String>();
    params.put("circleId", id);
    NetRequestSubscriber subscriber = new NetRequestSubscriber<>(
        new NetRequestCallback<BaseResult<CircleTheme>>() {
          @Override
          public void onSuccess(@NonNull BaseResult<CircleTheme> baseResult) {
            // Unlike initData, a code other than "1" here changes nothing and shows no toast.
            if ("1".equals(baseResult.getCode())) {
              // The outer CircleTheme wraps a single DataBean plus a total count. A null bean
              // means there is no theme, so the card is hidden and the empty-state text is shown.
              CircleTheme.DataBean data = baseResult.getData().getData();
              if (data == null) {
                rlTheme.setVisibility(View.GONE);
                tvZanwu.setVisibility(View.VISIBLE);
              } else {
                tvZanwu.setVisibility(View.GONE);
                rlTheme.setVisibility(View.VISIBLE);
                tvThemeName.setText(data.getTitle());
                // The count in "view all" comes from the outer object's total, not from the single
                // bean shown.
                tvAllTheme.setText("查看全部(" + baseResult.getData().getTotal() + ")");
                tvThemeNum.setText(data.getDoneUsers() + "人已完成");
                themeId = data.getId();
                ImageUtil2.showRadiusImg(CircleDetailActivity.this, data.getBanner(), R.mipmap.icon_img_def,
                    R.mipmap.icon_img_def, ivThemeImg, 10);
              }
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
        }, this, true, null);
    BaseController.sendRequest(this, subscriber, BaseServiceUtil.createService(ApiService.class)
        .getCircleTheme(params));
  }

  /**
   * On code "1", a join that needs payment goes on to wxPay; a free join posts PaySuccessEvent,
   * which reloads the circle through event(). Other codes are dropped silently.
   */
  public void join() {
    Map<String, String> params = new HashMap<String, String>();
    params.put("circleId", id);
    NetRequestSubscriber subscriber = new NetRequestSubscriber<>(
        new NetRequestCallback<BaseResult<JoinEntity>>() {
          @Override
          public void onSuccess(@NonNull BaseResult<JoinEntity> baseResult) {
            if ("1".equals(baseResult.getCode())) {
              if (baseResult.getData().isNeedPay()) {
                wxPay();
              } else {
                EventBus.getDefault().post(new PaySuccessEvent());
              }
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
        }, this, true, null);
    BaseController.sendRequest(this, subscriber, BaseServiceUtil.createService(ApiService.class)
        .joinCircle(params));
  }

  /**
   * Asks the server for a WeChat order for this circle as goods and then hands the returned fields
   * to WXPayUtils. Nothing here reloads the circle info; only event() does that.
   */
  private void wxPay() {
    Map<String, String> params = new HashMap<String, String>();
    params.put("pay_method", "wxpay");
    params.put("goods_type", "circle");
    params.put("goods_id", id);
    NetRequestSubscriber subscriber = new NetRequestSubscriber<>(
        new NetRequestCallback<BaseResult<WxPayApi>>() {
          @Override
          public void onSuccess(@NonNull BaseResult<WxPayApi> baseResult) {
            // This local WxPayApi shadows the activity's data field inside the callback.
            WxPayApi data = baseResult.getData();

            // Every order field, including the sign, is copied from the server response.
            new WXPayUtils.WXPayBuilder()
                .setAppId("YOUR_WX_APP_ID")
                .setPartnerId(data.getPartnerid())
                .setPrepayId(data.getPrepayid())
                .setPackageValue(data.getPackageX())
                .setNonceStr(data.getNoncestr())
                .setTimeStamp(data.getTimestamp())
                .setSign(data.getSign())
                .build()
                .toWXPayNotSign(CircleDetailActivity.this);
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
        }, this, true, null);
    BaseController.sendRequest(this, subscriber, BaseServiceUtil.createService(ApiService.class)
        .getWxPayInfo(params));
  }

  /**
   * One ButterKnife handler serves seven view ids, and the switch picks the action by id.
   */
  @OnClick({R.id.btn_write, R.id.iv_left, R.id.rl_jion, R.id.rl_theme, R.id.tv_share, R.id.tv_mange, R.id.tv_all_theme})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_write:
        Intent intent = new Intent(this, WriteAcitonActivity2.class);
        intent.putExtra("circleId", id);
        // themeId may still be null here if the theme request has not returned or found no theme.
        intent.putExtra("subjectId", themeId);
        startActivity(intent);
        break;
      case R.id.iv_left:
        finish();
        break;
      case R.id.rl_jion:
        join();
        break;
      case R.id.rl_theme:
        Intent intent2 = new Intent(this, ThemeDetailActivity.class);
        intent2.putExtra("circleId", id);
        intent2.putExtra("subjectId", themeId);
        startActivity(intent2);
        break;

      case R.id.tv_mange:
        Intent intent3 = new Intent(this, CircleMangerActivity.class);
        intent3.putExtra("id", id);
        startActivity(intent3);
        break;
      case R.id.tv_share:
        // Until the circle has loaded, a share tap is ignored without a message, whereas the
        // all-theme tap below shows the error toast.
        if (data == null) {
          break;
        }
        shareDialog.show();
        break;
      case R.id.tv_all_theme:
        if (data == null) {
          showToast(R.string.error_net_request_failed);
          break;
        }
        Intent intent4 = new Intent(this, ThemeListActivity.class);
        intent4.putExtra("id", id);
        // Passes the membership flag so the theme list screen gets it without another request.
        intent4.putExtra("hasJion", data.isHasJoin());
        startActivity(intent4);
        break;
      default:
        break;
    }
  }

  /**
   * The dialog is inflated once per activity. Its callback handles two ids: tv_wx sends a
   * mini-program card through shareCircle, and tv_wx_quan builds and shares a poster image.
   */
  private void initDialog() {
    View inflate = getLayoutInflater().inflate(R.layout.dialog_share, null);
    shareDialog = new ShareDialog(this, inflate, true, true);
    shareDialog.setOnClickBack(new ShareDialog.OnClickBack() {
      @Override
      public void setOnClick(View v) {
        switch (v.getId()) {
          case R.id.tv_wx:
            shareCircle();
            break;
          case R.id.tv_wx_quan:
            // The user comes from CacheManager; if none is cached, a toast is shown and nothing is
            // shared.
            UserInfo userInfo = CacheManager.getUserInfo();
            if (userInfo == null) {
              showToast(R.string.user_info_empty);
              break;
            }
            // Fills the hidden poster layout "share" with the user and circle details before it is
            // captured as a bitmap.
            tvUserName.setText(userInfo.getUserName() + "邀请你一起加入");
            tvShareCircleName.setText("#" + data.getName() + "#");
            tvShareCircleTxt.setText(data.getSummary());
            tvShareJoinNum.setText(data.getMemberCount() + "人已加入·" + data.getDailyCount() + "篇学习日记");
            // The avatar loads Constants.HEAD with a circle crop and falls back to the default
            // user icon on error.
            Glide.with(CircleDetailActivity.this).load(Constants.HEAD)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                    .error(R.mipmap.icon_user_def)
                    .placeholder(R.mipmap.icon_user_def))
                .into(ivUserHead);

            // Load the mini-program code image, then render and share the poster
            ImageUtil.loadBitmap(CircleDetailActivity.this, "https://www.app.example/api/wxCode?type=qz_circle&id=" + id,
                new ImageUtil.OnLoadBitmapListener() {
                  // The image is set and the capture started inside runOnUiThread, so view work
                  // runs on the main thread whatever thread delivers this callback.
                  @Override
                  public void onSuccess(final Bitmap bitmap) {
                    runOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                        ivShareQcode.setImageBitmap(bitmap);
                        // The poster is shared only after the code image is in place, so the
                        // captured bitmap includes it.
                        shareWxCircle();
                      }
                    });
                  }

                  @Override
                  public void onError(Throwable e) {
                    Log.e("小程序码加载失败", String.valueOf(e.getMessage()));
                    showToast("小程序码加载失败");
                  }
                });
            break;
          default:
            break;
        }
      }
    });
  }

  /**
   * Loads the circle banner into the poster cover with only the top corners rounded (radius 40,
   * margin 0). The capture and share happen in onResourceReady, so if the banner fails to load
   * nothing is shared.
   */
  private void shareWxCircle() {
    Glide.with(this).load(data.getBanner())
        .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(40, 0,
            RoundedCornersTransformation.CornerType.TOP)))
        .transition(DrawableTransitionOptions.withCrossFade())
        .listener(new RequestListener<Drawable>() {
          @Override
          public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
            return false;
          }

          @Override
          public boolean onResourceReady(Drawable resource, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
            // Glide calls the listener before it sets the target, so the drawable is set here
            // first; otherwise the capture would miss the cover. Returning false then lets Glide
            // set it on the target as usual.
            ivShareCover.setImageDrawable(resource);
            // Any error from capture or sharing is printed and swallowed, so the user gets no
            // feedback.
            try {
              Bitmap bitmap = ShareUtil.captureView(share);
              ShareUtil.shareImgToWxQuan(CircleDetailActivity.this, bitmap);
            } catch (Throwable throwable) {
              throwable.printStackTrace();
            }
            return false;
          }
        }).into(ivShareCover);
  }

  /**
   * Shows a progress dialog that cannot be cancelled while the banner loads. On success the banner
   * is used; on failure a bundled default image is used instead. Both paths dismiss the dialog and
   * call shareCircleToSmall on the main thread.
   */
  private void shareCircle() {
    if (progressDialog == null) {
      progressDialog = NetProgressDialog.getInstance(this);
      progressDialog.setCancelable(false);
      progressDialog.setCanceledOnTouchOutside(false);
    }
    // Guards against showing the same dialog twice on repeated taps.
    if (!progressDialog.isShowing()) {
      progressDialog.show();
    }
    ImageUtil.loadBitmap(this, data.getBanner(), new ImageUtil.OnLoadBitmapListener() {
      @Override
      public void onSuccess(final Bitmap bitmap) {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            progressDialog.dismiss();
            shareCircleToSmall(bitmap);
          }
        });
      }

      @Override
      public void onError(Throwable e) {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            progressDialog.dismiss();
            Bitmap bitmapDef = BitmapFactory.decodeResource(
                getResources(), R.mipmap.icon_default_share);
            shareCircleToSmall(bitmapDef);
          }
        });
      }
    });
  }

  /**
   * Dismissing again is harmless, since both callers have already dismissed. The title uses the
   * WeChat name when it is not empty and the user name otherwise. Example: an empty wxName, user
   * name "X" and circle name "Y" give "【X】邀请您一起加入#Y#".
   */
  private void shareCircleToSmall(Bitmap bitmap) {
    progressDialog.dismiss();
    UserInfo userInfo = CacheManager.getUserInfo();
    if (userInfo == null) {
      showToast(R.string.user_info_empty);
      return;
    }
    String desc = data.getSummary();
    String wxName = userInfo.getWxName();
    ShareUtil.shareImgToSmall(CircleDetailActivity.this, "【" + (StringUtil.isEmpty(wxName) ? userInfo.getUserName() : wxName) + "】邀请您一起加入#" + data.getName() + "#", desc, 15, data.getId(), bitmap);
  }

  @Override
  public void onBackPressed() {
    // When Jzvd.backPress returns true, the video player has handled the press, so the activity
    // stays open.
    if (Jzvd.backPress()) {
      return;
    }
    super.onBackPressed();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Releases every video player whenever the activity pauses, so playback inside the tab
    // fragments stops when the screen leaves the foreground.
    Jzvd.releaseAllVideos();
  }
}
