/*
 * Drives the education screens against the test server: the family and sync home tabs, column
 * course lists, course detail, video playing, search, learning materials, articles and study
 * history. Before each test the static search history and the player's saved surface are reset,
 * and every ShadowMediaPlayer source is given a 1000 ms duration with no preparation delay, so a
 * video can be prepared and run to its end in test time. Helpers find fragments by their
 * arguments, tap banners and sliding tabs, step a Jzvd player from preparing to playing, and scan
 * studyHistory for user 1002's record of one video. Tests check both the views and the store's
 * side effects: follows, purchases, study records, learner counts and calls per endpoint.
 */
package com.renredor.cn.renredor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.renredor.cn.renredor.activity.AllVideoDataActivity;
import com.renredor.cn.renredor.activity.CourseCategoryListActivity;
import com.renredor.cn.renredor.activity.EduColumnListActivity;
import com.renredor.cn.renredor.activity.GoodTxtActivity;
import com.renredor.cn.renredor.activity.GoodTxtDetailActivity;
import com.renredor.cn.renredor.activity.HomeActivty;
import com.renredor.cn.renredor.activity.LearnDataActivity;
import com.renredor.cn.renredor.activity.LearnDataDetailActivity;
import com.renredor.cn.renredor.activity.LearnDataSearchActivity;
import com.renredor.cn.renredor.activity.LearnDataVideoDetailActivity;
import com.renredor.cn.renredor.activity.LearnDataVideoPlayActivity;
import com.renredor.cn.renredor.activity.SearchHelperActivity;
import com.renredor.cn.renredor.activity.StudyRecordActivity;
import com.renredor.cn.renredor.activity.VideoSearchActivity;
import com.renredor.cn.renredor.activity.VipActivity;
import com.renredor.cn.renredor.adapter.EduNavAdapter;
import com.renredor.cn.renredor.adapter.VideoPlayOutLineAdapter;
import com.renredor.cn.renredor.config.Constants;
import com.renredor.cn.renredor.fragment.AllVideoDataRlvFragment;
import com.renredor.cn.renredor.fragment.DetailOutLineFragment;
import com.renredor.cn.renredor.fragment.DetailRecommendFragment;
import com.renredor.cn.renredor.fragment.EduColumCourseListFragment;
import com.renredor.cn.renredor.fragment.LearnDataRlvFragment;
import com.renredor.cn.renredor.fragment.StudyRecordFragment;
import com.renredor.cn.renredor.fragment.VideoDataDetailFragment;
import com.renredor.cn.renredor.view.GradeSelectDialog;
import com.renredor.cn.renredor.view.VideoPayDiaog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The education tabs: home tabs, course lists, detail, playing, search, materials, articles, study history. */
public class EduJobsTest extends AppTestBase {

    /**
     * Runs before every test because SEARCH_HISTORY and SAVED_SURFACE are static and would
     * otherwise carry one test's keywords and player surface into the next.
     */
    @Before
    public void media() {
        Constants.SEARCH_HISTORY.clear();
        JZMediaInterface.SAVED_SURFACE = null;
        // Every data source reports a 1000 ms media that prepares at once; waiting 2000 ms of
        // player time is then enough to reach the end of an episode.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
    }

    /** Taps tab i of a SlidingTabLayout. */
    private static void tab(Activity a, int id, int i) {
        ((ViewGroup) ((ViewGroup) a.findViewById(id)).getChildAt(0)).getChildAt(i).performClick();
        // The tab views sit inside the layout's first child; idle lets the pager switch and the
        // new page load before the caller reads it.
        idle();
    }

