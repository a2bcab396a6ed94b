package do_.do_.do_.do_.do_.infoc;

import java.util.Map;

/**
 * Connects CollectionBase views to ReportMap, whose keyValues array stores each key and its value
 * side by side.
 */
final
class MapAdapter extends CollectionBase {
    final ReportMap owner;

    MapAdapter(ReportMap reportMap) {
        this.owner = reportMap;
    }

    @Override
    protected final Object getEntry(int i, int i2) {
        // i2 is 0 for the key and 1 for the value. Entry 2's value sits at index 5.
        return this.owner.keyValues[(i << 1) + i2];
    }

    @Override
    protected final Map getMap() {
        return this.owner;
    }

    @Override
    protected final int indexOf(Object obj) {
        // Null gets a separate lookup because hashCode cannot be called on it.
        return obj == null ? this.owner.indexOfNull() : this.owner.indexOf(obj, obj.hashCode());
    }

    @Override
    protected final int indexOfKey(Object obj) {
        return this.owner.indexOfKey(obj);
    }

    @Override
    protected final void put(Object obj, Object obj2) {
        this.owner.put(obj, obj2);
    }

    @Override
    protected final void removeAt(int i) {
        this.owner.removeAt(i);
    }

    @Override
    protected final Object setValue(int i, Object obj) {
        // Replaces the value in place, leaving the key and its hash untouched.
        int index = (i << 1) + 1;
        Object[] keyValues = this.owner.keyValues;
        Object oldValue = keyValues[index];
        keyValues[index] = obj;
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
