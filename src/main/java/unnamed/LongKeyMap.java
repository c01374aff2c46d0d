/*
 * Maps long keys to objects by cuckoo hashing: each key has three candidate slots (its low bits
 * masked, then hash1 and hash2), and get and put probe them in that order before a small stash.
 * Key 0 marks an empty slot, so the entry for key 0 lives in separate fields and counts toward
 * size through hasZeroValue. The stash occupies the slots past capacity in the same two arrays.
 * When the entry count passes threshold or the stash is full, resize doubles capacity, recomputes
 * every derived field and reinserts all entries through putInternal.
 */
package unnamed;

public final class LongKeyMap {
    /**
     * Slots 0 to capacity-1 form the main table and the following slots the stash; valueTable
     * holds each key's value at the same index.
     */
    private long[] keyTable;
    private Object[] valueTable;

    private float loadFactor;
    private int threshold;
    private int mask;
    private int maxIterations;
    /**
     * Counts every entry, including key 0 and stashed entries.
     */
    private int size;
    private int capacity;
    private int stashCapacity;
    /**
     * Stashed entries occupy indexes capacity to capacity + stashSize - 1.
     */
    private int stashSize;
    private int hashShift;
    private Object zeroValue;
    private boolean hasZeroValue;

    /**
     * Every map starts at capacity 32.
     */
    public LongKeyMap() {
        capacity = 32;
        if (this.capacity > 1073741824) {
            throw new IllegalArgumentException("initialCapacity is too large: 32");
        }
        loadFactor = 0.8f;

        // At capacity 32, threshold is (int) 25.6 = 25 and mask 31 keeps a key's low five bits.
        threshold = (int) (this.capacity * this.loadFactor);
        mask = this.capacity - 1;
        // 31 - 5 = 26, the shift hash1 and hash2 use.
        hashShift = 31 - Integer.numberOfTrailingZeros(this.capacity);
        // ln 32 is about 3.47, which rounds up to 4; plus 1 gives 5 stash slots.
        stashCapacity = Math.max(3, (int) Math.ceil(Math.log(this.capacity)) + 1);
        // (int) Math.sqrt(32) is 5 and 5 / 4 is 1, so the bound is min(32, 32) = 32 eviction
        // rounds.
        maxIterations = Math.max(Math.min(this.capacity, 32), (int) Math.sqrt(this.capacity) / 4);

        // 32 main slots plus 5 stash slots give arrays of 37.
        keyTable = new long[this.capacity + stashCapacity];
        valueTable = new Object[keyTable.length];
    }

    /**
     * Returns the previous value, or null when the key was new or mapped to null.
     */
    public final Object put(long key, Object value) {
        Object oldValue;

        if (key == 0L) {
            oldValue = this.zeroValue;
            this.zeroValue = value;
            if (!hasZeroValue) {
                hasZeroValue = true;
                size++;
            }
        } else {
            // All three slots are checked for the key before any empty one is taken, so a key
            // already in one of them is updated in place; at capacity 32, key 37 first tries slot
            // 37 & 31 = 5.
            int index1 = (int) (mask & key);
            long key1 = keyTable[index1];
            if (key1 == key) {
                oldValue = valueTable[index1];
                valueTable[index1] = value;
            } else {
                int index2 = hash1(key);
                long key2 = keyTable[index2];
                if (key2 == key) {
                    oldValue = valueTable[index2];
                    valueTable[index2] = value;
                } else {
                    int index3 = hash2(key);
                    long key3 = keyTable[index3];
                    if (key3 == key) {
                        oldValue = valueTable[index3];
                        valueTable[index3] = value;
                    } else {
                        if (key1 == 0L) {
                            keyTable[index1] = key;
                            valueTable[index1] = value;
                            // size++ compares the old count: with threshold 25, the insert that
                            // makes 26 entries doubles the table to 64 after storing the entry.
                            if (size++ >= threshold) {
                                resize(this.capacity << 1);
                            }
                            oldValue = null;
                        } else if (key2 == 0L) {
                            keyTable[index2] = key;
                            valueTable[index2] = value;
                            if (size++ >= threshold) {
                                resize(this.capacity << 1);
                            }
                            oldValue = null;
                        } else if (key3 == 0L) {
                            keyTable[index3] = key;
                            valueTable[index3] = value;
                            if (size++ >= threshold) {
                                resize(this.capacity << 1);
                            }
                            oldValue = null;
                        } else {
                            displace(key, value, index1, key1, index2, key2, index3, key3);
                            oldValue = null;
                        }
                    }
                }
            }
        }

        return oldValue;
    }

