/*
 * Shows the user's profile tab and lets the user replace their avatar. On view creation it fills
 * the name, promo code and avatar from the UserInfo cached in CacheManager. It then asks the
 * server for VIP, teacher and unread-message state and updates the badge, teacher row and VIP icon
 * from the reply. Tapping the avatar opens a bottom dialog, and a camera shot or album pick lands
 * in onActivityResult, which fills imgs and calls upLoad. The upload chain runs getAuth for
 * credentials, then initUpLoad for the file upload, then headCommit to report the new URL, which
 * updates the cache and posts UserInfoUpdate. EventBus events received between onCreate and
 * onDestroy re-run getMineInfo or redraw the header.
 */
package com.renredor.cn.renredor.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.vod.upload.ResumableVODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dev.kit.basemodule.fragment.BaseFragment;
import com.dev.kit.basemodule.netRequest.model.BaseController;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestCallback;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestSubscriber;
import com.dev.kit.basemodule.netRequest.util.BaseServiceUtil;
import com.dev.kit.basemodule.result.BaseResult;
import com.dev.kit.basemodule.util.LogUtil;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.githang.statusbar.StatusBarCompat;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.activity.CheckInfoActivity;
import com.renredor.cn.renredor.activity.CollectedAgencyActivity;
import com.renredor.cn.renredor.activity.HelpActivity;
import com.renredor.cn.renredor.activity.MyAccountActivity;
import com.renredor.cn.renredor.activity.MyClockActivity;
import com.renredor.cn.renredor.activity.MyCollectActivity;
import com.renredor.cn.renredor.activity.MyCouponActivity;
import com.renredor.cn.renredor.activity.MyCourseActivity;
import com.renredor.cn.renredor.activity.MyMessageActivity;
import com.renredor.cn.renredor.activity.MyProblemActivity;
import com.renredor.cn.renredor.activity.MyShareActivity;
import com.renredor.cn.renredor.activity.OrderActivity;
import com.renredor.cn.renredor.activity.RecommendedAgencyActivity;
import com.renredor.cn.renredor.activity.SettingActivity;
import com.renredor.cn.renredor.activity.UserInfoUpdateActivity;
import com.renredor.cn.renredor.activity.VipActivity;
import com.renredor.cn.renredor.activity.WaiteTeacherAnswerActivity;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.config.Constants;
import com.renredor.cn.renredor.entity.AliYSTS;
import com.renredor.cn.renredor.entity.MineInfo;
import com.renredor.cn.renredor.entity.UserInfo;
import com.renredor.cn.renredor.event.MessageRefresh;
import com.renredor.cn.renredor.event.PaySuccessEvent;
import com.renredor.cn.renredor.event.UserInfoUpdate;
import com.renredor.cn.renredor.utils.AliYunUploadUtil;
import com.renredor.cn.renredor.utils.CacheManager;
import com.renredor.cn.renredor.utils.CameraUtil;
import com.renredor.cn.renredor.utils.ImageUtil2;
import com.renredor.cn.renredor.view.ButtomDialogView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Root view inflated in onCreateView. Every findViewById in this class goes through it, so
     * initView, initDialog and initListener only work after inflation.
     */
    private View mView;
    /**
     * Created non-cancelable by initProgressDialog and shown by upLoad. Each failure path of
     * getAuth and both the success and failure upload callbacks dismiss it, so every branch of the
     * upload chain ends with the dialog closed.
     */
    private ProgressDialog mProgressDialog;
    private TextView mTv_user_id, mTv_user_name, mTv_message_num;
    private ImageView user_head, mIv_mxjz;
    public RelativeLayout rl_check;
    private RelativeLayout mRl_teacher;
    private TextView mTv_dot;//消息小红点
    /**
     * Last unread count taken from a getMineInfo reply with message == 1. It stays 0 until such a
     * reply arrives, and onClick passes it to MyMessageActivity as "num".
     */
    private int messageNum;

    /**
     * Media queued for upload. getAuth reads the element at the given index, and upLoad always
     * passes 0, so the list must hold at least one item before upLoad runs. go clears it and
     * onActivityResult refills it.
     */
    private ArrayList<Media> imgs = new ArrayList<>();
    /**
     * Upload credentials from the latest getAuth reply. onUploadStarted reads them to hand auth
     * and address to the SDK, which works because initUpLoad is only called after this field is
     * set in getAuth's success branch.
     */
    private AliYSTS mAliYSTS;
    /**
     * Image URL prefix from the same credentials reply. onUploadSucceed builds the avatar URL from
     * this prefix and the uploaded object key.
     */
    private String aliUrl;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_mine, container, false);
        // The same colour is set again in onHiddenChanged, so it is reapplied each time the
        // fragment is shown again through hide/show.
        StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#FF7A63"),false);
        // initView must run before getMineInfo because the reply handler writes to the views
        // initView looks up. initDialog must run before any avatar tap because onClick calls
        // photoDialog.show().
        initView();
        initProgressDialog();
        initDialog();
        // All three flags are 1 on first display, so the VIP icon, teacher row and message badge
        // are all refreshed.
        getMineInfo(1, 1, 1);
        initListener();
        return mView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //隐藏时调用
        if (hidden) {
            return;
        }
        // Reached only when the fragment becomes visible, because the hidden case returned above.
        StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#FF7A63"),false);
    }

    private void initView() {
        // The cached UserInfo is dereferenced without a null check, so CacheManager must already
        // hold one when this view is created.
        UserInfo userInfo = CacheManager.getUserInfo();
        String img = userInfo.getUserAvatarUrl();
        rl_check = mView.findViewById(R.id.rl_check);
        mTv_message_num = mView.findViewById(R.id.tv_message_num);
        mTv_dot = mView.findViewById(R.id.tv_dot);
        mTv_user_id = mView.findViewById(R.id.tv_user_id);
        mTv_user_name = mView.findViewById(R.id.tv_user_name);
        mIv_mxjz = mView.findViewById(R.id.iv_mxjz);
        mRl_teacher = mView.findViewById(R.id.rl_teacher);
        // The promo-code label is the fixed prefix followed by the user's studyId.
        mTv_user_id.setText("我的推广码:" + userInfo.getStudyId());
        mTv_user_name.setText(userInfo.getUserName());
        user_head = mView.findViewById(R.id.img_user_head);
        // Draws the cached avatar URL into user_head through ImageUtil2. The UserInfoUpdate
        // handler repeats this exact call with the refreshed cache.
        ImageUtil2.showRadiusImg(getContext(), img, R.mipmap.icon_user_def, R.mipmap.icon_user_def, user_head, 30);

    }

    private void initListener() {
        // The fragment is the single listener for every row, and onClick tells the views apart by
        // id.
        mView.findViewById(R.id.rl_check).setOnClickListener(this);
        mView.findViewById(R.id.rl_teacher).setOnClickListener(this);
        mView.findViewById(R.id.tv_right).setOnClickListener(this);
        mView.findViewById(R.id.cl_user).setOnClickListener(this);
        mView.findViewById(R.id.img_user_head).setOnClickListener(this);

        mView.findViewById(R.id.ll_learning).setOnClickListener(this);
        mView.findViewById(R.id.ll_learned).setOnClickListener(this);
        mView.findViewById(R.id.ll_buy).setOnClickListener(this);
        mView.findViewById(R.id.rl_account).setOnClickListener(this);
        mView.findViewById(R.id.rl_collect).setOnClickListener(this);
        mView.findViewById(R.id.rl_agency).setOnClickListener(this);
        mView.findViewById(R.id.rl_collect_agency).setOnClickListener(this);
        mView.findViewById(R.id.rl_coupon).setOnClickListener(this);
        mView.findViewById(R.id.rl_share).setOnClickListener(this);
        mView.findViewById(R.id.rl_order).setOnClickListener(this);
        mView.findViewById(R.id.rl_clock).setOnClickListener(this);
        mView.findViewById(R.id.rl_ask).setOnClickListener(this);
        mView.findViewById(R.id.rl_address).setOnClickListener(this);
        mView.findViewById(R.id.rl_msg).setOnClickListener(this);
        mView.findViewById(R.id.rl_setting).setOnClickListener(this);
        mView.findViewById(R.id.rl_vip_center).setOnClickListener(this);
    }

    /**
     * vip  1 刷新vip状态
     * teacher 1 刷新是否是老师状态  判断是否显示teacher
     * message 1 刷新消息数量
     */
    private void getMineInfo(int vip, int teacher, int message) {
        // Flags are sent as the strings "0" or "1", and "admin" is always "1". The callback reuses
        // the same parameters to decide which parts of the reply to apply, so a section requested
        // with 0 leaves its views untouched.
        Map<String, String> map = new HashMap<>();
        map.put("vip", vip + "");
        map.put("admin", "1");
        map.put("message", message + "");
        map.put("teacher", teacher + "");
        BaseController.sendRequest(this, new NetRequestSubscriber<>(new NetRequestCallback<BaseResult<MineInfo>>() {
                    @Override
                    public void onSuccess(@NonNull BaseResult<MineInfo> result) {
                        // Only code "1" counts as success. Any other code, a null result or an
                        // error shows the same network-failure toast and changes no views.
                        if ("1".equals(result.getCode())) {
                            MineInfo mineInfo = result.getData();
                            if (message == 1) {
                                messageNum = mineInfo.getMessageData().getHasMessage();
                                if (messageNum != 0) {
                                    // Worked cases: a count of 150 shows "99+" with the dot, 5
                                    // shows "5" with the dot, and 0 clears the text and hides the
                                    // dot.
                                    mTv_message_num.setText(messageNum > 99 ? "99+" : messageNum + "");
                                    mTv_dot.setVisibility(View.VISIBLE);
                                } else {
                                    mTv_message_num.setText("");
                                    mTv_dot.setVisibility(View.GONE);
                                }
                            }
                            if (teacher == 1) {
                                // The teacher row is shown only when isTeacher is exactly 1; any
                                // other value hides it.
                                if (mineInfo.getTeacherData().getIsTeacher() == 1) {
                                    mRl_teacher.setVisibility(View.VISIBLE);
                                } else {
                                    mRl_teacher.setVisibility(View.GONE);
                                }
                            }
                            if (vip == 1) {
                                // The VIP flag is written both into the cached UserInfo and into
                                // Constants.IS_VIP, so readers of either see the new value.
                                UserInfo userInfo = CacheManager.getUserInfo();
                                userInfo.setIsVip(mineInfo.getVipData().getIsVip());
                                CacheManager.saveUserInfo(userInfo);
                                Constants.IS_VIP = mineInfo.getVipData().getIsVip();
                                // The VIP icon changes only when vipType is 1, and for other types
                                // it keeps its previous visibility. With type 1, IS_VIP 0 hides it
                                // and any other value shows it.
                                if (mineInfo.getVipData().getVipType() == 1) {
                                    mIv_mxjz.setVisibility(Constants.IS_VIP == 0 ? View.GONE : View.VISIBLE);
                                }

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
                }, getActivity()), BaseServiceUtil.createService(ApiService.class).getMineInfo(map));
    }

    /**
     * Launches the media picker for a result under REQUEST_CODE_1, with mode, maximum count and a
     * size limit of 1024 × 1024 × 180 = 188,743,680 bytes. imgs is cleared first, so the
     * default_list extra is empty and any earlier selection is dropped.
     */
    void go(int mode, int num, int REQUEST_CODE_1) {
        imgs.clear();
        Intent intent = new Intent(getContext(), PickerActivity.class);
        intent.putExtra("select_mode", mode);
        intent.putExtra("max_select_size", 1024 * 1024 * 180L);
        intent.putExtra("max_select_count", num);
        intent.putExtra("default_list", imgs);
        startActivityForResult(intent, REQUEST_CODE_1);
    }


    /**
     * Reports the uploaded avatar URL to the server's user-update endpoint. On code "1" it updates
     * and saves the cached UserInfo, starts a Glide load into Constants.HEAD and posts
     * UserInfoUpdate.
     */
    private void headCommit(String img) {
        Map<String, String> map = new HashMap<>();
        map.put("avatarUrl", img);
        BaseController.sendRequest(this, new NetRequestSubscriber<>(new NetRequestCallback<BaseResult>() {
                    @Override
                    public void onSuccess(@NonNull BaseResult result) {
                        if ("1".equals(result.getCode())) {
                            UserInfo userInfo = CacheManager.getUserInfo();
                            userInfo.setUserAvatarUrl(img);
                            // Glide loads asynchronously, so Constants.HEAD is set later in
                            // onResourceReady, after the cache save and the event below have
                            // already run.
                            Glide.with(getActivity())
                                    .load(img)
                                    .into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                            Constants.HEAD = resource;
                                        }
                                    });

                            // The cache is saved before the event is posted, so subscribers
                            // reading CacheManager, including this fragment's own handler, already
                            // see the new URL.
                            CacheManager.saveUserInfo(userInfo);
                            EventBus.getDefault().post(new UserInfoUpdate());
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
                }, getContext(), true, null), BaseServiceUtil.createService(ApiService.class).userInfoUpdate(map));
    }

    /**
     * Output URI for the camera shot. It is set just before the camera launches and read back in
     * onActivityResult, so it must not change while the camera is open.
     */
    private Uri mImageUri;
    /**
     * Request code for the camera. It differs from the album request code 1 that go receives,
     * which keeps the two result branches apart.
     */
    private int TAKE_PICTURE = 10;//拍照
    private ButtomDialogView photoDialog;

    private void initDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_photo_video_select, null);
        // The dialog is built once per view, and its option buttons report taps through
        // OnClickBack rather than separate listeners.
        photoDialog = new ButtomDialogView(getContext(), view, true, true);//设置自定义的view,是否获取焦点,是否显示

        //对自定义对象进行初始化，setOnClickBack为点击事件，setOnClick进行手写，有自定义id
        photoDialog.setOnClickBack(new ButtomDialogView.OnClickBack() {
            @Override
            public void setOnClick(View v) {

                switch (v.getId()) {
                    case R.id.tv_camera:
                        //拍照
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // CameraUtil supplies the target URI. The write-grant flag lets the camera
                        // app write the picture into it.
                        mImageUri = CameraUtil.createImgFile(getContext());
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivityForResult(intent, TAKE_PICTURE);
                        break;
                    // The album option calls go with mode 100, a maximum of one item and request
                    // code 1, which the album branch of onActivityResult checks for.
                    case R.id.tv_photos:
                        //相册
                        go(100, 1, 1);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and album results are tested separately. The camera needs RESULT_OK, while the
        // album branch below checks a different result code.
        if (resultCode == Activity.RESULT_OK) {//相机回调
            if (requestCode == TAKE_PICTURE) {//相机回调
                // Resolves the camera URI to a file path and makes it the only entry of imgs. The
                // return stops the album branch from also being evaluated.
                String url = CameraUtil.getPath(getContext(), mImageUri);
                imgs.clear();
                imgs.add(new Media(url));
                LogUtil.e(url);
                upLoad();//上传
                return;
            }
        }

        // The album branch runs only for result code 19901026 together with request code 1 from
        // go. It reads data without a null check. A missing or empty select_result leaves imgs
        // unchanged and starts no upload.
        if (resultCode == 19901026) {//相册
            if (requestCode == 1) {//相册
                ArrayList<Media> select = data.getParcelableArrayListExtra("select_result");
                if (select != null && !select.isEmpty()) {
                    imgs.clear();
                    imgs.addAll(select);
                    upLoad();
                }
            }
        }
    }

    /**
     * The dialog is non-cancelable, so the back key cannot close it while an upload runs. Its
     * initial message is replaced by upLoad before it is ever shown.
     */
    public void initProgressDialog() {
        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setTitle(null);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("正在压缩");
    }

    void upLoad() {
        //上传
        mProgressDialog.setMessage("正在上传");
        mProgressDialog.show();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getAuth(0);
            }
        });
    }

    //图片上传
    private void getAuth(int index) {
        // Requests upload credentials of type "image". On success it stores them and uploads
        // imgs[index]; every failure path closes the progress dialog and shows the toast, ending
        // the chain.
        Map<String, String> map = new HashMap<>();
        //type 图片  image
        map.put("type", "image");
        BaseController.sendRequest(this, new NetRequestSubscriber<>(new NetRequestCallback<BaseResult<AliYSTS>>() {
                    @Override
                    public void onSuccess(@NonNull BaseResult<AliYSTS> baseResult) {
                        if ("1".equals(baseResult.getCode())) {
                            mAliYSTS = baseResult.getData();//初始化对象
                            aliUrl = mAliYSTS.getImageUrlPrefix();
                            Log.e("阿里云上传成功前", aliUrl);
                            Media video = imgs.get(index);
                            // The second argument to getVodInfo is one of two fixed numeric ids,
                            // chosen by whether the media's mediaType equals 3.
                            VodInfo vodInfo = AliYunUploadUtil.getVodInfo(index, imgs.get(index).mediaType == 3 ? 1000024642 : 1000024644);
                            Log.e("上传SDK参数", video.path);
                            initUpLoad(video.path, vodInfo);//上传
                        } else {
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                            showToast(R.string.error_net_request_failed);
                        }

                    }

                    @Override
                    public void onResultNull() {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        showToast(R.string.error_net_request_failed);

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        showToast(R.string.error_net_request_failed);
                        LogUtil.e(throwable);
                    }
                }, getContext(), true, null), BaseServiceUtil.createService(ApiService.class).getSTS(map));
    }

    private void initUpLoad(String path, VodInfo vodInfo) {
        // Creates a fresh upload client on each call with progress recording enabled. The success
        // and failure callbacks route their fragment work through runOnUiThread, so it runs on the
        // UI thread whichever thread the SDK calls back on.
        VODUploadClient uploader = new VODUploadClientImpl(getContext());
        uploader.setRecordUploadProgressEnabled(true);
        uploader.init(new ResumableVODUploadCallback() {
            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                //上传成功通知
                LogUtil.e("上传成功", info.getFilePath() + "====" + info.getObject());//上传本地路径，资源ID
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                Log.e("阿里云上传成功后", aliUrl);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The avatar URL is plain concatenation with no separator added. A prefix
                        // P and an object key K give P + K, so any needed separator must already
                        // be part of the prefix.
                        headCommit(aliUrl + info.getObject());//上报服务器
                    }
                });
            }

            @Override
            public void onUploadFailed(UploadFileInfo info, String code, String message) {
                // 上传失败通知
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                LogUtil.e("上传文件失败", code + "===" + message);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The failure toast is posted to the UI thread for the same reason as the
                        // success path.
                        showToast(R.string.error_net_request_failed);
                    }
                });
            }

            @Override
            public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
                // 上传进度回调通知
                LogUtil.e("onProgress ------------------ " + info.getFilePath() + " " + uploadedSize + " " + totalSize);
            }

            @Override
            public void onUploadTokenExpired() {
                // STS Token过期
                LogUtil.e("onExpired ------------- ");
            }

            @Override
            public void onUploadRetry(String code, String message) {
                //上传重试
                LogUtil.e("onUploadRetry ------------- ");
            }

            @Override
            public void onUploadStarted(UploadFileInfo info) {
                //设置上传凭证和地址
                uploader.setUploadAuthAndAddress(info, mAliYSTS.getUploadAuth(), mAliYSTS.getUploadAddress());
            }
        });
        // Parts of 1,048,576 bytes (1 MiB). The client holds exactly one file, which start() then
        // uploads.
        uploader.setPartSize(1048576L);
        uploader.addFile(path, vodInfo);
        uploader.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_check:
                startActivity(new Intent(getActivity(), CheckInfoActivity.class));
                break;
            case R.id.tv_right:
                startActivity(new Intent(getActivity(), HelpActivity.class));
                break;
            case R.id.cl_user:
                startActivity(new Intent(getActivity(), UserInfoUpdateActivity.class));
                break;
            case R.id.img_user_head:
                //头像
                photoDialog.show();
                break;
            // The three course rows all open MyCourseActivity and differ only in the "type" extra:
            // "1" for learning, "2" for learned and "0" for bought.
            case R.id.ll_learning:
                //我的课程
                Intent intent = new Intent(getActivity(), MyCourseActivity.class);
                intent.putExtra("type","1");
                startActivity(intent);
                break;
            case R.id.ll_learned:
                Intent intent1 = new Intent(getActivity(), MyCourseActivity.class);
                intent1.putExtra("type","2");
                startActivity(intent1);
                break;
            case R.id.ll_buy:
                Intent intent2 = new Intent(getActivity(), MyCourseActivity.class);
                intent2.putExtra("type","0");
                startActivity(intent2);
                break;
            case R.id.rl_account:
                startActivity(new Intent(getActivity(), MyAccountActivity.class));
                break;
            case R.id.rl_collect:
                startActivity(new Intent(getActivity(), MyCollectActivity.class));
                break;
            case R.id.rl_agency:
                startActivity(new Intent(getActivity(), RecommendedAgencyActivity.class));
                break;
            case R.id.rl_collect_agency:
                startActivity(new Intent(getActivity(), CollectedAgencyActivity.class));
                break;
            case R.id.rl_coupon:
                startActivity(new Intent(getActivity(), MyCouponActivity.class));
                break;
            case R.id.rl_share:
                startActivity(new Intent(getActivity(), MyShareActivity.class));
                break;
            case R.id.rl_order:
                startActivity(new Intent(getActivity(), OrderActivity.class));
                break;
            case R.id.rl_clock:
                startActivity(new Intent(getActivity(), MyClockActivity.class));
                break;
            case R.id.rl_ask:
                startActivity(new Intent(getActivity(), MyProblemActivity.class));
                break;
            case R.id.rl_msg:
                Intent intent3 = new Intent(getActivity(), MyMessageActivity.class);
                // Passes the unread count from the last message refresh, which is 0 if none has
                // arrived yet.
                intent3.putExtra("num", messageNum);
                startActivity(intent3);
                break;
            case R.id.rl_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.rl_teacher:
                //待回答问题
                startActivity(new Intent(getActivity(), WaiteTeacherAnswerActivity.class));
                break;
            case R.id.rl_vip_center:
                startActivity(new Intent(getContext(), VipActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so the three @Subscribe handlers below
        // receive events only in that window.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(PaySuccessEvent event) {
        //支付成功，刷新vip状态
        getMineInfo(1, 0, 1);
    }

    @Subscribe
    public void event(MessageRefresh refresh) {
        //有新消息,刷新消息小红点
        getMineInfo(0, 0, 1);
    }

    @Subscribe
    public void event(UserInfoUpdate update) {
        // Redraws the name and avatar from the cache. headCommit in this fragment also posts this
        // event, so the user's own avatar change is shown through this handler.
        mTv_user_name.setText(CacheManager.getUserInfo().getUserName());
        ImageUtil2.showRadiusImg(getContext(), CacheManager.getUserInfo().getUserAvatarUrl(), R.mipmap.icon_user_def, R.mipmap.icon_user_def, user_head, 30);
    }
}
