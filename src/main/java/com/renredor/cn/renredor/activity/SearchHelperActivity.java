/*
 * Provides a keyword search entry that sends the query to a different screen depending on the
 * intent's "searchType" extra. Earlier searches come from the shared static list
 * Constants.SEARCH_HISTORY and show as tags in a TagFlowLayout. Tapping a tag searches that text,
 * and its delete icon removes the entry and redraws the tags. The search button rejects blank
 * input, adds the keyword to history only if it is not already there, then dispatches. Each
 * handled search type opens its result screen and finishes this one.
 */
package com.renredor.cn.renredor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.kit.basemodule.activity.BaseActivity;
import com.dev.kit.basemodule.util.MIUIHelper;
import com.dev.kit.basemodule.util.StringUtil;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.config.Constants;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 搜索
 */
public class SearchHelperActivity extends BaseActivity implements View.OnClickListener {

    private Button mBtn_search;
    private EditText et_search;
    /**
     * Read from the SEARCH_TYPE extra with a default of -1; any value outside 0 to 3 matches no
     * case in search, so nothing opens.
     */
    int searchType;//0同步辅导课程，1辅导资料，2家庭教育，3美文欣赏
    private TagFlowLayout flowlayout;
    public static final int SEARCH_TYPE_SYNC_CURSE=0;
    public static final int SEARCH_TYPE_LEARN_DATA=1;
    public static final int SEARCH_TYPE_FAMILY_EDU=2;
    public static final int SEARCH_TYPE_ARTICLE=3;
    /**
     * Intent extra key that callers use to pass one of the SEARCH_TYPE_* values above.
     */
    public static final String SEARCH_TYPE="searchType";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MIUIHelper.setStatusBarLightMode(this, true);
        setContentView(R.layout.activity_search);
        initView();
        initListener();
    }

    private void initListener() {

        // The adapter wraps the shared static list itself, so additions and removals carry over to
        // later instances of this screen in the same process.
        flowlayout.setAdapter(new TagAdapter<String>(Constants.SEARCH_HISTORY) {
            @Override
            public View getView(final FlowLayout parent, final int position, final String s) {
                LinearLayout layout= (LinearLayout) getLayoutInflater().inflate(R.layout.item_search_histroy,parent,false);
                final TextView tv= (TextView) layout.findViewById(R.id.tv_tag);
                tv.setText(s);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Searching from a tag does not change the history list or its order.
                        search(tv.getText().toString());
                    }
                });
                layout.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // remove(s) drops the first entry equal to this tag's text, and
                        // notifyDataChanged rebuilds the tag views from the list.
                        Constants.SEARCH_HISTORY.remove(s);
                        notifyDataChanged();
                    }
                });
                return layout;
            }
        });
    }

    private void initView() {
        searchType=getIntent().getIntExtra(SEARCH_TYPE,-1);
        et_search = (EditText) findViewById(R.id.et_search);
        flowlayout= (TagFlowLayout) findViewById(R.id.flowlayout);
        setOnClickListener(R.id.tv_search,this);
        setOnClickListener(R.id.tv_cancle,this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.tv_search:
                String keywords = et_search.getText().toString().trim();
                if (StringUtil.isEmpty(keywords)) {
                    showToast("请输入关键字");
                } else {
                    // A linear scan keeps history free of duplicates; a new keyword is appended at
                    // the end, so tags appear oldest first.
                    boolean hasSearch = false;
                    for (String search : Constants.SEARCH_HISTORY) {
                        if (search.equals(keywords)) {
                            hasSearch = true;
                            break;
                        }
                    }
                    if (!hasSearch) {
                        Constants.SEARCH_HISTORY.add(keywords);
                    }
                    search(keywords);
                }
                break;
        }

    }

    private void search(String keywords) {
        switch (searchType) {
            case SEARCH_TYPE_SYNC_CURSE:
                Intent intent1 = new Intent(this, VideoSearchActivity.class);
                intent1.putExtra("keyWords", keywords);
                // The course search is sent with "全部" as its course type, while the
                // family-education branch sends a numeric constant as text.
                intent1.putExtra("couresType", "全部");
                startActivity(intent1);
                finish();
                break;
            case SEARCH_TYPE_LEARN_DATA:
                Intent intent2 = new Intent(this, LearnDataSearchActivity.class);
                intent2.putExtra("keyWords", keywords);
                startActivity(intent2);
                finish();
                break;
            case SEARCH_TYPE_FAMILY_EDU:
                // "" + converts the COURSE_TYPE_FAMILY_DEU constant to the string form the extra
                // expects.
                Intent intent3 = new Intent(this, VideoSearchActivity.class).putExtra("couresType", "" + Constants.COURSE_TYPE_FAMILY_DEU);
                intent3.putExtra("keyWords", keywords);
                startActivity(intent3);
                finish();
                break;
            case SEARCH_TYPE_ARTICLE:
                // The article branch passes only the keywords, with no course type.
                Intent intent4 = new Intent(this, GoodTxtActivity.class);
                intent4.putExtra("keyWords", keywords);
                startActivity(intent4);
                finish();
                break;
        }
    }

}
