/*
 * Holds int position constants and int arrays of attribute values, with no methods and no state
 * besides these static fields. Each array lists its values in strictly ascending order. Each
 * position constant is a subscript meant to be read as array[position]. A position has meaning
 * only for the array it was computed against: many constants share the same small numbers, and one
 * value can sit at different positions in different arrays. Nothing here checks that a constant
 * fits an array, so an out-of-range subscript throws ArrayIndexOutOfBoundsException where it is
 * used.
 */
package app.resources.ids;

/**
 * Styleable attribute arrays and the attribute indices within them.
 */
public final class ResourceIds {

  /**
   * Each int field here is a compile-time constant, so javac copies its value into every class
   * that reads it. Changing a number here takes effect in those classes only after they are
   * recompiled as well.
   */
  public static final int idA = 5;
  /**
   * Position 31 needs an array of at least 32 entries. styleableGroupA has 8, so
   * styleableGroupA[idA0] would throw, while styleableGroupLargeU (42 entries) and
   * styleableGroupW4 (63 entries) are long enough.
   */
  public static final int idA0 = 31;
  public static final int idA1 = 2;
  public static final int idA2 = 4;
  public static final int idA3 = 16;
  public static final int idA4 = 20;
  /**
   * The upper-case suffix-5 constants climb from 29 here to idZ5 = 56, and idLowerA6 to idLowerF6
   * continue from 57 to 62. Any position from 42 upward fits only styleableGroupW4, the one array
   * longer than 42 entries.
   */
  public static final int idA5 = 29;
  public static final int idB = 6;
  public static final int idB0 = 32;
  public static final int idB1 = 3;
  public static final int idB2 = 6;
  public static final int idB3 = 17;
  public static final int idB4 = 21;
  public static final int idB5 = 30;
  public static final int idC = 7;
  public static final int idC0 = 33;
  public static final int idC1 = 4;
  public static final int idC2 = 7;
  public static final int idC3 = 18;
  public static final int idC4 = 22;
  public static final int idC5 = 31;
  public static final int idD = 8;
  public static final int idD0 = 34;
  public static final int idD1 = 5;
  public static final int idD2 = 8;
  public static final int idD3 = 19;
  public static final int idD4 = 23;
  public static final int idD5 = 32;
  public static final int idE = 9;
  public static final int idE0 = 35;
  public static final int idE1 = 6;
  public static final int idE2 = 9;
  public static final int idE3 = 20;
  public static final int idE4 = 24;
  public static final int idE5 = 33;
  public static final int idF = 10;
  public static final int idF0 = 36;
  public static final int idF1 = 7;
  public static final int idF4 = 25;
  public static final int idF5 = 34;
  public static final int idG = 11;
  public static final int idG0 = 37;
  public static final int idG1 = 8;
  /**
   * Zero is a valid subscript for every array in this class, since none is empty, so a zero
   * constant never throws. It also means that reading with the wrong array quietly returns that
   * array's first entry instead of failing.
   */
  public static final int idG2 = 0;
  public static final int idG3 = 0;
  public static final int idG5 = 35;
  public static final int idH0 = 39;
  public static final int idH1 = 9;
  public static final int idH2 = 1;
  public static final int idH4 = 0;
  public static final int idH5 = 36;
  /**
   * idI to idT take 0 to 11 in step, and idA to idG take 5 to 11, so pairs such as idA and idN
   * both hold 5. Equal values select the same entry only when they are applied to the same array.
   */
  public static final int idI = 0;
  public static final int idI0 = 40;
  public static final int idI1 = 10;
  public static final int idI2 = 2;
  public static final int idI3 = 0;
  public static final int idI4 = 1;
  public static final int idI5 = 37;
  public static final int idJ = 1;
  public static final int idJ0 = 41;
  public static final int idJ1 = 11;
  public static final int idJ2 = 3;
  public static final int idJ4 = 2;
  public static final int idJ5 = 38;
  public static final int idK = 2;
  public static final int idK1 = 12;
  public static final int idK2 = 4;
  public static final int idK3 = 0;
  public static final int idK4 = 3;
  public static final int idK5 = 39;
  public static final int idL = 3;
  public static final int idL0 = 0;
  public static final int idL1 = 15;
  public static final int idL2 = 5;
  public static final int idL4 = 4;
  public static final int idL5 = 40;
  public static final int idM = 4;
  public static final int idM0 = 1;
  public static final int idM1 = 16;
  public static final int idM2 = 6;
  public static final int idM3 = 0;
  public static final int idM4 = 5;
  public static final int idM5 = 41;
  public static final int idN = 5;
  public static final int idN0 = 2;
  public static final int idN2 = 7;
  public static final int idN3 = 1;
  public static final int idN4 = 6;
  public static final int idN5 = 42;
  public static final int idO = 6;
  public static final int idO0 = 3;
  public static final int idO1 = 0;
  public static final int idO2 = 8;
  public static final int idO3 = 2;
  public static final int idO4 = 7;
  public static final int idO5 = 43;
  public static final int idP = 7;
  public static final int idP0 = 4;
  public static final int idP2 = 9;
  public static final int idP3 = 3;
  public static final int idP4 = 8;
  public static final int idP5 = 44;
  public static final int idQ = 8;
  public static final int idQ0 = 5;
  public static final int idQ1 = 0;
  public static final int idQ3 = 4;
  public static final int idQ4 = 9;
  public static final int idQ5 = 45;
  public static final int idR = 9;
  public static final int idR0 = 6;
  public static final int idR1 = 1;
  public static final int idR2 = 0;
  public static final int idR3 = 5;
  public static final int idR4 = 10;
  public static final int idR5 = 46;
  public static final int idS = 10;
  public static final int idS2 = 1;
  public static final int idS3 = 6;
  public static final int idS4 = 12;
  public static final int idS5 = 47;
  public static final int idT = 11;
  public static final int idT0 = 0;
  public static final int idT1 = 0;
  public static final int idT3 = 7;
  public static final int idT4 = 14;
  public static final int idT5 = 48;
  public static final int idU0 = 1;
  public static final int idU1 = 1;
  public static final int idU2 = 0;
  public static final int idU3 = 8;
  public static final int idU5 = 49;
  public static final int idV = 0;
  public static final int idV1 = 2;
  public static final int idV2 = 1;
  public static final int idV3 = 9;
  public static final int idV4 = 0;
  public static final int idV5 = 50;
  public static final int idW = 1;
  public static final int idW0 = 0;
  public static final int idW5 = 51;
  public static final int idX = 2;
  public static final int idX0 = 1;
  public static final int idX1 = 0;
  public static final int idX2 = 0;
  public static final int idX3 = 0;
  public static final int idX4 = 0;
  public static final int idX5 = 52;
  public static final int idY = 3;
  public static final int idY0 = 2;
  public static final int idY2 = 1;
  public static final int idY3 = 1;
  public static final int idY4 = 1;
  public static final int idY5 = 55;
  public static final int idZ = 4;
  public static final int idZ1 = 0;
  public static final int idZ3 = 2;
  public static final int idZ4 = 2;
  public static final int idZ5 = 56;
  /**
   * The lower-case suffix-0 constants run from 5 here to idLowerZ0 = 30 without a gap. Position 30
   * needs at least 31 entries, which only styleableGroupLargeU and styleableGroupW4 have.
   */
  public static final int idLowerA0 = 5;
  public static final int idLowerA1 = 0;
  public static final int idLowerA2 = 1;
  public static final int idLowerA3 = 0;
  public static final int idLowerA4 = 3;
  public static final int idLowerA5 = 3;
  public static final int idLowerA6 = 57;
  public static final int idLowerB = 0;
  public static final int idLowerB0 = 6;
  public static final int idLowerB1 = 1;
  public static final int idLowerB2 = 2;
  public static final int idLowerB3 = 1;
  public static final int idLowerB4 = 4;
  public static final int idLowerB5 = 4;
  public static final int idLowerB6 = 58;
  public static final int idLowerC = 1;
  public static final int idLowerC0 = 7;
  public static final int idLowerC1 = 2;
  public static final int idLowerC2 = 3;
  public static final int idLowerC3 = 2;
  public static final int idLowerC4 = 5;
  public static final int idLowerC5 = 5;
  public static final int idLowerC6 = 59;
  public static final int idLowerD = 2;
  public static final int idLowerD0 = 8;
  public static final int idLowerD1 = 3;
  public static final int idLowerD2 = 4;
  public static final int idLowerD4 = 6;
  public static final int idLowerD5 = 6;
  public static final int idLowerD6 = 60;
  public static final int idLowerE = 3;
  public static final int idLowerE0 = 9;
  public static final int idLowerE1 = 4;
  public static final int idLowerE2 = 5;
  public static final int idLowerE3 = 0;
  public static final int idLowerE4 = 7;
  public static final int idLowerE5 = 7;
  public static final int idLowerE6 = 61;
  public static final int idLowerF = 4;
  public static final int idLowerF0 = 10;
  public static final int idLowerF1 = 5;
  public static final int idLowerF2 = 6;
  public static final int idLowerF3 = 1;
  public static final int idLowerF5 = 8;
  public static final int idLowerF6 = 62;
  public static final int idLowerG = 5;
  public static final int idLowerG0 = 11;
  public static final int idLowerG1 = 6;
  public static final int idLowerG2 = 7;
  public static final int idLowerG3 = 2;
  public static final int idLowerG4 = 0;
  public static final int idLowerG5 = 9;
  public static final int idLowerH = 6;
  public static final int idLowerH0 = 12;
  public static final int idLowerH1 = 7;
  public static final int idLowerH2 = 8;
  public static final int idLowerH4 = 1;
  public static final int idLowerH5 = 10;
  /**
   * Unlike idLowerA6 to idLowerF6, which sit at 57 to 62, idLowerH6 to idLowerJ6 take 0 to 2, so a
   * shared suffix does not put constants in the same range.
   */
  public static final int idLowerH6 = 0;
  public static final int idLowerI = 7;
  public static final int idLowerI0 = 13;
  public static final int idLowerI1 = 8;
  public static final int idLowerI2 = 9;
  public static final int idLowerI3 = 0;
  public static final int idLowerI4 = 2;
  public static final int idLowerI5 = 11;
  public static final int idLowerI6 = 1;
  public static final int idLowerJ0 = 14;
  public static final int idLowerJ1 = 9;
  public static final int idLowerJ2 = 10;
  public static final int idLowerJ4 = 3;
  public static final int idLowerJ5 = 12;
  public static final int idLowerJ6 = 2;
  public static final int idLowerK = 0;
  public static final int idLowerK0 = 15;
  public static final int idLowerK1 = 10;
  public static final int idLowerK2 = 11;
  public static final int idLowerK3 = 0;
  public static final int idLowerK4 = 4;
  public static final int idLowerK5 = 13;
  public static final int idLowerL = 1;
  public static final int idLowerL0 = 16;
  public static final int idLowerL1 = 11;
  public static final int idLowerL2 = 12;
  public static final int idLowerL3 = 1;
  public static final int idLowerL4 = 5;
  public static final int idLowerL5 = 14;
  public static final int idLowerM0 = 17;
  public static final int idLowerM1 = 12;
  public static final int idLowerM2 = 13;
  public static final int idLowerM3 = 2;
  public static final int idLowerM4 = 6;
  public static final int idLowerM5 = 15;
  public static final int idLowerN = 0;
  public static final int idLowerN0 = 18;
  public static final int idLowerN1 = 13;
  public static final int idLowerN2 = 14;
  public static final int idLowerN3 = 3;
  public static final int idLowerN4 = 7;
  public static final int idLowerN5 = 16;
  public static final int idLowerO = 1;
  public static final int idLowerO0 = 19;
  public static final int idLowerO1 = 14;
  public static final int idLowerO2 = 15;
  public static final int idLowerO3 = 4;
  public static final int idLowerO4 = 8;
  public static final int idLowerO5 = 17;
  public static final int idLowerP = 2;
  public static final int idLowerP0 = 20;
  public static final int idLowerP1 = 15;
  public static final int idLowerP2 = 16;
  public static final int idLowerP3 = 5;
  public static final int idLowerP4 = 9;
  public static final int idLowerP5 = 18;
  public static final int idLowerQ = 3;
  public static final int idLowerQ0 = 21;
  public static final int idLowerQ1 = 16;
  public static final int idLowerQ2 = 19;
  public static final int idLowerQ3 = 6;
  public static final int idLowerQ4 = 10;
  public static final int idLowerQ5 = 19;
  public static final int idLowerR = 4;
  public static final int idLowerR0 = 22;
  public static final int idLowerR2 = 20;
  public static final int idLowerR3 = 7;
  public static final int idLowerR4 = 11;
  public static final int idLowerR5 = 20;
  public static final int idLowerS = 5;
  public static final int idLowerS0 = 23;
  /**
   * After reaching 16 at idLowerQ1, the lower-case suffix-1 constants drop back to alternating 0
   * and 1, so only these few can safely index the two-entry arrays.
   */
  public static final int idLowerS1 = 0;
  public static final int idLowerS3 = 8;
  public static final int idLowerS4 = 12;
  public static final int idLowerS5 = 21;
  public static final int idLowerT = 6;
  public static final int idLowerT0 = 24;
  public static final int idLowerT1 = 1;
  public static final int idLowerT2 = 0;
  public static final int idLowerT3 = 9;
  public static final int idLowerT4 = 13;
  public static final int idLowerT5 = 22;
  public static final int idLowerU0 = 25;
  public static final int idLowerU2 = 1;
  public static final int idLowerU3 = 10;
  public static final int idLowerU4 = 14;
  public static final int idLowerU5 = 23;
  public static final int idLowerV = 0;
  public static final int idLowerV0 = 26;
  public static final int idLowerV1 = 0;
  public static final int idLowerV2 = 2;
  public static final int idLowerV3 = 11;
  public static final int idLowerV4 = 15;
  public static final int idLowerV5 = 24;
  public static final int idLowerW = 1;
  public static final int idLowerW0 = 27;
  public static final int idLowerW1 = 1;
  public static final int idLowerW3 = 12;
  public static final int idLowerW4 = 16;
  public static final int idLowerW5 = 25;
  public static final int idLowerX = 2;
  public static final int idLowerX0 = 28;
  public static final int idLowerX2 = 1;
  public static final int idLowerX3 = 13;
  public static final int idLowerX4 = 17;
  public static final int idLowerX5 = 26;
  public static final int idLowerY = 3;
  public static final int idLowerY0 = 29;
  public static final int idLowerY1 = 0;
  public static final int idLowerY2 = 2;
  public static final int idLowerY3 = 14;
  public static final int idLowerY4 = 18;
  public static final int idLowerY5 = 27;
  public static final int idLowerZ = 4;
  public static final int idLowerZ0 = 30;
  public static final int idLowerZ1 = 1;
  public static final int idLowerZ2 = 3;
  public static final int idLowerZ3 = 15;
  public static final int idLowerZ4 = 19;
  public static final int idLowerZ5 = 28;

