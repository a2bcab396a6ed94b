/*
 * Adapts ReportMap to CollectionBase by forwarding each abstract operation to the owner's fields
 * and methods. Keys and values live interleaved in owner.keyValues: the key of entry i is at 2i
 * and its value at 2i+1. The adapter holds no state of its own, so every read reflects the owner's
 * current contents.
 */
package do_.do_.do_.do_.do_.infoc;

import java.util.Map;

final
class MapAdapter extends CollectionBase {
    final ReportMap owner;

    MapAdapter(ReportMap reportMap) {
        this.owner = reportMap;
    }

    @Override
    protected final Object getEntry(int index, int part) {
        // part is 0 for the key and 1 for the value. Entry 2's value sits at index 5.
        return this.owner.keyValues[(index << 1) + part];
    }

    @Override
    protected final Map getMap() {
        return this.owner;
    }

    @Override
    protected final int indexOf(Object key) {
        // A null key cannot supply hashCode, so it goes to indexOfNull; any other key is passed
        // along with its hash.
        return key == null ? this.owner.indexOfNull() : this.owner.indexOf(key, key.hashCode());
    }

    @Override
    protected final int indexOfKey(Object key) {
        return this.owner.indexOfKey(key);
    }

    @Override
    protected final void put(Object key, Object value) {
        this.owner.put(key, value);
    }

    @Override
    protected final void removeAt(int index) {
        this.owner.removeAt(index);
    }

    @Override
    protected final Object setValue(int index, Object value) {
        // Writes straight into the array instead of going through owner.put; index 3 maps to slot
        // 7, and the previous value is returned.
        int slot = (index << 1) + 1;
        Object[] keyValues = this.owner.keyValues;
        Object oldValue = keyValues[slot];
        keyValues[slot] = value;
        return oldValue;
    }

    @Override
    protected final int size() {
        return this.owner.size;
    }

    @Override
    protected final void clear() {
        this.owner.clear();
    }
}
