/*
 * Declares an empty final class with no fields or methods.
 */
package com.elnetia.ntespm.socket;

public final class SocketConstants {
}
