/*
 * Holds 90 int fields and 59 int arrays, all public static final and all filled once by the static
 * initializer when the class is first initialized. Nothing in the class ties any attrIndex field
 * to a particular array. The values come from the initializer block rather than from constant
 * initializers on the declarations, so none is a compile-time constant: none can be a switch case
 * label, and reading one from another class triggers this class's initialization.
 */
package resources;

/**
 * Being abstract, with only static members, the class cannot be instantiated directly, and every
 * member is reached statically.
 */
public abstract class StyleableIds {

    static {
        // Java allows these simple-name assignments before the declarations further down, because
        // forward-reference rules restrict reads, not assignments. Each blank final must be
        // assigned exactly once in this block, so dropping or repeating one fails compilation.
        // attrArray1 holds 29 values at positions 0 to 28, strictly ascending, as is every array
        // in this block.
        attrArray1 = new int[]{
                2130968635, 2130968636, 2130968637, 2130968751, 2130968752, 2130968753, 2130968754, 2130968755,
                2130968756, 2130968770, 2130968783, 2130968784, 2130968805, 2130968855, 2130968860, 2130968865,
                2130968866, 2130968868, 2130968883, 2130968899, 2130968995, 2130969013, 2130969039, 2130969058,
                2130969059, 2130969122, 2130969125, 2130969205, 2130969215
        };
        // attrIndex1 to attrIndex6 alternate between two runs: 13, 14, 15 in the odd-numbered
        // fields and 7, 8, 9 in the even-numbered ones.
        attrIndex1 = 13;
        attrIndex2 = 7;
        attrIndex3 = 14;
        attrIndex4 = 8;
        attrIndex5 = 15;
        attrIndex6 = 9;
        // From here the values interleave several counting runs, and the same value can sit in
        // several fields; attrIndex7 and attrIndex11 both hold 0. A value alone therefore does not
        // show which field it came from.
        attrIndex7 = 0;
        attrIndex8 = 16;
        attrIndex9 = 1;
        // attrIndex10, attrIndex13, attrIndex16 and every third field after them count 17, 18, 19
        // and on, up to 27 at attrIndex40.
        attrIndex10 = 17;
        // attrIndex11, attrIndex14, attrIndex17 and every third field after them count 0 to 9,
        // ending at attrIndex38. Those starting at attrIndex12 count 2 to 11, ending at
        // attrIndex39.
        attrIndex11 = 0;
        attrIndex12 = 2;
        attrIndex13 = 18;
        attrIndex14 = 1;
        attrIndex15 = 3;
        attrIndex16 = 19;
        attrIndex17 = 2;
        attrIndex18 = 4;
        attrIndex19 = 20;
        attrIndex20 = 3;
        attrIndex21 = 5;
        attrIndex22 = 21;
        attrIndex23 = 4;
        attrIndex24 = 6;
        attrIndex25 = 22;
        attrIndex26 = 5;
        attrIndex27 = 7;
        attrIndex28 = 23;
        attrIndex29 = 6;
        attrIndex30 = 8;
        attrIndex31 = 24;
        attrIndex32 = 7;
        attrIndex33 = 9;
        attrIndex34 = 25;
        attrIndex35 = 8;
        attrIndex36 = 10;
        attrIndex37 = 26;
        attrIndex38 = 9;
        attrIndex39 = 11;
        // attrIndex41 to attrIndex47 step by one from 28 to 34. Position 28 is the last that
        // attrArray1 has. Of the arrays here, only attrArray15 (125 values) and attrArray39 (35
        // values) have a position 34, the value held by attrIndex47.
        attrIndex40 = 27;
        attrIndex41 = 28;
        attrIndex42 = 29;
        attrIndex43 = 30;
        attrIndex44 = 31;
        attrIndex45 = 32;
        attrIndex46 = 33;
        attrIndex47 = 34;
        // Every value from attrIndex48 to attrIndex90 falls between 0 and 12; the largest, 12, is
        // in attrIndex89.
        attrIndex48 = 0;
        attrIndex49 = 1;
        attrIndex50 = 1;
        attrIndex51 = 2;
        attrIndex52 = 2;
        attrIndex53 = 3;
        attrIndex54 = 2;
        attrIndex55 = 3;
        attrIndex56 = 0;
        attrIndex57 = 1;
        attrIndex58 = 2;
        attrIndex59 = 3;
        attrIndex60 = 1;
        attrIndex61 = 2;
        attrIndex62 = 3;
        attrIndex63 = 4;
        attrIndex64 = 0;
        attrIndex65 = 5;
        attrIndex66 = 1;
        attrIndex67 = 2;
        attrIndex68 = 3;
        attrIndex69 = 4;
        attrIndex70 = 0;
        attrIndex71 = 5;
        attrIndex72 = 1;
        attrIndex73 = 6;
        attrIndex74 = 0;
        attrIndex75 = 2;
        attrIndex76 = 7;
        attrIndex77 = 1;
        attrIndex78 = 3;
        attrIndex79 = 8;
        attrIndex80 = 2;
        attrIndex81 = 4;
        attrIndex82 = 9;
        attrIndex83 = 3;
        attrIndex84 = 5;
        // attrIndex85, attrIndex87 and attrIndex89 hold 10, 11, 12, while attrIndex86, attrIndex88
        // and attrIndex90 hold 4, 5, 6.
        attrIndex85 = 10;
        attrIndex86 = 4;
        attrIndex87 = 11;
        attrIndex88 = 5;
        attrIndex89 = 12;
        attrIndex90 = 6;
        // attrArray2 and attrArray3 hold one value each, so 0 is their only valid position. The
        // value 16842931 here also opens attrArray22 and attrArray30.
        attrArray2 = new int[]{16842931};
        attrArray3 = new int[]{16843071};
        // attrArray4 is empty: its length is 0, a loop over it runs zero times, and reading any
        // position, even 0, throws ArrayIndexOutOfBoundsException.
        attrArray4 = new int[]{};
        // attrArray5 shares five of its six values with attrArray1, all but 2130968728, but at
        // different positions. For example, 2130968855 is at position 3 here and at position 13
        // there.
        attrArray5 = new int[]{
                2130968635, 2130968636, 2130968728, 2130968855, 2130969125, 2130969215
        };
        attrArray6 = new int[]{
                2130968814, 2130968884
        };
        attrArray7 = new int[]{
                16842994, 2130968673, 2130968674, 2130968983, 2130968984, 2130969010, 2130969090, 2130969091
        };
        // attrArray8 and attrArray50 hold the same six values in the same order but are separate
        // objects. == between them is false, Arrays.equals is true, and a write into one leaves
        // the other unchanged.
        attrArray8 = new int[]{
                16843036, 16843156, 16843157, 16843158, 16843532, 16843533
        };
        attrArray9 = new int[]{
                16842960, 16843161
        };
        // 16843161 ends attrArray9, starts attrArray10 and is attrArray51's only value.
        attrArray10 = new int[]{
                16843161, 16843849, 16843850, 16843851
        };
        attrArray11 = new int[]{
                16843033, 2130969107, 2130969203, 2130969204
        };
        attrArray12 = new int[]{
                16843074, 2130969200, 2130969201, 2130969202
        };
        // attrArray13 holds 7 values, and its first, 16842804, also opens attrArray14.
        attrArray13 = new int[]{
                16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
        };
        // attrArray14 holds 21 values. The four values that end attrArray55 (2130968837,
        // 2130968847, 2130969164, 2130969190) also occur here, at positions 15, 16, 19 and 20.
        attrArray14 = new int[]{
                16842804, 2130968630, 2130968631, 2130968632, 2130968633, 2130968634, 2130968788, 2130968789,
                2130968790, 2130968791, 2130968793, 2130968794, 2130968795, 2130968796, 2130968834, 2130968837,
                2130968847, 2130968909, 2130968977, 2130969164, 2130969190
        };
        // attrArray15 is the longest array, with 125 values at positions 0 to 124: two values
        // below 2130000000, then 123 above.
        attrArray15 = new int[]{
                16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581,
                2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590,
                2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598,
                2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606,
                2130968610, 2130968615, 2130968616, 2130968617, 2130968618, 2130968629, 2130968652, 2130968666,
                2130968667, 2130968668, 2130968669, 2130968670, 2130968676, 2130968677, 2130968696, 2130968701,
                2130968734, 2130968735, 2130968736, 2130968737, 2130968738, 2130968739, 2130968740, 2130968741,
                2130968742, 2130968745, 2130968763, 2130968774, 2130968779, 2130968780, 2130968785, 2130968787,
                2130968798, 2130968799, 2130968801, 2130968802, 2130968804, 2130968865, 2130968882, 2130968979,
                2130968980, 2130968981, 2130968982, 2130968985, 2130968986, 2130968987, 2130968988, 2130968989,
                2130968990, 2130968991, 2130968992, 2130968993, 2130969029, 2130969030, 2130969031, 2130969038,
                2130969040, 2130969063, 2130969064, 2130969065, 2130969066, 2130969076, 2130969079, 2130969081,
                2130969082, 2130969104, 2130969105, 2130969134, 2130969175, 2130969176, 2130969177, 2130969178,
                2130969180, 2130969181, 2130969182, 2130969183, 2130969186, 2130969187, 2130969217, 2130969218,
                2130969219, 2130969220, 2130969237, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244,
                2130969245, 2130969246, 2130969247, 2130969248, 2130969249
        };
        attrArray16 = new int[]{
                16843534, 2130969081
        };
        attrArray17 = new int[]{
                2130968622
        };
        // All six values of attrArray18 reappear in attrArray53 and attrArray54 in the same
        // relative order, but at shifted positions. For example, 2130968782 is at position 3 here
        // and at position 5 there.
        attrArray18 = new int[]{
                16843247, 16843248, 16843249, 2130968782, 2130969128, 2130969129
        };
        attrArray19 = new int[]{
                16843173, 16843551, 16844359, 2130968623, 2130968907
        };
        attrArray20 = new int[]{
                16843015, 2130968671, 2130968678, 2130968679
        };
        attrArray21 = new int[]{
                2130968906, 2130969114
        };
        attrArray22 = new int[]{
                16842931, 2130968916, 2130968917, 2130968918, 2130968962, 2130968971, 2130968972
        };
        attrArray23 = new int[]{
                16843250, 16843251, 16843252, 16843253, 16843254, 16843255, 2130968775, 2130968776, 2130968777,
                2130968781, 2130969015, 2130969041
        };
        attrArray24 = new int[]{
                2130968627, 2130968628, 2130968642, 2130968733, 2130968792, 2130968852, 2130969103, 2130969196
        };
        // attrArray25 runs consecutively, so position i holds 2130968838 + i. For example,
        // position 7 holds 2130968845.
        attrArray25 = new int[]{
                2130968838, 2130968839, 2130968840, 2130968841, 2130968842, 2130968843, 2130968844, 2130968845
        };
        attrArray26 = new int[]{
                16844082, 16844083, 16844095, 16844143, 16844144, 2130968836, 2130968846, 2130968847, 2130968848,
                2130969225
        };
        attrArray27 = new int[]{
                16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
                16844049, 16844050, 16844051
        };
        attrArray28 = new int[]{
                16843173, 16844052
        };
        attrArray29 = new int[]{
                16842927, 16842948, 16843046, 16843047, 16843048, 2130968784, 2130968786, 2130969006, 2130969086
        };
        attrArray30 = new int[]{
                16842931, 16842996, 16842997, 16843137
        };
        attrArray31 = new int[]{
                16843436, 16843437
        };
        // attrArray32 and attrArray36 hold the same four values in the same order; like attrArray8
        // and attrArray50, they are distinct objects.
        attrArray32 = new int[]{
                16842930, 16843256, 2130968810, 2130968811
        };
        attrArray33 = new int[]{
                16842766, 16842960, 16843156, 16843230, 16843231, 16843232
        };
        // attrArray34 holds 23 values: 13 below 2130000000, then 10 above.
        attrArray34 = new int[]{
                16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
                16843235, 16843236, 16843237, 16843375, 2130968589, 2130968607, 2130968608, 2130968624, 2130968750,
                2130968875, 2130968876, 2130969017, 2130969085, 2130969221
        };
        attrArray35 = new int[]{
                16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969056, 2130969120
        };
        attrArray36 = new int[]{
                16842930, 16843256, 2130968810, 2130968811
        };
        attrArray37 = new int[]{
                16843126, 16843465, 2130969024
        };
        attrArray38 = new int[]{
                2130969109
        };
        // attrArray39 holds 35 values at positions 0 to 34, and position 34 holds 2130969239.
        attrArray39 = new int[]{
                16842754, 16842765, 16842766, 16842994, 16843233, 16843238, 16843240, 16843241, 16843242,
                16843243, 16843244, 16843245, 16843246, 16843491, 16844124, 16844129, 2130968619, 2130968621,
                2130968772, 2130968773, 2130968807, 2130968851, 2130968868, 2130968873, 2130968892, 2130968905,
                2130968914, 2130969018, 2130969037, 2130969080, 2130969084, 2130969093, 2130969127, 2130969205,
                2130969239
        };
        // attrArray40 and attrArray41 hold the same four values but are separate objects, so a
        // write into one does not reach the other.
        attrArray40 = new int[]{
                16842994, 16843049, 16843050, 2130968620
        };
        attrArray41 = new int[]{
                16842994, 16843049, 16843050, 2130968620
        };
        attrArray42 = new int[]{
                16843239, 2130968885, 2130969019
        };
        attrArray43 = new int[]{
                16843039, 16843040, 2130969002, 2130969005
        };
        // attrArray44 holds 23 values. Positions 4 to 17 run consecutively from 2130969042 to
        // 2130969055, so position 10 holds 2130969048.
        attrArray44 = new int[]{
                2130968695, 2130968778, 2130968800, 2130968803, 2130969042, 2130969043, 2130969044, 2130969045,
                2130969046, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053,
                2130969054, 2130969055, 2130969068, 2130969078, 2130969132, 2130969133, 2130969250
        };
        attrArray45 = new int[]{
                2130969025, 2130969028
        };
        attrArray46 = new int[]{
                16842948, 16842993, 2130968829, 2130968830, 2130968831, 2130968832, 2130968833, 2130968915,
                2130969067, 2130969097, 2130969108
        };
        attrArray47 = new int[]{
                16842970, 16843039, 16843296, 16843364, 2130968721, 2130968746, 2130968771, 2130968853,
                2130968879, 2130968914, 2130969060, 2130969061, 2130969074, 2130969075, 2130969121, 2130969126,
                2130969238
        };
        attrArray48 = new int[]{
                16842994, 16843062, 2130968614, 2130969008, 2130969077, 2130969088
        };
        attrArray49 = new int[]{
                16842930, 16843126, 16843131, 16843362, 2130969039
        };
        attrArray50 = new int[]{
                16843036, 16843156, 16843157, 16843158, 16843532, 16843533
        };
        attrArray51 = new int[]{
                16843161
        };
        attrArray52 = new int[]{
                16843044, 16843045, 16843074, 2130969089, 2130969106, 2130969130, 2130969131, 2130969135,
                2130969197, 2130969198, 2130969199, 2130969222, 2130969223, 2130969224
        };
        // attrArray53 and attrArray54 hold the same ten values in the same order as separate
        // objects.
        attrArray53 = new int[]{
                16843247, 16843248, 16843249, 16843627, 16843628, 2130968782, 2130969128, 2130969129, 2130969136,
                2130969137
        };
        attrArray54 = new int[]{
                16843247, 16843248, 16843249, 16843627, 16843628, 2130968782, 2130969128, 2130969129, 2130969136,
                2130969137
        };
        // attrArray55 holds 16 values: 12 below 2130000000, then 4 above.
        attrArray55 = new int[]{
                16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
                16843108, 16843692, 16844165, 2130968837, 2130968847, 2130969164, 2130969190
        };
        // attrArray56 holds 30 values. Positions 5 to 10 run consecutively from 2130968751 to
        // 2130968756, the same run that fills positions 3 to 8 of attrArray1.
        attrArray56 = new int[]{
                16842927, 16843072, 2130968672, 2130968729, 2130968730, 2130968751, 2130968752, 2130968753,
                2130968754, 2130968755, 2130968756, 2130968995, 2130968996, 2130969001, 2130969007, 2130969011,
                2130969012, 2130969039, 2130969122, 2130969123, 2130969124, 2130969205, 2130969207, 2130969208,
                2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214
        };
        attrArray57 = new int[]{
                16842752, 16842970, 2130969026, 2130969027, 2130969193
        };
        attrArray58 = new int[]{
                16842964, 2130968638, 2130968639
        };
        // attrArray59 holds 3 values; its first, 16842960, also appears in attrArray9, attrArray33
        // and attrArray34.
        attrArray59 = new int[]{
                16842960, 16842994, 16842995
        };
    }