  /**
   * Eight entries, positions 0 to 7. The values below 2130903072 come first only because the list
   * is ascending. Inserting a value shifts each later entry up by one, so any constant pointing at
   * or past the insertion point would then select a different value. final fixes only the
   * reference: elements stay writable, and because the array is static, every reader sees such a
   * write.
   */
  public static final int styleableGroupA[] = {
    16842964, 16843919, 16844096, 2130903336, 2130903362, 2130903565, 2130903566, 2130903803
  };

  /**
   * Two entries, so only a constant equal to 0 or 1 can index it.
   */
  public static final int styleableGroupJ[] = {
    2130903563, 2130903564
  };

  /**
   * Seven entries, positions 0 to 6. The first value is the smallest in this class's 2130903xxx
   * range and the last is near the top of it.
   */
  public static final int styleableGroupM[] = {
    2130903099, 2130903109, 2130903111, 2130903443, 2130903619, 2130903671, 2130903947
  };

  /**
   * 2130903336 is at position 1 here but at position 3 in styleableGroupA, so one value needs a
   * different subscript depending on which array is read.
   */
  public static final int styleableGroupU[] = {
    2130903107, 2130903336, 2130903468, 2130903471, 2130903473, 2130903474, 2130903477, 2130903489,
    2130903490, 2130903491, 2130903497, 2130903642
  };

