// Stand-in for AndEngine TMX extension's TMXProperties: the properties of a layer or object group.
package org.andengine.extension.tmx;

import java.util.ArrayList;

public class TMXProperties<T extends TMXProperty> extends ArrayList<T> {
	public boolean containsTMXProperty(String pName, String pValue) {
		for (T property : this)
			if (property.getName().equals(pName) && property.getValue().equals(pValue))
				return true;
		return false;
	}
}
