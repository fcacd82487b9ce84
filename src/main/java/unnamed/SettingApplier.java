/*
 * Action that copies config.quantity into SoundSettings.enabled when type is 2, and into
 * MusicSettings.enabled for any other type.
 */
package unnamed;

final class SettingApplier implements Action
{
	private final ItemStack config;
	private final byte type;

	SettingApplier(final byte type, final ItemStack config)
	{
		this.type = type;
		this.config = config;
	}

	public final void execute()
	{
		if (type == 2) SoundSettings.enabled = config.quantity;
		else MusicSettings.enabled = config.quantity;
	}
}
