/*
 * Makes Observable's changed flag settable and clearable from outside, because setChanged and
 * clearChanged are protected.
 */
package unnamed;

import java.util.Observable;

public class ChangeObservable extends Observable {

	public void setDirty(boolean dirty) {

		if (dirty) {

			this.setChanged();

		} else {

			this.clearChanged();

		}

	}

}
