// Stand-in for AndEngine TMX extension's TMXObjectGroupProperty: a property of an object group.
package org.andengine.extension.tmx;

public class TMXObjectGroupProperty extends TMXProperty {
	public TMXObjectGroupProperty(String pName, String pValue) {
		super(pName, pValue);
	}
}