  /**
   * 2130903761 sits at position 11 here but at 37 in styleableGroupLargeU, which is why a
   * subscript cannot be moved from one array to another.
   */
  public static final int styleableGroupH[] = {
    16843840, 2130903107, 2130903118, 2130903119, 2130903120, 2130903121, 2130903122, 2130903124,
    2130903125, 2130903126, 2130903422, 2130903761, 2130903764
  };

  /**
   * Forty-two entries, positions 0 to 41, the second-longest array here. Only constants no greater
   * than 41 can index it, which rules out every suffix-5 constant from idN5 = 42 upward.
   */
  public static final int styleableGroupLargeU[] = {
    16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903171, 2130903172,
    2130903175, 2130903176, 2130903178, 2130903179, 2130903180, 2130903182, 2130903183, 2130903184,
    2130903185, 2130903186, 2130903187, 2130903188, 2130903193, 2130903194, 2130903195, 2130903197,
    2130903206, 2130903207, 2130903208, 2130903209, 2130903210, 2130903211, 2130903212, 2130903347,
    2130903434, 2130903446, 2130903450, 2130903733, 2130903761, 2130903764, 2130903770, 2130903880,
    2130903884
  };

  /**
   * Seven entries. Its last two values are consecutive, and the same pair 2130903759, 2130903777
   * recurs partly in styleableGroupS2.
   */
  public static final int styleableGroupK0[] = {
    2130903170, 2130903189, 2130903190, 2130903191, 2130903759, 2130903776, 2130903777
  };

