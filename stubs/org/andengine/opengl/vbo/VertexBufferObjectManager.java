// Stand-in for AndEngine's VertexBufferObjectManager: plain, holds nothing (nothing is rendered).
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
