package app.britera;

/** Told when a bet history row is tapped, with the row's order id. */
public interface OrderItemListener {
    void onOrderClick(String id);
}
