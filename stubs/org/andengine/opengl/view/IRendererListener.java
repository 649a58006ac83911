// Stand-in for AndEngine's IRendererListener: plain marker type (there is no GL surface).
package org.andengine.opengl.view;

public interface IRendererListener {
}
