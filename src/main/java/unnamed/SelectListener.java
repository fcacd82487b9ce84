package unnamed;

final class SelectListener implements Widget2 {

	private final ScrollText scroll;

	SelectListener(ScrollText scroll) {
		this.scroll = scroll;
	}

	/**
	 * Sends the pause ticks with the selected unit's id, or -1 when nothing is selected.
	 */
	public final void invoke() {

		if (Config3.selected != null)
			Actions.getInstance().selectUnit(scroll.pauseTicks, ((GameState2) Config3.selected).id);
		else
			Actions.getInstance().selectUnit(scroll.pauseTicks, -1);
	}
}
