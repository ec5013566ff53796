/*
 * Holds two fixed tables of color resource ids, 65 for text and 24 for borders, filled in the
 * constructor so that each position maps to one named color. An entry is an int resource id, not a
 * color value, and needs a Context to become one.
 */
package app.util;

import kasper.moodbook.R;

public class ThemeColors {

    /**
     * Entry i holds text_color_(i+1): index 0 is text_color_1 and index 64 is text_color_65. The
     * length 65 must equal the number of assignments; adding a color without growing the array
     * throws ArrayIndexOutOfBoundsException in the constructor.
     */
    public int[] textColors = new int[65];
    /**
     * Borders follow the same scheme with indexes 0 to 23, so index 10 holds bordercolor_elevne,
     * the eleventh entry.
     */
    public int[] borderColors = new int[24];

    /**
     * Each instance builds its own arrays, and the fields are public and mutable, so a change to
     * one instance's table affects no other instance.
     */
    public ThemeColors(){
        // Assignment order defines the order a caller sees when it walks the array; reordering
        // these lines changes which color a stored index selects.
        textColors[0] = R.color.text_color_1;
        textColors[1] = R.color.text_color_2;
        textColors[2] = R.color.text_color_3;
        textColors[3] = R.color.text_color_4;
        textColors[4] = R.color.text_color_5;
        textColors[5] = R.color.text_color_6;
        textColors[6] = R.color.text_color_7;
        textColors[7] = R.color.text_color_8;
        textColors[8] = R.color.text_color_9;
        textColors[9] = R.color.text_color_10;
        textColors[10] = R.color.text_color_11;
        textColors[11] = R.color.text_color_12;
        textColors[12] = R.color.text_color_13;
        textColors[13] = R.color.text_color_14;
        textColors[14] = R.color.text_color_15;
        textColors[15] = R.color.text_color_16;
        textColors[16] = R.color.text_color_17;
        textColors[17] = R.color.text_color_18;
        textColors[18] = R.color.text_color_19;
        textColors[19] = R.color.text_color_20;
        textColors[20] = R.color.text_color_21;
        textColors[21] = R.color.text_color_22;
        textColors[22] = R.color.text_color_23;
        textColors[23] = R.color.text_color_24;
        textColors[24] = R.color.text_color_25;
        textColors[25] = R.color.text_color_26;
        textColors[26] = R.color.text_color_27;
        textColors[27] = R.color.text_color_28;
        textColors[28] = R.color.text_color_29;
        textColors[29] = R.color.text_color_30;
        textColors[30] = R.color.text_color_31;
        textColors[31] = R.color.text_color_32;
        textColors[32] = R.color.text_color_33;
        textColors[33] = R.color.text_color_34;
        textColors[34] = R.color.text_color_35;
        textColors[35] = R.color.text_color_36;
        textColors[36] = R.color.text_color_37;
        textColors[37] = R.color.text_color_38;
        textColors[38] = R.color.text_color_39;
        textColors[39] = R.color.text_color_40;
        textColors[40] = R.color.text_color_41;
        textColors[41] = R.color.text_color_42;
        textColors[42] = R.color.text_color_43;
        textColors[43] = R.color.text_color_44;
        textColors[44] = R.color.text_color_45;
        textColors[45] = R.color.text_color_46;
        textColors[46] = R.color.text_color_47;
        textColors[47] = R.color.text_color_48;
        textColors[48] = R.color.text_color_49;
        textColors[49] = R.color.text_color_50;
        textColors[50] = R.color.text_color_51;
        textColors[51] = R.color.text_color_52;
        textColors[52] = R.color.text_color_53;
        textColors[53] = R.color.text_color_54;
        textColors[54] = R.color.text_color_55;
        textColors[55] = R.color.text_color_56;
        textColors[56] = R.color.text_color_57;
        textColors[57] = R.color.text_color_58;
        textColors[58] = R.color.text_color_59;
        textColors[59] = R.color.text_color_60;
        textColors[60] = R.color.text_color_61;
        textColors[61] = R.color.text_color_62;
        textColors[62] = R.color.text_color_63;
        textColors[63] = R.color.text_color_64;
        // Last text slot: index 64 is the final position of the 65-entry array.
        textColors[64] = R.color.text_color_65;

        // Resource ids are generated at build time and can differ between builds, so keeping an
        // index into this table is steadier than keeping the raw id.
        borderColors[0] = R.color.bordercolor_one;
        borderColors[1] = R.color.bordercolor_two;
        borderColors[2] = R.color.bordercolor_three;
        borderColors[3] = R.color.bordercolor_four;
        borderColors[4] = R.color.bordercolor_five;
        borderColors[5] = R.color.bordercolor_six;
        borderColors[6] = R.color.bordercolor_seven;
        borderColors[7] = R.color.bordercolor_eight;
        borderColors[8] = R.color.bordercolor_nine;
        borderColors[9] = R.color.bordercolor_ten;
        borderColors[10] = R.color.bordercolor_elevne;
        borderColors[11] = R.color.bordercolor_twelve;
        borderColors[12] = R.color.bordercolor_thirteen;
        borderColors[13] = R.color.bordercolor_fourteen;
        borderColors[14] = R.color.bordercolor_fifteen;
        borderColors[15] = R.color.bordercolor_sixteen;
        borderColors[16] = R.color.bordercolor_seventeen;
        borderColors[17] = R.color.bordercolor_eightteen;
        borderColors[18] = R.color.bordercolor_nineteen;
        borderColors[19] = R.color.bordercolor_twenty;
        borderColors[20] = R.color.bordercolor_twenty_one;
        borderColors[21] = R.color.bordercolor_twenty_two;
        borderColors[22] = R.color.bordercolor_twenty_three;
        // After this line both arrays are fully filled, and no slot is left at its default of
        // zero.
        borderColors[23] = R.color.bordercolor_twenty_four;
    }

}
