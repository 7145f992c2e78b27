/*
 * A growable array of objects with a live count, used like a small Vector. add appends, insert
 * shifts later items up, and removeAt shifts them down. get returns null instead of throwing for
 * an index out of range.
 */
package unnamed;

public final class ObjectList {
    private Object[] items;
    private int count = 0;

    public ObjectList() {
    }

    /**
     * Sizes the array in advance; without it, the first add or insert creates ten slots.
     */
    public ObjectList(int capacity) {
        this();
        this.items = new Object[capacity];
    }

    public final void add(Object item) {
        if (this.items == null) {
            this.items = new Object[10];
        }

        // A full array grows by ten slots, so a capacity of 15 becomes 25.
        if (this.count >= this.items.length) {
            Object[] grown = new Object[this.items.length + 10];
            System.arraycopy(this.items, 0, grown, 0, this.items.length);
            this.items = grown;
        }

        this.items[this.count] = item;
        ++this.count;
    }

    public final void insert(Object item, int index) {
        // The index may equal count, which appends the item.
        if (index >= 0 && index <= this.count) {
            if (this.items == null) {
                this.items = new Object[10];
            }

            // Always builds a new array, ten slots larger only when full, then copies the items
            // before index and shifts the rest up one place.
            Object[] copy = new Object[this.count >= this.items.length ? this.items.length + 10 : this.items.length];
            System.arraycopy(this.items, 0, copy, 0, index);
            System.arraycopy(this.items, index, copy, index + 1, this.count - index);
            this.items = copy;
            this.items[index] = item;
            ++this.count;
        } else {
            throw new ArrayIndexOutOfBoundsException();
        }
    }

    public final Object removeAt(int index) {
        if (this.items == null) {
            return null;
        } else if (index >= 0 && index <= this.count) {
            Object removed = this.items[index];
            this.items[index] = null;
            --this.count;
            if (index < this.items.length - 1) {
                // Shifts later items down one place: removing index 0 from a, b, c returns a and
                // leaves b, c with count 2.
                System.arraycopy(this.items, index + 1, this.items, index, this.count - index);
            }

            return removed;
        } else {
            throw new ArrayIndexOutOfBoundsException();
        }
    }

    public final void clear() {
        // Drops the array, so the next add starts again with ten slots.
        this.items = null;
        this.count = 0;
    }

    public final Object peek() {
        return this.items == null ? null : (this.count > 0 ? this.items[this.count - 1] : null);
    }

    public final Object get(int index) {
        if (this.items == null) {
            return null;
        } else {
            return index < this.count && index >= 0 ? this.items[index] : null;
        }
    }

    public final int size() {
        return this.count;
    }

    // Vector-style names used by some callers
    public final void addElement(Object item) {
        this.add(item);
    }

    public final Object elementAt(int index) {
        return this.get(index);
    }

    public final void removeAllElements() {
        this.clear();
    }
}
