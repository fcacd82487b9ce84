package BelmeTec;

import unnamed.GameUtils;
import unnamed.Widget2;

final class ClearNpcListAction implements Widget2
{
        public final void execute()
        {
                NpcMenu.npcs.clear();
                GameUtils.delete("belmetec");
                GameUi.showMessage("Đã xóa danh sách NPC");
        }
}
