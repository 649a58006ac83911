// Stand-in for AndEngine's RenderSurfaceView: a plain focusable View that renders nothing; touches go to the Engine.
package org.andengine.opengl.view;

import org.andengine.engine.Engine;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class RenderSurfaceView extends View {
	private Engine mEngine;

	public RenderSurfaceView(Context pContext) {
		super(pContext);
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
	}

	public void setRenderer(Engine pEngine, IRendererListener pRendererListener) {
		this.mEngine = pEngine;
	}

	@Override
	public boolean onTouchEvent(MotionEvent pMotionEvent) {
		if (this.mEngine == null)
			return false;
		this.mEngine.onTouch(pMotionEvent, this.getWidth(), this.getHeight());
		return true;
	}
}
