package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import java.util.Random;

public class MathUtils {
    private static final Random random = new Random();

    /**
     * A random int from min (inclusive) to max (exclusive).
     */
    public static int getRandom(int min, int max) {
        return min + random.nextInt(max - min);
    }
}
