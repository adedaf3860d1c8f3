package com.renredor.cn.renredor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.dev.kit.basemodule.util.ToastUtil;
import com.renredor.cn.renredor.MainApplication;
import com.renredor.cn.renredor.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * Shares to WeChat: a mini-program card to a friend, or a picture to Moments. The result comes
 * back in WXEntryActivity; when WeChat can't take the request a toast says so.
 */
public class ShareUtil {

    private static final String MINI_PROGRAM_ID = "YOUR_WX_MINI_PROGRAM_ID";

    /**
     * Draws the view as it is laid out; a view that was never laid out (width 0) is measured and
     * laid out at its wrap size first.
     */
    public static Bitmap captureView(View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Mini-program card opening page type `path` for `id`; thumb null uses the default share
     * picture.
     */
    public static void shareImgToSmall(Context context, String title, String desc, int path, String id, Bitmap thumb) {
        WXMiniProgramObject program = new WXMiniProgramObject();
        program.webpageUrl = "https://www.app.example";
        program.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        program.userName = MINI_PROGRAM_ID;
        program.path = "pages/index/index?type=" + path + "&id=" + id;
        WXMediaMessage msg = new WXMediaMessage(program);
        msg.title = title;
        msg.description = desc;
        if (thumb == null) {
            thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_default_share);
        }
        msg.thumbData = toJpeg(thumb, 500, 400, 120 * 1024);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "miniProgram" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        send(context, req);
    }

    public static void shareImgToWxQuan(Context context, Bitmap bitmap) {
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        msg.thumbData = toJpeg(bitmap, 150, 150, 30 * 1024);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        send(context, req);
    }

    /** Callers may share from a worker thread (after loading a thumbnail), so the toast goes to the main thread. */
    private static void send(final Context context, BaseReq req) {
        if (!WXAPIFactory.createWXAPI(context, MainApplication.WXAPPID, true).sendReq(req)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(context, "分享失败");
                }
            });
        }
    }

    /**
     * Scaled into maxWidth x maxHeight and compressed until it fits maxBytes, as WeChat requires of
     * thumbnails.
     */
    private static byte[] toJpeg(Bitmap bitmap, int maxWidth, int maxHeight, int maxBytes) {
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        do {
            out.reset();
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > maxBytes && quality > 10);
        return out.toByteArray();
    }
}
