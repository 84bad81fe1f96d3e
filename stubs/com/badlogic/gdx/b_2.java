// Stand-in for the framework's input processor.
package com.badlogic.gdx;

public interface b_2 {
	boolean a(int screenX, int screenY, int pointer, int button);

	boolean b(int screenX, int screenY, int pointer, int button);

	boolean a(int screenX, int screenY, int pointer);
}
