package do_.do_.do_.do_.do_.infoc;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Set;

/** A small array map: keys and values side by side in keyValues, their hashes in hashes. */
public class ReportMap<K, V> extends AbstractMap<K, V> {
    /**
     * Entry i keeps its hash at hashes[i], its key at keyValues[2i] and its value at keyValues[2i
     * + 1]. keyValues is always twice as long as hashes.
     */
    int[] hashes = new int[4];
    Object[] keyValues = new Object[8];
    int size;

    int indexOfNull() {
        for (int i = 0; i < size; i++) if (keyValues[i << 1] == null) return i;
        return -1;
    }

    int indexOf(Object key, int hash) {
        // The hash is compared first, so equals runs only on keys whose hashes match.
        for (int i = 0; i < size; i++) if (hashes[i] == hash && key.equals(keyValues[i << 1])) return i;
        return -1;
    }

    int indexOfKey(Object key) {
        return key == null ? indexOfNull() : indexOf(key, key.hashCode());
    }

    @SuppressWarnings("unchecked")
    @Override
    public V get(Object key) {
        int i = indexOfKey(key);
        return i < 0 ? null : (V) keyValues[(i << 1) + 1];
    }

    @SuppressWarnings("unchecked")
    @Override
    public V put(K key, V value) {
        int i = indexOfKey(key);
        if (i >= 0) {
            Object old = keyValues[(i << 1) + 1];
            keyValues[(i << 1) + 1] = value;
            return (V) old;
        }
        // When full, both arrays double together, which keeps the 1 : 2 length ratio.
        if (size == hashes.length) {
            hashes = Arrays.copyOf(hashes, size * 2);
            keyValues = Arrays.copyOf(keyValues, size * 4);
        }
        hashes[size] = key == null ? 0 : key.hashCode();
        keyValues[size << 1] = key;
        keyValues[(size << 1) + 1] = value;
        size++;
        return null;
    }

    void removeAt(int i) {
        System.arraycopy(hashes, i + 1, hashes, i, size - i - 1);
        System.arraycopy(keyValues, (i + 1) << 1, keyValues, i << 1, (size - i - 1) << 1);
        size--;
        // The two freed slots at the end are cleared so the map holds no stale key or value.
        keyValues[size << 1] = null;
        keyValues[(size << 1) + 1] = null;
    }

    @Override
    public void clear() {
        // Stale hashes can stay, because only the first size hashes are ever read.
        Arrays.fill(keyValues, null);
        size = 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Set<Entry<K, V>> entrySet() {
        return (Set) new MapAdapter(this).entrySet();
    }
}
