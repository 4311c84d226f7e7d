/*
 * Holds fixed int arrays of attribute resource IDs, each held by a public static final field, for
 * building styled-attribute lookups. Apart from customFont, which refers to the array generated in
 * the R class, each array is written out literally. Its element order is therefore the only link
 * between a lookup index and the ID read at that index. Every non-empty array lists its values in
 * ascending numeric order, and one ID can appear in several arrays at different positions. No code
 * here reads or changes the fields, and each field names one array object shared by every reader.
 */
package app.resources;

import com.briralio.gcapp.screens.R;

/**
 * Declares only static fields and no constructor, so it is used through its fields alone. Being
 * final blocks subclassing, but the implicit public constructor still allows instances, which
 * carry no state.
 */
public final class StyleableAttrIds {
	/** The app's customFont attribute, read by CommonButton, CommonEdittext and CommonTextview. */
	public static final int[] customFont = R.styleable.CustomFont;
	/**
	 * Each field's array is one shared object, and final fixes only the reference, not the
	 * elements. Every reader relies on no caller storing into this array or any other array here.
	 */
	public static final int[] attrIdSet1  = new int[] {
			0x7f04014c, 0x7f04014d, 0x7f0401c8, 0x7f0401ca, 0x7f0401da,
			0x7f0401db
		};
	/**
	 * Holds no IDs, so a TypedArray obtained with it has length zero and any index read falls
	 * outside it. The same holds for every other empty array in this class.
	 */
	public static final int[] attrIdSet2  = new int[] {};
	/**
	 * Its only value also opens attrIdSet37 and attrIdSet57, each a separate array object, so
	 * editing one leaves the others unchanged.
	 */
	public static final int[] attrIdSet3  = new int[] { 0x010100b3 };
	/**
	 * The same ID sits at index 3 of attrIdSet33 and index 11 of attrIdSet35, so a reader must use
	 * the index that belongs to the array it passed.
	 */
	public static final int[] attrIdSet4  = new int[] { 0x0101013f };
	public static final int[] attrIdSet5  = new int[] {};
	public static final int[] attrIdSet6  = new int[] {
			0x7f040035, 0x7f040037, 0x7f04009d, 0x7f040131, 0x7f040253,
			0x7f0402a3
		};
	public static final int[] attrIdSet7  = new int[] { 0x7f0400fe, 0x7f04014f };
	public static final int[] attrIdSet8  = new int[] {};
	/**
	 * Holds the same six values in the same order as attrIdSet85, but each field builds its own
	 * array, so the two are equal by content and not by reference.
	 */
	public static final int[] attrIdSet9  = new int[] {
			0x0101011c,
			0x01010194, 0x01010195, 0x01010196, 0x0101030c, 0x0101030d
		};
	/**
	 * 0x01010199 sits at index 1 here, at index 0 in attrIdSet11 and as the sole entry of
	 * attrIdSet86.
	 */
	public static final int[] attrIdSet10 = new int[] { 0x010100d0, 0x01010199 };
	public static final int[] attrIdSet11 = new int[] {
			0x01010199,
			0x01010449, 0x0101044a, 0x0101044b
		};
	public static final int[] attrIdSet12 = new int[] {
			0x010100d4, 0x0101048f, 0x01010540, 0x7f0400f6, 0x7f0400ff,
			0x7f0401a4
		};
	public static final int[] attrIdSet13 = new int[] {
			0x7f040246, 0x7f040247, 0x7f040248, 0x7f040249
		};
	public static final int[] attrIdSet14 = new int[] { 0x7f0401a2, 0x7f0401a3 };
	public static final int[] attrIdSet15 = new int[] {
			0x01010119,
			0x7f04023c, 0x7f040297, 0x7f040298
		};
	public static final int[] attrIdSet16 = new int[] {
			0x01010142,
			0x7f040294, 0x7f040295, 0x7f040296
		};
	public static final int[] attrIdSet17 = new int[] {
			0x01010034, 0x0101016d, 0x0101016e, 0x0101016f, 0x01010170,
			0x01010392, 0x01010393
		};
	public static final int[] attrIdSet18 = new int[] {};
	public static final int[] attrIdSet19 = new int[] {};
	public static final int[] attrIdSet20 = new int[] {};
	public static final int[] attrIdSet21 = new int[] {
			0x7f040039, 0x7f040108, 0x7f040109, 0x7f04010a, 0x7f04010b,
			0x7f040138
		};
	public static final int[] attrIdSet22 = new int[] {};
	public static final int[] attrIdSet23 = new int[] {
			0x7f04003f, 0x7f040040, 0x7f040042, 0x7f040043
		};
	public static final int[] attrIdSet24 = new int[] { 0x7f040026 };
	public static final int[] attrIdSet25 = new int[] {
			0x0101013f, 0x01010140, 0x7f04006d, 0x7f04006e, 0x7f04006f,
			0x7f040070, 0x7f040071, 0x7f040072, 0x7f0400c8, 0x7f0400c9,
			0x7f0400ca, 0x7f0400cb, 0x7f0400cc
		};
	public static final int[] attrIdSet26 = new int[] {};
	public static final int[] attrIdSet27 = new int[] {
			0x7f040077, 0x7f040088,
			0x7f040089, 0x7f04008a, 0x7f040231, 0x7f040232
		};
	public static final int[] attrIdSet28 = new int[] {
			0x7f040091, 0x7f040092,
			0x7f040093, 0x7f040094, 0x7f040095
		};
	public static final int[] attrIdSet29 = new int[] {};
	public static final int[] attrIdSet30 = new int[] { 0x7f04016b, 0x7f04016c };
	public static final int[] attrIdSet31 = new int[] {
			0x010101a5, 0x0101031f, 0x7f040027
		};
	public static final int[] attrIdSet32 = new int[] {
			0x01010107,
			0x7f040058, 0x7f040060, 0x7f040061
		};
	/**
	 * Runs from 0x7f04016d at index 10 up to 0x7f04019e without 0x7f040196, then jumps to
	 * 0x7f0401a1. So 0x7f040197 is at index 51, not the 52 a plain count from 0x7f04016d would
	 * give. The skipped 0x7f040196, 0x7f04019f and 0x7f0401a0 appear in attrIdSet37 instead.
	 */
	public static final int[] attrIdSet33  = new int[] {
			0x010100c4, 0x0101011f,
			0x01010120, 0x0101013f, 0x01010140, 0x7f04003c, 0x7f04003d,
			0x7f040075, 0x7f0400be, 0x7f0400bf, 0x7f04016d, 0x7f04016e,
			0x7f04016f, 0x7f040170, 0x7f040171, 0x7f040172, 0x7f040173,
			0x7f040174,
			0x7f040175, 0x7f040176, 0x7f040177, 0x7f040178, 0x7f040179,
			0x7f04017a, 0x7f04017b, 0x7f04017c, 0x7f04017d, 0x7f04017e,
			0x7f04017f, 0x7f040180, 0x7f040181, 0x7f040182, 0x7f040183,
			0x7f040184, 0x7f040185, 0x7f040186, 0x7f040187, 0x7f040188,
			0x7f040189, 0x7f04018a, 0x7f04018b, 0x7f04018c, 0x7f04018d,
			0x7f04018e, 0x7f04018f, 0x7f040190, 0x7f040191, 0x7f040192,
			0x7f040193, 0x7f040194, 0x7f040195, 0x7f040197, 0x7f040198,
			0x7f040199, 0x7f04019a, 0x7f04019b, 0x7f04019c, 0x7f04019d,
			0x7f04019e, 0x7f0401a1
		};
	public static final int[] attrIdSet34  = new int[] { 0x7f0400c0, 0x7f0400f8 };
	/**
	 * Shares the 0x7f04016d to 0x7f04019e run with attrIdSet33, including the gap at 0x7f040196.
	 * Here 31 values precede 0x7f04016d, putting it at index 31 rather than 10, so indexes from
	 * one array cannot be reused with the other.
	 */
	public static final int[] attrIdSet35  = new int[] {
			0x010100c4, 0x010100d0,
			0x010100dc, 0x010100f4, 0x010100f5, 0x010100f7, 0x010100f8,
			0x010100f9, 0x010100fa, 0x0101011f, 0x01010120, 0x0101013f,
			0x01010140, 0x0101031f, 0x01010320, 0x01010321, 0x01010322,
			0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327,
			0x01010328, 0x010103b5, 0x010103b6, 0x010103fa, 0x01010440,
			0x7f04003c,
			0x7f04003d, 0x7f040075, 0x7f0400bf, 0x7f04016d,
			0x7f04016e, 0x7f04016f, 0x7f040170, 0x7f040171, 0x7f040172,
			0x7f040173, 0x7f040174, 0x7f040175, 0x7f040176, 0x7f040177,
			0x7f040178, 0x7f040179, 0x7f04017a, 0x7f04017b, 0x7f04017c,
			0x7f04017d, 0x7f04017e, 0x7f04017f, 0x7f040180, 0x7f040181,
			0x7f040182, 0x7f040183, 0x7f040184, 0x7f040185, 0x7f040186,
			0x7f040187, 0x7f040188, 0x7f040189, 0x7f04018a, 0x7f04018b,
			0x7f04018c, 0x7f04018d, 0x7f04018e, 0x7f04018f, 0x7f040190,
			0x7f040191, 0x7f040192, 0x7f040193, 0x7f040194, 0x7f040195,
			0x7f040197, 0x7f040198, 0x7f040199, 0x7f04019a, 0x7f04019b,
			0x7f04019c, 0x7f04019d, 0x7f04019e
		};
	public static final int[] attrIdSet36 = new int[] { 0x7f04015f, 0x7f04024a };
	public static final int[] attrIdSet37 = new int[] {
			0x010100b3,
			0x7f040168, 0x7f040169, 0x7f04016a, 0x7f040196, 0x7f04019f,
			0x7f0401a0
		};
	public static final int[] attrIdSet38 = new int[] { 0x7f0401e1 };
	public static final int[] attrIdSet39 = new int[] {
			0x7f0400d6, 0x7f0402a7, 0x7f0402df
		};
	public static final int[] attrIdSet40 = new int[] { 0x7f040048, 0x7f040049 };
	public static final int[] attrIdSet41 = new int[] {
			0x7f0400db, 0x7f0400dc, 0x7f0400dd, 0x7f0400de
		};
	/**
	 * 0x7f040297 ends this array at index 5 and is also at index 2 of attrIdSet15.
	 */
	public static final int[] attrIdSet42 = new int[] {
			0x7f04002a, 0x7f0400da, 0x7f040113, 0x7f04012f, 0x7f040235,
			0x7f040297
		};
	public static final int[] attrIdSet43 = new int[] {};
	public static final int[] attrIdSet44 = new int[] {};
	public static final int[] attrIdSet45 = new int[] { 0x7f04003e };
	public static final int[] attrIdSet46 = new int[] {};
	public static final int[] attrIdSet47 = new int[] {
			0x7f04011f,
			0x7f040120, 0x7f040121, 0x7f040122, 0x7f040123, 0x7f040124,
			0x7f040125
		};
	public static final int[] attrIdSet48 = new int[] {};
	public static final int[] attrIdSet49 = new int[] {
			0x01010109, 0x01010200,
			0x7f040129
		};
	public static final int[] attrIdSet50 = new int[] { 0x01010003, 0x010100d0, 0x010100d1 };
	/**
	 * Equals attrIdSet50 without 0x010100d0, so 0x010100d1 is read at index 1 here but at index 2
	 * in attrIdSet50.
	 */
	public static final int[] attrIdSet51 = new int[] { 0x01010003, 0x010100d1 };
	public static final int[] attrIdSet52 = new int[] {};
	public static final int[] attrIdSet53 = new int[] { 0x010101a5, 0x01010514 };
	public static final int[] attrIdSet54 = new int[] {
			0x010100d4, 0x7f040074,
			0x7f04012d, 0x7f0401a7, 0x7f040229, 0x7f04024d, 0x7f0402c9
		};
	public static final int[] attrIdSet55 = new int[] { 0x010100c4 };
	public static final int[] attrIdSet56 = new int[] {};
	public static final int[] attrIdSet57 = new int[] {
			0x010100b3, 0x010100f4,
			0x010100f5, 0x01010181
		};
	public static final int[] attrIdSet58 = new int[] { 0x010102ac, 0x010102ad };
	public static final int[] attrIdSet59 = new int[] {
			0x7f040090,
			0x7f040148, 0x7f040149
		};
	public static final int[] attrIdSet60 = new int[] {};
	public static final int[] attrIdSet61 = new int[] {};
	public static final int[] attrIdSet62 = new int[] { 0x7f04024c, 0x7f04024d };
	public static final int[] attrIdSet63 = new int[] {};
	public static final int[] attrIdSet64 = new int[] {
			0x0101013f, 0x01010140, 0x7f040107, 0x7f0401ce
		};
	public static final int[] attrIdSet65 = new int[] {
			0x0101000e, 0x010100d0, 0x01010194, 0x010101de, 0x010101df, 0x010101e0
		};
	public static final int[] attrIdSet66 = new int[] {};
	public static final int[] attrIdSet67 = new int[] {};
	public static final int[] attrIdSet68 = new int[] {};
	/**
	 * Eighteen consecutive values from 0x7f0401f7 to 0x7f040208, so each entry's index equals its
	 * value minus 0x7f0401f7, which gives index 17 for 0x7f040208.
	 */
	public static final int[] attrIdSet69 = new int[] {
			0x7f0401f7, 0x7f0401f8,
			0x7f0401f9, 0x7f0401fa, 0x7f0401fb, 0x7f0401fc, 0x7f0401fd,
			0x7f0401fe, 0x7f0401ff, 0x7f040200, 0x7f040201, 0x7f040202,
			0x7f040203, 0x7f040204, 0x7f040205, 0x7f040206, 0x7f040207,
			0x7f040208
		};
	public static final int[] attrIdSet70 = new int[] { 0x7f04005f, 0x7f0400d0 };
	public static final int[] attrIdSet71 = new int[] {
			0x01010176, 0x010102c9,
			0x7f0401e3
		};
	public static final int[] attrIdSet72 = new int[] { 0x7f040245 };
	public static final int[] attrIdSet73 = new int[] { 0x7f0401e4, 0x7f0401e7 };
	public static final int[] attrIdSet74 = new int[] {};
	public static final int[] attrIdSet75 = new int[] {
			0x7f040214, 0x7f040215,
			0x7f040216, 0x7f040217, 0x7f040218, 0x7f040219, 0x7f04021a,
			0x7f04021b, 0x7f04021c, 0x7f04021d
		};
	public static final int[] attrIdSet76 = new int[] { 0x7f040150 };
	public static final int[] attrIdSet77 = new int[] { 0x7f040041 };
	public static final int[] attrIdSet78 = new int[] {};
	public static final int[] attrIdSet79 = new int[] {
			0x0101011d, 0x7f04023d,
			0x7f04023e, 0x7f04023f, 0x7f040240, 0x7f040241, 0x7f040242,
			0x7f040243
		};
	public static final int[] attrIdSet80 = new int[] { 0x7f04020f };
	public static final int[] attrIdSet81 = new int[] {
			0x7f04005c, 0x7f0400ac, 0x7f04021f
		};
	public static final int[] attrIdSet82 = new int[] { 0x7f040233, 0x7f040234 };
	public static final int[] attrIdSet83 = new int[] {
			0x0101011f, 0x7f0400f6,
			0x7f0401c6
		};
	public static final int[] attrIdSet84 = new int[] {
			0x010100b2, 0x01010176, 0x0101017b, 0x01010262, 0x7f0401f1
		};
	public static final int[] attrIdSet85 = new int[] {
			0x0101011c,
			0x01010194, 0x01010195, 0x01010196, 0x0101030c, 0x0101030d
		};
	public static final int[] attrIdSet86 = new int[] { 0x01010199 };
	public static final int[] attrIdSet87 = new int[] {};
	public static final int[] attrIdSet88 = new int[] {
			0x01010002, 0x010100f2, 0x0101014f
		};
	/**
	 * Runs 0x7f040259 through 0x7f04026e at indexes 0 to 21, then skips 0x7f04026f. So 0x7f040270
	 * is at index 22, not 23, and the array has 25 entries.
	 */
	public static final int[] attrIdSet89 = new int[] {
			0x7f040259,
			0x7f04025a, 0x7f04025b, 0x7f04025c, 0x7f04025d, 0x7f04025e,
			0x7f04025f, 0x7f040260, 0x7f040261, 0x7f040262, 0x7f040263,
			0x7f040264, 0x7f040265, 0x7f040266, 0x7f040267, 0x7f040268,
			0x7f040269, 0x7f04026a, 0x7f04026b, 0x7f04026c, 0x7f04026d,
			0x7f04026e, 0x7f040270, 0x7f040271, 0x7f040272
		};
	public static final int[] attrIdSet90 = new int[] {};
	public static final int[] attrIdSet91 = new int[] {};
	public static final int[] attrIdSet92 = new int[] {
			0x01010034, 0x7f0400f9,
			0x7f0400fa
		};
	public static final int[] attrIdSet93 = new int[] {};
	public static final int[] attrIdSet94 = new int[] { 0x7f0402ab, 0x7f0402ac };
	public static final int[] attrIdSet95 = new int[] {
			0x01010000,
			0x010100da, 0x7f0401e5, 0x7f0401e6, 0x7f04028f
		};
	public static final int[] attrIdSet96 = new int[] {
			0x010100d4, 0x7f040039,
			0x7f04003a
		};
	public static final int[] attrIdSet97 = new int[] {
			0x7f0402cf, 0x7f0402d0,
			0x7f0402d1, 0x7f0402d2, 0x7f0402d3, 0x7f0402d4
		};
	public static final int[] attrIdSet98 = new int[] { 0x010100d0, 0x010100f2, 0x010100f3 };
	public static final int[] attrIdSet99 = new int[] {
			0x7f04002c, 0x7f0400fb,
			0x7f04012a, 0x7f04012b
		};
	/**
	 * Two runs: 0x7f040062 to 0x7f040065 at indexes 0 to 3, then 0x7f0401bd to 0x7f0401c3 at
	 * indexes 4 to 10. For example, 0x7f0401c0 is read at index 7.
	 */
	public static final int[] attrIdSet100 = new int[] {
			0x7f040062, 0x7f040063,
			0x7f040064, 0x7f040065, 0x7f0401bd, 0x7f0401be, 0x7f0401bf,
			0x7f0401c0, 0x7f0401c1, 0x7f0401c2, 0x7f0401c3
		};
	/**
	 * This array, attrIdSet102 and attrIdSet103 split the fourteen values 0x7f0400af to 0x7f0400bc
	 * between them, with each value in just one of the three. Moving a value between them shifts
	 * later indexes in both arrays.
	 */
	public static final int[] attrIdSet101 = new int[] {
			0x7f0400af, 0x7f0400b1,
			0x7f0400b2, 0x7f0400b8, 0x7f0400b9, 0x7f0400bb
		};
	public static final int[] attrIdSet102 = new int[] {
			0x7f0400b0, 0x7f0400b4,
			0x7f0400b5, 0x7f0400b6, 0x7f0400b7, 0x7f0400bc
		};
	public static final int[] attrIdSet103 = new int[] { 0x7f0400b3, 0x7f0400ba };
	public static final int[] attrIdSet104 = new int[] {
			0x7f0402b1, 0x7f0402b2, 0x7f0402b3
		};
	/**
	 * Thirteen consecutive values from 0x7f0402b4 to 0x7f0402c0, so an entry's index is its value
	 * minus 0x7f0402b4. attrIdSet104 holds the three values just below this run.
	 */
	public static final int[] attrIdSet105 = new int[] {
			0x7f0402b4, 0x7f0402b5,
			0x7f0402b6, 0x7f0402b7, 0x7f0402b8, 0x7f0402b9, 0x7f0402ba,
			0x7f0402bb, 0x7f0402bc, 0x7f0402bd, 0x7f0402be, 0x7f0402bf,
			0x7f0402c0
		};
}