  /**
   * Two entries, positions 0 and 1.
   */
  public static final int styleableGroupS0[] = {
    2130903202, 2130903205
  };

  /**
   * Three entries; its middle value 2130903611 is also the only value of styleableGroupF3.
   */
  public static final int styleableGroupV0[] = {
    2130903203, 2130903611, 2130903760
  };

  /**
   * Seventeen entries, positions 0 to 16, the same length as styleableGroupX1, though the two
   * share no values at matching positions.
   */
  public static final int styleableGroupZ0[] = {
    2130903217, 2130903218, 2130903265, 2130903364, 2130903365, 2130903366, 2130903367, 2130903368,
    2130903369, 2130903370, 2130903622, 2130903750, 2130903752, 2130903804, 2130903905, 2130903906,
    2130903916
  };

  public static final int styleableGroupR1[] = {
    2130903506, 2130903507
  };

  /**
   * Two consecutive values; the first is also the only entry of styleableGroupN1.
   */
  public static final int styleableGroupU1[] = {
    2130903116, 2130903117
  };

  /**
   * Its first value 16842766 is also the first entry of styleableGroupW4, at position 0 in both
   * arrays.
   */
  public static final int styleableGroupX1[] = {
    16842766, 2130903107, 2130903108, 2130903127, 2130903336, 2130903347, 2130903380, 2130903381,
    2130903434, 2130903444, 2130903621, 2130903716, 2130903733, 2130903761, 2130903764, 2130903770,
    2130903944
  };

