package app.payment.counter

/**
 * Outcome of a verification call: code is the payload's "result" (101 verified, 105 limit
 * reached, 109 failed, 110 name mismatch, -2 network error), bizCode the response's.
 */
class VerifyResult(val code: Int, val bizCode: Int, val message: String?)
