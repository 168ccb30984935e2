/*
 * The analytics event kinds; the only one is CASHOUT_JS_ERROR.
 */
package eventtype

enum class AnalyticsEventType {
    CASHOUT_JS_ERROR,
}
