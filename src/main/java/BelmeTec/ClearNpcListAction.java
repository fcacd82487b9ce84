package BelmeTec;

import unnamed.GameUtils;
import unnamed.Action;

final class ClearNpcListAction implements Action
{
        public final void execute()
        {
                NpcMenu.npcs.clear();
                GameUtils.delete("belmetec");
                GameUi.showMessage("Đã xóa danh sách NPC");
        }
}
