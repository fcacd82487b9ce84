package unnamed;

import java.util.Vector;

/**
 * Applies game packets to the shared Board and GameState; one instance is installed as the network
 * listener.
 */
public final class PacketHandler extends MessageHandler implements PacketListener
{
	private static PacketHandler instance;
	
	static { instance = new PacketHandler(); }

	/**
	 * Shows the board before installing the listener, so packets find the board already on screen.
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
			// The two header bytes are always consumed, even when the packet is then dropped by
			// validate.
			byte family = msg.reader.readByte();
			byte packet_id = msg.reader.readByte();
			if (!GameState.validate(family, packet_id)) return;
			switch (msg.type)
			{
			case 49: // '1'
			{
				int playerId = msg.reader.readInt();
				int newOwner = msg.reader.readInt();
				CardTable board = CardTable.instance();
				// Ignores players without a seat (seatOf returns -1).
				if (GameState.seatOf(playerId) != -1)
				{
					board.turnOwner = newOwner;
					// Detaches only when the selection moves to the local player from someone
					// else.
					if (playerId == ((MapEntity)main.game.localPlayer).id && board.activePlayer != playerId) {
						board.detach();
						board.setBusy(false);
					}
					board.activePlayer = playerId;
					GameState.lastTick = Game.instance.time();
				}
				break;
			}
			case 20: // '\024'
			{
				byte seat = msg.reader.readByte();
				Vector owners = new Vector();
				// Always exactly nine piece bytes, followed by two ints.
				for (int i = 0; i < 9; i++)
				{
					byte pieceId = msg.reader.readByte();
					owners.addElement(new Piece(pieceId));
				}

				int remaining = msg.reader.readInt();
				int money = msg.reader.readInt();
				Game.instance.hideWait();
				GameState.reset();
				CardTable.instance().placeRow(seat, owners, remaining, money);
				break;
			}
			case 21: // '\025'
			{
				int fromId = msg.reader.readInt();

				int toId = msg.reader.readInt();

				byte resultCode = msg.reader.readByte();
				byte itemKind = 0;
				// A result of -1 means rejected, and no item byte follows it.
				if (resultCode != -1)
				{
					itemKind = msg.reader.readByte();
				}
				Game.instance.hideWait();
				CardTable board = CardTable.instance();
				if (resultCode == -1)
				{
					board.cancelMove();
					Game.instance.showMessage(Strings.moveRejected);
					break;
				}
				if (fromId == ((MapEntity)main.game.localPlayer).id)
					board.endTurn();
				board.beginMove();
				GameState.lastTick = Game.instance.time();
				int seat;
				if ((seat = GameState.seatOf(toId)) != -1)
				{
					board.cursor.x = GameState.slotPositions[GameState.seatSlots[seat]].x;
					if (toId == ((MapEntity)main.game.localPlayer).id)
						board.cursor.x = board.origin.x + board.selectedIndex * CardTable.slotWidth;
					if (fromId == ((MapEntity)main.game.localPlayer).id)
					{
						// Detaches when the local hand holds between zero and three pieces; -1
						// counts are excluded.
						if (CardTable.pieceCount(board.hands[GameState.localSeat]) != -1
								&& CardTable.pieceCount(board.hands[GameState.localSeat]) <= 3)
							board.detach();
						board.clearSelection();
						board.closeUp();
					}
					board.cursor.y = GameState.slotPositions[GameState.seatSlots[seat]].y;
					board.moveResult = resultCode;
					board.activePlayer = fromId;
					board.targetPlayer = toId;
					board.lastPlayed[seat] = itemKind;
					board.animating = true;
					board.moveCounts[seat]++;
				}
				break;
			}
			case 67: // 'C'
			{
				boolean has_id = msg.reader.readBoolean();
				byte itemId = -1;
				if (has_id)
				{
					itemId = msg.reader.readByte();
				}
				Game.instance.hideWait();
				CardTable.instance().receivePiece(has_id, itemId);
				break;
			}
			case 68: // 'D'
			{
				byte ok = msg.reader.readByte();
				Game.instance.hideWait();
				CardTable board = CardTable.instance();
				board.endTurn();
				board.waiting = false;
				// ok == 0 handles pending -1 and pending >= 0 differently; any other pending value
				// changes nothing there.
				if (ok == 0)
				{
					if (board.pending == -1)
					{
						board.pieces[board.selectedIndex] = board.heldPiece;
						board.pieces[board.selectedIndex].state = 0;
						board.heldPiece = new Piece((byte)-1, true);
						if (board.holdIndex != board.selectedIndex) {
							board.clearSelection();
							board.closeUp();
						}
						board.holdIndex = -1;
					} else
					if (board.pending >= 0)
					{
						board.heldPiece = new Piece((byte)-1, true);
						if (board.holdIndex != board.selectedIndex) {
							board.pieces[board.selectedIndex].state = 0;
							board.clearSelection();
							board.closeUp();
						}
					}
				} else
				if (board.pending == -1)
				{
					board.store(board.selectedIndex);
					board.commit();
				} else
				if (board.pending >= 0)
				{
					board.store(board.selectedIndex);
					board.commit();
					board.pieces[board.holdIndex].state = (byte)board.pending;
				}
				// -2 marks no pending action until the next request.
				board.pending = -2;
				board.setBusy(false);
				break;
			}
			case 62: // '>'
			{
				byte playerId = msg.reader.readByte();
				int X = msg.reader.readInt();
				int W = msg.reader.readInt();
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
				// Up to three bytes per player; -1 or -2 ends only that player's list.
				for (int player = 0; player < 4; player++)
					for (int slot = 0; slot < 3; slot++)
					{
						int next = msg.reader.readByte();
						if (next == -2 || next == -1)
							break;
						detached[player][slot] = (byte)next;
					}


				// The remaining bytes fill slotItems; -1 starts the next row. On row 3, -1 is
				// stored as a value. Once col reaches 3, later values overwrite the last cell.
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
						slotItems[row][col] = (byte)val;
						if (col < 3)
							col++;
					}
				} while (true);
				CardTable.instance().applyState(playerId, X, W, slotItems, detached, round);
				break;
			}
			case 51: // '3'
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

				int cols[][] = new int[4][11];
				for (int l = 0; l < 4; l++)
				{
					for (int c = 0; c < 11; c++)
						cols[l][c] = -1;

				}

				int row = 0;
				int col = 0;
				// -1 moves to the next row (capped at 3). Once col reaches 10, later values
				// overwrite cell 10.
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
						cols[row][col] = level;
						if (col < 10)
							col++;
					}
				} while (true);
				Game.instance.hideWait();
				CardTable.instance().applyLevels(values, cols);
				break;
			}
			case 63: // '?'
			{
				byte version = msg.reader.readByte();
				Game.instance.hideWait();
				CardTable.instance().applyResult(version);
				break;
			}
			case 64: // '@'
			{
				int tax = msg.reader.readInt();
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
			case 65: // 'A'
			{
				int timeout = msg.reader.readInt();
				boolean flags_ext = msg.reader.readBoolean();
				boolean flags_base2 = msg.reader.readBoolean();
				int flags_base[] = new int[4];
				int flags_ext2[] = new int[12];
				if (flags_ext)
				{
					for (int i = 0; i < 4; i++)
					{
						flags_base[i] = msg.reader.readInt();
					}

					for (int i = 0; i < 12; i++)
						flags_ext2[i] = -1;

					// Reads every remaining byte; the array holds twelve. When flags_ext is false,
					// both arrays stay all zero.
					int count = 0;
					do
					{
						if (msg.reader.available() <= 0)
							break;
						flags_ext2[count] = msg.reader.readByte();
						count++;
					} while (true);
				}
				Game.instance.hideWait();
				CardTable.instance().applyFlags(flags_ext, flags_ext2, flags_base2, timeout);
				break;
			}
			case 69: // 'E'
			{
				int x = msg.reader.readInt();
				int y[] = new int[4];
				for (int l2 = 0; l2 < 4; l2++)
				{
					y[l2] = msg.reader.readInt();
				}

				CardTable board = CardTable.instance();
				board.roundOver = true;
				board.finishRound();
				board.resultPlayer = x;
				board.showResult = true;
				GameState.showNotice(board.resultPlayer, Strings.roundResult);
				// targetPlayer still holds the value set by the last move packet.
				GameState.showNotice(board.targetPlayer, Strings.roundTarget);
				break;
			}
			case 70: // 'F'
			{
				msg.reader.readInt();
				CardTable board = CardTable.instance();
				board.roundOver = true;
				board.finishRound();
				// Observers have no local seat, so they get no personal result.
				if (!GameState.observer)
				{
					board.resultPlayer = GameState.localSeat;
					GameState.showNotice(((MapEntity)GameState.players.elementAt(board.resultPlayer)).id, Strings.localResult);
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
			exception.printStackTrace();
		}
	}
}
