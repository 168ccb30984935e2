/*
 * Declares an empty final class with no fields or methods.
 */
package com.elnetia.ntespm.socket.protobuf;

public final class ProtobufFrames {
}
