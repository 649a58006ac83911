// Stand-in for AndEngine's SimpleBaseGameActivity: the BaseGameActivity whose game makes its
// resources and scene in the no-argument onCreateResources()/onCreateScene().
package org.andengine.ui.activity;

public abstract class SimpleBaseGameActivity extends BaseGameActivity {
}
