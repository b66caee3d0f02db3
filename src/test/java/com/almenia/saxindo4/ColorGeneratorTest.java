/*
 * Pushes twice onto a fresh list, then checks that popColor returns the second color, leaves one,
 * and that the popped color has three components in 0..255.
 */
package com.almenia.saxindo4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;

public class ColorGeneratorTest {

    @Test
    public void popReturnsTheLastPushedColorOfThreeComponentsIn0To255() {
        ArrayList<ArrayList<Integer>> colors = new ArrayList<ArrayList<Integer>>();
        ColorGenerator.pushColor(colors);
        ColorGenerator.pushColor(colors);
        ArrayList<Integer> last = colors.get(1);
        // assertSame, not assertEquals, so a copy holding equal values would fail.
        assertSame(last, ColorGenerator.popColor(colors));
        assertEquals(1, colors.size());
        assertEquals(3, last.size());
        for (int component : last) {
            assertTrue(component >= 0 && component <= 255);
        }
    }
}
