/*
 * Drives the circle screens of the app end to end against the test server and checks both what the
 * views show and what the server's store holds afterwards. Every test signs in as a fixture user,
 * starts an activity, waits for its asynchronous loads through helpers such as waitText, waitFor
 * and row, then clicks rows, buttons and dialogs as a user would. Expected text is read from
 * server.store rather than copied, so the checks follow the fixture data. Side effects (likes,
 * deletions, memberships, orders, posted diaries) are confirmed in the store, and server.calls
 * shows which endpoints were hit. The private helpers locate circle pages, scan memberships, open
 * circle or theme screens and write a test picture.
 */
package com.renredor.cn.renredor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;

import com.dev.kit.basemodule.netRequest.util.BaseServiceUtil;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.JsonObject;
import com.renredor.cn.renredor.activity.ActionDetailActivity;
import com.renredor.cn.renredor.activity.CircleDetailActivity;
import com.renredor.cn.renredor.activity.CheckInfoActivity;
import com.renredor.cn.renredor.activity.CircleMangerActivity;
import com.renredor.cn.renredor.activity.ClockTopActivity;
import com.renredor.cn.renredor.activity.HomeActivty;
import com.renredor.cn.renredor.activity.MyClockActivity;
import com.renredor.cn.renredor.activity.ThemeDetailActivity;
import com.renredor.cn.renredor.activity.ThemeListActivity;
import com.renredor.cn.renredor.activity.WriteAcitonActivity;
import com.renredor.cn.renredor.activity.WriteAcitonActivity2;
import com.renredor.cn.renredor.fragment.ActionRecommentFragment;
import com.renredor.cn.renredor.fragment.HotcircleListFragment;
import com.renredor.cn.renredor.fragment.MyActionFragment;
import com.renredor.cn.renredor.fragment.MycircleListFragment;
import com.renredor.cn.renredor.view.ButtomDialogView;
import com.renredor.cn.renredor.view.ButtomEditView;
import com.renredor.cn.renredor.view.ClockShareImgDialog;
import com.renredor.cn.renredor.view.DeteleDialog;
import com.renredor.cn.renredor.view.GoStudyDialog;
import com.renredor.cn.renredor.view.JoinCircleDialog;
import com.renredor.cn.renredor.view.ShareDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import pro.xp.com.soundrecorderlib.recorder.ui.SoundRecorder;
import pro.xp.com.soundrecorderlib.seleteaudio.model.AudioBean;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Uses the shared server, sign-in, start and wait helpers of AppTestBase; the tests do not depend
 * on each other's changes except through that shared fixture.
 */
public class CircleJobsTest extends AppTestBase {

