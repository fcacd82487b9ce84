package unnamed;

/**
 * The game's labels and messages.
 */
public final class Strings {
    public static String CANCEL = "Cancel";
    public static String OK = "OK";
    public static String PLAY = "Play";
    public static String WAIT = "Wait";
    public static String HELP_PREFIX = "Help: ";
    public static String HELP_MID = "you are now with ";
    public static String IMAGE_BANK = "fishing";
    public static String INFO_TITLE = "Info";
    public static String MISS_EFFECT = "Miss!";
    public static String START_EFFECT = "Go!";
    public static String PRICE_LABEL = "Price: ";
    public static String PRICE_PREFIX = "Price: ";
    public static String PRICE_SUFFIX = "";
    public static String QUANTITY_PREFIX = "Quantity: ";
    public static String SPECIAL_TITLE = "Notice";
    public static String accept = "Accept";
    public static String decline = "Decline";
    public static String backLabel = "Back";
    public static String bubbleLabel = "Bubble";
    public static String chatLabel = "Chat";
    public static String closeLabel = "Close";
    public static String confirmText = "Start again?";
    public static String detailsLabel = "Details";
    public static String helpLabel = "Help";
    public static String inventoryLabel = "Inventory";
    public static String itemsLabel = "Items";
    public static String listLabel = "List";
    public static String moreLabel = "More";
    public static String moveLabel = "Move";
    public static String muteLabel = "Mute";
    public static String noActionMessage = "Nothing to do here.";
    public static String openLabel = "Open";
    public static String optionsLabel = "Options";
    public static String ownerLabel = "Owner: ";
    public static String percentLabel = "Remaining: ";
    public static String playerInfoLabel = "Player info";
    public static String playerLabel = "Player";
    public static String playerOne = " (player one)";
    public static String playerTwo = " (player two)";
    public static String popupLabel = "Popup";
    public static String removeConfirmMessage = "Remove this item?";
    public static String selectLabel = "Select";
    public static String sendLabel = "Send";
    public static String smsFailed = "SMS not sent";
    public static String smsSent = "SMS sent";
    public static String sortLabel = "Sort";
    public static String tierHigh = "High ";
    public static String tierMid = "Mid ";
    public static String title = "Message";
    public static String turnLabel = "Turn: ";
    public static String useLabel = "Use";
    public static String connectionLost = "Connection lost";
    public static String connectionFailed = "Cannot connect";
    public static String quitLabel = "Quit";
    public static String accountLabel = "Account";
    public static String soundLabel = "Sound: ";
    public static String musicLabel = "Music: ";
    public static String[] settingValues = { "off", "on" };
    public static String coinLabel = " coin";
    public static String goldLabel = " gold";
    public static String[] optionLabels = { "Option 1", "Option 2", "Option 3", "Option 4" };
    public static String[] messages = { "Use this item?", "Sell this item?", "Give this item?", "Drop this item?" };
    public static String[] statNames = { "Attack", "Defence", "Level" };

    public static String localResult = "Your result";
    public static String moveRejected = "Move rejected";
    public static String roundResult = "Round winner";
    public static String roundTarget = "Last target";
    public static String leaveLabel = "Leave";
    public static String roundOver = "Round over";
    public static String gameOver = "Game over";
    public static String[] tableMenu = { "Play marked", "Lay down", "Show groups", "Take", "Pair", "Send counts", "Send marks",
            "Board", "Ready", "Raise", "New game", "Retry", "Resume", "Refresh", "Ping", "Bet", "Sit", "Chat", "Table name",
            "Invite" };

    public static String addObject = "Add object";
    public static String alreadyPlaced = "Already placed here";
    public static String cannotPlace = "Cannot place here";
    public static String confirm = "Confirm";
    public static String confirmClear = "Clear the whole home?";
    public static String confirmRemove = "Remove this object?";
    public static String done = "Done";
    public static String edit = "Edit";
    public static String editTerrain = "Edit terrain";
    public static String editorImages = "editor";
    public static String enterText = "Enter text";
    public static String helpText = "Move the hand with the keys and press select to place.";
    public static String helpTitle = "Home help";
    public static String menu = "Menu";
    public static String moveObjects = "Move objects";
    public static String myItems = "My items";
    public static String needsGround = "Needs ground below";
    public static String noObjectHere = "No object here";
    public static String noPlayers = "No players here";
    public static String otherPlayers = "Other players";
    public static String place = "Place";
    public static String remove = "Remove";
    public static String rotate = "Rotate";
    public static String storage = "Storage";
    public static String textLabel = "Text";

    public static String callLabel = "Call";
    public static String joinLabel = "Join";
    public static String upLabel = "Up";
    public static String worldImages = "world";

    public static String shopLabel = "Shop";
    public static String buyLabel = "Buy";
    public static String pricesLabel = "Prices";
    public static String plotLabel = "Plot ";
    public static String emptyPlot = "empty";
    public static String ripe = " ripe";
    public static String hungryMark = " hungry";
    public static String dirtyMark = " dirty";
    public static String busyMark = " busy";
    public static String[] careMarks = { " care 1", " care 2" };

    public static String modLabel = "BelmeTec";
    public static String shareLabel = "Share answers";

    /** The folder of the bundled art. */
    public static String basePath() {
        return "/res";
    }
}
