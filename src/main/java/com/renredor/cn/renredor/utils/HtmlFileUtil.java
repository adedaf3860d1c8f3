package com.renredor.cn.renredor.utils;

import android.content.Context;

import com.renredor.cn.renredor.event.HtmlLoadCommite;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Writes an HTML page into the app's files dir so a WebView can load it from disk.
 */
public class HtmlFileUtil {

    /**
     * Blocking: callers run it off the main thread. Posts HtmlLoadCommite with the file's path once
     * the page is written, e.g. dir "/mmpd/html" and name "/test.html" give
     * files/mmpd/html/test.html.
     */
    public static void write(Context context, String dir, String name, String html) throws IOException {
        File folder = new File(context.getFilesDir(), dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        File file = new File(folder, name);
        Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
        try {
            writer.write(html == null ? "" : html);
        } finally {
            writer.close();
        }
        EventBus.getDefault().post(new HtmlLoadCommite(file.getAbsolutePath()));
    }
}
