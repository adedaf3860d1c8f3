/*
 * Exercises the Mine tab under Robolectric, checking each screen both on its views and on the
 * `server` object's store, call log and media map, which the tests seed before acting and read
 * afterwards. Most tests sign a user in, open the home screen, switch to the Mine tab, tap a row
 * and follow the activity it starts. They then check texts, list rows, toasts and dialogs. Screens
 * started for a result get that result delivered by hand through `receiveResult`, because
 * Robolectric does not pass results between activities by itself. User `1002` is the ordinary
 * account throughout, and `1001` is used only to see the teacher row.
 */
package com.renredor.cn.renredor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renredor.cn.renredor.activity.AccountMoneyDetailActivity;
import com.renredor.cn.renredor.activity.AnswerDetailActivity;
import com.renredor.cn.renredor.activity.DrawMoneyActivity;
import com.renredor.cn.renredor.activity.GiftActivity;
import com.renredor.cn.renredor.activity.HomeActivty;
import com.renredor.cn.renredor.activity.LearnDataVideoDetailActivity;
import com.renredor.cn.renredor.activity.MessageExpandActivity;
import com.renredor.cn.renredor.activity.MyAccountActivity;
import com.renredor.cn.renredor.activity.MyCollectActivity;
import com.renredor.cn.renredor.activity.MyCouponActivity;
import com.renredor.cn.renredor.activity.MyCourseActivity;
import com.renredor.cn.renredor.activity.MyMessageActivity;
import com.renredor.cn.renredor.activity.MyShareActivity;
import com.renredor.cn.renredor.activity.OrderActivity;
import com.renredor.cn.renredor.activity.OrderCouponActivity;
import com.renredor.cn.renredor.activity.PayActivity;
import com.renredor.cn.renredor.activity.ProblemDetailActivity;
import com.renredor.cn.renredor.activity.UpdateAddressActivity;
import com.renredor.cn.renredor.activity.VipActivity;
import com.renredor.cn.renredor.activity.VipConvertActivity;
import com.renredor.cn.renredor.config.Constants;
import com.renredor.cn.renredor.utils.CacheManager;
import com.renredor.cn.renredor.view.StudyCardConvertDialog;
import com.renredor.cn.renredor.view.StudyCardConvertLoserDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab: overview, avatar, messages, collections, account, coupons, orders, VIP, pay, courses, invites. */
public class MineJobsTest extends AppTestBase {

    /**
     * Signs the user in before launching the home screen with an empty intent, so the screen loads
     * under that account.
     */
    private HomeActivty home(String userId) {
        signIn(userId);
        return start(HomeActivty.class, new Intent());
    }

    /**
     * Clicks the fifth child (index 4) of the tab bar, idles, then looks up the fragment tagged
     * `tab4`. The lookup must come after the click and idle, or the fragment may not be attached
     * yet and `getView` would be reached on a missing fragment.
     */
    private static View mine(HomeActivty home) {
        ((ViewGroup) home.findViewById(R.id.tab)).getChildAt(4).performClick();
        idle(50);
        return home.getSupportFragmentManager().findFragmentByTag("tab4").getView();
    }

    /** Taps a row of the Mine tab and starts the screen it asks for. */
    private static <T extends Activity> T open(HomeActivty home, View mine, int rowId, Class<T> to) {
        mine.findViewById(rowId).performClick();
        return follow(home, to);
    }

    /** Waits for the request's progress dialog to close. */
    private static void answered() {
        // Treats the most recent dialog as the request's progress dialog, so it must only be
        // called after an action that shows one.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static void loadMore(Activity a) {
        pullUp(a.findViewById(R.id.refreshLayout));
    }

    private static JsonObject json(String s) {
        // Gson's `JsonParser.parse` reads leniently, which is what lets the fixtures below use
        // unquoted keys and single-quoted strings.
        return new JsonParser().parse(s).getAsJsonObject();
    }

