package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Aliyun VOD upload's client (not served by any registry here): the VOD service can't
 * be had, so each added file goes, on a background thread, in one HTTP POST body to the upload
 * address that the app's backend handed out (a full http URL), with its upload auth in the
 * "Authorization" header and the file's type as Content-Type. On a 2xx answer the object key
 * (getObject) is the address's last path segment; 401 means the auth expired:
 * onUploadTokenExpired, then resumeWithAuth sends the file again with the new auth; any other
 * answer or an I/O error is onUploadFailed.
 */
public class VODUploadClientImpl implements VODUploadClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<UploadFileInfo> files = new ArrayList<>();
    private final List<String[]> authAndAddress = new ArrayList<>();
    private ResumableVODUploadCallback callback;
    private long partSize = 1024 * 1024;
    private volatile int next;

    public VODUploadClientImpl(Context context) {
    }

    @Override
    public void init(ResumableVODUploadCallback callback) {
        this.callback = callback;
    }

    /** Each upload is one request, so there is no progress to record for resuming. */
    @Override
    public void setRecordUploadProgressEnabled(boolean enabled) {
    }

    @Override
    public void setPartSize(long partSize) {
        this.partSize = partSize;
    }

    @Override
    public void addFile(String filePath, VodInfo vodInfo) {
        files.add(new UploadFileInfo(filePath, vodInfo));
        authAndAddress.add(new String[2]);
    }

    @Override
    public void start() {
        for (int i = next; i < files.size(); i++) {
            callback.onUploadStarted(files.get(i));
        }
        uploadRest();
    }

    @Override
    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
        authAndAddress.set(files.indexOf(info), new String[]{uploadAuth, uploadAddress});
    }

    @Override
    public void resumeWithAuth(String uploadAuth) {
        if (next < files.size()) {
            authAndAddress.get(next)[0] = uploadAuth;
            uploadRest();
        }
    }

    private void uploadRest() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (; next < files.size(); next++) {
                    if (!upload(files.get(next), authAndAddress.get(next))) {
                        return;
                    }
                }
            }
        }).start();
    }

    /** Returns false when the auth expired, so the queue waits for resumeWithAuth. */
    private boolean upload(final UploadFileInfo info, final String[] auth) {
        try {
            File file = new File(info.getFilePath());
            final long total = file.length();
            HttpURLConnection connection = (HttpURLConnection) new URL(auth[1]).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(total);
            connection.setRequestProperty("Authorization", auth[0]);
            String type = URLConnection.guessContentTypeFromName(file.getName());
            connection.setRequestProperty("Content-Type", type == null ? "application/octet-stream" : type);
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[(int) partSize];
                long sent = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    sent += n;
                    final long uploaded = sent;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onUploadProgress(info, uploaded, total);
                        }
                    });
                }
            }
            final int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onUploadTokenExpired();
                    }
                });
                return false;
            }
            final String message = connection.getResponseMessage();
            connection.disconnect();
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (code / 100 == 2) {
                        info.setObject(auth[1].substring(auth[1].lastIndexOf('/') + 1));
                        callback.onUploadSucceed(info);
                    } else {
                        callback.onUploadFailed(info, String.valueOf(code), message);
                    }
                }
            });
        } catch (final IOException e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onUploadFailed(info, "IOException", e.getMessage());
                }
            });
        }
        return true;
    }
}
