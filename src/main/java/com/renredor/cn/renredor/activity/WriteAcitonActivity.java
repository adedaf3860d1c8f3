/*
 * Lets the user write a post for a circle topic, attach up to one video and nine images, upload
 * each attachment with the VOD upload SDK, and then submit the text with the uploaded URLs.
 * initView reads circleId and subjectId from the launching intent, and initData then uses them to
 * load the topic header. Attachments are kept in videos and imgs and copied, videos first, into
 * select, which backs the grid adapter. On publish, a worker thread downscales the images, then
 * each item gets its own credential through getAuth and its own uploader through initUpLoad.
 * fileUploadSucceed counts finished uploads and calls uploadComment once every item is done.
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
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.adapter.SelectImgVideoAdapter;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.entity.ActionUpLoad;
import com.renredor.cn.renredor.entity.AliYSTS;
import com.renredor.cn.renredor.entity.ThemeDetail;
import com.renredor.cn.renredor.event.ActionUploadSuccess;
import com.renredor.cn.renredor.utils.AliYunUploadUtil;
import com.renredor.cn.renredor.utils.CameraUtil;
import com.renredor.cn.renredor.utils.ImageUtil2;
import com.renredor.cn.renredor.view.ButtomDialogView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnClickListener only for the publish button; every other view gets an inline
 * listener.
 */
public class WriteAcitonActivity extends BaseActivity implements View.OnClickListener {


