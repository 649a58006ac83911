// Stand-in for AndEngine TMX extension's TMXLayerProperty: a property of a layer.
package org.andengine.extension.tmx;

public class TMXLayerProperty extends TMXProperty {
	public TMXLayerProperty(String pName, String pValue) {
		super(pName, pValue);
	}
}
