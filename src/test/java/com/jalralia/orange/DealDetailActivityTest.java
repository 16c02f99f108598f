/*
 * Tests the deal list after logging in as shop01. Opening the screen clears notifications and
 * loads the first page of 20 orders with cash and coupon totals. Pulling up appends the next page,
 * and a "new_msg" broadcast reloads from page 1. Picking a day or a type filter reloads the list
 * and the totals. A failed page load keeps pageIndex where it was. getOrderType sorts an order by
 * which of its amount and coupon are non-zero.
 */
package com.jalralia.orange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.jalralia.orange.model.OrderInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DealDetailActivityTest {

    @After
    public void resetFilter() {
        // mQtype is static, so a filter chosen in one test would otherwise apply to the next.
        DealDetailActivity.mQtype = 0;
    }

    private static DealDetailActivity open() throws Exception {
        Api.login("shop01", "orange123");
        DealDetailActivity deals = Robolectric.buildActivity(DealDetailActivity.class).setup().get();
        // pageIndex names the next page to fetch, so 2 means the first page has arrived.
        Api.await(() -> deals.pageIndex == 2);
        return deals;
    }

    @Test
    public void listsDealsWithTotalsPagesFiltersAndReloads() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // This notification exists only to show that opening the screen clears it.
        notifications.notify(1, new Notification());
        DealDetailActivity deals = open();
        View root = deals.getWindow().getDecorView();
        assertEquals(0, shadowOf(notifications).size());
        assertEquals(20, deals.orders.size());
        assertEquals("¥804.80", Api.text(root, R.id.tv_cash));
        assertEquals("200.00", Api.text(root, R.id.tv_cash_volume));

        // Asks for page 2. The server has 5 more orders, giving 25 in total.
        deals.onPullUpToRefresh(deals.refreshListView);
        Api.await(() -> deals.orders.size() == 25);
        // The broadcast reloads from page 1, which drops the appended 5.
        app.sendBroadcast(new Intent("new_msg"));
        Api.await(() -> deals.orders.size() == 20);

        // Picking a day narrows the list to that day's 7 deals and recalculates both totals.
        ReturnRecordActivityTest.pickDay(root.findViewById(R.id.iv_date), 2026, 10, 30);
        Api.await(() -> deals.orders.size() == 7);
        assertEquals("¥283.40", Api.text(root, R.id.tv_cash));
        assertEquals("40.00", Api.text(root, R.id.tv_cash_volume));

        root.findViewById(R.id.iv_filter).performClick();
        Api.await(() -> root.findViewById(R.id.lv_sort) != null);
        ListView sorts = (ListView) root.findViewById(R.id.lv_sort);
        assertEquals(4, sorts.getAdapter().getCount());
        // Entry 1 of the 4 filter entries selects type 1. The popup closes and the list reloads
        // with only the 3 such orders.
        sorts.getAdapter().getView(1, null, sorts).performClick();
        Api.await(() -> root.findViewById(R.id.lv_sort) == null);
        Api.await(() -> deals.orders.size() == 3);
        for (OrderInfo order : deals.orders) {
            assertEquals(1, deals.getOrderType(order));
        }
    }

    @Test
    public void failedPageIsAskedForAgain() throws Exception {
        DealDetailActivity deals = open();
        // A begin date the server can't parse makes it reject the request with a toast.
        deals.beginDate = "yesterday";
        deals.onPullUpToRefresh(deals.refreshListView);
        Api.awaitToast("参数错误");
        // On failure pageIndex and the list stay as they were, so the next pull asks for page 2
        // again.
        assertEquals(2, deals.pageIndex);
        assertEquals(20, deals.orders.size());
    }

    @Test
    public void orderTypeFollowsCashAndCoupon() {
        DealDetailActivity deals = new DealDetailActivity();
        // Each row is amount, coupon, expected type. A zero coupon gives 1 whatever the amount, a
        // zero amount with a coupon gives 2, and both non-zero give 3. "0.0" and "0.00" count as
        // zero, so the values are compared as numbers.
        String[][] cases = {{"12.00", "0", "1"}, {"0", "0", "1"}, {"0.00", "5.00", "2"}, {"0.0", "5", "2"}, {"12.00", "5.00", "3"}};
        for (String[] c : cases) {
            OrderInfo order = new OrderInfo();
            order.setAmount(c[0]);
            order.setCoupon(c[1]);
            assertEquals(c[0] + "/" + c[1], Integer.parseInt(c[2]), deals.getOrderType(order));
        }
    }
}
