package com.renredor.cn.renredor.utils;

import android.content.Context;

import com.dev.kit.basemodule.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Opens WeChat Pay for an order the backend has already signed. The result arrives as
 * WeChat's pay callback, not here.
 */
public class WXPayUtils {

    public static class WXPayBuilder {
        private String appId;
        private String partnerId;
        private String prepayId;
        private String packageValue;
        private String nonceStr;
        private String timeStamp;
        private String sign;

        public WXPayBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public WXPayBuilder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public WXPayBuilder setPrepayId(String prepayId) {
            this.prepayId = prepayId;
            return this;
        }

        public WXPayBuilder setPackageValue(String packageValue) {
            this.packageValue = packageValue;
            return this;
        }

        public WXPayBuilder setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
            return this;
        }

        public WXPayBuilder setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public WXPayBuilder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        /**
         * The order is complete once every field is set; callers chain on to toWXPayNotSign.
         */
        public WXPayBuilder build() {
            return this;
        }

        /**
         * "NotSign": the sign comes from the server, nothing is signed on the device.
         */
        public void toWXPayNotSign(Context context) {
            IWXAPI api = WXAPIFactory.createWXAPI(context, null);
            api.registerApp(appId);
            PayReq req = new PayReq();
            req.appId = appId;
            req.partnerId = partnerId;
            req.prepayId = prepayId;
            req.packageValue = packageValue;
            req.nonceStr = nonceStr;
            req.timeStamp = timeStamp;
            req.sign = sign;
            if (!api.sendReq(req)) {
                ToastUtil.showToast(context, "无法调起微信支付");
            }
        }
    }
}
