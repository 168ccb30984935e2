/*
 * Two states marking the start and the end of a language update.
 */
package app.language;

public enum UpdateState {
    STATE_UPDATE_BEGIN,
    STATE_UPDATE_END,
}
