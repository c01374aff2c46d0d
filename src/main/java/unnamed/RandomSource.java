/*
 * One shared static Random, so every caller draws from the same sequence.
 */
package unnamed;

import java.util.Random;

/**
 * Picks which of the three cuckoo slots LongKeyMap evicts.
 */
public final class RandomSource {
    private static final Random random = new Random();

    /** Returns 0, 1 or 2. */
    public static int next() {
        return random.nextInt(3);
    }
}
