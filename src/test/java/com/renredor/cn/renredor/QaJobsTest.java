/*
 * Drives the app's question-and-answer screens through Robolectric and checks both what they show
 * and what reaches the test server's store. Each test signs in a user, then either starts an
 * activity directly or reaches it from HomeActivty's tab bar. It clicks views, waits for rows,
 * texts, toasts or store changes, and then asserts against the screen and against `server.store`,
 * `server.media` and the recorded calls. The private helpers cover the repeated steps: counting
 * and awaiting adapter items, fetching the newest dialog or popup, opening a home tab, choosing a
 * topic, attaching picked media and sending a comment. The class has no fields, so tests share
 * only what AppTestBase provides.
 */
package com.renredor.cn.renredor;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.JsonObject;
import com.renredor.cn.renredor.activity.AnswerDetailActivity;
import com.renredor.cn.renredor.activity.BigImgActivity;
import com.renredor.cn.renredor.activity.HomeActivty;
import com.renredor.cn.renredor.activity.MotifProblemListActivity;
import com.renredor.cn.renredor.activity.MyCollectActivity;
import com.renredor.cn.renredor.activity.MyProblemActivity;
import com.renredor.cn.renredor.activity.ProblemDetailActivity;
import com.renredor.cn.renredor.activity.QuestionTypeActivity;
import com.renredor.cn.renredor.activity.SearchProblemActivity;
import com.renredor.cn.renredor.activity.WaiteTeacherAnswerActivity;
import com.renredor.cn.renredor.activity.WriteActivity;
import com.renredor.cn.renredor.event.DeleteAnswerOnListEvent;
import com.renredor.cn.renredor.view.ButtomTypeListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Questions and answers: the community tab, asking, answering, comments, deletes, teacher and my questions. */
public class QaJobsTest extends AppTestBase {
    /**
     * Reads the current adapter count without waiting, so callers use it only after `row`, `rowOf`
     * or `waitCount` has already waited for the list to load.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /**
     * Polls until the count equals `n` exactly; a list that grows past `n` without stopping on it
     * never satisfies the wait. The parameters are final because the anonymous Callable captures
     * them.
     */
    private static void waitCount(final RecyclerView list, final int n) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == n;
            }
        });
    }

    /**
     * Robolectric hands back the most recently created dialog, so this must be called after the
     * click that opens the wanted dialog; called earlier, it returns whatever dialog came before.
     */
    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Returns the content of the newest popup window shown in the application; the sort and filter
     * menus opened from `tv_type` and `tv_comment_type` are read through it.
     */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Returns the newest entry of a store list; the list must not be empty, or `get(-1)` throws.
     */
    private JsonObject last(String list) {
        List<JsonObject> all = server.store.list(list);
        return all.get(all.size() - 1);
    }

    /**
     * Looks an entry up by its `id` field; the delete tests assert null on it to prove a record
     * was removed.
     */
    private JsonObject find(String list, String id) {
        return server.store.find(list, "id", id);
    }

    /**
     * Sign-in happens before the activity starts, so the home screen loads as that user. Tab index
     * 2 holds the community fragment tagged "tab2"; tab 4 holds the `rl_teacher` and `rl_ask`
     * entries.
     */
    private HomeActivty home(String userId, int tab) {
        signIn(userId);
        HomeActivty home = start(HomeActivty.class, new Intent());
        ((ViewGroup) home.findViewById(R.id.tab)).getChildAt(tab).performClick();
        // Gives the tab switch time to run before callers look up fragments or views.
        idle(50);
        return home;
    }

    /**
     * Builds the intent ProblemDetailActivity is started with; "problemId" is also the extra the
     * tests read back from intents started by list rows.
     */
    private static Intent question(String id) {
        return new Intent().putExtra("problemId", id);
    }

    /** Picks one file the test writes, through PickerActivity, from the write screen's header (video) or footer (images) tile. */
    private static void pick(WriteActivity w, boolean video) throws Exception {
        // Video is picked from tile 0, the header; images from the last tile, the footer, so the
        // index follows the current tile count.
        RecyclerView tiles = list(w, R.id.rlv);
        row(tiles, video ? 0 : count(tiles) - 1, 1).performClick();
        // The tile opens a chooser dialog, and `tv_photos` in it launches the picker for result.
        dialog().findViewById(R.id.tv_photos).performClick();
        Intent picker = shadowOf(w).getNextStartedActivityForResult().intent;
        // The picker mode differs by media kind: 102 for video, 100 for images.
        assertEquals(video ? 102 : 100, picker.getIntExtra("select_mode", 0));
        // A real file is written so the upload has bytes to send; askQuestionWithVideo later
        // compares the stored media with "mp4-bytes".
        File f = new File(w.getFilesDir(), video ? "clip.mp4" : "pic.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(video ? "mp4-bytes".getBytes() : new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        ArrayList<Media> picked = new ArrayList<>();
        // The Media kind is 3 for the clip and 1 for the picture, and `size` is set from the
        // file's length on disk.
        picked.add(new Media(f.getName(), f.getPath(), video ? 3 : 1));
        picked.get(0).size = f.length();
        // Delivers the picked list under "select_result" with this request code, as though the
        // picker had returned it.
        shadowOf(w).receiveResult(picker, 19901026, new Intent().putParcelableArrayListExtra("select_result", picked));
    }

    /**
     * `tv_type` opens a ButtomTypeListView dialog, and the row at `index` in its list is clicked;
     * in askQuestionWithVideo, index 2 ends up stored as topicId "13".
     */
    private static void chooseTopic(WriteActivity w, int index) {
        click(w, R.id.tv_type);
        row(list(dialog(ButtomTypeListView.class).getWindow().getDecorView(), R.id.rlv), index, 6).performClick();
    }

    @Test
    public void browseQuestionsAndTopics() {
        HomeActivty home = home("1002", 2);
        View community = home.getSupportFragmentManager().findFragmentByTag("tab2").getView();
        // Community pages by index: 0 newest, 1 hot, 2 topics.
        View newestPage = page(community, 0);
        RecyclerView newest = list(newestPage, R.id.rlv);
        View first = row(newest, 0, 10);
        assertEquals("孩子一年级，写作业总是磨蹭怎么办？", text(first, R.id.tv_title));
        assertEquals("回答11", text(first, R.id.tv_answer_num));
        // Rows 1 to 3 carry the other content layouts: a single image, an image list and a video
        // player.
        assertNotNull(row(newest, 1, 10).findViewById(R.id.iv_content));
        assertNotNull(row(newest, 2, 10).findViewById(R.id.rlv));
        assertNotNull(row(newest, 3, 10).findViewById(R.id.jz_video));
        // Pulling up loads the next page; `rowOf` then waits for row 15 to appear.
        pullUp(newestPage.findViewById(R.id.refreshLayout));
        rowOf(newest, 15, 16);
        RecyclerView hot = list(page(community, 1), R.id.rlv);
        assertEquals("每天十分钟的阅读习惯怎么养成？", text(row(hot, 1, 10), R.id.tv_title));

        RecyclerView topics = list(page(community, 2), R.id.rlv);
        View topic = row(topics, 0, 6);
        assertEquals("学习方法", text(topic, R.id.tv_name));
        assertEquals("4个问答", text(topic, R.id.tv_problem_num));
        topic.performClick();
        MotifProblemListActivity motif = follow(home, MotifProblemListActivity.class);
        assertEquals("学习方法", text(motif, R.id.tv_title));
        RecyclerView inTopic = list(motif, R.id.rlv);
        assertEquals("每天十分钟的阅读习惯怎么养成？", text(row(inTopic, 1, 4), R.id.tv_title));
        // The sort popup's `tv_new` reorders the topic list, so row 1 changes to another question
        // before it is opened as problem 306.
        click(motif, R.id.tv_type);
        popup().findViewById(R.id.tv_new).performClick();
        waitRow(inTopic, 1, R.id.tv_title, "二年级背古诗记不住有什么办法？");
        row(inTopic, 1, 4).performClick();
        assertEquals("306", nextStarted(motif).getStringExtra("problemId"));
        // Sorting inside the topic screen leaves the community's newest list in its original
        // order.
        assertEquals("孩子一年级，写作业总是磨蹭怎么办？", text(row(list(page(community, 0), R.id.rlv), 0, 10), R.id.tv_title));
    }

    @Test
    public void searchQuestions() {
        HomeActivty home = home("1002", 2);
        home.getSupportFragmentManager().findFragmentByTag("tab2").getView().findViewById(R.id.ll_search).performClick();
        SearchProblemActivity search = follow(home, SearchProblemActivity.class);
        // The keyword matches a first page and, after pulling up, one more row, bringing the list
        // from 10 to 11; row 10 opens problem 316.
        type(search, R.id.et_search, "孩子");
        click(search, R.id.tv_search);
        RecyclerView found = list(search, R.id.rlv);
        assertEquals("孩子一年级，写作业总是磨蹭怎么办？", text(row(found, 0, 10), R.id.tv_title));
        pullUp(search.findViewById(R.id.refreshLayout));
        waitCount(found, 11);
        row(found, 10, 11).performClick();
        assertEquals("316", nextStarted(search).getStringExtra("problemId"));
    }

    @Test
    public void searchWithoutTextOrMatch() {
        signIn("1002");
        SearchProblemActivity search = start(SearchProblemActivity.class, new Intent());
        // An empty search only shows the prompt toast; the single `searchQuestion` call counted at
        // the end comes from the later no-match search, which hides the refresh layout.
        click(search, R.id.tv_search);
        assertEquals("请输入要搜索的内容", toast());
        type(search, R.id.et_search, "没有这样的问题");
        click(search, R.id.tv_search);
        final View content = search.findViewById(R.id.refreshLayout);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !content.isShown();
            }
        });
        assertEquals(1, calls("app/searchQuestion"));
    }

    @Test
    public void readQuestion() {
        signIn("1002");
        ProblemDetailActivity detail = start(ProblemDetailActivity.class, question("303"));
        RecyclerView answers = list(detail, R.id.rlv_comment);
        // Waiting for the single answer row also lets the page finish loading before the title is
        // checked.
        View answer = row(answers, 0, 1);
        waitText(detail, R.id.tv_problem_title, "这道数学题怎么给孩子讲？");
        assertEquals("评论0", text(answer, R.id.tv_answer_num));
        assertEquals(View.VISIBLE, answer.findViewById(R.id.iv_teacher).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_detail).getVisibility());
        // The detail text must match the stored content exactly.
        assertEquals(find("qa_question", "303").get("content").getAsString(), text(detail, R.id.tv_detail));
        RecyclerView images = list(detail, R.id.rlv_img);
        // The second of three images opens BigImgActivity with an absolute URL built from
        // `server.url()` plus "img/qa-303-2".
        row(images, 1, 3).performClick();
        Intent big = nextStarted(detail);
        assertEquals(BigImgActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(server.url() + "img/qa-303-2", big.getStringExtra("img"));

        // Collecting raises the question's followCount to 6 and appends a follows entry whose id
        // is 303.
        click(detail, R.id.iv_collect);
        waitToast("收藏成功");
        assertEquals(6, find("qa_question", "303").get("followCount").getAsInt());
        assertEquals("303", last("follows").get("id").getAsString());

        // Sharing through the `tv_wx` option ends in the share-failed toast here.
        click(detail, R.id.iv_share);
        dialog().findViewById(R.id.tv_wx).performClick();
        waitToast("分享失败");

        answer.performClick();
        assertEquals("414", nextStarted(detail).getStringExtra("answerId"));
    }

    @Test
    public void askQuestionWithVideo() throws Exception {
        HomeActivty home = home("1002", 2);
        View community = home.getSupportFragmentManager().findFragmentByTag("tab2").getView();
        community.findViewById(R.id.iv_write).performClick();
        QuestionTypeActivity kind = follow(home, QuestionTypeActivity.class);
        // User 1002 starts with 0 asks left, so only the free `rl_other_help` path leads to
        // WriteActivity.
        waitText(kind, R.id.tv_num, "本月还可提问0次");
        click(kind, R.id.rl_other_help);
        WriteActivity write = follow(kind, WriteActivity.class);
        type(write, R.id.et_title, "孩子写字太慢怎么办？");
        type(write, R.id.et_content, "一页生字要写一个小时。");
        chooseTopic(write, 2);
        pick(write, true);
        click(write, R.id.btn_commit);
        waitFinished(write);
        assertEquals("发布成功", toast());

        // The test takes index 0 of qa_question as the question just asked.
        JsonObject asked = server.store.list("qa_question").get(0);
        assertEquals("孩子写字太慢怎么办？", asked.get("title").getAsString());
        assertEquals("13", asked.get("topicId").getAsString());
        assertEquals("free", asked.get("type").getAsString());
        String video = asked.get("video").getAsString();
        // The stored video value has the form "media/<key>"; stripping the prefix gives the key
        // into `server.media`.
        assertEquals("mp4-bytes", new String(server.media.get(video.substring("media/".length()))));
        RecyclerView newest = list(page(community, 0), R.id.rlv);
        waitRow(newest, 0, R.id.tv_title, "孩子写字太慢怎么办？");
        assertNotNull(row(newest, 0, 1).findViewById(R.id.jz_video));
    }

    @Test
    public void askWithoutTitleSendsNothing() {
        signIn("1002");
        WriteActivity write = start(WriteActivity.class, new Intent().putExtra("type", 0).putExtra("problemType", "free"));
        type(write, R.id.et_content, "内容写好了，标题忘了。");
        chooseTopic(write, 0);
        click(write, R.id.btn_commit);
        assertEquals("请补全提问信息", toast());
        // The idle gives any stray request time to show up before the test checks that
        // `addQuestion` was never called and the screen stayed open.
        idle(50);
        assertFalse(server.calls.contains("app/addQuestion"));
        assertFalse(write.isFinishing());
    }

    @Test
    public void teacherQuestionNeedsAnAskLeft() {
        signIn("1002");
        QuestionTypeActivity kind = start(QuestionTypeActivity.class, new Intent());
        waitText(kind, R.id.tv_num, "本月还可提问0次");
        click(kind, R.id.rl_teacher_help);
        assertEquals("没有提问次数了", toast());
        assertNull(shadowOf(kind).getNextStartedActivity());

        // Setting isVip to 1 on the stored user raises the next screen's count to 30 asks, and the
        // question is then saved with type "pay".
        server.store.find("users", "userId", "1002").addProperty("isVip", 1);
        QuestionTypeActivity again = start(QuestionTypeActivity.class, new Intent());
        waitText(again, R.id.tv_num, "本月还可提问30次");
        click(again, R.id.rl_teacher_help);
        WriteActivity write = follow(again, WriteActivity.class);
        type(write, R.id.et_title, "怎么培养孩子的专注力？");
        type(write, R.id.et_content, "做什么都三分钟热度。");
        chooseTopic(write, 0);
        click(write, R.id.btn_commit);
        waitFinished(write);
        assertEquals("pay", server.store.list("qa_question").get(0).get("type").getAsString());
    }

    @Test
    public void answerQuestion() {
        signIn("1003");
        ProblemDetailActivity detail = start(ProblemDetailActivity.class, question("302"));
        RecyclerView answers = list(detail, R.id.rlv_comment);
        // Two answers must be present before the test continues; the new answer later makes three.
        row(answers, 1, 2);
        waitText(detail, R.id.tv_problem_title, "幼小衔接班有必要上吗？");
        click(detail, R.id.tv_comment);
        Intent next = nextStarted(detail);
        // The answer screen is opened with type 1. Because the test starts it from the captured
        // intent itself, the title extra shows up prefilled.
        assertEquals(1, next.getIntExtra("type", 0));
        WriteActivity write = start(WriteActivity.class, next);
        assertEquals("幼小衔接班有必要上吗？", text(write, R.id.et_title));
        type(write, R.id.et_content, "看孩子的情况，专注力好就不用上。");
        click(write, R.id.btn_commit);
        waitFinished(write);
        waitCount(answers, 3);
        assertEquals("看孩子的情况，专注力好就不用上。", text(row(answers, 2, 3), R.id.tv_txt));
        assertEquals("3个回复", text(detail, R.id.tv_comment_num));
        assertEquals("1003", last("qa_answer").get("authorId").getAsString());
    }

    @Test
    public void answerWithPicture() throws Exception {
        signIn("1002");
        // Builds the answer intent directly with type 1, problemId and title, the same extras the
        // answer screen is opened with in answerQuestion.
        WriteActivity write = start(WriteActivity.class, new Intent().putExtra("type", 1).putExtra("problemId", "303").putExtra("title", "这道数学题怎么给孩子讲？"));
        type(write, R.id.et_content, "画图最直观，见图。");
        pick(write, false);
        click(write, R.id.btn_commit);
        waitFinished(write);
        JsonObject answer = last("qa_answer");
        String image = answer.getAsJsonArray("images").get(0).getAsString();
        // Each uploaded image is stored in the answer's `images` array as "media/<key>".
        assertTrue(image.startsWith("media/"));
        assertNotNull(server.media.get(image.substring("media/".length())));
    }

    @Test
    public void answersPageToTheEndAndFilterTeachers() {
        signIn("1002");
        ProblemDetailActivity detail = start(ProblemDetailActivity.class, question("301"));
        RecyclerView answers = list(detail, R.id.rlv_comment);
        // The first page holds 10 answers. The first pull-up adds 1 more, and the second makes no
        // request, so `getAnswerData` is called twice and the list stays at 11.
        row(answers, 0, 10);
        assertEquals(10, count(answers));
        SmartRefreshLayout more = (SmartRefreshLayout) detail.findViewById(R.id.refreshLayout);
        pullUp(more);
        waitCount(answers, 11);
        pullUp(more);
        idle(50);
        assertEquals(2, calls("app/getAnswerData"));
        assertEquals(11, count(answers));
        assertEquals("11个回复", text(detail, R.id.tv_comment_num));

        // The teacher filter from the popup narrows the list to 2 rows, the second by 张老师.
        click(detail, R.id.tv_comment_type);
        popup().findViewById(R.id.tv_teacher).performClick();
        waitCount(answers, 2);
        assertEquals("张老师", text(row(answers, 1, 2), R.id.tv_name));
    }

    @Test
    public void readAnswerAndComment() {
        signIn("1002");
        AnswerDetailActivity detail = start(AnswerDetailActivity.class, new Intent().putExtra("answerId", "401"));
        RecyclerView comments = list(detail, R.id.rlv_comment);
        row(comments, 0, 10);
        waitText(detail, R.id.tv_problem_title, "孩子一年级，写作业总是磨蹭怎么办？");
        // The like count sits in the same bar as `iv_collect`, so the bar is found through that
        // view's parent.
        View bar = (View) detail.findViewById(R.id.iv_collect).getParent();
        assertEquals("12", text(bar, R.id.tv_good_num));

        click(detail, R.id.tv_comment);
        Dialog box = dialog();
        // A new comment appears at row 0, and the reply box closes after sending.
        send(box, "太有用了，谢谢老师！");
        waitRow(comments, 0, R.id.tv_txt, "太有用了，谢谢老师！");
        assertFalse(box.isShowing());

        // After one insert, row 1 holds comment 511. Clicking it opens a reply box, and the stored
        // reply keeps 511's id and author name.
        row(comments, 1, 2).performClick();
        send(dialog(), "那就先试一周。");
        waitRow(comments, 0, R.id.tv_txt, "那就先试一周。");
        JsonObject reply = last("qa_comment");
        assertEquals("那就先试一周。", reply.get("content").getAsString());
        assertEquals("王管理", reply.get("replyUsername").getAsString());
        assertEquals("511", reply.get("replyCommentId").getAsString());

        // Tapping the answer's like moves its count from 12 to 11, both on screen and in the
        // stored favorCount.
        bar.findViewById(R.id.ll_zan).performClick();
        waitText(bar, R.id.tv_good_num, "11");
        assertEquals(11, find("qa_answer", "401").get("favorCount").getAsInt());
        // After two inserts at the top, comment 511 has moved from row 0 to row 2; liking it sets
        // its favorCount to 1.
        row(comments, 2, 10).findViewById(R.id.ll_zan).performClick();
        waitRow(comments, 2, R.id.tv_good_num, "1");
        assertEquals(1, find("qa_comment", "511").get("favorCount").getAsInt());
    }

    /** Types into a reply box and sends it; waits for the comment to reach the stand-in. */
    private void send(Dialog box, String text) {
        // The store size is taken before sending, so the wait ends once exactly one new comment
        // has been saved.
        final int before = server.store.list("qa_comment").size();
        ((android.widget.TextView) box.findViewById(R.id.et_comment)).setText(text);
        box.findViewById(R.id.btn_send).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.store.list("qa_comment").size() == before + 1;
            }
        });
    }

    @Test
    public void deleteMyQuestionAnswerAndComment() {
        // Seeds a follow by user 1002 of answer 401 before the home screen loads, so the collect
        // screen has an entry that depends on the question deleted below.
        JsonObject collected = new JsonObject();
        collected.addProperty("userId", "1002");
        collected.addProperty("type", "qa_answer");
        collected.addProperty("id", "401");
        server.store.list("follows").add(collected);
        HomeActivty home = home("1002", 2);

        AnswerDetailActivity answer = start(AnswerDetailActivity.class, new Intent().putExtra("answerId", "401"));
        RecyclerView comments = list(answer, R.id.rlv_comment);
        // Row 2 belongs to someone else and hides its delete button; row 3 is the user's own
        // comment and can be deleted after confirming.
        assertEquals(View.GONE, row(comments, 2, 10).findViewById(R.id.tv_delete).getVisibility());
        row(comments, 3, 10).findViewById(R.id.tv_delete).performClick();
        dialog().findViewById(R.id.tv_commit).performClick();
        // The deleted row's slot is taken by the next comment, and comment 508 is gone from the
        // store.
        waitRow(comments, 3, R.id.tv_txt, "很实用的方法。");
        assertNull(find("qa_comment", "508"));

        RecyclerView newest = list(page(home.getSupportFragmentManager().findFragmentByTag("tab2").getView(), 0), R.id.rlv);
        // Row 0 of the newest list is question 301, owned by user 1002, so its detail screen shows
        // `tv_delete`.
        row(newest, 0, 10).performClick();
        ProblemDetailActivity mine = follow(home, ProblemDetailActivity.class);
        waitVisible(mine, R.id.tv_delete);
        click(mine, R.id.tv_delete);
        dialog().findViewById(R.id.tv_commit).performClick();
        waitFinished(mine);
        assertNull(find("qa_question", "301"));
        // Deleting the question also removes its answer 401 from the store.
        assertNull(find("qa_answer", "401"));
        waitRow(newest, 0, R.id.tv_title, "幼小衔接班有必要上吗？");
        MyCollectActivity collect = start(MyCollectActivity.class, new Intent());
        // The collect screen's page 2 now starts with question 302's title.
        assertEquals("幼小衔接班有必要上吗？", text(rowOf(list(page(collect.getWindow().getDecorView(), 2), R.id.rlv), 0, 4), R.id.tv_title));

        ProblemDetailActivity other = start(ProblemDetailActivity.class, question("302"));
        RecyclerView answers = list(other, R.id.rlv_comment);
        View own = row(answers, 1, 2);
        // On question 302, answer row 0 is someone else's and hides delete; row 1 is the user's
        // own answer 413.
        assertEquals(View.GONE, row(answers, 0, 2).findViewById(R.id.tv_delete).getVisibility());
        own.findViewById(R.id.tv_delete).performClick();
        dialog().findViewById(R.id.tv_commit).performClick();
        waitCount(answers, 1);
        assertNull(find("qa_answer", "413"));
    }

    @Test
    public void othersContentCannotBeDeleted() {
        signIn("1002");
        ProblemDetailActivity detail = start(ProblemDetailActivity.class, question("303"));
        row(list(detail, R.id.rlv_comment), 0, 1);
        waitText(detail, R.id.tv_problem_title, "这道数学题怎么给孩子讲？");
        assertEquals(View.GONE, detail.findViewById(R.id.tv_delete).getVisibility());
        // Posting the delete event directly skips the hidden button; confirming ends in the
        // network-error toast, and answer 414 stays in the store.
        EventBus.getDefault().post(new DeleteAnswerOnListEvent("414"));
        dialog().findViewById(R.id.tv_commit).performClick();
        waitToast(detail.getString(R.string.error_net_request_failed));
        assertNotNull(find("qa_answer", "414"));
    }

    @Test
    public void teacherSeesQuestionsWaitingForAnswer() {
        // User 1001 gets the `rl_teacher` entry on tab 4, which the test waits to become visible.
        HomeActivty home = home("1001", 4);
        waitVisible(home, R.id.rl_teacher);
        click(home, R.id.rl_teacher);
        WaiteTeacherAnswerActivity waiting = follow(home, WaiteTeacherAnswerActivity.class);
        final ViewPager vp = (ViewPager) waiting.findViewById(R.id.vp);
        // The pager's adapter is set once the data loads, so the wait covers both its creation and
        // its 6 pages.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return vp.getAdapter() != null && vp.getAdapter().getCount() == 6;
            }
        });
        // Page 2 lists 2 questions, and row 1 opens problem 313.
        RecyclerView asked = list(page(waiting.getWindow().getDecorView(), 2), R.id.rlv);
        assertEquals("英语自然拼读作业看不懂，求老师讲解", text(row(asked, 0, 2), R.id.tv_title));
        assertEquals(2, count(asked));
        row(asked, 1, 2).performClick();
        assertEquals("313", nextStarted(waiting).getStringExtra("problemId"));
    }

    @Test
    public void myQuestions() {
        HomeActivty home = home("1002", 4);
        click(home, R.id.rl_ask);
        MyProblemActivity mine = follow(home, MyProblemActivity.class);
        RecyclerView asked = list(mine, R.id.rlv);
        // User 1002 has 6 questions; the first, 301, shows 11 answers and opens with its
        // problemId.
        View first = row(asked, 0, 6);
        assertEquals(6, count(asked));
        assertEquals("回答11", text(first, R.id.tv_answer_num));
        first.performClick();
        assertEquals("301", nextStarted(mine).getStringExtra("problemId"));
    }
}
