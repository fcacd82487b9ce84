package BelmeTec;

import unnamed.DataTable;
import unnamed.Widget2;

final class ClearNpcListAction implements Widget2
{
        public final void perform()
        {
                NpcMenu.npcs.clear();
                DataTable.delete("belmetec");
                Popups.alert("Đã xóa danh sách NPC");
        }
}
