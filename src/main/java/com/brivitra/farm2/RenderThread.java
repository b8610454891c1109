/*
 * Calls the GameView's draw(null) about every 100 ms while the volatile running flag holds;
 * setRunning(true) must come before start() or run() returns at once.
 */
package com.brivitra.farm2;

// render thread class to continuously redraw the screen
public class RenderThread extends Thread {
	
	private volatile boolean running = false;
	private GameView renderer = null;

	
	public RenderThread(GameView renderer) {
		this.renderer = renderer;
    }
	
	public void setRunning(boolean run) {
		this.running = run;
	}
	
	@Override
	public void run() {
		while (running) {
			renderer.draw(null);
			try { sleep(100); }
			catch (InterruptedException e) { }
		}
	}
}
