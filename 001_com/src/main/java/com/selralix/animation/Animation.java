package com.selralix.animation;

/**
 * A frame animation of the start screen: its Images frames, shown one after another every
 * frameDelay milliseconds, from the start again when it loops.
 */
public class Animation {

	private final int frameDelay;
	private final boolean loop;
	private final Images[] frames;

	public Animation(int frameDelay, boolean loop, Images[] frames) {
		this.frameDelay = frameDelay;
		this.loop = loop;
		this.frames = frames;
	}
}
