/*
 * Adds one selected position to NewCustomerItemAdapter, starting at -1 for none, and reports each
 * change to an optional listener.
 */
package CommonClass.CommonUtils;

import android.content.Context;

public class NewCustomerItemSelectAdapter extends NewCustomerItemAdapter{
    private int currentSelect = -1;
    public NewCustomerItemSelectAdapter(Context con) {
        super(con);
    }

    public int getCurrentSelect() {
        return currentSelect;
    }

    /**
     * Ignores positions outside 0..getCount()-1 and a repeat of the current selection. For
     * example, with 3 items the value 3 is dropped, and 1 set after -1 fires OnSelectChange(this,
     * -1, 1).
     */
    public void setCurrentSelect(int currentSel)
    {
        if(currentSel>-1 && currentSel<getCount())
        {
            int oldsel = currentSelect;
            if(oldsel != currentSel)
            {
                currentSelect = currentSel;
                if(meve != null)
                    meve.OnSelectChange(this,oldsel,currentSel);
            }
        }
    }
    private SelectChangeEvent meve = null;

    public void setChangeEvent(SelectChangeEvent eve)
    {
        meve = eve;
    }

    public interface  SelectChangeEvent
    {
        void OnSelectChange(NewCustomerItemSelectAdapter adapter,int oldSelect,int newSelect);
    }
}