    /** The fragment of the given type whose "key" argument is value, once it is made. */
    private static <F extends Fragment> F page(final FragmentActivity a, final Class<F> type, final String key, final String value) {
        // A one-element array carries the match out of the anonymous Callable, which can only
        // capture final locals.
        final Object[] found = new Object[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                    // A fragment counts only once its view exists; with a null key any fragment of
                    // the type matches, otherwise its argument must equal value, and when several
                    // match the last one is kept.
                    if (type.isInstance(f) && f.getView() != null && (key == null || value.equals(f.getArguments().getString(key)))) {
                        found[0] = f;
                    }
                }
                return found[0] != null;
            }
        });
        return type.cast(found[0]);
    }

    /** Taps the banner of the tab at position (the banner's pager once it holds count pictures). */
    private static void banner(View tab, int position, final int count) {
        // The banner's first child is its pager; the wait until the adapter holds count pictures
        // makes sure the banner data has arrived.
        final ViewPager pager = (ViewPager) ((ViewGroup) tab.findViewById(R.id.banner)).getChildAt(0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return pager.getAdapter() != null && pager.getAdapter().getCount() == count;
            }
        });
        ((View) pager.getAdapter().instantiateItem(pager, position)).performClick();
    }

    private static boolean empty(Fragment f) {
        // The empty-state view is taken to be the third child of the fragment's root view.
        return ((ViewGroup) f.getView()).getChildAt(2).getVisibility() == View.VISIBLE;
    }

    /**
     * VIP status is set both on the server's user row and in the app's static flag, so checks made
     * on either side see a VIP.
     */
    private void makeVip() {
        user("1002").addProperty("isVip", 1);
        Constants.IS_VIP = 1;
    }

    /** The player's engine gets its surface, prepares and reports the first frame: it plays. */
    private static void play(final Jzvd p) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The engine exists and the player is preparing only after the activity has set
                // the video up; before that there is no interface to feed a surface to.
                return p.mediaInterface != null && p.state == Jzvd.STATE_PREPARING;
            }
        });
        // Handing the engine a surface starts preparing the shadow MediaPlayer; the 16 by 9 size
        // is only a surface size.
        p.mediaInterface.onSurfaceTextureAvailable(new SurfaceTexture(0), 16, 9);
        waitState(p, Jzvd.STATE_PREPARED);
        // Info code 3 is MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, the first-frame event that
        // moves Jzvd into playing.
        shadowOf(((JZMediaSystem) p.mediaInterface).mediaPlayer).invokeInfoListener(3, 0);
        waitState(p, Jzvd.STATE_PLAYING);
    }

    private static void waitState(final Jzvd p, final int state) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Each poll first runs idle(200), so scheduled player work keeps advancing while
                // the state is awaited.
                idle(200);
                return p.state == state;
            }
        });
    }

    private JsonObject record(String videoId) {
        // Returns user 1002's studyHistory row for the video, or null; only the first matching row
        // is returned.
        for (JsonObject h : server.store.list("studyHistory")) {
            if ("1002".equals(h.get("userId").getAsString()) && videoId.equals(h.get("videoId").getAsString())) {
                return h;
            }
        }
        return null;
    }

    @Test
    public void familyTab() {
        signIn("1002");
        HomeActivty home = start(HomeActivty.class, new Intent());
        // The family tab is home tab 0; its nav row 2 and its first column (a series course above
        // two single lessons) are checked against fixture text.
        View tab = homeTab(home, 0);
        RecyclerView nav = list(tab, R.id.rv_edu_nav);
        assertEquals("情绪管理", text(rowOf(nav, 2, 5), R.id.tv_name));
        RecyclerView columns = list(tab, R.id.rv_edu_column);
        View first = rowOf(columns, 0, 10);
        assertEquals("名师系列课", text(first, R.id.tv_category_name));
        assertEquals("好好说话：亲子沟通的8堂课", text(first.findViewById(R.id.series_course), R.id.tv_name));
        assertEquals("1286人学习", text(first.findViewById(R.id.series_course), R.id.tv_learn_count));
        assertEquals("第2讲 先倾听，再说话", text(first.findViewById(R.id.single_course2), R.id.tv_name));
        View hot = rowOf(columns, 1, 10);
        assertEquals("读懂孩子的情绪", text(rowOf(list(hot, R.id.rv_course), 2, 3), R.id.tv_name));
        // One pull-up adds a column, so the list grows from 10 to 11 rows with the everyone-learns
        // column last.
        pullUp(tab.findViewById(R.id.refreshLayout));
        assertEquals("大家都在学", text(rowOf(columns, 10, 11), R.id.tv_category_name));
        // The VIP tip shows for the non-VIP user 1002 and opens VipActivity.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_vip_tip).getVisibility());
        tab.findViewById(R.id.rl_vip_tip).performClick();
        assertEquals(VipActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        // The five banners lead to different targets: picture 0 opens course detail 101, picture 1
        // plays video 10301 of course 103, picture 2 starts a screen with id 505.
        banner(tab, 0, 5);
        assertEquals("101", follow(home, LearnDataVideoDetailActivity.class).getIntent().getStringExtra("contentId"));
        banner(tab, 1, 5);
        Intent played = nextStarted(home);
        assertEquals("103", played.getStringExtra("id"));
        assertEquals("10301", played.getStringExtra("videoId"));
        banner(tab, 2, 5);
        assertEquals("505", nextStarted(home).getStringExtra("id"));
        // Nav row 2 opens all courses with courseType 1 and the family title; the page whose
        // courseType argument is that nav item's name lists the one matching course, which opens
        // as content 105.
        rowOf(nav, 2, 5).performClick();
        AllVideoDataActivity all = follow(home, AllVideoDataActivity.class);
        assertEquals(1, all.getIntent().getIntExtra("courseType", 0));
        assertEquals("家庭教育", text(all, R.id.tv_title));
        AllVideoDataRlvFragment emotions = page(all, AllVideoDataRlvFragment.class, "courseType", "情绪管理");
        View course = rowOf(list(emotions.getView(), R.id.rlv), 0, 1);
        assertEquals("读懂孩子的情绪", text(course, R.id.tv_title));
        course.performClick();
        assertEquals("105", nextStarted(all).getStringExtra("contentId"));
    }

    @Test
    public void syncTabAndItsGrades() {
        signIn("1002");
        HomeActivty home = start(HomeActivty.class, new Intent());
        // The sync tab starts on the first grade, shown in its filter.
        View tab = homeTab(home, 1);
        assertEquals("一年级", text(tab, R.id.tv_filter));
        RecyclerView nav = list(tab, R.id.rv_edu_nav);
        rowOf(nav, 0, 5);
        EduNavAdapter navs = (EduNavAdapter) nav.getAdapter();
        // Each nav cover ends in a resource id after its last slash; the id must resolve to the
        // drawable named nav_cover_1 to nav_cover_5 in order.
        for (int i = 0; i < 5; i++) {
            String cover = navs.getItem(i).getCover();
            int id = Integer.parseInt(cover.substring(cover.lastIndexOf('/') + 1));
            assertEquals("nav_cover_" + (i + 1), home.getResources().getResourceEntryName(id));
        }
        RecyclerView columns = list(tab, R.id.rv_edu_column);
        assertEquals("一年级数学", text(rowOf(columns, 1, 3), R.id.tv_category_name));
        // Banner picture 2 of this tab opens the article list.
        banner(tab, 2, 5);
        follow(home, GoodTxtActivity.class);
        tab.findViewById(R.id.ll_filter).performClick();
        GradeSelectDialog grades = dialog(GradeSelectDialog.class);
        // The grade dialog nests a list per school stage; row 2 of the primary stage is the third
        // grade, and picking it must close the dialog, change the filter and reload the columns to
        // the third grade's two.
        View primary = rowOf(list(grades.findViewById(android.R.id.content), R.id.rlv), 0, 3);
        rowOf(list(primary, R.id.rlv), 2, 6).performClick();
        idle();
        assertFalse(grades.isShowing());
        assertEquals("三年级", text(tab, R.id.tv_filter));
        assertEquals("三年级同步课", text(rowOf(columns, 0, 2), R.id.tv_category_name));
        // Nav row 1 opens primary courses, which start on the first grade even after the home tab
        // switched.
        rowOf(nav, 1, 5).performClick();
        AllVideoDataActivity primaryCourses = follow(home, AllVideoDataActivity.class);
        assertEquals("小学课程", text(primaryCourses, R.id.tv_title));
        AllVideoDataRlvFragment chinese = page(primaryCourses, AllVideoDataRlvFragment.class, "courseType", "语文");
        assertEquals("一年级语文同步精讲（上册）", text(rowOf(list(chinese.getView(), R.id.rlv), 0, 1), R.id.tv_title));
        click(primaryCourses, R.id.tv_filter);
        // The course screen's grade filter opens a popup whose content view is the grade list
        // itself; picking row 2 must switch it to the third grade and rebuild the subject tabs,
        // four of them.
        RecyclerView gradeList = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        rowOf(gradeList, 2, 6).performClick();
        waitText(primaryCourses, R.id.tv_filter, "三年级");
        final ViewGroup tabs = (ViewGroup) ((ViewGroup) primaryCourses.findViewById(R.id.tab_layout)).getChildAt(0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return tabs.getChildCount() == 4;
            }
        });
        // Going back to tab 0 shows the third grade's Chinese course.
        tab(primaryCourses, R.id.tab_layout, 0);
        AllVideoDataRlvFragment third = page(primaryCourses, AllVideoDataRlvFragment.class, "courseType", "语文");
        assertEquals("三年级语文阅读与写作", text(rowOf(list(third.getView(), R.id.rlv), 0, 1), R.id.tv_title));
        // Nav row 0 opens the feature courses, whose science page has its own course.
        rowOf(nav, 0, 5).performClick();
        AllVideoDataActivity feature = follow(home, AllVideoDataActivity.class);
        AllVideoDataRlvFragment science = page(feature, AllVideoDataRlvFragment.class, "courseType", "科学实验");
        assertEquals("家庭趣味科学实验", text(rowOf(list(science.getView(), R.id.rlv), 0, 1), R.id.tv_title));
    }

    @Test
    public void columnCourses() {
        signIn("1002");
        HomeActivty home = start(HomeActivty.class, new Intent());
        View tab = homeTab(home, 0);
        // The all-courses link of column row 1 opens the column list on the page whose eduColumnId
        // argument is 2.
        rowOf(list(tab, R.id.rv_edu_column), 1, 10).findViewById(R.id.tv_all_course).performClick();
        EduColumnListActivity columns = follow(home, EduColumnListActivity.class);
        EduColumCourseListFragment hot = page(columns, EduColumCourseListFragment.class, "eduColumnId", "2");
        RecyclerView courses = list(hot.getView(), R.id.rv_course);
        // The column's first page holds 20 lessons; a pull-up brings it to 24, and the last lesson
        // plays video 10508 of course 105.
        assertEquals("第1讲 为什么孩子不愿意听你说", text(rowOf(courses, 0, 20), R.id.tv_name));
        pullUp(hot.getView().findViewById(R.id.refreshLayout));
        View last = rowOf(courses, 23, 24);
        assertEquals("读懂孩子的情绪", text(last, R.id.tv_desc));
        last.performClick();
        Intent played = nextStarted(columns);
        assertEquals("105", played.getStringExtra("id"));
        assertEquals("10508", played.getStringExtra("videoId"));
        // Search from a column list opens the search screen with searchType 2.
        click(columns, R.id.tv_search);
        assertEquals(2, nextStarted(columns).getIntExtra("searchType", 0));
        ArrayList<String> names = new ArrayList<>();
        names.add("国学经典");
        // The category list must start from a list of names and stay open.
        CourseCategoryListActivity categories = start(CourseCategoryListActivity.class,
                new Intent().putStringArrayListExtra(CourseCategoryListActivity.CATEGORY_LIST, names));
        assertFalse(categories.isFinishing());
    }

    @Test
    public void courseDetail() {
        signIn("1002");
        // Course 201 opens its detail, whose titles field is set once the pages are built.
        final LearnDataVideoDetailActivity a = start(LearnDataVideoDetailActivity.class, new Intent().putExtra("contentId", "201"));
        waitText(a, R.id.tv_content_name, "一年级语文同步精讲（上册）");
        ViewPager vp = a.findViewById(R.id.vp);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.titles != null;
            }
        });
        // The detail has three pages and starts on the middle one, index 1.
        assertEquals(3, vp.getAdapter().getCount());
        assertEquals(1, vp.getCurrentItem());
        View intro = page(a, VideoDataDetailFragment.class, null, null).getView();
        // The intro hides its text description block for this course.
        assertEquals(View.GONE, intro.findViewById(R.id.ll_course_text_desc).getVisibility());
        DetailOutLineFragment outline = page(a, DetailOutLineFragment.class, null, null);
        RecyclerView episodes = list(outline.getView(), R.id.rlv);
        assertEquals("第2讲 识字：天地人", text(rowOf(episodes, 1, 3), R.id.tv_name));
        DetailRecommendFragment materials = page(a, DetailRecommendFragment.class, null, null);
        RecyclerView rows = list(materials.getView(), R.id.rlv);
        // Material rows show a download label when free, and price plus buy-and-download when
        // paid; tapping the paid one opens material 302.
        assertEquals("下载", text(rowOf(rows, 0, 3), R.id.tv_download));
        View paid = rowOf(rows, 1, 3);
        assertEquals("一年级拼音专项练习（声母韵母）", text(paid, R.id.tv_name));
        assertEquals("¥5.00", text(paid, R.id.tv_price));
        assertEquals("购买并下载", text(paid, R.id.tv_download));
        paid.performClick();
        assertEquals("302", nextStarted(a).getStringExtra("contentId"));
        // The collect icon toggles: the first tap adds a follows mark for course 201 and the
        // second removes it.
        click(a, R.id.iv_collect);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return marked("follows", "1002", "course", "201");
            }
        });
        // The first outline row plays video 20101 of course 201.
        rowOf(episodes, 0, 3).performClick();
        Intent played = nextStarted(a);
        assertEquals("201", played.getStringExtra("id"));
        assertEquals("20101", played.getStringExtra("videoId"));
        click(a, R.id.iv_collect);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !marked("follows", "1002", "course", "201");
            }
        });
    }

    @Test
    public void watchEpisodes() {
        signIn("1002");
        // The learner count is read first because starting playback must raise it by one.
        int learners = server.store.get("course", "id", "101").get("learnNum").getAsInt();
        LearnDataVideoPlayActivity a = start(LearnDataVideoPlayActivity.class, new Intent().putExtra("id", "101").putExtra("videoId", "10101"));
        waitText(a, R.id.tv_course_name, "好好说话：亲子沟通的8堂课");
        // User 1002 is not a VIP, so the priced course shows its VIP banner.
        assertEquals("¥99.00", text(a, R.id.tv_price));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_vip).getVisibility());
        RecyclerView outline = list(a, R.id.rlv_outline);
        assertEquals("第2节", text(rowOf(outline, 1, 8), R.id.tv_position));
        Jzvd player = a.findViewById(R.id.videoplayer);
        // Once playing, video 10101 must get a study record tied to course 101.
        play(player);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return record("10101") != null;
            }
        });
        assertEquals("101", server.store.list("studyHistory").get(0).get("courseId").getAsString());
        assertEquals(learners + 1, server.store.get("course", "id", "101").get("learnNum").getAsInt());
        // Switching to outline row 1 plays video 10102; idle(2000) runs past the 1000 ms media, so
        // it ends on its own.
        rowOf(outline, 1, 8).performClick();
        play(player);
        idle(2000);
        waitState(player, Jzvd.STATE_AUTO_COMPLETE);
        // Only the episode that reached its end is marked completed; 10101, left before its end,
        // stays at 0.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return record("10102") != null && record("10102").get("completed").getAsInt() == 1;
            }
        });
        assertEquals(0, record("10101").get("completed").getAsInt());
        click(a, R.id.iv_collect);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return marked("follows", "1002", "course", "101");
            }
        });
        // The course link opens the detail of course 101.
        click(a, R.id.tv_course);
        assertEquals("101", nextStarted(a).getStringExtra("contentId"));
    }

    @Test
    public void aPauseIsNoCompletion() {
        signIn("1002");
        // A controller is used so the activity can be paused and resumed like a real lifecycle.
        ActivityController<LearnDataVideoPlayActivity> c = controller(LearnDataVideoPlayActivity.class,
                new Intent().putExtra("id", "101").putExtra("videoId", "10101"));
        Jzvd player = c.get().findViewById(R.id.videoplayer);
        play(player);
        // Pausing the activity pauses the player; after resume the record exists but no completion
        // call is made and completed stays 0.
        c.pause();
        waitState(player, Jzvd.STATE_PAUSE);
        c.resume();
        idle();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return record("10101") != null;
            }
        });
        assertEquals(0, calls("app/videoPlayCompleted"));
        assertEquals(0, record("10101").get("completed").getAsInt());
        // Playback restarts only through the start button; it must then reach its end and mark the
        // record completed.
        player.startButton.performClick();
        waitState(player, Jzvd.STATE_PLAYING);
        idle(2000);
        waitState(player, Jzvd.STATE_AUTO_COMPLETE);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return record("10101").get("completed").getAsInt() == 1;
            }
        });
    }

    /** Types the keyword into the search screen and taps search. */
    private SearchHelperActivity search(Intent intent, String keyword) {
        // Starts the search screen from intent, types the keyword and taps search without waiting
        // for any result.
        SearchHelperActivity a = start(SearchHelperActivity.class, intent);
        type(a, R.id.et_search, keyword);
        click(a, R.id.tv_search);
        return a;
    }

    @Test
    public void search() {
        signIn("1002");
        HomeActivty home = start(HomeActivty.class, new Intent());
        // Searching from the family tab finishes the helper screen and opens video results; the
        // one match opens course 105.
        homeTab(home, 0).findViewById(R.id.tv_search).performClick();
        SearchHelperActivity family = search(nextStarted(home), "情绪");
        assertTrue(family.isFinishing());
        VideoSearchActivity found = follow(family, VideoSearchActivity.class);
        View course = rowOf(list(found, R.id.rlv), 0, 1);
        assertEquals("读懂孩子的情绪", text(course, R.id.tv_title));
        course.performClick();
        assertEquals("105", nextStarted(found).getStringExtra("contentId"));
        // The sync tab's search keeps the earlier keyword in its history chips, since the history
        // is static, and searches all course types.
        homeTab(home, 1).findViewById(R.id.tv_search).performClick();
        Intent syncSearch = nextStarted(home);
        SearchHelperActivity sync = search(syncSearch, "实验");
        assertEquals("情绪", text(((ViewGroup) sync.findViewById(R.id.flowlayout)).getChildAt(0), R.id.tv_tag));
        VideoSearchActivity experiments = follow(sync, VideoSearchActivity.class);
        assertEquals("全部", experiments.getIntent().getStringExtra("couresType"));
        assertEquals("家庭趣味科学实验", text(rowOf(list(experiments, R.id.rlv), 0, 1), R.id.tv_title));
        // Reopening the sync search shows two history chips; deleting the second must shrink both
        // the chips and the static list to one.
        SearchHelperActivity again = start(SearchHelperActivity.class, syncSearch);
        ViewGroup history = again.findViewById(R.id.flowlayout);
        history.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        assertEquals(1, history.getChildCount());
        assertEquals(1, Constants.SEARCH_HISTORY.size());
        // Tapping the remaining chip searches again, and this time the results show their empty
        // view.
        history.getChildAt(0).findViewById(R.id.tv_tag).performClick();
        final VideoSearchActivity none = follow(again, VideoSearchActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return empty(none);
            }
        });
        // searchType 1 searches learning materials and opens material 304; searchType 3 searches
        // articles.
        SearchHelperActivity material = search(new Intent().putExtra("searchType", 1), "口算");
        LearnDataSearchActivity materials = follow(material, LearnDataSearchActivity.class);
        View first = rowOf(list(materials, R.id.rlv), 0, 1);
        assertEquals("10以内加减法口算天天练", text(first, R.id.tv_title));
        first.performClick();
        assertEquals("304", nextStarted(materials).getStringExtra("contentId"));
        SearchHelperActivity article = search(new Intent().putExtra("searchType", 3), "手机");
        GoodTxtActivity articles = follow(article, GoodTxtActivity.class);
        assertEquals("孩子沉迷手机怎么办", text(rowOf(list(articles, R.id.rlv), 0, 1), R.id.tv_name));
    }

    @Test
    public void anEmptyKeywordSearchesNothing() {
        signIn("1002");
        // A keyword of spaces only must toast, keep the screen open, start nothing, make no server
        // call and add nothing to history.
        SearchHelperActivity a = search(new Intent().putExtra("searchType", 0), "  ");
        assertEquals("请输入关键字", toast());
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(server.calls.isEmpty());
        assertTrue(Constants.SEARCH_HISTORY.isEmpty());
    }

    @Test
    public void learningMaterials() {
        signIn("1002");
        HomeActivty home = start(HomeActivty.class, new Intent());
        // Nav row 4 of the sync tab opens the learning materials with five type tags.
        rowOf(list(homeTab(home, 1), R.id.rv_edu_nav), 4, 5).performClick();
        LearnDataActivity a = follow(home, LearnDataActivity.class);
        RecyclerView tags = list(a, R.id.rlv_tag);
        assertEquals("试卷", text(rowOf(tags, 1, 5), R.id.tv_tag));
        LearnDataRlvFragment all = page(a, LearnDataRlvFragment.class, "courseName", "全部");
        RecyclerView rows = list(all.getView(), R.id.rlv);
        // The all page shows 10 materials; a pull-up adds one for 11, and a second pull-up must
        // add nothing because the last page was reached.
        View first = rowOf(rows, 0, 10);
        assertEquals("一年级语文上册期中测试卷", text(first, R.id.tv_title));
        assertEquals("试卷", text(first, R.id.tv_type));
        SmartRefreshLayout refresh = all.getView().findViewById(R.id.refreshLayout);
        pullUp(refresh);
        assertEquals("一年级上册语数英期末试卷合辑", text(rowOf(rows, 10, 11), R.id.tv_title));
        pullUp(refresh);
        idle();
        assertEquals(11, rows.getAdapter().getItemCount());
        // Tag row 1 filters the all page to papers and the maths tab shows its own list.
        rowOf(tags, 1, 5).performClick();
        assertEquals("一年级数学上册期末测试卷", text(rowOf(rows, 1, 3), R.id.tv_title));
        tab(a, R.id.tab_layout, 2);
        RecyclerView maths = list(page(a, LearnDataRlvFragment.class, "courseName", "数学").getView(), R.id.rlv);
        assertEquals("一年级数学上册期末测试卷", text(rowOf(maths, 0, 1), R.id.tv_title));
        tab(a, R.id.tab_layout, 0);
        // The all page's list is read again after switching back to tab 0.
        rows = list(all.getView(), R.id.rlv);
        click(a, R.id.tv_filter);
        // The grade filter is an AlertDialog list; choosing item 2 sets the third grade, under
        // which the paper tag leaves the page empty.
        ListView grades = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        grades.performItemClick(grades.getAdapter().getView(2, null, grades), 2, 2);
        assertEquals("三年级", text(a, R.id.tv_filter));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return empty(all);
            }
        });
        // Tag row 0 shows the third grade's one material; its detail shows type and name, and
        // collecting it adds a follows mark for material 313.
        rowOf(tags, 0, 5).performClick();
        View reading = rowOf(rows, 0, 1);
        assertEquals("三年级阅读理解专项训练30篇", text(reading, R.id.tv_title));
        reading.performClick();
        LearnDataDetailActivity detail = follow(a, LearnDataDetailActivity.class);
        waitText(detail, R.id.tv_content_name, "三年级阅读理解专项训练30篇");
        assertEquals("练习", text(detail, R.id.tv_type));
        click(detail, R.id.iv_collect);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return marked("follows", "1002", "material", "313");
            }
        });
    }

    /** The material's detail: whether the download block shows, and its link once shown. */
    private String download(String id) {
        // Waits until the name is shown, then returns the link and password joined by a space, or
        // null when the download block is hidden.
        LearnDataDetailActivity a = start(LearnDataDetailActivity.class, new Intent().putExtra("contentId", id));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !text(a, R.id.tv_content_name).isEmpty();
            }
        });
        return a.findViewById(R.id.ll_dow).getVisibility() == View.VISIBLE ? text(a, R.id.tv_dow_url) + " " + text(a, R.id.tv_dow_password) : null;
    }

    @Test
    public void materialDownloadOnlyWhenFreeBoughtOrVip() {
        signIn("1002");
        // Material 301 is free and 302 paid: 302 gets a link only after a purchase row for 1002 is
        // added, and 303 only after the user becomes VIP.
        assertTrue(download("301").endsWith("media/material-301.zip k107"));
        assertNull(download("302"));
        JsonObject bought = new JsonObject();
        bought.addProperty("userId", "1002");
        bought.addProperty("type", "material");
        bought.addProperty("id", "302");
        server.store.list("purchases").add(bought);
        assertTrue(download("302").endsWith("media/material-302.zip k114"));
        assertNull(download("303"));
        makeVip();
        assertTrue(download("303").endsWith("media/material-303.zip k121"));
    }

    @Test
    public void articles() throws Exception {
        signIn("1002");
        GoodTxtActivity a = start(GoodTxtActivity.class, new Intent());
        RecyclerView rows = list(a, R.id.rlv);
        // The first page holds 20 articles, each with its collect count.
        View first = rowOf(rows, 0, 20);
        assertEquals("孩子写作业磨蹭，试试这三个办法", text(first, R.id.tv_name));
        assertEquals("60  收藏", text(first, R.id.tv_collect));
        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        // One pull-up adds the last article (21 rows), and a second pull-up must not ask the list
        // endpoint again.
        pullUp(refresh);
        assertEquals("夸孩子的正确方式", text(rowOf(rows, 20, 21), R.id.tv_name));
        int asked = calls("app/getArticleListData");
        pullUp(refresh);
        idle();
        assertEquals(asked, calls("app/getArticleListData"));
        // After a refresh, row 4 opens article 505 with its time and collect count.
        pullDown(refresh);
        rowOf(rows, 4, 20).performClick();
        GoodTxtDetailActivity detail = follow(a, GoodTxtDetailActivity.class);
        assertEquals("孩子沉迷手机怎么办", text(detail, R.id.tv_title));
        waitText(detail, R.id.tv_time, "发表于  2024-05-24 08:14");
        assertEquals("52", text(detail, R.id.tv_num));
        final WebView web = detail.findViewById(R.id.webView);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(web).getLastLoadedUrl() != null;
            }
        });
        String page = new String(Files.readAllBytes(new File(shadowOf(web).getLastLoadedUrl().substring(7)).toPath()), StandardCharsets.UTF_8);
        assertTrue(page.startsWith("<p>与其没收手机"));
        // Collecting the article raises its count to 53 and adds a follows mark.
        click(detail, R.id.ll_collect);
        waitText(detail, R.id.tv_num, "53");
        assertTrue(marked("follows", "1002", "article", "505"));
    }

    @Test
    public void studyHistory() {
        signIn("1002");
        HomeActivty home = start(HomeActivty.class, new Intent());
        homeTab(home, 0).findViewById(R.id.iv_study_history).performClick();
        StudyRecordActivity a = follow(home, StudyRecordActivity.class);
        // Study history opens on the family page, which lists 1002's three records; the first
        // plays video 10201 of course 102.
        StudyRecordFragment family = page(a, StudyRecordFragment.class, "courseType", "家庭教育");
        RecyclerView rows = list(family.getView(), R.id.rv_course);
        View first = rowOf(rows, 0, 3);
        assertEquals("第1讲 每天10分钟的聊天时间", text(first, R.id.tv_name));
        first.performClick();
        Intent played = nextStarted(a);
        assertEquals("102", played.getStringExtra("id"));
        assertEquals("10201", played.getStringExtra("videoId"));
        // The remove icon deletes that record from the store, leaving two rows; the sync tab shows
        // its own course.
        first.findViewById(R.id.iv_remove).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return record("10201") == null;
            }
        });
        rowOf(rows, 0, 2);
        tab(a, R.id.tab_layout, 1);
        StudyRecordFragment sync = page(a, StudyRecordFragment.class, "courseType", "同步课堂");
        assertEquals("一年级语文同步精讲（上册）", text(rowOf(list(sync.getView(), R.id.rv_course), 0, 1), R.id.tv_desc));
    }

    @Test
    public void lockedEpisodesOpenOnlyForVip() {
        signIn("1002");
        // Episode 10103 is locked for non-VIPs: opening it shows the pay dialog, whose commit
        // opens VipActivity, and the player never gets an engine.
        LearnDataVideoPlayActivity locked = start(LearnDataVideoPlayActivity.class, new Intent().putExtra("id", "101").putExtra("videoId", "10103"));
        dialog(VideoPayDiaog.class).findViewById(R.id.tv_commit).performClick();
        assertEquals(VipActivity.class.getName(), nextStarted(locked).getComponent().getClassName());
        Jzvd player = locked.findViewById(R.id.videoplayer);
        assertNull(player.mediaInterface);
        // The locked episode's URL in the outline is empty, and tapping outline row 3 shows the
        // pay dialog again.
        assertEquals("", ((VideoPlayOutLineAdapter) list(locked, R.id.rlv_outline).getAdapter()).getItem(2).getVideoUrl());
        rowOf(list(locked, R.id.rlv_outline), 3, 8).performClick();
        assertTrue(dialog(VideoPayDiaog.class).isShowing());
        // On the course detail, tapping the locked episode and cancelling starts nothing, and no
        // playback start was ever reported.
        LearnDataVideoDetailActivity detail = start(LearnDataVideoDetailActivity.class, new Intent().putExtra("contentId", "101"));
        RecyclerView outline = list(page(detail, DetailOutLineFragment.class, null, null).getView(), R.id.rlv);
        rowOf(outline, 2, 8).performClick();
        dialog(VideoPayDiaog.class).findViewById(R.id.tv_cancle).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals(0, calls("app/videoPlayStarted"));
        // As a VIP the same outline row opens the player without the VIP banner, and playing
        // creates a study record for 10103.
        makeVip();
        LearnDataVideoDetailActivity vipDetail = start(LearnDataVideoDetailActivity.class, new Intent().putExtra("contentId", "101"));
        rowOf(list(page(vipDetail, DetailOutLineFragment.class, null, null).getView(), R.id.rlv), 2, 8).performClick();
        LearnDataVideoPlayActivity open = follow(vipDetail, LearnDataVideoPlayActivity.class);
        assertEquals(View.GONE, open.findViewById(R.id.rl_vip).getVisibility());
        play((Jzvd) open.findViewById(R.id.videoplayer));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return record("10103") != null;
            }
        });
    }
}
