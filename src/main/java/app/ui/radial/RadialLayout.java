/*
 * Fixed layout data for placing one to five equal items inside a square container, with a method
 * that computes the top-left offset of each item. Each case scales the item size and the spacing
 * from the container size using a two-value ratio pair. It then centres the whole group: a
 * diagonal pair, a triangle, a square or a five-point ring. Any count or position the switch does
 * not cover yields (0, 0).
 */
package app.ui.radial;

public class RadialLayout
{
    /**
     * Five rows, where row n holds n + 1 angle values.
     */
    public static final float[][] ANGLES = new float[][]{
        new float[] {360},
        new float[] {45, 360},
        new float[] {120, 0, -120},
        new float[] {90, 180, -90, 0},
        new float[] {144, 72, 0, -72, -144}};
        
    /**
     * One two-value row for each item count from 1 to 5; layoutPositions reads value 0 as the item
     * size and value 1 as the spacing, both as fractions.
     */
    public static final float[][] SIZE_RATIOS = new float[][]{
        new float[] {0.9F, 0.9F},
        new float[] {0.5F, 0.65F},
        new float[] {0.45F, 0.80F},
        new float[] {0.45F, 0.91F},
        new float[] {0.38F, 0.80F}
    };

    /**
     * Offset of the item at {@code position} when {@code itemCount} items share a container of
     * {@code containerSize}; unsupported counts or positions give (0, 0).
     */
    public static float[] layoutPositions(int itemCount, int position, float containerSize, float[] sizeRatio)
    {
        switch (itemCount)
        {
        // A single item is centred and the position is ignored; for example, a container of 100
        // with ratio 0.9 gives size 90 and offset (5, 5).
        case 1:
        {
            float radius = containerSize * sizeRatio[0];
            float margin = (containerSize - radius) / 2.0F;
            return new float[] {
                margin, margin
            };
        }

        // Two items sit on a diagonal; for example, with size 100 and ratios 0.5 and 0.65: size
        // 50, spacing 32.5, margin 8.75, so the offsets are (8.75, 8.75) and (41.25, 41.25).
        case 2:
        {
            float radius = containerSize * sizeRatio[0];
            float spacing = sizeRatio[1] * radius;
            float margin = (containerSize - radius - spacing) / 2.0F;
            switch (position)
            {
            case 0:
                return (new float[] {
                    margin + 0.0F, margin + 0.0F
                });

            case 1:
                return (new float[] {
                    spacing + margin, spacing + margin
                });
            }

            // A position outside the cases above leaves the switch and returns (0, 0) at the end.
            break;
        }
        // Three items form a triangle with one item on top and two below. For example, with size
        // 100 and ratios 0.45 and 0.80: size 45, spacing and height 36, inset about 15.215,
        // offsetY 9.5, offsetX -8.5. That gives about (27.5, 9.5), (6.715, 45.5) and (48.285,
        // 45.5).
        case 3:
        {
            float radius = containerSize * sizeRatio[0];
            float spacing = sizeRatio[1] * radius;
            float height = 1.0F * spacing;
            float inset = spacing - height / 1.73205F;
            float freeSpace = containerSize - radius;
            float offsetY = (freeSpace - height) / 2.0F;
            float offsetX = freeSpace / 2.0F - spacing;
            switch (position)
            {
            case 0:
                return (new float[] {
                    spacing + offsetX, offsetY
                });

            case 1:
                return (new float[] {
                    inset + offsetX, height + offsetY
                });

            case 2:
                return (new float[] {
                    spacing * 2.0F - inset + offsetX, height + offsetY
                });
            }

            break;
        }
        // Four items form a square, ordered top-left, top-right, bottom-right, bottom-left. For
        // example, with size 100 and ratios 0.45 and 0.91: size 45, spacing 40.95, margin 7.025,
        // so the corners are 7.025 and 47.975.
        case 4:
        {
            float radius = containerSize * sizeRatio[0];
            float spacing = radius * sizeRatio[1];
            float margin = (containerSize - radius - spacing) / 2.0F;
            switch (position)
            {
            case 0:
                return (new float[] {
                    margin + 0.0F, margin + 0.0F
                });

            case 1:
                return (new float[] {
                    spacing + margin, margin + 0.0F
                });

            case 2:
                return (new float[] {
                    spacing + margin, spacing + margin
                });

            case 3:
                return (new float[] {
                    margin + 0.0F, spacing + margin
                });
            }

            break;
        }

        // Five items form a ring, starting at the top and running through upper-left, lower-left,
        // lower-right and upper-right. The negative centreRadius makes distance negative and
        // mirrored positive. For example, with size 100 and ratios 0.38 and 0.80: centreRadius
        // -30.4, offsetX 31, offsetY about 33.903. That gives about (31, 3.503), (2.088, 24.509),
        // (13.131, 58.497), (48.869, 58.497) and (59.912, 24.509).
        case 5:
        {
            float radius = containerSize * sizeRatio[0];
            float centerRadius = (radius * sizeRatio[1]) * -1.0F;
            double distance = centerRadius;
            float x1 = (float) (Math.cos(0.3141592653589793) * distance);
            float y1 = (float) (Math.sin(0.3141592653589793) * distance);
            float x2 = (float) (Math.cos(0.9424777960769379) * distance);
            double mirrored = -centerRadius;
            float y2 = (float) (Math.sin(0.9424777960769379) * mirrored);
            float x3 = (float) (Math.cos(0.9424777960769379) * mirrored);
            double sin3 = Math.sin(0.9424777960769379);
            float x4 = (float) (Math.cos(0.3141592653589793) * mirrored);
            float y4 = (float) (Math.sin(0.3141592653589793) * distance);
            float freeSpace = containerSize - radius;
            // The vertical offset centres the span from the top item (at centreRadius) down to the
            // bottom pair (at y2) within the free space.
            float offsetY = (freeSpace - y2 - centerRadius) / 2.0F;
            float offsetX = freeSpace / 2.0F;
            switch (position)
            {
            case 0:
                return (new float[] {
                    offsetX + 0.0F, centerRadius + offsetY
                });

            case 1:
                return (new float[] {
                    x1 + offsetX, y1 + offsetY
                });

            case 2:
                return (new float[] {
                    x2 + offsetX, y2 + offsetY
                });

            case 3:
                return (new float[] {
                    x3 + offsetX, (float) (sin3 * mirrored) + offsetY
                });

            case 4:
                return (new float[] {
                    x4 + offsetX, y4 + offsetY
                });
            }
            break;
        }
        }
        // Reached for counts other than 1 to 5, or for a position the chosen count does not
        // handle.
        return (new float[] {
            0.0F, 0.0F
        });
    }
}
