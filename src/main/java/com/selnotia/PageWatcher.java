package com.selnotia;

/**
 * Something on a page that stops while the page is paused and goes on when it resumes.
 */
public interface PageWatcher {
	void pause();

	void resume();
}
