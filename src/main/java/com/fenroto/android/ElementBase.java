/*
 * Reads a value through the decoder's ElementSource and appends its code. It then appends the
 * encoded value, zero-padded to six digits.
 */
package com.fenroto.android;

public abstract class ElementBase extends NumberCodecBase
{
	public ElementBase(ElementSource elementSource)
	{
		super(elementSource);
	}

	public final void appendPadded(StringBuilder sb, int rank, int data)
	{
		final int p = ElementSource.readBits(rank, data, (ElementSource)this.decoder.source);
		this.appendCode(p, sb);
		final int q = this.encode(p);

		// Left-pad the encoded value with zeros up to six digits
		for (int div = 100000, i = 0; i < 5; ++i)
		{
			// Example: q 42 gives a zero for each divisor from 100000 down to 100 and none at 10,
			// so 000042 is written.
			if (q / div == 0)
			{
				sb.append('0');
			}

			div /= 10;
		}

		sb.append(q);
	}

	public abstract int encode(int value);

	public abstract void appendCode(int value, StringBuilder builder);

}
