// Stand-in for the framework's input: holds the input processor that touches go to.
package com.badlogic.gdx;

public class i {
	public b_2 processor;

	public void a(b_2 processor) {
		this.processor = processor;
	}
}