    /**
     * Used by resize: it takes the first empty slot and never looks for an equal key, so callers
     * pass only keys not already stored; for key 0 it leaves size alone because resize counts that
     * entry beforehand.
     */
    private void putInternal(long key, Object value) {
        if (key == 0L) {
            zeroValue = value;
            hasZeroValue = true;
        } else {
            int index1 = (int) (mask & key);
            long key1 = keyTable[index1];
            if (key1 == 0L) {
                keyTable[index1] = key;
                valueTable[index1] = value;
                if (size++ >= threshold) {
                    resize(this.capacity << 1);
                }
            } else {
                int index2 = hash1(key);
                long key2 = keyTable[index2];
                if (key2 == 0L) {
                    keyTable[index2] = key;
                    valueTable[index2] = value;
                    if (size++ >= threshold) {
                        resize(this.capacity << 1);
                    }
                } else {
                    int index3 = hash2(key);
                    long key3 = keyTable[index3];
                    if (key3 == 0L) {
                        keyTable[index3] = key;
                        valueTable[index3] = value;
                        if (size++ >= threshold) {
                            resize(this.capacity << 1);
                        }
                    } else {
                        displace(key, value, index1, key1, index2, key2, index3, key3);
                    }
                }
            }
        }
    }

    // Cuckoo insertion: evicts a random one of the three slots and reinserts the evicted
    // entry, falling back to the stash after too many rounds.
    private void displace(long key, Object value, int index1, long key1, int index2, long key2, int index3, long key3) {
        // Caching the fields in locals holds up because resize only runs right before a return.
        long[] keyTable = this.keyTable;
        Object[] valueTable = this.valueTable;
        int mask = this.mask;

        int i = 0;
        int maxIterations = this.maxIterations;

        Object tmp;

        while (true) {
            // RandomSource.next() picks the slot to overwrite: 0 the first, 1 the second, any
            // other value the third; the evicted key then sits in key3 (the default case already
            // has it there) and its value in tmp.
            switch (RandomSource.next()) {
                case 0:
                    tmp = valueTable[index1];
                    keyTable[index1] = key;
                    valueTable[index1] = value;
                    key3 = key1;
                    break;
                case 1:
                    tmp = valueTable[index2];
                    keyTable[index2] = key;
                    valueTable[index2] = value;
                    key3 = key2;
                    break;
                default:
                    tmp = valueTable[index3];
                    keyTable[index3] = key;
                    valueTable[index3] = value;
                    break;
            }

            // The evicted entry tries its own three slots; placing it ends the walk with one new
            // entry overall, hence a single size++.
            index1 = (int) (mask & key3);
            key1 = keyTable[index1];
            if (key1 == 0L) {
                keyTable[index1] = key3;
                valueTable[index1] = tmp;
                if (size++ >= threshold) {
                    resize(capacity << 1);
                }
                return;
            }
            index2 = hash1(key3);
            key2 = keyTable[index2];
            if (key2 == 0L) {
                keyTable[index2] = key3;
                valueTable[index2] = tmp;
                if (size++ >= threshold) {
                    resize(capacity << 1);
                }
                return;
            }
            index3 = hash2(key3);
            long tmpL = keyTable[index3];
            if (tmpL == 0L) {
                keyTable[index3] = key3;
                valueTable[index3] = tmp;
                if (size++ >= threshold) {
                    resize(capacity << 1);
                }
                return;
            }

            // After maxIterations rounds, 32 at capacities 32 and 64, the entry still without a
            // slot, held in key3 and tmp, goes to the stash.
            if (++i == maxIterations) {
                break;
            }
            // Otherwise the evicted entry becomes the one to place, and its occupied slots index1
            // to index3 with their keys key1, key2 and tmpL are the candidates for the next
            // eviction.
            key = key3;
            value = tmp;
            key3 = tmpL;
        }

        putStash(key3, tmp);
    }

