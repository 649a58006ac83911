// Stand-in for AndEngine's SoundManager: plain, holds nothing (no sound is played).
package org.andengine.audio.sound;

public class SoundManager {
}
