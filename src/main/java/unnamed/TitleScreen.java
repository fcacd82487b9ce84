package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The title scene the server opens with message 10. Its menu holds the sound and music settings
 * and the account panel.
 */
public final class TitleScreen extends BaseScreen {
    public static TitleScreen instance;
    private ItemStack sound = new ItemStack();
    private ItemStack music = new ItemStack();

    public TitleScreen() {
        // Each construction re-registers in StateIds, so the latest instance wins.
        StateIds.titleScreen = this;
        leftCommand = new MenuCommand(Strings.menu, 0);
    }

    public void update() {
    }

    /**
     * The menu (0): an entry a setting, showing its value, and the account panel, whose OK (51)
     * asks for the map again, as message 10 does.
     */
    public void onCommand(int index, int param) {
        if (index == 51) {
            MessageHandler handler = Manager.instance();
            // Request 51 is [requestId:int].
            handler.begin((byte) 51);
            handler.writeInt(DataTable.requestId);
            handler.send();
        } else if (index == 0) {
            Vector items = new Vector();
            // The flag indexes settingValues, so it must stay 0 or 1.
            items.addElement(new TextMenuItem(Strings.soundLabel + Strings.settingValues[SoundSettings.enabled], 2, sound));
            items.addElement(new TextMenuItem(Strings.musicLabel + Strings.settingValues[MusicSettings.enabled], 3, music));
            items.addElement(new MenuCommand(Strings.accountLabel, new OpenMenuCommand()));
            DialogManager.getInstance().showMenu(items, 0);
        }
    }

    /** A setting's entry (2 sound, 3 music) turns it on or off; music turned off stops playing. */
    public void onMenuSelect(int action, int position) {
        ItemStack config = position == 2 ? sound : music;
        // This flips the chosen flag from 0 to 1 or from 1 to 0. The new value goes out through
        // SettingApplier.
        config.quantity = 1 - (position == 2 ? SoundSettings.enabled : MusicSettings.enabled);
        new SettingApplier((byte) position, config).execute();
        // Checked after the applier runs, on either entry, so music stops whenever it is off.
        if (MusicSettings.enabled == 0) {
            MusicPlayer.stop();
        }
    }

    /** The title stays drawn under its menu and popups, so a closed one leaves nothing behind. */
    public void paint(Graphics g) {
        // The background is drawn first and the base screen's commands are drawn over it.
        paintOverlay(g);
        super.paint(g);
    }

    public void paintOverlay(Graphics g) {
        paintTransition(g);
    }

    /** The title's own transition picture. */
    public void paintTransition(Graphics g) {
        g.setColor(0x0A1A33);
        g.fillRect(0, 0, Game.instance.width, Game.instance.screenHeight);
    }
}
