package unnamed;

final class SelectListener implements Action {

	private final ScrollText scroll;

	SelectListener(ScrollText scroll) {
		this.scroll = scroll;
	}

	/**
	 * Sends the pause ticks with the selected unit's id, or -1 when nothing is selected.
	 */
	public final void execute() {

		if (World.selectedUnit != null)
			Actions.instance().apply(scroll.actionId, ((MapEntity) World.selectedUnit).id);
		else
			Actions.instance().apply(scroll.actionId, -1);
	}
}
