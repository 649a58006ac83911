// Stand-in for AndEngine's MusicManager: plain, holds nothing (no sound is played).
package org.andengine.audio.music;

public class MusicManager {
}
