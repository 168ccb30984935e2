/*
 * Featured content types with integer codes, where code 0 is the unknown type.
 */
package app.gift.bizname;

public enum FeaturedType {
    Unknown(0),
    FeaturedMatch(1);

    private final int code;

    FeaturedType(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
