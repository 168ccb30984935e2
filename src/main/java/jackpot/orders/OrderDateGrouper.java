/*
 * Wraps each order in list order and flags where the day or the year of createTime differs from
 * the previous reference. The day check starts from the passed displayDate. The year check also
 * starts from it, or from the first order's time when it is 0.
 */
package jackpot.orders;

import app.util.DateUtils2;

import com.elnetia.plugin.jackpot.data.Order;
import com.elnetia.plugin.jackpot.data.RBetDataBase;
import com.elnetia.plugin.jackpot.data.ROrderWrapper;

import java.util.ArrayList;
import java.util.List;

public class OrderDateGrouper {

    public static List<RBetDataBase> groupOrdersByDate(List<Order> orders, long displayDate) {
        List<RBetDataBase> rBetData = new ArrayList<>();
        long displayYear = displayDate;

        for (Order order : orders) {
            ROrderWrapper wrapper = new ROrderWrapper();
            wrapper.order = order;

            if (!DateUtils2.isSameDay(displayDate, order.createTime)) {
                wrapper.dateShowEnabled = true;
                // The first order of each new day becomes the reference that the following orders
                // are compared against.
                displayDate = order.createTime;
            }
            if (displayYear == 0) {
                displayYear = order.createTime;
            }
            if (!DateUtils2.isSameYear(displayYear, order.createTime)) {
                wrapper.yearShowEnabled = true;
                displayYear = order.createTime;
            }

            rBetData.add(wrapper);
        }
        return rBetData;
    }
}
