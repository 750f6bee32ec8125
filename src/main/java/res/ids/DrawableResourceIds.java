/*
 * Three drawable resource identifiers kept as compile-time integer constants.
 */
package res.ids;

public final class DrawableResourceIds
{
    public static final int firstDrawableId = 0x7f0800fe;
    public static final int secondDrawableId = 0x7f0800ff;
    public static final int thirdDrawableId = 0x7f080100;
}
