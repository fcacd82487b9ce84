/*
 * Builds and sends outgoing game messages through the MessageHandler buffer, with one method per
 * message kind. Each method opens a message with a command byte, writes its payload to
 * message.out, then calls send. Most methods open through writeHeader, which puts GameState.turn
 * and GameState.phase after the command byte. sendPing, sendMode, sendTagged, sendAbort and
 * sendCancel call begin directly instead, and so carry no GameState turn or phase. Write errors
 * are caught inside each method, and send is called afterwards regardless.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

public final class PacketWriter extends MessageHandler
{
	/**
	 * Shared instance, created by the first call to instance() and reused after.
	 */
	private static PacketWriter instance;

	public static PacketWriter instance()
	{
		if (instance == null) instance = new PacketWriter();
		return instance;
	}

	public final void sendPing()
	{
		this.begin((byte) 6);
		this.send();
	}

	public final void sendMode(final byte mode)
	{
		this.begin((byte) 7);
		this.writeByte(mode);
		this.send();
	}

	public final void sendIndex(final int index)
	{
		try
		{
			// writeByte keeps only the low 8 bits, so index is sent as one byte.
			this.writeHeader((byte) 56);
			this.message.out.writeByte(index);
		}
		catch (final Exception ignored) {}
		this.send();
	}

	/**
	 * Turn and phase come from the arguments here, not from GameState, followed by text in
	 * writeUTF form with its two-byte length prefix.
	 */
	public final void sendTagged(final byte turn, final byte phase, final String text)
	{
		this.begin((byte) 8);
		try
		{
			this.message.out.writeByte(turn);
			this.message.out.writeByte(phase);
			this.message.out.writeUTF(text);
		}
		catch (final IOException ignored) {}
		this.send();
	}

	public final void sendAbort()
	{
		this.begin((byte) 28);
		this.send();
	}

	public final void sendCancel()
	{
		this.begin((byte) -18);
		this.send();
	}

	public final void sendBytes(final byte[] src)
	{
		try
		{
			this.writeHeader((byte) 21);
			// The length prefix is a single byte, so it matches src only for arrays of up to 255
			// bytes.
			this.message.out.writeByte(src.length);
			for (int i = 0; i < src.length; ++i) this.message.out.write(src[i]);
		}
		catch (final Exception ignored) {}
		this.send();
	}

	public final void sendRestart()
	{
		try
		{
			this.writeHeader((byte) 49);
		}
		catch (final Exception ignored) {}
		this.send();
	}

	/**
	 * Every header-based message starts with the command byte, then turn, then phase, one byte
	 * each.
	 */
	public final void writeHeader(final byte command) throws IOException
	{
		super.begin(command);
		this.message.out.writeByte(GameState.turn);
		this.message.out.writeByte(GameState.phase);
	}

	public final void sendResume()
	{
		try
		{
			this.writeHeader((byte) 53);
		}
		catch (final Exception ignored) {}
		this.send();
	}

	/**
	 * Command 21 is shared with sendBytes, sendPosition and sendItems; only the payload layout
	 * differs, here a single byte.
	 */
	public final void sendByteValue(final byte value)
	{
		try
		{
			this.writeHeader((byte) 21);
			this.message.out.writeByte(value);
		}
		catch (final Exception ignored) {}
		this.send();
	}

	/**
	 * No item count is written, so extra is simply the final byte after all items.
	 */
	public final void sendList(final int[] items, final byte extra)
	{
		try
		{
			this.writeHeader((byte) 64);
			for (int i = 0; i < items.length; ++i) this.message.out.writeByte(items[i]);
			this.message.out.writeByte(extra);
		}
		catch (final Exception ignored) {}
		this.send();
	}

	/**
	 * Reads exactly ten entries, so pieces needs at least ten non-null elements. Types of owned
	 * pieces are written in order, with -1 ending each run of one owner; e.g. owners 1,1,0,2 and
	 * then six zeros give type0, type1, -1, type3, -1. A run that reaches the tenth entry gets no
	 * closing -1.
	 */
	public final void sendPieces(final Piece[] pieces)
	{
		try
		{
			this.writeHeader((byte) 65);
			byte lastOwner = -1;
			for (int i = 0; i < 10; ++i)
			{
				if (pieces[i].owner != 0)
				{
					if (pieces[i].owner != lastOwner && lastOwner != -1) this.message.out.writeByte(-1);
					lastOwner = pieces[i].owner;
					this.message.out.writeByte(pieces[i].type);
				}
				else
					if (lastOwner != -1)
					{
						this.message.out.writeByte(-1);
						lastOwner = -1;
					}
			}
		}
		catch (final Exception ignored) {}
		this.send();
	}

	/**
	 * Checks the first six entries and skips each -1 rather than stopping; e.g. 3,-1,5,-1,-1,2
	 * sends 3,5,2.
	 */
	public final void sendValues(final int[] values)
	{
		try
		{
			this.writeHeader((byte) 67);
			for (int i = 0; i < 6; ++i)
				if (values[i] != -1) this.message.out.writeByte(values[i]);
		}
		catch (final Exception ignored) {}
		this.send();
	}

	/**
	 * Selection goes first, then choices until the first -1 or five entries; e.g. 4,7,-1,9,1 sends
	 * only 4 and 7.
	 */
	public final void sendChoices(final int[] choices, final int selection)
	{
		try
		{
			this.writeHeader((byte) 68);
			this.message.out.writeByte(selection);
			for (int i = 0; i < 5 && choices[i] != -1; ++i) this.message.out.writeByte(choices[i]);
		}
		catch (final Exception ignored) {}
		this.send();
	}

	public final void sendString(final String s)
	{
		try
		{
			this.writeHeader((byte) 9);
			this.message.out.writeUTF(s);
		}
		catch (final IOException ignored) {}
		this.send();
	}

	public final void sendFlag(final boolean flag)
	{
		try
		{
			this.writeHeader((byte) 16);
			this.message.out.writeBoolean(flag);
		}
		catch (final IOException ignored) {}
		this.send();
	}

	public final void sendInt(final int value)
	{
		try
		{
			this.writeHeader((byte) 19);
			this.message.out.writeInt(value);
		}
		catch (final IOException ignored) {}
		this.send();
	}

	public final void sendLabel(final String label)
	{
		try
		{
			this.writeHeader((byte) 18);
			this.message.out.writeUTF(label);
		}
		catch (final IOException ignored) {}
		this.send();
	}

	public final void sendCounter(final int delta)
	{
		try
		{
			this.writeHeader((byte) 11);
			this.message.out.writeInt(delta);
		}
		catch (final IOException ignored) {}
		this.send();
	}

	/**
	 * Each marked cell of the 8x8 grid is sent as x*8+y, from 0 to 63; e.g. x 2, y 5 gives 21. The
	 * mark is cleared as it is written, so a cell goes out once.
	 */
	public final void sendGrid(final Cell[][] cells)
	{
		try
		{
			this.writeHeader((byte) 64);
			for (int x = 0; x < 8; ++x)
				for (int y = 0; y < 8; ++y)
					if (cells[x][y].marked)
					{
						cells[x][y].marked = false;
						this.message.out.writeByte((x << 3) + y);
					}
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
		this.send();
	}

	public final void sendPosition(final int x, final int y)
	{
		try
		{
			this.writeHeader((byte) 21);
			this.message.out.writeByte(x);
			this.message.out.writeByte(y);
		}
		catch (final IOException e)
		{
			e.printStackTrace();
		}
		this.send();
	}

	public final void sendRetry()
	{
		try
		{
			this.writeHeader((byte) 49);
		}
		catch (final IOException e)
		{
			e.printStackTrace();
		}
		this.send();
	}

	public final void sendRefresh()
	{
		try
		{
			this.writeHeader((byte) 24);
		}
		catch (final IOException e)
		{
			e.printStackTrace();
		}
		this.send();
	}

	/**
	 * Each item's count is written as one byte with no count prefix, and is then reset to zero.
	 */
	public final void sendItems(final Vector items)
	{
		try
		{
			this.writeHeader((byte) 21);
			if (items.size() > 0)
				for (int i = 0; i < items.size(); ++i)
				{
					final Item item = (Item) items.elementAt(i);
					this.message.out.writeByte(item.count);
					item.count = 0;
				}
		}
		catch (final Exception ignored) {}
		this.send();
	}

	/**
	 * Shares command 65 with sendPieces, here with exactly two type bytes.
	 */
	public final void sendTwoBytes(final byte firstType, final byte secondType)
	{
		try
		{
			this.writeHeader((byte) 65);
			this.message.out.writeByte(firstType);
			this.message.out.writeByte(secondType);
		}
		catch (final Exception ignored) {}
		this.send();
	}

	/**
	 * Same header-only message as sendRestart and sendRetry, all using command 49.
	 */
	public final void sendDone()
	{
		try
		{
			this.writeHeader((byte) 49);
		}
		catch (final Exception ignored) {}
		this.send();
	}
}
