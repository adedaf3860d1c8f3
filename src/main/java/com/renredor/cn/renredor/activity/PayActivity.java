/*
 * Runs a checkout screen for one item, named by the goodsType and goodsId intent extras. onCreate
 * wires the views, then initData fetches the price, balance and any default coupon from
 * ApiService.getPayInfo, fills the screen and sets mPayPrice. The coupon, address and gift pickers
 * are started for a result, and onActivityResult stores their picks in mCouponId, mAddress and
 * mGiftId. getWxPayInfo later sends these with the chosen pay method. A finished purchase is
 * posted as a PaySuccessEvent, which this activity receives while started and uses to close, first
 * marking the user as VIP for service goods.
 */
package com.renredor.cn.renredor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.google.gson.Gson;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.config.Constants;
import com.renredor.cn.renredor.entity.Address;
import com.renredor.cn.renredor.entity.PayInfo;
import com.renredor.cn.renredor.entity.UserInfo;
import com.renredor.cn.renredor.entity.WxPayApi;
import com.renredor.cn.renredor.event.PaySuccessEvent;
import com.renredor.cn.renredor.utils.AmountUtil;
import com.renredor.cn.renredor.utils.CacheManager;
import com.renredor.cn.renredor.utils.DoubleFormatTool;
import com.renredor.cn.renredor.utils.WXPayUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PayActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIv_img;
    private CardView mCv_vip;
    private TextView mTv_goods_name;
    private TextView mTv_time;
    private TextView mTv_price;
    private TextView mTv_gift;
    private TextView mTv_address;
    private TextView mTv_coupon_price;
    private TextView mTv_balance;
    private Button mBtn_pay;


    /**
     * Reply from initData. It stays null until that request succeeds with code "1", so taps on the
     * coupon row do nothing before then.
     */
    private PayInfo mData;
    /**
     * Sent as coupon_id only when non-empty. It is set from the server's default coupon in
     * initData or from the coupon picker.
     */
    private String mCouponId;
    private String mCouponPrice;
    /**
     * Amount shown on the pay button and tested for zero when an order succeeds. It is set in
     * initData and replaced on every coupon pick.
     */
    private String mPayPrice;
    private ImageView mIv_balance_pay;
    private ImageView mIv_wx_pay;
    private int state = 1;//0表示pay_balance,1微信支付
    private String goodsType;
    private String goodsId;
    private Address mAddress;
    /**
     * Gift chosen in GiftActivity. The value "0" is treated as declining a gift: it is not sent
     * and no gift name is read for it.
     */
    private String mGiftId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MIUIHelper.setStatusBarLightMode(this, true);
        setContentView(R.layout.activity_pay);
        initView();
        initData();
    }

    private void initView() {
        mCv_vip = findViewById(R.id.cv_vip);
        View mLl_coupon = findViewById(R.id.cv_coupon);
        Intent intent = getIntent();
        goodsType = intent.getStringExtra("goodsType");
        goodsId = intent.getStringExtra("goodsId");
        // Both extras are compared with equals on the extras themselves, so both must be present.
        // Service goods hide the coupon row, and only service id "1" shows the VIP card.
        if (goodsType.equals("service")) {
            mLl_coupon.setVisibility(View.GONE);
            if (goodsId.equals("1")) {
                mCv_vip.setVisibility(View.VISIBLE);
            } else {
                mCv_vip.setVisibility(View.GONE);
            }
        } else {
            mCv_vip.setVisibility(View.GONE);
            mLl_coupon.setVisibility(View.VISIBLE);
        }
        TextView mTv_title = findViewById(R.id.tv_title);
        mTv_title.setText("收银台");

        mIv_img = findViewById(R.id.iv_img);
        mIv_balance_pay = findViewById(R.id.iv_balance_pay);
        mIv_wx_pay = findViewById(R.id.iv_wx_pay);
        mTv_goods_name = findViewById(R.id.tv_goods_name);
        mTv_time = findViewById(R.id.tv_time);
        mTv_price = findViewById(R.id.tv_price);
        mTv_gift = findViewById(R.id.tv_gift);
        mTv_address = findViewById(R.id.tv_address);
        mTv_coupon_price = findViewById(R.id.tv_coupon_price);
        mTv_balance = findViewById(R.id.tv_balance);
        mBtn_pay = findViewById(R.id.btn_pay);

        setOnClickListener(R.id.iv_left, this);
        setOnClickListener(R.id.ll_gift, this);
        setOnClickListener(R.id.tv_address, this);
        setOnClickListener(R.id.ll_coupon, this);
        setOnClickListener(R.id.ll_balance, this);
        setOnClickListener(R.id.ll_wx, this);
        setOnClickListener(R.id.btn_pay, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_address:
                // onActivityResult tells the pickers apart by the resultCode each one returns (0
                // coupon, 1 address, 2 gift), not by these request codes.
                startActivityForResult(new Intent(this, UpdateAddressActivity.class), 1);
                break;
            case R.id.ll_coupon:
                if (mData == null) {
                    break;
                }
                Intent intent1 = new Intent(this, OrderCouponActivity.class);
                // Gives the coupon picker the undiscounted real price and the item's identity.
                intent1.putExtra("goodsPrice", mData.getRealPrice());
                intent1.putExtra("goodsType", goodsType);
                intent1.putExtra("goodsId", goodsId);
                startActivityForResult(intent1, 0);
                break;
            case R.id.ll_gift:
                Intent intent2 = new Intent(this, GiftActivity.class);
                // Passes the current gift pick, which is null until one has been made.
                intent2.putExtra("giftId", mGiftId);
                startActivityForResult(intent2, 2);
                break;
            case R.id.ll_balance:
                // Balance is refused when the server sent an empty value or exactly "0". The
                // selection then stays as it was, and the toast asks the user to choose another
                // method.
                if (StringUtil.isEmpty(mData.getCashRemain()) || mData.getCashRemain().equals("0")) {
                    showToast("余额不足，请使用其他支付方式");
                    return;
                }
                setState(0);
                break;
            case R.id.ll_wx:
                setState(1);
                break;
            case R.id.btn_pay:
                getWxPayInfo();
                break;
        }
    }

    /**
     * Keeps state and the two selection icons in step. Any value other than 0 or 1 changes
     * nothing.
     */
    private void setState(int pay_balance) {
        switch (pay_balance) {
            case 0:
                state = 0;
                mIv_wx_pay.setImageResource(R.mipmap.icon_pay_select_un);
                mIv_balance_pay.setImageResource(R.mipmap.icon_pay_select);
                break;
            case 1:
                state = 1;
                mIv_wx_pay.setImageResource(R.mipmap.icon_pay_select);
                mIv_balance_pay.setImageResource(R.mipmap.icon_pay_select_un);
                break;
        }

    }

    /**
     * Builds the order from the current selections and posts it to ApiService.getWxPayInfo. It
     * serves both pay methods: cash when state is 0, wxpay otherwise.
     */
    private void getWxPayInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("pay_method", state == 0 ? "cash" : "wxpay");
        map.put("goods_type", goodsType);
        map.put("goods_id", goodsId);
        if (!StringUtil.isEmpty(mCouponId)) {
            map.put("coupon_id", mCouponId);
        }
        // Example: mGiftId "0" (gift declined) leaves gift_id out of the map, the same as never
        // picking a gift.
        if (!StringUtil.isEmpty(mGiftId)) {
            if (!mGiftId.equals("0")) {
                map.put("gift_id", mGiftId);
            }
        }
        if (mAddress != null) {
            // The picked Address is sent as one JSON string made by Gson.
            map.put("address", new Gson().toJson(mAddress));
        }
        BaseController.sendRequest(this, new NetRequestSubscriber(new NetRequestCallback<BaseResult<WxPayApi>>() {

            @Override
            public void onSuccess(@NonNull BaseResult<WxPayApi> payInfoBaseResult) {
                // A zero payable amount needs no payment step, so success is posted directly for
                // either pay method. mPayPrice stays null until initData or a coupon result sets it.
                if (mPayPrice != null && Double.valueOf(mPayPrice) == 0) {
                    showToast("购买成功");
                    EventBus.getDefault().post(new PaySuccessEvent());
                } else {
                    // state is read again when the reply arrives, not captured when the request
                    // was built.
                    String pay_method = state == 0 ? "cash" : "wxpay";
                    if (pay_method.equals("cash")) {
                        // The balance branch depends only on the reply's pay_result flag. When
                        // that flag is false, pay_message is shown as received.
                        if (payInfoBaseResult.getData().isPay_result()) {
                            showToast("购买成功");
                            EventBus.getDefault().post(new PaySuccessEvent());
                        } else {
                            showToast(payInfoBaseResult.getData().getPay_message());
                        }
                    } else {
                        //调起微信支付
                        WxPayApi data = payInfoBaseResult.getData();
                        // The WeChat branch only builds and launches the payment from the reply's
                        // prepay fields. It posts no PaySuccessEvent itself.
                        WXPayUtils.WXPayBuilder pay = new WXPayUtils.WXPayBuilder()
                                .setAppId("YOUR_WECHAT_APP_ID")//微信开放平台审核通过的应用APPID
                                .setPartnerId(data.getPartnerid())//商户号
                                .setPrepayId(data.getPrepayid())//预支付交易会话ID
                                .setPackageValue(data.getPackageX())//扩展字段
                                .setNonceStr(data.getNoncestr())//随机字符串
                                .setTimeStamp(data.getTimestamp())//时间戳
                                .setSign(data.getSign())// 签名
                                .build();
                        pay.toWXPayNotSign(PayActivity.this);
                    }
                }
            }

            @Override
            public void onResultNull() {
                showToast(R.string.error_net_request_failed);
            }

            @Override
            public void onError(Throwable throwable) {
                showToast(R.string.error_net_request_failed);
                LogUtil.e(throwable);
            }

        }, this, true, null), BaseServiceUtil.createService(ApiService.class).getWxPayInfo(map));
    }


    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("goods_type", goodsType);
        map.put("goods_id", goodsId);
        BaseController.sendRequest(this, new NetRequestSubscriber(new NetRequestCallback<BaseResult<PayInfo>>() {

            @Override
            public void onSuccess(@NonNull BaseResult<PayInfo> payInfoBaseResult) {
                // Only code "1" counts as success. Any other code shows the generic network error
                // and leaves mData as it was.
                if ("1".equals(payInfoBaseResult.getCode())) {
                    mData = payInfoBaseResult.getData();
                    mTv_goods_name.setText(mData.getTitle());
                    mTv_price.setText("¥" + AmountUtil.changeF2Y2(mData.getRealPrice()));
                    mTv_balance.setText("¥" + AmountUtil.changeF2Y2(mData.getCashRemain()));
                    ImageUtil.showImg(PayActivity.this, mData.getCoverImage(), R.mipmap.icon_img_def2, R.mipmap.icon_img_def2, mIv_img, 1f);
                    //处理优惠券
                    if (mData.getCouponInfo() != null && !StringUtil.isEmpty(mData.getCouponInfo().getCouponId())) {
                        mCouponId = mData.getCouponInfo().getCouponId();
                        mCouponPrice = mData.getCouponInfo().getCouponFaceValue();
                        mTv_coupon_price.setTextColor(Color.parseColor("#F52511"));
                        mTv_coupon_price.setText("-" + AmountUtil.changeF2Y2(mCouponPrice));

                        mPayPrice = DoubleFormatTool.subtract2(mData.getRealPrice(), mCouponPrice);
                        mBtn_pay.setText("确认支付 ¥" + AmountUtil.changeF2Y2(mPayPrice));
                    } else {
                        mTv_coupon_price.setTextColor(Color.parseColor("#333333"));
                        mTv_coupon_price.setText("无可用优惠券");
                        // Without a coupon, mPayPrice comes from AmountUtil.changeF2Y2 of the real
                        // price. If that yields zero, a later successful order skips the payment
                        // step.
                        mPayPrice = AmountUtil.changeF2Y2(mData.getRealPrice());
                        mBtn_pay.setText("确认支付 ¥" + AmountUtil.changeF2Y2(mData.getRealPrice()));
                    }

                    // The subtitle line depends on goodsType. Any other type leaves it unchanged.
                    switch (goodsType) {
                        case "service":
                            mTv_time.setText(mData.getSubTitle());
                            break;
                        case "material":
                            mTv_time.setText("购买后您可以随时下载该资料");
                            break;
                        case "course":
                            mTv_time.setText("购买后您可以随时观看该课程");
                            break;
                    }
                } else {
                    showToast(R.string.error_net_request_failed);
                }
            }

            @Override
            public void onResultNull() {
                showToast(R.string.error_net_request_failed);
            }

            @Override
            public void onError(Throwable throwable) {
                showToast(R.string.error_net_request_failed);
                LogUtil.e(throwable);
            }

        }, this, true, null), BaseServiceUtil.createService(ApiService.class).getPayInfo(map));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that returns no Intent changes nothing.
        if (data != null) {
            if (resultCode == 0) {
                mCouponId = data.getStringExtra("couponId");
                mCouponPrice = data.getStringExtra("couponPrice");
                // Repricing reads mData, so this branch relies on initData having succeeded. The
                // coupon row only opens once mData is set.
                mPayPrice = DoubleFormatTool.subtract2(mData.getRealPrice(), mCouponPrice);
                mBtn_pay.setText("确认支付 ¥" + AmountUtil.changeF2Y2(mPayPrice));
                mTv_coupon_price.setTextColor(Color.parseColor("#F52511"));
                mTv_coupon_price.setText("-" + AmountUtil.changeF2Y2(mCouponPrice));
            } else if (resultCode == 1) {
                mTv_address.setTextColor(Color.parseColor("#333333"));
                mAddress = (Address) data.getSerializableExtra("address");
                // The name, phone, county and detail are joined with no separators.
                mTv_address.setText(mAddress.getUserName() + mAddress.getTelNumber() + mAddress.getCountyName() + mAddress.getDetailInfo());
            } else if (resultCode == 2) {
                mGiftId = data.getStringExtra("giftId");
                String giftName = "放弃";
                // Example: giftId "0" shows "放弃" (give up) and ignores any giftName extra.
                if (!mGiftId.equals("0")) {
                    giftName = data.getStringExtra("giftName");
                }
                mTv_gift.setText(giftName);
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so events posted while this screen is stopped
        // are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles the PaySuccessEvent posted by getWxPayInfo. For service goods it sets VIP in both
     * Constants.IS_VIP and the cached UserInfo, then opens HomeActivty. Every path ends by
     * finishing this screen.
     */
    @Subscribe()
    public void event(PaySuccessEvent event) {
        showToast("支付成功");
        if (goodsType.equals("service")) {
            Constants.IS_VIP = 1;
            UserInfo cache = CacheManager.getUserInfo();
            cache.setIsVip(1);
            CacheManager.saveUserInfo(cache);
            Intent intent = new Intent(this, HomeActivty.class);
            startActivity(intent);
        }
        finish();
    }
}
