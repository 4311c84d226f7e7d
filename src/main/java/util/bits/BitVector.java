/*
 * Appends bits at the end, storing bit i in word i/32 at bit position i%32, so each word fills
 * from its least significant bit. The word array grows on demand as bits are appended. Bits are
 * read back one at a time, or packed into bytes with the most significant bit first. Equality and
 * hashing use both the size and the whole word array.
 */
package util.bits;

import java.util.Arrays;

/**
 * A growable sequence of bits, packed 32 to an int.
 */
public final class BitVector implements Cloneable {

  // always refers to a position after the last bit
  private int size;

  private int[] words;

  public BitVector() {
    words = new int[1];
  }

  private void ensureCapacity(int size) {
    // Capacity in bits is the word count shifted left by 5. Growth allocates exactly the words
    // needed, so reaching 33 bits gives (33+31)/32 = 2 words.
    if (size > (words.length << 5)) {
      int[] newBits = wordsFor(size);
      System.arraycopy(words, 0, newBits, 0, words.length);
      words = newBits;
    }
  }

  public void appendBit(boolean bit) {
    ensureCapacity(size + 1);
    if (bit) {
      // For size 37, the bit goes to word 1 at position 37 & 31 = 5.
      words[size / 32] |= 1 << (size & 0x1F);
    }
    size++;
  }

  public void appendAll(BitVector other) {
    // The size is captured before looping, so appending a vector to itself copies only its
    // original bits instead of chasing its own growing size.
    int otherSize = other.size;
    ensureCapacity(size + otherSize);
    for (int i = 0; i < otherSize; i++) {
      appendBit(other.getBit(i));
    }
  }

  public void appendBits(int value, int numBits) {
    if (numBits < 0 || numBits > 32) {
      throw new IllegalArgumentException("Num bits must be between 0 and 32");
    }
    ensureCapacity(size + numBits);
    // Appends the low numBits bits of value, highest first, and ignores the higher bits. For value
    // 6 with numBits 3, this appends 1, 1, 0.
    for (int numBitsLeft = numBits ; numBitsLeft > 0; numBitsLeft--) {
      appendBit(((value >> (numBitsLeft - 1)) & 0x01) == 1);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof BitVector)) {
      return false;
    }
    BitVector other = (BitVector) o;
    return size == other.size && Arrays.equals(words, other.words);
  }

  /**
   * Writes numBytes bytes, most significant bit first, starting at bit bitOffset.
   */
  public void toBytes(int bitOffset, byte[] array, int offset, int numBytes) {
    for (int i = 0; i < numBytes; i++) {
      int theByte = 0;
      for (int j = 0; j < 8; j++) {
        // bitOffset is a local copy advanced once per bit, so byte i reads bits bitOffset+8i
        // through bitOffset+8i+7.
        if (getBit(bitOffset)) {
          theByte |= 1 << (7 - j);
        }
        bitOffset++;
      }
      array[offset + i] = (byte) theByte;
    }
  }

  public void xor(BitVector other) {
    if (size != other.size) {
      throw new IllegalArgumentException("Sizes don't match");
    }
    for (int i = 0; i < words.length; i++) {
      words[i] ^= other.words[i];
    }
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder(size + size / 8 + 1);
    for (int i = 0; i < size; i++) {
      // A space comes before each group of 8 bits, so the text begins with a space. The bits 1,0
      // print as " X.".
      if ((i & 0x07) == 0) {
        result.append(' ');
      }
      result.append(getBit(i) ? 'X' : '.');
    }
    return result.toString();
  }

  /**
   * Adopts the given array without copying, which is why clone passes words.clone().
   */
  BitVector(int[] bits, int size) {
    this.words = bits;
    this.size = size;
  }

  private static int[] wordsFor(int size) {
    return new int[(size + 31) / 32];
  }

  @Override
  public BitVector clone() {
    return new BitVector(words.clone(), size);
  }

  public boolean getBit(int i) {
    return (words[i / 32] & (1 << (i & 0x1F))) != 0;
  }

  @Override
  public int hashCode() {
    return 31 * size + Arrays.hashCode(words);
  }

  public int getSize() {
    return size;
  }

  public int getByteSize() {
    // Rounds up to whole bytes, so 9 bits need 2 bytes.
    return (size + 7) / 8;
  }
}
