/*
 * Lets the user compose a post for the circle and subject whose ids arrive in the launching
 * intent, with text, at most one video, up to nine images and one audio clip. The grid in totle
 * shows the chosen media plus placeholder slots, and adapterNotify rebuilds it and the upload list
 * select from videos, imgs and hasAudio after every change. EventBus events from the grid
 * delegates open the photo/video dialog, the media picker or the recorder, and onActivityResult
 * feeds the results back. Publishing first uploads each media file through its own VOD upload
 * client, after getAuth fetches credentials from the server. fileUploadSucceed counts finished
 * uploads and calls uploadComment once all of them are in.
 */
package com.renredor.cn.renredor.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.alibaba.sdk.android.vod.upload.ResumableVODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.dev.kit.basemodule.activity.BaseActivity;
import com.dev.kit.basemodule.netRequest.model.BaseController;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestCallback;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestSubscriber;
import com.dev.kit.basemodule.netRequest.util.BaseServiceUtil;
import com.dev.kit.basemodule.result.BaseResult;
import com.dev.kit.basemodule.util.LogUtil;
import com.dev.kit.basemodule.util.MIUIHelper;
import com.dev.kit.basemodule.util.PermissionRequestUtil;
import com.dev.kit.basemodule.util.StringUtil;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.Gson;
import com.hw.videoprocessor.VideoProcessor;
import com.kevin.delegationadapter.DelegationAdapter;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.adapter.WriteAudioAdapter;
import com.renredor.cn.renredor.adapter.WriteCotentAdapter;
import com.renredor.cn.renredor.adapter.WriteImgAdapter;
import com.renredor.cn.renredor.adapter.WriteVideoAdapter;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.entity.ActionUpLoad;
import com.renredor.cn.renredor.entity.AliYSTS;
import com.renredor.cn.renredor.entity.ThemeDetail;
import com.renredor.cn.renredor.event.ActionUploadSuccess;
import com.renredor.cn.renredor.event.SelectAudioEvent;
import com.renredor.cn.renredor.event.SelectImgEvent;
import com.renredor.cn.renredor.event.SelectVideoEvent;
import com.renredor.cn.renredor.event.WriteContentDeteleEvent;
import com.renredor.cn.renredor.utils.AliYunUploadUtil;
import com.renredor.cn.renredor.utils.CameraUtil;
import com.renredor.cn.renredor.utils.ImageUtil2;
import com.renredor.cn.renredor.view.ButtomDialogView;
import com.renredor.cn.renredor.view.MP3Player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pro.xp.com.soundrecorderlib.recorder.ui.SoundRecorder;
import pro.xp.com.soundrecorderlib.seleteaudio.model.AudioBean;

/**
 * 写日记页面
 */
