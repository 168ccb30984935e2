/*
 * Enum with two constants; ordinals follow declaration order, so COMPLETED is 0.
 */
package submit.status;

public enum SubmissionStatus {
    COMPLETED,
    SUBMITTED;
}
