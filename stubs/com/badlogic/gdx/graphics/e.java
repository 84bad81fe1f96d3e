// Stand-in for the framework's mesh; nothing uses it.
package com.badlogic.gdx.graphics;

public class e {
}
