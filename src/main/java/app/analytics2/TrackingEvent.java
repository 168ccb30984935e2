/*
 * Fixed set of event kinds passed to AnalyticsTracker.trackEvent along with a Bundle.
 */
package app.analytics2;

public enum TrackingEvent {
  Login, Register, Deposit, Transaction, Withdraw,
  SportyRoulette, SportySoccer, LiveCasino, InstantVirtual, SportyBingo,
  SportyWebGame, ScheduledVirtual, GoldenVirtual, CustomerService,
}
