package items

/** A row of the "others" deposit page: the method's name, its icon and how to pay with it. */
class PaymentMethodItem(val title: String, val iconRes: Int, val description: String)
