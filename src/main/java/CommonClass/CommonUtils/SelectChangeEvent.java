/*
 * Same signature as the adapter's nested SelectChangeEvent, which setChangeEvent takes instead of
 * this one.
 */
package CommonClass.CommonUtils;

public interface  SelectChangeEvent
{
    void OnSelectChange(NewCustomerItemSelectAdapter adapter,int oldSelect,int newSelect);
}
