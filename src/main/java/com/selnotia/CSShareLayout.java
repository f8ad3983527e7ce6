package com.selnotia;

public class CSShareLayout {

	/** A host that can share what a layout shows. */
	public interface ShareFromCSListener {
	}

	/** Hears a share. */
	public interface ShareListener {
	}
}