  /**
   * One entry: position 0 is its only valid subscript, and it holds the same value as
   * styleableGroupU1[0].
   */
  public static final int styleableGroupN1[] = {
    2130903116
  };

  public static final int styleableGroupP1[] = {
    2130903485, 2130903569
  };

  public static final int styleableGroupS1[] = {
    16843017, 16843264, 2130903419
  };

  /**
   * A one-entry array, so any non-zero constant used with it throws.
   */
  public static final int styleableGroupW1[] = {
    16843296
  };

  /**
   * Twenty-one entries, positions 0 to 20. Its four values from 16843191 to 16843194 also open
   * styleableGroupF2, at positions 1 to 4 here and 0 to 3 there.
   */
  public static final int styleableGroupY1[] = {
    16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903107, 2130903108, 2130903274,
    2130903336, 2130903445, 2130903447, 2130903448, 2130903449, 2130903451, 2130903452, 2130903733,
    2130903761, 2130903764, 2130903805, 2130903806
  };

  public static final int styleableGroupS2[] = {
    2130903169, 2130903759, 2130903777
  };

  public static final int styleableGroupW2[] = {
    16843277, 2130903298, 2130903299, 2130903300, 2130903301, 2130903670, 2130903722, 2130903968,
    2130903969, 2130903970
  };

  public static final int styleableGroupF2[] = {
    16843191, 16843192, 16843193, 16843194, 2130903469, 2130903478, 2130903479, 2130903486,
    2130903487, 2130903491
  };

  /**
   * Holds the same two values, in the same order, as styleableGroupT2. Each initializer creates
   * its own array object, however, so a write to one is not seen in the other and the two are not
   * == to each other.
   */
  public static final int styleableGroupQ2[] = {
    2130903157, 2130903945
  };

  public static final int styleableGroupT2[] = {
    2130903157, 2130903945
  };

  /**
   * The pair 2130903761, 2130903764 is all this array holds. The same pair appears side by side
   * near the end of several larger arrays, such as styleableGroupH, styleableGroupLargeU and
   * styleableGroupW4, each time at a different position.
   */
  public static final int styleableGroupW2b[] = {
    2130903761, 2130903764
  };

