package do_.do_.do_.do_.do_.infoc;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/** Live collection views over an indexed map; subclasses give access by index. */
abstract class CollectionBase {
    /**
     * part 0 is the key and part 1 is the value at that index.
     */
    protected abstract Object getEntry(int index, int part);

    protected abstract Map getMap();

    protected abstract int indexOf(Object key);

    protected abstract int indexOfKey(Object key);

    protected abstract void put(Object key, Object value);

    protected abstract void removeAt(int index);

    protected abstract Object setValue(int index, Object value);

    protected abstract int size();

    protected abstract void clear();

    /** The entries in index order; removal through the iterator and entry.setValue write through. */
    final Set<Map.Entry<Object, Object>> entrySet() {
        return new AbstractSet<Map.Entry<Object, Object>>() {
            @Override
            public Iterator<Map.Entry<Object, Object>> iterator() {
                return new Iterator<Map.Entry<Object, Object>>() {
                    int next;

                    @Override
                    public boolean hasNext() {
                        // The size is read on each call, so the iterator follows removals.
                        return next < CollectionBase.this.size();
                    }

                    @Override
                    public Map.Entry<Object, Object> next() {
                        if (!hasNext()) throw new NoSuchElementException();
                        // The index is kept so that setValue on this entry writes to the same
                        // slot.
                        final int i = next++;
                        // Key and value are copied when next() runs. Later map changes are not
                        // seen, except this entry's own setValue.
                        return new AbstractMap.SimpleEntry<Object, Object>(getEntry(i, 0), getEntry(i, 1)) {
                            @Override
                            public Object setValue(Object value) {
                                super.setValue(value);
                                // Returns whatever the subclass's setValue returns.
                                return CollectionBase.this.setValue(i, value);
                            }
                        };
                    }

                    @Override
                    public void remove() {
                        // Must follow a next() call, and only once. Stepping back makes the
                        // element that moves into the freed slot come next.
                        removeAt(--next);
                    }
                };
            }

            @Override
            public int size() {
                return CollectionBase.this.size();
            }

            @Override
            public void clear() {
                CollectionBase.this.clear();
            }
        };
    }
}
