/*
 * Tests BitVector appending, packing into bytes, copying and XOR, and that XOR rejects vectors of
 * different sizes.
 */
package util.bits;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class BitVectorTest {

    @Test
    public void appendsXorsAndPacksBits() {
        BitVector bits = new BitVector();
        bits.appendBits(5, 3);
        bits.appendBit(true);
        BitVector tail = new BitVector();
        tail.appendBits(0x2A5, 10);
        bits.appendAll(tail);
        bits.appendBits(0xFFFFFFFF, 32);
        // 3 + 1 + 10 + 32 = 46 bits, which fill 6 bytes, the last one only partly.
        assertEquals(46, bits.getSize());
        assertEquals(6, bits.getByteSize());
        // Bits come in groups of 8, each after a space, with X for 1 and . for 0: 101, then 1,
        // then 1010100101 from 0x2A5, then ones.
        assertEquals(" X.XXX.X. X..X.XXX XXXX", bits.toString().substring(0, 23));

        byte[] bytes = new byte[2];
        bits.toBytes(0, bytes, 0, 2);
        // Most significant bit first: 10111010 is 0xBA and 10010111 is 0x97.
        assertArrayEquals(new byte[] {(byte) 0xBA, (byte) 0x97}, bytes);

        BitVector copy = bits.clone();
        assertEquals(bits, copy);
        assertEquals(bits.hashCode(), copy.hashCode());
        copy.xor(bits);
        // A vector XORed with an equal one is all zeros, so it no longer equals the original.
        assertNotEquals(bits, copy);
        for (int i = 0; i < copy.getSize(); i++) {
            assertEquals(false, copy.getBit(i));
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void xorNeedsEqualSizes() {
        BitVector shorter = new BitVector();
        shorter.appendBit(true);
        new BitVector().xor(shorter);
    }
}
