/*
 * Adapter item kinds, each carrying a fixed short code: loading 0, tournament 1, event 2.
 */
package app.listener;

/**
 * Types of adapter item.
 */
public enum ItemType {
	TYPE_LOADING((short) 0),
	TYPE_TOURNAMENT((short) 1),
	TYPE_EVENT((short) 2);

	private final short code;

	ItemType(short code) {
		this.code = code;
	}

	public final short getCode() {
		return code;
	}
}
