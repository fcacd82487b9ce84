/*
 * Runs a timed key-sequence round for each player on top of the world view, driven by server
 * messages and by the local player's touches and keys. A touch on the board sets the local
 * player's facing and position and sends message 86. The server then answers through handle, which
 * creates, starts, finishes or removes Session objects kept in the shared World.sessions vector.
 * The local player's session is also held in this.session, and startTurn fills frames and inputs
 * for it. handleInput and update then call recordInput until every slot of inputs is filled, and
 * the answers go to ChatService.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import BelmeTec.MenuAction;
import BelmeTec.SessionManager;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SequenceScreen extends BaseScreen {

	/**
	 * Created on first use by getInstance; the constructor is public too, so other instances can
	 * also be built.
	 */
	private static SequenceScreen instance;

	/**
	 * Built once in the constructor with indices 0, 1 and 2, which onCommand switches on.
	 */
	private MenuCommand playCommand, cancelCommand, waitCommand;

	public Image image;
	public Sprite sprite;

	/**
	 * The local player's round; addSession replaces it, and update, onKey, handleInput and
	 * paintOverlay read its started and finished flags.
	 */
	private Session session = new Session();

	private int imageX;

	private int imageY;

	/**
	 * Prompt images decoded in startTurn, one per expected input; paintOverlay shows
	 * frames[frameIndex].
	 */
	private Image[] frames;

	/**
	 * Next answer slot; recordInput keeps raising it even past inputs.length, so readers check it
	 * against the array lengths.
	 */
	private int frameIndex = 0;

	/**
	 * One answer code per frame, filled by recordInput and sent as a whole once the last slot is
	 * written.
	 */
	private byte[] inputs;

	/**
	 * Time of the last recorded input or of the turn start; update compares it with timeout and
	 * paintOverlay with a 50 ms window.
	 */
	private long lastInputTime;

	/**
	 * Time limit in milliseconds from message 37; -1 hides the prompt and records a 0 at once.
	 */
	private short timeout;

	/**
	 * Updates left before the session enters phase 1 while the local player is in state 2.
	 */
	private int countdown;

	private int panelX;

	private int panelY;

	public static SequenceScreen getInstance() {
		if (instance == null)
			instance = new SequenceScreen();
		return instance;
	}

	public final void onCommand(int index, int param) {
		switch (index) {
			case 0:
				// Unless the local player is already in state 2 or 13, the world is reset before
				// message 82 goes out; Play is then removed.
				if (main.game.localPlayer.state != 2 && main.game.localPlayer.state != 13)
					World.instance().reset();
				MessageHandler handler = ChatService.getInstance();
				handler.begin((byte) 82);
				handler.send();

				Game.instance.repaint();
				centerCommand = null;
				break;

			case 1:
				ChatService.getInstance().finish();

				Game.instance.repaint();
				break;

			case 2:
				// Cancel steps the player as advanceTurn does, drops the local session and
				// finishes the chat exchange.
				advanceTurn();
				ChatService.getInstance().finish();

			default:
				break;
		}
	}

	public SequenceScreen() {
		playCommand = new MenuCommand(Strings.PLAY, 0);
		waitCommand = new MenuCommand(Strings.WAIT, 1);
		cancelCommand = new MenuCommand(Strings.CANCEL, 2);

		centerCommand = playCommand;
		// The loads must sit between setBundle and release so they read from Strings.IMAGE_BANK.
		Images.setBundle(Strings.IMAGE_BANK);

		image = Images.load("cucphao");
		sprite = Sprite.load("ca", 14 * BaseCanvas.scale, 14 * BaseCanvas.scale);

		Images.release();
	}

	/**
	 * Ticks the local player, moves it 18 units along its facing (left when facing is 0) and 10
	 * up, pans the camera a tenth of the width, then drops the local session and resets the world.
	 */
	private void advanceTurn() {

		main.game.localPlayer.tick();

		if (main.game.localPlayer.facing == 0)
			main.game.localPlayer.x -= 18;
		else
			main.game.localPlayer.x += 18;

		main.game.localPlayer.y -= 10;
		Camera.shift(Game.instance.width / 10);

		World.sessions.removeElement(session);
		World.instance().reset();
	}

	public final boolean onPress(int x, int y) {

		// A quarter of the height above the bottom, but at least 70 scaled pixels up: height 200
		// at scale 1 gives 150, which is clamped to 130.
		panelY = Game.instance.height - Game.instance.height / 4;
		
		if ( panelY > Game.instance.height - 70 * BaseCanvas.scale )
			panelY = Game.instance.height - 70 * BaseCanvas.scale;

		// Pushed right to 50 scaled pixels past the centred board's left edge: width 240, a
		// 10-tile board of 16 px and scale 1 give an edge of 40, so panelX becomes 90.
		panelX = 60;
		
		if ( panelX < (Game.instance.width - Board.width * Board.tileSize) / 2 + 50 * BaseCanvas.scale)
			
			panelX = (Game.instance.width - Board.width * Board.tileSize) / 2 + 50 * BaseCanvas.scale;

		frameIndex = 0;

		// The tile checked is the one after the touched cell, so cellIndex + 1 must lie inside
		// Board.tiles.
		int cellIndex = Board.cellIndex(x, y);

			// Tiles 100, 16 and 13 next to the touched cell turn the player around and mirror the panel
			if (Board.tiles[cellIndex + 1] == 100 || Board.tiles[cellIndex + 1] == 16 ||
					Board.tiles[cellIndex + 1] == 13 ) {
				main.game.localPlayer.facing = 0;
				panelX = Game.instance.width - panelX;
			} 
			else 
				main.game.localPlayer.facing = MapEntity.FLIP_X; 
		

		// The touch gets the camera offset added, giving world coordinates, then is divided by
		// scale.
		main.game.localPlayer.moveTo((Camera.getInstance().x + x) / BaseCanvas.scale,
				(Camera.getInstance().y + y) / BaseCanvas.scale);

		MessageHandler handler = ChatService.getInstance();
		handler.begin((byte) 86);
		handler.send();

		Game.instance.repaint();
		// Cancel and the wait indicator stay until a server reply hides the indicator.
		rightCommand = cancelCommand;
		Game.instance.showWait();
		return true;
	}

	public final void update() {
		World.instance().update();

		// During the local round, a slot left empty for more than timeout ms is recorded as input
		// 0.
		if (session.started && !session.finished) {

			if (frameIndex < inputs.length && System.currentTimeMillis() - lastInputTime > timeout)
				recordInput(0);

			// Starting from 2, the third update in state 2 drops countdown below zero, which moves
			// the session to phase 1 and pins countdown at 0.
			if (main.game.localPlayer.state == 2) {
				countdown--;
				if (countdown < 0) {
					countdown = 0;
					session.setPhase(1);
				}
			}
		}
	}

	public final void onKey(int keyCode) {
		// During a round, number keys only mark Game.instance.keys and other keys are dropped;
		// outside a round every key goes to the world.
		if (session.started && !session.finished) {
			switch (keyCode) {
				case Canvas.KEY_NUM2:
				case Canvas.KEY_NUM4:
				case Canvas.KEY_NUM6:
				case Canvas.KEY_NUM8:
					// KEY_NUM2 to KEY_NUM8 are the chars '2', '4', '6', '8', so KEY_NUM4 - '0' marks keys[4].
					Game.instance.keys[keyCode - '0'] = true;
					break;

				default:
					break;
			}
		} else
			World.instance().onKey(keyCode);
	}

	public final void handleInput() {

		if (session.started && !session.finished) {

			// Keys 2, 4, 6 and 8 give codes 2, 1, 3 and 4; the checks are exclusive, so one code
			// is recorded per call, with key 2 checked first.
			if (Game.instance.isKeyDown(2))
				recordInput(2);
			else if (Game.instance.isKeyDown(4))
				recordInput(1);
			else if (Game.instance.isKeyDown(6))
				recordInput(3);
			else if (Game.instance.isKeyDown(8))
				recordInput(4);
		}

		super.handleInput();

		// A touch above the soft-key bar is a touch on the water.
		if (Game.instance.pointerPressed && Game.instance.pointerY < Game.instance.slots[0].top) {
			Game.instance.pointerPressed = false;
			onPress(Game.instance.pointerX, Game.instance.pointerY);
		}

		SessionManager manager = SessionManager.getInstance();

		// The same keys reach SessionManager.acknowledge with the same codes, but in the order 2,
		// 8, 4, 6 and whether or not a round runs.
		if (Game.instance.isKeyDown(2))
			manager.acknowledge(2);
		else {
			if (Game.instance.isKeyDown(8))
				manager.acknowledge(4);

			else {
				if (Game.instance.isKeyDown(4))
					manager.acknowledge(1);

				else {
					if (Game.instance.isKeyDown(6))
						manager.acknowledge(3);
				}
			}
		}

		// A new Menu command is built on every call.
		getInstance().leftCommand = new MenuCommand("Menu", new MenuAction(0));

		// Undo is offered only while a challenge waits for its keys (manager.data); otherwise the
		// centre command is cleared, except Play, which stays until it is used.
		if (manager.data != null) {
			getInstance().centerCommand = new MenuCommand("Undo", new MenuAction(23));
		} else if (getInstance().centerCommand != playCommand)
			getInstance().centerCommand = null;
	}

	private void recordInput(int input) {

		// Slots past the end are not written, but frameIndex still grows.
		lastInputTime = System.currentTimeMillis();

		if (frameIndex < inputs.length)
			inputs[frameIndex] = (byte) input;

		frameIndex++;

		// An input outside state 2 sets phase 0 and restarts countdown at 2.
		if (main.game.localPlayer.state != 2) {
			session.setPhase(0);
			countdown = 2;
		}

		// With 3 frames the third call fills the last slot, finishes the session and sends all
		// three answers.
		if (frameIndex >= inputs.length) {
			session.setPhase(0);
			session.finished = true;

			ChatService.getInstance().sendAnswers(inputs);
			Game.instance.repaint();
		}
	}

	public final void paintOverlay(Graphics g) {

		// The world is painted first, then each session in world coordinates by translating by the
		// negative camera offset and back.
		World.instance().paint(g);

		g.translate(-Camera.getInstance().x, -Camera.getInstance().y);
		for (int i = 0; i < World.sessions.size(); i++)
			((Session) World.sessions.elementAt(i)).draw(g);
		g.translate(Camera.getInstance().x, Camera.getInstance().y);

		if (session.started && !session.finished) {
			// The prompt shows only in a timed round; its border takes one colour within 50 ms of
			// the last input and another after that.
			if (timeout != -1) {

				Game.instance.paintOverlay(g);

				g.translate(-Camera.getInstance().x, -Camera.getInstance().y);

				g.setColor(0x82dbf6);

				if (frames != null && frameIndex < frames.length) {

					if (System.currentTimeMillis() - lastInputTime > 50)
						g.setColor(0x15b833);
					else
						g.setColor(0xee3b3b);

					// Only imageY is multiplied by scale here; the border reaches 1 px beyond the
					// image on each side.
					g.fillRoundRect(imageX - 1, imageY * BaseCanvas.scale - 1,
							frames[frameIndex].getWidth() + 2,
							frames[frameIndex].getHeight() + 2, 5, 5);

					g.drawImage(frames[frameIndex], imageX,
							imageY * BaseCanvas.scale, 0);

				}
				g.translate(Camera.getInstance().x, Camera.getInstance().y);

			}
		}

		super.paintOverlay(g);
	}

	/**
	 * Replaces any session the player already has; the local player's new one becomes this.session
	 * and clears the wait indicator.
	 */
	public final void addSession(int id) {

		Label player = Board.findPlayer(id);

		if (player != null) {

			Session session = findSession(player.id);
			if (session != null)
				World.sessions.removeElement(session);

			session = new Session();

			if (player.id == main.game.localPlayer.id) {
				Game.instance.hideWait();
				this.session = session;
			} else
				session = new Session();

			World.sessions.addElement(session);

			// Another player's unit out of state 2 is listed unbound; the local player's is always bound.
			if ( player.state != 2 && player.id != main.game.localPlayer.id) {
				session.unit = player;
				session.remote = true;

			} else
				session.bind(player);

		}
	}

	/**
	 * Starts a round only for a session that is not in phase 0, has not started and whose unit is
	 * in state 2 or 13; other calls do nothing.
	 */
	public final void startTurn(int playerId, int result, short timeLimit, byte[][] frameData) {
		Session session = findSession(playerId);

		if (session != null && session.phase != 0 &&
				(session.unit.state == 13 || session.unit.state == 2) && !session.started) {

			session.started = true;

			session.setPhase(0);
			session.unit.state = 2;

			session.result = result;

			if (timeLimit != -1)
				Game.instance.showEffect(Strings.START_EFFECT, session.unit.x, session.unit.y-60, 1, -1);

			// Only the local player's round sets up prompts and answer slots, one per frame.
			if (playerId == main.game.localPlayer.id) {
				lastInputTime = System.currentTimeMillis();
				frameIndex = 0;
				countdown = 2;
				frames = new Image[frameData.length];
				inputs = new byte[frameData.length];

				for (int i = 0; i < frames.length; i++)
					frames[i] = GameUtils.decodeImage(frameData[i]);

				timeout = timeLimit;
				// The prompt sits 30 px above the second-to-last point of this.session, so
				// pointCount must be at least 2.
				imageX = this.session.points[this.session.pointCount - 2].x;
				imageY = this.session.points[this.session.pointCount - 2].y - 30;

				if (timeLimit == -1)
					recordInput(0);

				SessionManager.getInstance().load(timeLimit, frameData);

			}
		}
	}

	/**
	 * For a unit in state 2 or 13 it stores the result, stops the session and shows the miss
	 * effect on a negative result; in any other state the session is dropped.
	 */
	public final void finishSession(int playerId, int result) {
		Session session = findSession(playerId);

		if (session != null) {
			if (session.unit.state == 2 || session.unit.state == 13) {

				if (result < 0)
					Game.instance.showEffect(Strings.MISS_EFFECT, session.unit.x, session.unit.y-60, 1, -1);

				session.result = result;
				session.finished = true;
				session.setPhase(0);

				if (session.unit.id == main.game.localPlayer.id) {
					rightCommand = waitCommand;
					Game.instance.hideWait();
				}
			} else
				World.sessions.removeElement(session);
		}
	}

	/**
	 * Linear search by unit id returning the first match or null; every session in the vector
	 * needs a unit.
	 */
	public static Session findSession(int playerId) {
		for (int i = 0; i < World.sessions.size(); i++) {
			Session session = (Session) World.sessions.elementAt(i);
			if (session.unit.id == playerId)
				return session;
		}
		return null;
	}

	public final void removeSession(int playerId) {
		Session session = findSession(playerId);
		// For the local player, Play and Cancel come back even when no session is found.
		if (playerId == main.game.localPlayer.id) {
			centerCommand = playCommand;
			rightCommand = cancelCommand;
			Game.instance.hideWait();
		}
		if (session != null) {
			// A positive result is looked up in DataTable and its region cut from the sheet at
			// scale, so a 10 by 10 region at scale 2 gives a 20 by 20 image shown 50 px above the
			// unit's bottom.
			if (session.result > 0) {
				ItemDefinition record = DataTable.find((short) session.result);
				if (record != null) {
					Region region = DataTable.regions[record.regionIndex];

					Image image = Image.createImage(DataTable.getSheet(region.sheetIndex).image,
							region.x * BaseCanvas.scale, region.y * BaseCanvas.scale,
							region.width * BaseCanvas.scale, region.height * BaseCanvas.scale, 0);

					Game.instance.showImageEffect(1, session.unit.x,
							session.unit.y + session.unit.height - 50, image, -1);
					// The local player's catch is the item whose result state 8 then sounds.
					if (playerId == main.game.localPlayer.id)
						World.selectedIndex = record.id;
				}
			}
			World.sessions.removeElement(session);
		}
	}

	public final void onResult(boolean success, String message) {

		// On success the local session resets, Play returns and the camera pans a third of the
		// width; on failure the message is shown and passed to SessionManager.
		if (success) {
			session.reset();
			centerCommand = playCommand;
			refresh();
			Camera.shift(Game.instance.width / 3);
			Game.instance.hideWait();
		} else {
			Game.instance.hideWait();
			Game.instance.showMessage(message, 0, this);
			SessionManager.handleCommand(message);
		}
	}

	/** Shows this screen when another one is up. */
	public final void refresh() {
		if (Game.instance.currentScreen != this)
			enter();
	}

	/** The server's fishing messages, 36 to 42. */
	public final void handle(Message message) throws IOException {
		DataInputStream in = message.reader;
		// Each case reads fields in the order they were written; any type outside 36 to 41 is read
		// as an info record.
		switch (message.type) {
			case 36:
				addSession(in.readInt());
				break;
			case 37:
				int playerId = in.readInt();
				int result = in.readInt();
				short timeLimit = in.readShort();
				// A byte count of frames, then for each a short length and that many bytes.
				byte[][] frameData = new byte[in.readByte()][];
				for (int i = 0; i < frameData.length; i++) {
					frameData[i] = new byte[in.readShort()];
					in.readFully(frameData[i]);
				}
				startTurn(playerId, result, timeLimit, frameData);
				break;
			case 38:
				finishSession(in.readInt(), in.readInt());
				break;
			case 39:
				removeSession(in.readInt());
				break;
			case 40:
				onResult(in.readBoolean(), in.readUTF());
				break;
			case 41:
				createSession(in.readInt(), in.readInt());
				break;
			default:
				showInfo(in.readInt(), in.readByte(), in.readByte(), in.readInt(), in.readShort());
		}
	}

	public final void handleCommand(int index) {
		switch (index) {
			case 0:
				advanceTurn();
				break;

			default:
				break;
		}
	}

	/**
	 * Builds a bound session for a player in state 2 or 13 and sets its last segment's end ahead
	 * of the player; type 2 marks it started, type 3 started and finished with hold 2.
	 */
	public static void createSession(int unitId, int type) {
		Label player = Board.findPlayer(unitId);
		if (player != null && (player.state == 2 || player.state == 13)) {
			Session session = new Session();
			World.sessions.addElement(session);
			session.bind(player);
			session.layout();
			// The x is player.x + 70 + (scale - 1) * 35 + randomInt(25), so scale 2 gives
			// player.x + 105 plus the random part.
			session.segments[session.pointCount - 1].x = player.x + 70 + (BaseCanvas.scale - 1) * 35
					+ GameUtils.randomInt(25);

			session.segments[session.pointCount - 1].y = player.y;
			session.phase = 1;
			session.lane = -1;
			session.setPhase(1);
			if (type == 2) {
				session.started = true;
			} else if (type == 3) {
				session.started = true;
				session.finished = true;
				session.hold = 2;
			}
		}
	}

	public final void onSlotChanged(int key, int index) {

	}

	/**
	 * Opens a one-tab info popup for the player; the wait indicator is hidden even when no player
	 * is found.
	 */
	public final void showInfo(int id, byte slot, byte effect, int infoId, short title) {
		Label player = Board.findPlayer(id);

		// Falls back to Lobby.players, where the last matching entry wins.
		if (player == null && Lobby.players != null)
			for (int k = 0; k < Lobby.players.size(); k++) {
				Label entry = (Label) Lobby.players.elementAt(k);
				if (entry.id == id)
					player = entry;
			}

		if (player != null) {
			Vector info = new Vector();
			info.addElement(new InfoItem(player, slot, effect, infoId, title));

			GameCanvas.getInstance().popupOpen = true;
			GameCanvas.getInstance().setTabs(new String[] { Strings.INFO_TITLE }, new Vector[1], info);
			GameCanvas.getInstance().refresh();
			if (Game.instance.currentScreen != GameCanvas.getInstance())
				GameCanvas.getInstance().enter();
		}

		Game.instance.hideWait();
	}
}
