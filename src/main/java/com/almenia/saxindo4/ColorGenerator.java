/*
 * Builds random colors and keeps them in a list the caller owns, used as a stack: pushColor
 * appends three values drawn from one shared Random, and popColor removes the newest.
 */
package com.almenia.saxindo4;

import java.util.ArrayList;
import java.util.Random;

/**
 * Makes the colors that the share button changes to. A color is a list of red, green and blue at
 * indices 0, 1 and 2, each in 0..255.
 */
public class ColorGenerator {
    private static Random random = new Random();

    // Appends a new random color.
    public static void pushColor(ArrayList<ArrayList<Integer>> colors) {
        ArrayList<Integer> color = new ArrayList<Integer>();
        for (int i = 0; i < 3; i++) {
            color.add(random.nextInt(256));
        }
        colors.add(color);
    }

    // Removes the last pushed color and returns it.
    public static ArrayList<Integer> popColor(ArrayList<ArrayList<Integer>> colors) {
        // An empty list makes the index -1, so remove throws IndexOutOfBoundsException.
        return colors.remove(colors.size() - 1);
    }
}