    private Button mBtn_commit;
    private EditText mEt_content;
    private String mProblemType;
    private String mContent;
    private String mTitle;
    private TextView mTv_type;
    private RecyclerView mRlv;
    /**
     * Backing list of the grid adapter, always rebuilt as all videos followed by all images. On
     * publish, the worker thread also replaces image entries in it with their downscaled copies.
     */
    private ArrayList<Media> select = new ArrayList<>();
    private SelectImgVideoAdapter mSelectAdapter;
    private View mFootView;
    private View mHeadView;
    private ButtomDialogView photoDialog;
    private ProgressDialog mProgressDialog;
    /**
     * At most one entry, because the picker is asked for one video and hasAdd hides the video tile
     * once this list is non-empty.
     */
    private ArrayList<Media> videos = new ArrayList<>();
    /**
     * At most nine entries, enforced by the picker count and by hasAdd hiding the image tile.
     */
    private ArrayList<Media> imgs = new ArrayList<>();
    /**
     * URL prefix joined with each uploaded object name. getAuth overwrites it with the prefix from
     * every image credential, and fileUploadSucceed reads it.
     */
    String aliUrl = "https://YOUR_BUCKET.oss-cn-shanghai.aliyuncs.com/";
    /**
     * Latest credential returned by getAuth; initUpLoad copies it right away, so each uploader
     * keeps the credential for its own file.
     */
    private AliYSTS mAliYSTS;
    /**
     * Video to compress, set by the camera branch of initDialog or by an oversized picker result,
     * and read by videoCompress.
     */
    private Uri VideoUri;
    /**
     * File the camera writes the photo to; onActivityResult turns it into a path for TAKE_PICTURE.
     */
    private Uri mImageUri;
    /**
     * Camera request codes, kept apart from the picker request codes 0 (video) and 1 (images) used
     * by go.
     */
    private int TAKE_PICTURE = 10;
    private int TAKE_VIDEO = 11;
    /**
     * Video id taken from the latest video credential in getAuth.
     */
    String videoId = "";
    /**
     * URLs of finished image uploads in completion order, serialized into the post by
     * uploadComment.
     */
    private ArrayList<String> aLiyunimgs = new ArrayList<>();
    /**
     * Count of finished uploads for the current publish, reset to 0 on each publish and compared
     * with select.size().
     */
    int i = 0;
    /**
     * Set by the header or footer tile before photoDialog opens, so the dialog knows whether it is
     * picking a video or images.
     */
    private boolean isVideo;
    public String subjectId;
    public String circleId;
    /**
     * URL of the uploaded video, or null when the post has no video.
     */
    public String videoUrl;
    /**
     * Created once and reused, so repeated denials do not stack dialogs.
     */
    AlertDialog openAppDetDialog = null;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_circle_name)
    TextView tvCircleName;
    @BindView(R.id.tv_theme_name)
    TextView tvThemeName;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_organization_name)
    TextView tvOrganizationName;

    /**
     * Order matters: initView must run before initData, because initView reads the ids that
     * initData sends. initProgressDialog runs last, but its dialog is only used after user
     * actions.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MIUIHelper.setStatusBarLightMode(this, true);
        setContentView(R.layout.activity_write_action);
        ButterKnife.bind(this);
        checkPermiss();
        initView();
        initData();
        initDialog();
        initProgressDialog();
    }

    /**
     * Loads the circle and topic shown above the editor: name, banner, topic name and member
     * count.
     */
    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("circleId", circleId);
        map.put("subjectId", subjectId);
        BaseController.sendRequest(this, new NetRequestSubscriber(new NetRequestCallback<BaseResult<ThemeDetail>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<ThemeDetail> result) {
                // A code of "1" counts as success in every request in this class; any other code
                // shows the server message, or a default text when the message is empty.
                if ("1".equals(result.getCode())) {
                    ThemeDetail datas = result.getData();
                    tvCircleName.setText(datas.getCircleInfo().getName());
                    ImageUtil2.showRadiusImg(WriteAcitonActivity.this, datas.getSubjectInfo().getBanner(), R.mipmap.icon_img_def2, R.mipmap.icon_img_def2, ivImg, 0);
                    tvThemeName.setText(datas.getSubjectInfo().getName());
                    // Member count followed by a fixed text suffix.
                    tvNum.setText(datas.getCircleInfo().getMemberCount() + "人参加");


                } else {
                    showToast(StringUtil.isEmpty(result.getMessage()) ? "网络请求异常" : result.getMessage());
                }
            }

            @Override
            public void onResultNull() {
                showToast(R.string.error_net_request_failed);
            }

            @Override
            public void onError(Throwable mError) {
                showToast(R.string.error_net_request_failed);
                LogUtil.e(mError);
            }
        }, this, true, null), BaseServiceUtil.createService(ApiService.class).getThemeDetail(map));
    }

    /**
     * Sets the title and back button, reads the intent ids, and wires the grid and the publish
     * button.
     */
    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("写日记");
        setOnClickListener(R.id.iv_left, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Must run before initData, which sends these values.
        circleId = getIntent().getStringExtra("circleId");
        subjectId = getIntent().getStringExtra("subjectId");
        mBtn_commit = findViewById(R.id.btn_commit);
        mEt_content = findViewById(R.id.et_content);
        mBtn_commit.setText("发布");
        mRlv = findViewById(R.id.rlv);
        // Four-column grid; the adapter's header and footer act as the add-video and add-image
        // tiles.
        mRlv.setLayoutManager(new GridLayoutManager(this, 4));
        mSelectAdapter = new SelectImgVideoAdapter(this, select);
        mRlv.setAdapter(mSelectAdapter);
        mBtn_commit.setOnClickListener(this);
        // Must come after setAdapter, because it installs the header and footer on mSelectAdapter.
        setAdapterListener();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                mContent = mEt_content.getText().toString();
                // With nothing attached, the post is sent at once with only its text and no
                // uploads.
                if (select.size() != 0) {
                    // Resets the counter, the image URL list and the video URL, so a second
                    // publish does not reuse results from the first.
                    i = 0;
                    aLiyunimgs.clear();
                    videoUrl = null;
                    mProgressDialog.setMessage("正在上传");
                    mProgressDialog.show();
                    // Image decoding and the MediaStore insert are slow, so they run off the UI
                    // thread; only the credential requests go back to it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The loop index here is a local variable; the upload counter is the
                            // field i.
                            for (int i = 0; i < select.size(); i++) {
                                // Only images are shrunk; the video was already compressed when it
                                // was added, if it was large.
                                if (select.get(i).mediaType != 3) {
                                    try {
                                        final Bitmap smallBitmap = CameraUtil.getSmallBitmap(select.get(i).path);
                                        // Inserting the small bitmap into MediaStore gives a
                                        // content Uri; getPath turns it back into a file path for
                                        // the uploader, and that path replaces the original entry.
                                        Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), smallBitmap, null, null));
                                        select.set(i, new Media(CameraUtil.getPath(WriteAcitonActivity.this, uri)));
                                    } catch (Exception e) {
                                        LogUtil.e(e);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mProgressDialog.dismiss();
                                                showToast(R.string.error_net_request_failed);
                                            }
                                        });
                                        // Ends the loop, so no getAuth is posted for this item or
                                        // any later one.
                                        return;
                                    }
                                }

                                final int finalI = i;
                                // Each item's credential request starts as soon as that item is
                                // ready, so earlier uploads can run while later images are still
                                // being converted.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        getAuth(finalI);
                                    }
                                });
                            }
                        }
                    }).start();
                } else {
                    uploadComment();
                }
                break;
        }
    }

    /**
     * Sends the text, the video URL and the image URL list as one JSON field, plus the two ids. On
     * success it posts ActionUploadSuccess on EventBus and closes the screen.
     */
    private void uploadComment() {
        Map<String, String> map = new HashMap<>();
        ActionUpLoad actionUpLoad = new ActionUpLoad(mContent, videoUrl, aLiyunimgs);
        map.put("subjectId", subjectId);
        map.put("circleId", circleId);
        map.put("data", new Gson().toJson(actionUpLoad));
        BaseController.sendRequest(this, new NetRequestSubscriber(new NetRequestCallback<BaseResult>() {
            @Override
            public void onSuccess(@NonNull BaseResult result) {
                // Every outcome dismisses the progress dialog shown in onClick.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                if ("1".equals(result.getCode())) {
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
            public void onError(Throwable mError) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                showToast(R.string.error_net_request_failed);
                LogUtil.e(mError);
            }
        }, this, true, null), BaseServiceUtil.createService(ApiService.class).upLoadAction(map));
    }


    /**
     * Fetches a fresh credential for the given video id and resumes the paused uploader. On
     * failure a toast is shown, the progress dialog is closed and the upload stays paused.
     */
    private void getRefreshAuth(final VODUploadClient upload, String videoId) {
        // The refresh request sends the video id under the key "video".
        Map<String, String> map = new HashMap<>();
        map.put("video", videoId);
        BaseController.sendRequest(this, new NetRequestSubscriber(new NetRequestCallback<BaseResult<AliYSTS>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<AliYSTS> result) {
                if ("1".equals(result.getCode())) {
                    AliYSTS data = result.getData();
                    // Continues the same uploader from where it paused, using the new auth.
                    upload.resumeWithAuth(data.getUploadAuth());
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
            public void onError(Throwable mError) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                showToast(R.string.error_net_request_failed);
                LogUtil.e(mError);
            }
        }, this, true, null), BaseServiceUtil.createService(ApiService.class).refreshSTS(map));
    }

    /**
     * Requests an upload credential for select[position] and, on success, starts a separate
     * uploader for that one file.
     */
    private void getAuth(final int position) {
        Map<String, String> map = new HashMap<>();
        // Videos send their file name with type "video"; images send only type "image".
        if (select.get(position).mediaType == 3) {
            map.put("fileName", select.get(position).name);
            map.put("type", "video");
        } else {
            map.put("type", "image");
        }
        BaseController.sendRequest(this, new NetRequestSubscriber(new NetRequestCallback<BaseResult<AliYSTS>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<AliYSTS> result) {
                if ("1".equals(result.getCode())) {

                    // Shared field, but initUpLoad copies it in this same callback, so each
                    // uploader gets the credential from this response.
                    mAliYSTS = result.getData();
                    if (select.get(position).mediaType == 3) {
                        videoId = mAliYSTS.getVideoId();
                    } else {
                        aliUrl = mAliYSTS.getImageUrlPrefix();
                    }

                    final Media media = select.get(position);
                    // Category id passed into VodInfo; fileUploadSucceed reads 1000024642 back
                    // through getCateId to tell the video apart from the images.
                    int cataId = 1000024644;
                    if (select.get(position).mediaType == 3) {
                        cataId = 1000024642;
                    }
                    VodInfo vodInfo = AliYunUploadUtil.getVodInfo(position, cataId);
                    Log.e("上传SDK参数", media.path);
                    initUpLoad(media.path, vodInfo);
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
            public void onError(Throwable mError) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                showToast(R.string.error_net_request_failed);
                LogUtil.e(mError);
            }
        }, this, true, null), BaseServiceUtil.createService(ApiService.class).getSTS(map));
    }

    /**
     * Creates a new uploader for one file, whose callbacks use the credential copied in sts.
     */
    private void initUpLoad(String filePath, VodInfo vodInfo) {
        final VODUploadClient uploader = new VODUploadClientImpl(getApplicationContext());
        // Copied now because a later getAuth response may replace mAliYSTS before this upload
        // starts or expires.
        final AliYSTS sts = mAliYSTS;
        // Lets the SDK record upload progress.
        uploader.setRecordUploadProgressEnabled(true);
        uploader.init(new ResumableVODUploadCallback() {
            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                LogUtil.e("上传成功", info.getFilePath() + "====" + info.getObject());
                // Each successful file moves the shared counter on.
                fileUploadSucceed(info);
            }

            @Override
            public void onUploadFailed(UploadFileInfo info, String code, String message) {
                // A failed file never reaches fileUploadSucceed, so the counter never reaches
                // select.size() and the post is not sent.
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

            // The refreshed auth is fetched with the video id from this uploader's own credential,
            // not from the latest one.
            @Override
            public void onUploadTokenExpired() {
                LogUtil.e("onExpired ------------- ");
                //上传STS凭证过期，需要更新STS临时凭证。
                getRefreshAuth(uploader, sts.getVideoId());
            }

            @Override
            public void onUploadRetry(String code, String message) {
                LogUtil.e("onUploadRetry ------------- ");
            }

            @Override
            public void onUploadStarted(UploadFileInfo info) {

                // The SDK gets its address and auth only when the file starts, from the
                // credential getAuth received for this file.
                uploader.setUploadAuthAndAddress(info, sts.getUploadAuth(), sts.getUploadAddress());
            }
        });
        // Part size is 1048576 bytes (1024 × 1024).
        uploader.setPartSize(1048576L);
        uploader.addFile(filePath, vodInfo);
        // Files must be added before start, or the uploader has nothing to send.
        uploader.start();
    }

    /**
     * Synchronized so that callbacks from separate uploaders update i and the URL fields one at a
     * time.
     */
    private synchronized void fileUploadSucceed(UploadFileInfo info) {
        i++;
        // Any category id other than 1000024642 counts as an image and adds to the list; the video
        // sets videoUrl.
        if (info.getVodInfo().getCateId() != 1000024642) {
            aLiyunimgs.add(aliUrl + info.getObject());
        } else {
            videoUrl = aliUrl + info.getObject();
        }
        Log.e("上传文件成功数量", "num" + i);
        // Example: one video and two images make select.size() 3, so the third success, in any
        // order, posts uploadComment to the UI thread.
        if (i == select.size()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    uploadComment();
                }
            });
        }
    }

    /**
     * The header tile opens the dialog in video mode and the footer tile opens it in image mode;
     * deleting an item rebuilds select and the tiles.
     */
    private void setAdapterListener() {
        mHeadView = LayoutInflater.from(this).inflate(R.layout.item_select_img_video, null);
        ImageView iv_img = mHeadView.findViewById(R.id.iv_img);
        // Only the header gets the video icon; the footer keeps the layout's default image.
        iv_img.setImageResource(R.mipmap.icon_video);
        mHeadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isVideo = true;
                photoDialog.show();
            }
        });
        mSelectAdapter.setmHeaderView(mHeadView);

        mFootView = LayoutInflater.from(this).inflate(R.layout.item_select_img_video, null);
        mFootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isVideo = false;
                photoDialog.show();
            }
        });
        mSelectAdapter.setmFooterView(mFootView);

        mSelectAdapter.setOnItemClickListener(new SelectImgVideoAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }

            @Override
            public void onDeteleItem(int position) {
                // Because select holds videos first, a non-video position minus videos.size() is
                // its index in imgs. Example: one video and three images; position 2 removes
                // imgs[1].
                if (select.get(position).mediaType == 3) {
                    videos.remove(position);
                } else {
                    imgs.remove(position - videos.size());
                }

                // Rebuilt from both lists rather than removing from select, so the
                // videos-then-images order holds.
                select.clear();
                select.addAll(videos);
                select.addAll(imgs);
                mSelectAdapter.notifyDataSetChanged();
                // May show a tile again now that a slot is free.
                hasAdd();
            }
        });
    }

    /**
     * Opens the picker with a mode, a count limit and a size limit. requestCode 0 picks videos and
     * 1 picks images, and the current list for that kind is passed in as the preselection.
     */
    void go(int mode, int maxCount, int requestCode) {
        Intent intent = new Intent(this, PickerActivity.class);
        intent.putExtra("select_mode", mode);
        long maxSize = 188743680L;
        intent.putExtra("max_select_size", maxSize);
        intent.putExtra("max_select_count", maxCount);
        // Passing the current list lets the picker start with the user's earlier choices selected.
        intent.putExtra("default_list", requestCode == 0 ? videos : imgs);
        startActivityForResult(intent, requestCode);
    }


    /**
     * Hides the image tile once there are 9 images and the video tile once there is a video;
     * otherwise it shows them again.
     */
    private void hasAdd() {
        if (imgs.size() >= 9) {
            mSelectAdapter.setmFooterView(null);
        } else {
            mSelectAdapter.setmFooterView(mFootView);
        }
        if (videos.size() >= 1) {
            mSelectAdapter.setmHeaderView(null);
        } else {
            mSelectAdapter.setmHeaderView(mHeadView);
        }
    }

    /**
     * Handles camera results (RESULT_OK) and picker results (19901026), then refreshes the grid
     * and tiles.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == TAKE_PICTURE) {
                String path = CameraUtil.getPath(this, mImageUri);
                imgs.add(new Media(path));
                LogUtil.e(path);
                adapterNotify();
                hasAdd();
            } else if (requestCode == TAKE_VIDEO) {
                // A camera video is always compressed before videoCompress adds it to videos.
                videoCompress();
            }
        } else if (resultCode == 19901026) {
            // result code of the media picker
            if (requestCode == 0) {
                ArrayList<Media> returnValue = data.getParcelableArrayListExtra("select_result");
                if (returnValue != null && !returnValue.isEmpty()) {
                    // A picked video over 20 × 1024 × 1024 = 20971520 is compressed first, and
                    // videoCompress adds the smaller copy later. A smaller video replaces the
                    // current list as it is.
                    if (returnValue.get(0).size > 20 * 1024 * 1024) {
                        VideoUri = Uri.parse("file://" + returnValue.get(0).path);
                        videoCompress();
                    } else {
                        videos.clear();
                        videos.addAll(returnValue);
                    }
                }
            } else if (requestCode == 1) {
                ArrayList<Media> returnValue = data.getParcelableArrayListExtra("select_result");
                if (returnValue != null && !returnValue.isEmpty()) {
                    // The picker returns the full selection, so it replaces the list instead of
                    // adding to it.
                    imgs.clear();
                    imgs.addAll(returnValue);
                }
            }
            // Runs after either picker request code, even when the picker returned nothing.
            adapterNotify();
            hasAdd();
        }
    }

    /**
     * Re-encodes VideoUri on a worker thread at half width, half height and one thirteenth of the
     * bitrate, then appends the result to videos on the UI thread.
     */
    public void videoCompress() {
        final String inputPath = CameraUtil.getPath(this, VideoUri);
        final Uri outUri = CameraUtil.createVideoFile(this);
        final String outPath = CameraUtil.getPath(this, outUri);
        // Shows the dialog with its current message while encoding.
        mProgressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    String inputWidth;
                    String inputHeight;
                    String inputBitrate;
                    try {
                        mmr.setDataSource(inputPath);
                        inputWidth = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);//原始文件宽
                        inputHeight = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);//原始文件高
                        inputBitrate = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);//原始文件码率
                    } finally {
                        // Released in finally even when reading the metadata throws.
                        mmr.release();
                    }
                    // Example: a 1920×1080 video at 13000000 becomes 960×540 at 1000000. A missing
                    // value makes parseInt throw, and the catch below shows the failure toast.
                    int outWidth = Integer.parseInt(inputWidth) / 2;//输出文件宽
                    int outHeight = Integer.parseInt(inputHeight) / 2;//输出文件高
                    int outBitrate = Integer.parseInt(inputBitrate) / 13;//输出文件码率
                    VideoProcessor.processor(WriteAcitonActivity.this)
                            .input(inputPath)//必须调用：输入地址
                            .output(outPath)//必须调用：指定输出地址
                            .outWidth(outWidth)//指定输出文件宽
                            .outHeight(outHeight)//指定输出文件高
                            .bitrate(outBitrate)//指定输出文件码率
                            .process();//开始处理视频

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String path = CameraUtil.getPath(WriteAcitonActivity.this, outUri);
                            LogUtil.e(path);
                            // The file name is the part after the last slash, such as "b.mp4" for
                            // "/a/b.mp4"; getAuth later sends it as fileName.
                            String name = path.substring(path.lastIndexOf("/") + 1, path.length());//文件名
                            // A type of 3 is what every other method here checks to treat an item
                            // as the video.
                            videos.add(new Media(name, path, 3));
                            adapterNotify();
                            hasAdd();
                        }
                    });
                    // Runs right after the UI update is posted, so the dialog closes as soon as
                    // processing ends.
                    mProgressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("视频处理失败,请重新选择");
                            mProgressDialog.dismiss();
                        }
                    });
                }
            }
        }).start();
    }

    private void adapterNotify() {
        select.clear();
        select.addAll(videos);
        select.addAll(imgs);
        Log.i("select", "select.size" + select.size() + select);
        mSelectAdapter.notifyDataSetChanged();
    }

    /**
     * On API 23 and up, asks for storage, audio and camera permissions; any denial opens the
     * settings prompt. Below 23 nothing is requested here.
     */
    private void checkPermiss() {
        final String[] permission = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA};
        //动态 申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionRequestUtil.requestPermission(this, new PermissionRequestUtil.OnPermissionRequestListener() {
                @Override
                public void onPermissionsGranted() {

                }

                @Override
                public void onPermissionsDenied(String... deniedPermissions) {
                    showPermissionDialog();
                }
            }, permission);
        }
    }

    /**
     * Explains why the permissions are needed and offers to open this app's system settings page;
     * "not now" just closes.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.app_name) + "需要访问 \"相册\"、\"摄像头\" 和 \"外部存储器\",否则会影响绝大部分功能使用, 请到 \"应用信息 -> 权限\" 中设置！");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });
        builder.setCancelable(false);
        builder.setNegativeButton("暂不设置", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // Creates the dialog once; later denials reuse it and only show it when it is not already
        // visible.
        if (openAppDetDialog == null) {
            openAppDetDialog = builder.create();
        }
        if (openAppDetDialog != null && !openAppDetDialog.isShowing()) {
            openAppDetDialog.show();
        }
    }

    /**
     * Bottom sheet with a camera choice and a gallery choice; isVideo decides whether each choice
     * handles a video or a photo.
     */
    private void initDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_photo_video_select, null);
        photoDialog = new ButtomDialogView(this, view, true, true);
        photoDialog.setOnClickBack(new ButtomDialogView.OnClickBack() {
            @Override
            public void setOnClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_camera:
                        if (!isVideo) {
                            // 利用系统自带的相机应用:拍照
                            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                            // The photo is written to this Uri, and onActivityResult reads it back
                            // when the result is TAKE_PICTURE.
                            mImageUri = CameraUtil.createImgFile(WriteAcitonActivity.this);
                            // 指定照片保存路径
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
                            // Write permission lets the camera app write to this app's Uri.
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            startActivityForResult(intent, TAKE_PICTURE);
                        } else {
                            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                            // The captured video goes here, and videoCompress reads it after
                            // TAKE_VIDEO returns.
                            VideoUri = CameraUtil.createVideoFile(WriteAcitonActivity.this);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, VideoUri);
                            // Recording stops at 60 seconds; quality 1 asks for high quality.
                            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60); //限制时长
                            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);  // 画质
                            startActivityForResult(intent, TAKE_VIDEO);
                        }
                        break;
                    case R.id.tv_photos:
                        // picker modes: 102 videos only, 100 images only
                        if (isVideo)
                            WriteAcitonActivity.this.go(102, 1, 0);
                        else
                            WriteAcitonActivity.this.go(100, 9, 1);
                        break;
                }
            }
        });
    }

    /**
     * Non-cancelable, so the user cannot dismiss it during compression or upload. The publish
     * button changes its message before uploads, and videoCompress shows whatever message is
     * current.
     */
    public void initProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(null);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("正在压缩");
    }

}