    /**
     * These fields are declared after the block that assigns them; the textual order does not
     * affect their values, which are all set once class initialization finishes.
     */
    public static final int attrIndex1;
    public static final int attrIndex2;
    public static final int attrIndex3;
    public static final int attrIndex4;
    public static final int attrIndex5;
    public static final int attrIndex6;
    public static final int attrIndex7;
    public static final int attrIndex8;
    public static final int attrIndex9;
    public static final int attrIndex10;
    public static final int attrIndex11;
    public static final int attrIndex12;
    public static final int attrIndex13;
    public static final int attrIndex14;
    public static final int attrIndex15;
    public static final int attrIndex16;
    public static final int attrIndex17;
    public static final int attrIndex18;
    public static final int attrIndex19;
    public static final int attrIndex20;
    public static final int attrIndex21;
    public static final int attrIndex22;
    public static final int attrIndex23;
    public static final int attrIndex24;
    public static final int attrIndex25;
    public static final int attrIndex26;
    public static final int attrIndex27;
    public static final int attrIndex28;
    public static final int attrIndex29;
    public static final int attrIndex30;
    public static final int attrIndex31;
    public static final int attrIndex32;
    public static final int attrIndex33;
    public static final int attrIndex34;
    public static final int attrIndex35;
    public static final int attrIndex36;
    public static final int attrIndex37;
    public static final int attrIndex38;
    public static final int attrIndex39;
    public static final int attrIndex40;
    public static final int attrIndex41;
    public static final int attrIndex42;
    public static final int attrIndex43;
    public static final int attrIndex44;
    public static final int attrIndex45;
    public static final int attrIndex46;
    public static final int attrIndex47;
    public static final int attrIndex48;
    public static final int attrIndex49;
    public static final int attrIndex50;
    public static final int attrIndex51;
    public static final int attrIndex52;
    public static final int attrIndex53;
    public static final int attrIndex54;
    public static final int attrIndex55;
    public static final int attrIndex56;
    public static final int attrIndex57;
    public static final int attrIndex58;
    public static final int attrIndex59;
    public static final int attrIndex60;
    public static final int attrIndex61;
    public static final int attrIndex62;
    public static final int attrIndex63;
    public static final int attrIndex64;
    public static final int attrIndex65;
    public static final int attrIndex66;
    public static final int attrIndex67;
    public static final int attrIndex68;
    public static final int attrIndex69;
    public static final int attrIndex70;
    public static final int attrIndex71;
    public static final int attrIndex72;
    public static final int attrIndex73;
    public static final int attrIndex74;
    public static final int attrIndex75;
    public static final int attrIndex76;
    public static final int attrIndex77;
    public static final int attrIndex78;
    public static final int attrIndex79;
    public static final int attrIndex80;
    public static final int attrIndex81;
    public static final int attrIndex82;
    public static final int attrIndex83;
    public static final int attrIndex84;
    public static final int attrIndex85;
    public static final int attrIndex86;
    public static final int attrIndex87;
    public static final int attrIndex88;
    public static final int attrIndex89;
    public static final int attrIndex90;
    /**
     * final fixes each array reference, not its elements: a write into an element is seen by every
     * later reader in any class.
     */
    public static final int[] attrArray1;
    public static final int[] attrArray2;
    public static final int[] attrArray3;
    public static final int[] attrArray4;
    public static final int[] attrArray5;
    public static final int[] attrArray6;
    public static final int[] attrArray7;
    public static final int[] attrArray8;
    public static final int[] attrArray9;
    public static final int[] attrArray10;
    public static final int[] attrArray11;
    public static final int[] attrArray12;
    public static final int[] attrArray13;
    public static final int[] attrArray14;
    public static final int[] attrArray15;
    public static final int[] attrArray16;
    public static final int[] attrArray17;
    public static final int[] attrArray18;
    public static final int[] attrArray19;
    public static final int[] attrArray20;
    public static final int[] attrArray21;
    public static final int[] attrArray22;
    public static final int[] attrArray23;
    public static final int[] attrArray24;
    public static final int[] attrArray25;
    public static final int[] attrArray26;
    public static final int[] attrArray27;
    public static final int[] attrArray28;
    public static final int[] attrArray29;
    public static final int[] attrArray30;
    public static final int[] attrArray31;
    public static final int[] attrArray32;
    public static final int[] attrArray33;
    public static final int[] attrArray34;
    public static final int[] attrArray35;
    public static final int[] attrArray36;
    public static final int[] attrArray37;
    public static final int[] attrArray38;
    public static final int[] attrArray39;
    public static final int[] attrArray40;
    public static final int[] attrArray41;
    public static final int[] attrArray42;
    public static final int[] attrArray43;
    public static final int[] attrArray44;
    public static final int[] attrArray45;
    public static final int[] attrArray46;
    public static final int[] attrArray47;
    public static final int[] attrArray48;
    public static final int[] attrArray49;
    public static final int[] attrArray50;
    public static final int[] attrArray51;
    public static final int[] attrArray52;
    public static final int[] attrArray53;
    public static final int[] attrArray54;
    public static final int[] attrArray55;
    public static final int[] attrArray56;
    public static final int[] attrArray57;
    public static final int[] attrArray58;
    public static final int[] attrArray59;
}
