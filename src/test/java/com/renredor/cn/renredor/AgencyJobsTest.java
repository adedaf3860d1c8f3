/*
 * Drives the agency screens against the local backend that AppTestBase starts, signing in a seeded
 * user and starting or following activities as a user would. Each test waits on the main looper
 * until rows, texts or toasts from the backend appear, then checks them. Some tests also check the
 * backend store, such as follow entries and request counts. Others change the store or the base
 * URL first, to reach the empty, paging and failure paths.
 */
package com.renredor.cn.renredor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dev.kit.basemodule.netRequest.util.BaseServiceUtil;
import com.google.gson.JsonObject;
import com.renredor.cn.renredor.activity.AgencyActivity;
import com.renredor.cn.renredor.activity.CircleDetailActivity;
import com.renredor.cn.renredor.activity.CollectedAgencyActivity;
import com.renredor.cn.renredor.activity.HomeActivty;
import com.renredor.cn.renredor.activity.OrgWebActivity;
import com.renredor.cn.renredor.activity.RecommendedAgencyActivity;
import com.renredor.cn.renredor.view.ShareDialog;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AgencyJobsTest extends AppTestBase {

    /** Taps the named item of the picker dialog shown last. */
    private static void pick(String item) {
        // Reads the latest dialog, so it must be an AlertDialog list picker that is already
        // showing. Each entry is matched by its String.valueOf text, and the first match is
        // tapped.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        android.widget.ListView list = d.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                // Idles 600 ms so that any picker this choice opens becomes the latest dialog
                // before the next pick call reads it.
                idle(600);
                return;
            }
        }
        // Fails the test instead of returning silently when no entry has that text.
        throw new AssertionError("no " + item);
    }

    /** Signs the user in, taps the row of the Mine tab and starts the screen it asks for. */
    private <T extends Activity> T fromMine(String userId, int rowId, Class<T> to) {
        // Signs in first, because HomeActivty reads the cached session and Constants fields as it
        // starts.
        signIn(userId);
        HomeActivty home = start(HomeActivty.class, new Intent());
        // Tab index 4 is the fifth home tab. The row id decides which screen is requested, and
        // follow then asserts its class and starts it with the same Intent.
        homeTab(home, 4).findViewById(rowId).performClick();
        return follow(home, to);
    }

    @Test
    public void findAgencies() {
        final RecommendedAgencyActivity a = fromMine("1002", R.id.rl_agency, RecommendedAgencyActivity.class);
        final RecyclerView list = a.findViewById(R.id.rv_agency);
        // rowOf waits for exactly 20 rows, the size of the first unfiltered page.
        View first = rowOf(list, 0, 20);
        assertEquals("书香童年阅读馆", text(first, R.id.tv_name));
        assertEquals("已关注", text(first, R.id.tv_follow));
        assertEquals("21天亲子共读打卡营、古诗词背诵打卡", text(first, R.id.tv_circles));
        final ViewGroup tabs = a.findViewById(R.id.tab_layout);
        // The category tabs arrive later than the list, so this waits for all eight, with 全部
        // first.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return tabs.getChildCount() == 8;
            }
        });
        assertEquals("全部", ((TextView) tabs.getChildAt(0)).getText().toString());
        tabs.getChildAt(4).performClick();
        // Tab 4 filters the list to 5 rows, and the fourth row is the one whose follow button is
        // tapped.
        View art = rowOf(list, 3, 5);
        assertEquals("墨韵书法", text(art, R.id.tv_name));
        art.findViewById(R.id.tv_follow).performClick();
        // The row is fetched again on each poll, since a reload can replace the view behind art.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "已关注".equals(text(rowOf(list, 3, 5), R.id.tv_follow));
            }
        });
        // Also confirms that the backend store now holds a follow entry for user 1002 and
        // organisation 219.
        assertTrue(marked("follows", "1002", "qz_org", "219"));
        tabs.getChildAt(0).performClick();
        // Waits for the unfiltered 20 rows again, so the area filter below starts from the full
        // list.
        rowOf(list, 0, 20);
        // The menu only gets a listener once the areas have loaded; without areas it never gets
        // one, as noAreasShowsTheEmptyState checks.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.findViewById(R.id.tv_menu).hasOnClickListeners();
            }
        });
        click(a, R.id.tv_menu);
        // Three pickers open in turn, and the first two both offer 北京市. Choosing 海淀区 last leaves 2
        // rows, with 博雅国学馆 second.
        pick("北京市");
        pick("北京市");
        pick("海淀区");
        assertEquals("博雅国学馆", text(rowOf(list, 1, 2), R.id.tv_name));
        // The search text filters the district list in place down to one row.
        type(a, R.id.et_search, "国学");
        assertEquals("博雅国学馆", text(rowOf(list, 0, 1), R.id.tv_name));
        list.getLayoutManager().findViewByPosition(0).performClick();
        assertEquals("207", nextStarted(a).getStringExtra("id"));
        // Clearing the search brings back the 2-row district list rather than the full list.
        type(a, R.id.et_search, "");
        assertEquals("博雅国学馆", text(rowOf(list, 1, 2), R.id.tv_name));
    }

    @Test
    public void anAgency() {
        signIn("1002");
        final AgencyActivity a = start(AgencyActivity.class, new Intent().putExtra("id", "201"));
        // The circle fragment field becomes non-null only after the detail has loaded, so the
        // header texts can be read after this wait.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.agencyCircleFragment != null;
            }
        });
        assertEquals("书香童年阅读馆", text(a, R.id.tv_name));
        assertEquals("阅读推广", text(a, R.id.tv_type));
        assertEquals("官方认证", text(a, R.id.tv_auth_tag));
        assertEquals("北京市海淀区学院路20号", text(a, R.id.tv_address));
        assertEquals("已关注", text(a, R.id.tv_follow));
        idle(600);
        RecyclerView desc = a.findViewById(R.id.rv_agency_desc);
        // The description list has 4 rows: text at 0, an image at 1 and a video player at 3.
        assertTrue(text(rowOf(desc, 0, 4), R.id.tv_text).startsWith("书香童年阅读馆创办于2012年"));
        assertEquals(View.VISIBLE, rowOf(desc, 1, 4).findViewById(R.id.iv_pic).getVisibility());
        assertEquals(View.VISIBLE, rowOf(desc, 3, 4).findViewById(R.id.video_player).getVisibility());
        ViewGroup tabs = a.findViewById(R.id.tab);
        // Tab 2 shows the teacher fragment and tab 1 the circle fragment. Each view is read
        // through the activity's fragment fields.
        tabs.getChildAt(2).performClick();
        idle(600);
        assertEquals("张老师", text(rowOf((RecyclerView) a.agencyTeacherFragment.getView(), 0, 3), R.id.tv_name));
        tabs.getChildAt(1).performClick();
        idle(600);
        View circle = rowOf((RecyclerView) a.agencyCircleFragment.getView(), 0, 2);
        assertEquals("21天亲子共读打卡营", text(circle, R.id.tv_title));
        assertEquals("12人已加入", text(circle, R.id.tv_num));
        circle.performClick();
        Intent next = nextStarted(a);
        assertEquals(CircleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3001", next.getStringExtra("id"));
        // Organisation 201 starts followed, so this tap unfollows it. The label turns to 关注 and
        // the store entry is removed.
        click(a, R.id.tv_follow);
        waitText(a, R.id.tv_follow, "关注");
        assertTrue(!marked("follows", "1002", "qz_org", "201"));
        click(a, R.id.iv_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wx).performClick();
        // In this environment the test expects sharing to fail with this toast.
        waitToast("分享失败");
    }

    @Test
    public void anAgencyThatFailedToLoadKeepsItsTabsAndShareClosed() {
        signIn("1002");
        // Port 1 on the loopback address has nothing listening, so every request fails and the
        // error toast appears.
        BaseServiceUtil.setBaseUrl("http://127.0.0.1:1/");
        AgencyActivity a = start(AgencyActivity.class, new Intent().putExtra("id", "201"));
        waitToast(a.getString(R.string.error_net_request_failed));
        ViewGroup tabs = a.findViewById(R.id.tab);
        // Tapping a tab and the share button after the failure must neither open a ShareDialog nor
        // finish the screen.
        tabs.getChildAt(2).performClick();
        click(a, R.id.iv_share);
        idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertFalse(a.isFinishing());
    }

    @Test
    public void agencyPage() throws Exception {
        Intent i = new Intent().putExtra("id", "201").putExtra("title", "机构首页");
        final OrgWebActivity a = start(OrgWebActivity.class, i);
        assertEquals("机构首页", text(a, R.id.tv_title));
        final android.webkit.WebView web = a.findViewById(R.id.webView);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The page is loaded asynchronously, so this waits until the WebView shadow has
                // recorded a URL.
                return shadowOf(web).getLastLoadedUrl() != null;
            }
        });
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/mmpd/html/test.html"));
        String html = new String(Files.readAllBytes(Paths.get(url.substring("file://".length()))), StandardCharsets.UTF_8);
        // The generated page must contain the agency name as a heading and image links rooted at
        // the backend URL.
        assertTrue(html.contains("<h3>书香童年阅读馆</h3>") && html.contains(server.url() + "img/"));
    }

    @Test
    public void followedAgencies() {
        CollectedAgencyActivity a = fromMine("1002", R.id.rl_collect_agency, CollectedAgencyActivity.class);
        RecyclerView list = a.findViewById(R.id.rv_agency);
        assertEquals("雅韵艺术学堂", text(rowOf(list, 0, 2), R.id.tv_name));
        View second = rowOf(list, 1, 2);
        assertEquals("书香童年阅读馆", text(second, R.id.tv_name));
        second.performClick();
        assertEquals("201", nextStarted(a).getStringExtra("id"));
    }

    @Test
    public void agencyListPagesToTheLastAndSkipsPending() {
        signIn("1002");
        RecommendedAgencyActivity a = start(RecommendedAgencyActivity.class, new Intent());
        RecyclerView list = a.findViewById(R.id.rv_agency);
        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        rowOf(list, 0, 20);
        pullUp(refresh);
        // One pull-up appends the remaining 4 rows, 24 in all, and the request count is saved
        // afterwards.
        assertEquals("朗文少儿英语", text(rowOf(list, 22, 24), R.id.tv_name));
        int asked = calls("app/agencyList");
        // The last page is already loaded, so a further pull must not send another app/agencyList
        // request or change the row count.
        pullUp(refresh);
        idle(600);
        assertEquals(asked, calls("app/agencyList"));
        assertEquals(24, list.getAdapter().getItemCount());
    }

    @Test
    public void noAreasShowsTheEmptyState() {
        // Removing province from every organisation leaves no areas, so the screen shows its empty
        // state and its menu stays without a listener.
        for (JsonObject o : server.store.list("qz_org")) {
            o.remove("province");
        }
        signIn("1002");
        final RecommendedAgencyActivity a = start(RecommendedAgencyActivity.class, new Intent());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return empty(a);
            }
        });
        assertFalse(a.findViewById(R.id.tv_menu).hasOnClickListeners());
    }

    @Test
    public void agencyWithoutDescription() {
        signIn("1002");
        AgencyActivity a = start(AgencyActivity.class, new Intent().putExtra("id", "209"));
        // Organisation 209 has no description, so the screen shows this toast and hides the
        // certification tag.
        waitToast("暂无机构简介");
        assertEquals("星空美术工作室", text(a, R.id.tv_name));
        assertEquals(View.GONE, a.findViewById(R.id.tv_auth_tag).getVisibility());
    }

    @Test
    public void followedAgenciesPageAndEmptyState() {
        for (JsonObject o : server.store.list("qz_org")) {
            // Organisations that carry a status field are skipped. User 1003 follows the rest, 24
            // in all, which is more than one page.
            if (o.has("status")) {
                continue;
            }
            JsonObject f = new JsonObject();
            f.addProperty("userId", "1003");
            f.addProperty("type", "qz_org");
            f.addProperty("id", o.get("id").getAsString());
            server.store.list("follows").add(f);
        }
        signIn("1003");
        CollectedAgencyActivity a = start(CollectedAgencyActivity.class, new Intent());
        RecyclerView list = a.findViewById(R.id.rv_agency);
        rowOf(list, 0, 20);
        pullUp(a.findViewById(R.id.refreshLayout));
        assertEquals("书香童年阅读馆", text(rowOf(list, 23, 24), R.id.tv_name));
        // A second sign-in as user 1001 expects the followed list to show its empty state.
        signIn("1001");
        final CollectedAgencyActivity none = start(CollectedAgencyActivity.class, new Intent());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return empty(none);
            }
        });
    }
}