    @Test
    public void overviewBadgeClearsOnceTheMessagesAreRead() {
        // User `1002` starts with eight unread messages and is not a teacher, so the count badge
        // and dot show while the teacher row and the `iv_mxjz` image stay hidden.
        HomeActivty home = home("1002");
        View mine = mine(home);
        waitText(mine, R.id.tv_message_num, "8");
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_dot).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.rl_teacher).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.iv_mxjz).getVisibility());

        mine.findViewById(R.id.rl_msg).performClick();
        // Builds the message screen from the intent the home screen started and keeps the
        // controller, so the test can later take it through pause, stop and destroy itself.
        ActivityController<MyMessageActivity> c = Robolectric.buildActivity(MyMessageActivity.class, nextStarted(home)).setup();
        MyMessageActivity msgs = c.get();
        assertEquals("消息8", text(msgs, R.id.tv_title));
        // The message list is expected to reach 8 rows, and the first one still carries its unread
        // marker.
        View first = row(list(msgs, R.id.rlv), 0, 8);
        assertEquals("孩子一年级，写作业总是磨蹭怎么办？", text(first, R.id.tv_title));
        assertEquals("王管理回答了你的问题", text(first, R.id.tv_name));
        assertEquals(View.VISIBLE, first.findViewById(R.id.is_read).getVisibility());
        first.performClick();
        MessageExpandActivity expand = follow(msgs, MessageExpandActivity.class);
        // Opening a message clears its unread marker in the list without any mark-all action.
        assertEquals(View.GONE, row(list(msgs, R.id.rlv), 0, 8).findViewById(R.id.is_read).getVisibility());
        RecyclerView answers = list(expand, R.id.rlv);
        // The answer list shows ten rows first, and its first row opens answer `411`. Pulling up
        // loads an eleventh row, at index 10.
        row(answers, 0, 10).performClick();
        assertEquals("411", follow(expand, AnswerDetailActivity.class).getIntent().getStringExtra("answerId"));
        loadMore(expand);
        row(answers, 10, 11);

        // Marking all as read must be followed by a fresh message fetch, checked through the order
        // of entries in `server.calls`.
        click(msgs, R.id.btn_already_read);
        waitFor(() -> server.calls.lastIndexOf("app/getMyMessageData") > server.calls.indexOf("app/setMessageAllRead"));
        // The last of the eight rows (index 7) is checked, since it is the last to lose its unread
        // marker.
        waitFor(() -> row(list(msgs, R.id.rlv), 7, 8).findViewById(R.id.is_read).getVisibility() == View.GONE);
        // Once the message screen is destroyed, the Mine tab is expected to hide the dot and show
        // an empty count instead of "0".
        c.pause().stop().destroy();
        waitFor(() -> mine.findViewById(R.id.tv_dot).getVisibility() == View.GONE);
        assertEquals("", text(mine, R.id.tv_message_num));

        // User `1001` is the account for which the teacher row becomes visible.
        HomeActivty teacher = home("1001");
        View tm = mine(teacher);
        waitFor(() -> tm.findViewById(R.id.rl_teacher).getVisibility() == View.VISIBLE);
    }

    @Test
    public void avatarPickedFromThePhotosIsUploadedAndSaved() throws Exception {
        HomeActivty home = home("1002");
        View mine = mine(home);
        mine.findViewById(R.id.img_user_head).performClick();
        // Picking the photos option starts the media picker for a result, captured on the next
        // line so the same intent can be answered.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photos).performClick();
        Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
        // Writes a seven-byte file for the picker to return, so the upload's size can be matched
        // exactly afterwards.
        File f = new File(home.getFilesDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(new Media(f.getName(), f.getPath(), 1));
        // Returns a one-item `Media` list under `select_result`, using the request code the picker
        // intent was started with.
        shadowOf(home).receiveResult(picker, 19901026, new Intent().putParcelableArrayListExtra("select_result", picked));
        // Waits for both ends to update: the stored avatar path gains the `media/` prefix, and the
        // cached user's URL points into the server's media route.
        waitFor(() -> user("1002").get("userAvatarUrl").getAsString().startsWith("media/")
                && CacheManager.getUserInfo().getUserAvatarUrl().contains("/media/"));
        // `substring(6)` strips the six characters of `media/`, so a stored `media/abc.png` gives
        // `abc.png`, the key in `server.media`.
        String name = user("1002").get("userAvatarUrl").getAsString().substring(6);
        assertEquals(7, server.media.get(name).length);
        assertEquals(server.url() + "media/" + name, CacheManager.getUserInfo().getUserAvatarUrl());
    }

    @Test
    public void collectionsListCoursesAndQuestions() {
        // Adds a followed course (`101`) and a followed material (`301`) for user `1002`, feeding
        // the first two pages of the collection pager.
        server.store.list("follows").add(json("{userId:'1002',type:'course',id:'101',createTime:'2024-05-23 08:00'}"));
        server.store.list("follows").add(json("{userId:'1002',type:'material',id:'301',createTime:'2024-05-23 09:00'}"));
        HomeActivty home = home("1002");
        MyCollectActivity collect = open(home, mine(home), R.id.rl_collect, MyCollectActivity.class);
        View course = row(list(page(collect.getWindow().getDecorView(), 0), R.id.rlv), 0, 1);
        assertEquals("好好说话：亲子沟通的8堂课", text(course, R.id.tv_name));
        assertEquals("#课程#", text(course, R.id.tv_type));
        course.performClick();
        assertEquals("101", follow(collect, LearnDataVideoDetailActivity.class).getIntent().getStringExtra("contentId"));
        assertEquals("一年级语文上册期中测试卷", text(row(list(page(collect.getWindow().getDecorView(), 1), R.id.rlv), 0, 1), R.id.tv_name));
        // The third page mixes answers and questions. Row 0 is an answer and opens the answer
        // screen, while row 2 is a question and opens the problem screen with its own id.
        RecyclerView qa = list(page(collect.getWindow().getDecorView(), 2), R.id.rlv);
        View answer = row(qa, 0, 4);
        assertEquals("幼小衔接班有必要上吗？", text(answer, R.id.tv_title));
        answer.performClick();
        assertEquals("412", follow(collect, AnswerDetailActivity.class).getIntent().getStringExtra("answerId"));
        View question = row(qa, 2, 4);
        assertEquals("小升初民办和公办怎么选？", text(question, R.id.tv_title));
        question.performClick();
        assertEquals("308", follow(collect, ProblemDetailActivity.class).getIntent().getStringExtra("problemId"));
    }

    @Test
    public void accountShowsBalanceAndTheMoneyLog() {
        // The balance and money-log amounts are in cents, so 1250 is shown as 12.50 yuan, both as
        // the balance and as the total reward.
        user("1002").addProperty("balance", 1250);
        server.store.list("money_log").add(json("{userId:'1002',type:'1',time:'2024-05-20 08:00',source:'打卡奖励',money:'1250'}"));
        HomeActivty home = home("1002");
        MyAccountActivity account = open(home, mine(home), R.id.rl_account, MyAccountActivity.class);
        waitFor(() -> !text(account, R.id.tv_add_up_money).isEmpty());
        assertEquals("账户余额：12.50元", text(account, R.id.tv_balance));
        assertEquals("12.50", text(account, R.id.tv_add_up_money));
        assertEquals("0.00", text(account, R.id.tv_used_money));
        click(account, R.id.ll_add_up);
        AccountMoneyDetailActivity reward = follow(account, AccountMoneyDetailActivity.class);
        assertEquals("累计奖励", text(reward, R.id.tv_title));
        assertEquals("奖励途径", text(reward, R.id.tv_msg));
        View r = row(list(reward, R.id.rlv), 0, 1);
        assertEquals("打卡奖励", text(r, R.id.tv_msg));
        assertEquals("12.50", text(r, R.id.tv_money));
        click(account, R.id.ll_used);
        AccountMoneyDetailActivity used = follow(account, AccountMoneyDetailActivity.class);
        assertEquals("已使用", text(used, R.id.tv_title));
        // Waits for the request to finish first, otherwise an empty adapter could only mean the
        // list had not loaded yet.
        answered();
        assertEquals(0, list(used, R.id.rlv).getAdapter().getItemCount());
        click(account, R.id.tv_draw_deposit);
        // The withdrawal screen shows the signed-in user's name, so it reads the profile rather
        // than the money log.
        assertEquals("李妈妈", text(follow(account, DrawMoneyActivity.class), R.id.tv_name));
    }

    @Test
    public void couponsPageAndABadCodeIsRefused() {
        HomeActivty home = home("1002");
        MyCouponActivity coupons = open(home, mine(home), R.id.rl_coupon, MyCouponActivity.class);
        RecyclerView rows = list(coupons, R.id.rlv);
        assertEquals("新人专享券", text(row(rows, 0, 10), R.id.tv_name));
        // The first page holds ten coupons, and pulling up brings an eleventh, at index 10.
        loadMore(coupons);
        assertEquals("双十二特惠券", text(row(rows, 10, 11), R.id.tv_name));
        type(coupons, R.id.et_key, "HELLO2024");
        click(coupons, R.id.tv_redeemed);
        waitToast("无效的兑换码");
        // The coupon store still holds 12 entries after the invalid code, so a refused code adds
        // nothing.
        assertEquals(12, server.store.list("coupons").size());
    }

    @Test
    public void checkoutCouponListOffersOnlyUsableCoupons() {
        // Coupon `699` has no threshold, a zero limit, a far expiry date and status 1, so it
        // should be usable against a `19900` service order.
        server.store.list("coupons").add(json("{id:'699',userId:'1002',name:'会员立减券',faceValue:30,faceValue2:'3000',"
                + "threadHold:'无门槛',limit:'0',termDate:'2099-12-31',status:1}"));
        signIn("1002");
        OrderCouponActivity pick = start(OrderCouponActivity.class, new Intent()
                .putExtra("goodsPrice", "19900").putExtra("goodsType", "service").putExtra("goodsId", "1"));
        RecyclerView rows = list(pick, R.id.rlv);
        row(rows, 0, 1).performClick();
        // Only the one usable coupon is listed for this checkout.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(0, shadowOf(pick).getResultCode());
        assertEquals("699", shadowOf(pick).getResultIntent().getStringExtra("couponId"));
        // The returned price comes from `faceValue2` (`"3000"`), not from `faceValue` (30).
        assertEquals("3000", shadowOf(pick).getResultIntent().getStringExtra("couponPrice"));
        assertTrue(pick.isFinishing());
    }

    @Test
    public void ordersOpenTheCourseBought() {
        // Seeds a paid course order. Tapping its row opens content `101`, so course orders link to
        // the course rather than to an order detail.
        server.store.list("orders").add(json("{orderId:'PD1',userId:'1002',dataType:'course',contentId:'101',goodsName:'好好说话：亲子沟通的8堂课',"
                + "imgUrl:'img/c',price:'9900',discountPrice:'0',date:'2024-05-21 10:00',giftId:0,paid:true}"));
        HomeActivty home = home("1002");
        OrderActivity orders = open(home, mine(home), R.id.rl_order, OrderActivity.class);
        View r = row(list(orders, R.id.rlv), 0, 1);
        assertEquals("好好说话：亲子沟通的8堂课", text(r, R.id.tv_content_name));
        r.performClick();
        assertEquals("101", follow(orders, LearnDataVideoDetailActivity.class).getIntent().getStringExtra("contentId"));
    }

    @Test
    public void vipCardBadCodeFailsAndAGoodOneGrantsVip() {
        HomeActivty home = home("1002");
        VipActivity vip = open(home, mine(home), R.id.rl_vip_center, VipActivity.class);
        // `开通` on the buy button marks a user who is not yet VIP. It changes to `续费` once VIP is
        // granted.
        waitText(vip, R.id.tv_buy_vip, "开通");
        click(vip, R.id.tv_get_card);
        VipConvertActivity convert = follow(vip, VipConvertActivity.class);
        type(convert, R.id.et_convert, "NOPE-0000");
        click(convert, R.id.btn_convert);
        // A wrong code shows the failure dialog, which carries the same message as the toast.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof StudyCardConvertLoserDialog);
        assertEquals("兑换码有误", toast());
        assertEquals("兑换码有误", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_msg));

        // Adds an unused card with a 365-day term, which the confirm dialog shows as its period of
        // validity.
        server.store.list("vip_cards").add(json("{code:'CARD-2024',type:'年卡',term:365,vipType:1,vipName:'年度VIP会员',usedBy:''}"));
        type(convert, R.id.et_convert, "CARD-2024");
        click(convert, R.id.btn_convert);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof StudyCardConvertDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("有效期365天", text(d.getWindow().getDecorView(), R.id.tv_time));
        // Confirming redeems the card, restarts the home screen and sets `isVip` on the stored
        // user. The VIP screen then shows the card's `vipName` as its state.
        d.findViewById(R.id.tv_commit).performClick();
        waitToast("兑换成功");
        assertEquals(HomeActivty.class.getName(), nextStarted(convert).getComponent().getClassName());
        assertEquals(1, user("1002").get("isVip").getAsInt());
        waitText(vip, R.id.tv_buy_vip, "续费");
        assertEquals("已开通年度VIP会员", text(vip, R.id.tv_state));
    }

    @Test
    public void anEmptyCardCodeIsRefusedWithoutARequest() {
        signIn("1002");
        VipConvertActivity convert = start(VipConvertActivity.class);
        // A code of spaces only counts as empty, and it is refused on the device before any
        // `checkVipcardInfo` call is made.
        type(convert, R.id.et_convert, "  ");
        click(convert, R.id.btn_convert);
        assertEquals("请输入兑换码", toast());
        assertFalse(server.calls.contains("app/checkVipcardInfo"));
    }

    /**
     * Waits for the goods name so that the order details have loaded before callers assert on the
     * price or choose a payment method.
     */
    private PayActivity checkout(VipActivity vip) {
        click(vip, R.id.tv_buy_vip);
        PayActivity pay = follow(vip, PayActivity.class);
        waitFor(() -> !text(pay, R.id.tv_goods_name).isEmpty());
        return pay;
    }

    @Test
    public void payWithTooLittleBalanceIsRefused() {
        HomeActivty home = home("1002");
        VipActivity vip = open(home, mine(home), R.id.rl_vip_center, VipActivity.class);
        PayActivity pay = checkout(vip);
        assertEquals("陪读妈妈年度VIP会员", text(pay, R.id.tv_goods_name));
        // With no balance the screen shows `¥0` against the ¥199 price. Choosing balance payment
        // is refused on the spot and sends no `payRequest`.
        assertEquals("¥0", text(pay, R.id.tv_balance));
        assertEquals("确认支付 ¥199", text(pay, R.id.btn_pay));
        click(pay, R.id.ll_balance);
        assertEquals("余额不足，请使用其他支付方式", toast());
        assertFalse(server.calls.contains("app/payRequest"));

        // A balance of 100 cents is ¥1, still short of ¥199. This time the refusal comes after the
        // pay button is tapped.
        user("1002").addProperty("balance", 100);
        PayActivity again = checkout(vip);
        click(again, R.id.ll_balance);
        // Clears toasts left by the balance tap, which shows the same text, so the toast awaited
        // next must come from the pay button.
        ShadowToast.reset();
        click(again, R.id.btn_pay);
        waitToast("余额不足，请使用其他支付方式");
        // After the refused payment the user is still not VIP, the balance stays at 100 and the
        // pay screen remains open.
        assertEquals(0, user("1002").get("isVip").getAsInt());
        assertEquals(100, user("1002").get("balance").getAsInt());
        assertFalse(again.isFinishing());
    }

    @Test
    public void payWithBalanceGrantsVipAndListsTheOrder() {
        user("1002").addProperty("balance", 30000);
        HomeActivty home = home("1002");
        View mine = mine(home);
        VipActivity vip = open(home, mine, R.id.rl_vip_center, VipActivity.class);
        PayActivity pay = checkout(vip);
        click(pay, R.id.ll_gift);
        GiftActivity gifts = follow(pay, GiftActivity.class);
        // Picks the second of three gifts, then hands the gift screen's result back to the pay
        // screen by hand.
        row(list(gifts, R.id.rlv), 1, 3).performClick();
        shadowOf(pay).receiveResult(shadowOf(pay).getNextStartedActivityForResult().intent, shadowOf(gifts).getResultCode(), shadowOf(gifts).getResultIntent());
        assertEquals("小学必背古诗词挂图", text(pay, R.id.tv_gift));
        click(pay, R.id.tv_address);
        Intent toAddress = shadowOf(pay).getNextStartedActivityForResult().intent;
        // Starts the address screen from the intent the pay screen sent for a result, so its saved
        // result can be delivered to that same request.
        UpdateAddressActivity address = start(UpdateAddressActivity.class, toAddress);
        type(address, R.id.et_name, "李妈妈");
        type(address, R.id.et_phone, "13800000002");
        type(address, R.id.et_province, "海淀区");
        type(address, R.id.et_detail, "学院路1号");
        click(address, R.id.btn_save);
        shadowOf(pay).receiveResult(toAddress, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        click(pay, R.id.ll_balance);
        click(pay, R.id.btn_pay);
        waitFinished(pay);
        assertEquals(HomeActivty.class.getName(), nextStarted(pay).getComponent().getClassName());
        waitText(vip, R.id.tv_buy_vip, "续费");
        assertEquals(1, user("1002").get("isVip").getAsInt());
        // Paying ¥199 from 30000 cents leaves 30000 − 19900 = 10100.
        assertEquals(10100, user("1002").get("balance").getAsInt());
        // The static `Constants.IS_VIP` is set too, and the Mine tab then shows its `iv_mxjz`
        // image.
        assertEquals(1, Constants.IS_VIP);
        waitFor(() -> mine.findViewById(R.id.iv_mxjz).getVisibility() == View.VISIBLE);

        OrderActivity orders = open(home, mine, R.id.rl_order, OrderActivity.class);
        View r = row(list(orders, R.id.rlv), 0, 1);
        assertEquals("陪读妈妈年度VIP会员", text(r, R.id.tv_content_name));
        // The order row joins the name, phone and street detail with spaces, and leaves out the
        // district typed into `et_province`.
        assertEquals("李妈妈 13800000002 学院路1号", text(r, R.id.tv_address));
    }

    @Test
    public void wechatPayLeavesAnUnpaidOrderOnly() {
        HomeActivty home = home("1002");
        View mine = mine(home);
        VipActivity vip = open(home, mine, R.id.rl_vip_center, VipActivity.class);
        PayActivity pay = checkout(vip);
        // Paying without choosing balance uses the default method. It fails to launch under test
        // but still creates an order, stored unpaid.
        click(pay, R.id.btn_pay);
        waitToast("无法调起微信支付");
        JsonObject order = server.store.list("orders").get(0);
        assertFalse(order.get("paid").getAsBoolean());
        assertEquals(0, user("1002").get("isVip").getAsInt());
        assertFalse(pay.isFinishing());
        OrderActivity orders = open(home, mine, R.id.rl_order, OrderActivity.class);
        // Waits for the order list request to finish, so the zero count shows that unpaid orders
        // are not listed.
        answered();
        assertEquals(0, list(orders, R.id.rlv).getAdapter().getItemCount());
    }

    @Test
    public void myCoursesByLearningState() {
        HomeActivty home = home("1002");
        View mine = mine(home);
        // The three course rows of the Mine tab open the same screen titled by state: learning,
        // finished and bought.
        MyCourseActivity learning = open(home, mine, R.id.ll_learning, MyCourseActivity.class);
        assertEquals("学习中", text(learning, R.id.tv_title));
        View r = row(list(learning, R.id.rlv), 0, 1);
        assertEquals("一年级语文同步精讲（上册）", text(r, R.id.tv_title));
        r.performClick();
        assertEquals("201", follow(learning, LearnDataVideoDetailActivity.class).getIntent().getStringExtra("contentId"));
        MyCourseActivity learned = open(home, mine, R.id.ll_learned, MyCourseActivity.class);
        assertEquals("已学完", text(learned, R.id.tv_title));
        assertEquals("倾听孩子的心里话", text(row(list(learned, R.id.rlv), 0, 1), R.id.tv_title));
        // The purchase is added just before the bought list is opened, so it has to be fetched
        // when that screen opens.
        server.store.list("purchases").add(json("{userId:'1002',type:'course',id:'103'}"));
        MyCourseActivity bought = open(home, mine, R.id.ll_buy, MyCourseActivity.class);
        assertEquals("已购买", text(bought, R.id.tv_title));
        assertEquals("21天习惯养成计划", text(row(list(bought, R.id.rlv), 0, 1), R.id.tv_title));
    }

    @Test
    public void inviteFriendsListsTheInvitees() {
        HomeActivty home = home("1002");
        MyShareActivity share = open(home, mine(home), R.id.rl_share, MyShareActivity.class);
        // The invitee count is 3. The first invitee is not VIP, and the empty-record image stays
        // hidden while the list has rows.
        waitText(share, R.id.tv_share_frenids_num, "3");
        View r = row(list(share, R.id.rl_invite_record), 0, 3);
        assertEquals("陈妈妈", text(r, R.id.tv_name));
        assertEquals("否", text(r, R.id.tv_is_vip));
        assertEquals(View.GONE, share.findViewById(R.id.iv_no_invite_record).getVisibility());
        click(share, R.id.tv_wx);
        // Sharing through `tv_wx` fails under test and only shows the failure toast.
        assertEquals("分享失败", toast());
    }
}