    /**
     * A key already in the stash gets its value replaced; otherwise the entry is appended at
     * capacity + stashSize, so at capacity 32 with two stashed entries the next lands at index 34.
     */
    private void putStash(long key, Object value) {
        if (stashSize != stashCapacity) {
            long[] stashKeys = keyTable;
            int index = capacity;
            int ending = index + stashSize;

            while (index < ending) {
                if (stashKeys[index] == key) {
                    valueTable[index] = value;
                    return;
                }
                index++;
            }

            stashKeys[capacity + stashSize] = key;
            valueTable[capacity + stashSize] = value;
            stashSize++;
            size++;
        } else {
            // A full stash doubles the table and retries through put, which may again reach
            // displace.
            resize(capacity << 1);
            put(key, value);
        }
    }

    /**
     * Probes slot key & mask, then hash1, then hash2, then the stash, and returns null for an
     * absent key; for key 0 it returns zeroValue, which stays null until put stores one.
     */
    public final Object get(long key) {
        Object value;
        if (key == 0L) {
            value = zeroValue;
        } else {
            int index1 = (int) (mask & key);
            if (keyTable[index1] != key) {
                index1 = hash1(key);
                if (keyTable[index1] != key) {
                    index1 = hash2(key);
                    if (keyTable[index1] != key) {
                        return getStash(key);
                    }
                }
            }

            value = valueTable[index1];
        }

        return value;
    }

    private Object getStash(long key) {
        long[] keyTable = this.keyTable;

        int i = this.capacity;
        int ending = i + this.stashSize;

        while (i < ending) {
            if (keyTable[i] == key) {
                return valueTable[i];
            }
            i++;
        }

        return null;
    }

    private void resize(int newSize) {
        // Captured before capacity changes so the copy loop covers the old main table and every
        // used stash slot.
        int oldEnd = capacity + stashSize;

        capacity = newSize;
        threshold = (int) (newSize * loadFactor);
        mask = newSize - 1;
        hashShift = 31 - Integer.numberOfTrailingZeros(newSize);
        // For 64: ln 64 is about 4.16, giving 5 stash slots and arrays of 69, with threshold 51,
        // mask 63 and hashShift 25.
        stashCapacity = Math.max(3, (int) Math.ceil(Math.log(newSize)));

        maxIterations = Math.max(Math.min(capacity, 32), (int) Math.sqrt(capacity) / 4);

        long[] oldKeyTable = keyTable;
        Object[] oldValueTable = valueTable;

        keyTable = new long[newSize + stashCapacity];
        valueTable = new Object[newSize + stashCapacity];

        // Restarts at 1 when key 0 is stored, because putInternal adds one per reinserted nonzero
        // key and the key 0 entry is never in the arrays.
        size = hasZeroValue ? 1 : 0;
        stashSize = 0;

        int i = 0;
        while (i < oldEnd) {
            long key = oldKeyTable[i];
            if (key != 0L) {
                putInternal(key, oldValueTable[i]);
            }
            i++;
        }
    }

    /**
     * Multiplies the key by a constant, xors in the product shifted right by hashShift, and masks
     * the result to a main-table slot from 0 to capacity-1; hash2 does the same with another
     * constant.
     */
    private int hash1(long key) {
        key *= -1262997959L;
        return (int) ((key ^ key >>> hashShift) & mask);
    }

    private int hash2(long key) {
        key *= -825114047L;
        return (int) ((key ^ key >>> hashShift) & mask);
    }

    /**
     * Lists entries from the highest array index down, so stashed entries come before the main
     * table; the first loop writes one entry without a separator, the second carries on below it
     * with ", " before each, and the key 0 entry is not listed.
     */
    @Override
    public final String toString() {
        if (size == 0) return "[]";
        StringBuilder buffer = new StringBuilder(32);
        buffer.append('[');
        long[] keys = keyTable;
        Object[] values = valueTable;
        int i = keys.length;
        while (i-- > 0) {
            long key = keys[i];
            if (key == 0L) continue;
            buffer.append(key);
            buffer.append('=');
            buffer.append(values[i]);
            break;
        }
        while (i-- > 0) {
            long key = keys[i];
            if (key == 0L) continue;
            buffer.append(", ");
            buffer.append(key);
            buffer.append('=');
            buffer.append(values[i]);
        }
        buffer.append(']');
        return buffer.toString();
    }
}
