/*
 * Holds a single public static int constant named resourceId, readable without an instance.
 */
package ids;

public final class ResourceIds {
  public static final int resourceId = 2130968965;
}
