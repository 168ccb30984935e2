/*
 * Holds a flat set of integer and boolean values behind plain getters and setters, with no logic.
 * Nothing is checked or derived: a setter stores its argument as given, including negative or
 * out-of-range numbers, and no field changes when another does. A fresh instance reads 0 for every
 * int and false for every boolean until set.
 */
package app.ui.state;

/**
 * Fields are plain, unsynchronized values, so an instance shared between threads needs outside
 * locking for its writes to be seen.
 */
public class CounterState {
    /**
     * index, total and offset are the fields whose getter and setter are declared side by side;
     * setting any one of them never adjusts another.
     */
    private int index;
    private int total;
    private boolean enabled;
    private boolean visible;
    private boolean autoPlay;
    private int width;
    private int height;
    private int left;
    private int top;
    private int right;
    private int depth;
    private int offset;
    private int rank;
    private int mode;
    private int anchor;
    private int size;
    private int margin;
    private int stride;
    private int bias;
    private int cursor;
    private int level;
    private int scale;
    private int phase;
    private int weight;

    /**
     * Each setter writes its own field and nothing else; none notifies a listener or returns the
     * instance, so calls cannot be chained.
     */
    public void setWidth(int v) { this.width = v; }
    public void setHeight(int v) { this.height = v; }
    public void setLeft(int v) { this.left = v; }
    public void setTop(int v) { this.top = v; }
    public void setRight(int v) { this.right = v; }
    public void setDepth(int v) { this.depth = v; }
    public void setRank(int v) { this.rank = v; }
    public void setMode(int v) { this.mode = v; }
    public void setAnchor(int v) { this.anchor = v; }
    public void setSize(int v) { this.size = v; }
    public void setMargin(int v) { this.margin = v; }
    public void setStride(int v) { this.stride = v; }
    public void setBias(int v) { this.bias = v; }
    public void setCursor(int v) { this.cursor = v; }
    public void setLevel(int v) { this.level = v; }
    public void setScale(int v) { this.scale = v; }
    public void setEnabled(boolean v) { this.enabled = v; }
    public void setVisible(boolean v) { this.visible = v; }
    public void setAutoPlay(boolean v) { this.autoPlay = v; }
    public void setPhase(int v) { this.phase = v; }
    public void setWeight(int v) { this.weight = v; }

    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public int getTotal() { return total; }
    public void setTotal(int total) { this.total = total; }
    public int getOffset() { return offset; }
    public void setOffset(int offset) { this.offset = offset; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getLeft() { return left; }
    public int getTop() { return top; }
    public int getRight() { return right; }
    public int getDepth() { return depth; }
    public int getRank() { return rank; }
    public int getMode() { return mode; }
    public int getAnchor() { return anchor; }
    public int getSize() { return size; }
    public int getMargin() { return margin; }
    public int getStride() { return stride; }
    public int getBias() { return bias; }
    public int getCursor() { return cursor; }
    public int getLevel() { return level; }
    public int getScale() { return scale; }
    public boolean isEnabled() { return enabled; }
    public boolean isVisible() { return visible; }
    public int getPhase() { return phase; }
    public int getWeight() { return weight; }
}