  /**
   * Shares its last two values with styleableGroupD3 and differs only at position 0, so a
   * subscript of 1 or 2 reads the same value from either array.
   */
  public static final int styleableGroupZ2[] = {
    16843958, 16844159, 2130903568
  };

  public static final int styleableGroupD3[] = {
    16842804, 16844159, 2130903568
  };

  public static final int styleableGroupH3[] = {
    2130903666
  };

  /**
   * Twenty-three entries, positions 0 to 22, the third-longest array, so it accepts subscripts up
   * to 22.
   */
  public static final int styleableGroupJ3[] = {
    16842964, 16842973, 16843039, 2130903336, 2130903426, 2130903468, 2130903470, 2130903472,
    2130903473, 2130903474, 2130903475, 2130903478, 2130903479, 2130903480, 2130903481, 2130903482,
    2130903483, 2130903484, 2130903488, 2130903491, 2130903642, 2130903761, 2130903764
  };

  public static final int styleableGroupF3[] = {
    2130903611
  };

  public static final int styleableGroupH3b[] = {
    2130903465
  };

  public static final int styleableGroupJ3b[] = {
    2130903123
  };

  /**
   * Ten values from a nearly consecutive run that skips 2130903274, a value that appears instead
   * in styleableGroupY1. Positions 5 to 9 are therefore one less than each value's offset from
   * 2130903269.
   */
  public static final int styleableGroupL3[] = {
    2130903269, 2130903270, 2130903271, 2130903272, 2130903273, 2130903275, 2130903276, 2130903277,
    2130903278, 2130903279
  };

  public static final int styleableGroupW3[] = {
    16843039, 2130903072, 2130903084, 2130903104, 2130903107, 2130903108, 2130903336, 2130903617
  };

  /**
   * Twenty-six entries covering 2130903823 to 2130903849, with only 2130903846 absent. Up to
   * 2130903845, a value's position equals its offset from 2130903823, such as 22 for 2130903845.
   * After that it is one less, such as 23 for 2130903847.
   */
  public static final int styleableGroupF4[] = {
    2130903823, 2130903824, 2130903825, 2130903826, 2130903827, 2130903828, 2130903829, 2130903830,
    2130903831, 2130903832, 2130903833, 2130903834, 2130903835, 2130903836, 2130903837, 2130903838,
    2130903839, 2130903840, 2130903841, 2130903842, 2130903843, 2130903844, 2130903845, 2130903847,
    2130903848, 2130903849
  };

  /**
   * Sixteen entries, positions 0 to 15; twelve of them are the smaller values, more than any other
   * array here except styleableGroupW4.
   */
  public static final int styleableGroupG4[] = {
    16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
    16843108, 16843692, 16844165, 2130903409, 2130903417, 2130903854, 2130903883
  };

  public static final int styleableGroupU4[] = {
    2130903881
  };

  /**
   * Sixty-three entries, positions 0 to 62, the longest array here. It is the only one that
   * idLowerF6 = 62, or any constant from 42 upward, can index.
   */
  public static final int styleableGroupW4[] = {
    16842766, 16842906, 16843088, 2130903133, 2130903134, 2130903135, 2130903136, 2130903137,
    2130903138, 2130903139, 2130903140, 2130903141, 2130903142, 2130903143, 2130903280, 2130903281,
    2130903282, 2130903283, 2130903284, 2130903285, 2130903339, 2130903340, 2130903341, 2130903342,
    2130903343, 2130903344, 2130903348, 2130903349, 2130903350, 2130903351, 2130903352, 2130903353,
    2130903354, 2130903363, 2130903429, 2130903430, 2130903431, 2130903432, 2130903437, 2130903438,
    2130903439, 2130903440, 2130903691, 2130903692, 2130903693, 2130903694, 2130903695, 2130903704,
    2130903705, 2130903706, 2130903712, 2130903713, 2130903714, 2130903761, 2130903764, 2130903791,
    2130903792, 2130903793, 2130903794, 2130903795, 2130903815, 2130903816, 2130903817
  };

  /**
   * Three entries. Its first value 16842804 is also at position 0 in styleableGroupLargeU and
   * styleableGroupD3, so a zero subscript reads the same value from all three.
   */
  public static final int styleableGroupG6[] = {
    16842804, 2130903345, 2130903346
  };
}
