// Stand-in for AndEngine's IResolutionPolicy: plain marker type.
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