    /** The circle tab of home, with the page of MyCircleFragment's pager of the given type. */
    private static <F extends Fragment> F circlePage(HomeActivty home, Class<F> page) {
        // The circle tab is opened first; the lookup by the tag "tab3" below expects that tab's
        // fragment to have been added by then.
        homeTab(home, 3);
        Fragment circles = home.getSupportFragmentManager().findFragmentByTag("tab3");
        // MyCircleFragment's pager pages are children of the tab fragment, so they are searched in
        // its child fragment manager, and the first page of the requested class wins.
        for (Fragment f : circles.getChildFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return page.cast(f);
            }
        }
        // Failing here names the missing page class instead of leaving a null to fail later in an
        // unrelated call.
        throw new AssertionError("no page " + page);
    }

    private boolean member(String circleId, String userId) {
        // True when the scan of qz_member in membership finds a row pairing this circle with this
        // user.
        return membership(circleId, userId) != null;
    }

    private CircleDetailActivity circle(String id) {
        CircleDetailActivity c = start(CircleDetailActivity.class, new Intent().putExtra("id", id));
        // Waiting for the title to equal the circle's name from the store makes sure the detail
        // has loaded before a test inspects or clicks anything on it.
        waitText(c, R.id.tv_title, server.store.get("qz_circle", "id", id).get("name").getAsString());
        return c;
    }

    @Test
    public void diaryFeedLikesSharesAndDeletes() {
        // User 1002 wrote diary 5001, so the first feed row carries a delete link while the
        // second, written by someone else, does not.
        signIn("1002");
        HomeActivty home = start(HomeActivty.class, new Intent());
        View feed = circlePage(home, ActionRecommentFragment.class).getView();
        View first = row(list(feed, R.id.rlv), 0, 20);
        // The first row of the recommended feed must be diary 5001; its text comes from the store
        // so a fixture edit does not break the check.
        assertEquals(server.store.get("qz_daily", "id", "5001").get("content").getAsString(), text(first, R.id.tv_txt));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_delete).getVisibility());
        assertEquals(View.GONE, row(list(feed, R.id.rlv), 1, 20).findViewById(R.id.tv_delete).getVisibility());

        // A like must show the success toast and leave a favors mark for user 1002 on qz_daily
        // 5001 in the store.
        first.findViewById(R.id.ll_like).performClick();
        waitToast("点赞成功");
        assertTrue(marked("favors", "1002", "qz_daily", "5001"));

        // Row 0 is looked up again from the list rather than reusing first.
        row(list(feed, R.id.rlv), 0, 20).findViewById(R.id.tv_share).performClick();
        assertNotNull(dialog(ShareDialog.class));

        // Deleting goes through the DeteleDialog confirmation; only the commit button removes the
        // diary, after which find returns null for id 5001.
        row(list(feed, R.id.rlv), 0, 20).findViewById(R.id.tv_delete).performClick();
        dialog(DeteleDialog.class).findViewById(R.id.tv_commit).performClick();
        waitToast("删除成功");
        assertNull(server.store.find("qz_daily", "id", "5001"));
    }

    @Test
    public void listsShowTheirEmptyStateAndPageToTheLastPage() {
        // User 1004 has no circles and no diaries of their own, so both personal pages must fall
        // back to their empty view.
        signIn("1004");
        HomeActivty home = start(HomeActivty.class, new Intent());
        for (Class<? extends Fragment> page : Arrays.asList(MycircleListFragment.class, MyActionFragment.class)) {
            final View root = circlePage(home, page).getView();
            // The empty view appears only after the page's load returns, hence the polling rather
            // than an immediate check.
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return root.findViewById(R.id.empty).getVisibility() == View.VISIBLE;
                }
            });
            assertEquals(View.GONE, root.findViewById(R.id.rlv).getVisibility());
        }
        View feed = circlePage(home, ActionRecommentFragment.class).getView();
        final RecyclerView rows = list(feed, R.id.rlv);
        // The first page holds 20 rows; one pull-up must bring the total to 24, so the second page
        // adds 4 rows and is the last.
        row(rows, 0, 20);
        assertEquals(20, rows.getAdapter().getItemCount());
        SmartRefreshLayout more = feed.findViewById(R.id.refreshLayout);
        pullUp(more);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getAdapter().getItemCount() == 24;
            }
        });
        // After the last page a further pull-up must make no request at all: the call count taken
        // before it is compared with the count after idle.
        int calls = server.calls.size();
        pullUp(more);
        idle();
        assertEquals(calls, server.calls.size());
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        signIn("1004");
        HomeActivty home = start(HomeActivty.class, new Intent());
        View feed = circlePage(home, ActionRecommentFragment.class).getView();
        final RecyclerView rows = list(feed, R.id.rlv);
        row(rows, 0, 20);
        SmartRefreshLayout more = feed.findViewById(R.id.refreshLayout);
        // Pointing the base URL at an address where nothing answers makes the next load-more fail
        // with the network error toast.
        BaseServiceUtil.setBaseUrl("http://127.0.0.1:1/");
        pullUp(more);
        waitToast(home.getString(R.string.error_net_request_failed));
        // With the real URL back, the second pull-up must ask for page 2 again; if the failed
        // attempt had advanced the page number, the 4 rows of page 2 would be skipped and the
        // count would never reach 24 (20 + 4).
        BaseServiceUtil.setBaseUrl(server.url());
        pullUp(more);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getAdapter().getItemCount() == 24;
            }
        });
    }

    @Test
    public void myCirclesAndHotCirclesOpenTheCircle() {
        // User 1002 belongs to exactly two circles, listed in the order shown by the two title
        // checks.
        signIn("1002");
        HomeActivty home = start(HomeActivty.class, new Intent());
        View mine = circlePage(home, MycircleListFragment.class).getView();
        assertEquals("21天亲子共读打卡营", text(row(list(mine, R.id.rlv), 0, 2), R.id.tv_title));
        assertEquals("英语绘本启蒙圈", text(row(list(mine, R.id.rlv), 1, 2), R.id.tv_title));
        assertEquals(2, list(mine, R.id.rlv).getAdapter().getItemCount());

        View hot = circlePage(home, HotcircleListFragment.class).getView();
        View first = row(list(hot, R.id.rlv), 0, 10);
        // The hot list shows each circle's member count; tapping the first row must open
        // CircleDetailActivity for circle 3001, read from its id field.
        assertEquals("12人已加入", text(first, R.id.tv_num));
        first.performClick();
        assertEquals("3001", follow(home, CircleDetailActivity.class).id);
    }

    @Test
    public void aCircleShowsItsThemeDiariesMembersAndSummary() {
        signIn("1002");
        // Circle 3001 is free and 1002 is already a member, so the join bar is hidden while the
        // price shows the free label.
        CircleDetailActivity c = circle("3001");
        View root = c.getWindow().getDecorView();
        assertEquals("免费", text(root, R.id.tv_price));
        assertEquals(View.GONE, c.findViewById(R.id.rl_jion).getVisibility());
        waitText(root, R.id.tv_theme_name, "第1天：《猜猜我有多爱你》");
        // The all-themes link carries the theme count, 11 for this circle.
        assertEquals("查看全部(11)", text(root, R.id.tv_all_theme));
        // The diary list lives in the activity's actionListFragment; its first row must be diary
        // 5001.
        View first = row(list(c.actionListFragment.getView(), R.id.rlv), 0, 10);
        assertEquals(server.store.get("qz_daily", "id", "5001").get("content").getAsString(), text(first, R.id.tv_txt));

        ViewGroup tabs = (ViewGroup) c.findViewById(R.id.tablayout);
        // Tab 1 is the member list and tab 2 the summary; idle lets each fragment switch settle
        // before its views are read.
        tabs.getChildAt(1).performClick();
        idle();
        assertEquals("李妈妈", text(row(list(c.circleMembersFragment.getView(), R.id.rlv), 1, 10), R.id.tv_name));
        tabs.getChildAt(2).performClick();
        idle();
        View summary = c.circleSummaryFragment.getView();
        // The summary shows the organising qz_org row 201 by name, loaded asynchronously, and its
        // target audience text.
        waitText(summary, R.id.tv_name, server.store.get("qz_org", "id", "201").get("name").getAsString());
        assertEquals("3-8岁孩子的家长", text(summary, R.id.tv_fit_user));
    }

    @Test
    public void freeCirclesJoinAtOnceFromTheCircleOrATheme() {
        signIn("1002");
        // Circle 3005 is free and 1002 is not yet a member, so the write button starts hidden; one
        // tap on the join bar must swap it for the write button and add a qz_member row with no
        // payment step.
        CircleDetailActivity c = circle("3005");
        assertEquals(View.GONE, c.findViewById(R.id.btn_write).getVisibility());
        click(c, R.id.rl_jion);
        waitVisible(c, R.id.btn_write);
        assertEquals(View.GONE, c.findViewById(R.id.rl_jion).getVisibility());
        assertTrue(member("3005", "1002"));

        // Joining also works from a theme screen: theme 4061 of circle 3006 shows the join bar to
        // a non-member and the write button once joined.
        ThemeDetailActivity t = theme("3006", "4061");
        waitVisible(t, R.id.rl_jion);
        click(t, R.id.rl_jion);
        waitVisible(t, R.id.btn_write);
        assertTrue(member("3006", "1002"));
    }

    @Test
    public void joiningFromTheThemeListHidesTheJoinBar() {
        signIn("1002");
        // Opens circle 3006's theme list through the all-themes link; joining there must hide the
        // list's own join bar, add the membership and set the list's hasJion flag.
        CircleDetailActivity c = circle("3006");
        click(c, R.id.tv_all_theme);
        ThemeListActivity themes = follow(c, ThemeListActivity.class);
        waitVisible(themes, R.id.rl_jion);
        click(themes, R.id.rl_jion);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return themes.findViewById(R.id.rl_jion).getVisibility() == View.GONE;
            }
        });
        assertTrue(member("3006", "1002"));
        assertTrue(themes.hasJion);
    }

    @Test
    public void aPaidCircleAsksWeChatPayAndStaysClosedUntilPaid() {
        signIn("1002");
        // Circle 3002 costs 99 yuan, so tapping join must go to the payment request endpoint
        // instead of joining.
        CircleDetailActivity c = circle("3002");
        assertEquals("¥99", text(c, R.id.tv_price));
        click(c, R.id.rl_jion);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.calls.contains("app/payRequest");
            }
        });
        // The request leaves one unpaid order for content 3002 and no membership; reopening the
        // circle still shows the join bar.
        JsonObject order = server.store.list("orders").get(0);
        assertEquals("3002", order.get("contentId").getAsString());
        assertFalse(order.get("paid").getAsBoolean());
        assertFalse(member("3002", "1002"));
        c = circle("3002");
        assertEquals(View.VISIBLE, c.findViewById(R.id.rl_jion).getVisibility());

        // A purchase row is put straight into the store as if payment had completed; reopening the
        // circle must then treat 1002 as a member, hide the join bar and show the write button.
        JsonObject paid = new JsonObject();
        paid.addProperty("userId", "1002");
        paid.addProperty("type", "circle");
        paid.addProperty("id", "3002");
        server.store.list("purchases").add(paid);
        c = circle("3002");
        waitVisible(c, R.id.btn_write);
        assertEquals(View.GONE, c.findViewById(R.id.rl_jion).getVisibility());
        assertTrue(member("3002", "1002"));
    }

    @Test
    public void themeListOpensPaidThemesToMembersOnly() {
        signIn("1002");
        // As a member of circle 3001, the paid theme at row 3 shows its free label and no lock
        // icon, and tapping it opens theme 4004.
        CircleDetailActivity c = circle("3001");
        click(c, R.id.tv_all_theme);
        ThemeListActivity members = follow(c, ThemeListActivity.class);
        View paid = row(list(members, R.id.rlv), 3, 10);
        assertEquals("第4天：《我爸爸》", text(paid, R.id.tv_title));
        assertEquals(View.VISIBLE, paid.findViewById(R.id.tv_free).getVisibility());
        assertEquals(View.GONE, paid.findViewById(R.id.iv_un_free).getVisibility());
        paid.performClick();
        assertEquals("4004", nextStarted(members).getStringExtra("subjectId"));

        // As an outsider to circle 3002, row 0 is open and starts theme 4021, while row 1 shows
        // the lock icon.
        c = circle("3002");
        click(c, R.id.tv_all_theme);
        ThemeListActivity outsider = follow(c, ThemeListActivity.class);
        row(list(outsider, R.id.rlv), 0, 2).performClick();
        assertEquals("4021", nextStarted(outsider).getStringExtra("subjectId"));
        View locked = row(list(outsider, R.id.rlv), 1, 2);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.iv_un_free).getVisibility());
        // Tapping the locked theme must start no activity and instead show JoinCircleDialog;
        // committing it starts the payment request, which still does not make 1002 a member.
        locked.performClick();
        idle();
        assertNull(shadowOf(outsider).getNextStartedActivity());
        dialog(JoinCircleDialog.class).findViewById(R.id.tv_commit).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.calls.contains("app/payRequest");
            }
        });
        assertFalse(member("3002", "1002"));
    }

    @Test
    public void aThemeShowsItsContentListsAndDeletesDiariesAndLocksPaidContent() {
        signIn("1002");
        CircleDetailActivity c = circle("3001");
        // The theme row on the circle only becomes clickable after the current theme has loaded,
        // hence the wait before clicking it.
        waitText(c, R.id.tv_theme_name, "第1天：《猜猜我有多爱你》");
        click(c, R.id.rl_theme);
        ThemeDetailActivity t = follow(c, ThemeDetailActivity.class);
        waitText(t, R.id.tv_title, "第1天：《猜猜我有多爱你》");
        // The theme detail's own adapter reports 5 items, while its diary list holds the theme's 2
        // diaries, 5001 first.
        assertEquals(5, t.mAdapter.getItemCount());
        assertEquals(server.store.get("qz_daily", "id", "5001").get("content").getAsString(),
                text(row(list(t, R.id.rlv_action), 0, 2), R.id.tv_txt));
        assertEquals(2, list(t, R.id.rlv_action).getAdapter().getItemCount());
        // Deleting the first diary through the confirmation dialog must leave diary 5002 at row 0
        // and one row in the list.
        row(list(t, R.id.rlv_action), 0, 2).findViewById(R.id.tv_delete).performClick();
        dialog(DeteleDialog.class).findViewById(R.id.tv_commit).performClick();
        waitRow(list(t, R.id.rlv_action), 0, R.id.tv_txt, server.store.get("qz_daily", "id", "5002").get("content").getAsString());
        assertEquals(1, list(t, R.id.rlv_action).getAdapter().getItemCount());

        // Theme 4022 of the paid circle 3002, seen by a non-member, shows the join bar, only 1
        // adapter item and no write button.
        ThemeDetailActivity locked = theme("3002", "4022");
        waitVisible(locked, R.id.rl_jion);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return locked.mAdapter.getItemCount() == 1;
            }
        });
        assertEquals(View.GONE, locked.findViewById(R.id.btn_write).getVisibility());
    }

    @Test
    public void aThemesDiariesPageOnBelowTheFirstPage() {
        signIn("1002");
        // Twenty copies of diary 5001 get ids "590" to "5919", none clashing with fixture ids, and
        // keep its theme 4001.
        for (int i = 0; i < 20; i++) {
            JsonObject d = server.store.get("qz_daily", "id", "5001").deepCopy();
            d.addProperty("id", "59" + i);
            server.store.list("qz_daily").add(d);
        }
        ThemeDetailActivity t = theme("3001", "4001");
        final RecyclerView rows = list(t, R.id.rlv_action);
        // With the 2 fixture diaries plus the 20 copies the theme has 22 diaries: the first page
        // shows 20, and one pull-up must bring the remaining 2 for 22 rows.
        row(rows, 0, 20);
        pullUp(t.findViewById(R.id.refreshLayout));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getAdapter().getItemCount() == 22;
            }
        });
    }

    @Test
    public void writeADiaryWithPicturesAndARecordingFromATheme() throws Exception {
        signIn("1002");
        // Theme 4002 of circle 3001 shows the write button to the member 1002, which opens the
        // newer write form.
        ThemeDetailActivity t = theme("3001", "4002");
        waitVisible(t, R.id.btn_write);
        click(t, R.id.btn_write);
        WriteAcitonActivity2 w = follow(t, WriteAcitonActivity2.class);
        waitText(w, R.id.tv_theme_name, "第2天：《好饿的毛毛虫》");
        type(w, R.id.et_content, "毛毛虫吃了好多东西");
        // Row 1 of the 3-row media grid opens the photo or camera choice; the photos entry starts
        // the media picker for a result.
        row(list(w, R.id.rlv), 1, 3).findViewById(R.id.iv_img).performClick();
        dialog(ButtomDialogView.class).findViewById(R.id.tv_photos).performClick();
        Intent pick = shadowOf(w).getNextStartedActivityForResult().intent;
        ArrayList<Media> pics = new ArrayList<>();
        // The picker's result is built by hand from two real PNG files, so the upload has actual
        // bytes to send.
        pics.add(new Media("a.png", picture(w, "a.png"), 1));
        pics.add(new Media("b.png", picture(w, "b.png"), 1));
        shadowOf(w).receiveResult(pick, 19901026, new Intent().putParcelableArrayListExtra("select_result", pics));
        // After two pictures the grid has 5 rows and its last row starts the sound recorder for a
        // result.
        row(list(w, R.id.rlv), 4, 5).findViewById(R.id.iv_img).performClick();
        Intent record = shadowOf(w).getNextStartedActivityForResult().intent;
        // The recording permission is granted before SoundRecorder starts so that it can record.
        shadowOf(w.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SoundRecorder recorder = start(SoundRecorder.class, record);
        // The first tap on the centre button starts recording, the second stops it, and
        // acceptButton returns the recording as the activity result.
        click(recorder, pro.xp.com.soundrecorderlib.R.id.btn_record_center_tv);
        click(recorder, pro.xp.com.soundrecorderlib.R.id.btn_record_center_tv);
        click(recorder, pro.xp.com.soundrecorderlib.R.id.acceptButton);
        Intent recorded = shadowOf(recorder).getResultIntent();
        AudioBean voice = recorded.<AudioBean>getParcelableArrayListExtra("answer_audio_select").get(0);
        // The microphone is a device: the test writes what it would have recorded.
        Files.write(new File(voice.getPath()).toPath(), new byte[]{1, 2, 3, 4});
        // Handing the recorder's result back to the write form completes the attachments; commit
        // must then finish the form with the published toast.
        shadowOf(w).receiveResult(record, shadowOf(recorder).getResultCode(), recorded);
        click(w, R.id.btn_commit);
        waitFinished(w);
        assertEquals("发布成功", toast());
        // The new diary is the first entry of qz_daily and carries the text, theme 4002, both
        // images and an audio path under media/.
        JsonObject d = server.store.list("qz_daily").get(0);
        assertEquals("毛毛虫吃了好多东西", d.get("content").getAsString());
        assertEquals("4002", d.get("subjectId").getAsString());
        assertEquals(2, d.getAsJsonArray("images").size());
        assertTrue(d.get("audio").getAsString().startsWith("media/"));
        // The server keeps three uploads: two pictures and one recording.
        assertEquals(3, server.media.size());
        // Back on the theme, the new diary must appear at the top of its list.
        waitRow(list(t, R.id.rlv_action), 0, R.id.tv_txt, "毛毛虫吃了好多东西");
    }

    @Test
    public void theOlderWriteFormPostsATextDiary() {
        signIn("1002");
        // The older WriteAcitonActivity takes circle and theme ids as extras and posts plain text;
        // the stored diary keeps the circle id.
        Intent i = new Intent().putExtra("circleId", "3003").putExtra("subjectId", "4032");
        WriteAcitonActivity w = start(WriteAcitonActivity.class, i);
        type(w, R.id.et_content, "Dear Zoo 第四遍");
        click(w, R.id.btn_commit);
        waitToast("发布成功");
        JsonObject d = server.store.list("qz_daily").get(0);
        assertEquals("Dear Zoo 第四遍", d.get("content").getAsString());
        assertEquals("3003", d.get("circleId").getAsString());
    }

    @Test
    public void readADiaryCommentLikeAndDeleteIt() {
        signIn("1002");
        ActionDetailActivity a = start(ActionDetailActivity.class, new Intent().putExtra("id", "5001"));
        View root = a.getWindow().getDecorView();
        waitText(root, R.id.tv_detail, server.store.get("qz_daily", "id", "5001").get("content").getAsString());
        // Diary 5001 belongs to 1002, so its detail shows a delete link; the comment list shows
        // its first 10 comments.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_delete).getVisibility());
        row(list(a, R.id.rlv_comment), 0, 10);
        assertEquals(10, list(a, R.id.rlv_comment).getAdapter().getItemCount());

        click(a, R.id.tv_comment);
        Dialog box = dialog(ButtomEditView.class);
        // Sending an empty comment must only toast, and the unchanged call count proves no request
        // went out.
        int calls = server.calls.size();
        box.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入内容", toast());
        assertEquals(calls, server.calls.size());
        ((EditText) box.findViewById(R.id.et_comment)).setText("读得真好");
        box.findViewById(R.id.btn_send).performClick();
        // A typed comment must appear at the top of the list and be stored with 1002 as its
        // author.
        waitRow(list(a, R.id.rlv_comment), 0, R.id.tv_txt, "读得真好");
        assertEquals("1002", server.store.list("qz_daily_comment").get(0).get("authorId").getAsString());

        click(a, R.id.ll_zan);
        // Liking must raise the like count shown to 13 and leave a favors mark in the store.
        waitText(root, R.id.tv_good_num, "13");
        assertTrue(marked("favors", "1002", "qz_daily", "5001"));

        click(a, R.id.tv_delete);
        dialog(DeteleDialog.class).findViewById(R.id.tv_commit).performClick();
        waitToast("删除成功");
        assertNull(server.store.find("qz_daily", "id", "5001"));

        // Diary 5002 belongs to someone else, so its detail hides the delete link.
        ActionDetailActivity other = start(ActionDetailActivity.class, new Intent().putExtra("id", "5002"));
        waitText(other, R.id.tv_detail, server.store.get("qz_daily", "id", "5002").get("content").getAsString());
        assertEquals(View.GONE, other.findViewById(R.id.tv_delete).getVisibility());
    }

    @Test
    public void myDiariesListsOnlyMine() {
        signIn("1002");
        HomeActivty home = start(HomeActivty.class, new Intent());
        // My-diaries lists user 1002's 5 diaries, newest first starting with 5001.
        RecyclerView mine = list(circlePage(home, MyActionFragment.class).getView(), R.id.rlv);
        assertEquals(server.store.get("qz_daily", "id", "5001").get("content").getAsString(), text(row(mine, 0, 5), R.id.tv_txt));
        assertEquals(5, mine.getAdapter().getItemCount());
    }

    @Test
    public void circleSettingsBlockAndQuit() {
        signIn("1002");
        CircleDetailActivity c = circle("3001");
        // The settings link appears once the circle has loaded for a member.
        waitVisible(c, R.id.tv_mange);
        click(c, R.id.tv_mange);
        CircleMangerActivity m = follow(c, CircleMangerActivity.class);
        View root = m.getWindow().getDecorView();
        // The settings show the member's join date and a switch that starts checked; unchecking it
        // must store hasBlocked as true in the membership row.
        waitText(root, R.id.tv_time, "2024-03-05");
        assertTrue(((Switch) m.findViewById(R.id.sw)).isChecked());
        click(m, R.id.sw);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !((Switch) m.findViewById(R.id.sw)).isChecked();
            }
        });
        assertEquals("true", membership("3001", "1002").get("hasBlocked").getAsString());

        // Quitting must toast, close the settings, delete the membership row, and make the
        // still-open circle screen show its join bar again.
        click(m, R.id.tv_login_out);
        waitToast("退出圈子成功");
        assertTrue(m.isFinishing());
        assertFalse(member("3001", "1002"));
        waitVisible(c, R.id.rl_jion);
    }

    @Test
    public void theAdminReviewsPendingCirclesAndAgencies() {
        // User 1003 is the administrator whose profile tab offers the review entry.
        signIn("1003");
        HomeActivty home = start(HomeActivty.class, new Intent());
        homeTab(home, 4).findViewById(R.id.rl_check).performClick();
        CheckInfoActivity check = follow(home, CheckInfoActivity.class);
        RecyclerView circles = list(check, R.id.rlv);
        // Three circles wait for review; passing the first, circle 3021, removes it from the list
        // and stores status 2.
        View first = row(circles, 0, 3);
        assertEquals("家庭教育读书会", text(first, R.id.tv_title));
        first.findViewById(R.id.btn_pass).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return circles.getAdapter().getItemCount() == 2;
            }
        });
        assertEquals(2, server.store.get("qz_circle", "id", "3021").get("status").getAsInt());

        ((ViewGroup) check.findViewById(R.id.tab)).getChildAt(1).performClick();
        idle();
        RecyclerView list = list(check.getSupportFragmentManager().findFragmentById(R.id.fly).getView(), R.id.rlv);
        row(list, 0, 3).findViewById(R.id.btn_pass_no).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 2;
            }
        });
        assertEquals(3, server.store.get("qz_org", "id", "2101").get("status").getAsInt());
    }

    @Test
    public void clockInAfterTheDaysStudyAndSeeTheRanking() {
        signIn("1002");
        // A studyHistory entry stamped with the current minute counts as today's study, which
        // clocking in requires.
        JsonObject watched = new JsonObject();
        watched.addProperty("userId", "1002");
        watched.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        server.store.list("studyHistory").add(watched);
        MyClockActivity clock = openClock();
        View root = clock.getWindow().getDecorView();
        // The streak reads 3 days before clocking in; afterwards the share dialog reports a 4-day
        // streak, the total reads 5 days and the clock button hides.
        waitText(root, R.id.tv_follow_clock, "3天");
        click(clock, R.id.iv_clock);
        Dialog shared = dialog(ClockShareImgDialog.class);
        assertEquals("已连续打卡4天", text(shared.getWindow().getDecorView(), R.id.tv_day_num));
        assertEquals("5天", text(root, R.id.tv_totle_clock));
        assertEquals(View.GONE, clock.findViewById(R.id.iv_clock).getVisibility());

        // The ranking lists its first member by name and repeats the user's own 4-day streak in
        // its header.
        click(clock, R.id.tv_paihang);
        ClockTopActivity top = follow(clock, ClockTopActivity.class);
        assertEquals("张老师", text(row(list(top, R.id.rlv), 0, 3), R.id.tv_name));
        assertTrue(text(top, R.id.tv_top_msg).startsWith("已连续打卡4天"));
    }

    @Test
    public void clockingInWithoutTheDaysStudySendsToStudy() {
        signIn("1002");
        // With no study recorded today, the clock button must only show GoStudyDialog and never
        // call the check-in endpoint.
        MyClockActivity clock = openClock();
        waitText(clock, R.id.tv_follow_clock, "3天");
        click(clock, R.id.iv_clock);
        assertNotNull(dialog(GoStudyDialog.class));
        assertFalse(server.calls.contains("app/userCheckin"));
    }

    private MyClockActivity openClock() {
        HomeActivty home = start(HomeActivty.class, new Intent());
        // The clock entry sits on the profile tab, tab 4.
        homeTab(home, 4).findViewById(R.id.rl_clock).performClick();
        return follow(home, MyClockActivity.class);
    }

    private JsonObject membership(String circleId, String userId) {
        // Linear scan of qz_member returning the first row that pairs the circle with the user, or
        // null when none does.
        for (JsonObject m : server.store.list("qz_member")) {
            if (circleId.equals(m.get("circleId").getAsString()) && userId.equals(m.get("userId").getAsString())) {
                return m;
            }
        }
        return null;
    }

    private ThemeDetailActivity theme(String circleId, String subjectId) {
        // Starts the theme detail directly from its two extras and returns without waiting for it
        // to load.
        return start(ThemeDetailActivity.class, new Intent().putExtra("circleId", circleId).putExtra("subjectId", subjectId));
    }

    private static String picture(Activity a, String name) throws Exception {
        File f = new File(a.getFilesDir(), name);
        // A 40 by 30 bitmap is written as a PNG into the activity's files directory; the stream is
        // closed before the path is returned so the file is complete when the picker result refers
        // to it.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }
}
