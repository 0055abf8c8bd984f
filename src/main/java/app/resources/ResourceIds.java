/*
 * Holds only static tables: numbered int arrays of attribute ids and, after some of the arrays,
 * int constants that each name one position within that array. There are no methods and no
 * instance state; the arrays are filled once, when the class is initialized. Each ATTRS_n_INDEX_k
 * equals k and is meaningful only against ATTRS_n, and the same id often sits at different
 * positions in different arrays. The index constants are compile-time constants, so their values
 * are copied into any class that uses them, while the arrays are read through their fields at run
 * time.
 */
package app.resources;

/**
 * Attribute id arrays for styled attributes, each followed by the indices of
 * its entries that are read.
 */
public final class ResourceIds {
    /**
     * 29 ids in ascending numeric order, with no index constants after them. Five of these ids
     * also appear in ATTRS_5 at other positions: 2130903588 is element 13 here but element 3
     * there. A position found for one array therefore cannot be reused on another.
     */
    public static final int[] ATTRS_1 = { 2130903113, 2130903120, 2130903121, 2130903352, 2130903353, 2130903354, 2130903355, 2130903356,
            2130903357, 2130903406, 2130903428, 2130903429, 2130903463, 2130903588, 2130903595, 2130903601,
            2130903602, 2130903606, 2130903625, 2130903647, 2130903786, 2130903945, 2130904001, 2130904011,
            2130904012, 2130904193, 2130904197, 2130904326, 2130904340 };
    /**
     * final fixes only the field's reference, not the elements, so every array here is one shared
     * instance and a write to any element is seen by every reader. This single id, 16842931, is
     * also element 0 of ATTRS_43, ATTRS_68 and ATTRS_101.
     */
    public static final int[] ATTRS_2 = { 16842931 };
    /**
     * Its only id, 16843071, is element 0 of ATTRS_27 and element 11 of ATTRS_38.
     */
    public static final int[] ATTRS_3 = { 16843071 };
    /**
     * Zero-length array, so any index read, including 0, throws ArrayIndexOutOfBoundsException.
     * ATTRS_14 is also empty, but the two initializers create two distinct objects: ATTRS_4 ==
     * ATTRS_14 is false, while Arrays.equals on them is true.
     */
    public static final int[] ATTRS_4 = {};
    /**
     * Of its six ids, only 2130903288 is absent from ATTRS_1.
     */
    public static final int[] ATTRS_5 = { 2130903113, 2130903120, 2130903288, 2130903588, 2130904197, 2130904340 };
    public static final int[] ATTRS_6 = { 2130903490, 2130903631 };
    public static final int[] ATTRS_7 = { 16842994, 2130903182, 2130903185, 2130903774, 2130903775, 2130903940, 2130904134, 2130904140 };
    /**
     * Holds the same six ids in the same order as ATTRS_121, but as a separate array object, so a
     * write to an element of one is not seen through the other.
     */
    public static final int[] ATTRS_8 = { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
    /**
     * Its second id, 16843161, is the sole id of ATTRS_122 and element 0 of ATTRS_10.
     */
    public static final int[] ATTRS_9 = { 16842960, 16843161 };
    public static final int[] ATTRS_10 = { 16843161, 16843849, 16843850, 16843851 };
    public static final int[] ATTRS_11 = { 16842964, 16843919, 16844096, 2130903463, 2130903491, 2130903764, 2130903765, 2130904182 };
    public static final int[] ATTRS_12 = { 2130904173, 2130904174, 2130904178, 2130904179 };
    public static final int[] ATTRS_13 = { 2130903759, 2130903760, 2130903761 };
    /**
     * The constants for ATTRS_13 cover every position from 0 to 2, so ATTRS_13[ATTRS_13_INDEX_2]
     * reads 2130903761. Indexing uses the value, not the name. Changing a value moves the read to
     * another id, and because javac copies these constants into referring classes, those classes
     * must be recompiled to see the change.
     */
    public static final int ATTRS_13_INDEX_0 = 0;
    public static final int ATTRS_13_INDEX_1 = 1;
    public static final int ATTRS_13_INDEX_2 = 2;
    public static final int[] ATTRS_14 = {};
    public static final int[] ATTRS_15 = { 16843033, 2130904163, 2130904324, 2130904325 };
    public static final int[] ATTRS_16 = { 16843074, 2130904320, 2130904321, 2130904322 };
    public static final int[] ATTRS_17 = { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };
    /**
     * 22 ids. 2130903563, 2130903572, 2130904239 and 2130904294 also close ATTRS_128, where only
     * 2130903563 and 2130904239 get index constants (12 and 14).
     */
    public static final int[] ATTRS_18 = { 16842804, 2130903107, 2130903108, 2130903109, 2130903110, 2130903111, 2130903444, 2130903445,
            2130903446, 2130903447, 2130903449, 2130903450, 2130903451, 2130903452, 2130903467, 2130903525,
            2130903563, 2130903572, 2130903674, 2130903767, 2130904239, 2130904294 };
    /**
     * The longest array in the class; no index constants follow it, so none of its positions is
     * named here. Its id 2130903601 is also element 15 of ATTRS_1.
     */
    public static final int[] ATTRS_19 = { 16842839, 16842926, 2130903043, 2130903044, 2130903045, 2130903046, 2130903047, 2130903048,
            2130903049, 2130903050, 2130903051, 2130903052, 2130903053, 2130903054, 2130903055, 2130903057,
            2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064, 2130903065,
            2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903071, 2130903072, 2130903073,
            2130903074, 2130903075, 2130903080, 2130903082, 2130903083, 2130903084, 2130903085, 2130903106,
            2130903149, 2130903174, 2130903175, 2130903176, 2130903177, 2130903178, 2130903187, 2130903188,
            2130903225, 2130903236, 2130903301, 2130903302, 2130903303, 2130903305, 2130903306, 2130903307,
            2130903308, 2130903326, 2130903328, 2130903339, 2130903367, 2130903425, 2130903426, 2130903427,
            2130903434, 2130903439, 2130903456, 2130903457, 2130903460, 2130903461, 2130903462, 2130903601,
            2130903619, 2130903770, 2130903771, 2130903772, 2130903773, 2130903776, 2130903777, 2130903778,
            2130903779, 2130903780, 2130903781, 2130903782, 2130903783, 2130903784, 2130903971, 2130903972,
            2130903973, 2130904000, 2130904002, 2130904022, 2130904024, 2130904025, 2130904026, 2130904082,
            2130904085, 2130904086, 2130904087, 2130904150, 2130904151, 2130904204, 2130904262, 2130904264,
            2130904265, 2130904266, 2130904268, 2130904269, 2130904270, 2130904271, 2130904282, 2130904283,
            2130904344, 2130904345, 2130904348, 2130904349, 2130904394, 2130904408, 2130904409, 2130904410,
            2130904411, 2130904412, 2130904413, 2130904414, 2130904415, 2130904416, 2130904417 };
    public static final int[] ATTRS_20 = { 2130903114, 2130903124, 2130903125, 2130903127, 2130903128, 2130903129, 2130903603, 2130903604,
            2130903867, 2130903952, 2130904392, 2130904393 };
    /**
     * ATTRS_20 has 12 ids, and the constants 0 through 11 name every one. Inserting an id at the
     * front would shift each entry up by one, so ATTRS_20_INDEX_11 would then read 2130904392
     * instead of 2130904393, with no compile error.
     */
    public static final int ATTRS_20_INDEX_0 = 0;
    public static final int ATTRS_20_INDEX_1 = 1;
    public static final int ATTRS_20_INDEX_2 = 2;
    public static final int ATTRS_20_INDEX_3 = 3;
    public static final int ATTRS_20_INDEX_4 = 4;
    public static final int ATTRS_20_INDEX_5 = 5;
    public static final int ATTRS_20_INDEX_6 = 6;
    public static final int ATTRS_20_INDEX_7 = 7;
    public static final int ATTRS_20_INDEX_8 = 8;
    public static final int ATTRS_20_INDEX_9 = 9;
    public static final int ATTRS_20_INDEX_10 = 10;
    public static final int ATTRS_20_INDEX_11 = 11;
    public static final int[] ATTRS_21 = { 16843065, 2130903593, 2130903626, 2130903883, 2130904123, 2130904126, 2130904357, 2130904360,
            2130904365 };
    /**
     * 16 ids with no index constants. Its elements 12 to 14 (2130903964, 2130903966, 2130903967)
     * appear in the same order as elements 16 to 18 of ATTRS_24 and elements 3 to 5 of ATTRS_60.
     */
    public static final int[] ATTRS_22 = { 2130903122, 2130903463, 2130903508, 2130903509, 2130903510, 2130903511, 2130903512, 2130903513,
            2130903514, 2130903596, 2130903877, 2130903944, 2130903964, 2130903966, 2130903967, 2130904066 };
    public static final int[] ATTRS_23 = { 16843072, 2130903641 };
    /**
     * 22 ids. Elements 13 to 19 are exactly ATTRS_60 in order, so ATTRS_60[k] equals ATTRS_24[k +
     * 13] for k from 0 to 6; for example, k = 3 gives 2130903964 in both.
     */
    public static final int[] ATTRS_24 = { 16843039, 16843040, 16843840, 2130903122, 2130903136, 2130903137, 2130903138, 2130903139,
            2130903140, 2130903142, 2130903143, 2130903144, 2130903581, 2130903811, 2130903812, 2130903813,
            2130903964, 2130903966, 2130903967, 2130903970, 2130904091, 2130904099 };
    public static final int ATTRS_24_INDEX_0 = 0;
    public static final int ATTRS_24_INDEX_1 = 1;
    public static final int ATTRS_24_INDEX_2 = 2;
    public static final int ATTRS_24_INDEX_3 = 3;
    public static final int ATTRS_24_INDEX_4 = 4;
    public static final int ATTRS_24_INDEX_5 = 5;
    public static final int ATTRS_24_INDEX_6 = 6;
    public static final int ATTRS_24_INDEX_7 = 7;
    public static final int ATTRS_24_INDEX_8 = 8;
    public static final int ATTRS_24_INDEX_9 = 9;
    public static final int ATTRS_24_INDEX_10 = 10;
    public static final int ATTRS_24_INDEX_11 = 11;
    public static final int ATTRS_24_INDEX_12 = 12;
    public static final int ATTRS_24_INDEX_13 = 13;
    public static final int ATTRS_24_INDEX_14 = 14;
    public static final int ATTRS_24_INDEX_15 = 15;
    public static final int ATTRS_24_INDEX_16 = 16;
    public static final int ATTRS_24_INDEX_17 = 17;
    public static final int ATTRS_24_INDEX_18 = 18;
    public static final int ATTRS_24_INDEX_19 = 19;
    /**
     * The constants stop at 20, which holds 2130904091. Position 21, the last, holds 2130904099
     * and has no constant.
     */
    public static final int ATTRS_24_INDEX_20 = 20;
    public static final int[] ATTRS_25 = { 2130903088 };
    public static final int[] ATTRS_26 = { 2130904021, 2130904122 };
    /**
     * 13 ids. Its last five (2130903358, 2130903359, 2130903361, 2130903362, 2130903364) all
     * appear in ATTRS_115, which also holds 2130903360 and 2130903363 among them. The positions
     * therefore differ: 2130903361 is element 10 here and element 3 there.
     */
    public static final int[] ATTRS_27 = { 16843071, 16843072, 2130903202, 2130903203, 2130903204, 2130903206, 2130903207, 2130903208,
            2130903358, 2130903359, 2130903361, 2130903362, 2130903364 };
    /**
     * The only named position in ATTRS_27 is element 3, which holds 2130903203; its other twelve
     * positions have no constant in this class.
     */
    public static final int ATTRS_27_INDEX_3 = 3;
    public static final int[] ATTRS_28 = { 16843016, 2130903222, 2130903223, 2130903224 };
    /**
     * 42 ids in ascending order, at positions 0 to 41; 2130904091 sits at 37 and 2130904099 at 38.
     */
    public static final int[] ATTRS_29 = { 16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903228, 2130903229,
            2130903233, 2130903234, 2130903237, 2130903238, 2130903239, 2130903241, 2130903242, 2130903243,
            2130903244, 2130903245, 2130903246, 2130903247, 2130903252, 2130903253, 2130903254, 2130903256,
            2130903281, 2130903282, 2130903283, 2130903284, 2130903285, 2130903286, 2130903287, 2130903477,
            2130903594, 2130903607, 2130903611, 2130904069, 2130904091, 2130904099, 2130904131, 2130904284,
            2130904299 };
    /**
     * The constants follow position order from 0. For example, ATTRS_29[ATTRS_29_INDEX_7] is
     * 2130903228, the eighth id and the first one after the seven smaller ids.
     */
    public static final int ATTRS_29_INDEX_0 = 0;
    public static final int ATTRS_29_INDEX_1 = 1;
    public static final int ATTRS_29_INDEX_2 = 2;
    public static final int ATTRS_29_INDEX_3 = 3;
    public static final int ATTRS_29_INDEX_4 = 4;
    public static final int ATTRS_29_INDEX_5 = 5;
    public static final int ATTRS_29_INDEX_6 = 6;
    public static final int ATTRS_29_INDEX_7 = 7;
    public static final int ATTRS_29_INDEX_8 = 8;
    public static final int ATTRS_29_INDEX_9 = 9;
    public static final int ATTRS_29_INDEX_10 = 10;
    public static final int ATTRS_29_INDEX_11 = 11;
    public static final int ATTRS_29_INDEX_12 = 12;
    public static final int ATTRS_29_INDEX_13 = 13;
    public static final int ATTRS_29_INDEX_14 = 14;
    public static final int ATTRS_29_INDEX_15 = 15;
    public static final int ATTRS_29_INDEX_16 = 16;
    public static final int ATTRS_29_INDEX_17 = 17;
    public static final int ATTRS_29_INDEX_18 = 18;
    public static final int ATTRS_29_INDEX_19 = 19;
    public static final int ATTRS_29_INDEX_20 = 20;
    public static final int ATTRS_29_INDEX_21 = 21;
    public static final int ATTRS_29_INDEX_22 = 22;
    public static final int ATTRS_29_INDEX_23 = 23;
    public static final int ATTRS_29_INDEX_24 = 24;
    public static final int ATTRS_29_INDEX_25 = 25;
    public static final int ATTRS_29_INDEX_26 = 26;
    public static final int ATTRS_29_INDEX_27 = 27;
    public static final int ATTRS_29_INDEX_28 = 28;
    public static final int ATTRS_29_INDEX_29 = 29;
    public static final int ATTRS_29_INDEX_30 = 30;
    public static final int ATTRS_29_INDEX_31 = 31;
    public static final int ATTRS_29_INDEX_32 = 32;
    public static final int ATTRS_29_INDEX_33 = 33;
    public static final int ATTRS_29_INDEX_34 = 34;
    public static final int ATTRS_29_INDEX_35 = 35;
    public static final int ATTRS_29_INDEX_36 = 36;
    public static final int ATTRS_29_INDEX_37 = 37;
    /**
     * The list skips position 38, which holds 2130904099: INDEX_37 is followed by INDEX_39. The
     * run ends at 41, the last position of the 42-id array.
     */
    public static final int ATTRS_29_INDEX_39 = 39;
    public static final int ATTRS_29_INDEX_40 = 40;
    public static final int ATTRS_29_INDEX_41 = 41;
    /**
     * Shares 2130904088 and 2130904142 with ATTRS_75. They sit at positions 4 and 6 here but at 1
     * and 2 there, where ATTRS_75's constants name them.
     */
    public static final int[] ATTRS_30 = { 2130903227, 2130903248, 2130903249, 2130903250, 2130904088, 2130904141, 2130904142 };
    public static final int[] ATTRS_31 = { 2130903627, 2130903629, 2130903630 };
    public static final int[] ATTRS_32 = { 2130903277, 2130903280 };
    public static final int ATTRS_32_INDEX_0 = 0;
    public static final int ATTRS_32_INDEX_1 = 1;
    /**
     * Its element 1, 2130903849, is also the only id of ATTRS_107, so ATTRS_33_INDEX_1 and
     * ATTRS_107_INDEX_0 read the same id. Using ATTRS_33_INDEX_1 on the one-element ATTRS_107
     * would throw ArrayIndexOutOfBoundsException.
     */
    public static final int[] ATTRS_33 = { 2130903278, 2130903849, 2130904089 };
    public static final int ATTRS_33_INDEX_0 = 0;
    public static final int ATTRS_33_INDEX_1 = 1;
    public static final int ATTRS_33_INDEX_2 = 2;
    public static final int[] ATTRS_34 = { 2130903292, 2130903293, 2130903294, 2130903365, 2130903493, 2130903494, 2130903495, 2130903496,
            2130903497, 2130903498, 2130903499, 2130903500, 2130903507, 2130903574, 2130903871, 2130904077,
            2130904079, 2130904183, 2130904326, 2130904328, 2130904329, 2130904336, 2130904339, 2130904343 };
    public static final int[] ATTRS_35 = { 2130903689, 2130903690 };
    public static final int[] ATTRS_36 = { 16843173, 16843551, 16844359, 2130903089, 2130903670 };
    public static final int[] ATTRS_37 = { 16843015, 2130903179, 2130903189, 2130903190 };
    /**
     * Shares most of its ids with ATTRS_39, ATTRS_41 and ATTRS_66, but the lists differ in
     * membership, so positions drift. For example, 16843551 is element 13 here but element 15 in
     * ATTRS_41, where 16843189 and 16843190 come before it.
     */
    public static final int[] ATTRS_38 = { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903094, 2130903095,
            2130903131, 2130903132, 2130903133, 2130903221, 2130903347, 2130903348, 2130903443, 2130903543,
            2130903544, 2130903545, 2130903546, 2130903547, 2130903548, 2130903549, 2130903550, 2130903551,
            2130903552, 2130903553, 2130903554, 2130903555, 2130903557, 2130903558, 2130903559, 2130903560,
            2130903561, 2130903584, 2130903691, 2130903692, 2130903693, 2130903694, 2130903695, 2130903696,
            2130903697, 2130903698, 2130903699, 2130903700, 2130903701, 2130903702, 2130903703, 2130903704,
            2130903705, 2130903706, 2130903707, 2130903708, 2130903709, 2130903710, 2130903711, 2130903712,
            2130903713, 2130903714, 2130903715, 2130903716, 2130903717, 2130903718, 2130903719, 2130903720,
            2130903721, 2130903722, 2130903723, 2130903724, 2130903725, 2130903726, 2130903727, 2130903728,
            2130903729, 2130903730, 2130903731, 2130903732, 2130903733, 2130903734, 2130903735, 2130903736,
            2130903738, 2130903739, 2130903743, 2130903744, 2130903745, 2130903746, 2130903747, 2130903748,
            2130903749, 2130903752, 2130903763, 2130903934, 2130903935, 2130903979, 2130903987, 2130903993,
            2130904016, 2130904017, 2130904018, 2130904368, 2130904370, 2130904372, 2130904399 };
    /**
     * Begins with 16842948, as ATTRS_38 does, but its second id is 16842965 rather than 16842960,
     * so already element 1 differs from ATTRS_38.
     */
    public static final int[] ATTRS_39 = { 16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
            16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
            16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130903131, 2130903132, 2130903133,
            2130903221, 2130903269, 2130903270, 2130903271, 2130903272, 2130903273, 2130903344, 2130903347,
            2130903348, 2130903543, 2130903544, 2130903545, 2130903546, 2130903547, 2130903548, 2130903549,
            2130903550, 2130903551, 2130903552, 2130903553, 2130903554, 2130903555, 2130903557, 2130903558,
            2130903559, 2130903560, 2130903561, 2130903584, 2130903682, 2130903691, 2130903692, 2130903693,
            2130903694, 2130903695, 2130903696, 2130903697, 2130903698, 2130903699, 2130903700, 2130903701,
            2130903702, 2130903703, 2130903704, 2130903705, 2130903706, 2130903707, 2130903708, 2130903709,
            2130903710, 2130903711, 2130903712, 2130903713, 2130903714, 2130903715, 2130903716, 2130903717,
            2130903718, 2130903719, 2130903720, 2130903721, 2130903722, 2130903723, 2130903724, 2130903725,
            2130903726, 2130903727, 2130903728, 2130903729, 2130903730, 2130903731, 2130903732, 2130903733,
            2130903734, 2130903735, 2130903736, 2130903738, 2130903739, 2130903743, 2130903744, 2130903745,
            2130903746, 2130903747, 2130903748, 2130903749, 2130903752, 2130903757, 2130903763 };
    public static final int[] ATTRS_40 = { 2130903350, 2130903992 };
    /**
     * Positions 0 to 12 hold the same ids as in ATTRS_38, and the lists diverge from 13 on. This
     * array adds 16843189, 16843190, 2130903343 and 2130903423. It leaves out 2130903709,
     * 2130903732, 2130904016, 2130904017, 2130904368 and 2130904399, which ATTRS_38 holds.
     */
    public static final int[] ATTRS_41 = { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130903094, 2130903095, 2130903131, 2130903132, 2130903133, 2130903221, 2130903343, 2130903347,
            2130903348, 2130903423, 2130903443, 2130903543, 2130903544, 2130903545, 2130903546, 2130903547,
            2130903548, 2130903549, 2130903550, 2130903551, 2130903552, 2130903553, 2130903554, 2130903555,
            2130903557, 2130903558, 2130903559, 2130903560, 2130903561, 2130903584, 2130903691, 2130903692,
            2130903693, 2130903694, 2130903695, 2130903696, 2130903697, 2130903698, 2130903699, 2130903700,
            2130903701, 2130903702, 2130903703, 2130903704, 2130903705, 2130903706, 2130903707, 2130903708,
            2130903710, 2130903711, 2130903712, 2130903713, 2130903714, 2130903715, 2130903716, 2130903717,
            2130903718, 2130903719, 2130903720, 2130903721, 2130903722, 2130903723, 2130903724, 2130903725,
            2130903726, 2130903727, 2130903728, 2130903729, 2130903730, 2130903731, 2130903733, 2130903734,
            2130903735, 2130903736, 2130903738, 2130903739, 2130903743, 2130903744, 2130903745, 2130903746,
            2130903747, 2130903748, 2130903749, 2130903752, 2130903763, 2130903934, 2130903935, 2130903979,
            2130903987, 2130903993, 2130904018, 2130904370, 2130904372 };
    public static final int[] ATTRS_42 = { 2130903669, 2130904181 };
    public static final int[] ATTRS_43 = { 16842931, 2130903686, 2130903687, 2130903688, 2130903737, 2130903750, 2130903751 };
    public static final int[] ATTRS_44 = { 2130903104, 2130903400, 2130903401, 2130903402, 2130903403, 2130903404, 2130903405, 2130903407,
            2130903408, 2130903409, 2130903879 };
    public static final int[] ATTRS_45 = { 2130903102, 2130903103, 2130903130, 2130903300, 2130903448, 2130903580, 2130904149, 2130904305 };
    /**
     * Its sole id, 2130903463, recurs at different positions in other arrays: element 12 of
     * ATTRS_1, element 4 of ATTRS_49 and element 6 of ATTRS_118. ATTRS_49_INDEX_4 and
     * ATTRS_118_INDEX_6 each find it only in their own array.
     */
    public static final int[] ATTRS_46 = { 2130903463 };
    public static final int[] ATTRS_47 = { 2130903291, 2130903463, 2130903501, 2130903594, 2130904131, 2130904135 };
    public static final int[] ATTRS_48 = { 2130903134, 2130903135 };
    /**
     * ATTRS_48 and ATTRS_50 both start with 2130903134, so ATTRS_48_INDEX_0 and ATTRS_50_INDEX_0
     * read the same id. ATTRS_50 has no element 1, so ATTRS_48_INDEX_1 must not be applied to it.
     */
    public static final int ATTRS_48_INDEX_0 = 0;
    public static final int ATTRS_48_INDEX_1 = 1;
    /**
     * 17 ids at positions 0 to 16; 2130904091 is element 13 and 2130904099 is element 14.
     */
    public static final int[] ATTRS_49 = { 16842766, 2130903122, 2130903123, 2130903148, 2130903463, 2130903477, 2130903515, 2130903516,
            2130903594, 2130903605, 2130903869, 2130904008, 2130904069, 2130904091, 2130904099, 2130904131,
            2130904388 };
    public static final int ATTRS_49_INDEX_0 = 0;
    public static final int ATTRS_49_INDEX_1 = 1;
    public static final int ATTRS_49_INDEX_2 = 2;
    public static final int ATTRS_49_INDEX_3 = 3;
    public static final int ATTRS_49_INDEX_4 = 4;
    public static final int ATTRS_49_INDEX_5 = 5;
    public static final int ATTRS_49_INDEX_6 = 6;
    public static final int ATTRS_49_INDEX_7 = 7;
    public static final int ATTRS_49_INDEX_8 = 8;
    public static final int ATTRS_49_INDEX_9 = 9;
    public static final int ATTRS_49_INDEX_10 = 10;
    public static final int ATTRS_49_INDEX_11 = 11;
    public static final int ATTRS_49_INDEX_12 = 12;
    /**
     * The constants jump from 12 to 15, leaving positions 13 (2130904091) and 14 (2130904099)
     * unnamed. ATTRS_74, ATTRS_78 and ATTRS_130 also leave these two ids unnamed, while ATTRS_83
     * and ATTRS_118 name both.
     */
    public static final int ATTRS_49_INDEX_15 = 15;
    public static final int ATTRS_49_INDEX_16 = 16;
    public static final int[] ATTRS_50 = { 2130903134 };
    public static final int ATTRS_50_INDEX_0 = 0;
    public static final int[] ATTRS_51 = { 2130903658, 2130903768 };
    public static final int[] ATTRS_52 = { 2130903564, 2130903565, 2130903566, 2130903567, 2130903568, 2130903569, 2130903570 };
    public static final int[] ATTRS_53 = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130903562, 2130903571, 2130903572, 2130903573,
            2130904377 };
    public static final int[] ATTRS_54 = { 16843017, 16843264, 2130903576 };
    /**
     * Every position of the three-id ATTRS_54 is named, from 16843017 at 0 to 2130903576 at 2.
     */
    public static final int ATTRS_54_INDEX_0 = 0;
    public static final int ATTRS_54_INDEX_1 = 1;
    public static final int ATTRS_54_INDEX_2 = 2;
    public static final int[] ATTRS_55 = { 16842755, 16842960, 16842961 };
    /**
     * ATTRS_55 without its middle id, so 16842961 is element 1 here but element 2 in ATTRS_55.
     */
    public static final int[] ATTRS_56 = { 16842755, 16842961 };
    public static final int[] ATTRS_57 = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051 };
    /**
     * 16843173 is also element 0 of ATTRS_36 and element 2 of ATTRS_98.
     */
    public static final int[] ATTRS_58 = { 16843173, 16844052 };
    public static final int[] ATTRS_59 = { 2130903091, 2130903145, 2130903167, 2130903366, 2130903397, 2130903620, 2130903621, 2130903622,
            2130903623, 2130903962, 2130904071, 2130904072, 2130904074, 2130904401 };
    public static final int[] ATTRS_60 = { 2130903811, 2130903812, 2130903813, 2130903964, 2130903966, 2130903967, 2130903970 };
    public static final int[] ATTRS_61 = { 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130903399, 2130903579, 2130903934, 2130903936, 2130904368, 2130904370,
            2130904372 };
    public static final int[] ATTRS_62 = { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130903399, 2130903579, 2130903934, 2130903936, 2130904370, 2130904372, 2130904403,
            2130904404, 2130904405, 2130904406, 2130904407 };
    public static final int[] ATTRS_63 = { 2130903399, 2130903443, 2130903579, 2130903667, 2130903936, 2130903979, 2130903981, 2130903982,
            2130903983, 2130903984, 2130904143, 2130904370 };
    /**
     * Matches ATTRS_62 in elements 0 to 15, but holds 2130904402 at 16 and lacks 2130904407. So
     * 2130904403 is element 17 here and element 16 in ATTRS_62, though both arrays hold 21 ids.
     */
    public static final int[] ATTRS_64 = { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130903399, 2130903579, 2130903934, 2130903936, 2130904370, 2130904372, 2130904402,
            2130904403, 2130904404, 2130904405, 2130904406 };
    public static final int[] ATTRS_65 = { 2130903579, 2130903936, 2130903937, 2130903938, 2130903954, 2130903956, 2130903957, 2130904374,
            2130904375, 2130904376, 2130904396, 2130904397, 2130904398 };
    public static final int[] ATTRS_66 = { 16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
            2130903131, 2130903132, 2130903133, 2130903221, 2130903347, 2130903348, 2130903584, 2130903691,
            2130903692, 2130903693, 2130903694, 2130903695, 2130903696, 2130903697, 2130903698, 2130903699,
            2130903700, 2130903701, 2130903702, 2130903703, 2130903704, 2130903705, 2130903706, 2130903707,
            2130903708, 2130903709, 2130903710, 2130903711, 2130903712, 2130903713, 2130903714, 2130903715,
            2130903716, 2130903717, 2130903718, 2130903719, 2130903720, 2130903721, 2130903722, 2130903723,
            2130903724, 2130903726, 2130903727, 2130903728, 2130903729, 2130903730, 2130903731, 2130903732,
            2130903733, 2130903734, 2130903735, 2130903736, 2130903738, 2130903739, 2130903743, 2130903744,
            2130903745, 2130903746, 2130903747, 2130903748, 2130903749, 2130903752, 2130903763, 2130903868,
            2130903873, 2130903882, 2130903886 };
    public static final int[] ATTRS_67 = { 16842927, 16842948, 16843046, 16843047, 16843048, 2130903429, 2130903437, 2130903875, 2130904130 };
    public static final int[] ATTRS_68 = { 16842931, 16842996, 16842997, 16843137 };
    public static final int[] ATTRS_69 = { 2130903624, 2130903628 };
    public static final int[] ATTRS_70 = { 16843436, 16843437 };
    public static final int[] ATTRS_71 = { 2130903115, 2130903116, 2130903117, 2130903118 };
    public static final int[] ATTRS_72 = { 2130903821, 2130903822, 2130903823, 2130903824, 2130903825, 2130903826 };
    public static final int[] ATTRS_73 = { 16843296, 16843916, 2130904136, 2130904137, 2130904138, 2130904139 };
    /**
     * All six positions of ATTRS_73 are named, from 16843296 at 0 to 2130904139 at 5.
     */
    public static final int ATTRS_73_INDEX_0 = 0;
    public static final int ATTRS_73_INDEX_1 = 1;
    public static final int ATTRS_73_INDEX_2 = 2;
    public static final int ATTRS_73_INDEX_3 = 3;
    public static final int ATTRS_73_INDEX_4 = 4;
    public static final int ATTRS_73_INDEX_5 = 5;
    /**
     * 22 ids. Element 8, 2130903374, is the one id that ATTRS_114's run from 2130903369 to
     * 2130903379 leaves out.
     */
    public static final int[] ATTRS_74 = { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903122, 2130903123, 2130903374,
            2130903463, 2130903606, 2130903608, 2130903609, 2130903610, 2130903612, 2130903613, 2130904069,
            2130904091, 2130904099, 2130904185, 2130904186, 2130904341 };
    public static final int ATTRS_74_INDEX_0 = 0;
    public static final int ATTRS_74_INDEX_1 = 1;
    public static final int ATTRS_74_INDEX_2 = 2;
    public static final int ATTRS_74_INDEX_3 = 3;
    public static final int ATTRS_74_INDEX_4 = 4;
    public static final int ATTRS_74_INDEX_5 = 5;
    public static final int ATTRS_74_INDEX_6 = 6;
    public static final int ATTRS_74_INDEX_7 = 7;
    public static final int ATTRS_74_INDEX_8 = 8;
    public static final int ATTRS_74_INDEX_9 = 9;
    public static final int ATTRS_74_INDEX_10 = 10;
    public static final int ATTRS_74_INDEX_11 = 11;
    public static final int ATTRS_74_INDEX_12 = 12;
    public static final int ATTRS_74_INDEX_13 = 13;
    public static final int ATTRS_74_INDEX_14 = 14;
    public static final int ATTRS_74_INDEX_15 = 15;
    public static final int ATTRS_74_INDEX_16 = 16;
    /**
     * After INDEX_16 the constants resume at 19, so positions 17 (2130904091) and 18 (2130904099)
     * are never named for ATTRS_74; the last position, 21, holds 2130904341.
     */
    public static final int ATTRS_74_INDEX_19 = 19;
    public static final int ATTRS_74_INDEX_20 = 20;
    public static final int ATTRS_74_INDEX_21 = 21;
    public static final int[] ATTRS_75 = { 2130903226, 2130904088, 2130904142 };
    public static final int ATTRS_75_INDEX_0 = 0;
    public static final int ATTRS_75_INDEX_1 = 1;
    public static final int ATTRS_75_INDEX_2 = 2;
    /**
     * 10 ids. Element 0 (16843277) and element 5 (2130903950) are the two positions that get no
     * constant below.
     */
    public static final int[] ATTRS_76 = { 16843277, 2130903413, 2130903414, 2130903415, 2130903416, 2130903950, 2130904023, 2130904423,
            2130904424, 2130904425 };
    /**
     * The constants start at 1, not 0, and skip 5, so eight of the ten positions are named.
     */
    public static final int ATTRS_76_INDEX_1 = 1;
    public static final int ATTRS_76_INDEX_2 = 2;
    public static final int ATTRS_76_INDEX_3 = 3;
    public static final int ATTRS_76_INDEX_4 = 4;
    public static final int ATTRS_76_INDEX_6 = 6;
    public static final int ATTRS_76_INDEX_7 = 7;
    public static final int ATTRS_76_INDEX_8 = 8;
    public static final int ATTRS_76_INDEX_9 = 9;
    /**
     * Elements 0 to 3 (16843191 to 16843194) are the same four ids as elements 1 to 4 of ATTRS_74,
     * and all ten positions here are named.
     */
    public static final int[] ATTRS_77 = { 16843191, 16843192, 16843193, 16843194, 2130903639, 2130903651, 2130903652, 2130903659,
            2130903660, 2130903664 };
    public static final int ATTRS_77_INDEX_0 = 0;
    public static final int ATTRS_77_INDEX_1 = 1;
    public static final int ATTRS_77_INDEX_2 = 2;
    public static final int ATTRS_77_INDEX_3 = 3;
    public static final int ATTRS_77_INDEX_4 = 4;
    public static final int ATTRS_77_INDEX_5 = 5;
    public static final int ATTRS_77_INDEX_6 = 6;
    public static final int ATTRS_77_INDEX_7 = 7;
    public static final int ATTRS_77_INDEX_8 = 8;
    public static final int ATTRS_77_INDEX_9 = 9;
    public static final int[] ATTRS_78 = { 16843237, 2130903205, 2130903228, 2130903230, 2130903231, 2130903232, 2130903233, 2130904069,
            2130904091, 2130904099, 2130904175, 2130904185, 2130904186 };
    public static final int ATTRS_78_INDEX_0 = 0;
    public static final int ATTRS_78_INDEX_1 = 1;
    public static final int ATTRS_78_INDEX_2 = 2;
    public static final int ATTRS_78_INDEX_3 = 3;
    public static final int ATTRS_78_INDEX_4 = 4;
    public static final int ATTRS_78_INDEX_5 = 5;
    public static final int ATTRS_78_INDEX_6 = 6;
    public static final int ATTRS_78_INDEX_7 = 7;
    /**
     * The constants go from 0 to 7, then 11 and 12. This leaves 8 (2130904091), 9 (2130904099) and
     * 10 (2130904175) unnamed in this 13-id array.
     */
    public static final int ATTRS_78_INDEX_11 = 11;
    public static final int ATTRS_78_INDEX_12 = 12;
    public static final int[] ATTRS_79 = { 16843015, 2130903179, 2130903181, 2130903183, 2130903184, 2130903189, 2130903220, 2130903235,
            2130903480, 2130903486, 2130904389 };
    public static final int ATTRS_79_INDEX_0 = 0;
    public static final int ATTRS_79_INDEX_1 = 1;
    public static final int ATTRS_79_INDEX_2 = 2;
    public static final int ATTRS_79_INDEX_3 = 3;
    public static final int ATTRS_79_INDEX_4 = 4;
    /**
     * Position 5, holding 2130903189, is skipped here, yet the same id is element 0 of ATTRS_82
     * and is named by ATTRS_82_INDEX_0. ATTRS_82's second id, 2130904389, is ATTRS_79's last
     * element, at position 10.
     */
    public static final int ATTRS_79_INDEX_6 = 6;
    public static final int ATTRS_79_INDEX_7 = 7;
    public static final int ATTRS_79_INDEX_8 = 8;
    public static final int ATTRS_79_INDEX_9 = 9;
    public static final int ATTRS_79_INDEX_10 = 10;
    public static final int[] ATTRS_80 = { 2130904176, 2130904177 };
    public static final int[] ATTRS_81 = { 2130903430, 2130903435, 2130903436, 2130903438, 2130903675 };
    public static final int ATTRS_81_INDEX_0 = 0;
    public static final int ATTRS_81_INDEX_1 = 1;
    public static final int ATTRS_81_INDEX_2 = 2;
    /**
     * The constants end at 3, so the fifth and last id, 2130903675 at position 4, has no constant.
     */
    public static final int ATTRS_81_INDEX_3 = 3;
    public static final int[] ATTRS_82 = { 2130903189, 2130904389 };
    public static final int ATTRS_82_INDEX_0 = 0;
    public static final int ATTRS_82_INDEX_1 = 1;
    public static final int[] ATTRS_83 = { 2130904091, 2130904099 };
    /**
     * ATTRS_83 holds only the pair 2130904091 and 2130904099, and both are named. ATTRS_24,
     * ATTRS_29, ATTRS_49, ATTRS_74, ATTRS_78 and ATTRS_130 leave one or both of this pair's
     * positions unnamed.
     */
    public static final int ATTRS_83_INDEX_0 = 0;
    public static final int ATTRS_83_INDEX_1 = 1;
    public static final int[] ATTRS_84 = { 2130904308, 2130904309, 2130904310, 2130904361, 2130904362, 2130904363 };
    /**
     * ATTRS_85 and ATTRS_86 differ only at element 0 (16843958 versus 16842804). Elements 1 and 2
     * (16844159 and 2130903767) match, so INDEX_1 and INDEX_2 of either array read the same ids.
     */
    public static final int[] ATTRS_85 = { 16843958, 16844159, 2130903767 };
    public static final int ATTRS_85_INDEX_0 = 0;
    public static final int ATTRS_85_INDEX_1 = 1;
    public static final int ATTRS_85_INDEX_2 = 2;
    public static final int[] ATTRS_86 = { 16842804, 16844159, 2130903767 };
    public static final int ATTRS_86_INDEX_0 = 0;
    public static final int ATTRS_86_INDEX_1 = 1;
    public static final int ATTRS_86_INDEX_2 = 2;
    public static final int[] ATTRS_87 = { 2130903279, 2130903668 };
    public static final int[] ATTRS_88 = { 2130903787, 2130903789, 2130903944, 2130904194, 2130904327 };
    /**
     * All five positions of ATTRS_88 are named; element 2, 2130903944, is also element 11 of
     * ATTRS_22.
     */
    public static final int ATTRS_88_INDEX_0 = 0;
    public static final int ATTRS_88_INDEX_1 = 1;
    public static final int ATTRS_88_INDEX_2 = 2;
    public static final int ATTRS_88_INDEX_3 = 3;
    public static final int ATTRS_88_INDEX_4 = 4;
    public static final int[] ATTRS_89 = { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
    /**
     * 23 ids, including five of ATTRS_89's six but not 16843232. Each shared id sits at a higher
     * position here; for example, 16843156 is element 2 of ATTRS_89 and element 4 here.
     */
    public static final int[] ATTRS_90 = { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130903056, 2130903076, 2130903078, 2130903090, 2130903351,
            2130903612, 2130903613, 2130903953, 2130904124, 2130904351 };
    public static final int[] ATTRS_91 = { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130904007, 2130904187 };
    public static final int[] ATTRS_92 = { 2130903888, 2130903889, 2130903890, 2130903891, 2130903892, 2130903893 };
    public static final int[] ATTRS_93 = { 2130903094, 2130903095, 2130903443, 2130903933, 2130903935, 2130903979, 2130904016, 2130904017,
            2130904018, 2130904370 };
    public static final int[] ATTRS_94 = { 2130903955, 2130903958 };
    public static final int[] ATTRS_95 = { 2130903099, 2130903398, 2130903682, 2130903894, 2130903934, 2130904132 };
    public static final int[] ATTRS_96 = { 2130903417, 2130903683 };
    public static final int[] ATTRS_97 = { 2130904236, 2130904237, 2130904238 };
    public static final int[] ATTRS_98 = { 16843093, 16843097, 16843173, 2130903810, 2130904091 };
    public static final int[] ATTRS_99 = { 2130903122, 2130903463, 2130903637, 2130903638, 2130903643, 2130903644, 2130903648, 2130903649,
            2130903650, 2130903662, 2130903663, 2130903664, 2130903673, 2130903876 };
    public static final int[] ATTRS_100 = { 2130903587, 2130903646, 2130903878, 2130903964, 2130903970 };
    /**
     * 35 ids and no constants; it contains 2130903463, 2130904091 and 2130904099, none of which is
     * named for this array.
     */
    public static final int[] ATTRS_101 = { 16842931, 16842964, 16842973, 16843039, 2130903151, 2130903435, 2130903436, 2130903454,
            2130903463, 2130903587, 2130903638, 2130903640, 2130903642, 2130903643, 2130903644, 2130903645,
            2130903650, 2130903651, 2130903652, 2130903653, 2130903654, 2130903655, 2130903656, 2130903657,
            2130903661, 2130903664, 2130903665, 2130903876, 2130904091, 2130904099, 2130904188, 2130904189,
            2130904190, 2130904191, 2130904352 };
    public static final int[] ATTRS_102 = { 2130903276, 2130904234 };
    public static final int[] ATTRS_103 = { 2130903105, 2130903440, 2130903441, 2130903442, 2130903766, 2130903864, 2130903872, 2130903939,
            2130903948, 2130903960, 2130904070, 2130904158, 2130904159, 2130904160, 2130904161, 2130904162,
            2130904353, 2130904354, 2130904355 };
    public static final int[] ATTRS_104 = { 16843126, 16843465, 2130903961 };
    public static final int[] ATTRS_105 = { 2130904172 };
    public static final int[] ATTRS_106 = { 16842972, 16843551, 2130903725, 2130903934, 2130904399 };
    public static final int[] ATTRS_107 = { 2130903849 };
    public static final int ATTRS_107_INDEX_0 = 0;
    public static final int[] ATTRS_108 = { 2130903884, 2130904391 };
    public static final int[] ATTRS_109 = { 2130903963, 2130903969 };
    public static final int[] ATTRS_110 = { 16842948, 16842987, 16842993, 2130903517, 2130903518, 2130903519, 2130903520, 2130903521,
            2130903684, 2130904068, 2130904148, 2130904164 };
    public static final int[] ATTRS_111 = { 2130903632 };
    public static final int[] ATTRS_112 = { 2130903141 };
    /**
     * ATTRS_112 has a single id, 2130903141, so 0 is its only valid index.
     */
    public static final int ATTRS_112_INDEX_0 = 0;
    public static final int[] ATTRS_113 = { 16842970, 16843039, 16843296, 16843364, 2130903281, 2130903342, 2130903419, 2130903582,
            2130903614, 2130903681, 2130904019, 2130904020, 2130904080, 2130904081, 2130904192, 2130904201,
            2130904400 };
    /**
     * Ten ids from 2130903369 to 2130903379, leaving out 2130903374. So the id at index k is
     * 2130903369 + k only for k up to 4; from k = 5 on it is 2130903370 + k, and INDEX_9 reads
     * 2130903379.
     */
    public static final int[] ATTRS_114 = { 2130903369, 2130903370, 2130903371, 2130903372, 2130903373, 2130903375, 2130903376, 2130903377,
            2130903378, 2130903379 };
    public static final int ATTRS_114_INDEX_0 = 0;
    public static final int ATTRS_114_INDEX_1 = 1;
    public static final int ATTRS_114_INDEX_2 = 2;
    public static final int ATTRS_114_INDEX_3 = 3;
    public static final int ATTRS_114_INDEX_4 = 4;
    public static final int ATTRS_114_INDEX_5 = 5;
    public static final int ATTRS_114_INDEX_6 = 6;
    public static final int ATTRS_114_INDEX_7 = 7;
    public static final int ATTRS_114_INDEX_8 = 8;
    public static final int ATTRS_114_INDEX_9 = 9;
    public static final int[] ATTRS_115 = { 2130903358, 2130903359, 2130903360, 2130903361, 2130903362, 2130903363, 2130903364, 2130904091,
            2130904099, 2130904185, 2130904186 };
    public static final int[] ATTRS_116 = { 16842766, 16842788, 16843078, 16843486, 16843487, 2130903585, 2130903586, 2130903671, 2130903672,
            2130904306, 2130904307, 2130904311, 2130904312, 2130904313, 2130904317, 2130904318, 2130904319,
            2130904323, 2130904357, 2130904358, 2130904359, 2130904364 };
    public static final int[] ATTRS_117 = { 2130904145, 2130904146, 2130904147 };
    /**
     * Ten ids, all named by constants. Positions 8 and 9 hold 2130904091 and 2130904099, the same
     * pair ATTRS_83 names at 0 and 1.
     */
    public static final int[] ATTRS_118 = { 16843039, 2130903077, 2130903096, 2130903119, 2130903122, 2130903123, 2130903463, 2130903865,
            2130904091, 2130904099 };
    public static final int ATTRS_118_INDEX_0 = 0;
    public static final int ATTRS_118_INDEX_1 = 1;
    public static final int ATTRS_118_INDEX_2 = 2;
    public static final int ATTRS_118_INDEX_3 = 3;
    public static final int ATTRS_118_INDEX_4 = 4;
    public static final int ATTRS_118_INDEX_5 = 5;
    public static final int ATTRS_118_INDEX_6 = 6;
    public static final int ATTRS_118_INDEX_7 = 7;
    public static final int ATTRS_118_INDEX_8 = 8;
    public static final int ATTRS_118_INDEX_9 = 9;
    public static final int[] ATTRS_119 = { 16842930, 16843126, 16843131, 16843362, 2130904001 };
    public static final int[] ATTRS_120 = { 16842960, 2130903349 };
    /**
     * Equal element for element to ATTRS_8, yet a separate object; changing both lists means
     * editing each initializer.
     */
    public static final int[] ATTRS_121 = { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
    public static final int[] ATTRS_122 = { 16843161 };
    public static final int[] ATTRS_123 = { 2130903420 };
    public static final int[] ATTRS_124 = { 16843044, 16843045, 16843074, 2130904133, 2130904157, 2130904202, 2130904203, 2130904205,
            2130904314, 2130904315, 2130904316, 2130904356, 2130904366, 2130904367 };
    /**
     * Its only id, 2130904389, is the last id of both ATTRS_79 and ATTRS_82.
     */
    public static final int[] ATTRS_125 = { 2130904389 };
    public static final int[] ATTRS_126 = { 16842754, 16842994, 16843087 };
    /**
     * 26 ids from 2130904206 to 2130904233, without 2130904228 and 2130904230. So index k holds
     * 2130904206 + k only for k up to 21; INDEX_22 reads 2130904229 and INDEX_25 reads 2130904233.
     */
    public static final int[] ATTRS_127 = { 2130904206, 2130904207, 2130904208, 2130904209, 2130904210, 2130904211, 2130904212, 2130904213,
            2130904214, 2130904215, 2130904216, 2130904217, 2130904218, 2130904219, 2130904220, 2130904221,
            2130904222, 2130904223, 2130904224, 2130904225, 2130904226, 2130904227, 2130904229, 2130904231,
            2130904232, 2130904233 };
    /**
     * Constants 0 to 25 name all 26 positions of ATTRS_127.
     */
    public static final int ATTRS_127_INDEX_0 = 0;
    public static final int ATTRS_127_INDEX_1 = 1;
    public static final int ATTRS_127_INDEX_2 = 2;
    public static final int ATTRS_127_INDEX_3 = 3;
    public static final int ATTRS_127_INDEX_4 = 4;
    public static final int ATTRS_127_INDEX_5 = 5;
    public static final int ATTRS_127_INDEX_6 = 6;
    public static final int ATTRS_127_INDEX_7 = 7;
    public static final int ATTRS_127_INDEX_8 = 8;
    public static final int ATTRS_127_INDEX_9 = 9;
    public static final int ATTRS_127_INDEX_10 = 10;
    public static final int ATTRS_127_INDEX_11 = 11;
    public static final int ATTRS_127_INDEX_12 = 12;
    public static final int ATTRS_127_INDEX_13 = 13;
    public static final int ATTRS_127_INDEX_14 = 14;
    public static final int ATTRS_127_INDEX_15 = 15;
    public static final int ATTRS_127_INDEX_16 = 16;
    public static final int ATTRS_127_INDEX_17 = 17;
    public static final int ATTRS_127_INDEX_18 = 18;
    public static final int ATTRS_127_INDEX_19 = 19;
    public static final int ATTRS_127_INDEX_20 = 20;
    public static final int ATTRS_127_INDEX_21 = 21;
    public static final int ATTRS_127_INDEX_22 = 22;
    public static final int ATTRS_127_INDEX_23 = 23;
    public static final int ATTRS_127_INDEX_24 = 24;
    public static final int ATTRS_127_INDEX_25 = 25;
    public static final int[] ATTRS_128 = { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130903563, 2130903572, 2130904239, 2130904294 };
    public static final int ATTRS_128_INDEX_0 = 0;
    public static final int ATTRS_128_INDEX_1 = 1;
    public static final int ATTRS_128_INDEX_2 = 2;
    public static final int ATTRS_128_INDEX_3 = 3;
    public static final int ATTRS_128_INDEX_4 = 4;
    public static final int ATTRS_128_INDEX_5 = 5;
    public static final int ATTRS_128_INDEX_6 = 6;
    public static final int ATTRS_128_INDEX_7 = 7;
    public static final int ATTRS_128_INDEX_8 = 8;
    public static final int ATTRS_128_INDEX_9 = 9;
    public static final int ATTRS_128_INDEX_10 = 10;
    /**
     * The list skips 11 (16844165), 13 (2130903572) and 15 (2130904294), the last position of this
     * 16-id array, so INDEX_14 is the highest named index.
     */
    public static final int ATTRS_128_INDEX_12 = 12;
    public static final int ATTRS_128_INDEX_14 = 14;
    public static final int[] ATTRS_129 = { 2130904289 };
    public static final int ATTRS_129_INDEX_0 = 0;
    /**
     * 67 ids in ascending order, at positions 0 to 66; 2130904091 is element 57 and 2130904099 is
     * element 58.
     */
    public static final int[] ATTRS_130 = { 16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130903156, 2130903157,
            2130903158, 2130903159, 2130903160, 2130903161, 2130903162, 2130903163, 2130903164, 2130903165,
            2130903166, 2130903380, 2130903381, 2130903382, 2130903383, 2130903384, 2130903385, 2130903469,
            2130903470, 2130903471, 2130903472, 2130903473, 2130903474, 2130903481, 2130903482, 2130903483,
            2130903484, 2130903485, 2130903487, 2130903488, 2130903492, 2130903589, 2130903590, 2130903591,
            2130903592, 2130903597, 2130903598, 2130903599, 2130903600, 2130903974, 2130903975, 2130903976,
            2130903977, 2130903978, 2130903989, 2130903990, 2130903991, 2130904004, 2130904005, 2130904006,
            2130904091, 2130904099, 2130904167, 2130904168, 2130904169, 2130904170, 2130904171, 2130904198,
            2130904199, 2130904200 };
    public static final int ATTRS_130_INDEX_0 = 0;
    public static final int ATTRS_130_INDEX_1 = 1;
    public static final int ATTRS_130_INDEX_2 = 2;
    public static final int ATTRS_130_INDEX_3 = 3;
    public static final int ATTRS_130_INDEX_4 = 4;
    public static final int ATTRS_130_INDEX_5 = 5;
    public static final int ATTRS_130_INDEX_6 = 6;
    public static final int ATTRS_130_INDEX_7 = 7;
    public static final int ATTRS_130_INDEX_8 = 8;
    public static final int ATTRS_130_INDEX_9 = 9;
    public static final int ATTRS_130_INDEX_10 = 10;
    public static final int ATTRS_130_INDEX_11 = 11;
    public static final int ATTRS_130_INDEX_12 = 12;
    public static final int ATTRS_130_INDEX_13 = 13;
    public static final int ATTRS_130_INDEX_14 = 14;
    public static final int ATTRS_130_INDEX_15 = 15;
    public static final int ATTRS_130_INDEX_16 = 16;
    public static final int ATTRS_130_INDEX_17 = 17;
    public static final int ATTRS_130_INDEX_18 = 18;
    public static final int ATTRS_130_INDEX_19 = 19;
    public static final int ATTRS_130_INDEX_20 = 20;
    public static final int ATTRS_130_INDEX_21 = 21;
    public static final int ATTRS_130_INDEX_22 = 22;
    public static final int ATTRS_130_INDEX_23 = 23;
    public static final int ATTRS_130_INDEX_24 = 24;
    public static final int ATTRS_130_INDEX_25 = 25;
    public static final int ATTRS_130_INDEX_26 = 26;
    public static final int ATTRS_130_INDEX_27 = 27;
    public static final int ATTRS_130_INDEX_28 = 28;
    public static final int ATTRS_130_INDEX_29 = 29;
    public static final int ATTRS_130_INDEX_30 = 30;
    public static final int ATTRS_130_INDEX_31 = 31;
    public static final int ATTRS_130_INDEX_32 = 32;
    public static final int ATTRS_130_INDEX_33 = 33;
    public static final int ATTRS_130_INDEX_34 = 34;
    public static final int ATTRS_130_INDEX_35 = 35;
    public static final int ATTRS_130_INDEX_36 = 36;
    public static final int ATTRS_130_INDEX_37 = 37;
    public static final int ATTRS_130_INDEX_38 = 38;
    public static final int ATTRS_130_INDEX_39 = 39;
    public static final int ATTRS_130_INDEX_40 = 40;
    public static final int ATTRS_130_INDEX_41 = 41;
    public static final int ATTRS_130_INDEX_42 = 42;
    public static final int ATTRS_130_INDEX_43 = 43;
    public static final int ATTRS_130_INDEX_44 = 44;
    public static final int ATTRS_130_INDEX_45 = 45;
    public static final int ATTRS_130_INDEX_46 = 46;
    public static final int ATTRS_130_INDEX_47 = 47;
    public static final int ATTRS_130_INDEX_48 = 48;
    public static final int ATTRS_130_INDEX_49 = 49;
    public static final int ATTRS_130_INDEX_50 = 50;
    public static final int ATTRS_130_INDEX_51 = 51;
    public static final int ATTRS_130_INDEX_52 = 52;
    public static final int ATTRS_130_INDEX_53 = 53;
    public static final int ATTRS_130_INDEX_54 = 54;
    public static final int ATTRS_130_INDEX_55 = 55;
    public static final int ATTRS_130_INDEX_56 = 56;
    /**
     * The constants jump from 56 to 59, so positions 57 and 58 stay unnamed, matching the gaps for
     * the same two ids in ATTRS_49, ATTRS_74 and ATTRS_78. INDEX_66 names the last position.
     */
    public static final int ATTRS_130_INDEX_59 = 59;
    public static final int ATTRS_130_INDEX_60 = 60;
    public static final int ATTRS_130_INDEX_61 = 61;
    public static final int ATTRS_130_INDEX_62 = 62;
    public static final int ATTRS_130_INDEX_63 = 63;
    public static final int ATTRS_130_INDEX_64 = 64;
    public static final int ATTRS_130_INDEX_65 = 65;
    public static final int ATTRS_130_INDEX_66 = 66;
    public static final int[] ATTRS_131 = { 16842804, 2130903475, 2130903476 };
    /**
     * ATTRS_131 starts with 16842804, the same first id as ATTRS_18, ATTRS_29 and ATTRS_86, and
     * all three of its positions are named.
     */
    public static final int ATTRS_131_INDEX_0 = 0;
    public static final int ATTRS_131_INDEX_1 = 1;
    public static final int ATTRS_131_INDEX_2 = 2;
    /**
     * 30 ids with no index constants. Its elements 5 to 10 (2130903352 to 2130903357) are the same
     * consecutive run that fills elements 3 to 8 of ATTRS_1.
     */
    public static final int[] ATTRS_132 = { 16842927, 16843072, 2130903180, 2130903289, 2130903290, 2130903352, 2130903353, 2130903354,
            2130903355, 2130903356, 2130903357, 2130903786, 2130903788, 2130903866, 2130903876, 2130903942,
            2130903943, 2130904001, 2130904193, 2130904195, 2130904196, 2130904326, 2130904330, 2130904331,
            2130904332, 2130904333, 2130904334, 2130904335, 2130904337, 2130904338 };
    public static final int[] ATTRS_133 = { 16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130903122 };
    /**
     * Equals elements 1 to 11 of ATTRS_61 followed by 2130904368, so each shared id sits one
     * position lower here: 16843770 is element 9 here and element 10 in ATTRS_61.
     */
    public static final int[] ATTRS_134 = { 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130904368 };
    public static final int[] ATTRS_135 = { 16842960, 2130903112, 2130903345, 2130903346, 2130903458, 2130903683, 2130903931, 2130903979,
            2130904165, 2130904369, 2130904371 };
    /**
     * Starts with 2130903349, which is element 1 of ATTRS_120.
     */
    public static final int[] ATTRS_136 = { 2130903349, 2130904062, 2130904063, 2130904064, 2130904065 };
    public static final int[] ATTRS_137 = { 16842752, 16842970, 2130903965, 2130903968, 2130904304 };
    /**
     * Its three ids equal elements 0, 6 and 7 of ATTRS_74, so index 1 here reads the same id as
     * ATTRS_74_INDEX_6 does there.
     */
    public static final int[] ATTRS_138 = { 16842964, 2130903122, 2130903123 };
    /**
     * Its sole id, 16842948, is element 0 of ATTRS_38, ATTRS_39, ATTRS_41, ATTRS_66 and ATTRS_110,
     * and element 1 of ATTRS_67.
     */
    public static final int[] ATTRS_139 = { 16842948 };
    /**
     * The last table. Its first id, 16842960, is also the first id of ATTRS_9 and ATTRS_120 and
     * element 1 of ATTRS_38 and ATTRS_55.
     */
    public static final int[] ATTRS_140 = { 16842960, 16842994, 16842995 };
}
