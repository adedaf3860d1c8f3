/*
 * Shows a grade picker as a vertical list of three groups built from JSON held in the code. init
 * parses each JSON block with Gson into a GradeEntity, then hands the list, the current name and
 * the selection listener to GradeSelectAdapter. Nothing in this class calls the listener itself.
 * The name can be given in the constructor or later through setName, which also forwards it to the
 * adapter once onCreate has created it. Unlike the other dialogs in these files, init does not
 * cast the context to an Activity.
 */
package com.renredor.cn.renredor.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.google.gson.Gson;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.adapter.GradeSelectAdapter;
import com.renredor.cn.renredor.entity.GradeEntity;

import java.util.ArrayList;

/**
 * Description： 选择年级
 */

public class GradeSelectDialog extends Dialog {

    private Context context;

    /**
     * Only passed to the adapter in init; no method in this class invokes it.
     */
    private OnGradeSelectListener onGradeSelectListener;
    /**
     * Name handed to the adapter. With the theme-id constructor it stays null until setName is
     * called.
     */
    private String name;

    public interface OnGradeSelectListener {
        void onGradeSelect(String name);
    }

    public GradeSelectDialog(Context context, String name, OnGradeSelectListener onGradeSelectListener) {
        super(context, R.style.couponDialog);
        this.context = context;
        this.name = name;
        this.onGradeSelectListener = onGradeSelectListener;
    }

    public GradeSelectDialog(Context context, int themeResId, OnGradeSelectListener onGradeSelectListener) {
        super(context, themeResId);
        this.context = context;
        this.onGradeSelectListener = onGradeSelectListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Created only in init, so it is null until the dialog's first onCreate. setName checks for
     * that before forwarding.
     */
    private GradeSelectAdapter gradeSelectAdapter;
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_select_grade, null);
        setContentView(v);
        Window dialogWindow = getWindow();
        android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        dialogWindow.setAttributes(p); // 设置生效
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        // Each block describes one group as a title and a grades array, whose entries each carry a
        // name and isSelect set to false. The first block has six grades, and the other two have
        // three each.
        String test =
                "{\n" +
                "        \"title\": \"小学\",\n" +
                "        \"grades\": [\n" +
                "            {\n" +
                "                \"name\": \"一年级\",\n" +
                "                \"isSelect\": false\n" +
                "            },\n" +
                "            {\n" +
                "                \"name\": \"二年级\",\n" +
                "                \"isSelect\": false\n" +
                "            },\n" +
                "            {\n" +
                "                \"name\": \"三年级\",\n" +
                "                \"isSelect\": false\n" +
                "            },\n" +
                "            {\n" +
                "                \"name\": \"四年级\",\n" +
                "                \"isSelect\": false\n" +
                "            },\n" +
                "            {\n" +
                "                \"name\": \"五年级\",\n" +
                "                \"isSelect\": false\n" +
                "            },\n" +
                "            {\n" +
                "                \"name\": \"六年级\",\n" +
                "                \"isSelect\": false\n" +
                "            }\n" +
                "        ]\n" +
                "    }";

        String test2 =
                "{\n" +
                "        \"title\": \"初中\",\n" +
                "        \"grades\": [\n" +
                "            {\n" +
                "                \"name\": \"初一\",\n" +
                "                \"isSelect\": false\n" +
                "            },\n" +
                "            {\n" +
                "                \"name\": \"初二\",\n" +
                "                \"isSelect\": false\n" +
                "            },\n" +
                "            {\n" +
                "                \"name\": \"初三\",\n" +
                "                \"isSelect\": false\n" +
                "            }\n" +
                "        ]\n" +
                "    }";

        String test3 =
                "{\n" +
                "        \"title\": \"高中\",\n" +
                "        \"grades\": [\n" +
                "            {\n" +
                "                \"name\": \"高一\",\n" +
                "                \"isSelect\": false\n" +
                "            },\n" +
                "            {\n" +
                "                \"name\": \"高二\",\n" +
                "                \"isSelect\": false\n" +
                "            },\n" +
                "            {\n" +
                "                \"name\": \"高三\",\n" +
                "                \"isSelect\": false\n" +
                "            }\n" +
                "        ]\n" +
                "    }";

        // The blocks are parsed again on every build, so any isSelect changes made by the adapter
        // are not carried into a new dialog instance.
        Gson gson = new Gson();
        GradeEntity grades = gson.fromJson(test, GradeEntity.class);
        GradeEntity grades2 = gson.fromJson(test2, GradeEntity.class);
        GradeEntity grades3 = gson.fromJson(test3, GradeEntity.class);


        // The order of these add calls is the order in which the adapter receives the groups.
        ArrayList<GradeEntity> mData = new ArrayList<>();
        mData.add(grades);
        mData.add(grades2);
        mData.add(grades3);

        RecyclerView rlv = (RecyclerView) v.findViewById(R.id.rlv);

        // A LinearLayoutManager built with just a context lays out vertically, which stacks the
        // groups top to bottom.
        rlv.setLayoutManager(new LinearLayoutManager(context));
        // The adapter gets the name held at build time. Later changes reach it only through
        // setName.
        gradeSelectAdapter = new GradeSelectAdapter(context, mData, name, onGradeSelectListener);
        rlv.setAdapter(gradeSelectAdapter);
    }

    /**
     * Before the first show it only stores the name, which init then hands to the adapter. After
     * that it also pushes the name to the existing adapter.
     */
    public void setName(String name) {
        this.name = name;

        if (null != gradeSelectAdapter) {
            gradeSelectAdapter.setName(name);
        }
    }
}