public class WriteAcitonActivity2 extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the recorder screen, checked in onActivityResult to read the chosen
     * AudioBean list.
     */
    protected static final int REQUESTCODE_AUDIO_SELECT = 3;
    private Button mBtn_commit;

    private EditText mEt_content;
    private AliYSTS mAliYSTS;
    private RecyclerView mRlv;
    public DelegationAdapter mAdapter;
    /**
     * Items shown in the grid, with the chosen media followed by placeholder entries.
     * adapterNotify rebuilds it, and it is passed to mAdapter by reference.
     */
    private ArrayList<Media> totle = new ArrayList<>();
    /**
     * Media queued for upload, videos first and then images. The upload thread replaces image
     * entries here with their compressed copies, and getAuth and fileUploadSucceed read it by
     * index and size.
     */
    private ArrayList<Media> select = new ArrayList<>();
    private ProgressDialog mProgressDialog;
    private ArrayList<Media> videos = new ArrayList<>();
    private ArrayList<Media> imgs = new ArrayList<>();
    /**
     * Prefix joined to each uploaded object key in fileUploadSucceed. It keeps this initial value
     * until an image credential response replaces it with that response's image URL prefix.
     */
    String aliUrl = "https://vod-storage.example/";
    /**
     * Output URI of the last photo taken with the camera, stored so onActivityResult can resolve
     * it to a file path.
     */
    private Uri mImageUri;
    /**
     * Source of the next videoCompress run, set either for camera capture or from a picked video
     * that is too large.
     */
    private Uri VideoUri;
    private int TAKE_PICTURE = 10;
    private int TAKE_VIDEO = 11;
    private String mContent;
    private ButtomDialogView photoDialog;
    /**
     * URLs of the uploaded images, filled in by fileUploadSucceed and sent by uploadComment. It is
     * cleared at the start of each publish.
     */
    private ArrayList<String> aLiyunimgs = new ArrayList<>();
    String videoId = "";
    /**
     * Chooses whether the photo/video dialog's camera and gallery buttons work on images or on
     * videos. The select events set it just before the dialog is shown.
     */
    private boolean isVideo = false;
    public String subjectId;
    public String circleId;
    public MP3Player mp3;
    public RelativeLayout ll_mp3;
    public AudioBean audioBean;
    /**
     * While true, the grid omits the audio placeholder, and publishing uploads audioBean as one
     * extra file that the completion count includes.
     */
    private boolean hasAudio = false;
    public String audioId;
    public String audioUrl;
    public String videoUrl;

    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_circle_name)
    TextView tvCircleName;
    @BindView(R.id.tv_theme_name)
    TextView tvThemeName;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;

    /**
     * setContentView must run before ButterKnife.bind, and binding must come before initView,
     * because initView uses the bound iv_delete. initView also reads circleId and subjectId from
     * the intent, and initData needs them for its request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏亮色模式
        MIUIHelper.setStatusBarLightMode(this, true);
        setContentView(R.layout.activity_write);
        // Registered here and unregistered in onDestroy, so the grid delegates' select and delete
        // events reach the event methods only while the activity exists.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        checkPermiss();
        initView();
        initData();
        initDialog();
        initProgressDialog();
    }

    /**
     * Loads the circle and subject header for the ids taken from the intent. A response code of
     * "1" fills the name, banner and member count views. Any other code shows the server's
     * message, or a generic network error when that message is empty.
     */
    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("circleId",circleId);
        map.put("subjectId",subjectId);
        BaseController.sendRequest(this, new NetRequestSubscriber<BaseResult<ThemeDetail>>(new NetRequestCallback<BaseResult<ThemeDetail>>() {
                    @Override
                    public void onSuccess(@NonNull BaseResult<ThemeDetail> themeDetailBaseResult) {
                        if ("1".equals(themeDetailBaseResult.getCode())) {
                            ThemeDetail data = themeDetailBaseResult.getData();
                            tvCircleName.setText(data.getCircleInfo().getName());
                            ImageUtil2.showRadiusImg(WriteAcitonActivity2.this,data.getSubjectInfo().getBanner(),R.mipmap.icon_img_def2,R.mipmap.icon_img_def2,ivImg,0);
                            tvThemeName.setText(data.getSubjectInfo().getName());
                            tvNum.setText(data.getCircleInfo().getMemberCount()+"人参加");
                        } else {
                            showToast(StringUtil.isEmpty(themeDetailBaseResult.getMessage()) ? "网络请求异常" : themeDetailBaseResult.getMessage());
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
                }, this, true, null),
                BaseServiceUtil
                        .createService(ApiService.class)
                        .getThemeDetail(map));
    }

    /**
     * Sets the title and back button, reads the two ids from the launching intent, and wires the
     * publish and audio-delete clicks to this activity's onClick.
     */
    private void initView() {
        TextView textView = findViewById(R.id.tv_title);
        textView.setText("写日记");
        setOnClickListener(R.id.iv_left, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
         circleId = getIntent().getStringExtra("circleId");
         subjectId = getIntent().getStringExtra("subjectId");
        mBtn_commit = (Button) findViewById(R.id.btn_commit);
        mEt_content = (EditText) findViewById(R.id.et_content);
        mBtn_commit.setText("发布");
        mBtn_commit.setOnClickListener(this);
        mp3= (MP3Player)findViewById(R.id.mp3);
        ll_mp3 = (RelativeLayout) findViewById(R.id.ll_mp3);
        iv_delete.setOnClickListener(this);
        setAdapterListener();
    }

    /**
     * Builds a four-column grid whose DelegationAdapter picks one of four delegates per item. It
     * starts with the three placeholders Media(0), Media(1) and Media(2), the same ones
     * adapterNotify adds when no video, fewer than nine images or no audio is chosen.
     */
    private void setAdapterListener() {
        mRlv = (RecyclerView) findViewById(R.id.rlv);
        mRlv.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new DelegationAdapter();
        WriteCotentAdapter writeCotentAdapter = new WriteCotentAdapter(this);
        WriteAudioAdapter writeAudioAdapter = new WriteAudioAdapter();
        WriteVideoAdapter writeVideoAdapter = new WriteVideoAdapter();
        WriteImgAdapter writeImgAdapter = new WriteImgAdapter();
        mAdapter.addDelegate(writeVideoAdapter);
        mAdapter.addDelegate(writeAudioAdapter);
        mAdapter.addDelegate(writeImgAdapter);
        mAdapter.addDelegate(writeCotentAdapter);
        totle.add(new Media(0));
        totle.add(new Media(1));
        totle.add(new Media(2));
        mAdapter.setDataItems(totle);
        mRlv.setAdapter(mAdapter);
    }

    /**
     * Opens the sound recorder. Its result comes back to onActivityResult under
     * REQUESTCODE_AUDIO_SELECT.
     */
    @Subscribe
    public void event(SelectAudioEvent event) {
        Intent intent = new Intent(this, SoundRecorder.class);
        startActivityForResult(intent, REQUESTCODE_AUDIO_SELECT);
    }

    /**
     * Marks the next dialog choice as an image action before showing the shared photo/video
     * dialog.
     */
    @Subscribe
    public void event(SelectImgEvent event) {
        isVideo = false;
        photoDialog.show();
    }

    @Subscribe
    public void event(SelectVideoEvent event) {
        isVideo = true;
        photoDialog.show();
    }

    /**
     * Removes the tapped grid item. Index 0 of totle holds the video or its placeholder, so an
     * image at grid position p is imgs[p - 1]. For example, position 2 removes imgs[1]. A video
     * (mediaType 3) clears the video list, which the picker and capture flows fill with a single
     * entry.
     */
    @Subscribe
    public void event(WriteContentDeteleEvent event) {
        if (totle.get(event.getPosition()).mediaType == 3) {
            videos.clear();
        } else {
            imgs.remove(event.getPosition() - 1);
        }
        adapterNotify();
    }


    /**
     * Starts the media picker in the given select mode, capped at 180 MB and maxsize items.
     * Request code 0 is the video picker and hands over the current videos; any other code hands
     * over imgs. The result arrives in onActivityResult under the same request code.
     */
    void go(int mimeType, int maxsize, int requestCode) {
        Intent intent = new Intent(this, PickerActivity.class);
        intent.putExtra("select_mode", mimeType);
        long maxSize = 188743680L;//180MB
        intent.putExtra("max_select_size", maxSize);
        intent.putExtra("max_select_count", maxsize);
        intent.putExtra("default_list", requestCode == 0 ? videos : imgs);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK. It covers the camera photo, the camera video and the recorder results.
        // The picker's results come back under result code 19901026 instead.
        if (resultCode == -1) {
            // The captured photo was written to mImageUri, so it is resolved to a path and
            // appended to the images already chosen.
            if (requestCode == TAKE_PICTURE) {
                String realFilePath = CameraUtil.getPath(this, mImageUri);
                imgs.add(new Media(realFilePath));
                LogUtil.e(realFilePath);
                adapterNotify();
            } else if (requestCode == TAKE_VIDEO) {
                videoCompress();
            }else if (requestCode == REQUESTCODE_AUDIO_SELECT){//语音选择回调
                // Only the first recorded clip is used. A failure in reading it or in setting up
                // the player resets hasAudio and hides the player row, so no audio upload is
                // attempted.
                ArrayList<AudioBean> answerAudioSelect = data.getParcelableArrayListExtra("answer_audio_select");
                Log.e("主题页音频回调",answerAudioSelect.toString());
                try {
                    Log.e("上传回调音频地址",answerAudioSelect.get(0).getPath()+"1111111111111");
                    hasAudio = true;
                     audioBean = answerAudioSelect.get(0);
                    mp3.setUp(audioBean.getPath(), "", 0);
                    ll_mp3.setVisibility(View.VISIBLE);
                    adapterNotify();
                } catch (Exception e) {
                    showToast("音频文件异常");
                    hasAudio = false;
                    ll_mp3.setVisibility(View.GONE);
                    adapterNotify();
                }
            }
        } else if (resultCode == 19901026) {
            // Video picker result. A video over 20 MB (20 * 1024 * 1024 = 20,971,520 bytes) is
            // routed through videoCompress, which adds it later. A smaller one replaces the
            // current video list directly.
            if (requestCode == 0) {
                ArrayList<Media> stringArrayListExtra = data.getParcelableArrayListExtra("select_result");
                if (stringArrayListExtra != null && !stringArrayListExtra.isEmpty()) {
                    if (stringArrayListExtra.get(0).size > 20 * 1024 * 1024) {
                        VideoUri = Uri.parse("file://" + stringArrayListExtra.get(0).path);
                        videoCompress();
                    } else {
                        videos.clear();
                        videos.addAll(stringArrayListExtra);
                    }
                }
            } else if (requestCode == 1) {
                // Image picker result. It replaces the whole image list, because the picker was
                // given the current imgs as its default list.
                ArrayList<Media> stringArrayListExtra = data.getParcelableArrayListExtra("select_result");
                if (stringArrayListExtra != null && !stringArrayListExtra.isEmpty()) {
                    imgs.clear();
                    imgs.addAll(stringArrayListExtra);
                }
            }
            // Refreshes the grid right away for picker results. A video sent to compression shows
            // up only when videoCompress finishes and refreshes again.
            adapterNotify();
        }
    }

    /**
     * Shrinks VideoUri into a new file on a background thread while the non-cancelable progress
     * dialog blocks the screen. Width and height are halved and the bitrate is divided by 13. For
     * example, 1920x1080 at 13,000,000 bps becomes 960x540 at 1,000,000 bps. A metadata or
     * processing failure is reported with a toast.
     */
    public void videoCompress() {
        /*原始路径*/
        final String inputPath = CameraUtil.getPath(this, VideoUri);
        /*压缩路径*/
        final Uri outUri = CameraUtil.createVideoFile(this);
        final String outputPath = CameraUtil.getPath(this, outUri);
        mProgressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MediaMetadataRetriever retr = new MediaMetadataRetriever();
                    String width;
                    String height;
                    String bitrate;
                    try {
                        retr.setDataSource(inputPath);
                        width = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);// 宽
                        height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);// 高
                        bitrate = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);// 比特率
                    } finally {
                        // Released in finally so the retriever's native resources are freed even
                        // if setDataSource throws. The parse steps below then fail into the outer
                        // catch.
                        retr.release();
                    }
                    /*压缩*/
                    int newWidth = Integer.parseInt(width) / 2;
                    int newHeight = Integer.parseInt(height) / 2;
                    int newBitrate = Integer.parseInt(bitrate) / 13;

                    VideoProcessor.processor(WriteAcitonActivity2.this)
                            .input(inputPath)
                            .output(outputPath)
                            .outWidth(newWidth)
                            .outHeight(newHeight)
                            .bitrate(newBitrate)
                            .process();

                    // The new Media is added and the grid refreshed on the UI thread, because
                    // videos and the adapter are also touched there.
                    WriteAcitonActivity2.this.runOnUiThread(new Runnable() {
                        public void run() {
                                    String outputPath = CameraUtil.getPath(WriteAcitonActivity2.this, outUri);
                                    LogUtil.e(outputPath);
                                    // The file name is the text after the last slash. For example,
                                    // a path ending in "/VID_1.mp4" gives "VID_1.mp4", which
                                    // getAuth later sends as the fileName.
                                    String videoName = outputPath.substring(outputPath.lastIndexOf("/") + 1, outputPath.length());
                                    videos.add(new Media(videoName, outputPath, 3));
                                adapterNotify();
                        }
                    });
                    mProgressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    WriteAcitonActivity2.this.runOnUiThread(new Runnable() {
                        public void run() {
                            showToast("视频处理失败,请重新选择");
                            mProgressDialog.dismiss();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Rebuilds select and totle from videos, imgs and hasAudio. Example: one video, three images
     * and no audio give select = [video, 3 images] and totle = [video, 3 images, Media(1),
     * Media(2)]. With nine images the add-image slot Media(1) is left out, which enforces the
     * nine-image limit in the grid.
     */
    private void adapterNotify() {
        select.clear();
        select.addAll(videos);
        select.addAll(imgs);
        totle.clear();
        if (videos == null || videos.size() == 0) {
            totle.add(new Media(0));
        } else {
            totle.addAll(videos);
        }
        if (imgs.size() < 9) {
            totle.addAll(imgs);
            totle.add(new Media(1));
        } else {
            totle.addAll(imgs);
        }
        if (hasAudio ==false) {
            totle.add(new Media(2));
        }
        // totle is cleared and refilled in place, and the same list object is passed back to the
        // adapter.
        mAdapter.setDataItems(totle);
        Log.i("select", "select.size" + select.size() + select);

    }

    /**
     * Requests storage, audio and camera permissions at runtime on API 23 and above. Lower levels
     * grant them at install time. Any denial opens the settings prompt.
     */
    private void checkPermiss() {
        String[] requestPermisss = new String[4];
        requestPermisss[1] = Manifest.permission.READ_EXTERNAL_STORAGE;
        requestPermisss[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        requestPermisss[2] = Manifest.permission.RECORD_AUDIO;
        requestPermisss[3] = Manifest.permission.CAMERA;
        if (Build.VERSION.SDK_INT >= 23) {//6.0及以上
            PermissionRequestUtil.requestPermission(WriteAcitonActivity2.this, new PermissionRequestUtil.OnPermissionRequestListener() {
                @Override
                public void onPermissionsGranted() {

                }

                @Override
                public void onPermissionsDenied(String... permissions) {
                    showPermissionDialog();
                }
            }, requestPermisss);
        }
    }

    /**
     * Cached so repeated denials reuse one dialog rather than stacking several.
     */
    AlertDialog openAppDetDialog = null;

    /**
     * 提示用户开启权限
     */
    private void showPermissionDialog() {
        // A builder is made on every call, but only the first call's dialog is kept in
        // openAppDetDialog. It is shown only when it is not already visible.
        AlertDialog.Builder builder = new AlertDialog.Builder(WriteAcitonActivity2.this);
        builder.setMessage(getString(R.string.app_name) + "需要访问 \"相册\"、\"摄像头\" 和 \"外部存储器\",否则会影响绝大部分功能使用, 请到 \"应用信息 -> 权限\" 中设置！");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                // Opens this package's app details page in system settings, where the user can
                // grant permissions. The flags keep that page out of recents and history.
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
            }
        });
        builder.setCancelable(false);
        builder.setNegativeButton("暂不设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        if (openAppDetDialog == null) {
            openAppDetDialog = builder.create();
        }

        if (openAppDetDialog != null && !openAppDetDialog.isShowing()) {
            openAppDetDialog.show();
        }
    }

    /**
     * Bottom dialog with camera and gallery buttons. isVideo, set by the select event that opened
     * it, decides whether each button works on a photo or a video.
     */
    private void initDialog() {
        View outerView = getLayoutInflater().inflate(R.layout.dialog_photo_video_select, null);
        photoDialog = new ButtomDialogView(WriteAcitonActivity2.this, outerView, true, true);
        photoDialog.setOnClickBack(new ButtomDialogView.OnClickBack() {
            @Override
            public void setOnClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_camera://相机
                        if (!isVideo) {
                            Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The output file is created up front and its URI kept in mImageUri,
                            // because the camera writes to it and onActivityResult reads it back.
                            mImageUri = CameraUtil.createImgFile(WriteAcitonActivity2.this);
                            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
                            getImageByCamera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            startActivityForResult(getImageByCamera, TAKE_PICTURE);
                        } else {
                            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                            VideoUri = CameraUtil.createVideoFile(WriteAcitonActivity2.this);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, VideoUri);
                            // Limits capture to 60 seconds at high quality (1). The recording is
                            // then always compressed after it returns.
                            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
                            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);//1代表高质量
                            startActivityForResult(intent, TAKE_VIDEO);
                        }

                        break;
                    case R.id.tv_photos://相册
                        if (isVideo) {
                            // Video mode with one item under request code 0, and image mode with
                            // up to nine items under request code 1. onActivityResult uses these
                            // request codes to tell the two apart.
                            go(102, 1, 0);
                        } else {
                            go(100, 9, 1);
                        }
                        break;
                }
            }
        });
    }

    /**
     * One dialog is shared by compression and upload. Its message is set to match, and it cannot
     * be canceled, so the user waits for the background work.
     */
    public void initProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(null);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("正在压缩");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Removing audio only hides the player and clears hasAudio. audioBean is kept, but it
            // is neither shown nor uploaded while hasAudio is false.
            case R.id.iv_delete:
                ll_mp3.setVisibility(View.GONE);
                hasAudio = false;
                adapterNotify();
                break;
            case R.id.btn_commit:
                mContent = mEt_content.getText().toString();
                // With no media and no audio, the post goes out as text only, with null video and
                // audio URLs and an empty image list.
                if (select.size() == 0&&hasAudio==false) {
                    uploadComment();
                } else {
                    // Resets the success counter and the image URL list, so a retry after a failed
                    // publish starts counting from zero.
                    i = 0;
                    aLiyunimgs.clear();
                    mProgressDialog.setMessage("正在上传");
                    mProgressDialog.show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on a worker thread, because decoding and inserting images into
                            // the media store can take time. Each item's credential request is
                            // posted back to the UI thread, so the uploads then run in parallel.
                            for (int i = 0; i < select.size(); i++) {
                                // Each non-video item is downscaled and saved as a new media store
                                // image, and that copy's path replaces the entry in select, so the
                                // smaller file is uploaded. If the insert returns null, the loop
                                // stops with a toast, and later items never get a credential
                                // request.
                                if (select.get(i).mediaType != 3) {
                                    //图片压缩
                                    Bitmap bitmap = CameraUtil.getSmallBitmap(select.get(i).path);
                                    //图片压缩后处理
                                    String inserted = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
                                    if (inserted == null) {
                                        WriteAcitonActivity2.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToast("图片处理失败");
                                                mProgressDialog.dismiss();
                                            }
                                        });
                                        return;
                                    }
                                    select.set(i, new Media(CameraUtil.getPath(WriteAcitonActivity2.this, Uri.parse(inserted))));
                                }
                                // A final copy of the index is needed for the Runnable to capture
                                // it.
                                int finalI = i;
                                WriteAcitonActivity2.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        getAuth(finalI,false,"");
                                    }
                                });
                            }
                            // Audio is requested last with index -1 and isFlag true. getAuth then
                            // uses audioBean instead of select.
                            if (hasAudio){
                                WriteAcitonActivity2.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        getAuth(-1,true,audioBean.getName());
                                    }
                                });
                            }
                        }
                    }).start();
                }
                break;
        }
    }

    /**
     * Sends the text, the uploaded video and audio URLs and the image URL list as one JSON "data"
     * field, along with the two ids. Code "1" posts ActionUploadSuccess and closes the screen.
     * Every outcome dismisses the progress dialog.
     */
    private void uploadComment() {
        Map<String, String> map = new HashMap<>();
        ActionUpLoad actionUpLoad = new ActionUpLoad("", mContent, videoUrl,audioUrl, aLiyunimgs);
        map.put("subjectId", subjectId);
        map.put("circleId", circleId);
        map.put("data", new Gson().toJson(actionUpLoad));
        BaseController.sendRequest(this, new NetRequestSubscriber<BaseResult>
                        (new NetRequestCallback<BaseResult>() {
                            @Override
                            public void onSuccess(@NonNull BaseResult baseResult) {
                                if (mProgressDialog != null) {
                                    mProgressDialog.dismiss();
                                }
                                if ("1".equals(baseResult.getCode())) {
                                    mProgressDialog.dismiss();
                                    showToast("发布成功");
                                    EventBus.getDefault().post(new ActionUploadSuccess());
                                    finish();
                                } else {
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
                        }, this, true, null),
                BaseServiceUtil
                        .createService(ApiService.class)
                        .upLoadAction(map));
    }

    /**
     * Called when an upload's token expires. It fetches new credentials for the given id, and
     * resumeWithAuth lets the paused client continue. On any failure the client is left paused and
     * a toast is shown.
     */
    private void getRefreshAuth(VODUploadClient upload, String videoId) {
        Map<String, String> map = new HashMap<>();
        map.put("video", videoId);
        BaseController.sendRequest(this, new NetRequestSubscriber<BaseResult<AliYSTS>>
                        (new NetRequestCallback<BaseResult<AliYSTS>>() {
                            @Override
                            public void onSuccess(@NonNull BaseResult<AliYSTS> aliYSTSBaseResult) {
                                if ("1".equals(aliYSTSBaseResult.getCode())) {
                                    upload.resumeWithAuth(aliYSTSBaseResult.getData().getUploadAuth());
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
                        }, this, true, null),
                BaseServiceUtil
                        .createService(ApiService.class)
                        .refreshSTS(map));
    }

    /**
     * Fetches upload credentials for one file and then starts its upload. isFlag true means the
     * audio clip, sent as audioName + ".mp3" with type "video". Otherwise select[postion] is used,
     * and a video sends its file name while an image sends only type "image". A failure dismisses
     * the progress dialog, so that file's upload never starts.
     */
    private void getAuth(int postion,boolean isFlag,String audioName) {
        //type为image时不传fileName
        Map<String, String> map = new HashMap<>();
        if (isFlag){
            map.put("fileName",audioName+".mp3");
            map.put("type","video");
        } else {
            if (select.get(postion).mediaType == 3) {
                map.put("fileName", select.get(postion).name);
                map.put("type", "video");
            } else {
                map.put("type", "image");
            }
        }
        BaseController.sendRequest(this, new NetRequestSubscriber<BaseResult<AliYSTS>>
                        (new NetRequestCallback<BaseResult<AliYSTS>>() {
                            @Override
                            public void onSuccess(@NonNull BaseResult<AliYSTS> aliYSTSBaseResult) {
                                if ("1".equals(aliYSTSBaseResult.getCode())) {
                                    // Stored in a shared field that parallel requests overwrite.
                                    // initUpLoad runs right away and copies it, so each client
                                    // keeps the response that belongs to its own file.
                                    mAliYSTS = aliYSTSBaseResult.getData();
                                    if (isFlag){
                                        audioId = mAliYSTS.getVideoId();
                                        // Audio gets the same category id as videos. Its
                                        // description "mp3" is what fileUploadSucceed checks to
                                        // file its URL as the audio URL.
                                        VodInfo vodInfo = AliYunUploadUtil.getVodInfo(100, 1000024642);
                                        vodInfo.setDesc("mp3");
                                        Log.e("上传SDK参数",audioBean.getPath());
                                        initUpLoad(audioBean.getPath(), vodInfo);
                                    }else {
                                        if (select.get(postion).mediaType == 3) {
                                            videoId = mAliYSTS.getVideoId();
                                        } else {
                                            // An image response supplies the prefix that
                                            // fileUploadSucceed joins to every later object key,
                                            // including those of videos and audio that finish
                                            // afterward.
                                            aliUrl = mAliYSTS.getImageUrlPrefix();
                                        }
                                        Media media = select.get(postion);
                                        // Category 1000024642 goes to videos and 1000024644 to
                                        // images. fileUploadSucceed reads the category back to
                                        // decide which URL field receives the result.
                                        VodInfo vodInfo = AliYunUploadUtil.getVodInfo(postion, select.get(postion).mediaType == 3 ? 1000024642 : 1000024644);
                                        Log.e("上传SDK参数",media.path);
                                        initUpLoad(media.path, vodInfo);
                                    }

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
                        }, this, true, null),
                BaseServiceUtil
                        .createService(ApiService.class)
                        .getSTS(map));
    }

    /**
     * 初始化上传验证
     *
     * @param path    本地文件路径
     * @param vodInfo 视频名称和信息
     */
    private void initUpLoad(String path, VodInfo vodInfo) {
        // Creates one upload client per file. The callbacks must be set with init before addFile,
        // and start must come last.
        VODUploadClient evodUploadClient = new VODUploadClientImpl(getApplicationContext());
        // Captured per client so the start and token-expiry callbacks use this file's credentials,
        // even after getAuth has replaced mAliYSTS for another file.
        final AliYSTS sts = mAliYSTS;
        // Turns on progress recording, so the client can resume after onUploadTokenExpired gets
        // fresh credentials through getRefreshAuth.
        evodUploadClient.setRecordUploadProgressEnabled(true);
        evodUploadClient.init(new ResumableVODUploadCallback() {
            @Override
            public void onUploadSucceed(UploadFileInfo info) {//Object是上传后的文件目录和文件名，不包含域名，需要自己拼接域名
                LogUtil.e("上传成功", info.getFilePath() + "====" + info.getObject());
                fileUploadSucceed(info);
            }

            @Override
            public void onUploadFailed(UploadFileInfo info, String code, String message) {

                // A single failed file ends the publish. The success count can no longer reach its
                // total, so uploadComment is not called.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                LogUtil.e("上传文件失败", code + "===" + message);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(R.string.error_net_request_failed);
                    }
                });

            }

            @Override
            public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
                LogUtil.e("onProgress ------------------ " + info.getFilePath() + " " + uploadedSize + " " + totalSize);
            }

            @Override
            public void onUploadTokenExpired() {
                LogUtil.e("onExpired ------------- ");
                // Refreshes using the id from the STS response this client was created with.
                getRefreshAuth(evodUploadClient, sts.getVideoId());
            }

            @Override
            public void onUploadRetry(String code, String message) {
                LogUtil.e("onUploadRetry ------------- ");
            }

            // Credentials are supplied per file when its upload starts, using this client's own
            // response.
            @Override
            public void onUploadStarted(UploadFileInfo info) {
                // Auth and address come from the STS response this client was created with.
                evodUploadClient.setUploadAuthAndAddress(info, sts.getUploadAuth(), sts.getUploadAddress());
            }
        });
        // Sets the part size to 1 MiB (1,048,576 bytes).
        evodUploadClient.setPartSize(1024 * 1024);
        // 添加要上传的文件
        evodUploadClient.addFile(path, vodInfo);
        // 开始上传
        evodUploadClient.start();
    }

    /**
     * Counts successful uploads in the current publish. onClick resets it before the uploads
     * begin.
     */
    int i = 0;

    /**
     * Records one finished upload. Any category other than the video/audio id adds an image URL.
     * Otherwise the "mp3" description, while hasAudio is set, picks the audio URL, and anything
     * else sets the video URL. Each URL is the current aliUrl plus the object key.
     */
    private void fileUploadSucceed(UploadFileInfo info) {
        Log.e("上传成功文件信息", "" + info.getVodInfo().getDesc());
        i++;
        if (info.getVodInfo().getCateId()!=1000024642){
            aLiyunimgs.add(aliUrl + info.getObject());
        }else if (hasAudio&& info.getVodInfo().getDesc().contains("mp3")){
            audioUrl = aliUrl + info.getObject();
        }else {
            videoUrl = aliUrl + info.getObject();
        }
        Log.e("上传文件成功数量","num"+ i);

        // Posts once every file has finished. Example: one video, two images and audio need 3 + 1
        // = 4 successes before uploadComment runs on the UI thread.
        if (i == (hasAudio ? select.size()+1 : select.size())) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    uploadComment();
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so events are no longer delivered to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onBackPressed() {
        // When the video player consumes the back press itself, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases all player instances when the screen leaves the foreground, so
        // playback does not continue in the background.
        Jzvd.releaseAllVideos();
    }
}
