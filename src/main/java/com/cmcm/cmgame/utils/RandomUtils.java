package com.cmcm.cmgame.utils;

import java.util.Random;

public final class RandomUtils {
    private static final Random RANDOM = new Random();

    private RandomUtils() {
    }

    /** A number from min (included) to max (excluded). */
    public static int randomInRange(int min, int max) {
        // max must be above min, or nextInt throws. For example, (3, 6) gives 3, 4 or 5.
        return min + RANDOM.nextInt(max - min);
    }

    /** A number from 0 (included) to bound (excluded). */
    public static int nextInt(int bound) {
        return RANDOM.nextInt(bound);
    }
}
