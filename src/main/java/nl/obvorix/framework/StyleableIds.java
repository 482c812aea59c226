/*
 * Groups resource attribute ids into two public int arrays, one holding two entries and one
 * holding eight.
 */
package nl.obvorix.framework;

public final class StyleableIds {

    // attr ids
    public static final int[] attrsPair = { 0x7f010000, 0x7f010001 };
    public static final int[] attrsOctet = { 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
            0x7f010007, 0x7f010008, 0x7f010009 };
}
