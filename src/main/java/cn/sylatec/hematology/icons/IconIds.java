/*
 * Drawable resource IDs for list icons, in the order ItemAdapter indexes them by the position of
 * an item's image name in its label array.
 */
package cn.sylatec.hematology.icons;

//图标
public final class IconIds {
    public static final int[] resourceIds = new int[] {
        2130837524,
        2130837539,
        2130837530,
        2130837531,
        2130837532,
        2130837523,
        2130837536,
        2130837538,
        2130837535,
        2130837522,
        2130837528,
        2130837526,
        2130837529,
        2130837527,
        2130837534,
        2130837525,
        2130837537,
        2130837533
    };
}
