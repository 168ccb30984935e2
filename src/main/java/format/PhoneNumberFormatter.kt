package format

/** Phone numbers as the profile shows them. */
object PhoneNumberFormatter {
    /** The number with all but its first [head] and last [tail] digits hidden. */
    fun format(phone: String, head: Int, tail: Int): String {
        if (phone.length <= head + tail) return phone
        return phone.take(head) + "*".repeat(phone.length - head - tail) + phone.takeLast(tail)
    }
}
