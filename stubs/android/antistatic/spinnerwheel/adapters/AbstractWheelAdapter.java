/*
 * Stand-in for the spinner wheel library's AbstractWheelAdapter: it tells its observers (the
 * wheel) when the data changes.
 */
package antistatic.spinnerwheel.adapters;

import android.database.DataSetObserver;

import java.util.LinkedList;

public abstract class AbstractWheelAdapter implements WheelViewAdapter {
	private LinkedList<DataSetObserver> observers = new LinkedList<DataSetObserver>();

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observers.remove(observer);
	}

	protected void notifyDataChangedEvent() {
		for (DataSetObserver observer : new LinkedList<DataSetObserver>(observers)) {
			observer.onChanged();
		}
	}
}
