/*
 * The two environments an AnalyticsTracker can report: PROD and UAT.
 */
package app.analytics2;

public enum Environment {
    PROD, UAT
}
