/*
 * Reports section header changes from a side bar, and reports when it is cancelled.
 */
package CommonClass.UI;

public interface ISideBarHeaderStringChange {
    public void onSectionChange(String header);

    public void onCancel();
}
