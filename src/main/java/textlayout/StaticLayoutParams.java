package textlayout;

/**
 * The arguments a StaticLayoutBuilder builds a layout from.
 */
final class StaticLayoutParams {
}
