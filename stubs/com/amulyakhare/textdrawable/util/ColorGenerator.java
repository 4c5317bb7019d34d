// Stand-in for TextDrawable's ColorGenerator: a stable palette colour chosen by a key's hashCode.
package com.amulyakhare.textdrawable.util;

public class ColorGenerator {
    public static final ColorGenerator DEFAULT = new ColorGenerator(new int[] {
            0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF9575CD, 0xFF7986CB,
            0xFF64B5F6, 0xFF4DB6AC, 0xFF81C784, 0xFFFF8A65, 0xFFA1887F
    });

    private final int[] colors;

    private ColorGenerator(int[] colors) {
        this.colors = colors;
    }

    public int getColor(Object key) {
        int hash = key == null ? 0 : key.hashCode();
        return colors[Math.floorMod(hash, colors.length)];
    }
}
