/*
 * Decodes network game messages and applies them to the CardTable singleton and GameState statics.
 * install sets game state, shows the table, then registers the one static instance as the Stage's
 * packet listener. handle reads a turn byte and a phase byte, and continues only if
 * GameState.validate accepts them; the message type then picks the fields read. Field order must
 * match the sender, and several bodies read until the reader is empty.
 */
package unnamed;

import java.util.Vector;

/**
 * Applies game packets to the card table and GameState; one instance is installed as the network
 * listener.
 */
public final class PacketHandler extends MessageHandler implements PacketListener
{
	private static PacketHandler instance;
	
	static { instance = new PacketHandler(); }

	/**
	 * Shows the card table before installing the listener, so packets find the table already on
	 * screen.
	 */
	public static void install()
	{
		GameState.state = 4;
		Config.current = Config.defaultMode;
		Game.show(1, CardTable.instance());
		Stage.getInstance().packetListener = instance;
	}

	public final void handle(Message msg)
	{
		try
		{
			byte turn = msg.reader.readByte();
			byte phase = msg.reader.readByte();
			// Both header bytes are consumed before this check, for every type.
			if (!GameState.validate(turn, phase)) return;
			switch (msg.type)
			{
			case 49:
			{
				int playerId = msg.reader.readInt();
				int newOwner = msg.reader.readInt();
				CardTable table = CardTable.instance();
				// Unseated players are ignored; the local player is detached and unbusied only
				// when becoming active, not on a repeat.
				if (GameState.seatOf(playerId) != -1)
				{
					table.turnOwner = newOwner;
					if (playerId == main.game.localPlayer.id && table.activePlayer != playerId) {
						table.detach();
						table.setBusy(false);
					}
					table.activePlayer = playerId;
					GameState.lastTick = Game.instance.time();
				}
				break;
			}
			case 20:
			{
				byte seat = msg.reader.readByte();
				Vector pieces = new Vector();
				// Exactly nine piece bytes follow the seat.
				for (int i = 0; i < 9; i++)
				{
					byte pieceId = msg.reader.readByte();
					pieces.addElement(new Piece(pieceId));
				}

				int remaining = msg.reader.readInt();
				int money = msg.reader.readInt();
				Game.instance.hideWait();
				GameState.reset();
				CardTable.instance().placeRow(seat, pieces, remaining, money);
				break;
			}
			case 21:
			{
				int fromId = msg.reader.readInt();

				int toId = msg.reader.readInt();

				byte resultCode = msg.reader.readByte();
				byte itemKind = 0;
				// A result of -1 carries no kind byte and only cancels the move with a message.
				if (resultCode != -1)
				{
					itemKind = msg.reader.readByte();
				}
				Game.instance.hideWait();
				CardTable table = CardTable.instance();
				if (resultCode == -1)
				{
					table.cancelMove();
					Game.instance.showMessage(Strings.moveRejected);
					break;
				}
				if (fromId == main.game.localPlayer.id)
					table.endTurn();
				table.beginMove();
				GameState.lastTick = Game.instance.time();
				int seat = GameState.seatOf(toId);
				// An unseated target still begins the move but sets no cursor or animation fields.
				if (seat != -1)
				{
					table.cursor.x = GameState.slotPositions[GameState.seatSlots[seat]].x;
					if (toId == main.game.localPlayer.id)
						table.cursor.x = table.origin.x + table.selectedIndex * CardTable.slotWidth;
					if (fromId == main.game.localPlayer.id)
					{
						// Detaches only when the local hand count is known, not -1, and at most
						// three.
						if (CardTable.pieceCount(table.hands[GameState.localSeat]) != -1
								&& CardTable.pieceCount(table.hands[GameState.localSeat]) <= 3)
							table.detach();
						table.clearSelection();
						table.closeUp();
					}
					table.cursor.y = GameState.slotPositions[GameState.seatSlots[seat]].y;
					table.moveResult = resultCode;
					table.activePlayer = fromId;
					table.targetPlayer = toId;
					table.lastPlayed[seat] = itemKind;
					table.animating = true;
					table.moveCounts[seat]++;
				}
				break;
			}
			case 67:
			{
				boolean hasId = msg.reader.readBoolean();
				// Without the flag no item byte follows and -1 is passed.
				byte itemId = -1;
				if (hasId)
				{
					itemId = msg.reader.readByte();
				}
				Game.instance.hideWait();
				CardTable.instance().receivePiece(hasId, itemId);
				break;
			}
			case 68:
			{
				byte ok = msg.reader.readByte();
				Game.instance.hideWait();
				CardTable table = CardTable.instance();
				table.endTurn();
				table.waiting = false;
				// ok 0 undoes the hold: with pending -1 the held piece returns to the selected
				// slot with state 0; with pending 0 or more only the held piece is emptied.
				// Selection clears only when hold and selected indices differ.
				if (ok == 0)
				{
					if (table.pending == -1)
					{
						table.pieces[table.selectedIndex] = table.heldPiece;
						table.pieces[table.selectedIndex].state = 0;
						table.heldPiece = new Piece((byte)-1, true);
						if (table.holdIndex != table.selectedIndex) {
							table.clearSelection();
							table.closeUp();
						}
						table.holdIndex = -1;
					} else
					if (table.pending >= 0)
					{
						table.heldPiece = new Piece((byte)-1, true);
						if (table.holdIndex != table.selectedIndex) {
							table.pieces[table.selectedIndex].state = 0;
							table.clearSelection();
							table.closeUp();
						}
					}
				} else
				if (table.pending == -1)
				{
					table.store(table.selectedIndex);
					table.commit();
				} else
				if (table.pending >= 0)
				{
					table.store(table.selectedIndex);
					table.commit();
					table.pieces[table.holdIndex].state = (byte)table.pending;
				}
				// Reset on every path; a pending of -2 or lower skips both branches above.
				table.pending = -2;
				table.setBusy(false);
				break;
			}
			case 62:
			{
				byte playerId = msg.reader.readByte();
				int amountX = msg.reader.readInt();
				int amountW = msg.reader.readInt();
				int round = msg.reader.readInt();
				int slotItems[][] = new int[4][4];
				int detached[][] = new int[4][3];
				for (int k = 0; k < 4; k++)
				{
					for (int l = 0; l < 4; l++)
					{
						slotItems[k][l] = -1;
						if (l < 3)
							detached[k][l] = -1;
					}

				}

				int row = 0;
				int col = 0;
				// Up to three bytes per player; -1 or -2 ends that list early and is consumed.
				for (int player = 0; player < 4; player++)
					for (int slot = 0; slot < 3; slot++)
					{
						int next = msg.reader.readByte();
						if (next == -2 || next == -1)
							break;
						detached[player][slot] = next;
					}


				// Remaining bytes fill rows: -1 advances the row below row 3, but in row 3 is
				// stored; col stops at 3, so extras overwrite the last column. Example: 5, 6, -1,
				// 7 gives row 0 as 5, 6, -1, -1 and row 1 starting 7.
				do
				{
					if (msg.reader.available() <= 0)
						break;
					int val = msg.reader.readByte();
					if (row < 3 && val == -1)
					{
						row++;
						col = 0;
					} else
					{
						slotItems[row][col] = val;
						if (col < 3)
							col++;
					}
				} while (true);
				CardTable.instance().applyState(playerId, amountX, amountW, slotItems, detached, round);
				break;
			}
			case 51:
			{
				int slotTicks[] = new int[4];
				for (int j = 0; j < 4; j++)
				{
					slotTicks[j] = msg.reader.readInt();
				}

				int values[] = new int[4];
				for (int k = 0; k < 4; k++)
				{
					values[k] = msg.reader.readInt();
				}

				int levels[][] = new int[4][11];
				for (int l = 0; l < 4; l++)
				{
					for (int c = 0; c < 11; c++)
						levels[l][c] = -1;

				}

				int row = 0;
				int col = 0;
				// Unlike the state message, -1 here always resets col and is never stored; row
				// stops at 3, col at 10. Example: 2, 4, -1, 1 gives row 0 starting 2, 4 and row 1
				// starting 1.
				do
				{
					if (msg.reader.available() <= 0)
						break;
					byte level = msg.reader.readByte();
					if (level == -1)
					{
						if (row < 3)
							row++;
						col = 0;
					} else
					{
						levels[row][col] = level;
						if (col < 10)
							col++;
					}
				} while (true);
				Game.instance.hideWait();
				CardTable.instance().applyLevels(values, levels);
				break;
			}
			case 63:
			{
				byte version = msg.reader.readByte();
				Game.instance.hideWait();
				CardTable.instance().applyResult(version);
				break;
			}
			case 64:
			{
				int tax = msg.reader.readInt();
				// Stays 0 unless success, then its byte precedes option.
				byte decision = 0;
				boolean success = msg.reader.readBoolean();
				if (success)
				{
					decision = msg.reader.readByte();
				}
				byte option = msg.reader.readByte();
				Game.instance.hideWait();
				CardTable.instance().applyMove(success, decision, tax, option);
				break;
			}
			case 65:
			{
				int timeout = msg.reader.readInt();
				boolean hasFlags = msg.reader.readBoolean();
				boolean base = msg.reader.readBoolean();
				int baseValues[] = new int[4];
				int flags[] = new int[12];
				if (hasFlags)
				{
					for (int i = 0; i < 4; i++)
					{
						baseValues[i] = msg.reader.readInt();
					}

					// Prefilled so entries without a byte stay -1.
					for (int i = 0; i < 12; i++)
						flags[i] = -1;

					// Reads every remaining byte; the array holds twelve. When hasFlags is false,
					// both arrays stay all zero.
					int count = 0;
					do
					{
						if (msg.reader.available() <= 0)
							break;
						flags[count] = msg.reader.readByte();
						count++;
					} while (true);
				}
				Game.instance.hideWait();
				CardTable.instance().applyFlags(hasFlags, flags, base, timeout);
				break;
			}
			case 69:
			{
				int winnerId = msg.reader.readInt();
				int y[] = new int[4];
				for (int i = 0; i < 4; i++)
				{
					y[i] = msg.reader.readInt();
				}

				CardTable table = CardTable.instance();
				table.roundOver = true;
				// finishRound runs before resultPlayer is set.
				table.finishRound();
				table.resultPlayer = winnerId;
				table.showResult = true;
				GameState.showNotice(table.resultPlayer, Strings.roundResult);
				GameState.showNotice(table.targetPlayer, Strings.roundTarget);
				break;
			}
			case 70:
			{
				// The leading int is read and discarded; gameOver is set even for observers.
				msg.reader.readInt();
				CardTable table = CardTable.instance();
				table.roundOver = true;
				table.finishRound();
				if (!GameState.observer)
				{
					table.resultPlayer = GameState.localSeat;
					GameState.showNotice(((MapEntity)GameState.players.elementAt(table.resultPlayer)).id, Strings.localResult);
				}
				GameState.gameOver = true;
				break;
			}
			default:
				break;
			}
		}
		catch (Exception exception)
		{
			// A read error ends the message; changes already made stay applied.
			exception.printStackTrace();
		}
	}
}
