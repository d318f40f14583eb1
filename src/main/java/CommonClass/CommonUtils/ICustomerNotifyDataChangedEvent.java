/*
 * Callback that NewCustomerItemAdapter runs just before it notifies its observers of a data
 * change.
 */
package CommonClass.CommonUtils;

public interface ICustomerNotifyDataChangedEvent {
    void BeforeDataChanged();
}
