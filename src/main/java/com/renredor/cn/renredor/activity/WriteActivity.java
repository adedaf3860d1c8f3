/*
 * Lets a user write a question (type 0) or answer an existing question (type 1), attach a video
 * and images, and submit them. Media from the picker or the camera is kept in two lists, videos
 * and imgs, which adapterNotify merges into select, videos first, for the grid. On submit, images
 * are shrunk on a worker thread. For each attachment, getAuth then fetches upload credentials and
 * initUpLoad starts its own VOD upload client. fileUploadSucceed counts finished uploads and calls
 * uploadComment once the count equals select.size(), and uploadComment posts the title, content,
 * video id and image URLs as JSON. With no attachments, uploadComment runs at once.
 */
package com.renredor.cn.renredor.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.util.LogUtil;
import com.dev.kit.basemodule.util.MIUIHelper;
import com.dev.kit.basemodule.util.PermissionRequestUtil;
import com.dev.kit.basemodule.util.StringUtil;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.Gson;
import com.hw.videoprocessor.VideoProcessor;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.adapter.MotifTypeAdapter;
import com.renredor.cn.renredor.adapter.SelectImgVideoAdapter;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.entity.AliYSTS;
import com.renredor.cn.renredor.entity.MotifEntity;
import com.renredor.cn.renredor.entity.ProblemAnswerUpLoad;
import com.renredor.cn.renredor.event.AnswerCommit;
import com.renredor.cn.renredor.event.ProblemCommit;
import com.renredor.cn.renredor.utils.AliYunUploadUtil;
import com.renredor.cn.renredor.utils.CameraUtil;
import com.renredor.cn.renredor.view.ButtomDialogView;
import com.renredor.cn.renredor.view.ButtomTypeListView;
import com.renredor.cn.renredor.view.TextureCameraPreview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WriteActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEt_title, mEt_content;
    /**
     * 0 for asking and 1 for answering, read from the "type" extra. It picks the screen title, the
     * button label, the topic check, the request fields and the endpoint.
     */
    private int mType;
    private Button mBtn_commit;
    private String mTitle;
    private String mContent;
    /**
     * Only set when mType is 1, and sent to the server as questionId.
     */
    private String mProblemId;
    private View mHeadView, mFootView;
    private ProgressDialog mProgressDialog;
    TextureCameraPreview mTextureCameraPreview;
    String[] permission = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private ButtomDialogView photoDialog;
    private RecyclerView mRlv;
    private MotifTypeAdapter mMotifTypeAdapter;
    /**
     * Only read from the intent when mType is 0, and sent as the "type" field of a new question.
     */
    private String mProblemType;
    /**
     * Grid contents and upload queue. It is always rebuilt as videos followed by imgs, so an index
     * below videos.size() points at a video.
     */
    private ArrayList<Media> select = new ArrayList<Media>();
    private ArrayList<Media> videos = new ArrayList<>();
    private ArrayList<Media> imgs = new ArrayList<>();
    private SelectImgVideoAdapter mSelectAdapter;
    /**
     * Source of videoCompress. It is set to the camera output file before recording, or to a file
     * URI of a large picked video.
     */
    private Uri VideoUri;
    /**
     * Output file handed to the camera app; onActivityResult reads the photo back from it for
     * TAKE_PICTURE.
     */
    private Uri mImageUri;
    /**
     * Set by the header tile (true) or the footer tile (false), and read by the photo dialog to
     * choose between the video and image actions.
     */
    private boolean isVideo;
    private ButtomTypeListView mTypDialog;
    private TextView mTv_type;
    /**
     * Topic id picked in the topic dialog; a question cannot be submitted while it is empty.
     */
    private String mMotifId;
    /**
     * Last credential response from getAuth. Every successful getAuth overwrites it, so initUpLoad
     * copies it into a local for its own client.
     */
    private AliYSTS mAliYSTS;
    /**
     * Prefix joined to each uploaded image's object name; each image credential response replaces
     * it with its own prefix.
     */
    String aliUrl = "https://vod-upload.example/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MIUIHelper.setStatusBarLightMode(this, true);
        setContentView(R.layout.activity_write_problem);
        // Permission request starts before the views are built, so the prompt can show while the
        // form loads.
        checkPermiss();
        initView();
        initDialog();
        initProgressDialog();
    }

    /**
     * Fetches the topic list with empty params and builds the topic dialog from it. A tag of 1
     * also shows the dialog at once; that is the retry made when the user tapped the label before
     * any dialog existed. A failed code, a null result or an error only shows a toast, so while
     * mTypDialog is still null the next tap on the label asks again.
     */
    private void initMotif(int tag) {
        Map<String, String> params = new HashMap<>();
        BaseController.sendRequest(this, new NetRequestSubscriber<BaseResult<List<MotifEntity>>>(new NetRequestCallback<BaseResult<List<MotifEntity>>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<List<MotifEntity>> result) {
                if ("1".equals(result.getCode())) {
                    List<MotifEntity> datas = result.getData();
                    View inflate = LayoutInflater.from(WriteActivity.this).inflate(R.layout.dialog_motif_type, null);
                    handleLogic(inflate, datas);
                    // A new dialog is built on every successful fetch, replacing any earlier one.
                    mTypDialog = new ButtomTypeListView(WriteActivity.this, inflate, true, true);
                    if (tag == 1) {
                        mTypDialog.show();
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
            public void onError(Throwable e) {
                showToast(R.string.error_net_request_failed);
                LogUtil.e(e);
            }
        }, this, true, null), BaseServiceUtil.createService(ApiService.class).getMotif(params));
    }


    /**
     * Puts the topics in a four-column grid inside the dialog view. Tapping one marks it in the
     * adapter, shows its name in the label, keeps its id in mMotifId and closes the dialog.
     */
    private void handleLogic(View inflate, List<MotifEntity> datas) {

        RecyclerView rlv = (RecyclerView) inflate.findViewById(R.id.rlv);
        rlv.setLayoutManager(new GridLayoutManager(WriteActivity.this, 4));
        mMotifTypeAdapter = new MotifTypeAdapter(this, datas);
        rlv.setAdapter(mMotifTypeAdapter);
        mMotifTypeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MotifEntity motifEntity = mMotifTypeAdapter.setPosSelect(position);
                mTv_type.setText(motifEntity.getTopicName());
                mMotifId = motifEntity.getTopicId();
                mTypDialog.dismiss();
                // Choosing a topic can be the last missing piece of a question, so the button is
                // lit here too. This only lights it; greying it is left to TextChange.
                if (!StringUtil.isEmpty(mEt_content.getText().toString()) && !StringUtil.isEmpty(mEt_title.getText().toString())) {
                    mBtn_commit.setTextColor(Color.parseColor("#FFFFFF"));
                    mBtn_commit.setBackgroundResource(R.mipmap.icon_btn_update_enable);
                }

            }
        });
    }

    private void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("提出问题");
        setOnClickListener(R.id.iv_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTv_type = (TextView) findViewById(R.id.tv_type);
        mEt_title = (EditText) findViewById(R.id.et_title);
        // Defaults to 0, so an intent without the extra opens the question form.
        mType = getIntent().getIntExtra("type", 0);
        // An answer takes its title from the question and locks it; the topic label is hidden
        // because only questions check mMotifId.
        if (mType == 1) {
            mProblemId = getIntent().getStringExtra("problemId");
            mEt_title.setEnabled(false);
            mEt_title.setText(getIntent().getStringExtra("title"));
            tvTitle.setText("回答问题");
            mTv_type.setVisibility(View.GONE);

        } else {
            // Prefetches topics without showing them, so the first tap on the label can open the
            // dialog at once.
            initMotif(0);
            mProblemType = getIntent().getStringExtra("problemType");
        }
        mBtn_commit = (Button) findViewById(R.id.btn_commit);
        mEt_content = (EditText) findViewById(R.id.et_content);
        mBtn_commit.setText(mType == 0 ? "提问" : "回答");


        mRlv = (RecyclerView) findViewById(R.id.rlv);
        mRlv.setLayoutManager(new GridLayoutManager(WriteActivity.this, 4));
        // adapterNotify and onDeteleItem refill select and then notify this adapter to redraw the
        // grid.
        mSelectAdapter = new SelectImgVideoAdapter(this, select);
        mRlv.setAdapter(mSelectAdapter);


        mBtn_commit.setOnClickListener(this);
        mTv_type.setOnClickListener(this);
        mEt_title.addTextChangedListener(new TextChange());
        mEt_content.addTextChangedListener(new TextChange());
        // Must run after mSelectAdapter is created, because it installs the header and footer
        // tiles on it.
        setAdapterListener();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                mTitle = mEt_title.getText().toString().trim();
                mContent = mEt_content.getText().toString().trim();
                // Topic is required only for questions; answers skip this check.
                if (mType == 0 && StringUtil.isEmpty(mMotifId)) {
                    showToast("请补全提问信息");
                    return;
                }
                // Both values were trimmed above, so text made only of spaces fails here.
                if (StringUtil.isEmpty(mContent) || StringUtil.isEmpty(mTitle)) {
                    showToast("请补全提问信息");
                    return;
                }
                if (select.size() != 0) {
                    // 先逐个请求阿里云的上传凭证，然后上传
                    synchronized (this) {
                        uploadedCount = 0;
                        aLiyunimgs.clear();
                    }
                    mProgressDialog.setMessage("正在上传");
                    mProgressDialog.show();
                    // Compression and the MediaStore insert are file work, so they run on a worker
                    // thread; each getAuth is posted back to the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < select.size(); i++) {
                                // Each non-video item is shrunk with getSmallBitmap, inserted into
                                // MediaStore, and its content URI is resolved back to a file path.
                                // The new Media replaces the item at the same index, so getAuth
                                // uploads the smaller copy.
                                if (select.get(i).mediaType != 3) {
                                    //如果不是视频,则是图片，图片则压缩一下；
                                    try {
                                        Bitmap smallBitmap = CameraUtil.getSmallBitmap(select.get(i).path);
                                        Media media = new Media(CameraUtil.getPath(WriteActivity.this, Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), smallBitmap, null, null))));
                                        select.set(i, media);
                                    } catch (Exception e) {
                                        LogUtil.e(e);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mProgressDialog != null)
                                                    mProgressDialog.dismiss();
                                                showToast(R.string.error_net_request_failed);
                                            }
                                        });
                                        // Returning ends the loop, so later items get no getAuth
                                        // call. Calls already posted for earlier items still run.
                                        return;
                                    }
                                }
                                // i is copied into a final local for the Runnable. Every item gets
                                // its own getAuth request, so requests for several items can be
                                // pending at once.
                                final int finalI = i;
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
                    // No attachments, so the post goes out directly with whatever videoId holds
                    // (initially empty) and the empty image list.
                    uploadComment();
                }

                break;
            case R.id.tv_type:
                // A dialog exists only after a successful fetch; otherwise the fetch is retried
                // with tag 1 so the dialog opens when it arrives.
                if (mTypDialog != null) {
                    mTv_type.setEnabled(false);
                    mTypDialog.show();
                    mTv_type.setEnabled(true);
                } else {
                    showToast("网络异常,正在重试");
                    initMotif(1);
                }


                break;
        }
    }

    /**
     * Builds ProblemAnswerUpLoad from the trimmed title and content, videoId, the collected image
     * URLs and the topic id, and serializes it with Gson into "data". A question adds "type" and
     * goes to upLoadProblem; an answer adds questionId and goes to upLoadAnswer.
     */
    private void uploadComment() {
        Map<String, String> params = new HashMap<>();
        ProblemAnswerUpLoad data = new ProblemAnswerUpLoad(mTitle, mContent, videoId, aLiyunimgs, mMotifId);
        if (mType == 0) {
            // Checked again because this is also reached from fileUploadSucceed after the uploads,
            // not only from the button.
            if (StringUtil.isEmpty(mMotifId)) {
                showToast("请选择问题分类");
                return;
            }
            params.put("type", mProblemType);
            params.put("data", new Gson().toJson(data));

        } else {
            params.put("data", new Gson().toJson(data));
            params.put("questionId", mProblemId);
        }
        BaseController.sendRequest(this, new NetRequestSubscriber<BaseResult>(new NetRequestCallback<BaseResult>() {
            @Override
            public void onSuccess(@NonNull BaseResult result) {
                // The progress dialog is dismissed on every outcome: success, failed code, null
                // result and error.
                if (mProgressDialog != null)
                    mProgressDialog.dismiss();
                if ("1".equals(result.getCode())) {
                    mProgressDialog.dismiss();
                    showToast("发布成功");
                    // ProblemCommit or AnswerCommit is posted on EventBus so that subscribers can
                    // react to the new post before this screen closes.
                    if (mType == 0) {
                        EventBus.getDefault().post(new ProblemCommit());

                    } else {
                        EventBus.getDefault().post(new AnswerCommit());
                    }
                    finish();
                } else {
                    showToast(R.string.error_net_request_failed);

                }

            }

            @Override
            public void onResultNull() {
                if (mProgressDialog != null)
                    mProgressDialog.dismiss();
                showToast(R.string.error_net_request_failed);
            }

            @Override
            public void onError(Throwable e) {
                if (mProgressDialog != null)
                    mProgressDialog.dismiss();
                showToast(R.string.error_net_request_failed);
                LogUtil.e(e);
            }
        }, this, true, null), mType == 0 ? BaseServiceUtil.createService(ApiService.class).upLoadProblem(params) :
                BaseServiceUtil.createService(ApiService.class).upLoadAnswer(params)
        );
    }


    //根据视频ID刷新上传凭证
    private void getRefreshAuth(final VODUploadClient uploader, String videoId) {
        // Called from onUploadTokenExpired with the video id from the credentials that the client
        // started with. On code "1", the new upload auth is passed to resumeWithAuth on that same
        // client; any other outcome only shows a toast.
        Map<String, String> params = new HashMap<>();
        params.put("video", videoId);
        BaseController.sendRequest(this, new NetRequestSubscriber<BaseResult<AliYSTS>>(new NetRequestCallback<BaseResult<AliYSTS>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<AliYSTS> result) {
                if ("1".equals(result.getCode())) {
                    uploader.resumeWithAuth(result.getData().getUploadAuth());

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
        }, this, true, null), BaseServiceUtil.createService(ApiService.class).refreshSTS(params));
    }

    /**
     * Filled from a video credential response; it stays an empty string when nothing sets it and
     * is sent that way.
     */
    String videoId = "";

    /**
     * Asks for upload credentials for select[position]. A video sends its file name and type
     * "video"; an image sends only type "image". On success it stores the response, records
     * videoId or the image URL prefix, builds VodInfo from the position and a category value
     * chosen by media type, and starts the upload. On failure it dismisses the progress dialog and
     * shows a toast.
     */
    private void getAuth(final int position) {
        Map<String, String> params = new HashMap<>();
        if (select.get(position).mediaType == 3) {
            params.put("fileName", select.get(position).name);
            params.put("type", "video");

        } else {
            params.put("type", "image");
        }
        BaseController.sendRequest(this, new NetRequestSubscriber<BaseResult<AliYSTS>>(new NetRequestCallback<BaseResult<AliYSTS>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<AliYSTS> result) {
                if ("1".equals(result.getCode())) {
                    mAliYSTS = result.getData();
                    if (select.get(position).mediaType == 3) {

                        videoId = mAliYSTS.getVideoId();
                    } else {
                        aliUrl = mAliYSTS.getImageUrlPrefix();

                    }
                    Media media = select.get(position);
                    // The value given to videos, 1000024642, is the one fileUploadSucceed tests to
                    // keep video object names out of the image URL list.
                    VodInfo info = AliYunUploadUtil.getVodInfo(position, select.get(position).mediaType == 3 ? 1000024642 : 1000024644);
                    Log.e("上传SDK参数", media.path);
                    initUpLoad(media.path, info);
                } else {
                    if (mProgressDialog != null)
                        mProgressDialog.dismiss();
                    showToast(R.string.error_net_request_failed);

                }

            }

            @Override
            public void onResultNull() {
                if (mProgressDialog != null)
                    mProgressDialog.dismiss();
                showToast(R.string.error_net_request_failed);
            }

            @Override
            public void onError(Throwable e) {
                if (mProgressDialog != null)
                    mProgressDialog.dismiss();
                showToast(R.string.error_net_request_failed);
                LogUtil.e(e);
            }
        }, this, true, null), BaseServiceUtil.createService(ApiService.class).getSTS(params));
    }

    /**
     * Creates one upload client per file. The callback is installed through init, the part size is
     * set, and then the file is added and the upload started. onUploadStarted hands the client
     * this file's auth and address, and onUploadTokenExpired resumes it through getRefreshAuth.
     */
    private void initUpLoad(String path, VodInfo info) {
        // 初始化短视频上传
        final VODUploadClient uploader = new VODUploadClientImpl(this.getApplicationContext());
        final AliYSTS sts = mAliYSTS;
        uploader.setRecordUploadProgressEnabled(true);
        // 设置回调
        ResumableVODUploadCallback callback = new ResumableVODUploadCallback() {
            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                LogUtil.e("上传成功", info.getFilePath() + "====" + info.getObject());
                // fileUploadSucceed takes the activity lock and posts the final submit with
                // runOnUiThread, so it is called straight from this callback.
                fileUploadSucceed(info);
            }

            @Override
            public void onUploadFailed(UploadFileInfo info, String code, String message) {
                // A failed file is never counted, so uploadedCount cannot reach select.size() and
                // uploadComment does not run for this submit.
                if (mProgressDialog != null)
                    mProgressDialog.dismiss();
                LogUtil.e("上传文件失败", code + "===" + message);
            }

            @Override
            public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
                LogUtil.e("onProgress ------------------ " + info.getFilePath() + " " + uploadedSize + " " + totalSize);

            }

            @Override
            public void onUploadTokenExpired() {
                LogUtil.e("onExpired ------------- ");
                // 刷新sts
                getRefreshAuth(uploader, sts.getVideoId());

            }

            @Override
            public void onUploadRetry(String code, String message) {
                LogUtil.e("onUploadRetry ------------- ");
            }

            @Override
            public void onUploadStarted(UploadFileInfo fileInfo) {
                // This uses the credentials captured when this client was created, since each
                // getAuth response overwrites the shared mAliYSTS field.
                uploader.setUploadAuthAndAddress(fileInfo, sts.getUploadAuth(), sts.getUploadAddress());
            }
        };
        uploader.init(callback);
        // 1 * 1024 * 1024 = 1,048,576 bytes per part.
        uploader.setPartSize(1 * 1024 * 1024);
        uploader.addFile(path, info);
        uploader.start();

    }

    /**
     * Written only while the activity lock is held: reset in onClick and incremented in
     * fileUploadSucceed.
     */
    int uploadedCount = 0;
    /**
     * Full URLs of the uploaded images, sent inside the JSON data; video uploads add nothing here.
     */
    private ArrayList<String> aLiyunimgs = new ArrayList<>();

    /**
     * Counts one finished upload. Anything not in the video category adds aliUrl plus the object
     * name. When the count equals select.size(), the submit runs on the UI thread; with one video
     * and two images, that happens on the third success. aliUrl is a single field, so the prefix
     * used is the one set by the latest image credential response.
     */
    private synchronized void fileUploadSucceed(UploadFileInfo info) {
        uploadedCount++;
        if (info.getVodInfo().getCateId() != 1000024642) {
            aLiyunimgs.add(aliUrl + info.getObject());
        }
        Log.e("上传文件成功数量", "num" + uploadedCount);

        if (uploadedCount == select.size()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    uploadComment();
                }
            });

        }

    }

    private void setAdapterListener() {
        // Header tile adds a video and shows the video icon; the footer tile below reuses the same
        // layout with its default image and adds images.
        mHeadView = LayoutInflater.from(this).inflate(R.layout.item_select_img_video, null);
        ImageView iv_img = (ImageView) mHeadView.findViewById(R.id.iv_img);
        iv_img.setImageResource(R.mipmap.icon_video);
        mHeadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isVideo = true;
                photoDialog.show();

            }
        });
        mSelectAdapter.setmHeaderView(mHeadView);
        mFootView = LayoutInflater.from(this).inflate(R.layout.item_select_img_video, null);
        mFootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isVideo = false;
                photoDialog.show();

            }
        });
        mSelectAdapter.setmFooterView(mFootView);
        mSelectAdapter.setOnItemClickListener(new SelectImgVideoAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void onDeteleItem(int position) {
                // position indexes select, which holds videos then images. A video therefore has
                // the same index in videos, and an image sits at position minus videos.size() in
                // imgs. With one video, select positions 1 to 3 map to imgs 0 to 2.
                if (select.get(position).mediaType == 3) {
                    videos.remove(position);
                } else {
                    imgs.remove(position - videos.size());
                }
                select.clear();
                select.addAll(videos);
                select.addAll(imgs);
                mSelectAdapter.notifyDataSetChanged();
                // Removing an item can bring back a hidden add tile.
                hasAdd();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * Opens the media picker with a mode value, a count limit and a size limit of 180 * 1024 *
     * 1024 = 188,743,680 bytes. Request code 0 is used for the video picker and 1 for images, and
     * the matching current list is passed as default_list.
     */
    void go(int mode, int maxSelectCount, int requestCode) {
        Intent intent = new Intent(WriteActivity.this, PickerActivity.class);
        intent.putExtra("select_mode", mode);        //选择模式
        intent.putExtra("max_select_size", 180 * 1024 * 1024L);      //最大选择大小
        intent.putExtra("max_select_count", maxSelectCount);  //最大数量
        ArrayList<Media> defaultSelect = (requestCode == 0 ? videos : imgs);
        intent.putExtra("default_list", defaultSelect); //当前已选中的媒体
        startActivityForResult(intent, requestCode);
    }

    /**
     * The footer tile shows while there are fewer than 10 images and the header tile while there
     * is no video. For example, 10 images hide the footer, and one video hides the header.
     */
    private void hasAdd() {
        if (imgs.size() < 10) {
            mSelectAdapter.setmFooterView(mFootView);

        } else {
            mSelectAdapter.setmFooterView(null);
        }
        if (videos.size() < 1) {
            mSelectAdapter.setmHeaderView(mHeadView);

        } else {
            mSelectAdapter.setmHeaderView(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            //拍照回调
            if (requestCode == TAKE_PICTURE) {
                // Path is read from mImageUri, which was set before the camera started. The photo
                // is added to the images already chosen instead of replacing them.
                String imgPath = CameraUtil.getPath(this, mImageUri);
                imgs.add(new Media(imgPath));
                LogUtil.e(imgPath);
                adapterNotify();
                hasAdd();
            } else if (requestCode == TAKE_VIDEO) {
                // Recorded video was written to VideoUri and goes through compression before it
                // appears in the list.
                videoCompress();
            }
        }
        // 媒体选择页的返回码
        if (resultCode == 19901026) {

            if (requestCode == 0) {
                ArrayList<Media> videoSelect = data.getParcelableArrayListExtra("select_result");
                if (videoSelect != null && !videoSelect.isEmpty()) {
                    // Only the first picked video is checked. Above 20 * 1024 * 1024 = 20,971,520
                    // bytes it is compressed and added later, so a 35 MB clip is compressed while
                    // a 12 MB clip replaces videos directly.
                    if (videoSelect.get(0).size > 20 * 1024 * 1024) {
                        VideoUri = Uri.parse("file://" + videoSelect.get(0).path);
                        videoCompress();
                    } else {
                        videos.clear();
                        videos.addAll(videoSelect);
                    }
                }

            } else if (requestCode == 1) {
                ArrayList<Media> pathsSelect = data.getParcelableArrayListExtra("select_result");
                if (pathsSelect != null && !pathsSelect.isEmpty()) {
                    // Picker result replaces imgs entirely; the picker was given the current imgs
                    // as default_list.
                    imgs.clear();
                    imgs.addAll(pathsSelect);
                }
            }
            // Runs for every picker result. In the compression branch, videoCompress refreshes the
            // list again once its output is added.
            adapterNotify();
            hasAdd();


        }
    }

    /**
     * Reads height, width and bitrate from VideoUri, halves both dimensions, divides the bitrate
     * by 13, and writes to a new file from createVideoFile. The result is then added to videos as
     * mediaType 3. A 1920x1080 clip at 6,000,000 bps becomes 960x540 at 461,538 bps.
     */
    public void videoCompress() {
        final String mp4Path = CameraUtil.getPath(this, VideoUri);
        final Uri saveDir = CameraUtil.createVideoFile(this);
        final String SavePath = CameraUtil.getPath(this, saveDir);
        mProgressDialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MediaMetadataRetriever retr = new MediaMetadataRetriever();
                    String height, width, bitrate;
                    try {
                        retr.setDataSource(mp4Path);
                        height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);// 视频高度
                        width = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);// 视频宽度
                        bitrate = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);// 视频码率
                    } finally {
                        // Released in finally, so the retriever is freed even when setDataSource
                        // or a lookup throws.
                        retr.release();
                    }
                    // A missing metadata value makes parseInt throw NumberFormatException, which
                    // the outer catch reports with the retry toast.
                    int bi = Integer.parseInt(height);
                    int wi = Integer.parseInt(width);
                    int br = Integer.parseInt(bitrate);
                    // 宽高各减半
                    bi /= 2;
                    wi /= 2;
                    VideoProcessor.processor(WriteActivity.this)
                            .input(mp4Path)
                            .output(SavePath)
                            .outWidth(wi)
                            .outHeight(bi)
                            .bitrate(br / 13)
                            .process();


                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String path = CameraUtil.getPath(WriteActivity.this, saveDir);
                            LogUtil.e(path);
                            // Name is the text after the last '/', for example "clip.mp4" from
                            // ".../clip.mp4". getAuth later sends it as fileName for videos.
                            String name = path.substring(path.lastIndexOf("/") + 1, path.length());
                            videos.add(new Media(name, path, 3));
                            adapterNotify();
                            hasAdd();
                        }
                    });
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
        // Videos go first, then images; onDeteleItem depends on this order to map grid positions
        // back to the two lists.
        select.clear();
        select.addAll(videos);
        select.addAll(imgs);
        Log.i("select", "select.size" + select.size() + select);
        mSelectAdapter.notifyDataSetChanged();
    }

    /**
     * Asks only on API 23 and later; earlier versions grant these permissions at install. A grant
     * does nothing more, and a denial opens the settings prompt.
     */
    private void checkPermiss() {
        String[] permission;
        permission = new String[4];
        permission[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        permission[1] = Manifest.permission.READ_EXTERNAL_STORAGE;
        permission[2] = Manifest.permission.RECORD_AUDIO;
        permission[3] = Manifest.permission.CAMERA;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionRequestUtil.requestPermission(this, new PermissionRequestUtil.OnPermissionRequestListener() {
                @Override
                public void onPermissionsGranted() {
                }

                @Override
                public void onPermissionsDenied(String... permissions) {
                    showPermissionDialog();
                }
            }, permission);
        }
    }

    /**
     * Built once and reused, so repeated denials show at most one prompt at a time.
     */
    AlertDialog openAppDetDialog = null;

    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.app_name) + "需要访问 \"相册\"、\"摄像头\" 和 \"外部存储器\",否则会影响绝大部分功能使用" + ", 请到 \"应用信息 -> 权限\" 中设置！");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens this app's details page in system settings as a new task, kept out of
                // history and recents.
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                WriteActivity.this.startActivity(intent);
            }
        });
        // Not cancelable, so the prompt closes only through one of its two buttons.
        builder.setCancelable(false);
        builder.setNegativeButton("暂不设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        if (openAppDetDialog == null) {
            openAppDetDialog = builder.create();
        }
        if (openAppDetDialog != null) {
            if (!openAppDetDialog.isShowing()) {
                openAppDetDialog.show();
            }
        }
    }

    /**
     * Camera request codes, kept apart from the picker's codes 0 and 1 in onActivityResult.
     */
    private int TAKE_PICTURE = 10;
    private int TAKE_VIDEO = 11;

    /**
     * Builds the bottom dialog shared by both add tiles. "Photos" opens the picker in video mode
     * (102, at most 1, request 0) or image mode (100, at most 9, request 1). "Camera" starts image
     * or video capture into a file created beforehand.
     */
    private void initDialog() {
        View photoView = getLayoutInflater().inflate(R.layout.dialog_photo_video_select, null);
        photoDialog = new ButtomDialogView(this, photoView, true, true);
        photoDialog.setOnClickBack(new ButtomDialogView.OnClickBack() {
            @Override
            public void setOnClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_photos:
                        if (isVideo) {

                            go(102, 1, 0);
                        } else {
                            go(100, 9, 1);
                        }
                        break;
                    case R.id.tv_camera:
                        if (!isVideo) {
                            Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            mImageUri = CameraUtil.createImgFile(WriteActivity.this);
                            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
                            // Lets the camera app write to the output URI it was handed.
                            intentCamera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            startActivityForResult(intentCamera, TAKE_PICTURE);

                        } else {
                            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                            VideoUri = CameraUtil.createVideoFile(WriteActivity.this);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, VideoUri);
                            // Capture extras ask for at most 60 seconds at quality 1 (high).
                            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
                            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                            startActivityForResult(intent, TAKE_VIDEO);
                        }

                        break;

                }
            }
        });
    }

    /**
     * Not cancelable, so the user cannot close it while a compression or upload runs. onClick
     * changes the message to the upload text before showing it.
     */
    public void initProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(null);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("正在压缩");
    }

    /**
     * Recomputes the button style after each edit in either field. It uses the light style when
     * title and content are non-empty and, for a question, a topic is picked; otherwise it uses
     * grey. It only changes looks, and onClick repeats its own checks.
     */
    private class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mType == 0) {
                if (mEt_title.getText().toString().length() > 0 && mEt_content.getText().toString().length() > 0
                        && !StringUtil.isEmpty(mMotifId)) {
                    mBtn_commit.setTextColor(Color.parseColor("#FFFFFF"));
                    mBtn_commit.setBackgroundResource(R.mipmap.icon_btn_update_enable);
                } else {
                    mBtn_commit.setTextColor(Color.parseColor("#999999"));
                    mBtn_commit.setBackgroundResource(R.mipmap.icon_btn_update_un_enable);
                }
            } else {
                if (mEt_title.getText().toString().length() > 0 && mEt_content.getText().toString().length() > 0
                ) {
                    mBtn_commit.setTextColor(Color.parseColor("#FFFFFF"));
                    mBtn_commit.setBackgroundResource(R.mipmap.icon_btn_update_enable);
                } else {
                    mBtn_commit.setTextColor(Color.parseColor("#999999"));
                    mBtn_commit.setBackgroundResource(R.mipmap.icon_btn_update_un_enable);
                }
            }
        }
    }


}
