package unnamed;

final class SelectListener implements Action {

	private final ScrollText entry;

	SelectListener(ScrollText entry) {
		this.entry = entry;
	}

	/**
	 * Sends the action id with the selected unit's id, or -1 when nothing is selected.
	 */
	public final void execute() {

		if (World.selectedUnit != null)
			Actions.instance().apply(entry.actionId, World.selectedUnit.id);
		else
			Actions.instance().apply(entry.actionId, -1);
	}
}
