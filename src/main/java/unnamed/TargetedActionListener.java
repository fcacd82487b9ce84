/*
 * Sends one fixed action with fixed target coordinates through ChatService.sendAt each time it
 * runs.
 */
package unnamed;

final class TargetedActionListener implements Action {

	private final int action;

	private final int targetX;

	private final int targetY;

	TargetedActionListener(int action, int targetX, int targetY) {
		this.action = action;
		this.targetX = targetX;
		this.targetY = targetY;
	}

	public final void execute() {
		ChatService.getInstance().sendAt(action, targetX, targetY);
	}
}
