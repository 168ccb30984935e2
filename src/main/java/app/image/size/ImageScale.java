package app.image.size;

/** The size an image is scaled to for a bitmap transform; its callers read no member of it. */
public class ImageScale {
}
