/*
 * A Parcelable snapshot that adds the checkbox's checked flag to the View base state.
 * writeToParcel writes the parent data first and then the flag as a one-element boolean array. The
 * Parcel constructor, which CREATOR calls, reads them back in that same order.
 */
package CommonClass.UI;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

class CustomerCheckedBoxSaveState extends View.BaseSavedState {

	
	private boolean _mchecked=false;
	
	
	public static final Creator<CustomerCheckedBoxSaveState>CREATOR=new Creator<CustomerCheckedBoxSaveState>(){

		@Override
		public CustomerCheckedBoxSaveState createFromParcel(Parcel in) {

			return new CustomerCheckedBoxSaveState(in);
		}

		@Override
		public CustomerCheckedBoxSaveState[] newArray(int size) {
			return new CustomerCheckedBoxSaveState[size];
		}
		
	};
	
	
	public CustomerCheckedBoxSaveState(Parcel in)
	{
		super(in);
		// readBooleanArray needs an array of the written length, which is the single element from
		// writeToParcel.
		boolean[] val=new boolean[1];
		in.readBooleanArray(val);
		_mchecked=val[0];
	}
	
	public CustomerCheckedBoxSaveState(Parcelable superState,boolean checked) {
		super(superState);
		_mchecked=checked;
		
	}

	@Override
	public int describeContents() {
		return super.describeContents();
	}
	
	public boolean GetValue()
	{
		return _mchecked;
	}
	
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The parent data must come first so the constructor's super(in) reads it before the flag.
		super.writeToParcel(out, flags);
		boolean[] val=new boolean[]{_mchecked};
		out.writeBooleanArray(val);
	}

}
