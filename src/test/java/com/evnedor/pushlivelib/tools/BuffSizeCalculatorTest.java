/*
 * Checks that BuffSizeCalculator gives 1280*720*3/2 = 1382400 bytes for four listed formats and -1
 * for another.
 */
package com.evnedor.pushlivelib.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BuffSizeCalculatorTest {

    @Test
    public void yuv420FormatsTakeOneAndAHalfBytesPerPixelOthersAreUnknown() {
        for (int format : new int[]{17, 19, 21, 842094169}) {
            assertEquals(1382400, BuffSizeCalculator.calculator(1280, 720, format));
        }
        assertEquals(-1, BuffSizeCalculator.calculator(1280, 720, 16));
    }
}
